/*
 * Fades the splash layout from half to full opacity over three seconds and starts
 * NotificationMonitor if it is not running. When the fade ends, it opens HomeActivity if storage
 * and coarse-location permissions are held; otherwise it asks for permissions. The answer comes to
 * onRequestPermissionsResult, which closes on any refusal, or starts the call and SMS services
 * through CoreService and tries to enter again.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.service.CoreService;
import com.fenrozo.bluetooth.notify.service.NotificationMonitor;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(3000);
        // The fade's end is what moves on from the splash, through enterMainPage.
        findViewById(R.id.rl_splash).setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enterMainPage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The check matches by the full class-name string, which must equal NotificationMonitor's
        // real name; otherwise the service is started again on every launch.
        if (!ServiceUtils.isServiceRunning("com.fenrozo.bluetooth.notify.service.NotificationMonitor")) {
            ServiceUtils.startService(NotificationMonitor.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the code used in requsetPermissions; for any other code the check is skipped and
        // the services start anyway.
        if (requestCode == 111) {
            for (int i = 0; i < grantResults.length; i++) {
                // Any refusal closes the app without starting the services.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
        }
        // Reached only when every requested permission was granted, so the following enterMainPage
        // passes its check and opens HomeActivity.
        CoreService.getInstance().startCallService();
        CoreService.getInstance().startSmsService();
        enterMainPage();
    }

    private void enterMainPage() {
        // Only these three permissions gate entry; phone-state and SMS are not checked here.
        // Example: storage and location granted but SMS refused earlier leads straight to
        // HomeActivity without asking again.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            this.finish();
        }else {
            requsetPermissions();
        }
    }

    private void requsetPermissions() {
        // On API 23 and up, the whole five-permission array is requested once if any one is
        // missing; break keeps it to one request. The system prompts only for the ones not yet
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};

            for (String permission : permissions) {
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permissions, 111);
                    break;
                }
            }
        }
    }
}
