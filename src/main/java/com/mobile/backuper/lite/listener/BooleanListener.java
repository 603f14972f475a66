package com.mobile.backuper.lite.listener;

/**
 * Notified once with the success or failure of an action.
 */
public interface BooleanListener {

	/**
	 * Callback on boolean action is complete
	 *
	 * @param result result of action
	 */
	void onComplete(boolean result);
}
