/*
 * Checks the main screen: two tabs bound to a two-page ViewPager, the Installed list sorted by
 * label with backup icons, selection through row taps and the select-all box, and the menu item
 * that shows system apps. setUp installs two user apps in reverse alphabetical order and one app
 * flagged as a system app. This lets each test see the sorting and the system-app filter.
 * Device.finishTasks runs pending work before the assertions read the pages.
 */
package com.mobile.backuper.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

// The start, tabs, the installed apps and their selection, system apps
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

   @Before
   public void setUp() throws Exception {
      Device.start();
      Device.install("test.zeta", "Zeta", 0);
      Device.install("test.alpha", "Alpha", 0);
      // FLAG_SYSTEM keeps this app off both lists until system apps are shown.
      Device.install("test.system", "System", ApplicationInfo.FLAG_SYSTEM);
   }

   @Test
   public void startsWithBothTabsAndPages() throws Exception {
      MainActivity activity = Device.startMain();

      assertEquals("Installed", activity.firstTab.getText().toString());
      assertEquals("Backups", activity.secondTab.getText().toString());
      assertTrue(activity.firstTab.isChecked());
      // One page per tab: index 0 is the Installed list and index 1 the Backups list.
      assertEquals(2, activity.viewPager.getAdapter().getCount());
      assertTrue(Device.page(activity, 0) instanceof InstalledAppsFragment);
      assertTrue(Device.page(activity, 1) instanceof BackupsFragment);
      assertNotNull(Device.page(activity, 0).getView());
      assertNotNull(Device.page(activity, 1).getView());
   }

   @Test
   public void tabsAndSwipesSwitchPages() throws Exception {
      MainActivity activity = Device.startMain();

      // Clicking a tab moves the pager and clears the other tab's check, in both directions.
      activity.secondTab.performClick();
      assertEquals(1, activity.viewPager.getCurrentItem());
      assertFalse(activity.firstTab.isChecked());
      activity.firstTab.performClick();
      assertEquals(0, activity.viewPager.getCurrentItem());
      assertFalse(activity.secondTab.isChecked());
      // a swipe selects the page as setCurrentItem does
      activity.viewPager.setCurrentItem(1);
      assertTrue(activity.secondTab.isChecked());
      assertFalse(activity.firstTab.isChecked());
   }

   @Test
   public void listsInstalledAppsSortedWithTheirBackupState() throws Exception {
      // A file named after the package in the backup folder marks Zeta as backed up; its contents
      // are not a real zip.
      Device.write(new File(Device.backupDir(), "test.zeta.data"), "zip");
      MainActivity activity = Device.startMain();

      BaseDataFragment page = Device.page(activity, 0);
      // Only the two user apps are listed, with Alpha before Zeta although Zeta was installed
      // first.
      assertEquals(2, page.adapter.getCount());
      assertEquals("Alpha", Device.label(page, 0));
      assertEquals("Zeta", Device.label(page, 1));
      AppItemHolder alpha = Device.row(page, 0);
      AppItemHolder zeta = Device.row(page, 1);
      assertEquals("Alpha", alpha.nameView.getText().toString());
      // The date must read as two digits, a dash, two digits, a dash, four digits, then hours and
      // minutes.
      assertTrue(alpha.dateView.getText().toString().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
      // Alpha has no backup, so its status icon keeps its space but is hidden, while Zeta shows
      // both icons.
      assertEquals(View.INVISIBLE, alpha.statusIcon.getVisibility());
      assertEquals(View.VISIBLE, zeta.statusIcon.getVisibility());
      assertEquals(View.VISIBLE, zeta.arrowIcon.getVisibility());
   }

   @Test
   public void tapsAndSelectAllFollowTheSelection() throws Exception {
      MainActivity activity = Device.startMain();
      BaseDataFragment page = Device.page(activity, 0);

      // Trace: the first tap selects 1 of 2 and the box stays clear. The second tap selects all 2
      // and checks the box. Tapping row 1 again leaves 1 selected and clears the box.
      Device.tapRow(page, 0);
      assertEquals("1 selected", page.selectedCountView.getText().toString());
      assertFalse(page.selectAllBox.isChecked());
      Device.tapRow(page, 1);
      assertEquals("2 selected", page.selectedCountView.getText().toString());
      assertTrue(page.selectAllBox.isChecked());
      Device.tapRow(page, 1);
      assertFalse(page.selectAllBox.isChecked());

      // The box is driven by touch events, and checking it selects every listed app while clearing
      // it selects none, with the count text following both ways.
      touch(page.selectAllBox);
      assertTrue(page.selectAllBox.isChecked());
      assertEquals(2, page.adapter.getSelectedItems().size());
      assertEquals("2 selected", page.selectedCountView.getText().toString());
      touch(page.selectAllBox);
      assertFalse(page.selectAllBox.isChecked());
      assertEquals(0, page.adapter.getSelectedItems().size());
      assertEquals("0 selected", page.selectedCountView.getText().toString());
   }

   @Test
   public void showSystemAppsListsThemOnBothPages() throws Exception {
      // A backup file for the system app, hidden on the Backups page until system apps are shown.
      Device.write(new File(Device.backupDir(), "test.system.data"), "zip");
      MainActivity activity = Device.startMain();
      assertEquals(2, Device.page(activity, 0).adapter.getCount());
      assertEquals(0, Device.page(activity, 1).adapter.getCount());

      // clickMenuItem returns true only when the activity handled the item.
      assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_system));
      // Both lists reload after the menu item, so the pending tasks must finish before they are
      // counted.
      Device.finishTasks();
      // With three apps, System sorts between Alpha and Zeta at index 1, and it is the only backup
      // on page 1.
      assertEquals(3, Device.page(activity, 0).adapter.getCount());
      assertEquals("System", Device.label(Device.page(activity, 0), 1));
      assertEquals("System", Device.label(Device.page(activity, 1), 0));
   }

   /**
    * Sends a down then an up event at (1, 1) with zero times, then runs the work they started.
    */
   private static void touch(View view) throws Exception {
      view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
      Device.finishTasks();
   }
}
