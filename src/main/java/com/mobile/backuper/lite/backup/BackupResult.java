/*
 * Outcomes of backup operations: success, storage missing, APK not found, copy or install failure,
 * or no backup file present.
 */
package com.mobile.backuper.lite.backup;

public enum BackupResult {

   SUCCESS,
   STORAGE_NOT_AVAILABLE,
   APK_NOT_EXIST,
   COPY_ERROR,
   NO_BACKUPS;
}
