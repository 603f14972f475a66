package com.mobile.backuper.lite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.backuper.lite.listener.ResultListener;

// page 0: the installed apps, whose APK and data can be backed up
public class InstalledAppsFragment extends BaseDataFragment implements ResultListener {

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = this.createView(inflater, container, R.layout.apps_page);
      view.findViewById(R.id.btn_backup_apk).setOnClickListener(new BackupApkClickListener(this));
      view.findViewById(R.id.btn_backup_data).setOnClickListener(new BackupDataClickListener(this));
      return view;
   }

   void refresh() {
      ((MainActivity)this.getActivity()).refreshFirstPage();
   }

   public void onResult(boolean result) {
      this.showResult(result);
   }
}
