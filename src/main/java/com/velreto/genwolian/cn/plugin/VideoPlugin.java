/*
 * Holds recording limits: fixed constants plus a bitrate that is read from preferences.
 */
package com.velreto.genwolian.cn.plugin;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

public class VideoPlugin {

    public static int mDefaultCamera = 0;

    //录制视频参数设定
    //1. 单个视频最小长度
    public static Integer getMinTime(){
        return 30;
    }
    //2.视频最大长度
    public static Integer getMaxTime(){
        return 180;
    }
    //3.视频码率
    public static Integer getVideoBitrate(){
        // Falls back to 1000 * 1000 = 1,000,000 when no "video_bitrate" value is stored.
        return PreferenceHelper.getIntPreference(SysApplication.getInstance(), "video_bitrate", 1000 * 1000);
    }

    /**
     * A fixed limit of 480 for matches.
     */
    public static Integer getMatchMaxTime(){
        return 480;
    }

}
