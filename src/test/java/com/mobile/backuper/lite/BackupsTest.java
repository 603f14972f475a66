package com.mobile.backuper.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.backup.BackupResult;
import com.mobile.backuper.lite.util.FileUtils;
import com.mobile.backuper.lite.util.RootUtils;
import com.mobile.backuper.lite.util.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// The backups page, installing, restoring and deleting backups
@RunWith(RobolectricTestRunner.class)
public class BackupsTest {

   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   private File archive;

   @Before
   public void setUp() throws Exception {
      Device.start();
      Device.install(Device.PACKAGE, "Test app", 0);
      // the build's APK holds the app's own package
      this.archive = new File(Device.backupDir(), "com.mobile.backuper.lite.apk");
      this.archive.getParentFile().mkdirs();
      Files.copy(Device.APK.toPath(), this.archive.toPath());
   }

   @After
   public void tearDown() {
      Device.removeData();
   }

   @Test
   public void listsApkArchivesAndDataBackupsOfInstalledApps() throws Exception {
      Device.write(new File(Device.backupDir(), Device.PACKAGE + ".data"), "zip");
      Device.write(new File(Device.backupDir(), "not.installed.data"), "zip");
      Device.write(new File(Device.backupDir(), "broken.apk"), "not an apk");
      MainActivity activity = Device.startMain();

      BaseDataFragment page = Device.page(activity, 1);
      assertEquals(2, page.adapter.getCount());
      assertEquals("Test app", Device.label(page, 0));
      assertEquals("com.mobile.backuper.lite", Device.label(page, 1));
      assertTrue(((BackupItem)page.adapter.getItem(1)).isHasApk());
      AppItemHolder row = Device.row(page, 0);
      assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
      assertEquals(View.VISIBLE, row.arrowIcon.getVisibility());
   }

   @Test
   public void installHandsTheApkToPmOrToTheSystemInstaller() throws Exception {
      MainActivity activity = Device.startMain();

      assertEquals("Done", Device.runAction(activity, 1, R.id.btn_install));
      Intent installer = shadowOf(activity).getNextStartedActivity();
      if(RootUtils.isRooted()) {
         assertNull(installer);
      } else {
         assertEquals(Intent.ACTION_VIEW, installer.getAction());
         assertEquals("application/vnd.android.package-archive", installer.getType());
         assertEquals(this.archive.getAbsolutePath(), installer.getData().getPath());
      }
   }

   @Test
   public void installAnswersFailedForABackupWithoutApk() throws Exception {
      Device.write(new File(Device.backupDir(), Device.PACKAGE + ".data"), "zip");
      MainActivity activity = Device.startMain();

      assertEquals("Some items failed", Device.runAction(activity, 1, R.id.btn_install));
   }

   @Test
   public void restoreDataUnzipsIntoTheFoldersTheBackupsCameFrom() throws Exception {
      File dataArchive = new File(Device.backupDir(), Device.PACKAGE + ".data");
      // an archive with a folder entry, for a folder the app already has
      try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dataArchive))) {
         out.putNextEntry(new ZipEntry("files/"));
         out.putNextEntry(new ZipEntry("files/a.txt"));
         out.write('a');
      }
      new File("/data/data/" + Device.PACKAGE + "/files").mkdirs();
      File sdData = this.temp.newFolder("sd");
      Device.write(new File(sdData, "b.txt"), "b");
      ZipUtils.zip(sdData, new File(Device.backupDir(), Device.PACKAGE + "_sd.data"), 0);
      MainActivity activity = Device.startMain();

      assertEquals("Done", Device.runAction(activity, 1, R.id.btn_restore));
      File appDir = new File("/data/data/" + Device.PACKAGE);
      assertEquals("a", new String(Files.readAllBytes(new File(appDir, "files/a.txt").toPath()), "UTF-8"));
      File sdDir = FileUtils.getExternalDir("Android/data/" + Device.PACKAGE, false);
      assertEquals("b", new String(Files.readAllBytes(new File(sdDir, "b.txt").toPath()), "UTF-8"));
      assertFalse(new File(appDir, "b.txt").exists());
   }

   @Test
   public void deleteRemovesTheSelectedBackupsAndRefreshes() throws Exception {
      Device.write(new File(Device.backupDir(), Device.PACKAGE + ".data"), "zip");
      Device.write(new File(Device.backupDir(), Device.PACKAGE + "_sd.data"), "zip");
      MainActivity activity = Device.startMain();

      BaseDataFragment page = Device.page(activity, 1);
      page.setSelectAll(true);
      page.getView().findViewById(R.id.btn_delete).performClick();
      Device.finishTasks();

      assertEquals(0, Device.backupDir().list().length);
      assertEquals(0, page.adapter.getCount());
      assertFalse(((BackupItem)Device.page(activity, 0).adapter.getItem(0)).isHasData());
   }

   @Test
   public void actionsWithoutBackupFilesAnswerNoBackups() throws Exception {
      MainActivity activity = Device.startMain();
      BackupItem item = (BackupItem)Device.page(activity, 0).adapter.getItem(0);

      assertEquals(BackupResult.NO_BACKUPS, activity.backupManager.installApk(item));
      assertEquals(BackupResult.NO_BACKUPS, activity.backupManager.deleteApk(item));
      assertEquals(BackupResult.NO_BACKUPS, activity.backupManager.deleteData(item));
   }

   @Test
   public void unzipRefusesAnEntryOutsideTheTargetFolder() throws Exception {
      File zip = this.temp.newFile("evil.zip");
      try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
         out.putNextEntry(new ZipEntry("../evil.txt"));
         out.write('x');
      }
      File target = this.temp.newFolder("target");

      try {
         ZipUtils.unzip(zip, target);
         fail("the entry was written");
      } catch(IOException expected) {
         assertFalse(new File(this.temp.getRoot(), "evil.txt").exists());
      }
   }
}
