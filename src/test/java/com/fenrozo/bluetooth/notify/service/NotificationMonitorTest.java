/*
 * Feeds posted notifications straight into NotificationMonitor and reads what reaches the watch
 * through TestWatch.sent. A notification is forwarded only while the saved watch is connected, and
 * only from the package installed in setUp, not from another. It goes out as one comma-separated
 * line: a leading tag, the app's label, the post time as yyyyMMddHHmmss, the text's UTF-8 byte
 * count and the text. The text is cut so that it fits in 150 bytes.
 */
package com.fenrozo.bluetooth.notify.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.fenrozo.bluetooth.notify.TestWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorTest {
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Fixed post time, used both as the notification's when value and for the expected timestamp
     * field.
     */
    private static final long WHEN = 1700000000000L;

    private NotificationMonitor mMonitor;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        // nonLocalizedLabel gives the package a label without resources; the forwarded line
        // carries this label.
        info.applicationInfo.nonLocalizedLabel = "WeChat";
        shadowOf(app.getPackageManager()).installPackage(info);
        mMonitor = Robolectric.buildService(NotificationMonitor.class).create().get();
    }

    @After
    public void tearDown() {
        TestWatch.reset();
    }

    private void post(String pkg, CharSequence text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentText(text).setWhen(WHEN).build();
        // The post time also equals WHEN, so the timestamp field does not depend on when the test
        // runs.
        mMonitor.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0,
                notification, Process.myUserHandle(), WHEN));
    }

    @Test
    public void forwardsSelectedAppsWhileConnected() throws Exception {
        post(WECHAT, "hello");
        // Not connected yet, so nothing is sent.
        assertEquals("", TestWatch.sent());

        TestWatch.connectSaved();
        post("com.example.other", "hello");
        assertEquals("", TestWatch.sent());

        // Each of the two characters takes 3 UTF-8 bytes, which gives the length field 6.
        post(WECHAT, "你好");
        // Formatted in the default time zone, which the monitor's timestamp must match.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(WHEN));
        assertEquals("ATMNMI,WeChat," + time + ",6,你好", TestWatch.sent());

        // Many apps post styled text.
        SpannableString styled = new SpannableString("hi");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        post(WECHAT, styled);
        // The bold span does not reach the watch: only the characters are sent, with their 2-byte
        // length.
        assertEquals("ATMNMI,WeChat," + time + ",2,hi", TestWatch.sent());
    }

    @Test
    public void cutsTheTextTo150BytesBetweenCharacters() throws Exception {
        TestWatch.connectSaved();
        // 'a' plus 60 characters of 3 bytes each is 1 + 180 = 181 bytes, past the limit.
        StringBuilder text = new StringBuilder("a");
        for (int i = 0; i < 60; i++) {
            text.append('中');
        }
        post(WECHAT, text.toString());
        // The limit of 5 keeps any comma in the text inside the last field.
        String[] fields = TestWatch.sent().split(",", 5);
        // 1 + 3 * 49 bytes: the 50th Chinese character would end at byte 151.
        assertEquals("148", fields[3]);
        assertEquals(text.substring(0, 50), fields[4]);
        assertEquals(148, fields[4].getBytes(StandardCharsets.UTF_8).length);
    }
}
