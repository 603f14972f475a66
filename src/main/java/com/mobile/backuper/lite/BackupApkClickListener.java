package com.mobile.backuper.lite;

import android.view.View;

import com.mobile.backuper.lite.task.BackupApkTask;

class BackupApkClickListener implements View.OnClickListener {

   final InstalledAppsFragment fragment;


   BackupApkClickListener(InstalledAppsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MainActivity activity = (MainActivity)this.fragment.getActivity();
      new BackupApkTask(activity.backupManager, this.fragment, this.fragment.adapter.getSelectedItems()).execute();
   }
}
