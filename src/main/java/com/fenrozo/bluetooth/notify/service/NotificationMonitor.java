/*
 * Listens for posted notifications and forwards some of them over Bluetooth. A notification is
 * forwarded only while the client is connected to the app's remote device and only when its
 * package is in NotificationUtil.getPkgNames(). Each one is sent as a single text frame: "ATMNMI,"
 * then the app name, the post time as yyyyMMddHHmmss, the body's byte length and the body. The
 * body is the notification's main text, or empty when there is none, cut to at most 150 bytes by
 * filterTooLongData. CoreService restarts this listener when it finds it not running.
 */
package com.fenrozo.bluetooth.notify.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.util.NotificationUtil;

import java.text.SimpleDateFormat;

public class NotificationMonitor extends NotificationListenerService {

    private BtClient mClient;

    private final String TAG = NotificationMonitor.class.getSimpleName();


    @Override
    public void onCreate() {
        super.onCreate();
        // The client is looked up once here, before any notification callback uses it.
        mClient = BtClient.getInstance();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        if (sbn == null) {
            return;
        }
        String pkgName = sbn.getPackageName();
        Log.i(TAG, "packageName:" + pkgName);

        if (!mClient.isConnected(App.getApp().getRemoteDevice())
                || !NotificationUtil.getPkgNames().contains(pkgName)) {
            return;
        }

        String appName = AppUtils.getAppName(pkgName);
        Bundle extras = sbn.getNotification().extras;
        // Styled text is a CharSequence, which getString would not return.
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        String content = text != null ? text.toString() : null;// 获取通知内容
        long when = sbn.getNotification().when;
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        // Trims to at most 150 bytes before framing, cutting only between whole characters.
        content = filterTooLongData(content.getBytes());
        // The length field counts bytes of the trimmed body, not characters: a body of "Hi" gives
        // 2, while two three-byte UTF-8 characters give 6.
        content = new StringBuilder().append("ATMNMI,").append(appName != null ? appName : "")
                .append(",").append(TimeUtils.millis2String(when, new SimpleDateFormat("yyyyMMddHHmmss")))
                .append(",").append(content.getBytes().length)
                .append(",").append(content).toString();

        mClient.sendMsg(content);
        Log.i(TAG, "send data:" + content);
    }

    private String filterTooLongData(byte[] data) {
        byte[] temp = data;
        // For example, 200 bytes of ASCII leave 150; input of 150 bytes or less is kept whole.
        if (data.length > 150) {
            Log.i(TAG, "data too lenght " + data.length);
            // end is the first byte dropped. For text made of one ASCII byte followed by
            // three-byte characters, data[150] is a third byte, so end falls to 148 and the ASCII
            // byte plus 49 characters are kept.
            int end = 150;
            // UTF-8 continuation bytes (10xxxxxx) belong to the character before: cut ahead of it.
            while ((data[end] & 0xC0) == 0x80) {
                end--;
            }
            temp = new byte[end];
            System.arraycopy(data, 0, temp, 0, end);
            Log.i(TAG, "max lenght " + temp.length);

        }
        // Decodes with the platform default charset, the same one getBytes used to encode.
        return new String(temp);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
