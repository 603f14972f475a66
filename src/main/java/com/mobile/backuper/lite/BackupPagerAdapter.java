package com.mobile.backuper.lite;

import android.support.v4.app.Fragment;

public class BackupPagerAdapter extends android.support.v4.app.v {

   private BaseDataFragment dialogFragment;
   private BaseDataFragment dataFragment;


   public BackupPagerAdapter(android.support.v4.app.o fragmentManager, BaseDataFragment dialogFragment, BaseDataFragment dataFragment) {
      super(fragmentManager);
      this.dialogFragment = dialogFragment;
      this.dataFragment = dataFragment;
   }

   // fragment shown on the given page
   @Override
   public Fragment a(int position) {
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
   public int b() {
      return 2;
   }
}
