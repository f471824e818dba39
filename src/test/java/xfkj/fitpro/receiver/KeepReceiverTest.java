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
    public void restartBroadcastStartsTheBleServiceUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        // App started CoreService.
        shadowOf(app).clearStartedServices();
        KeepReceiver receiver = new KeepReceiver(app);
        receiver.registerLeReceiver();

        app.sendBroadcast(new Intent("com.my.keeplive.restart"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BleService.class.getName(), started.getComponent().getClassName());

        receiver.unregisterLeReceiver();
        app.sendBroadcast(new Intent("com.my.keeplive.restart"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
