/*
 * Orders File objects with File.compareTo, a pathname comparison; for files with the same parent
 * this orders them by name.
 */
package com.mobile.backuper.lite;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

   final FileListAdapter adapter;


   FileNameComparator(FileListAdapter adapter) {
      this.adapter = adapter;
   }

   public int compareFiles(File first, File second) {
      return first.compareTo(second);
   }

   public int compare(Object first, Object second) {
      return this.compareFiles((File)first, (File)second);
   }
}
