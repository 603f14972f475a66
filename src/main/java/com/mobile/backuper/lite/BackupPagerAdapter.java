/*
 * Supplies the main pager with two fixed fragments, installed apps on page 0 and backups on page
 * 1, and passes select-all changes to both.
 */
package com.mobile.backuper.lite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BackupPagerAdapter extends FragmentPagerAdapter {

   private BaseDataFragment installedAppsFragment;
   private BaseDataFragment backupsFragment;


   public BackupPagerAdapter(FragmentManager fragmentManager, BaseDataFragment installedAppsFragment, BaseDataFragment backupsFragment) {
      super(fragmentManager);
      this.installedAppsFragment = installedAppsFragment;
      this.backupsFragment = backupsFragment;
   }

   // fragment shown on the given page
   @Override
   public Fragment getItem(int position) {
      Fragment fragment;
      switch(position) {
      case 0:
         fragment = this.installedAppsFragment;
         break;
      // Any position other than 0 returns the backups fragment; getCount's value of 2 keeps
      // positions at 0 and 1.
      default:
         fragment = this.backupsFragment;
      }

      return fragment;
   }

   /**
    * Applies the same selection state to both pages, not only the one on screen.
    */
   public void setSelectAll(boolean selected) {
      this.installedAppsFragment.setSelectAll(selected);
      this.backupsFragment.setSelectAll(selected);
   }

   // number of pages
   @Override
   public int getCount() {
      return 2;
   }
}
