/*
 * Screen with four buttons that act on the remote device held by App: one starts a repeating
 * connect loop, and the other three stop that loop and run a short burst of connect calls on a new
 * thread, then toast on the UI thread. onCreate turns Bluetooth on when it is off, finishes when
 * there is no adapter, and asks for notification-listener access with a dialog. The access check
 * runs again when the settings screen returns with request code 17. The BtBase.Listener and
 * pointer-capture callbacks are empty.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.bt.BtBase;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.util.NotificationUtil;

public class MainActivity extends Activity implements View.OnClickListener, BtBase.Listener {
    /**
     * Volatile, as the sender thread reads it, so a stop set from the UI thread is seen at once.
     */
    volatile boolean isSendMsg = false;
    /**
     * The running send loop; an older loop that wakes after a new one started ends.
     */
    private volatile Thread mSendThread;
    /**
     * One shared client; the loop thread and every burst thread call connect on it.
     */
    private final BtClient mClient = BtClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initBluetooth();
        checkNotifyPermission();
        findViewById(R.id.btn_bt_client).setOnClickListener(this);
        findViewById(R.id.btn_bt_server).setOnClickListener(this);
        findViewById(R.id.btn_ble_client).setOnClickListener(this);
        findViewById(R.id.btn_ble_server).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any tap with no remote device set only shows a toast and does nothing else.
        final BluetoothDevice device = App.getApp().getRemoteDevice();
        if (device == null) {
            ToastUtils.showShort("设备未连接!");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_bt_client:
                sendMsg(device);
                break;
            case R.id.btn_ble_server:
                // stopMsg only clears the flag, so the loop can still make one more connect call,
                // up to 600 ms later, while this burst runs.
                stopMsg();
                takePic(device);
                break;
            case R.id.btn_ble_client:
                //寻找手表
                stopMsg();
                findWatch(device);
                break;
            case R.id.btn_bt_server:
                //来电
                stopMsg();
                sendComeCallMsg(device);
                break;
        }
    }

    /**
     * Four connect calls 100 ms apart on a new thread; count belongs to the Runnable, so each tap
     * starts its own independent burst.
     */
    private void takePic(final BluetoothDevice device) {
        new Thread(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                while (count < 4) {
                    try {
                        mClient.connect(device);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
                // The toast is posted through App.runUi because this code runs off the UI thread;
                // it is shown when the loop ends, and connect results are not read.
                App.runUi(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("发送成功!");
                    }
                });
            }
        }).start();
    }

    /**
     * Same pattern as takePic, with three connect calls 130 ms apart.
     */
    private void findWatch(final BluetoothDevice device) {
        new Thread(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                while (count < 3) {
                    try {
                        mClient.connect(device);
                        Thread.sleep(130);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
                App.runUi(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("发送成功!");
                    }
                });
            }
        }).start();
    }

    /**
     * Same pattern again, with two connect calls 150 ms apart.
     */
    private void sendComeCallMsg(final BluetoothDevice device) {

        new Thread(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                while (count < 2) {
                    try {
                        mClient.connect(device);
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
                App.runUi(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("发送成功!");
                    }
                });
            }
        }).start();
    }

    private void sendMsg(final BluetoothDevice device) {
        // While a loop is running, further taps do nothing because the flag is already set.
        if (!isSendMsg) {
            isSendMsg = true;
            // mSendThread is assigned before start(), so the loop's identity check passes on its
            // first test; if start() came first, the new thread could see the old value and end at
            // once.
            mSendThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Loops every 600 ms until stopMsg clears the flag or a newer loop starts; an
                    // interrupt is only logged and does not end the loop.
                    while (isSendMsg && mSendThread == Thread.currentThread()) {
                        try {
                            mClient.connect(device);
                            Thread.sleep(600);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mSendThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends only the repeating loop; any burst thread still running finishes its fixed count.
        super.onDestroy();
        stopMsg();
    }

    private void stopMsg() {
        // Only the flag changes, and the thread exits at its next check. If sendMsg runs before
        // then, it installs a new thread, and the old one ends on the identity check.
        if (isSendMsg) {
            isSendMsg = false;
        }
    }

    private void initBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, finish() is requested, but the rest of onCreate still runs after this
        // method returns.
        if (bluetoothAdapter == null) {
            App.toast(getString(R.string.no_find_bluetooth_driver), Toast.LENGTH_SHORT);
            //退出应用
            finish();
            return;
        }
        // enable() returns before the adapter is on, so Bluetooth may still be off while the rest
        // of onCreate runs.
        if (!bluetoothAdapter.isEnabled()) {
            //没有打开蓝牙
            bluetoothAdapter.enable();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void socketNotify(int state, Object obj) {

    }

    public void checkNotifyPermission() {
        // With access granted, goes on to checkExistBondedDevice. Without it, a non-cancelable
        // dialog either finishes the activity or opens listener settings with code 17, and
        // onActivityResult runs this again, so the dialog returns until access is given or the
        // user exits.
        if (NotificationUtil.isNotificationListenEnabled(MainActivity.this)) {
            checkExistBondedDevice();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.notifi_read_permission);
            builder.setMessage(R.string.is_open_notifiy_permission);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //退出应用
                    finish();
                }
            });
            builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 17);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 17 loops back into the access check; code 18 goes straight to the bonded-device
        // check.
        if (17 == requestCode) {
            checkNotifyPermission();
        } else if (18 == requestCode) {
            checkExistBondedDevice();
        }
    }

    private void checkExistBondedDevice() {
    }
}
