package xfkj.fitpro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class RegisterReceiverHelper {

    /**
     * Registers the receiver; from API 33 a receiver registered at run time must say whether
     * other apps may reach it. The player broadcasts come from other apps, so it is exported.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        // Before API 33 there is no such flag, and a receiver registered at run time can be
        // reached by other apps anyway.
        return context.registerReceiver(receiver, filter);
    }
}
