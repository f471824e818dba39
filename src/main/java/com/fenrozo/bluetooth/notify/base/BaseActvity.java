package com.fenrozo.bluetooth.notify.base;

import android.app.Activity;
import android.os.Bundle;

import com.fenrozo.bluetooth.notify.event.BondedEvent;
import com.fenrozo.bluetooth.notify.event.BtConnectStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the screen's layout, binds its views and, while the screen lives, hands it every connection
 * change of BtClient and every bond change of BtReceiver.
 */
public abstract class BaseActvity extends Activity {
    private Unbinder mUnbinder;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Views are bound after setContentView because binding looks them up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding a finished screen and delivering events to
        // it.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectedStatus(BtConnectStatus status) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBondStatus(BondedEvent event) {
    }
}
