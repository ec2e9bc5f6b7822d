package com.velreto.genwolian.cn.activity.tracklplay.presenter;

/**
 * The player's requests: keep a copy of the track, count a play.
 */
public interface ITrackPlayPresenter {

    /**
     * fileName is the cached name, name + "." + format of the track.
     */
    void downMusic(String url, String fileName);

    void clickMusic(String trackId);
}
