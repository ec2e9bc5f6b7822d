/*
 * Event payload pairing one track list entry with a flag for whether it came from cached data;
 * TrackActivity.onClickItem receives it and lets a cached entry be played while offline.
 */
package com.velreto.genwolian.cn.activity.track.model;

public class ClassEvent {

    private AllTrackModel.Data.Track_list model;

    private boolean isCache;

    public ClassEvent(AllTrackModel.Data.Track_list model, boolean isCache) {
        this.model = model;
        this.isCache = isCache;
    }

    public AllTrackModel.Data.Track_list getModel() {
        return model;
    }

    public void setModel(AllTrackModel.Data.Track_list model) {
        this.model = model;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }
}
