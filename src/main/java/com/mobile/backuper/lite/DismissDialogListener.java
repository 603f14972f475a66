/*
 * Closes the dialog it is attached to; the stored fragment is not used in onClick.
 */
package com.mobile.backuper.lite;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

   final BaseDataFragment fragment;

   DismissDialogListener(BaseDataFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
