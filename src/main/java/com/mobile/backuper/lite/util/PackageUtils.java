package com.mobile.backuper.lite.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mobile.backuper.lite.backup.BackupItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

	private static final String TAG = PackageUtils.class.getSimpleName();

        /**
         * Returns the installed package's uid, or -1 if no package of that name is installed.
         */
        public static int getUid(Context context, BackupItem item) {
            PackageInfo packageInfo = getPackageInfo(context, item.getPackageName());
            return packageInfo != null ? packageInfo.applicationInfo.uid : -1;
        }
    /**
     * Uses the last update time and falls back to the first install time when it is 0. On FROYO
     * (API 8) and below the result is always 0.
     */
    private static long getLastUpdateTime(PackageInfo packageInfo) {
        long time;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            time = packageInfo.lastUpdateTime;
            if (time == 0) {
                time = packageInfo.firstInstallTime;
            }
        } else {
            time = 0;
        }
        return time;
    }

	/**
	 * Returns null, after printing the stack trace, when the package isn't installed.
	 */
	public static PackageInfo getPackageInfo(final Context context, final String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		try {
			return packageManager.getPackageInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Fills the fields shown for one app. Callers set the installed flag themselves.
     */
    private static BackupItem buildAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;

        BackupItem item = new BackupItem();
        item.setLabel(applicationInfo.loadLabel(packageManager).toString());
        item.setPackageName(packageInfo.packageName);
        item.setVersionName(packageInfo.versionName);
        item.setDate(getLastUpdateTime(packageInfo));
        item.setSystem(isSystemApp(applicationInfo));
        item.setIcon(applicationInfo.loadIcon(packageManager));

        return item;
    }

	/**
	 * Returns the item described by an apk archive.
	 *
	 * @param apkPath the absolute path to apk
	 * @return instance {@link BackupItem} or null if the apk can't be read
	 */
	public static BackupItem getArchiveAppInfo(String apkPath, Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
		if (packageInfo == null) return null;
		// Archive info has no source path. Setting both lets loadLabel and loadIcon read resources
		// from the apk file.
		packageInfo.applicationInfo.sourceDir = apkPath;
		packageInfo.applicationInfo.publicSourceDir = apkPath;
		BackupItem item = buildAppInfo(packageManager, packageInfo);
		// For an archive, the date is the apk file's modification time rather than the package's
		// install time.
		item.setDate(new File(apkPath).lastModified());

        // If a package with that name is installed, its system flag replaces the one read from the
        // archive.
        PackageInfo appPackageInfo = getPackageInfo(context, item.getPackageName());
        if (appPackageInfo != null) {
            item.setInstalled(true);
            item.setSystem(isSystemApp(appPackageInfo.applicationInfo));
        }

		return item;
	}

    /**
     * Returns installed apps list, without this app itself.
     *
     * @param context      the context to get the package manager from
     * @param includeSystem if true list contains system apps too
     * @return list of {@link BackupItem}
     */
    public static List getInstalledApps(Context context, boolean includeSystem) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<BackupItem> backupList = new ArrayList<BackupItem>();
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.equals(context.getApplicationInfo().packageName)) continue;

            if (!includeSystem && isSystemApp(packageInfo.applicationInfo)) continue;

            BackupItem item = buildAppInfo(packageManager, packageInfo);
            item.setInstalled(true);

            backupList.add(item);
        }

        return backupList;
    }

    /**
     * True when FLAG_SYSTEM is set in the app's flags.
     */
    private static boolean isSystemApp(ApplicationInfo applicationInfo) {
        return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Returns installed apps item.
     *
     * @param context     the context to get the package manager from
     * @param packageName the package to look up
     * @return instance {@link BackupItem} or null if the package is not installed
     */
    public static BackupItem getAppInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo == null) return null;

        BackupItem item = buildAppInfo(packageManager, packageInfo);
        item.setInstalled(true);

        return item;
    }

}
