/*
 * Switches the pager to page 0 and marks the first tab as the active one, whatever view it is
 * attached to.
 */
package com.mobile.backuper.lite;

import android.view.View;

class TabClickListener implements View.OnClickListener {

   final MainActivity activity;


   TabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.firstTab.setChecked(true);
      this.activity.firstTab.setClickable(false);
      this.activity.secondTab.setChecked(false);
      this.activity.secondTab.setClickable(true);
      this.activity.viewPager.setCurrentItem(0);
   }
}
