package com.fenrozo.bluetooth.notify.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrozo.bluetooth.notify.R;

public class DialogUtils {

    /**
     * Shows a modal loading dialog with the given text and returns it, so the caller can close it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // Back and outside taps do not close it; only closeDialog or dismiss does.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Null or already closed dialogs are ignored, so closing twice does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
