/*
 * Registers for discovery start and finish, found devices and bond changes as soon as it is
 * constructed. The owner must unregister it with the same context. Discovery events go straight to
 * the Listener, and found devices do so only when BtUtils.isMyselfDevice accepts them. Bond
 * outcomes go to EventBus subscribers as a BondedEvent rather than to the Listener.
 */
package com.fenrozo.bluetooth.notify.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenrozo.bluetooth.notify.event.BondedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows discovery and bonding: registers itself when made; the owner unregisters it.
 */
public class BtReceiver extends BroadcastReceiver {

    public interface Listener {
        void startDiscoverDev();

        void finishDiscoverDev();

        void foundDev(BluetoothDevice dev);
    }

    private final Listener mListener;

    public BtReceiver(Context context, Listener listener) {
        // The listener is set before registerReceiver makes this receiver visible to the system.
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Read once for every action, but only ACTION_FOUND uses it, and it is null-checked there.
        BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                mListener.startDiscoverDev();
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                mListener.finishDiscoverDev();
                break;
            case BluetoothDevice.ACTION_FOUND:
                if (dev != null && BtUtils.isMyselfDevice(dev)) {
                    mListener.foundDev(dev);
                }
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                // With BOND_NONE as the default, an intent that lacks the extra is reported as not
                // bonded.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // Bonding is only a step on the way; bonded or none is the outcome.
                if (state != BluetoothDevice.BOND_BONDING) {
                    // The event carries no device, so a bond change of any device reaches
                    // subscribers the same way.
                    EventBus.getDefault().post(new BondedEvent(state == BluetoothDevice.BOND_BONDED));
                }
                break;
        }
    }
}
