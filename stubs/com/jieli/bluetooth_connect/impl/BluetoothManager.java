// Stand-in for JieLi's Bluetooth connect SDK (not served by any registry here): only the calls
// that the FitPro classes make, each done on the device through Android's Bluetooth classes.
package com.jieli.bluetooth_connect.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

public class BluetoothManager {

    private static final String TAG = "BluetoothManager";

    private final Context mContext;

    /** options: the SDK's connect options; the calls below use none of them. */
    public BluetoothManager(Context context, Object options) {
        mContext = context.getApplicationContext();
    }

    /** Removes the bond with the device. */
    public boolean unPair(BluetoothDevice device) {
        return callHidden(device, "removeBond");
    }

    /** Cancels a bond in progress, removes a finished one; false when the device is not bonded. */
    public boolean tryToUnPair(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDING:
                return callHidden(device, "cancelBondProcess");
            case BluetoothDevice.BOND_BONDED:
                return callHidden(device, "removeBond");
            default:
                return false;
        }
    }

    /** Drops the device's classic (SPP) link. */
    public boolean disconnectSPPDevice(BluetoothDevice device) {
        return callHidden(device, "disconnect");
    }

    private boolean callHidden(BluetoothDevice device, String name) {
        if (device == null) {
            return false;
        }
        try {
            Object result = BluetoothDevice.class.getMethod(name).invoke(device);
            Log.i(TAG, name + " " + device.getAddress() + ": " + result);
            return Boolean.TRUE.equals(result) || Integer.valueOf(0).equals(result);
        } catch (Exception e) {
            Log.w(TAG, name + " failed for " + device.getAddress() + ": " + e);
            return false;
        }
    }
}
