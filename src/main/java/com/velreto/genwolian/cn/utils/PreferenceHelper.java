/*
 * Thin wrappers over one private SharedPreferences file, which each call looks up by name through
 * the Context. Writes use apply(), so the value is in memory at once and reaches disk later, and a
 * read right after a write already sees it. Strings and ints are separate calls, and reading a key
 * through the wrong type throws ClassCastException.
 */
package com.velreto.genwolian.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreto.genwolian.cn.common.Constant;

/**
 * Reads and writes the app's stored values, all in the one preference file
 * Constant.Preference.PREFERENCE_ID.
 */
public class PreferenceHelper {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Constant.Preference.PREFERENCE_ID, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getPreference(Context context, String key) {
        // Delegates with a null default.
        return getPreference(context, key, null);
    }

    public static void setPreference(Context context, String key, String value) {
        // Returns without waiting for the disk write.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getIntPreference(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setIntPreference(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
