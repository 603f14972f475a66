/*
 * Tracks whether external storage is mounted and writable in a process-wide singleton. setContext
 * must be called before the first isReady, which lazily registers a StorageReceiver and reads the
 * current state. After that, each media-mounted or media-removed broadcast makes the receiver call
 * updateState again.
 */
package com.mobile.backuper.lite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

public class StorageMonitor {

    private static final StorageMonitor INSTANCE = new StorageMonitor();

    private BroadcastReceiver receiver;
    private Context context;
    private boolean writable = false;
    private boolean mounted = false;

    public static StorageMonitor getInstance() {
        return INSTANCE;
    }

    private StorageMonitor() {

    }

    public static void setContext(Context context) {
        INSTANCE.context = context;
    }

    /**
     * A read-only mount counts as mounted but not writable. Any state other than the two mounted
     * ones clears both flags.
     */
    final void updateState() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mounted = true;
            writable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mounted = true;
            writable = false;
        } else {
            mounted = false;
            writable = false;
        }
    }

    private void registerReceiver() {
        receiver = new StorageReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // the system names the storage's path as the intent's data
        filter.addDataScheme("file");
        // If setContext was never called, context is null here and this call throws
        // NullPointerException.
        context.registerReceiver(receiver, filter);

        // The state is read right away because the receiver only fires on later broadcasts.
        updateState();
    }

    /**
     * Returns true if the external storage is ready (mounted and writable).
     */
    public boolean isReady() {
        // The receiver is registered on the first call only; later calls return the flags kept
        // current by broadcasts.
        if (receiver == null) registerReceiver();

        return (mounted && writable);
    }

}
