/*
 * Presenter contract for publishing a video record from a title, an introduction and an uploaded
 * video URL.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IReleaseVideoPresenter extends BasePresenter {
    void postVideoInfo(String title, String introduce, String videoUrl);
}
