/*
 * Restores the data of each listed item on a background thread through BackupManager.restoreData,
 * then calls a FlagListener on the UI thread.
 */
package com.mobile.backuper.lite.task;

import android.os.AsyncTask;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.backup.BackupManager;
import com.mobile.backuper.lite.listener.FlagListener;

import java.util.List;

public class RestoreDataTask extends AsyncTask<Void, Void, Boolean> {

	private BackupManager manager;
	private List items;
	private FlagListener listener;

	public RestoreDataTask(BackupManager manager, FlagListener listener, List items) {
		this.manager = manager;
		this.listener = listener;
		this.items = items;
	}

	/**
	 * Nothing returned by restoreData is inspected. The listener receives true whenever the loop
	 * completes, whatever happened per item.
	 */
	protected Boolean restore(Void... params) {
		for (BackupItem item : (List<BackupItem>) items) {
			manager.restoreData(item);
		}

		return true;
	}

	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);

		listener.onDone(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return restore(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}



}
