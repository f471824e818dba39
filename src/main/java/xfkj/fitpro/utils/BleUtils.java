package xfkj.fitpro.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bluetooth helpers of the FitPro pages. Hidden framework calls are reached by reflection; where
 * one is missing, it is logged and the rest goes on.
 */
@SuppressLint("MissingPermission")
public class BleUtils {

    private static final String TAG = "BleUtils";

    /** The device with this MAC, or null without an adapter or with an invalid MAC. */
    public static BluetoothDevice getBluetoothDeviceByMac(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress accepts only upper-case, colon-separated form, so a lower-case MAC
        // gives null.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }

    /** Removes the bond with the classic (BR/EDR) device of this MAC. */
    public static void unPairBRDevice(String mac) {
        unpairDevice2(getBluetoothDeviceByMac(mac));
    }

    /** Removes the bond with the device, if it is bonded. */
    public static void unpairDevice2(BluetoothDevice device) {
        // A null device covers both a missing adapter and a bad MAC from getBluetoothDeviceByMac.
        if (device == null || device.getBondState() == BluetoothDevice.BOND_NONE) {
            return;
        }
        try {
            // removeBond is hidden API, looked up by name; the logged value is its boolean result.
            Method removeBond = BluetoothDevice.class.getMethod("removeBond");
            Log.i(TAG, "removeBond " + device.getAddress() + ": " + removeBond.invoke(device));
        } catch (Exception e) {
            // Any reflection failure, including a blocked hidden call, is only logged, and the
            // bond then stays.
            Log.w(TAG, "removeBond not available: " + e);
        }
    }

    /**
     * Asks the system's Bluetooth GATT service to drop the GATT clients it still holds, so the
     * app (pkgName) starts again from a clean state.
     */
    public static void refreshBleAppFromSystem(Context context, String pkgName) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            // Each step is looked up by name. A missing method, or a null manager or gatt, throws
            // into the catch before unregAll runs.
            Method getManager = BluetoothAdapter.class.getDeclaredMethod("getBluetoothManager");
            getManager.setAccessible(true);
            Object manager = getManager.invoke(adapter);
            Object gatt = manager.getClass().getMethod("getBluetoothGatt").invoke(manager);
            gatt.getClass().getMethod("unregAll").invoke(gatt);
            Log.i(TAG, "refreshBleAppFromSystem done for " + pkgName);
        } catch (Exception e) {
            Log.w(TAG, "refreshBleAppFromSystem not available for " + pkgName + ": " + e);
        }
    }

    /** Stops every LE scan that this app's scanner still has registered. */
    public static void releaseAllScanClient() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        try {
            // The keys of this map are cast to ScanCallback below, the type stopScan takes.
            Field field = BluetoothLeScanner.class.getDeclaredField("mLeScanClients");
            field.setAccessible(true);
            Map<?, ?> clients = (Map<?, ?>) field.get(scanner);
            // Copied first, so the loop does not walk the live map that stopScan may change.
            List<Object> callbacks = new ArrayList<>(clients.keySet());
            for (Object callback : callbacks) {
                scanner.stopScan((ScanCallback) callback);
            }
            Log.i(TAG, "releaseAllScanClient: " + callbacks.size());
        } catch (Exception e) {
            Log.w(TAG, "releaseAllScanClient not available: " + e);
        }
    }
}
