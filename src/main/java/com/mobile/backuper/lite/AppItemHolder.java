/*
 * Groups the widgets of one app list row (check box, icon, name, status and arrow icons, date,
 * size) so they can be kept together and reused.
 */
package com.mobile.backuper.lite;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppItemHolder {

   public CheckBox selectBox;
   public ImageView iconView;
   public TextView nameView;
   public ImageView statusIcon;
   public ImageView arrowIcon;
   public TextView dateView;
   public TextView sizeView;
}
