/*
 * Checks HomeActivity, the page that shows the watch link and the notification listener access. It
 * offers repair, unbind, find-watch, about and update actions. setUp installs UpdateServer and
 * answers null, which leads to no update dialog; the update tests give it JSON answers and count
 * its requests. The helpers build the page or click a view and then run pending main-looper work
 * with TestWatch.idle. TestWatch.connectSaved and TestWatch.reset set the watch link the page
 * reports.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.TestWatch;
import com.fenrozo.bluetooth.notify.service.NotificationMonitor;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        UpdateServer.install();
        // With a null answer the launch check shows nothing, as updateFailuresAreOnlyLogged
        // confirms.
        UpdateServer.answer(null);
    }

    @After
    public void tearDown() {
        TestWatch.reset();
    }

    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestWatch.idle();
        return home;
    }

    private void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        TestWatch.idle();
    }

    @Test
    public void statusMirrorsTheBondAndTheListenerAccess() {
        HomeActivity home = start();
        TextView connection = home.findViewById(R.id.tv_connection);
        SwitchButton notifySwitch = home.findViewById(R.id.switch_button);
        // With no link and no listener access, the label reads not_bond and the switch is
        // unchecked.
        assertEquals(home.getString(R.string.not_bond), connection.getText().toString());
        assertFalse(notifySwitch.isChecked());

        // Off: the switch goes straight to the listener settings.
        click(home, R.id.frm_swtich_notifi);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // A second page is built with listener access granted and the watch connected.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                mApp.getPackageName() + "/" + NotificationMonitor.class.getName());
        TestWatch.connectSaved();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        TestWatch.idle();
        assertEquals(home.getString(R.string.bonded), ((TextView) home.findViewById(R.id.tv_connection)).getText().toString());
        assertTrue(((SwitchButton) home.findViewById(R.id.switch_button)).isChecked());

        // On: the user confirms first.
        click(home, R.id.frm_swtich_notifi);
        // With access on, the click shows a confirm dialog and starts nothing until its positive
        // button is pressed.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestWatch.idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // The label follows a dropped link.
        TestWatch.reset();
        TestWatch.idle();
        assertEquals(home.getString(R.string.not_bond), ((TextView) home.findViewById(R.id.tv_connection)).getText().toString());
    }

    @Test
    public void aTapOnTheSwitchItselfOpensTheListenerSettings() {
        HomeActivity home = start();
        SwitchButton notifySwitch = home.findViewById(R.id.switch_button);
        // Centre of the switch in window coordinates, so the touch lands on the switch rather than
        // on the frame.
        int[] at = new int[2];
        notifySwitch.getLocationInWindow(at);
        float x = at[0] + notifySwitch.getWidth() / 2f;
        float y = at[1] + notifySwitch.getHeight() / 2f;
        // A down and an up 50 ms apart form a tap on the switch itself.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        TestWatch.idle();

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // Without listener access the switch does not turn on; the tap goes to the settings
        // instead.
        assertFalse(notifySwitch.isChecked());
    }

    @Test
    public void repairOpensTheScanPageWhileNotConnected() {
        HomeActivity home = start();
        // With no connected watch, repair opens the scan page.
        click(home, R.id.bt_repair);
        assertEquals(BtScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindAsksWaitsThreeSecondsThenForgetsTheWatch() {
        TestWatch.connectSaved();
        HomeActivity home = start();
        // While connected, the same button asks to unbind instead of opening the scan page.
        click(home, R.id.bt_repair);
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The unbind waits 3 s. At 2.9 s the link is still up; at 2.9 + 0.2 = 3.1 s it is closed,
        // the saved address is removed and the remote device is cleared.
        TestWatch.idleFor(2900);
        assertTrue(App.getApp().isConnected());
        TestWatch.idleFor(200);
        assertFalse(App.getApp().isConnected());
        assertNull(CacheDiskUtils.getInstance().getString("LINKED_DEVICE_KEY"));
        assertNull(App.getApp().getRemoteDevice());
    }

    @Test
    public void findWatchSendsItsCommandOnlyWhileConnected() throws Exception {
        HomeActivity home = start();
        click(home, R.id.tv_findwatch);
        // While not connected, the page toasts device_no_connect and sends nothing.
        assertEquals(home.getString(R.string.device_no_connect), TestWatch.toast());
        assertEquals("", TestWatch.sent());

        TestWatch.connectSaved();
        click(home, R.id.tv_findwatch);
        // Once connected, the find command goes out with a trailing newline.
        assertEquals("ATLUWH\n", TestWatch.sent());
    }

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        HomeActivity home = start();
        click(home, R.id.tv_about);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the started intent, as the system would build it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The version label reads V1.0(1); the update test below treats versionCode 1 from the
        // server as not newer.
        assertEquals("V1.0(1)", ((TextView) about.findViewById(R.id.tv_version_info)).getText().toString());
        about.findViewById(R.id.img_back).performClick();
        TestWatch.idle();
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateCheckOffersANewerVersionOnStartAndOnUpdate() {
        // versionCode 2 is newer, so the launch check offers an update with updateLog as the
        // dialog message.
        UpdateServer.answer("{\"versionCode\": 2, \"versionName\": \"1.1\", \"updateLog\": \"fixes\", \"apkUrl\": \"https://example.com/a.apk\"}");
        HomeActivity home = start();
        TestWatch.idle();
        assertEquals(1, UpdateServer.requests());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("fixes", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // Not newer: nothing is offered.
        UpdateServer.answer("{\"versionCode\": 1, \"versionName\": \"1.0\"}");
        click(home, R.id.tv_update);
        TestWatch.idle();
        assertEquals(1, UpdateServer.requests());
        // The latest dialog is still the dismissed one; a new offer would make this true.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void updateFailuresAreOnlyLogged() {
        HomeActivity home = start();
        TestWatch.idle();
        // The launch request is made, the null answer leads to no dialog, and the page stays open.
        assertEquals(1, UpdateServer.requests());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void updateIsSkippedOnTheGooglePlayChannel() throws Exception {
        // Flag 128 is PackageManager.GET_META_DATA, which makes metaData filled in.
        Bundle metaData = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(), 128).metaData;
        metaData.putString("CHANNEL", "google_play");
        // The changed metadata is written into Robolectric's mutable package info, so later
        // lookups by the app see the CHANNEL value.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).applicationInfo.metaData = metaData;
        start();
        TestWatch.idle();
        // With this channel, no update request is made at all.
        assertEquals(0, UpdateServer.requests());
    }
}
