/*
 * Orders BackupItem objects by their label, for sorting lists of apps by name.
 */
package com.mobile.backuper.lite;

import com.mobile.backuper.lite.backup.BackupItem;

import java.util.Comparator;

class AppNameComparator implements Comparator {

   final AppListAdapter adapter;

   AppNameComparator(AppListAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Uses String.compareTo, which is case-sensitive, so "Zebra" sorts before "apple"; a null label
    * on the first item throws NullPointerException.
    */
   public int compareItems(BackupItem first, BackupItem second) {
      return first.getLabel().compareTo(second.getLabel());
   }

   public int compare(Object first, Object second) {
      return this.compareItems((BackupItem)first, (BackupItem)second);
   }
}
