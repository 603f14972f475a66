/*
 * Fetches the stored backups from BackupManager on a background thread, passing includeSystem
 * through to getBackups. It then checks each backup's package against the installed packages and
 * delivers the result to a ListListener on the UI thread. doInBackground and onPostExecute only
 * delegate to load and deliverResult.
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
 * Loads list of backed up apk items and marks the ones that are installed.
 */
public class LoadBackupsTask extends AsyncTask<Void, Void, List> {

    private ListListener listener;
    private BackupManager manager;
    private Context context;
    private boolean includeSystem;

    public LoadBackupsTask(BackupManager manager, Context context, ListListener listener, boolean includeSystem) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.includeSystem = includeSystem;
    }

    /**
     * A package counts as installed when PackageUtils.getPackageInfo finds it. The loop only ever
     * sets the flag to true, so items not found keep whatever flag getBackups gave them. The
     * manager's own list is updated in place and returned.
     */
    protected List load(Void... params) {
        List<BackupItem> items = manager.getBackups(includeSystem);
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            BackupItem item = (BackupItem) i.next();
            if (PackageUtils.getPackageInfo(context, item.getPackageName()) != null) {
                item.setInstalled(true);
            }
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
