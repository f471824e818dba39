/*
 * Android service that opens and holds a GATT link to the watch address saved by MySPUtils and
 * writes command frames to it. onCreate publishes the instance in Constant.mService, and each
 * start command calls connect, which opens the link at most once until close clears it. The GATT
 * callback sets mConnected from the link state and starts service discovery on connect. send
 * writes only while the GATT object exists and that flag is set, and onDestroy closes the link and
 * clears Constant.mService.
 */
package xfkj.fitpro.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

/**
 * Holds the GATT link to the watch whose address MySPUtils keeps; Constant.mService points here
 * while the service lives.
 */
@SuppressLint("MissingPermission")
public class BleService extends Service {

    private static final String TAG = "BleService";

    private BluetoothGatt mBluetoothGatt;
    /**
     * Written on the GATT callback thread and read by callers of isConnected on other threads,
     * hence volatile.
     */
    private volatile boolean mConnected;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange: status=" + status + " newState=" + newState);
            mConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (mConnected) {
                // Until discovery completes, getServices has nothing to offer, so send finds no
                // writable characteristic and returns false.
                gatt.discoverServices();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.mService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connect();
        // START_STICKY asks the system to restart the service after it is killed. connect reads
        // the saved address itself, so a restart that delivers no intent still reconnects.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        close();
        // Cleared only while it still points here, so a newer instance that has already set itself
        // is left in place.
        if (Constant.mService == this) {
            Constant.mService = null;
        }
        super.onDestroy();
    }

    /** Opens the link to the saved watch address, unless a link is already open or none is saved. */
    private void connect() {
        String address = MySPUtils.getBluetoothAddress();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothGatt != null || TextUtils.isEmpty(address) || adapter == null
                || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        Log.i(TAG, "connect " + address);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // With autoConnect false this is a direct connection attempt, and its outcome arrives
        // through mGattCallback.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
    }

    public boolean isConnected() {
        return mBluetoothGatt != null && mConnected;
    }

    /** Writes a frame to the watch's first writable characteristic; false when none is found. */
    public boolean send(byte[] frame) {
        if (!isConnected()) {
            return false;
        }
        for (BluetoothGattService service : mBluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    characteristic.setValue(frame);
                    return mBluetoothGatt.writeCharacteristic(characteristic);
                }
            }
        }
        Log.e(TAG, "send: no writable characteristic");
        return false;
    }

    /** Ends the link to the watch. */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        Log.i(TAG, "close");
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mConnected = false;
    }
}
