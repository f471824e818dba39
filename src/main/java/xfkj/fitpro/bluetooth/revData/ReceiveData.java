package xfkj.fitpro.bluetooth.revData;

import android.util.Log;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Parses the frames that come from the watch:
 * header 0xCD, 2-byte length of what follows, command, version, key, 2-byte value length, value.
 */
public class ReceiveData {
    private static final String TAG = "ReceiveData";
    public static final int HEADER = 0xCD;
    private static final ReceiveData INSTANCE = new ReceiveData();

    public static ReceiveData getInstance() {
        return INSTANCE;
    }

    /**
     * Parses one frame as it would a frame received from the watch.
     */
    public void testParse2(byte[] data) {
        Log.i(TAG, "testParse2: " + ConvertUtils.bytes2HexString(data));
        parse(data);
    }

    private void parse(byte[] data) {
        // The header and both length bytes must be present before the length can be read.
        if (data == null || data.length < 3 || (data[0] & 0xFF) != HEADER) {
            Log.e(TAG, "bad header");
            return;
        }
        // The & 0xFF masks stop bytes above 0x7F from turning negative; for example 0x01, 0x05
        // gives 261.
        int length = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        // The length must cover exactly the rest of the array and at least the five fixed bytes,
        // so indexes 3 to 7 exist. Short or trailing frames are dropped.
        if (length < 5 || data.length != 3 + length) {
            Log.e(TAG, "bad length: " + length + ", frame has " + (data.length - 3));
            return;
        }
        int cmd = data[3] & 0xFF;
        int version = data[4] & 0xFF;
        int key = data[5] & 0xFF;
        int valueLength = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        // With an empty value, length is 5 and valueLength must be 0.
        if (valueLength != length - 5) {
            Log.e(TAG, "bad value length: " + valueLength);
            return;
        }
        byte[] value = new byte[valueLength];
        System.arraycopy(data, 8, value, 0, valueLength);
        Log.i(TAG, "cmd=" + cmd + " version=" + version + " key=" + key
                + " value=" + ConvertUtils.bytes2HexString(value));
    }
}
