/*
 * Refreshes both main pages, first then second, once the awaited operation reports it has
 * finished.
 */
package com.mobile.backuper.lite;

import com.mobile.backuper.lite.listener.VoidListener;

class MainRefreshListener implements VoidListener {

   final MainActivity activity;


   MainRefreshListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onFinish() {
      this.activity.refreshFirstPage();
      this.activity.refreshSecondPage();
   }
}
