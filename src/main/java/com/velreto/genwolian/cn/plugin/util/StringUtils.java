package com.velreto.genwolian.cn.plugin.util;

import java.util.List;

/**
 * String checks over the Qiniu SDK's StringUtils, which the rest of the app uses.
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        // Both null and "" count as empty.
        return !com.qiniu.android.utils.StringUtils.isNullOrEmpty(s);
    }

    public static String join(List<String> list, String separator) {
        // The list must be non-null. It is copied into an array for the SDK's join.
        return com.qiniu.android.utils.StringUtils.join(list.toArray(new String[list.size()]), separator);
    }
}
