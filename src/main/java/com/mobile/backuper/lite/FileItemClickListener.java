/*
 * Opens the tapped entry: it stores the File's absolute path as the activity's currentPath, then
 * calls openCurrentPath.
 */
package com.mobile.backuper.lite;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {

   final FileManagerActivity activity;


   FileItemClickListener(FileManagerActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // Assumes fileAdapter holds File objects; any other item type throws ClassCastException
      // here.
      this.activity.currentPath = ((File)this.activity.fileAdapter.getItem(position)).getAbsolutePath();
      this.activity.openCurrentPath();
   }
}
