package xfkj.fitpro.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Folders under the app's files; each path ends with a separator, callers add the file name.
 */
public class PathUtils {

    /**
     * Where OTA firmware files are put.
     */
    public static String getOTADir() {
        return getFilesSubDir("ota");
    }

    /**
     * Other exported files (e.g. app signatures).
     */
    public static String getOtherDir() {
        return getFilesSubDir("other");
    }

    private static String getFilesSubDir(String name) {
        // Each call creates the folder if it is missing, so callers can write straight away; a
        // failed creation is not reported.
        String dir = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator + name + File.separator;
        FileUtils.createOrExistsDir(dir);
        return dir;
    }
}
