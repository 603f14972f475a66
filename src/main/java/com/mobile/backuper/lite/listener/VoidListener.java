package com.mobile.backuper.lite.listener;

/**
 * Notified when an action finishes and has no result to pass on.
 */
public interface VoidListener {

	/**
	 * Callback on action is complete
	 */
	void onFinish();
}
