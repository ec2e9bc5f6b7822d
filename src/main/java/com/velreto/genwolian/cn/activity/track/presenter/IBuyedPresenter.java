/*
 * Presenter contract for the purchased-tracks screen, implemented by BuyedTrackPresenterCompl.
 */
package com.velreto.genwolian.cn.activity.track.presenter;

public interface IBuyedPresenter {

    void loadBuyedTrack();

    void loadTracksPlay();
}
