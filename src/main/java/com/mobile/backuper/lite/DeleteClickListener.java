package com.mobile.backuper.lite;

import android.view.View;

import com.mobile.backuper.lite.backup.BackupItem;

class DeleteClickListener implements View.OnClickListener {

   final BackupsFragment fragment;


   DeleteClickListener(BackupsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MainActivity activity = (MainActivity)this.fragment.getActivity();
      for(Object item : this.fragment.adapter.getSelectedItems()) {
         activity.backupManager.deleteApk((BackupItem)item);
         activity.backupManager.deleteData((BackupItem)item);
      }

      activity.refreshListener.onFinish();
   }
}
