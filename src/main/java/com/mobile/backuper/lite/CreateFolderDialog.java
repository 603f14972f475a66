/*
 * Shows a dialog with a name field for creating a folder inside parentDir. The OK and Cancel
 * buttons get listener objects that read and write this dialog's package-private fields. On
 * success the OK listener stores the typed text in folderName and passes the new folder's absolute
 * path to the PathListener.
 */
package com.mobile.backuper.lite;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.backuper.lite.listener.PathListener;

import java.io.File;

public class CreateFolderDialog extends Dialog {

   final File parentDir;
   PathListener listener;
   EditText nameInput;
   String folderName;


   public CreateFolderDialog(Context context, PathListener listener, File parentDir) {
      super(context);
      this.listener = listener;
      this.parentDir = parentDir;
      this.init();
   }

   private void init() {
      // Android requires window features to be requested before setContentView, so this call has
      // to come first.
      this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
      this.setTitle(this.getContext().getString(R.string.create_new_folder));
      this.setContentView(R.layout.create_folder_dialog);
      this.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_folder);
      Button okBtn = (Button)this.findViewById(R.id.btn_ok);
      Button cancelBtn = (Button)this.findViewById(R.id.btn_cancel);
      this.nameInput = (EditText)this.findViewById(R.id.folder_name);
      okBtn.setOnClickListener(new CreateFolderOkListener(this));
      cancelBtn.setOnClickListener(new CreateFolderCancelListener(this));
   }

}
