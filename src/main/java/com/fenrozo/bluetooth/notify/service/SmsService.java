/*
 * Turns each SMS_RECEIVED broadcast into log lines, one per message with sender and body, and does
 * nothing else with the messages.
 */
package com.fenrozo.bluetooth.notify.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * Receives SMS_RECEIVED while CoreService has it registered and logs each message.
 */
public class SmsService extends BroadcastReceiver {
    private static final String TAG = "SmsService";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getMessagesFromIntent builds one SmsMessage per PDU in the intent, so a long text sent
        // in several PDUs is logged as several lines.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            Log.i(TAG, "sms from:" + message.getOriginatingAddress() + ";body:" + message.getMessageBody());
        }
    }
}
