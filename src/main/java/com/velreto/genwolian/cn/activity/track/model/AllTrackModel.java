package com.velreto.genwolian.cn.activity.track.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The whole track library with the user's buy state and the price; cached as JSON under
 * "homes_track".
 */
public class AllTrackModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Price and tips come as strings and must be parsed before any arithmetic.
     */
    public static class Data {

        /**
         * "0" while the library is not bought.
         */
        private String buy_status;
        /**
         * The price in fen.
         */
        private String track_price;
        private String track_buy_tips;
        private List<Track_list> track_list;

        public String getBuy_status() {
            return buy_status;
        }

        /**
         * Parse as an integer and divide by 100 for yuan, e.g. "1200" is 12 yuan.
         */
        public String getTrack_price() {
            return track_price;
        }

        public String getTrack_buy_tips() {
            return track_buy_tips;
        }

        public List<Track_list> getTrack_list() {
            return track_list;
        }

        /**
         * A subclass of Tracks, so a library row can go to the player wherever a Tracks is
         * expected.
         */
        public static class Track_list extends TrackModel.Data.Tracks {
        }
    }
}
