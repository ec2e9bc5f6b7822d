/*
 * Response body for the video parameter request: the base response fields plus a Data block with
 * an int bitrate code and the minimum and maximum video times. VideoListPresenterImpl reads Data
 * only after checking the status. It stores both times as they arrive and treats the bitrate code
 * as a 1-based index into a resource array.
 */
package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

public class VideoParamModel extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int video_bitrate;
        private int min_video_time;
        private int max_video_time;

        public int getVideo_bitrate() {
            return video_bitrate;
        }

        public void setVideo_bitrate(int video_bitrate) {
            this.video_bitrate = video_bitrate;
        }

        public int getMin_video_time() {
            return min_video_time;
        }

        public void setMin_video_time(int min_video_time) {
            this.min_video_time = min_video_time;
        }

        public int getMax_video_time() {
            return max_video_time;
        }

        public void setMax_video_time(int max_video_time) {
            this.max_video_time = max_video_time;
        }
    }
}
