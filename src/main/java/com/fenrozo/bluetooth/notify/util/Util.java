/*
 * Shared helpers: one cached thread pool for callers to reuse, and directory creation whose mkdirs
 * result, also false when the directory already exists, is only logged.
 */
package com.fenrozo.bluetooth.notify.util;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Util {
    private static final String TAG = "Util";

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static void mkdirs(String dir) {
        boolean result = new File(dir).mkdirs();
        Log.d(TAG, "mkdirs: " + result);
    }
}
