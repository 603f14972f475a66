/*
 * Accepts internal-data archive names ending in ".data" and rejects SD-card archives: "app.data"
 * passes and "app_sd.data" does not.
 */
package com.mobile.backuper.lite.backup;

import java.io.File;
import java.io.FilenameFilter;

class DataFileFilter implements FilenameFilter {

   public boolean accept(File dir, String name) {
      return name.endsWith(".data") && !name.endsWith("_sd.data");
   }
}
