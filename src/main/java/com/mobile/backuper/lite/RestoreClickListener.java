package com.mobile.backuper.lite;

import android.view.View;

import com.mobile.backuper.lite.task.RestoreDataTask;

class RestoreClickListener implements View.OnClickListener {

   final BackupsFragment fragment;


   RestoreClickListener(BackupsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MainActivity activity = (MainActivity)this.fragment.getActivity();
      new RestoreDataTask(activity.backupManager, this.fragment, this.fragment.adapter.getSelectedItems()).execute();
   }
}
