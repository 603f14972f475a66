/*
 * Closes the create-folder error alert when its OK button is pressed.
 */
package com.mobile.backuper.lite;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {

   final CreateFolderOkListener okListener;

   ErrorDismissListener(CreateFolderOkListener okListener) {
      this.okListener = okListener;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
