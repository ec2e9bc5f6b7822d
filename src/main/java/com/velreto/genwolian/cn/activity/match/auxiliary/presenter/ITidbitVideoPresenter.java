/*
 * Presenter contract for loading one page of the clip-video list.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface ITidbitVideoPresenter extends BasePresenter {
    void loadTidbitVideoList(String page);
}
