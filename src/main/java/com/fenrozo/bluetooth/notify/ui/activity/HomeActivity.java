/*
 * Home screen that shows whether the device link is up, mirrors whether notification-listener
 * access is on, and sends button taps to scanning, the notification app list, about, a find-watch
 * command, unbinding and update checks. The two view fields and all click handlers are wired by
 * HomeActivity_ViewBinding from the layout named in getLayoutResId. onResume and onConnectedStatus
 * both rebuild the link label from App's shared connection flag, so it follows changes made
 * elsewhere. Unbinding runs in steps: a confirm dialog, then a three-second loading dialog timed
 * by mCountTimer, then the client is closed and the stored device key removed.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.base.BaseActvity;
import com.fenrozo.bluetooth.notify.bt.BtClient;
import com.fenrozo.bluetooth.notify.event.BtConnectStatus;
import com.fenrozo.bluetooth.notify.ui.activity.notification.NotificationAppListActivity;
import com.fenrozo.bluetooth.notify.update.UpdateAppHttpUtil;
import com.fenrozo.bluetooth.notify.util.ChannelUtils;
import com.fenrozo.bluetooth.notify.util.CountDownTimerUtils;
import com.fenrozo.bluetooth.notify.util.DialogUtils;
import com.fenrozo.bluetooth.notify.util.NotificationUtil;
import com.suke.widget.SwitchButton;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;

public class HomeActivity extends BaseActvity {

    /**
     * HomeActivity_ViewBinding sets this and mSwitchButton and its unbind sets them to null, so
     * they are usable only between bind and unbind.
     */
    @BindView(R.id.tv_connection)
    TextView mTvConnection;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    //定时器的
    private CountDownTimerUtils mCountTimer;

    /**
     * The update check runs on every creation, as well as from the update button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkNewApp();
    }

    /**
     * The label is recomputed from App's connection flag rather than stored here, so it is correct
     * only if called after each change; onResume and onConnectedStatus are those call points.
     */
    private void showBondStatus() {
        mTvConnection.setText(getString(App.getApp().isConnected() ? R.string.bonded : R.string.not_bond));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener settings screen opened with request code 17 returns to this activity, and
        // onResume re-syncs the switch with the real system state after that.
        checkNotifyPermission();
        showBondStatus();
    }

    @Override
    public void onConnectedStatus(BtConnectStatus status) {
        super.onConnectedStatus(status);
        showBondStatus();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * The switch only mirrors the system's notification-listener access; it is set here, never
     * kept as the user's own choice.
     */
    public void checkNotifyPermission() {
        if (NotificationUtil.isNotificationListenEnabled(HomeActivity.this)) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
    }

    /**
     * Not connected opens BtScanActivity to pair; connected offers to unbind instead.
     */
    @OnClick(R.id.bt_repair)
    public void onMBtRepairClicked() {
        if (!App.getApp().isConnected()) {
            ActivityUtils.startActivity(BtScanActivity.class);
        } else {
            showBtStateUI();
        }
    }

    @OnClick(R.id.tv_notifi_mannager)
    public void onMTvNotifiClicked() {
        ActivityUtils.startActivity(NotificationAppListActivity.class);
    }

    /**
     * The switch's current state picks the path: when on, a confirm dialog comes before the
     * listener settings; when off, settings opens at once. The user changes access in system
     * settings either way, and onResume picks up the result.
     */
    @OnClick(R.id.frm_swtich_notifi)
    public void onMFrmSwtichNotifiClicked() {
        if (mSwitchButton.isChecked()) {
            //关闭
            showNotifiDialog();
        } else {
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 17);
        }
    }

    /**
     * 显示关闭通知监听的dialog
     */
    private void showNotifiDialog() {
        // Back cannot dismiss this dialog; only cancel, which does nothing, or ok closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warn);
        builder.setMessage(R.string.is_stop_notifi_service);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Uses the same request code 17 as the direct path in onMFrmSwtichNotifiClicked.
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 17);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    @OnClick(R.id.tv_remote_pic)
    public void onMTvRemotePicClicked() {

    }

    @OnClick(R.id.tv_findwatch)
    public void onMTvFindwatchClicked() {
        // Sends a fixed command string through the shared BtClient only while App reports a
        // connection; otherwise the user just gets a toast.
        if (App.getApp().isConnected()){
            BtClient.getInstance().sendMsg("ATLUWH\n");
        }else {
            ToastUtils.showShort(R.string.device_no_connect);
        }
    }

    @OnClick(R.id.tv_about)
    public void onMTvAboutClicked() {
        ActivityUtils.startActivity(AboutActivity.class);
    }

    @OnClick(R.id.tv_comecall)
    public void onMTvComecallClicked() {

    }


    /**
     * 显示蓝牙连接状态ＵＩ
     */
    public void showBtStateUI() {
        // Cancel only closes the dialog; unbind starts the timed unbind in startUnBondCountTimer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.bt_already_bond);
        builder.setMessage(R.string.is_unbond_device);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.unbond, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //3 s 后进行解绑定.
                startUnBondCountTimer();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void startUnBondCountTimer() {
        // The loading dialog stays up until the finish delegate closes it, so the user sees the
        // wait.
        final Dialog dialog = DialogUtils.createLoadingDialog(HomeActivity.this, getString(R.string.unbonding));
        // Kept in a field so onDestroy can cancel it if the screen goes away during the countdown.
        mCountTimer = CountDownTimerUtils.getCountDownTimer();
        //倒计时3s
        mCountTimer.setMillisInFuture(3 * 1000);
        mCountTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // Order on finish: the dialog closes, then the BtClient connection is closed, then
                // the cached device key is removed. Example: with 3 * 1000 = 3000 ms set, these
                // steps start about three seconds after unbind is tapped.
                DialogUtils.closeDialog(dialog);
                //关闭连接.
                BtClient.getInstance().close();
                CacheDiskUtils.getInstance().remove("LINKED_DEVICE_KEY");
            }
        });
        mCountTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no unbind was ever started.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }

    @OnClick(R.id.tv_update)
    public void onMTvUpdateClicked() {
        checkNewApp();

    }

    public void checkNewApp() {
        // No update check on the Google Play channel; elsewhere an UpdateAppManager is built with
        // this activity, the update endpoint and UpdateAppHttpUtil, then update() starts the
        // check. Exceptions are only printed.
        if (!ChannelUtils.isGooglePlayChannel()) {
            new UpdateAppManager
                    .Builder()
                    .setActivity(HomeActivity.this)
                    .setUpdateUrl("https://api.vendor.example/whatsPro/upgrade")
                    .handleException(new ExceptionHandler() {
                        @Override
                        public void onException(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setHttpManager(new UpdateAppHttpUtil())
                    .build()
                    .update();
        }
    }
}
