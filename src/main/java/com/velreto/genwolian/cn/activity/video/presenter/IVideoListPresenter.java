/*
 * Presenter contract for the campus video list: paged videos, upload parameters, paged comments
 * and posting a comment.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IVideoListPresenter extends BasePresenter {

    void loadMediaListInfo(String page, String limit, String type);

    void loadParam();

    void getCommentList(String campusVideoId, int page, int limit);

    void addComment(String campusVideoId, int type, int typeflag, String content);
}
