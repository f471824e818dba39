/*
 * Schedules, repeats and cancels alarms that fire a broadcast with the action "setAlarmAction",
 * and handles that broadcast in a static receiver that starts the notify service and queries the
 * BLE connection state. Each scheduling method gets the AlarmManager through getAlarmManager,
 * which registers the receiver first. It then wraps the same action-only intent in a PendingIntent
 * keyed by mWhat. Because the intent is identical, mWhat is what tells alarms apart: scheduling
 * again with the same mWhat replaces the earlier alarm, and cancelAlarmBroadcast(mWhat) stops it.
 * Two helpers check and request the exact-alarm permission on Android 12 and later.
 */
package xfkj.fitpro.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.bluetooth.BleManager;

public class AlarmManagers {

    public static final String alarmAction = "setAlarmAction";

    private static final String TAG = "AlarmManagers";

    /**
     * Passes AlarmReceiver to the registration helper on every call, so each schedule or cancel
     * also goes through receiver registration with the application context.
     */
    public static AlarmManager getAlarmManager() {
        regAlarmReceiver(true);
        return (AlarmManager) MyApplication.getContext().getSystemService(Context.ALARM_SERVICE);
    }

    public static void sendAlarmBroadcast(int mWhat, int type, long triggerAtMillis) {


        AlarmManager alarmManager = getAlarmManager();
        Intent intent = new Intent();
        intent.setAction(alarmAction);

        PendingIntent pendingIntent = null;
        // From Android 12 (S) a PendingIntent must state its mutability or creation throws, so
        // FLAG_IMMUTABLE is added. FLAG_UPDATE_CURRENT keeps one PendingIntent per request code.
        // Older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), mWhat, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), mWhat, intent, 0);

        // The type sets the clock for triggerAtMillis, e.g. with an elapsed-realtime type it is a
        // time since boot, not a delay from now.
        alarmManager.set(type, triggerAtMillis, pendingIntent);
    }

    public static void cancelAlarmBroadcast(int mWhat) {


        AlarmManager alarmManager = getAlarmManager();
        Intent intent = new Intent();
        intent.setAction(alarmAction);

        PendingIntent pendingIntent = null;
        // Cancel only finds the alarm if this PendingIntent matches the scheduled one, with the
        // same action and request code mWhat. An alarm set with another mWhat keeps running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), mWhat, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), mWhat, intent, 0);

        alarmManager.cancel(pendingIntent);

    }


    public static void sendRepeatAlarmBroadcast(int mWhat, int type, long triggerAtMillis, long intervalMillis) {


        AlarmManager alarmManager = getAlarmManager();
        Intent intent = new Intent();
        intent.setAction(alarmAction);

        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), mWhat, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), mWhat, intent, 0);


        // intervalMillis is the period between repeats after the first trigger. Since Android 4.4,
        // repeating alarms may be delivered inexactly.
        alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, pendingIntent);

    }


    //需要先注册
    public static void regAlarmReceiver(boolean isReg) {
        // With isReg false the receiver is unregistered, and Context.unregisterReceiver throws
        // IllegalArgumentException if it is not registered at that moment.
        if (isReg) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(alarmAction);
            RegisterReceiverHelper.registerReceiver(MyApplication.getContext(), AlarmReceiver, filter);
        } else
            MyApplication.getContext().unregisterReceiver(AlarmReceiver);
    }

    private static BroadcastReceiver AlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(alarmAction)) {
                MyApplication.Logdebug(TAG, "监听闹铃定时广播--action-->" + action);
                // Every alarm firing starts the notify service first, then asks BleManager for the
                // connected state.
                MyApplication.startNotifyService(context);
                BleManager.getInstance().getConnetedBleState();
            }
        }
    };

    public static boolean hasRequirePermission() {
        AlarmManager alarmManager = (AlarmManager) Utils.getApp().getSystemService(Context.ALARM_SERVICE);
        // canScheduleExactAlarms exists only from Android 12. Before that, exact alarms need no
        // user grant, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        } else
            return true;
    }

    public static void requireAlarmPermission() {
        // Opens the system screen where the user can allow exact alarms for this package, named by
        // the "package:" URI. No result comes back here, so hasRequirePermission has to be called
        // again to learn the outcome.
        Uri uri = Uri.parse("package:" + AppUtils.getAppPackageName());
        ActivityUtils.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri));
    }
}
