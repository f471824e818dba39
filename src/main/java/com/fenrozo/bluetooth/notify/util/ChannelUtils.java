/*
 * Reads the CHANNEL string from this package's application meta-data and compares it with
 * "google_play". A missing package, meta-data bundle or key all count as some other channel.
 */
package com.fenrozo.bluetooth.notify.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public class ChannelUtils {
    private static final String CHANNEL_KEY = "CHANNEL";
    private static final String GOOGLE_PLAY = "google_play";

    /**
     * Whether the manifest's CHANNEL meta-data names the Google Play channel.
     */
    public static boolean isGooglePlayChannel() {
        // Calling equals on the constant means a null channel gives false instead of throwing.
        return GOOGLE_PLAY.equals(getChannel());
    }

    private static String getChannel() {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // getString also returns null when the CHANNEL value is not a string.
            return info.metaData == null ? null : info.metaData.getString(CHANNEL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
