package com.mobile.backuper.lite.listener;

/**
 * Notified once with the path that the user picked.
 */
public interface PathListener {

	/**
	 * Callback on ready for path
	 *
	 * @param path path that was chosen
	 */
	void onPath(String path);
}
