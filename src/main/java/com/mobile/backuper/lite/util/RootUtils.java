/*
 * Runs shell commands as root by writing them into a su process: chown and chmod on paths, pm
 * install of an APK, and a cat copy, optionally while /system is remounted read-write. Each public
 * helper builds newline-terminated command strings and hands them to runSuCommands. Root and
 * busybox availability are checked through RootTools.
 */
package com.mobile.backuper.lite.util;

import android.util.Log;

import com.stericson.RootTools.RootTools;

import java.io.DataOutputStream;

public class RootUtils {

	private static final String TAG = RootUtils.class.getSimpleName();

	public static void chownPath(int uid, String path, boolean recursively) {
		String command = "busybox chown ";
		// With -R, chown applies to everything under path, not just the path itself.
		if (recursively) command += "-R ";
		command += (uid + " ");
		runSuCommands(new String[] {
				command + path + "\n"
		});
	}

	public static boolean installApk(String apkPath) {
		return runSuCommands(new String[] {
				"pm install -r "+apkPath+"\n",
		});
	}

	public static void chmodPath(String mode, String path, boolean recursively) {
		String command = "chmod ";
		if (recursively) command += "-R ";
		command += mode;
		runSuCommands(new String[] {
				command + path + "\n"
		});
	}

	/**
	 * With remount, the copy and chmod sit between a read-write remount of /system and a remount
	 * back to read-only. All four commands go into one su session, so they run in that order.
	 */
	public static void copyWithRemount(String srcPath, String dstPath, boolean remount, String mode) {
		String copyCommand = "cat " + srcPath + " > " + dstPath + "\n";
		String chmodCommand = "chmod " + mode + dstPath + "\n";

		if (remount) {
			runSuCommands(new String[] {
					"mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system\n",
					copyCommand,
					chmodCommand,
					"mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system\n"
			});
		} else {
			runSuCommands(new String[] {
					copyCommand,
					chmodCommand,
			});
		}
	}

	/**
	 * Writes each command, then exit, to the shell's stdin and waits for the process to end. It
	 * returns false only when starting, writing or waiting throws. The commands' own exit codes
	 * are never read, so a failing command still yields true.
	 */
	private static boolean runSuCommands(String[] commands) {
		try {
			Process process = Runtime.getRuntime().exec("su\n");

			DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());

			for (String command : commands) {
				outputStream.write(command.getBytes());
			}
			outputStream.write("exit\n".getBytes());
			outputStream.flush();
			outputStream.close();

			process.waitFor();
		} catch (Exception e) {
			Log.e(TAG, "can't run su commands", e);
			return false;
		}
		return true;
	}

	public static boolean isRooted() {
		return RootTools.isRootAvailable();
	}

	public static boolean isBusyboxAvailable() {
		return RootTools.isBusyboxAvailable();
	}

}
