package com.mobile.backuper.lite.listener;

/**
 * Notified once when an action ends, with a flag saying whether it was done.
 */
public interface FlagListener {

	/**
	 * Callback on action is complete
	 *
	 * @param done result of the action
	 */
	void onDone(boolean done);
}
