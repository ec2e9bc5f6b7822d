/*
 * The answer to a related-video request: its rows are the same MediaList type as a video list
 * page, so they can be handed on as the "video" extra like any listed video.
 */
package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The videos related to one video.
 */
public class RelatedModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<VideoListModel.Data.MediaList> video_list;

        public List<VideoListModel.Data.MediaList> getVideo_list() {
            return video_list;
        }
    }
}
