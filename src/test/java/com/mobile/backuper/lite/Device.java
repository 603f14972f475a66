package com.mobile.backuper.lite;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.backuper.lite.backup.BackupItem;
import com.mobile.backuper.lite.util.FileUtils;
import com.mobile.backuper.lite.util.StorageMonitor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

// Test helper: the device's state at the start of a test, its apps, and driving the main screen
final class Device {

   // the package that tests give to the device and write under /data for
   static final String PACKAGE = "com.mobile.backuper.lite.testapp";

   // a real APK archive: the one the build makes of the app's resources
   static final File APK = new File("target/resources.ap_");

   /**
    * Counts tasks handed to the executor that have not finished yet. finishTasks waits for it to
    * drop to zero.
    */
   private static final AtomicInteger running = new AtomicInteger();


   // mounts the sdcard and starts each test like a new process
   static void start() throws Exception {
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      // StorageMonitor outlives one test's application: drop the receiver it registered there
      Field receiver = StorageMonitor.class.getDeclaredField("receiver");
      receiver.setAccessible(true);
      receiver.set(StorageMonitor.getInstance(), null);
      AppPrefs.setContext(RuntimeEnvironment.getApplication());
      // tasks still run on a real thread; counting them tells when their work is done
      ShadowPausedAsyncTask.overrideExecutor(task -> {
         // This is raised before the task goes to the pool, so finishTasks never sees zero while a
         // task is queued but not yet started.
         running.incrementAndGet();
         AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
               task.run();
            } finally {
               // This is in finally so a task that throws still counts as done; otherwise
               // finishTasks would wait forever.
               running.decrementAndGet();
            }
         });
      });
   }

   // waits for the tasks and runs what they hand to the main thread, until nothing is left
   static void finishTasks() throws InterruptedException {
      // Work run on the main thread may start new tasks, and tasks post back to the main thread,
      // so this repeats until both the counter and the looper are empty.
      do {
         while(running.get() > 0) {
            Thread.sleep(5);
         }

         shadowOf(Looper.getMainLooper()).idle();
      } while(running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
   }

   static MainActivity startMain() throws InterruptedException {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      finishTasks();
      return activity;
   }

   static BaseDataFragment page(MainActivity activity, int position) {
      return (BaseDataFragment)((BackupPagerAdapter)activity.viewPager.getAdapter()).getItem(position);
   }

   static ListView list(BaseDataFragment page) {
      return (ListView)page.getView().findViewById(R.id.list);
   }

   static void tapRow(BaseDataFragment page, int position) {
      ListView list = list(page);
      // getChildAt counts the rows on screen, so the position matches the adapter only while the
      // list shows its first row at the top.
      list.performItemClick(list.getChildAt(position), position, position);
   }

   // the views of a row as the list shows it
   static AppItemHolder row(BaseDataFragment page, int position) {
      return (AppItemHolder)list(page).getChildAt(position).getTag();
   }

   static String label(BaseDataFragment page, int position) {
      return ((BackupItem)page.adapter.getItem(position)).getLabel();
   }

   // selects every row of the page, presses the button, and returns the result dialog's message once it is closed
   static String runAction(MainActivity activity, int position, int button) throws Exception {
      BaseDataFragment page = page(activity, position);
      // The action works on the selected rows, so everything is selected before the button is
      // pressed.
      page.setSelectAll(true);
      page.getView().findViewById(button).performClick();
      finishTasks();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      String message = ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
      // Closing the dialog may start more work, such as a refresh, so the tasks are finished again
      // before the check.
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      finishTasks();
      assertFalse(dialog.isShowing());
      return message;
   }

   static void install(String packageName, String label, int flags) {
      PackageInfo info = new PackageInfo();
      info.packageName = packageName;
      // A fixed update time; the tests check only the format of the date shown.
      info.lastUpdateTime = 1000L;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = packageName;
      info.applicationInfo.nonLocalizedLabel = label;
      info.applicationInfo.flags = flags;
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
   }

   // removes what a test wrote for PACKAGE under /data, and the folders it made there if left empty
   static void removeData() {
      FileUtils.deleteRecursively(new File("/data/data/" + PACKAGE));
      new File("/data/app/" + PACKAGE + "-1.apk").delete();
      new File("/data/app/" + PACKAGE + "-2.apk").delete();
      // A folder that still holds files is not deleted, so these go innermost first and stay only
      // where something else is left.
      new File("/data/data").delete();
      new File("/data/app").delete();
      new File("/data").delete();
   }

   static File backupDir() {
      return new File(AppPrefs.getInstance().getBackupPath());
   }

   static File write(File file, String text) throws Exception {
      // Makes any missing parent folders so a test can write a file at any depth.
      file.getParentFile().mkdirs();
      try(FileOutputStream out = new FileOutputStream(file)) {
         out.write(text.getBytes("UTF-8"));
      }
      return file;
   }
}
