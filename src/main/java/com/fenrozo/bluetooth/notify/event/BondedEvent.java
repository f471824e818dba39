package com.fenrozo.bluetooth.notify.event;

/**
 * A bond change reported by BtReceiver: bonded, or the bond is gone or failed.
 */
public class BondedEvent {
    private final boolean mIsBonded;

    /**
     * True only for BOND_BONDED; false covers a bond that failed or was removed.
     */
    public BondedEvent(boolean isBonded) {
        mIsBonded = isBonded;
    }

    public boolean isBonded() {
        return mIsBonded;
    }
}
