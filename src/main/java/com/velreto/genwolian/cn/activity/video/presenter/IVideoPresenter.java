/*
 * The same three calls as the campus contract, but this one does not extend BasePresenter.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

public interface IVideoPresenter {

    void loadVideoInfo(String id);

    void loadFocus(String id);

    void loadBitmap(String url, int type);
}
