package com.mobile.backuper.lite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.backuper.lite.listener.BooleanListener;
import com.mobile.backuper.lite.listener.FlagListener;

// page 1: the backups, which can be installed, restored and deleted
public class BackupsFragment extends BaseDataFragment implements BooleanListener, FlagListener {

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = this.createView(inflater, container, R.layout.backups_page);
      view.findViewById(R.id.btn_install).setOnClickListener(new InstallClickListener(this));
      view.findViewById(R.id.btn_restore).setOnClickListener(new RestoreClickListener(this));
      view.findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(this));
      return view;
   }

   void refresh() {
      ((MainActivity)this.getActivity()).refreshSecondPage();
   }

   public void onComplete(boolean result) {
      this.showResult(result);
   }

   public void onDone(boolean done) {
      this.showResult(done);
   }
}
