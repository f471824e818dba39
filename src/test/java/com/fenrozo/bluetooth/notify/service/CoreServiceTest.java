/*
 * Drives CoreService through Robolectric's service controller to check four behaviours. Its
 * polling work starts with a start command and ends after the static stop call. It restarts the
 * notification listener every 30 s until it is destroyed, and it reconnects a saved bonded watch
 * only while the scan page is not showing. Call and SMS listening follow the granted permissions.
 * setUp clears static and queued state left by earlier runs, and tearDown resets the watch link
 * and stops the service.
 */
package com.fenrozo.bluetooth.notify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.provider.Telephony;

import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.TestWatch;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.ui.activity.AboutActivity;
import com.fenrozo.bluetooth.notify.ui.activity.BtScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private Application mApp;
    private ServiceController<CoreService> mController;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // The application starts CoreService when it is created, so that intent is dropped here;
        // otherwise lastStartedService would return it instead of the intent a test caused.
        shadowOf(mApp).clearStartedServices();
        // After stopService, the next start command ends the service, as the first test shows;
        // tearDown calls stopService, so the flag is cleared here or the next test's service would
        // stop itself at once.
        CoreService.sShouldStopService = false;
        mController = Robolectric.buildService(CoreService.class);
    }

    @After
    public void tearDown() {
        TestWatch.reset();
        // Ends any polling work so a service from one test does not keep running into the next.
        CoreService.stopService();
    }

    @Test
    public void pollingWorkStartsWithTheServiceAndStops() {
        CoreService service = mController.create().startCommand(0, 1).get();
        // The arguments take the shape of onStartCommand's intent, flags and start id, matching
        // the command just sent with start id 1.
        assertTrue(service.isWorkRunning(null, 0, 1));

        CoreService.stopService();
        assertFalse(service.isWorkRunning(null, 0, 1));
        // Told to stop, the next start command ends the service instead of working.
        mController.startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.isWorkRunning(null, 0, 2));
    }

    @Test
    public void rechecksTheNotificationListenerEveryThirtySeconds() {
        // Grants listener access through the secure setting, in the package/class form used for
        // enabled listeners.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                mApp.getPackageName() + "/" + NotificationMonitor.class.getName());
        mController.create();
        // The first check runs right after creation, once queued main-looper work is run.
        TestWatch.idle();
        assertEquals(NotificationMonitor.class.getName(), lastStartedService());

        shadowOf(mApp).clearStartedServices();
        // Another 30 s of looper time brings the next check, which starts the monitor again.
        TestWatch.idleFor(30000);
        assertEquals(NotificationMonitor.class.getName(), lastStartedService());

        mController.destroy();
        shadowOf(mApp).clearStartedServices();
        TestWatch.idleFor(30000);
        // After destroy the repeat is cancelled, so 30 s more starts nothing.
        assertEquals(null, shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void reconnectsTheSavedBondedWatchButNotOnTheScanPage() {
        TestWatch.saved();
        // With the scan page built, reconnection is held back even though the saved watch is
        // bonded.
        Robolectric.buildActivity(BtScanActivity.class).setup();
        mController.create();
        TestWatch.idleFor(10000);
        // A real sleep gives any background connect time to finish before checking that it did not
        // happen.
        TestWatch.sleep(300);
        assertFalse(App.getApp().isConnected());

        Robolectric.buildActivity(AboutActivity.class).setup();
        // Once another page is on top, an attempt within the next 15 s connects.
        TestWatch.idleFor(15000);
        TestWatch.waitUntilConnected();
    }

    @Test
    public void callAndSmsListeningFollowTheirPermissions() {
        CoreService service = mController.create().get();
        service.startCallService();
        service.startSmsService();
        assertFalse(service.getCallServiceStatus());
        assertFalse(service.getSmsServiceStatus());

        // Until both permissions are granted, the start calls leave both statuses false and
        // register nothing.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        service.startCallService();
        service.startSmsService();
        assertTrue(service.getCallServiceStatus());
        assertTrue(service.getSmsServiceStatus());
        // SMS listening works through a receiver for the SMS received broadcast, which
        // stopSmsService unregisters.
        assertTrue(shadowOf(mApp).hasReceiverForIntent(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)));

        service.stopCallService();
        service.stopSmsService();
        assertFalse(service.getCallServiceStatus());
        assertFalse(service.getSmsServiceStatus());
        assertFalse(shadowOf(mApp).hasReceiverForIntent(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)));
    }

    private String lastStartedService() {
        // Consumes the next queued service intent, so each call sees a different one; it fails if
        // nothing was started.
        Intent intent = shadowOf(mApp).getNextStartedService();
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }
}
