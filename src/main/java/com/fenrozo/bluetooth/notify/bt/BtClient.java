package com.fenrozo.bluetooth.notify.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.fenrozo.bluetooth.notify.event.BtConnectStatus;
import com.fenrozo.bluetooth.notify.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * The phone's side of the SPP link: connects to the watch's serial port service.
 */
public class BtClient extends BtBase {
    private static final String TAG = "BtClient";
    /**
     * The one instance is made when the class loads, so every caller shares a single link.
     */
    private static final BtClient sInstance = new BtClient();

    private BtClient() {
    }

    public static BtClient getInstance() {
        return sInstance;
    }

    /**
     * Opens an RFCOMM socket to the device's SPP service off the main thread, replacing a link to
     * another device, and posts the outcome as a BtConnectStatus. A link already up is kept.
     */
    public void connect(final BluetoothDevice device) {
        // socket.connect blocks until it connects or fails, so it must run off the main thread.
        Util.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected(device)) {
                    open(device);
                }
                // Posted in every case, also when the link was already up or the connect failed;
                // receivers read the outcome from isConnected.
                EventBus.getDefault().post(new BtConnectStatus());
            }
        });
    }

    private void open(BluetoothDevice device) {
        // Any earlier link is dropped without its own post; the single post in connect covers both
        // changes.
        closeSocket();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothSocket socket = null;
        try {
            if (adapter != null) {
                // Discovery slows a connect down, so it is stopped first.
                adapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            onSocketConnected(device, socket);
            Log.i(TAG, "connected: " + device.getAddress());
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect failed: " + device.getAddress(), e);
            // A socket that was created but failed to connect is closed here, since it was never
            // recorded.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
