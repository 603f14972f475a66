package com.mobile.backuper.lite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BackupPagerAdapter extends FragmentPagerAdapter {

   private BaseDataFragment dialogFragment;
   private BaseDataFragment dataFragment;


   public BackupPagerAdapter(FragmentManager fragmentManager, BaseDataFragment dialogFragment, BaseDataFragment dataFragment) {
      super(fragmentManager);
      this.dialogFragment = dialogFragment;
      this.dataFragment = dataFragment;
   }

   // fragment shown on the given page
   @Override
   public Fragment getItem(int position) {
      Object fragment;
      switch(position) {
      case 0:
         fragment = this.dialogFragment;
         break;
      default:
         fragment = this.dataFragment;
      }

      return (Fragment)fragment;
   }

   public void setSelectAll(boolean selected) {
      this.dialogFragment.setSelectAll(selected);
      this.dataFragment.setSelectAll(selected);
   }

   // number of pages
   @Override
   public int getCount() {
      return 2;
   }
}
