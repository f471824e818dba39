/*
 * A long-running service built on AbsWorkService. On creation it starts two self-reposting Handler
 * loops: every 30 seconds one makes sure NotificationMonitor is running, and 10 seconds after
 * creation, then every 15 seconds, the other reconnects the remembered Bluetooth device. On
 * request it turns the call listener and the SMS receiver on and off; each has a flag, so a
 * repeated start or stop does nothing. The static coreService field gives other code the live
 * instance. The daemon work hooks run a 3-second RxJava interval that only logs; it is held in the
 * static sDisposable, which stopService disposes.
 */
package com.fenrozo.bluetooth.notify.service;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.ui.activity.BtScanActivity;
import com.fenrozo.bluetooth.notify.util.BtUtils;
import com.fenrozo.bluetooth.notify.util.NotificationUtil;
import com.xdandroid.hellodaemon.AbsWorkService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CoreService extends AbsWorkService {
    /**
     * Set to the running instance in onCreate and returned by getInstance; null until the service
     * has been created once.
     */
    private static CoreService coreService;

    private final String TAG = CoreService.class.getSimpleName();

    private CallService mCallService;
    private boolean mIsCallServiceActive;//PhoneListener是否启动

    private SmsService mSmsService = null;
    private boolean mIsSmsServiceActive = false;

    private Handler mHandler = new Handler();
    /**
     * The same Runnable instance is posted, reposted from its own run and passed to
     * removeCallbacks; a new instance would not be removed by stopListenNotifi.
     */
    ListenNotifiThread mListenNotifiThread = new ListenNotifiThread();
    private ReconnectThread mReconnectThread = new ReconnectThread();

    public static CoreService getInstance() {
        return coreService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        coreService = this;
        startListenNotifi();
        // The notification check starts at once; the reconnect check starts after a 10-second
        // delay.
        startReconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both pending loops so the Handler stops running checks for a destroyed service,
        // then unregisters the call and SMS listeners.
        stopListenNotifi();
        stopReconnect();
        stopCallService();
        stopSmsService();
    }

    public void startCallService() {
        // Does nothing when already active or when READ_PHONE_STATE is not granted; callers can
        // read getCallServiceStatus to see whether listening began.
        if (mIsCallServiceActive || !PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        if (null == mCallService) {
            mCallService = new CallService();
        }
        TelephonyManager telephonyManager
                = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mCallService, PhoneStateListener.LISTEN_CALL_STATE);

        mIsCallServiceActive = true;
        Log.i(TAG, "startCallService()");
    }

    public void stopCallService() {
        if (!mIsCallServiceActive) {
            return;
        }

        if (null != mCallService) {
            TelephonyManager telephonyManager
                    = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Unregistering needs the same listener object that was registered, so mCallService is
            // only dropped after LISTEN_NONE.
            telephonyManager.listen(mCallService, PhoneStateListener.LISTEN_NONE);
            mCallService = null;
        }
        mIsCallServiceActive = false;
        Log.i(TAG, "stopCallService()");
    }

    public Boolean getCallServiceStatus() {
        return mIsCallServiceActive;
    }

    public boolean getSmsServiceStatus() {
        return mIsSmsServiceActive;
    }

    public void startSmsService() {
        if (mIsSmsServiceActive || !PermissionUtils.isGranted(Manifest.permission.RECEIVE_SMS)) {
            return;
        }

        Log.i(TAG, "startSmsService()");
        if (null == mSmsService) {
            mSmsService = new SmsService();
        }

        IntentFilter ift = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The flag check in stopSmsService keeps unregisterReceiver from being called for a
        // receiver that is not registered, which Android rejects with IllegalArgumentException.
        this.registerReceiver(mSmsService, ift);
        mIsSmsServiceActive = true;
    }

    public void stopSmsService() {
        if (!mIsSmsServiceActive) {
            return;
        }
        Log.i(TAG, "stopSmsService()");

        if (null != mSmsService) {
            this.unregisterReceiver(mSmsService);
            mSmsService = null;
        }
        mIsSmsServiceActive = false;
    }

    /**
     * Static, so it can stop the work without an instance; disposing sDisposable also runs the
     * doOnDispose action set in startWork, which calls cancelJobAlarmSub again.
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) sDisposable.dispose();
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }

    /**
     * 是否 任务完成, 不再需要服务运行?
     *
     * @return 应当停止服务, true; 应当启动服务, false; 无法判断, 什么也不做, null.
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // Returns the static flag, which stays false until stopService sets it, so this service
        // never reports itself as undecided here.
        return sShouldStopService;
    }

    /**
     * 任务是否正在运行?
     *
     * @return 任务正在运行, true; 任务当前不在运行, false; 无法判断, 什么也不做, null.
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        //若还没有取消订阅, 就说明任务仍在运行.
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    /**
     * 服务被杀时调用.
     */
    @Override
    public void onServiceKilled(Intent rootIntent) {
        System.out.println("保存数据到磁盘。");
    }

    public static boolean sShouldStopService;
    public static Disposable sDisposable;

    /**
     * 执行具体的轮询任务
     *
     */
    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // The interval emits 0, 1, 2, … every 3 seconds, the first after 3 seconds; the Disposable
        // is stored so isWorkRunning and stopService can see and cancel it.
        sDisposable = Observable
                .interval(3, TimeUnit.SECONDS)
                //取消任务时取消定时唤醒
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        System.out.println("保存数据到磁盘。");
                        cancelJobAlarmSub();
                    }
                })
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long count) {
                                   //每三秒采集一次数据，每 18 次保存一次
                                   System.out.println("每 3 秒采集一次数据... count = " + count);

                                   // Skips count 0 and prints on every 18th tick: count 18 prints
                                   // saveCount 0, count 36 prints saveCount 1.
                                   if (count > 0 && count % 18 == 0) {
                                       System.out.println("保存数据到磁盘。 saveCount = " + (count / 18 - 1));
                                   }
                               }
                           }
                );
    }

    /**
     * 结束工作
     */
    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    /**
     * Returns early while the user has not granted notification access; otherwise, when
     * NotificationMonitor is not running, it toggles its component off and on and then starts it.
     */
    private void ensureCollectorRunning() {
        Log.i(TAG,"listenning notifiService");
        if(!NotificationUtil.isNotificationListenEnabled(this)){
            return;
        }

        // Looks the service up by class name, so this string must match NotificationMonitor's full
        // name, or the check fails and the component is toggled on every pass.
        boolean collectorRunning = ServiceUtils.isServiceRunning("com.fenrozo.bluetooth.notify.service.NotificationMonitor");
        if (collectorRunning) {
            return;
        }

        // 重新启用并启动收集器
        ComponentName cn = new ComponentName(this, NotificationMonitor.class);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps this process, and so this service, alive while the component state
        // changes.
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,                        PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,                        PackageManager.DONT_KILL_APP);
        ServiceUtils.startService(NotificationMonitor.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class ListenNotifiThread implements Runnable {
        @Override
        public void run() {
            ensureCollectorRunning();
            // Reposts itself, so the check repeats every 30 seconds until stopListenNotifi removes
            // it.
            mHandler.postDelayed(mListenNotifiThread, 30 * 1000);
        }
    }

    private void startListenNotifi(){
        mHandler.post(mListenNotifiThread);
    }

    private void stopListenNotifi(){
        mHandler.removeCallbacks(mListenNotifiThread);
    }

    private class ReconnectThread implements Runnable {
        @Override
        public void run() {
            checkAndReconnect();
            // Repeats every 15 seconds after the first run, which startReconnect delays by 10
            // seconds.
            mHandler.postDelayed(mReconnectThread, 15 * 1000);
        }
    }

    private void startReconnect(){
        mHandler.postDelayed(mReconnectThread, 10 * 1000);
    }

    private void stopReconnect(){
        mHandler.removeCallbacks(mReconnectThread);
    }

    /**
     * Connects only when a remembered device exists, is not connected and is bonded, and some
     * activity other than BtScanActivity is on top; the scan screen does its own pairing and
     * connecting.
     */
    private void checkAndReconnect() {
        Log.i(TAG, "checkAndReconnect");

        BtClient client = BtClient.getInstance();
        BluetoothDevice dev = App.getApp().getRemoteDevice();
        if (dev != null && !client.isConnected(dev)) {
            boolean isOnBond = BtUtils.isOnbond(dev);
            if (!isOnBond) {
                Log.i(TAG, "蓝牙没绑定!");
                return;
            }

            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null || activity instanceof BtScanActivity) {
                Log.i(TAG, "处于扫描页面!");
                return;
            }

            Log.i(TAG, "reconnectting...");
            client.connect(dev);
            return;
        }

        // Reached when there is no remembered device or when it is already connected.
        String msg = dev != null ? "处于连接状态，不需要重连" : "没发现连接过的设备";
        Log.i(TAG, msg);
    }
}
