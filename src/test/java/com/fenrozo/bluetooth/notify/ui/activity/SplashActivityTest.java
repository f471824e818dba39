/*
 * Checks SplashActivity's start-up path. It starts NotificationMonitor, shows a fade of at least 3
 * s and asks for five permissions with request code 111. On the answer it either starts call and
 * SMS listening in CoreService and opens HomeActivity, or it closes. setUp builds the CoreService
 * the application started, so its status getters show what the splash did. setUp only creates the
 * activity, and each test drives the rest of its lifecycle or feeds it a permission result.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.fenrozo.bluetooth.notify.service.CoreService;
import com.fenrozo.bluetooth.notify.service.NotificationMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The five permissions, in the order the result arrays below follow.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};

    private Application mApp;
    private CoreService mCoreService;
    private ActivityController<SplashActivity> mController;
    private SplashActivity mSplash;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // App started CoreService; the host creates it.
        assertEquals(CoreService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
        mCoreService = Robolectric.buildService(CoreService.class).create().get();
        mController = Robolectric.buildActivity(SplashActivity.class).create();
        mSplash = mController.get();
    }

    @Test
    public void fadesForThreeSecondsThenAsksForThePermissions() {
        // By the time the splash has been created, the monitor has been started.
        assertEquals(NotificationMonitor.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
        long start = SystemClock.uptimeMillis();
        // Robolectric runs the fade to its end while the screen is shown.
        mController.start().resume().visible();
        // The fade takes at least 3000 ms of clock time before the permission request.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        ShadowActivity.PermissionsRequest request = shadowOf(mSplash).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        assertFalse(mSplash.isFinishing());
    }

    @Test
    public void grantedStartsCallAndSmsListeningAndOpensHome() {
        shadowOf(mApp).grantPermissions(PERMISSIONS);
        // 0 is PERMISSION_GRANTED, here given for every entry.
        mSplash.onRequestPermissionsResult(111, PERMISSIONS, new int[]{0, 0, 0, 0, 0});

        assertTrue(mCoreService.getCallServiceStatus());
        assertTrue(mCoreService.getSmsServiceStatus());
        Intent next = shadowOf(mSplash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mSplash.isFinishing());
    }

    @Test
    public void refusedClosesTheApp() {
        // -1 is PERMISSION_DENIED; refusing only the location permission is enough to close the
        // app without starting call listening or opening Home.
        mSplash.onRequestPermissionsResult(111, PERMISSIONS, new int[]{0, 0, -1, 0, 0});

        assertTrue(mSplash.isFinishing());
        assertFalse(mCoreService.getCallServiceStatus());
        assertNull(shadowOf(mSplash).getNextStartedActivity());
    }
}
