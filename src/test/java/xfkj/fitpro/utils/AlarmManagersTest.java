/*
 * Tests AlarmManagers against Robolectric's alarm shadow: scheduling one-shot and repeating alarms
 * by id, cancelling by id, firing the remaining alarm, ignoring other actions, and the exact-alarm
 * permission check and its settings page. Firing delivers the alarm's broadcast to AlarmManagers'
 * receiver, whose effects are read from the started services and the BleManager log.
 */
package xfkj.fitpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import xfkj.fitpro.service.BleService;
import xfkj.fitpro.service.NotifyService;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagersTest {

    private Application mApp;
    private ShadowAlarmManager mAlarms;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // App started CoreService.
        shadowOf(mApp).clearStartedServices();
        mAlarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void schedulesRepeatsCancelsAndOnTheAlarmStartsNotifyServiceAndChecksTheLink() {
        // A running BLE service with its link up to the saved watch.
        shadowOf(mApp).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // A saved watch, a started BleService and a simulated GATT connection give the alarm
        // handler a live link, so its link check logs true.
        MySPUtils.setBluetoothAddress("00:11:22:33:44:66");
        ServiceController<BleService> ble = Robolectric.buildService(BleService.class).create().startCommand(0, 1);
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(watch).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED);

        AlarmManagers.sendAlarmBroadcast(1, AlarmManager.ELAPSED_REALTIME_WAKEUP, 5000);
        AlarmManagers.sendRepeatAlarmBroadcast(2, AlarmManager.RTC_WAKEUP, 1000, 60000);
        assertEquals(2, mAlarms.getScheduledAlarms().size());
        // Cancelling id 1 leaves only the repeating alarm, which peekNextScheduledAlarm returns
        // with the type, start time and interval passed in.
        AlarmManagers.cancelAlarmBroadcast(1);

        assertEquals(1, mAlarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(1000, alarm.getTriggerAtMs());
        assertEquals(60000, alarm.getIntervalMs());

        // Logs are cleared so that the BleManager line found below comes from the alarm and not
        // from setting up the link.
        ShadowLog.clear();
        mAlarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NotifyService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("BleManager").stream().anyMatch(l -> l.msg.equals("getConnetedBleState: true")));
        ble.destroy();
    }

    @Test
    public void foreignActionIsIgnored() throws Exception {
        // Registering sets the static AlarmReceiver field. The test reads it by reflection, calls
        // onReceive directly with an unrelated action, and unregisters at the end.
        AlarmManagers.regAlarmReceiver(true);
        Field field = AlarmManagers.class.getDeclaredField("AlarmReceiver");
        field.setAccessible(true);

        ((BroadcastReceiver) field.get(null)).onReceive(mApp, new Intent("otherAction"));

        assertNull(shadowOf(mApp).getNextStartedService());
        AlarmManagers.regAlarmReceiver(false);
    }

    @Test
    public void exactAlarmPermissionIsCheckedFromApi31AndRequestedOnItsPage() {
        // With exact alarms denied, the check reports false at the default SDK level but true at
        // SDK 30, so it applies only from API 31. SDK_INT is restored in finally so later code
        // sees the real level.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(AlarmManagers.hasRequirePermission());
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            assertTrue(AlarmManagers.hasRequirePermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // The request opens the exact-alarm settings action with a package: URI for this app.
        AlarmManagers.requireAlarmPermission();
        Intent page = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, page.getAction());
        assertEquals("package:" + mApp.getPackageName(), page.getDataString());
    }
}
