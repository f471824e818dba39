/*
 * Holds ten fixed package names and checks whether this app has notification-listener access. The
 * list is filled once in a static initializer, and getPkgNames hands out that same mutable list,
 * so a change made by one caller is seen by every later caller.
 */
package com.fenrozo.bluetooth.notify.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {


    private static List<String> mPackageNameList = new ArrayList<>();


    static {
        mPackageNameList.add("com.android.mms");
        mPackageNameList.add("com.tencent.mm");
        mPackageNameList.add("com.tencent.mobileqq");
        mPackageNameList.add("com.sina.weibo");
        mPackageNameList.add("com.facebook.katana");
        mPackageNameList.add("com.facebook.orca");
        mPackageNameList.add("com.twitter.android");
        mPackageNameList.add("com.whatsapp");
        mPackageNameList.add("com.instagram.android");
        mPackageNameList.add("jp.naver.line.android");
    }

    public static boolean isNotificationListenEnabled(Context context) {
        String pkgName = context.getPackageName();
        // The setting lists enabled listener components as flattened names joined by colons, e.g.
        // "a.b/.Svc:c.d/.Svc"; a missing or empty value means none is enabled.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Only the package part is compared, so any listener component of this app counts;
                // malformed entries give null and are skipped.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static List<String> getPkgNames() {
        return mPackageNameList;
    }
}
