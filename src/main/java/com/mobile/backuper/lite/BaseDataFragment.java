package com.mobile.backuper.lite;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.backuper.lite.listener.ListListener;

import java.util.List;

public abstract class BaseDataFragment extends Fragment implements ListListener {

   AppListAdapter adapter;
   CheckBox selectAllBox;
   TextView selectedCountView;


   // inflates the page and joins its list, the select-all box and the selected count
   View createView(LayoutInflater inflater, ViewGroup container, int layout) {
      View view = inflater.inflate(layout, container, false);
      this.adapter = new AppListAdapter(this.getActivity());
      ListView listView = (ListView)view.findViewById(R.id.list);
      listView.setAdapter(this.adapter);
      listView.setOnItemClickListener(new SelectItemClickListener(this));
      this.selectAllBox = (CheckBox)view.findViewById(R.id.select_all);
      this.selectAllBox.setOnTouchListener(new SelectAllTouchListener(this));
      this.selectedCountView = (TextView)view.findViewById(R.id.selected_count);
      updateSelectedCount(this, 0);
      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.refresh();
   }

   // starts loading the page's list
   abstract void refresh();

   public void onListLoaded(List list) {
      // a list that comes before the page has its views is loaded again once it has them
      if(this.adapter == null) {
         return;
      }

      this.adapter.setItems(list);
      this.setSelectAll(false);
   }

   public void setSelectAll(boolean selected) {
      this.selectAllBox.setChecked(selected);
      this.adapter.selectAll(selected);
      updateSelectedCount(this, selected?this.adapter.getCount():0);
      this.adapter.notifyDataSetChanged();
   }

   static void updateSelectedCount(BaseDataFragment fragment, int count) {
      fragment.selectedCountView.setText(fragment.getString(R.string.selected_count, count));
   }

   // tells how a task ended and lists both pages again
   void showResult(boolean result) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
      builder.setMessage(result?R.string.result_success:R.string.result_failed).setPositiveButton(android.R.string.ok, new DismissDialogListener(this));
      builder.create().show();
      ((MainActivity)this.getActivity()).refreshListener.onFinish();
   }
}
