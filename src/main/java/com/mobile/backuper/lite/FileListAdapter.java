/*
 * Lists File objects by name and modification time. Every addition is sorted with
 * FileNameComparator, and rows reuse their views through FileItemHolder tags.
 */
package com.mobile.backuper.lite;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends ArrayAdapter {

   private List items;

   public FileListAdapter(Context context, int resource, List items) {
      super(context, resource, items);
      this.items = items;
   }

   /**
    * A new SimpleDateFormat is built per call, giving day-month-year with 24-hour time in the
    * device's default time zone.
    */
   private String formatDate(long source) {
      return (new SimpleDateFormat("dd-MM-yyyy HH:mm")).format(new Date(source));
   }

   /**
    * A null array is ignored; otherwise the files are appended and the whole list is re-sorted.
    */
   public void addFiles(File ... files) {
      if(files != null) {
         // ArrayAdapter.addAll is only available from API 11
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The explicit super call goes to ArrayAdapter's own addAll and not to the override
            // below, which would loop back into addFiles.
            super.addAll(files);
         } else {
            for(File f : files) {
               this.add(f);
            }
         }

         this.sort(new FileNameComparator(this));
      }

   }

   /**
    * Overrides ArrayAdapter's varargs addAll, so adding an array through the adapter also sorts.
    * The cast needs a real File[] array.
    */
   public void addAll(Object[] collection) {
      this.addFiles((File[])collection);
   }

   public View getView(int position, View view, ViewGroup parent) {
      FileItemHolder holder;
      if(view == null) {
         LayoutInflater vi = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = vi.inflate(R.layout.folder_item, parent, false);
         holder = new FileItemHolder();
         holder.nameView = (TextView)view.findViewById(R.id.name);
         holder.dateView = (TextView) view.findViewById(R.id.date);
         view.setTag(holder);
      } else {
         holder = (FileItemHolder) view.getTag();
      }

      // Reads from the same list that was handed to the superclass, so items added and sorted
      // through the adapter appear at matching positions.
      File item = (File)this.items.get(position);
      holder.nameView.setText(item.getName());
      holder.dateView.setText(this.formatDate(item.lastModified()));
      return view;
   }
}
