/*
 * Scans for Bluetooth devices, lists them, and bonds with and then connects to the one the user
 * taps. Discovery starts on creation and restarts each time it finishes, unless the connecting
 * dialog is showing; BtReceiver reports found devices and the end of discovery. Bond and
 * connection outcomes arrive through onBondStatus and onConnectedStatus. A tap starts a 30-second
 * countdown, and if no outcome comes first the timer reports failure and rescans. On success the
 * device address is cached under LINKED_DEVICE_KEY and the screen closes, and while this screen is
 * on top CoreService's reconnect loop does nothing.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.base.BaseActvity;
import com.fenrozo.bluetooth.notify.bt.BtBase;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.event.BondedEvent;
import com.fenrozo.bluetooth.notify.event.BtConnectStatus;
import com.fenrozo.bluetooth.notify.ui.adapter.BtDevAdapter;
import com.fenrozo.bluetooth.notify.ui.wigest.RadarView;
import com.fenrozo.bluetooth.notify.util.BtReceiver;
import com.fenrozo.bluetooth.notify.util.BtUtils;
import com.fenrozo.bluetooth.notify.util.CountDownTimerUtils;
import com.fenrozo.bluetooth.notify.util.DialogUtils;

public class BtScanActivity extends BaseActvity implements BtBase.Listener, BtReceiver.Listener, BtDevAdapter.Listener {
    /**
     * The adapter calls back onItemClick on this activity when a listed device is tapped.
     */
    private final BtDevAdapter mBtDevAdapter = new BtDevAdapter(this);
    private BtReceiver mBtReceiver;
    private RadarView mRadar;

    private CountDownTimerUtils mCountDownTimer;

    /**
     * Milliseconds, used both as the initial timer length and for each connect attempt.
     */
    private final int DEFALUT_COUNTDOWN_TIME = 30000;

    /**
     * Read by the timer's finish delegate to decide whether running out means a failed connect.
     */
    private CountTimerType mCurCountTimerType = CountTimerType.TIME_OUT;
    /**
     * The tapped device; the bond and connect callbacks act on this one.
     */
    private BluetoothDevice mSelectedDevice;

    private Dialog mDialog;

    enum CountTimerType {
        DEAL_FINISH,//配对连接反应时间
        TIME_OUT//搜索设备时间
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtReceiver = new BtReceiver(this, this);

        initView();
        startScanBt();
        initCountDownTimer();
        // Asks the user to turn on GPS unless checkGPSIsOpen already returns true.
        checkGpsAndShowUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops discovery and the radar, and cancels the countdown so its finish delegate cannot
        // act on a destroyed screen.
        unregisterReceiver(mBtReceiver);
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        mRadar.stop();
        mCountDownTimer.cancel();
    }

    private void initView() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.scan_devices);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView rvBt = findViewById(R.id.rv_bt);
        rvBt.setLayoutManager(new LinearLayoutManager(this));
        rvBt.setAdapter(mBtDevAdapter);

        mRadar = findViewById(R.id.radar);
        mRadar.start();
    }

    private void initCountDownTimer() {
        mCountDownTimer = CountDownTimerUtils.getCountDownTimer();
        mCountDownTimer.setMillisInFuture(DEFALUT_COUNTDOWN_TIME);
        mCountDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                closeDialog();
                if (mCurCountTimerType == CountTimerType.DEAL_FINISH) {
                    ToastUtils.showShort(R.string.connect_failed);
                    startScanBt();
                }
            }
        });
    }

    private void startCountTimer(CountTimerType type, long time) {
        // Set before start so onFinish reads the type of the countdown that actually ran.
        mCurCountTimerType = type;
        mCountDownTimer.setMillisInFuture(time);
        mCountDownTimer.start();
    }

    private void startScanBt() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Results arrive asynchronously through BtReceiver as foundDev and finishDiscoverDev.
        btAdapter.startDiscovery();
    }

    @Override
    public void startDiscoverDev() {

    }

    @Override
    public void onItemClick(BluetoothDevice dev) {
        mSelectedDevice = dev;
        // finishDiscoverDev checks this dialog to hold off rescanning while connecting.
        mDialog = DialogUtils.createLoadingDialog(this, getString(R.string.connectting));

        startCountTimer(CountTimerType.DEAL_FINISH, DEFALUT_COUNTDOWN_TIME);

        // A bonded device is connected at once; otherwise a bond is requested, and onBondStatus
        // connects once it succeeds.
        final boolean isOnbond = BtUtils.isOnbond(dev);
        if (isOnbond) {
            BtClient client = BtClient.getInstance();
            client.connect(dev);
        } else {
            BtUtils.bondDevice(dev);
        }
    }

    @Override
    public void finishDiscoverDev() {
        // Restarts discovery when it finishes, so scanning goes on until the activity ends; not
        // while a pair or connect runs, which discovery would slow down: a failure restarts it.
        if (mDialog == null || !mDialog.isShowing()) {
            startScanBt();
        }
    }

    @Override
    public void foundDev(BluetoothDevice dev) {
        mBtDevAdapter.add(dev);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan;
    }

    @Override
    public void socketNotify(int state, Object msg) {
        if (isDestroyed()) return;
    }

    @Override
    public void onConnectedStatus(BtConnectStatus status) {
        super.onConnectedStatus(status);

        // The dialog and timer are stopped first, so the timer cannot report a second failure
        // after this outcome.
        closeDialog();
        mCountDownTimer.cancel();

        BtClient client = BtClient.getInstance();
        // The outcome is taken from the client's state for the tapped device, not from the event's
        // contents.
        if (client.isConnected(mSelectedDevice)) {
            // The address is stored under a fixed key, which any reader of the remembered device
            // must use.
            CacheDiskUtils.getInstance().put("LINKED_DEVICE_KEY", mSelectedDevice.getAddress());
            finish();
            ToastUtils.showShort(R.string.connect_success);
        } else {
            ToastUtils.showShort(R.string.connect_failed);
            startScanBt();
        }
    }

    @Override
    public void onBondStatus(BondedEvent event) {
        super.onBondStatus(event);

        // Connects only when the event reports bonding and the device is bonded now; anything else
        // takes the same failure path as a timeout.
        if (event.isBonded() && BtUtils.isOnbond(mSelectedDevice)) {
            BtClient client = BtClient.getInstance();
            client.connect(mSelectedDevice);
        } else {
            DialogUtils.closeDialog(mDialog);
            mCountDownTimer.cancel();
            ToastUtils.showShort(R.string.connect_failed);
            startScanBt();
        }
    }

    private void closeDialog() {
        DialogUtils.closeDialog(mDialog);
    }

    private void checkGpsAndShowUI() {
        // Returns early when GPS is on, or always on Android versions below 6.0.
        if (checkGPSIsOpen()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.gps_no_open);
        builder.setMessage(R.string.gps_no_open_warn);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Opens the system location settings so the user can turn GPS on.
                ActivityUtils.startActivity(new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public boolean checkGPSIsOpen() {
        if (DeviceUtils.getSDKVersionCode() < Build.VERSION_CODES.M) {
            return true;
        }

        boolean isOpen;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS being off.
        if (locationManager == null) isOpen = false;
        else isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isOpen;
    }
}
