/*
 * Handles OK in the create-folder dialog: it makes one directory named by the input under
 * parentDir, then either closes the dialog and reports the path or shows an error alert.
 */
package com.mobile.backuper.lite;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

class CreateFolderOkListener implements View.OnClickListener {

   final CreateFolderDialog dialog;


   CreateFolderOkListener(CreateFolderDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      this.dialog.folderName = this.dialog.nameInput.getText().toString();
      File f = new File(this.dialog.parentDir, this.dialog.folderName);
      // mkdir creates a single level only, so it returns false if the folder already exists or a
      // parent in the typed name is missing.
      if(f.mkdir()) {
         this.dialog.dismiss();
         this.dialog.listener.onPath(f.getAbsolutePath());
      } else {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.dialog.getContext());
         // The alert cannot be cancelled by back or an outside tap, and the create-folder dialog
         // stays open so another name can be tried.
         builder.setMessage("Can't create folder").setCancelable(false).setPositiveButton(this.dialog.getContext().getString(android.R.string.ok), new ErrorDismissListener(this));
         AlertDialog alert = builder.create();
         alert.show();
      }

   }

}
