/*
 * Checks that the app-list page shows every launcher activity known to the package manager, marks
 * rows whose packages are already in NotificationUtil's package list as checked, and adds or
 * removes a package from that list when its row is clicked. Fake launcher entries are registered
 * with Robolectric's package manager shadow before the activity is built, since the page reads
 * them at setup. The package list is shared static state, so tearDown restores it after each test.
 */
package com.fenrozo.bluetooth.notify.ui.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.util.NotificationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationAppListActivityTest {

    /**
     * Undoes what the toggle test does to the shared list: it drops the package that was added and
     * re-adds the one that was removed. The contains guard keeps a run that never removed it from
     * getting a duplicate.
     */
    @After
    public void tearDown() {
        NotificationUtil.getPkgNames().remove("com.example.notes");
        if (!NotificationUtil.getPkgNames().contains("com.whatsapp")) {
            NotificationUtil.getPkgNames().add("com.whatsapp");
        }
    }

    /**
     * Registers pkg as a MAIN/LAUNCHER activity. The label goes in nonLocalizedLabel so no
     * resources are needed, and it is the text that position() later matches.
     */
    private static void addLauncherApp(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void togglesTheForwardedPackages() {
        addLauncherApp("com.whatsapp", "WhatsApp");
        addLauncherApp("com.example.notes", "Notes");
        NotificationAppListActivity page = Robolectric.buildActivity(NotificationAppListActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_apps);
        // This app's own launcher entry is listed too.
        assertEquals(3, list.getCount());
        int whatsApp = position(list, "WhatsApp");
        int notes = position(list, "Notes");
        assertTrue(list.isItemChecked(whatsApp));
        assertFalse(list.isItemChecked(notes));

        list.performItemClick(null, notes, notes);
        assertTrue(NotificationUtil.getPkgNames().contains("com.example.notes"));
        list.performItemClick(null, whatsApp, whatsApp);
        assertFalse(NotificationUtil.getPkgNames().contains("com.whatsapp"));
    }

    /**
     * Finds a row by its item, which is the label string, and throws an AssertionError naming the
     * label instead of returning -1, so a missing entry fails clearly.
     */
    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(label + " not listed");
    }
}
