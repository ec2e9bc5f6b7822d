/*
 * Callbacks a track player uses to report position and end of playback.
 */
package com.velreto.genwolian.cn.activity.tracklplay.view;

public interface ITrackPlayView {
    void onSeekProgress(int seconds);
    void onCompletion();
}
