// Stand-in for the update-app library (com.vector.update_app), which no registry serves: the
// update check that HomeActivity builds, with only the members that it calls.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.vector.update_app.listener.ExceptionHandler;

import org.json.JSONObject;

/**
 * update() asks the update URL through the given HttpManager; the answer is plain JSON:
 * {"versionCode": 2, "versionName": "1.1", "updateLog": "...", "apkUrl": "https://..."}.
 * When versionCode is newer than the app's, a dialog offers that version; the download opens in
 * the browser. Every failure goes to the ExceptionHandler.
 */
public class UpdateAppManager {
    private final Activity mActivity;
    private final String mUpdateUrl;
    private final HttpManager mHttpManager;
    private final ExceptionHandler mExceptionHandler;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mUpdateUrl = builder.mUpdateUrl;
        mHttpManager = builder.mHttpManager;
        mExceptionHandler = builder.mExceptionHandler;
    }

    public void update() {
        mHttpManager.asyncGet(mUpdateUrl, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int versionCode = json.getInt("versionCode");
                    int current = mActivity.getPackageManager()
                            .getPackageInfo(mActivity.getPackageName(), 0).versionCode;
                    if (versionCode > current && !mActivity.isFinishing()) {
                        showUpdateDialog(json.optString("versionName"), json.optString("updateLog"),
                                json.optString("apkUrl"));
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Exception error) {
                if (mExceptionHandler != null) {
                    mExceptionHandler.onException(error);
                }
            }
        });
    }

    private void showUpdateDialog(String versionName, String log, final String apkUrl) {
        new AlertDialog.Builder(mActivity)
                .setTitle("V" + versionName)
                .setMessage(log)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The library downloads and installs the APK itself through its
                        // HttpManager; this stub only hands apkUrl to whatever app handles
                        // ACTION_VIEW.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .show();
    }

    public static class Builder {
        private Activity mActivity;
        private String mUpdateUrl;
        private HttpManager mHttpManager;
        private ExceptionHandler mExceptionHandler;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            mExceptionHandler = handler;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
