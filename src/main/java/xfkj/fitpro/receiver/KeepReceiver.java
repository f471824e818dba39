/*
 * Listens for the "com.my.keeplive.restart" broadcast and, on each one, asks the BleManager
 * singleton to start its service. The owner registers it through registerLeReceiver and later
 * unregisters it with the same stored context.
 */
package xfkj.fitpro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import xfkj.fitpro.bluetooth.BleManager;
import xfkj.fitpro.utils.RegisterReceiverHelper;

public class KeepReceiver extends BroadcastReceiver {

    private Context mContext;
    private IntentFilter intentFilter;

    public KeepReceiver(Context context) {
        mContext = context;
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.my.keeplive.restart");
    }

    public Intent registerLeReceiver() {
        return RegisterReceiverHelper.registerReceiver(mContext, this, intentFilter);
    }

    public void unregisterLeReceiver() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read without a null check, so an intent that has no action would throw
        // here instead of being skipped.
        if (intent.getAction().equalsIgnoreCase("com.my.keeplive.restart")) {
            BleManager.getInstance().startService(context);
        }
    }
}
