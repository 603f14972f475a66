package com.mobile.backuper.lite;

import android.view.View;

import com.mobile.backuper.lite.task.BackupDataTask;

class BackupDataClickListener implements View.OnClickListener {

   final InstalledAppsFragment fragment;


   BackupDataClickListener(InstalledAppsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MainActivity activity = (MainActivity)this.fragment.getActivity();
      new BackupDataTask(activity.backupManager, this.fragment, this.fragment.adapter.getSelectedItems()).execute();
   }
}
