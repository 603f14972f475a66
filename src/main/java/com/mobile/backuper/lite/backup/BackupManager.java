/*
 * Saves and restores app backups as files in one backup folder, each named after the package:
 * <package>.apk for the installer, <package>.data for the zipped /data/data folder, and
 * <package>_sd.data for the zipped Android/data folder on external storage. Data backups go
 * through backupDir and restores through restoreDir. Each uses root to give the folder to this
 * process, zips or unzips it, then returns it to the package's uid and applies a mode. getBackups
 * rebuilds BackupItems from the folder listing. Most public methods check first that storage is
 * ready.
 */
package com.mobile.backuper.lite.backup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import com.mobile.backuper.lite.util.FileUtils;
import com.mobile.backuper.lite.util.PackageUtils;
import com.mobile.backuper.lite.util.RootUtils;
import com.mobile.backuper.lite.util.ZipUtils;
import com.stericson.RootTools.a_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackupManager {

   // sets a RootTools flag before any root call is made
   static {
      a_2.a = true;
   }

   private static final String TAG = BackupManager.class.getSimpleName();
   private Context context;
   /**
    * Folder holding every backup file; it is created if missing at construction and on each
    * setBackupPath.
    */
   private String backupPath;

   public BackupManager(Context context, String backupPath) {
      this.context = context;
      this.backupPath = backupPath;
      this.ensureBackupDir();
   }

   // hands the directory to this app for reading, archives it and then gives it back to the app's uid with the given mode
   private BackupResult backupDir(File source, File target, BackupItem item, String mode) {
      // Checked before any root command, so nothing changes ownership when external storage is
      // unavailable.
      if(!FileUtils.isStorageReady()) {
         return BackupResult.STORAGE_NOT_AVAILABLE;
      }

      // This process has to own the folder before ZipUtils can read it.
      RootUtils.chownPath(Process.myUid(), source.getAbsolutePath(), true);
      try {
         // A missing source counts as success, but the finally block still runs the chown and
         // chmod steps on that path.
         if(!source.exists()) {
            return BackupResult.SUCCESS;
         }

         ZipUtils.zip(source, target, 0);
      } catch (IOException ex) {
         Log.e(TAG, "can't make data backup", ex);
         return BackupResult.COPY_ERROR;
      } finally {
         // Runs on every exit from the try, including the early return and a failed zip. A uid of
         // -1 from PackageUtils skips handing ownership back, but the mode is still applied.
         int uid = PackageUtils.getUid(this.context, item);
         if(uid != -1) {
            RootUtils.chownPath(uid, source.getAbsolutePath(), true);
         }

         RootUtils.chmodPath(mode, source.getAbsolutePath(), true);
      }

      return BackupResult.SUCCESS;
   }

   private void ensureBackupDir() {
      File file = new File(this.backupPath);
      if(!file.exists()) {
         file.mkdirs();
      }

   }

   // unpacks an archive into the target directory, held by this app meanwhile, and hands it back to the app's uid
   private void restoreDir(File archive, File target, BackupItem item, String mode) {
      // An archive of length 0 is skipped with no ownership or mode changes. File.length also
      // returns 0 for a missing file.
      if(archive.length() != 0L) {
         RootUtils.chownPath(Process.myUid(), target.getAbsolutePath(), true);
         try {
            ZipUtils.unzip(archive, target);
         } catch (IOException ex) {
            // A failed unzip is only printed; ownership and mode are still given back below.
            ex.printStackTrace();
         }

         int uid = PackageUtils.getUid(this.context, item);
         if(uid != -1) {
            RootUtils.chownPath(uid, target.getAbsolutePath(), true);
         }

         RootUtils.chmodPath(mode, target.getAbsolutePath(), true);
      }
   }

   private BackupResult backupSdData(BackupItem item) {
      // Source is Android/data/<package> under the external storage directory, archived to
      // <package>_sd.data with mode "775 " passed as-is to chmodPath.
      File source = new File(FileUtils.getExternalDir("Android/data/", false), item.getPackageName());
      File target = this.getSdDataFile(item);
      return this.backupDir(source, target, item, "775 ");
   }

   private void restoreSdData(BackupItem item) {
      File sdDataFile = this.getSdDataFile(item);
      // Restores only when the _sd.data archive exists, into the same Android/data/<package>
      // folder it came from.
      if(sdDataFile.exists()) {
         this.restoreDir(sdDataFile, new File(FileUtils.getExternalDir("Android/data/", false), item.getPackageName()), item, "775 ");
      }

   }

   /**
    * For package com.example.notes the three backup files are com.example.notes.apk,
    * com.example.notes.data and com.example.notes_sd.data in backupPath.
    */
   private File getApkFile(BackupItem apkItem) {
      return new File(this.backupPath, apkItem.getPackageName() + ".apk");
   }

   private File getDataFile(BackupItem dataItem) {
      return new File(this.backupPath, dataItem.getPackageName() + ".data");
   }

   private File getSdDataFile(BackupItem sddataItem) {
      return new File(this.backupPath, sddataItem.getPackageName() + "_sd.data");
   }

   public BackupResult backupApk(BackupItem item) {
      try {
         if(!FileUtils.isStorageReady()) {
            return BackupResult.STORAGE_NOT_AVAILABLE;
         }

         // Looks for the installed package at /data/app/<package>-2.apk and then at -1.apk. For
         // com.example.notes the first try is /data/app/com.example.notes-2.apk.
         String apkPath = "/data/app/" + item.getPackageName();
         File file = new File(apkPath + "-2.apk");
         if(!file.exists()) {
            file = new File(apkPath + "-1.apk");
         }

         if(!file.exists()) {
            return BackupResult.APK_NOT_EXIST;
         }

         // An IOException from the copy is logged and reported as COPY_ERROR.
         FileUtils.copyFile(file, this.getApkFile(item));
      } catch (IOException ex) {
         Log.e(TAG, "can't make backup", ex);
         return BackupResult.COPY_ERROR;
      }

      return BackupResult.SUCCESS;
   }

   /**
    * APK backups are read with getArchiveAppInfo and stored by package name, so a matching .data
    * file only sets hasData on the same item. Data-only backups take their info from getAppInfo,
    * and system apps among them are dropped unless includeSystem is true. APK entries are kept
    * either way. DataFileFilter leaves out _sd.data files, so a package with only SD-card data is
    * not listed.
    */
   public List getBackups(boolean includeSystem) {
      ArrayList list = new ArrayList();
      if(!FileUtils.isStorageReady()) {
         // With no storage the result is an empty list, not null.
         return list;
      } else {
         File dir = new File(this.backupPath);
         File[] apkFiles = dir.listFiles(new ApkFileFilter());
         HashMap<String, BackupItem> items = new HashMap<String, BackupItem>();
         if(apkFiles != null) {
            for(File apkFile : apkFiles) {
               BackupItem item = PackageUtils.getArchiveAppInfo(apkFile.getAbsolutePath(), this.context);
               if(item != null) {
                  item.setHasApk(true);
                  items.put(item.getPackageName(), item);
               }
            }
         }

         File[] dataFiles = dir.listFiles(new DataFileFilter());
         if(dataFiles != null) {
            for(File dataFile : dataFiles) {
               // Strips the ".data" suffix. "com.example.notes.data" has 22 characters, and 22 - 5
               // = 17 leaves "com.example.notes".
               String packageName = dataFile.getName().substring(0, dataFile.getName().length() - ".data".length());
               BackupItem item = items.get(packageName);
               if(item != null) {
                  item.setHasData(true);
               } else {
                  // A null result from getAppInfo leaves this data file out of the list.
                  item = PackageUtils.getAppInfo(this.context, packageName);
                  if(item != null && (includeSystem || !item.isSystem())) {
                     item.setHasData(true);
                     items.put(item.getPackageName(), item);
                  }
               }
            }
         }

         // The order follows the HashMap and is not sorted.
         list.addAll(items.values());
         return list;
      }
   }

   /**
    * Later calls use the new folder; files in the old folder stay where they are.
    */
   public void setBackupPath(String backupPath) {
      this.backupPath = backupPath;
      this.ensureBackupDir();
   }

   public BackupResult installApk(BackupItem item) {
      if(!FileUtils.isStorageReady()) {
         return BackupResult.STORAGE_NOT_AVAILABLE;
      } else {
         File apkFile = this.getApkFile(item);
         if(!apkFile.exists()) {
            return BackupResult.NO_BACKUPS;
         } else {
            // with root the package is installed directly, otherwise the system installer is opened
            if(RootUtils.isRooted()) {
               // A failed root install is reported as COPY_ERROR.
               if(!RootUtils.installApk(apkFile.getAbsolutePath())) {
                  return BackupResult.COPY_ERROR;
               }
            } else {
               // Here SUCCESS only means the system installer was started, not that the package
               // got installed.
               Intent intent = new Intent("android.intent.action.VIEW");
               intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
               this.context.startActivity(intent);
            }
            return BackupResult.SUCCESS;
         }
      }
   }

   public BackupResult deleteData(BackupItem item) {
      if(!FileUtils.isStorageReady()) {
         return BackupResult.STORAGE_NOT_AVAILABLE;
      } else {
         File dataFile = this.getDataFile(item);
         File sdDataFile = this.getSdDataFile(item);
         // NO_BACKUPS is returned only when neither data archive exists; otherwise each one that
         // exists is deleted.
         if(!dataFile.exists() && !sdDataFile.exists()) {
            return BackupResult.NO_BACKUPS;
         } else {
            if(dataFile.exists()) {
               dataFile.delete();
            }

            if(sdDataFile.exists()) {
               sdDataFile.delete();
            }

            // The flag is cleared once either archive was found.
            item.setHasData(false);
            return BackupResult.SUCCESS;
         }
      }
   }

   public BackupResult deleteApk(BackupItem item) {
      if(!FileUtils.isStorageReady()) {
         return BackupResult.STORAGE_NOT_AVAILABLE;
      } else {
         File apkFile = this.getApkFile(item);
         if(!apkFile.exists()) {
            return BackupResult.NO_BACKUPS;
         } else {
            // The return value of delete is not checked; SUCCESS follows whenever the file
            // existed.
            apkFile.delete();
            return BackupResult.SUCCESS;
         }
      }
   }

   public BackupResult backupData(BackupItem item) {
      if(!FileUtils.isStorageReady()) {
         return BackupResult.STORAGE_NOT_AVAILABLE;
      } else {
         File dataFile = this.getDataFile(item);
         File appDir = new File("/data/data/" + item.getPackageName());
         // The SD-card folder is archived first, and its result is not part of what this method
         // returns.
         this.backupSdData(item);
         BackupResult result = this.backupDir(appDir, dataFile, item, "771 ");
         // After backupDir has applied 771 to the app folder, the lib subfolder is set to 755 on
         // its own.
         RootUtils.chmodPath("755 ", appDir.getAbsolutePath() + "/lib", true);
         return result;
      }
   }

   public void updateBackupState(BackupItem item) {
      if(FileUtils.isStorageReady()) {
         File dir = new File(this.backupPath);
         // hasApk uses the same <package>.apk name as getApkFile, and hasData is true if either
         // data archive exists. When storage is not ready the flags are left unchanged.
         item.setHasApk((new File(dir, item.getPackageName() + ".apk")).exists());
         item.setHasData(this.getDataFile(item).exists() || this.getSdDataFile(item).exists());
      }
   }

   /**
    * Restores the SD-card data first, then the internal folder, each only if its archive exists.
    * Unlike the other public methods it does not check storage readiness.
    */
   public void restoreData(BackupItem item) {
      this.restoreSdData(item);
      File dataFile = this.getDataFile(item);
      if(dataFile.exists()) {
         File appDir = new File("/data/data/" + item.getPackageName());
         this.restoreDir(dataFile, appDir, item, "771 ");
         // The lib subfolder gets 755 after restoreDir has applied 771 to the app folder, the same
         // as in backupData.
         RootUtils.chmodPath("755 ", appDir.getAbsolutePath() + "/lib", true);
      }

   }

}
