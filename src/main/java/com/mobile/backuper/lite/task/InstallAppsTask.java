/*
 * Installs the APK of each listed item on a background thread through BackupManager.installApk,
 * then reports one combined outcome to a BooleanListener on the UI thread. doInBackground only
 * delegates to install, and onPostExecute only delegates to deliverResult.
 */
package com.mobile.backuper.lite.task;

import android.os.AsyncTask;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.backup.BackupManager;
import com.mobile.backuper.lite.backup.BackupResult;
import com.mobile.backuper.lite.listener.BooleanListener;

import java.util.List;

public class InstallAppsTask extends AsyncTask<Void, Void, Boolean> {

	private BackupManager manager;
	private List items;
	private BooleanListener listener;

	public InstallAppsTask(BackupManager manager, BooleanListener listener, List items) {
		this.manager = manager;
		this.listener = listener;
		this.items = items;
	}

	/**
	 * Every item is attempted even after a failed install, and the flag never returns to true once
	 * cleared. For example, SUCCESS, failure yields false, and an empty list yields true.
	 */
	protected Boolean install(Void... params) {
		boolean result = true;
		for (BackupItem item : (List<BackupItem>) items) {
			result = manager.installApk(item) == BackupResult.SUCCESS ? result : false;
		}

		return result;
	}

	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);

		listener.onComplete(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return install(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}



}
