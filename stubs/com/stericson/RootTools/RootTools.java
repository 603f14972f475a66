/*
 * Stand-in for the RootTools library, which no registry serves here: only the members
 * that RootUtils calls, under the library's names. isRootAvailable() and isBusyboxAvailable()
 * look for an executable su or busybox on the PATH.
 */
package com.stericson.RootTools;

import java.io.File;

public class RootTools {

	// true when su can be run
	public static boolean isRootAvailable() {
		return isOnPath("su");
	}

	// true when busybox can be run
	public static boolean isBusyboxAvailable() {
		return isOnPath("busybox");
	}

	private static boolean isOnPath(String name) {
		String path = System.getenv("PATH");
		if (path == null) return false;

		for (String dir : path.split(File.pathSeparator)) {
			File file = new File(dir, name);
			if (file.isFile() && file.canExecute()) return true;
		}
		return false;
	}
}
