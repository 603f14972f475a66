package com.mobile.backuper.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.backuper.lite.backup.BackupItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppListAdapter extends ArrayAdapter {

   public AppListAdapter(Context context) {
      super(context, R.layout.app_item, new ArrayList());
   }

   // replaces the rows with the given items, sorted by label
   public void setItems(List items) {
      this.clear();
      for(Object item : items) {
         this.add(item);
      }

      this.sort(new AppNameComparator(this));
   }

   public void selectAll(boolean selected) {
      for(int i = 0; i < this.getCount(); i++) {
         ((BackupItem)this.getItem(i)).setSelected(selected);
      }

   }

   public List getSelectedItems() {
      List selected = new ArrayList();
      for(int i = 0; i < this.getCount(); i++) {
         BackupItem item = (BackupItem)this.getItem(i);
         if(item.isSelected()) {
            selected.add(item);
         }
      }

      return selected;
   }

   // toggles the row and returns how many rows are selected
   public int toggleSelection(View view, int position) {
      BackupItem item = (BackupItem)this.getItem(position);
      item.setSelected(!item.isSelected());
      ((AppItemHolder)view.getTag()).selectBox.setChecked(item.isSelected());
      return this.getSelectedItems().size();
   }

   public View getView(int position, View view, ViewGroup parent) {
      AppItemHolder holder;
      if(view == null) {
         LayoutInflater vi = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = vi.inflate(R.layout.app_item, parent, false);
         holder = new AppItemHolder();
         holder.selectBox = (CheckBox)view.findViewById(R.id.select_box);
         holder.iconView = (ImageView)view.findViewById(R.id.icon);
         holder.nameView = (TextView)view.findViewById(R.id.name);
         holder.dateView = (TextView)view.findViewById(R.id.date);
         holder.statusIcon = (ImageView)view.findViewById(R.id.status);
         holder.arrowIcon = (ImageView)view.findViewById(R.id.arrow);
         view.setTag(holder);
      } else {
         holder = (AppItemHolder)view.getTag();
      }

      BackupItem item = (BackupItem)this.getItem(position);
      holder.selectBox.setChecked(item.isSelected());
      holder.iconView.setImageDrawable(item.getIcon());
      holder.nameView.setText(item.getLabel());
      holder.dateView.setText((new SimpleDateFormat("dd-MM-yyyy HH:mm")).format(new Date(item.getDate())));
      // the status icon shows that a backup exists, the arrow that the app is installed
      holder.statusIcon.setVisibility(item.isHasApk() || item.isHasData()?View.VISIBLE:View.INVISIBLE);
      holder.arrowIcon.setVisibility(item.isInstalled()?View.VISIBLE:View.INVISIBLE);
      return view;
   }
}
