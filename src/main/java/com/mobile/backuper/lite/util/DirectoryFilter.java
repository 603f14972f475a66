/*
 * File filter that accepts only directories; CompressBackupsTask lists old backup folders with it.
 */
package com.mobile.backuper.lite.util;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }

}
