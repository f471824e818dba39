/*
 * Makes the phone ring and shows an alert when asked to find it. findPhone plays the raw alarm
 * sound through the shared Constant.mediaPlayer and shows a non-cancelable dialog over the top
 * activity. Pressing OK, or calling pause, pauses the sound and clears isShowDialog, so the next
 * request can show a dialog again. When the app is in the background a chat notification is also
 * sent. If the screen is off, a dim wake lock lights it for ten seconds. One lazily created
 * instance is shared through getInstance.
 */
package xfkj.fitpro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ViewUtils;

import com.fenrozo.bluetooth.notify.ui.activity.SplashActivity;

import xfkj.fitpro.R;
import xfkj.fitpro.application.MyApplication;

public class FindPhone {

    private AlertDialog mDialog;
    /**
     * Stops dialogs from stacking. It is set on the UI thread once the dialog is shown and cleared
     * on OK, on dismiss or by pause.
     */
    boolean isShowDialog = false;

    private static FindPhone ourInstance;

    public static synchronized FindPhone getInstance() {
        if (ourInstance == null) {
            ourInstance = new FindPhone();
        }
        return ourInstance;
    }

    public void findPhone() {
        playSound();
        showFindPhoneDialog();
    }

    private void showFindPhoneDialog() {
        // Dialogs must be built on the UI thread. The early returns leave the sound playing with
        // no dialog when one is already showing or no live activity is on top.
        ViewUtils.runOnUiThread(() -> {
            if (isShowDialog)
                return;
            Activity currentActivity = ActivityUtils.getTopActivity();
            if (null == currentActivity || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                return;
            }
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(currentActivity);
            mBuilder.setTitle(R.string.reminder);

            mBuilder.setCancelable(false);
            mBuilder.setMessage(R.string.finding_phone);
            mBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
                pause();
                isShowDialog = false;
            });
            mBuilder.setOnDismissListener(dialog -> isShowDialog = false);
            mDialog = mBuilder.show();
            isShowDialog = true;
        });
    }

    public void pause() {
        if (Constant.mediaPlayer != null && Constant.mediaPlayer.isPlaying()) {
            Constant.mediaPlayer.pause();
            // The dialog is closed only inside the playing check, so if the sound has already
            // stopped, pause leaves the dialog open.
            if (mDialog != null && isShowDialog) {
                mDialog.dismiss();
                isShowDialog = false;
            }
        }
    }

    public void playSound() {
        // The player is created once and reused. MediaPlayer.create returns null on failure, hence
        // the second null check before start.
        if (Constant.mediaPlayer == null)
            Constant.mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.raw.alarm_sound);
        if (Constant.mediaPlayer != null && !Constant.mediaPlayer.isPlaying())
            Constant.mediaPlayer.start();
        if (!AppUtils.isAppForeground()) {
            MyApplication.sendChatMsg(1, MyApplication.getContext().getString(R.string.finding_phone), SplashActivity.class, false);
        }
        PowerManager pm = (PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
            wakeLock.acquire();
            // Releases the wake lock after 10000 ms, ten seconds, through a Handler bound to the
            // calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wakeLock.release();
                }
            }, 10000);
        }
    }
}
