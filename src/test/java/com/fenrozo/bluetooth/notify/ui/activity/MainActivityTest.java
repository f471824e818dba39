/*
 * Tests MainActivity's listener-access prompt, its button that connects to the saved watch, and a
 * second button whose work runs on threads tied to the page's lifetime. Without listener access
 * the page asks for it and closes when the user refuses. With access granted through the secure
 * setting, the tests press buttons and wait on TestWatch for the link and the toasts.
 * screenThreads finds the page's background threads by looking for frames from MainActivity's
 * nested classes in the stack of every live thread.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;

import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.TestWatch;
import com.fenrozo.bluetooth.notify.service.NotificationMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestWatch.reset();
    }

    @Test
    public void withoutNotificationAccessItAsksOrExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.notifi_read_permission), shadowOf(dialog).getTitle().toString());
        // The negative button refuses access and closes the page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestWatch.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void buttonsConnectToTheSavedWatchOrToastWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitor.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a saved watch, the button only shows a toast.
        main.findViewById(R.id.btn_ble_client).performClick();
        assertEquals("设备未连接!", TestWatch.toast());

        TestWatch.saved();
        main.findViewById(R.id.btn_ble_client).performClick();
        // With a saved watch the same button connects; the result toast comes from another thread,
        // so the looper is idled up to 100 times until it shows.
        TestWatch.waitUntilConnected();
        for (int i = 0; i < 100 && !"发送成功!".equals(TestWatch.toast()); i++) {
            TestWatch.idle();
        }
        assertEquals("发送成功!", TestWatch.toast());
        assertTrue(App.getApp().isConnected());
    }

    @Test
    public void theSendLoopEndsWithTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitor.class.getName());
        TestWatch.saved();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This button starts a loop on a background thread; 100 ms of real time lets the loop
        // start.
        main.findViewById(R.id.btn_bt_client).performClick();
        TestWatch.sleep(100);
        assertEquals(1, screenThreads());

        // Destroying the page must end the loop; 700 ms gives the thread time to notice and exit.
        controller.pause().stop().destroy();
        TestWatch.sleep(700);
        // The last connect's status reaches the main thread.
        TestWatch.idle();
        assertEquals(0, screenThreads());
    }

    /** Live threads that run one of MainActivity's loops. */
    private static int screenThreads() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Any frame from a class nested in MainActivity marks the thread, and the break
                // counts each thread only once.
                if (frame.getClassName().startsWith(MainActivity.class.getName() + "$")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
