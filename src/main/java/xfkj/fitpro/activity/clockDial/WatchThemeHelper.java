package xfkj.fitpro.activity.clockDial;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class WatchThemeHelper {
    private static final String KEY_WATCH_THEME_DEBUG = "watch_theme_debug";

    /**
     * Turns the watch theme debug mode on or off, kept in the app's settings.
     */
    public static void setWatchThemeDebug(boolean debug) {
        // Stored in utilcode's default SharedPreferences.
        SPUtils.getInstance().put(KEY_WATCH_THEME_DEBUG, debug);
    }

    /**
     * Where the original files of watch themes are kept in debug mode.
     */
    public static String getDebugWatchOriginalDir() {
        String dir = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator
                + "watchTheme" + File.separator + "original" + File.separator;
        // The directory is created on each call if it is missing. The path ends with a separator,
        // so a file name can be appended directly.
        FileUtils.createOrExistsDir(dir);
        return dir;
    }
}
