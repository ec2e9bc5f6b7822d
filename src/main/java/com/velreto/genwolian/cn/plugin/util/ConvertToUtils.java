package com.velreto.genwolian.cn.plugin.util;

import com.velreto.genwolian.cn.utils.DurationUtil;

/**
 * The recorder's time text, written the way DurationUtil writes track durations.
 */
public class ConvertToUtils extends DurationUtil {

    /**
     * The seconds are passed as decimal text, so 75 becomes "75".
     */
    public static String getTextTime(int seconds) {
        return StrToS(String.valueOf(seconds));
    }
}
