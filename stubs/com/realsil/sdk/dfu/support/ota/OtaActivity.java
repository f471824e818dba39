// Stand-in for Realtek's DFU (OTA) page, which no registry serves: it shows the firmware file it was
// given; having no DFU link to a watch, it upgrades nothing and ends with the failure result.
package com.realsil.sdk.dfu.support.ota;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.io.File;

public class OtaActivity extends Activity {
    private static final String TAG = "OtaActivity";
    public static final String EXTRA_FILE_PATH = "file_path";
    /** The result an OTA page ends with when the upgrade failed. */
    private static final int RESULT_OTA_FAILED = 18;
    private static final long SHOW_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
        TextView textView = new TextView(this);
        textView.setText(file.getName() + " (" + file.length() + " bytes)\nno watch to upgrade");
        setContentView(textView);
        Log.e(TAG, "no watch to upgrade with " + file);
        setResult(RESULT_OTA_FAILED);
        textView.postDelayed(this::finish, SHOW_MS);
    }
}
