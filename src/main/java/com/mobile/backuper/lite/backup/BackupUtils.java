/*
 * Declares a package-private class with no members.
 */
package com.mobile.backuper.lite.backup;

class BackupUtils {

}
