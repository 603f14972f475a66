package com.mobile.backuper.lite;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

   final MainActivity activity;


   SecondTabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.firstTab.setChecked(false);
      this.activity.firstTab.setClickable(true);
      this.activity.secondTab.setChecked(true);
      this.activity.secondTab.setClickable(false);
      this.activity.viewPager.setCurrentItem(1);
   }
}
