package com.galnodor.otalib.ble;

import com.galnodor.otalib.model.PhyDevice;

/**
 * Callbacks a caller implements to follow an upgrade run: device state changes, write progress,
 * and the final result with its error code.
 */
public interface OTACallback {

    /**
     * 获取连接的设备状态
     * @param deviceState
     */
    public void onDeviceStateChange(int deviceState);

    /**
     * 通道升级完成后调用函数，获取操作完成之后所处状态
     * @param errCode
     * @param device
     */
    public void onComplete(int errCode, PhyDevice device);

    /**
     * 获取写入设备的升级文件进度
     * @param currentSize
     * @param totalSize
     */
    public void onProgress(final int currentSize, final int totalSize);
}
