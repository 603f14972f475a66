/*
 * Keeps the two tab buttons in step with the pager.
 */
package com.mobile.backuper.lite;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

   final MainActivity activity;


   MainPageChangeListener(MainActivity activity) {
      this.activity = activity;
   }


   @Override
   public void onPageSelected(int position) {
      // The tab of the current page is checked and not clickable, and the other tab is clickable.
      // For example, position 1 unchecks firstTab and makes it clickable, and checks secondTab and
      // makes it unclickable.
      this.activity.firstTab.setChecked(position == 0);
      this.activity.firstTab.setClickable(position != 0);
      this.activity.secondTab.setChecked(position != 0);
      this.activity.secondTab.setClickable(position == 0);
   }

   /**
    * Scroll progress and scroll state changes need no handling; only the final page choice
    * matters.
    */
   @Override
   public void onPageScrolled(int position, float offset, int offsetPixels) {}

   @Override
   public void onPageScrollStateChanged(int state) {}

}
