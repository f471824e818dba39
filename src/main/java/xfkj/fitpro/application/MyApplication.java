/*
 * Supplies a Context through utilcode's Utils, starts NotifyService and posts notifications.
 * sendChatMsg creates the high-importance channel on Android O and later. It then posts a
 * notification whose tap opens target in a new task. The notification is keyed by id, so posting
 * the same id again replaces the earlier notification and its PendingIntent.
 */
package xfkj.fitpro.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.service.NotifyService;

/**
 * FitPro's static helpers over the one application of the app (utilcode's Utils.getApp()); this
 * class is no application of its own.
 */
public class MyApplication {

    private static final String TAG = "MyApplication";

    private static final String CHAT_CHANNEL_ID = "chat_msg";

    public static Context getContext() {
        // Depends on Utils.init having run, as it does in App.onCreate.
        return Utils.getApp();
    }

    public static void Logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void startNotifyService(Context context) {
        Log.i(TAG, "startNotifyService");
        context.startService(new Intent(context, NotifyService.class));
    }

    /**
     * Posts notification id with the app name as title and text as content; tapping it opens
     * target. An ongoing one cannot be swiped away.
     */
    public static void sendChatMsg(int id, String text, Class<?> target, boolean isOngoing) {
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Recreating an existing channel id does not change its
        // importance, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHAT_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, target);
        // The context is the application rather than an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as the request code, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes a reused one, and Android 12 and later require an explicit
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel is the opposite of ongoing: a normal notification disappears when tapped,
        // while an ongoing one stays.
        Notification notification = new NotificationCompat.Builder(context, CHAT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_small)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(isOngoing)
                .setAutoCancel(!isOngoing)
                .build();
        // Posting an id that is already shown replaces that notification in place.
        manager.notify(id, notification);
    }
}
