package com.mobile.backuper.lite.listener;

import java.util.List;

/**
 * Notified with the loaded list; the list is raw, so callers cast its elements.
 */
public interface ListListener {

	/**
	 * Callback on ready for list
	 *
	 * @param list list that was loaded
	 */
	void onListLoaded(List list);
}
