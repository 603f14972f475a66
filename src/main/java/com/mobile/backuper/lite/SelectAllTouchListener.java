/*
 * Toggles every item of the fragment's list when the select-all check box is touched.
 */
package com.mobile.backuper.lite;

import android.view.MotionEvent;
import android.view.View;

class SelectAllTouchListener implements View.OnTouchListener {

   final BaseDataFragment fragment;


   SelectAllTouchListener(BaseDataFragment fragment) {
      this.fragment = fragment;
   }


   public boolean onTouch(View view, MotionEvent e) {
      // isChecked still holds the state before the touch, so the negated value is the new state.
      // For example, with 5 items and the box unchecked, all items are selected and the count
      // becomes 5. With the box checked, the count becomes 0.
      int sum = this.fragment.adapter.getCount();
      this.fragment.adapter.selectAll(!this.fragment.selectAllBox.isChecked());
      BaseDataFragment.updateSelectedCount(this.fragment, !this.fragment.selectAllBox.isChecked()?sum:0);
      this.fragment.adapter.notifyDataSetChanged();
      // returning false lets the check box handle the touch itself
      return false;
   }
}
