package xfkj.fitpro.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where logs are saved on the phone.
 */
public class SaveLog2LocalUtils {
    /**
     * Cached logs.
     */
    public static final String CACHE_PATH = Utils.getApp().getFilesDir().getAbsolutePath()
            + File.separator + "log" + File.separator + "cache" + File.separator;
    /**
     * Crash logs.
     */
    public static final String CRASH_PATH = Utils.getApp().getFilesDir().getAbsolutePath()
            + File.separator + "log" + File.separator + "crash" + File.separator;
}
