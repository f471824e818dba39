package xfkj.fitpro.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrozo.bluetooth.notify.util.DialogUtils;

public class DialogHelper {

    /**
     * Shows a loading dialog with the message that closes itself after ms.
     */
    public static Dialog showDialog(Context context, String msg, long ms, boolean cancelable) {
        Dialog dialog = DialogUtils.createLoadingDialog(context, msg);
        dialog.setCancelable(cancelable);
        // Posted to the main looper whatever the calling thread; the close fires after ms even if
        // the dialog was already dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> DialogUtils.closeDialog(dialog), ms);
        return dialog;
    }
}
