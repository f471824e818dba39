/*
 * Test screen for unpairing, music control and find-phone calls, all aimed at the one classic MAC
 * that getClassicMac returns. initData has to run before the handlers, because it builds the
 * BluetoothManager, resolves the device for that MAC and fetches the AudioManager. The six unbond
 * handlers combine the same steps in different subsets and orders: unpairing through the library
 * manager or BleUtils, refreshing the app's BLE state, releasing scan clients, dropping the SPP
 * link and closing Constant.mService. Music and find-phone handlers pass straight through to their
 * singletons.
 */
package xfkj.fitpro.activity.debug;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jieli.bluetooth_connect.impl.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.databinding.ActivityLocalFunctionTestBinding;
import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.BluetoothJieLiTools;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.FindPhone;
import xfkj.fitpro.utils.music.MusicControl;

/**
 * 本地功能的测试页面
 */
public class LocalFunctionTestActivity extends NewBaseActivity<ActivityLocalFunctionTestBinding> {
    private AudioManager audioManager;
    /**
     * Set in getMusicControl's grant callback to the first active session whose package name
     * contains either of two substrings; stays null when none matches.
     */
    private MediaController mediaController;

    @Override
    public void initData(Bundle savedInstanceState) {
        bluetoothManager = new BluetoothManager(mContext, null);
        // Resolved once here; unbond handlers 1 and 2 use this object, while 3 to 6 look the
        // address up again.
        device = BleUtils.getBluetoothDeviceByMac(getClassicMac());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    private void getMusicControl() {
        PermissionUtils.permission("android.permission.MEDIA_CONTENT_CONTROL").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // The platform accepts this component for getActiveSessions only if it is an
                // enabled notification listener, and otherwise throws SecurityException.
                MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                ComponentName componentName = new ComponentName
                        (getPackageName(), NotifyService.class.getName());
                // Starts empty so the loop does nothing when the session service is unavailable.
                List<MediaController> mediaControllers = new ArrayList<>();
                if (mediaSessionManager != null) {
                    mediaControllers = mediaSessionManager.getActiveSessions(componentName);
                }
                for (MediaController mediaController : mediaControllers) {
                    // The first match wins; the break stops later sessions from replacing it.
                    if (mediaController.getPackageName().contains("spotify") || mediaController.getPackageName().contains("playmusic")) {
                        // The qualified this is needed because the loop variable shadows the
                        // field.
                        LocalFunctionTestActivity.this.mediaController = mediaController;
                        break;
                    }
                }
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong("refuse");
            }
        }).request();
    }

    @Override
    public void initListener() {

    }

    BluetoothManager bluetoothManager;

    BluetoothDevice device;

    public void onClickUnbondDevice1(View view) {
        bluetoothManager.unPair(device);
    }

    public void onClickUnbondDevice2(View view) {
        bluetoothManager.tryToUnPair(device);
    }

    public void onClickUnbondDevice3(View view) {
        BleUtils.unPairBRDevice(getClassicMac());
        // After the classic bond is removed, the app's BLE state is refreshed and all scan clients
        // are released; handler 5 repeats these steps and then also closes the service.
        BleUtils.refreshBleAppFromSystem(mContext, mContext.getPackageName());
        //释放扫描
        BleUtils.releaseAllScanClient();
    }

    public void onClickUnbondDevice4(View view) {
        BleUtils.unPairBRDevice(getClassicMac());
        // Checked because the service may never have been started.
        if (Constant.mService != null) {
            Constant.mService.close();
        }
    }

    public void onClickUnbondDevice5(View view) {
        BleUtils.unPairBRDevice(getClassicMac());
        BleUtils.refreshBleAppFromSystem(mContext, mContext.getPackageName());
        //释放扫描
        BleUtils.releaseAllScanClient();
        if (Constant.mService != null) {
            Constant.mService.close();
        }
    }

    public void onClickUnbondDevice6(View view) {
        // Here the service is closed first, then the SPP link is dropped, and only then is the
        // bond removed.
        if (Constant.mService != null) {
            Constant.mService.close();
        }
        BluetoothJieLiTools.getInstance().getBluetoothManager().disconnectSPPDevice(getMyRemoteDevice());

        BleUtils.unpairDevice2(getMyRemoteDevice());
    }

    private BluetoothDevice getMyRemoteDevice() {
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.LOLLIPOP) //android版本5.0以上，方法
            return BleUtils.getBluetoothDeviceByMac(getClassicMac());
        else {
            //android版本5.0以下，方法
            return BleUtils.getBluetoothDeviceByMac(getClassicMac());
        }
    }

    public void onClickMusicPlayOrPause(View view) {
        MusicControl.getInstance().playOrPause();
    }

    public void onClickMusicNex(View view) {
        MusicControl.getInstance().nexMusic();
    }

    public void onClickMusicLast(View view) {
        MusicControl.getInstance().lastMusic();
    }

    private void sendMediaButton(int keyCode) {
        // Down and up share one timestamp and a repeat count of 0, so receivers see a single key
        // press.
        long eventTime = System.currentTimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        audioManager.dispatchMediaKeyEvent(downEvent);
        KeyEvent upEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0);
        audioManager.dispatchMediaKeyEvent(upEvent);
    }

    public void onClickFindPhone(View view) {
        FindPhone.getInstance().findPhone();
    }

    public void onClickPausePhone(View view) {
        FindPhone.getInstance().pause();
    }

    private String getClassicMac() {
        // Every unbond handler and every device lookup on this screen uses this one fixed address.
        return "00:11:22:33:44:55";
    }

}
