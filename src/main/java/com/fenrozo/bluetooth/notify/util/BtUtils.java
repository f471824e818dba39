/*
 * Static helpers that read and change a Bluetooth device's bond state; unpairing is gated by
 * isOnbond, so it acts only on non-null, bonded devices.
 */
package com.fenrozo.bluetooth.notify.util;

import android.bluetooth.BluetoothDevice;

import com.blankj.utilcode.util.LogUtils;

import java.lang.reflect.Method;

public class BtUtils {

    /**
     * Returns true if the device is already bonded or if createBond reports that pairing started;
     * a null device or a bond still in progress gives false.
     */
    public static boolean bondDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        } else {
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                return device.createBond();
            } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                return true;
            }
        }
        return false;
    }

    public static void unpairDevice(BluetoothDevice device) {
        if (isOnbond(device)) {
            try {
                // removeBond is not public API, so it is looked up by reflection; any lookup or
                // invocation failure is only logged.
                Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                m.invoke(device, (Object[]) null);
            } catch (Exception e) {
                LogUtils.i(e.toString());
            }
        }
    }

    public static boolean isOnbond(BluetoothDevice device) {
        if (device == null) return false;
        return (device.getBondState() == BluetoothDevice.BOND_BONDED);
    }

    public static boolean isMyselfDevice(BluetoothDevice device) {
        // 目前所有设备都视为本机设备
        return true;
    }
}
