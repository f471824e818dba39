package xfkj.fitpro.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import xfkj.fitpro.service.BleService;

/**
 * State shared by the FitPro classes.
 */
public class Constant {

    /** Handler on the main thread. */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    /** The find-phone alarm player, created on first use. */
    public static MediaPlayer mediaPlayer;

    /** The running BLE service, or null while it is not running. */
    public static BleService mService;

    /** Set when the debug page runs. */
    public static boolean isDeubg = false;

    /** OTA state; 0 when no upgrade is running. */
    public static int otaState = 0;
}
