package com.fenrozo.bluetooth.notify.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.fenrozo.bluetooth.notify.event.BtConnectStatus;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The SPP link to the watch: the open socket, writing text frames to it and closing it. Every
 * change of the link is posted as a BtConnectStatus.
 */
public abstract class BtBase {
    private static final String TAG = "BtBase";

    /**
     * The well-known Serial Port Profile service.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface Listener {
        void socketNotify(int state, Object obj);
    }

    private BluetoothSocket mSocket;
    private BluetoothDevice mDevice;

    /**
     * Only records the link for a socket that is already connected; it posts nothing.
     */
    synchronized void onSocketConnected(BluetoothDevice device, BluetoothSocket socket) {
        mDevice = device;
        mSocket = socket;
    }

    public synchronized boolean isConnected(BluetoothDevice device) {
        // True only for the same device with a connected socket; a null device is always false.
        return device != null && device.equals(mDevice) && mSocket != null && mSocket.isConnected();
    }

    /**
     * msg goes out as bytes in the platform default charset. A failed write closes the link and
     * posts, and holding the lock keeps close from running during a write.
     */
    public synchronized void sendMsg(String msg) {
        if (mSocket == null) {
            Log.i(TAG, "sendMsg: no link");
            return;
        }
        try {
            OutputStream out = mSocket.getOutputStream();
            out.write(msg.getBytes());
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "sendMsg failed", e);
            close();
        }
    }

    /**
     * Posts only when a socket was open, so closing twice posts once.
     */
    public synchronized void close() {
        if (closeSocket()) {
            EventBus.getDefault().post(new BtConnectStatus());
        }
    }

    /**
     * Closes the open socket, if any, without posting; tells whether there was one.
     */
    synchronized boolean closeSocket() {
        if (mSocket == null) {
            return false;
        }
        try {
            // A failed close is only logged; the fields are cleared anyway, so the link counts as
            // down either way.
            mSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
        mSocket = null;
        mDevice = null;
        return true;
    }
}
