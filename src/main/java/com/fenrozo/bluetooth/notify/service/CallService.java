/*
 * Reacts to phone call-state changes. It logs each state with the incoming number, and while the
 * phone is ringing it queries the Bluetooth link state through App.getApp().isConnected().
 * CoreService registers and unregisters it.
 */
package com.fenrozo.bluetooth.notify.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenrozo.bluetooth.notify.App;

public class CallService extends PhoneStateListener {
    private static final String TAG = "CallService";

    @Override
    public void onCallStateChanged(int state, String comeNumber) {
        Log.i(TAG,"callState:"+state+";comeNumber:"+comeNumber);
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            App.getApp().isConnected();
        }
    }
}
