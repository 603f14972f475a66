package com.mobile.backuper.lite;

import android.support.v4.view.ck;

class MainPageChangeListener implements ck {

   final MainActivity activity;


   MainPageChangeListener(MainActivity activity) {
      this.activity = activity;
   }


   @Override
   public void a(int position) {
      this.activity.firstTab.setChecked(position == 0);
      this.activity.firstTab.setClickable(position != 0);
      this.activity.secondTab.setChecked(position != 0);
      this.activity.secondTab.setClickable(position == 0);
   }

   @Override
   public void a(int position, float offset, int offsetPixels) {}

   @Override
   public void b(int state) {}

}
