/*
 * Packs a directory tree into a zip archive and unpacks an archive into a directory. zip walks the
 * tree through addFilesToZip, naming entries relative to the source folder. unzip extracts entry
 * by entry and uses isInsideDir to refuse any entry whose resolved path lands outside the target.
 */
package com.mobile.backuper.lite.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	public static final void unzip(File zipFile, File targetDir) throws IOException {
		int BUFFER = 8192;
		BufferedOutputStream dest = null; //bufferout
		ZipFile archive = new ZipFile(zipFile);
		// Resolved once to a canonical path, so every entry is compared against the same
		// normalized prefix.
		String targetPath = targetDir.getCanonicalPath();

		for (Enumeration<? extends ZipEntry> e = archive.entries(); e.hasMoreElements(); ) {

			ZipEntry entry = e.nextElement();
			File destinationFilePath = new File(targetDir, entry.getName());
			// Names such as ../x resolve outside targetDir. The first such entry aborts the whole
			// extraction, and files already written stay on disk.
			if (!isInsideDir(destinationFilePath, targetPath)) {
				archive.close();
				throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
			}

			//create directory if directory
			if (entry.isDirectory()) {
				destinationFilePath.mkdirs();
				continue;
			} else {
				// Parent folders are created because an archive may list a file without a separate
				// entry for its directory.
				if (!destinationFilePath.getParentFile().exists()) {
					destinationFilePath.getParentFile().mkdirs();
				}
			}

			int b;
			byte data[] = new byte[BUFFER];

			//read data from input and write into out
			InputStream is = archive.getInputStream(entry);
			dest = new BufferedOutputStream(new FileOutputStream(
					destinationFilePath));

			while ((b = is.read(data)) != -1) {
				dest.write(data, 0, b);
			}
			is.close();
			dest.close();

		}
		archive.close();
	}

	/**
	 * Adding the separator stops a sibling whose name merely starts the same from passing. For
	 * target /s/b, the path /s/b/x passes while /s/bad/x fails, and the target itself passes
	 * through equals.
	 */
	private static boolean isInsideDir(File file, String dirPath) throws IOException {
		String filePath = file.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}

	public static final void zip(File srcFolder, File destZipFile, int compressionLevel) throws IOException {
		ZipOutputStream zip = null;
		FileOutputStream fileWriter = null;
		boolean isFilesNotEmpty = false;

		fileWriter = new FileOutputStream(destZipFile);
		zip = new ZipOutputStream(fileWriter);
		zip.setLevel(compressionLevel);
		// Only regular files become entries, so empty subdirectories are not stored in the
		// archive.
		isFilesNotEmpty = addFilesToZip(srcFolder, srcFolder, zip);

		try {
			zip.close();
		} catch (IOException e) {
			// Closing a zip stream that has no entries can throw. That error is dropped only when
			// nothing was added, so an empty folder does not fail the call.
			if (isFilesNotEmpty) throw e;
		}
	}

	private static final boolean addFilesToZip(File srcFile, File rootFolder, ZipOutputStream zip)
			throws IOException {
		// Starts true, so a srcFile that cannot be listed, or is not a directory, counts as
		// non-empty.
		boolean isFilesNotEmpty = true;
		File[] files = srcFile.listFiles();
		if (files != null) {
			FileInputStream in;
			int len;
			byte[] buf = new byte[8192];
			isFilesNotEmpty = false;
			for (int i = 0, I = files.length; i < I; i++) {
				if (!files[i].isDirectory()) {
					in = new FileInputStream(files[i]);
					// The entry name is the path after the root and its separator. For example,
					// root /a/b and file /a/b/c/d.txt give c/d.txt.
					zip.putNextEntry(new ZipEntry(files[i].getPath().substring((rootFolder.getPath().length() + 1))));
					while (-1 != (len = in.read(buf))) {
						zip.write(buf, 0, len);
					}

					in.close();
					isFilesNotEmpty = true;
				} else {
					if (addFilesToZip(files[i], rootFolder, zip)) isFilesNotEmpty = true;
				}
			}
		}
		return isFilesNotEmpty;
	}

}
