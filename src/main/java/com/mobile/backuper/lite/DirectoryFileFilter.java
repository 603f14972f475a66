/*
 * Accepts only directories, for filtering a file listing down to folders.
 */
package com.mobile.backuper.lite;

import java.io.File;
import java.io.FileFilter;

class DirectoryFileFilter implements FileFilter {

   final FileManagerActivity activity;


   DirectoryFileFilter(FileManagerActivity activity) {
      this.activity = activity;
   }

   public boolean accept(File pathname) {
      return pathname.isDirectory();
   }
}
