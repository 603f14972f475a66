/*
 * Closes the dialog it is attached to; the activity reference is kept but not used.
 */
package com.mobile.backuper.lite;

import android.content.DialogInterface;

class FileManagerDismissListener implements DialogInterface.OnClickListener {

   final FileManagerActivity activity;


   FileManagerDismissListener(FileManagerActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
