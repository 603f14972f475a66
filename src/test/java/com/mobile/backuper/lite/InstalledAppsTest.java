/*
 * Drives the backup buttons of the Installed page through the Device helpers, then checks the
 * result text, the files left in the backup folder and what both pages show. Each test installs
 * one app under Device.PACKAGE and removes the data afterwards. The tests differ only in the APK
 * files, data and sdcard state they set up before the activity starts.
 */
package com.mobile.backuper.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.mobile.backuper.lite.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

// Backing up the APK and the data of the selected installed apps
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {

   /**
    * The app's private data folder, whose contents the data backup packs into the plain .data zip.
    */
   private final File appDir = new File("/data/data/" + Device.PACKAGE);
   /**
    * Two APK paths for the same package, so a test can show which of them the APK backup picks.
    */
   private final File apk1 = new File("/data/app/" + Device.PACKAGE + "-1.apk");
   private final File apk2 = new File("/data/app/" + Device.PACKAGE + "-2.apk");

   @Before
   public void setUp() throws Exception {
      Device.start();
      Device.install(Device.PACKAGE, "Test app", 0);
   }

   @After
   public void tearDown() {
      Device.removeData();
   }

   @Test
   public void backupApkCopiesTheNewestApkAndRefreshesBothPages() throws Exception {
      // apk1 holds plain text and apk2 the real Device.APK bytes, so the byte check below passes
      // only if the backup copied apk2.
      Device.write(this.apk1, "old apk");
      // Files.copy does not create missing parent folders and fails without them.
      this.apk2.getParentFile().mkdirs();
      Files.copy(Device.APK.toPath(), this.apk2.toPath());
      MainActivity activity = Device.startMain();

      // Runs the APK backup from page 0 and returns the result text shown to the user.
      String result = Device.runAction(activity, 0, R.id.btn_backup_apk);

      assertEquals("Done", result);
      File backup = new File(Device.backupDir(), Device.PACKAGE + ".apk");
      assertTrue(Arrays.equals(Files.readAllBytes(Device.APK.toPath()), Files.readAllBytes(backup.toPath())));
      // After the backup the first row shows its status icon, and the Backups page on index 1 now
      // lists one item.
      AppItemHolder row = Device.row(Device.page(activity, 0), 0);
      assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
      assertEquals(1, Device.page(activity, 1).adapter.getCount());
   }

   @Test
   public void backupApkFailsForAnAppWithoutApk() throws Exception {
      // No APK file was written for the package, so there is nothing to copy and the action must
      // report a failure.
      MainActivity activity = Device.startMain();

      assertEquals("Some items failed", Device.runAction(activity, 0, R.id.btn_backup_apk));
      assertFalse(new File(Device.backupDir(), Device.PACKAGE + ".apk").exists());
   }

   @Test
   public void backupDataZipsTheAppAndSdcardFolders() throws Exception {
      Device.write(new File(this.appDir, "files/a.txt"), "a");
      // A file in the app's folder on the sdcard, which goes into the separate _sd.data zip.
      Device.write(new File(FileUtils.getExternalDir("Android/data/" + Device.PACKAGE, false), "b.txt"), "b");
      MainActivity activity = Device.startMain();

      assertEquals("Done", Device.runAction(activity, 0, R.id.btn_backup_data));
      // Entry names are relative to the folder that was packed, so each zip holds one entry here.
      assertEquals(List.of("files/a.txt"), entries(new File(Device.backupDir(), Device.PACKAGE + ".data")));
      assertEquals(List.of("b.txt"), entries(new File(Device.backupDir(), Device.PACKAGE + "_sd.data")));
   }

   @Test
   public void backupsFailWhileTheSdcardIsNotMounted() throws Exception {
      // Both actions are refused while the sdcard is unmounted, even though an APK and data files
      // exist.
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
      Device.write(this.apk1, "apk");
      Device.write(new File(this.appDir, "a.txt"), "a");
      MainActivity activity = Device.startMain();

      assertEquals("Some items failed", Device.runAction(activity, 0, R.id.btn_backup_apk));
      assertEquals("Some items failed", Device.runAction(activity, 0, R.id.btn_backup_data));
      // The backup folder still exists but holds nothing, so neither action wrote a partial file.
      assertEquals(0, Device.backupDir().list().length);
   }

   /**
    * Collects the entry names in the order the zip's stream gives them.
    */
   private static List<String> entries(File zip) throws Exception {
      List<String> names = new ArrayList<String>();
      try(ZipFile file = new ZipFile(zip)) {
         file.stream().forEach(entry -> names.add(entry.getName()));
      }
      return names;
   }
}
