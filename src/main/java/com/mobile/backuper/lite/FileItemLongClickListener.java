/*
 * Consumes long presses on file list items, so no action runs and Android does not also deliver a
 * normal click.
 */
package com.mobile.backuper.lite;

import android.view.View;
import android.widget.AdapterView;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

   final FileManagerActivity activity;


   FileItemLongClickListener(FileManagerActivity activity) {
      this.activity = activity;
   }

   public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      return true;
   }
}
