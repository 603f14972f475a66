package com.mobile.backuper.lite;

import android.view.View;

import com.mobile.backuper.lite.task.InstallAppsTask;

class InstallClickListener implements View.OnClickListener {

   final BackupsFragment fragment;


   InstallClickListener(BackupsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MainActivity activity = (MainActivity)this.fragment.getActivity();
      new InstallAppsTask(activity.backupManager, this.fragment, this.fragment.adapter.getSelectedItems()).execute();
   }
}
