package com.mobile.backuper.lite.listener;

import com.mobile.backuper.lite.backup.BackupItem;

/**
 * Receives the user's chosen action on a single backup item; each callback gets that item.
 */
public interface AppActionListener {

	/**
	 * Callback on backup
	 *
	 * @param item the item to backup
	 */
	void onBackup(BackupItem item);

	/**
	 * Callback on restore
	 *
	 * @param item the item to restore
	 */
	void onRestore(BackupItem item);

	/**
	 * Callback on delete
	 *
	 * @param item the item to delete
	 */
	void onDelete(BackupItem item);

	/**
	 * Callback on verify
	 *
	 * @param item the item to verify
	 */
	void onVerify(BackupItem item);
}
