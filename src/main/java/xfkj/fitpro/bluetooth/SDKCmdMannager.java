package xfkj.fitpro.bluetooth;

import android.util.Log;

import xfkj.fitpro.bluetooth.revData.ReceiveData;
import xfkj.fitpro.utils.Constant;

/**
 * Commands sent to the watch over the BLE link, framed as ReceiveData reads them:
 * header, 2-byte length of what follows, command, version, key, 2-byte value length, value.
 */
public class SDKCmdMannager {
    private static final String TAG = "SDKCmdMannager";
    private static final int VERSION = 0x01;
    /** Watch theme (dial) command and its info-query key. */
    private static final int CMD_CLOCK_DIAL = 0x24;
    private static final int KEY_CLOCK_DIAL_INFO = 0x02;

    /**
     * Asks the watch for its dial info; false when the BLE link is not up.
     */
    public static boolean getClockDialInfo() {
        if (!BleManager.getInstance().getConnetedBleState()) {
            Log.i(TAG, "getClockDialInfo: not connected");
            return false;
        }
        return Constant.mService.send(frame(CMD_CLOCK_DIAL, KEY_CLOCK_DIAL_INFO, new byte[0]));
    }

    private static byte[] frame(int cmd, int key, byte[] value) {
        // Length counts everything after the two length bytes: command, version, key, two
        // value-length bytes and the value. An empty value gives 5 and an 8-byte frame.
        int length = 5 + value.length;
        byte[] frame = new byte[3 + length];
        frame[0] = (byte) ReceiveData.HEADER;
        // Both lengths are big-endian, high byte first, as ReceiveData reads them back.
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) cmd;
        frame[4] = (byte) VERSION;
        frame[5] = (byte) key;
        frame[6] = (byte) (value.length >> 8);
        frame[7] = (byte) value.length;
        System.arraycopy(value, 0, frame, 8, value.length);
        return frame;
    }
}
