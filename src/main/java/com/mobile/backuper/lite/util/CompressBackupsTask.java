/*
 * Converts backups kept as plain directories into single .data archives when the stored app
 * version is below 8, then records the running version. The constructor reads the saved version
 * from AppPrefs and the installed versionCode, so callers can ask needsUpgrade before start runs
 * the work on a background thread. The VoidListener is told on the UI thread once the work ends.
 */
package com.mobile.backuper.lite.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.mobile.backuper.lite.AppPrefs;
import com.mobile.backuper.lite.listener.VoidListener;

import java.io.File;
import java.io.IOException;
import java.util.zip.Deflater;

public class CompressBackupsTask extends AsyncTask {
    private static final String TAG = CompressBackupsTask.class.getSimpleName();

    private Context context;
    private VoidListener listener;
    private int savedVersion;
    /**
     * Stays -1 when the package lookup in the constructor fails, and doInBackground then saves
     * that -1.
     */
    private int currentVersion = -1;

    public CompressBackupsTask(Context context, VoidListener listener) {
        this.context = context;
        this.listener = listener;

        savedVersion = AppPrefs.getInstance().getSavedVersion();

        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Returns true only when a version was saved and differs from the running one, for example
     * saved 5 with current 9. A saved -1 gives false.
     */
    public boolean needsUpgrade() {
        return savedVersion != -1 && savedVersion != currentVersion;
    }

    public void start() {
        execute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Backups of old versions are plain directories; pack each into a ".data" archive
        if (savedVersion < 8) {
            String dataPath = AppPrefs.getInstance().getBackupPath();
            File[] files = new File(dataPath).listFiles(new DirectoryFilter());

            // listFiles returns null when the backup path is missing or is not a directory, and in
            // that case nothing is converted.
            if (files != null) {
                for (File file : files) {
                    File dst = new File(file.getAbsolutePath() + ".data");

                    try {
                        // Stored without compression. The source directory is deleted only after
                        // zip returns, so a failed archive leaves the original folder in place.
                        ZipUtils.zip(file, dst, Deflater.NO_COMPRESSION);
                        FileUtils.deleteRecursively(file);
                    } catch (IOException e) {
                        Log.e(TAG, "Can't zipDirectory", e);
                    }
                }
            }
        }

        // Runs even when some conversions failed, so the next run compares against this version.
        AppPrefs.getInstance().setSavedVersion(currentVersion);

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        listener.onFinish();
    }


}
