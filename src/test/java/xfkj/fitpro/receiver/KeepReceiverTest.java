/*
 * Checks that a broadcast with the restart action makes the already registered receiver start
 * BleService, and that a different action in the same namespace starts nothing. Services started
 * during launch are cleared first, and the looper is idled after each broadcast so it is delivered
 * before the queue is read.
 */
package xfkj.fitpro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xfkj.fitpro.service.BleService;

@RunWith(RobolectricTestRunner.class)
public class KeepReceiverTest {

    @Test
    public void restartBroadcastStartsTheBleService() {
        Application app = RuntimeEnvironment.getApplication();
        // App started CoreService and registered the receiver.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent("com.my.keeplive.restart"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BleService.class.getName(), started.getComponent().getClassName());

        app.sendBroadcast(new Intent("com.my.keeplive.other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
