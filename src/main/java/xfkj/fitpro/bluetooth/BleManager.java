package xfkj.fitpro.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import xfkj.fitpro.service.BleService;
import xfkj.fitpro.utils.Constant;

/**
 * Entry to the BLE link with the watch, which BleService holds.
 */
public class BleManager {

    private static final String TAG = "BleManager";

    private static BleManager ourInstance;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized BleManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new BleManager();
        }
        return ourInstance;
    }

    private BleManager() {
    }

    public void startService(Context context) {
        Log.i(TAG, "startService");
        context.startService(new Intent(context, BleService.class));
    }

    /** Whether the BLE service is running and its link to the watch is up. */
    public boolean getConnetedBleState() {
        // Constant.mService is null before BleService.onCreate and after its onDestroy, so it is
        // checked first.
        boolean connected = Constant.mService != null && Constant.mService.isConnected();
        Log.i(TAG, "getConnetedBleState: " + connected);
        return connected;
    }
}
