package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The comment just added; Data is also a row of CommentListModel.
 */
public class CommentModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Shared with the rows of CommentListModel, so a field added here appears in both answers.
     */
    public static class Data {

        /**
         * The author's name.
         */
        private String name;
        private String create_date;
        private String content;

        public String getName() {
            return name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getContent() {
            return content;
        }
    }
}
