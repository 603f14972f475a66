/*
 * Toggles one list item and keeps the selected-count display and the select-all box in step.
 */
package com.mobile.backuper.lite;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

   final BaseDataFragment fragment;


   SelectItemClickListener(BaseDataFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // toggleSelection returns how many items are selected after the toggle. The select-all box
      // is checked only when that equals the item count, for example 3 of 3; 2 of 3 unchecks it.
      int sum = this.fragment.adapter.toggleSelection(view, position);
      BaseDataFragment.updateSelectedCount(this.fragment, sum);
      if(sum == this.fragment.adapter.getCount()) {
         this.fragment.selectAllBox.setChecked(true);
      } else {
         this.fragment.selectAllBox.setChecked(false);
      }
   }

}
