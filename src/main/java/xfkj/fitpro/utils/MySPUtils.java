/*
 * Reads and writes the saved watch Bluetooth address in utilcode's default SPUtils store, which
 * BleService reads when it connects. clearSaveKeyValues empties that whole store, the address
 * included.
 */
package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * FitPro's saved key-values, over utilcode's SPUtils.
 */
public class MySPUtils {

    private static final String KEY_BLUETOOTH_ADDRESS = "bluetooth_address";

    public static String getBluetoothAddress() {
        return SPUtils.getInstance().getString(KEY_BLUETOOTH_ADDRESS);
    }

    public static void setBluetoothAddress(String address) {
        SPUtils.getInstance().put(KEY_BLUETOOTH_ADDRESS, address);
    }

    /** Removes every saved key-value. */
    public static void clearSaveKeyValues() {
        SPUtils.getInstance().clear();
    }
}
