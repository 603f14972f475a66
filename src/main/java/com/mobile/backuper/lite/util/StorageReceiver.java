/*
 * Broadcast receiver that ignores the intent's contents and just has its owning StorageMonitor
 * re-read the storage state.
 */
package com.mobile.backuper.lite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StorageReceiver extends BroadcastReceiver {

    final StorageMonitor owner;

    StorageReceiver(StorageMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateState();
    }



}
