/*
 * Flips the external storage state through Robolectric and sends the matching media broadcast,
 * then checks BackupManager. While the sdcard is removed, the manager lists no backups and refuses
 * every action. Once the sdcard is mounted again, the backup is listed again. StorageMonitor gets
 * the application context before any broadcast is sent.
 */
package com.mobile.backuper.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.backup.BackupManager;
import com.mobile.backuper.lite.backup.BackupResult;
import com.mobile.backuper.lite.util.StorageMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

// The backup actions wait for a mounted, writable sdcard, as the system's broadcasts tell it
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

   @Test
   public void actionsFollowTheStorageBroadcasts() throws Exception {
      Device.start();
      Device.install(Device.PACKAGE, "Test app", 0);
      Context app = RuntimeEnvironment.getApplication();
      StorageMonitor.setContext(app);
      BackupManager manager = new BackupManager(app, Device.backupDir().getPath());
      // The .data file alone makes one backup appear, which gives an item to pass to each action.
      Device.write(new File(Device.backupDir(), Device.PACKAGE + ".data"), "zip");
      BackupItem item = (BackupItem)manager.getBackups(false).get(0);

      broadcast(app, Environment.MEDIA_REMOVED, Intent.ACTION_MEDIA_REMOVED);
      // With the sdcard removed, the same call that found one backup now returns an empty list.
      assertEquals(0, manager.getBackups(false).size());
      // Each of the five actions returns the same STORAGE_NOT_AVAILABLE result rather than trying
      // the files.
      assertEquals(BackupResult.STORAGE_NOT_AVAILABLE, manager.backupApk(item));
      assertEquals(BackupResult.STORAGE_NOT_AVAILABLE, manager.backupData(item));
      assertEquals(BackupResult.STORAGE_NOT_AVAILABLE, manager.installApk(item));
      assertEquals(BackupResult.STORAGE_NOT_AVAILABLE, manager.deleteApk(item));
      assertEquals(BackupResult.STORAGE_NOT_AVAILABLE, manager.deleteData(item));

      broadcast(app, Environment.MEDIA_MOUNTED, Intent.ACTION_MEDIA_MOUNTED);
      assertEquals(1, manager.getBackups(false).size());
   }

   // the state changes and the system tells it, naming the sdcard as the intent's data
   private static void broadcast(Context app, String state, String action) {
      // The state is set before sending, so whatever reads Environment on receipt sees the new
      // state.
      ShadowEnvironment.setExternalStorageState(state);
      app.sendBroadcast(new Intent(action, Uri.fromFile(Environment.getExternalStorageDirectory())));
      // Broadcasts are delivered on the main looper, so idling it runs the receivers before the
      // test goes on.
      shadowOf(Looper.getMainLooper()).idle();
   }
}
