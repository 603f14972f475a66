package com.mobile.backuper.lite.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Joins path onto the external storage root. With canCreate the directories are made, but the
	 * mkdirs result is ignored, so the returned File may not exist.
	 */
	public static File getExternalDir(String path, boolean canCreate) {
		File result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path);
		if (canCreate) {
			result.mkdirs();
		}
		return result;
	}

	/**
	 * Any failure, including a missing asset, is logged and swallowed, so callers get no signal
	 * that the copy did not happen.
	 */
	public static void copyAssetToData(Context context, String filename) {
		try {
			// Open the asset as the input stream
			InputStream myInput = context.getAssets().open(filename);
			// File of the same name in the app's private files dir
			FileOutputStream myOutput = context.openFileOutput(filename, Context.MODE_WORLD_READABLE);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			//Close the streams
			myOutput.flush();
			// Syncing the descriptor forces the written bytes to the device before the stream
			// closes.
			myOutput.getFD().sync();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			Log.e("FileUtils", "copyFromAssetsToData error", e);
		}
	}

	/**
	 * Errors propagate to the caller as IOException, unlike copyAssetToData.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);

		// createNewFile does nothing if dst already exists, and the FileOutputStream then
		// truncates it before writing.
		dst.createNewFile();

		FileOutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		out.flush();
		out.getFD().sync();
		out.close();
		in.close();
	}

	public static boolean isStorageReady() {
		return StorageMonitor.getInstance().isReady();
	}

	/**
	 * Children are removed first because a directory can only be deleted once empty. The return
	 * value reflects only the final delete: a child that could not be removed leaves the directory
	 * non-empty and yields false, and a missing path also yields false.
	 */
	public static boolean deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.exists()) {
			File[] fileList = fileOrDirectory.listFiles();

			if (fileList != null) {
				int len = fileList.length;
				for (int i = 0; i < len; i++) {
					if (fileList[i].isDirectory()) {
						deleteRecursively(fileList[i]);
					} else {
						fileList[i].delete();
					}
				}
			}
		}

		return fileOrDirectory.delete();
	}

}
