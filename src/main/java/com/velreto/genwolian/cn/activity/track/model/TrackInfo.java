/*
 * Reads a single track from a server answer: data.track has the same fields as a row of the
 * bought-tracks list, since Track extends Tracks.
 */
package com.velreto.genwolian.cn.activity.track.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One track of the library.
 */
public class TrackInfo extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Track track;

        public Track getTrack() {
            return track;
        }

        public static class Track extends TrackModel.Data.Tracks {
        }
    }
}
