/*
 * Reads and clears the login token, a string preference under one key stored through
 * PreferenceHelper, where an empty string means logged out. It also reads this app's version code
 * and name from the PackageManager, falling back to 0 or "" when the lookup fails.
 */
package com.velreto.genwolian.cn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.common.Constant;

/**
 * The login token kept in the preferences (empty when logged out) and the app's version.
 */
public class AppUtils {

    public static String getToken() {
        // Gives "" when no token has ever been stored, so callers test for emptiness rather than
        // null.
        return PreferenceHelper.getPreference(SysApplication.getInstance(), Constant.Preference.TOKEN, "");
    }

    public static void clearToken() {
        // Writes "" instead of removing the key, and getToken reports both cases the same way.
        PreferenceHelper.setPreference(SysApplication.getInstance(), Constant.Preference.TOKEN, "");
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
