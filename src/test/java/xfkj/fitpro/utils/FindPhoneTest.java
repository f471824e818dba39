/*
 * Robolectric tests of FindPhone's ring-to-find behaviour, in the foreground and in the
 * background. Each test starts from a fresh singleton and no player, because setUp clears both
 * static fields by reflection. With a screen on top and the display off, findPhone is expected to
 * start playback, show one message dialog and take a wake lock that is let go within ten seconds;
 * pause then stops both. With no screen left, the same call plays and posts a notification that
 * opens SplashActivity, and shows no dialog.
 */
package xfkj.fitpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;


import com.fenrozo.bluetooth.notify.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.time.Duration;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.debug.LocalFunctionTestActivity;

@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Every data source is known to the shadow player as 60000 ms long with no preparation
        // delay, so preparing and starting succeed at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Constant.mediaPlayer = null;
        // Both static fields outlive a test, so they are cleared before each test to keep one
        // test's player or instance out of the next.
        Field instance = FindPhone.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void ringsShowsOneDialogWakesTheScreenAndPauseStopsIt() {
        // A resumed screen makes the app count as in the foreground, the case in which a dialog is
        // expected.
        Robolectric.buildActivity(LocalFunctionTestActivity.class).setup();
        PowerManager pm = (PowerManager) mApp.getSystemService(Context.POWER_SERVICE);
        // Reporting the display as off sets up the state in which a wake lock is expected to be
        // taken.
        shadowOf(pm).setIsInteractive(false);

        FindPhone.getInstance().findPhone();
        // A second call while ringing must not add a second dialog; the size check below expects
        // exactly 1.
        FindPhone.getInstance().findPhone();
        // Runs the work posted to the main thread, such as showing the dialog, before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Constant.mediaPlayer.isPlaying());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mApp.getString(R.string.finding_phone), shadowOf(dialog).getMessage().toString());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // In the foreground no notification is posted.
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // Moves the clock forward 10 s; by then the wake lock must have been released without any
        // further call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(wakeLock.isHeld());

        FindPhone.getInstance().pause();
        assertFalse(Constant.mediaPlayer.isPlaying());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inTheBackgroundNotifiesWithoutDialog() throws Exception {
        // utilcode counts started screens in a static tracker that outlives each test's app.
        Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = tracker.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field count = tracker.getDeclaredField("mForegroundCount");
        count.setAccessible(true);
        // Zeroed so that the screen below brings the count back to 0 when it stops, rather than to
        // whatever earlier tests left.
        count.setInt(instance.get(null), 0);
        // The app's last screen has closed: no live top screen, and the app is in the background.
        Robolectric.buildActivity(LocalFunctionTestActivity.class).setup().pause().stop().destroy();

        FindPhone.getInstance().findPhone();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Constant.mediaPlayer.isPlaying());
        // Null means no dialog was shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestDialog());
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(mApp.getString(R.string.finding_phone), shadowOf(notification).getContentText().toString());
        // getSavedIntent unwraps the PendingIntent, so this checks which screen tapping the
        // notification opens.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
