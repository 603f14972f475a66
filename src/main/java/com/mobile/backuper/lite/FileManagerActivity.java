package com.mobile.backuper.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.mobile.backuper.lite.listener.PathListener;

import java.io.File;
import java.util.ArrayList;

// lists the folders of the sdcard and hands the chosen one back as EXTRA_PATH
public class FileManagerActivity extends Activity implements PathListener {

   static final String EXTRA_PATH = "path";

   String currentPath;
   FileListAdapter fileAdapter;
   private String rootPath;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      this.currentPath = this.rootPath;
      this.fileAdapter = new FileListAdapter(this, R.layout.folder_item, new ArrayList());
      ListView listView = new ListView(this);
      listView.setAdapter(this.fileAdapter);
      listView.setOnItemClickListener(new FileItemClickListener(this));
      listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
      this.setContentView(listView);
      this.openCurrentPath();
   }

   // lists the folders in currentPath; one that can't be read is left for the folder it was opened from
   void openCurrentPath() {
      File dir = new File(this.currentPath);
      File[] files = dir.listFiles(new DirectoryFileFilter(this));
      if(files == null) {
         this.currentPath = dir.getParent();
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setMessage(R.string.cannot_open_folder).setCancelable(false).setPositiveButton(android.R.string.ok, new FileManagerDismissListener(this));
         builder.create().show();
      } else {
         this.fileAdapter.clear();
         this.fileAdapter.addFiles(files);
         this.setTitle(this.currentPath);
      }

   }

   public void onPath(String path) {
      this.currentPath = path;
      this.openCurrentPath();
   }

   @Override
   public void onBackPressed() {
      if(this.rootPath.equals(this.currentPath)) {
         super.onBackPressed();
      } else {
         this.currentPath = new File(this.currentPath).getParent();
         this.openCurrentPath();
      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.file_manager, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      case R.id.menu_new_folder:
         new CreateFolderDialog(this, this, new File(this.currentPath)).show();
         return true;
      case R.id.menu_select:
         this.setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, this.currentPath));
         this.finish();
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }
}
