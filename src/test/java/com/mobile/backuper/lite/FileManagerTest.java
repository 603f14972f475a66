package com.mobile.backuper.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Choosing the backup folder
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

   private File root;

   @Before
   public void setUp() throws Exception {
      Device.start();
      // The file manager opens here first, and a failed open stays here.
      this.root = Environment.getExternalStorageDirectory();
   }

   @Test
   public void listsFoldersSortedAndWalksThem() throws Exception {
      new File(this.root, "b/inner").mkdirs();
      new File(this.root, "a").mkdirs();
      // A plain file is not listed; only folders appear.
      Device.write(new File(this.root, "file.txt"), "x");
      FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();

      assertEquals(List.of("a", "b"), names(activity));
      // With no view to reuse and no parent, a new row is built.
      FileItemHolder row = (FileItemHolder)activity.fileAdapter.getView(0, null, null).getTag();
      assertEquals("a", row.nameView.getText().toString());
      // The date reads as two digits, two digits, four digits, then hours and minutes.
      assertTrue(row.dateView.getText().toString().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
      // Position 1 is "b" because the list is sorted by name.
      tap(activity, 1);
      assertEquals(List.of("inner"), names(activity));
      activity.onBackPressed();
      assertEquals(List.of("a", "b"), names(activity));
      // Back from a subfolder goes up one level; back at the root closes the activity.
      assertFalse(activity.isFinishing());
      activity.onBackPressed();
      assertTrue(activity.isFinishing());
   }

   @Test
   public void aFolderThatCantBeReadShowsAnError() throws Exception {
      File gone = new File(this.root, "gone");
      gone.mkdirs();
      FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
      // This is deleted after the list is built, so the row stays but opening it fails.
      gone.delete();

      tap(activity, 0);
      AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("Can't open folder", message(alert));
      assertEquals(this.root.getAbsolutePath(), activity.currentPath);
      alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      Device.finishTasks();
      assertFalse(alert.isShowing());
   }

   @Test
   public void newFolderIsMadeAndOpenedOrRefused() throws Exception {
      FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();

      CreateFolderDialog dialog = this.newFolder(activity, "made");
      assertFalse(dialog.isShowing());
      assertTrue(new File(this.root, "made").isDirectory());
      assertEquals(new File(this.root, "made").getAbsolutePath(), activity.currentPath);

      activity.onBackPressed();
      // The folder now exists, so the same name is refused and the dialog stays open for another
      // try.
      dialog = this.newFolder(activity, "made");
      assertTrue(dialog.isShowing());
      assertEquals("Can't create folder", message(ShadowAlertDialog.getLatestAlertDialog()));
      dialog.findViewById(R.id.btn_cancel).performClick();
      Device.finishTasks();
      assertFalse(dialog.isShowing());
   }

   @Test
   public void theSelectedFolderBecomesTheBackupFolder() throws Exception {
      Device.install(Device.PACKAGE, "Test app", 0);
      File chosen = new File(this.root, "chosen");
      // A backup in the chosen folder makes the Backups page list the app once that folder is in
      // use.
      Device.write(new File(chosen, Device.PACKAGE + ".data"), "zip");
      MainActivity main = Device.startMain();

      shadowOf(main).clickMenuItem(R.id.menu_backup_folder);
      Intent request = shadowOf(main).getNextStartedActivity();
      FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, request).setup().get();
      tap(activity, names(activity).indexOf("chosen"));
      shadowOf(activity).clickMenuItem(R.id.menu_select);
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      // The result is handed to the main activity by hand; it does not arrive on its own here.
      shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
      Device.finishTasks();

      assertEquals(chosen.getAbsolutePath(), AppPrefs.getInstance().getBackupPath());
      assertEquals("Test app", Device.label(Device.page(main, 1), 0));
   }

   private CreateFolderDialog newFolder(FileManagerActivity activity, String name) throws Exception {
      shadowOf(activity).clickMenuItem(R.id.menu_new_folder);
      // The newest dialog is the one the menu item just opened.
      CreateFolderDialog dialog = (CreateFolderDialog)ShadowDialog.getLatestDialog();
      dialog.nameInput.setText(name);
      dialog.findViewById(R.id.btn_ok).performClick();
      Device.finishTasks();
      return dialog;
   }

   private static void tap(FileManagerActivity activity, int position) {
      // The list is the first child of the content view. The item is clicked with a null view, so
      // the click must not depend on the view.
      ListView list = (ListView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
      list.performItemClick(null, position, position);
   }

   private static List<String> names(FileManagerActivity activity) {
      List<String> names = new ArrayList<String>();
      for(int i = 0; i < activity.fileAdapter.getCount(); i++) {
         names.add(((File)activity.fileAdapter.getItem(i)).getName());
      }
      return names;
   }

   private static String message(AlertDialog alert) {
      return ((TextView)alert.findViewById(android.R.id.message)).getText().toString();
   }
}
