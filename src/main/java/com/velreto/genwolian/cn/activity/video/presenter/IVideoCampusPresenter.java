/*
 * Presenter contract for a campus video page: its details, focus, and loading an image by URL.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IVideoCampusPresenter extends BasePresenter {

    void loadVideoInfo(String id);

    void loadFocus(String id);

    void loadBitmap(String url, int type);
}
