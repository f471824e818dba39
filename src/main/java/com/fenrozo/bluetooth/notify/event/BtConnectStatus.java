package com.fenrozo.bluetooth.notify.event;

/**
 * Posted by BtClient whenever its link opens, fails or closes; receivers ask BtClient.isConnected.
 */
public class BtConnectStatus {
}
