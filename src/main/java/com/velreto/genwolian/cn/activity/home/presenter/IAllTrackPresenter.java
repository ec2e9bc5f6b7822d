/*
 * Declares what an all-tracks screen asks of its presenter: loading the list and the details,
 * local search, two payment requests, and two ways to turn a track into the model the view adds.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

import com.velreto.genwolian.cn.activity.track.model.AllTrackModel;
import com.velreto.genwolian.cn.activity.track.model.TrackInfo;

import java.util.List;

public interface  IAllTrackPresenter {
    /**
     * attach UI
     */
    void attach(boolean b);

    /**
     * 加载专辑专辑列表
     */
    void loadAllTrack(boolean isShowHud,String keyword,String sequence,String sort, int page);

    /**
     * 加载专辑详情信息
     * @param track_id
     */
    void loadTrackInfo(String track_id);

    /**
     * 搜索专辑
     * @param keyword
     * @param trackLists
     */
    void onSearch(String keyword,List<AllTrackModel.Data.Track_list> trackLists);

    /**
     * 支付宝支付
     */
    void loadAlipay(String id);

    /**
     * 检测添加根据全部专辑
     */
    void addAllTrack(AllTrackModel.Data.Track_list trackInfo);
    /**
     * 根据专辑详情添加专辑
     */
    void addTrack(TrackInfo trackInfo);

    /**
     * 微信支付
     * @param id
     */
    void loadWechatPay(String id);

}
