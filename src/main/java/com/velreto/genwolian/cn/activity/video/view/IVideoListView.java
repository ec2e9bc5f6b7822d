/*
 * Callbacks a video list screen implements to receive the loaded video list, a list of comments
 * and a single comment model.
 */
package com.velreto.genwolian.cn.activity.video.view;

import com.velreto.genwolian.cn.activity.video.model.CommentListModel;
import com.velreto.genwolian.cn.activity.video.model.CommentModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IVideoListView extends BaseView{

    void onLoadVideoInfo(VideoListModel videoListModel);
    void onLoadCommentList(CommentListModel commentListModel);
    void onLoadComment(CommentModel commentModel);
}
