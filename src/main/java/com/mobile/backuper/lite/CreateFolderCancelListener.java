/*
 * Closes the create-folder dialog when Cancel is clicked, without creating anything.
 */
package com.mobile.backuper.lite;

import android.view.View;

class CreateFolderCancelListener implements View.OnClickListener {

   final CreateFolderDialog dialog;


   CreateFolderCancelListener(CreateFolderDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
