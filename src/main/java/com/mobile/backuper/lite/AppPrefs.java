package com.mobile.backuper.lite;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.backuper.lite.util.FileUtils;

public class AppPrefs {

   private static final AppPrefs INSTANCE = new AppPrefs();
   private static final String SAVED_VERSION = "saved_version";
   private static final String BACKUP_PATH = "backup_path";

   private Context context;


   public static AppPrefs getInstance() {
      return INSTANCE;
   }

   private AppPrefs() {
   }

   public static void setContext(Context context) {
      INSTANCE.context = context;
   }

   private SharedPreferences getPrefs() {
      return this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
   }

   // -1 until a version was saved
   public int getSavedVersion() {
      return this.getPrefs().getInt(SAVED_VERSION, -1);
   }

   public void setSavedVersion(int version) {
      this.getPrefs().edit().putInt(SAVED_VERSION, version).commit();
   }

   public String getBackupPath() {
      return this.getPrefs().getString(BACKUP_PATH, FileUtils.getExternalDir("backups", false).getAbsolutePath());
   }

   public void setBackupPath(String backupPath) {
      this.getPrefs().edit().putString(BACKUP_PATH, backupPath).commit();
   }
}
