/*
 * Builds the installed-app list on a background thread from PackageUtils.getInstalledApps, which
 * drops this app itself and, unless includeSystem is set, system apps.
 * BackupManager.updateBackupState then sees each item before the list reaches a ListListener on
 * the UI thread.
 */
package com.mobile.backuper.lite.task;

import android.content.Context;
import android.os.AsyncTask;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.backup.BackupManager;
import com.mobile.backuper.lite.listener.ListListener;
import com.mobile.backuper.lite.util.PackageUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Loads list of installed apk items.
 */
public class LoadInstalledAppsTask extends AsyncTask<Void, Void, List> {

    private Context context;
    private ListListener listener;
    private BackupManager manager;
    private boolean includeSystem;

    public LoadInstalledAppsTask(BackupManager manager, Context context, ListListener listener, boolean includeSystem) {
        this.context = context;
        this.listener = listener;
        this.manager = manager;
        this.includeSystem = includeSystem;
    }

    /**
     * Items are handed to updateBackupState one by one in place, and the list is not rebuilt. The
     * listener therefore receives the same objects after the manager has processed each of them.
     */
    protected List load(Void... params) {
        List<BackupItem> items = PackageUtils.getInstalledApps(context, includeSystem);
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            BackupItem item = (BackupItem) i.next();
            manager.updateBackupState(item);
        }

        return items;
    }

    protected void deliverResult(List list) {
        super.onPostExecute(list);

        listener.onListLoaded(list);
    }

    @Override
    protected List doInBackground(Void... params) {
        return load(params);
    }

    @Override
    protected void onPostExecute(List list) {
        deliverResult(list);
    }
}
