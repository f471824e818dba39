package xfkj.fitpro.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

/**
 * FitPro's notification listener: the component through which MusicControl may read the active
 * media sessions. Each posted or removed notification is told to the app's receivers as
 * "notify_posted" or "notify_removed".
 */
public class NotifyService extends NotificationListenerService {

    private static final String TAG = "NotifyService";

    public static final String ACTION_POSTED = "notify_posted";
    public static final String ACTION_REMOVED = "notify_removed";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "onNotificationPosted: " + sbn.getPackageName());
        // setPackage keeps the broadcast inside this app. Only the event is sent, without the
        // notification itself.
        sendBroadcast(new Intent(ACTION_POSTED).setPackage(getPackageName()));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG, "onNotificationRemoved: " + sbn.getPackageName());
        sendBroadcast(new Intent(ACTION_REMOVED).setPackage(getPackageName()));
    }
}
