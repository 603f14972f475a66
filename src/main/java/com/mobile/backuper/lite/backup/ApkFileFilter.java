/*
 * Accepts file names ending in ".apk"; the match is case-sensitive, so "app.APK" is rejected.
 */
package com.mobile.backuper.lite.backup;

import java.io.File;
import java.io.FilenameFilter;

class ApkFileFilter implements FilenameFilter {

   public boolean accept(File dir, String name) {
      return name.endsWith(".apk");
   }
}
