package com.velreto.genwolian.cn.activity.home.presenter;

/**
 * Actions for the find screen.
 */
public interface  IFindPresenter {

    /**
     * 获取广告
     * @param type
     */
    void loadAdplay(String type);

    /**
     * 加载转播信息
     * @param page
     * @param per_page
     */
    void loadMediaList(String page,String per_page);
}
