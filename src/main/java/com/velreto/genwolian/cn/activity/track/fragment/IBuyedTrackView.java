/*
 * Callbacks for a purchased-tracks load: the loaded model, or a failure.
 */
package com.velreto.genwolian.cn.activity.track.fragment;

import com.velreto.genwolian.cn.activity.track.model.TrackModel;

public interface IBuyedTrackView {

    void loadBuyedForResult(TrackModel response);
    public void onRecyclerFailed();
}
