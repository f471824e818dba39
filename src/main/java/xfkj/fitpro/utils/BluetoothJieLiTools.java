/*
 * Keeps one JieLi BluetoothManager, built on the application context on first request, behind a
 * lazily created singleton. Both getters are synchronized, so concurrent first calls still create
 * only one of each.
 */
package xfkj.fitpro.utils;

import com.blankj.utilcode.util.Utils;
import com.jieli.bluetooth_connect.impl.BluetoothManager;

/**
 * Holds the one JieLi BluetoothManager of the app.
 */
public class BluetoothJieLiTools {

    private static BluetoothJieLiTools ourInstance;

    private BluetoothManager mBluetoothManager;

    public static synchronized BluetoothJieLiTools getInstance() {
        if (ourInstance == null) {
            ourInstance = new BluetoothJieLiTools();
        }
        return ourInstance;
    }

    public synchronized BluetoothManager getBluetoothManager() {
        if (mBluetoothManager == null) {
            mBluetoothManager = new BluetoothManager(Utils.getApp(), null);
        }
        return mBluetoothManager;
    }
}
