/*
 * The answer to a comment list request: data carries the total and this page's rows, which reuse
 * CommentModel.Data, the same type as a newly added comment.
 */
package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * One page of comments.
 */
public class CommentListModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int total;
        private List<CommentModel.Data> campus_comment_list;

        public int getTotal() {
            return total;
        }

        public List<CommentModel.Data> getCampus_comment_list() {
            return campus_comment_list;
        }
    }
}
