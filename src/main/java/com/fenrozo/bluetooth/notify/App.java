package com.fenrozo.bluetooth.notify;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.Utils;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.service.CoreService;

import xfkj.fitpro.receiver.KeepReceiver;

public class App extends Application {
    private static App sApp;
    /**
     * Posts from any thread run on the main thread, so runUi and toast may be called from a worker
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // sApp is set first so that getApp and toast work for anything CoreService or KeepReceiver
        // start from here.
        sApp = this;
        // utilcode's own provider does this too where the host starts providers.
        Utils.init(this);
        startService(new Intent(this, CoreService.class));
        // FitPro's keep-alive broadcast restarts the BLE service for as long as the app runs.
        new KeepReceiver(this).registerLeReceiver();
    }

    public static App getApp() {
        return sApp;
    }

    /**
     * Whether BtClient's link to the saved watch is up.
     */
    public boolean isConnected() {
        return BtClient.getInstance().isConnected(getRemoteDevice());
    }

    /**
     * The watch whose address BtScanActivity saved, or null when none is saved.
     */
    public BluetoothDevice getRemoteDevice() {
        String address = CacheDiskUtils.getInstance().getString("LINKED_DEVICE_KEY");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (address == null || adapter == null) {
            return null;
        }
        // A saved address that is not a valid Bluetooth address makes this throw
        // IllegalArgumentException.
        return adapter.getRemoteDevice(address);
    }

    public static void runUi(Runnable runnable) {
        sHandler.post(runnable);
    }

    /**
     * The toast uses the application context and is shown once the main loop reaches it.
     */
    public static void toast(final String msg, final int duration) {
        runUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApp, msg, duration).show();
            }
        });
    }
}
