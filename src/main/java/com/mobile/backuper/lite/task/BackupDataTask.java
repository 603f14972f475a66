/*
 * Backs up the data of each listed item on a background thread through BackupManager.backupData,
 * then hands one combined outcome to a ResultListener on the UI thread. doInBackground only
 * delegates to backup, and onPostExecute only delegates to deliverResult.
 */
package com.mobile.backuper.lite.task;

import android.os.AsyncTask;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.backup.BackupManager;
import com.mobile.backuper.lite.backup.BackupResult;
import com.mobile.backuper.lite.listener.ResultListener;

import java.util.List;

public class BackupDataTask extends AsyncTask<Void, Void, Boolean> {

	private BackupManager manager;
	private List items;
	private ResultListener listener;

	public BackupDataTask(BackupManager manager, ResultListener listener, List items) {
		this.manager = manager;
		this.listener = listener;
		this.items = items;
	}

	/**
	 * Every item is attempted even after a failure, and the flag only ever moves from true to
	 * false. For example, failure, SUCCESS yields false, and an empty list yields true.
	 */
	protected Boolean backup(Void... params) {
		boolean result = true;
		for (BackupItem item : (List<BackupItem>) items) {
			result = manager.backupData(item) == BackupResult.SUCCESS ? result : false;
		}

		return result;
	}

	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);

		listener.onResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return backup(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}



}
