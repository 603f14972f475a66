package com.mobile.backuper.lite.listener;

/**
 * Notified with the boolean outcome of a performed action.
 */
public interface ResultListener {

	/**
	 * Callback on ready for result.
	 *
	 * @param result the result of performed action
	 */
	void onResult(boolean result);
}
