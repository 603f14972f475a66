/*
 * Holds the name and date views of one file list row, kept as the row's tag.
 */
package com.mobile.backuper.lite;

import android.widget.TextView;

class FileItemHolder {

   TextView nameView;
   TextView dateView;
}
