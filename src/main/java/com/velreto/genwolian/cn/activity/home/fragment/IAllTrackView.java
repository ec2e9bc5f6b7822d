/*
 * Callbacks a presenter uses to deliver track results to its screen: search hits, the full track
 * list, one track's details, WeChat and Alipay replies, and tracks to add. Each callback receives
 * the parsed model for its request.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import com.velreto.genwolian.cn.activity.track.model.AlipayModel;
import com.velreto.genwolian.cn.activity.track.model.AllTrackModel;
import com.velreto.genwolian.cn.activity.track.model.TrackInfo;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;

import java.util.List;

public interface IAllTrackView {
    void onSearchForResult(List<AllTrackModel.Data.Track_list> track_list);
    void loadAllTrackForResult(AllTrackModel model);
    void loadTrackInfoForResult(TrackInfo trackInfo);
    void onLoadWechatForResult(WechatModel model);
    void onLoadAlipayForResult(AlipayModel model);
    void onAddTracks(TrackModel.Data.Tracks tracks);
}
