/*
 * Seeds an unpacked backup folder for Device.PACKAGE that holds files/a.txt, then starts the main
 * screen under different saved versions. With version 7, the folder is replaced by a .data zip,
 * the saved version becomes 8 and the Backups page lists the app. If the folder can't be read, it
 * stays as it was. With no saved version, nothing is packed.
 */
package com.mobile.backuper.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

// Backups of versions below 8 are plain folders, packed on the first start after an upgrade
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

   private File folder;

   @Before
   public void setUp() throws Exception {
      Device.start();
      Device.install(Device.PACKAGE, "Test app", 0);
      this.folder = new File(Device.backupDir(), Device.PACKAGE);
      Device.write(new File(this.folder, "files/a.txt"), "a");
   }

   @Test
   public void oldFolderBackupsArePackedAndListed() throws Exception {
      // A saved version below 8 is what triggers packing on the next start.
      AppPrefs.getInstance().setSavedVersion(7);
      MainActivity activity = Device.startMain();

      assertFalse(this.folder.exists());
      try(ZipFile packed = new ZipFile(new File(Device.backupDir(), Device.PACKAGE + ".data"))) {
         // The single entry keeps its path relative to the package folder.
         assertEquals("files/a.txt", packed.entries().nextElement().getName());
      }
      assertEquals(8, AppPrefs.getInstance().getSavedVersion());
      assertEquals("Test app", Device.label(Device.page(activity, 1), 0));
   }

   @Test
   public void aFolderThatCantBePackedIsKept() throws Exception {
      // a link to a file that is gone can't be read
      Files.createSymbolicLink(new File(this.folder, "lib").toPath(), new File(this.folder, "gone").toPath());
      AppPrefs.getInstance().setSavedVersion(7);
      Device.startMain();

      // The failed packing leaves the folder and its file in place.
      assertTrue(new File(this.folder, "files/a.txt").exists());
   }

   @Test
   public void aFreshInstallRunsNoUpgrade() throws Exception {
      Device.startMain();

      assertTrue(this.folder.isDirectory());
      assertFalse(new File(Device.backupDir(), Device.PACKAGE + ".data").exists());
      // A fresh install keeps -1 after the start, so no upgrade ran and no version was saved.
      assertEquals(-1, AppPrefs.getInstance().getSavedVersion());
   }
}
