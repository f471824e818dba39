package com.fenrozo.bluetooth.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fenrozo.bluetooth.notify.bt.BtClient;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.UUID;

/**
 * The watch for the tests: a Robolectric Bluetooth device whose SPP socket shows what was sent.
 */
public class TestWatch {
    public static final String ADDRESS = "00:11:22:AA:BB:CC";

    public static BluetoothDevice device(int bondState) {
        // Each call sets the bond state again on the device for ADDRESS.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /**
     * A bonded watch saved as the linked device, as the scan page leaves it.
     */
    public static BluetoothDevice saved() {
        CacheDiskUtils.getInstance().put("LINKED_DEVICE_KEY", ADDRESS);
        return device(BluetoothDevice.BOND_BONDED);
    }

    /**
     * The socket Robolectric hands out for the device (one for all devices in a test).
     */
    public static BluetoothSocket socket() throws IOException {
        // Any UUID works, since one socket serves all devices in a test.
        return device(BluetoothDevice.BOND_BONDED).createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    public static void connectSaved() {
        BtClient.getInstance().connect(saved());
        waitUntilConnected();
    }

    public static void waitUntilConnected() {
        // Polls up to 1000 times at 10 ms, about 10 s, because the connection is made on another
        // thread.
        for (int i = 0; i < 1000 && !BtClient.getInstance().isConnected(device(BluetoothDevice.BOND_BONDED)); i++) {
            sleep(10);
        }
        assertTrue(BtClient.getInstance().isConnected(device(BluetoothDevice.BOND_BONDED)));
        idle();
    }

    /**
     * What the app has written to the watch so far.
     */
    public static String sent() throws IOException {
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        // Reads only the bytes available so far, so the call never blocks waiting for more.
        byte[] bytes = new byte[sink.available()];
        int n = sink.read(bytes);
        // read gives -1 when nothing is left, and Math.max turns that into an empty string.
        return new String(bytes, 0, Math.max(n, 0));
    }

    /**
     * Runs the main thread's due work, after the background threads had a moment to post theirs.
     */
    public static void idle() {
        // A real sleep, since background threads run in real time while the main looper is paused.
        sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Closes the link, so no test starts connected.
     */
    public static void reset() {
        BtClient.getInstance().close();
        CacheDiskUtils.getInstance().remove("LINKED_DEVICE_KEY");
    }

    /**
     * The latest toast's text; utilcode's toasts carry it in their own view.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Falls back to the shadow's text when the toast has no view, or its view has no
        // android.R.id.message.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
