/*
 * Holds one app or backup entry: label, icon, package name and state flags.
 */
package com.mobile.backuper.lite.backup;

import android.graphics.drawable.Drawable;

public class BackupItem {

   private String label;
   private Drawable icon;
   private String packageName;
   private boolean system;
   /**
    * Selection state used by the list screens; like the other flags it starts false.
    */
   private boolean selected;
   private long date;
   private String versionName;
   /**
    * hasData and hasApk tell whether backup files exist for this package; BackupManager sets them
    * from the backup folder.
    */
   private boolean hasData;
   private boolean hasApk;
   /**
    * Whether the package is installed on the device; the flag starts false until it is set.
    */
   private boolean installed;


   public String getLabel() {
      return label;
   }

   public void setDate(long date) {
      this.date = date;
   }

   public void setIcon(Drawable icon) {
      this.icon = icon;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setSystem(boolean system) {
      this.system = system;
   }

   public String getPackageName() {
      return packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public void setVersionName(String versionName) {
      this.versionName = versionName;
   }

   public void setHasData(boolean hasData) {
      this.hasData = hasData;
   }

   public boolean isSystem() {
      return system;
   }

   public Drawable getIcon() {
      return icon;
   }

   public void setHasApk(boolean hasApk) {
      this.hasApk = hasApk;
   }

   public long getDate() {
      return date;
   }

   public void setInstalled(boolean installed) {
      this.installed = installed;
   }

   public boolean isSelected() {
      return selected;
   }

   public boolean isHasData() {
      return hasData;
   }

   public boolean isHasApk() {
      return hasApk;
   }

   public boolean isInstalled() {
      return installed;
   }
}
