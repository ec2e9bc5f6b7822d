package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One video, with the user's focus state.
 */
public class VideoModel extends BaseResponse {

    /**
     * A bare MediaList, not wrapped in a list.
     */
    private VideoListModel.Data.MediaList data;

    public VideoListModel.Data.MediaList getData() {
        return data;
    }
}
