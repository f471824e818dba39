package xfkj.fitpro.utils;

import android.app.Activity;
import android.content.Intent;

import com.realsil.sdk.dfu.support.ota.OtaActivity;

public class OTAProxyUtils {
    /** The request code whose result the caller's onActivityResult reads. */
    public static final int REQUEST_CODE_OTA = 2001;

    /**
     * Opens the OTA page for the firmware file; Constant.otaState stays set until the page's
     * result comes back.
     */
    public static void startOTAPage(Activity activity, String path) {
        // Set before the page opens, so the state is already non-zero when OtaActivity starts.
        Constant.otaState = 1;
        Intent intent = new Intent(activity, OtaActivity.class);
        intent.putExtra(OtaActivity.EXTRA_FILE_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE_OTA);
    }
}
