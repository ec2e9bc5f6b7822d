/*
 * Reads the bought-tracks answer into a list of Tracks, each with its score pages. Tracks and
 * Track_pictures are Serializable, so a track can go into an Intent extra with its pictures
 * included. Their fields are Strings, ints and a list of Track_pictures, which keeps that
 * serialization working. The other track answers reuse Tracks by subclassing it rather than
 * copying its fields.
 */
package com.velreto.genwolian.cn.activity.track.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The tracks the user has bought. Tracks is the track the player receives (extra "tracks"); the
 * track rows of AllTrackModel and TrackInfo have its shape.
 */
public class TrackModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Tracks> tracks;

        public List<Tracks> getTracks() {
            return tracks;
        }

        /**
         * Serializing a track writes its whole object graph, including track_pictures, so any
         * field added here must be serializable too.
         */
        public static class Tracks implements Serializable {

            /**
             * Each page carries its own sort value; this class never reorders the list.
             */
            private List<Track_pictures> track_pictures;
            private String id;
            private String name;
            /**
             * The file extension, e.g. "mp3"; name + "." + format names the cached copy.
             */
            private String format;
            private String aleph;
            private String py;
            private String pinyin;
            private String url;
            private String private_url;
            /**
             * In seconds.
             */
            private int duration;
            private String size;

            /**
             * Package-private no-argument constructor: TrackInfo.Data.Track and
             * AllTrackModel.Data.Track_list extend Tracks from this package and call it
             * implicitly.
             */
            Tracks() {
            }

            /**
             * Builds a track in code with every field given; the arguments follow the order of the
             * fields.
             */
            public Tracks(List<Track_pictures> track_pictures, String id, String name, String format, String aleph,
                          String py, String pinyin, String url, String private_url, int duration, String size) {
                this.track_pictures = track_pictures;
                this.id = id;
                this.name = name;
                this.format = format;
                this.aleph = aleph;
                this.py = py;
                this.pinyin = pinyin;
                this.url = url;
                this.private_url = private_url;
                this.duration = duration;
                this.size = size;
            }

            public List<Track_pictures> getTrack_pictures() {
                return track_pictures;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFormat() {
                return format;
            }

            public String getAleph() {
                return aleph;
            }

            public String getPy() {
                return py;
            }

            public String getPinyin() {
                return pinyin;
            }

            public String getUrl() {
                return url;
            }

            public String getPrivate_url() {
                return private_url;
            }

            /**
             * Whole seconds as an int, so a three-minute track gives 180.
             */
            public int getDuration() {
                return duration;
            }

            public String getSize() {
                return size;
            }

            /**
             * A page of the score, shown by the player.
             */
            public static class Track_pictures implements Serializable {

                private String id;
                private String track_id;
                private String name;
                private String url;
                private int sort;

                /**
                 * Has no no-argument constructor, so a picture built in code needs all five
                 * values.
                 */
                public Track_pictures(String id, String track_id, String name, String url, int sort) {
                    this.id = id;
                    this.track_id = track_id;
                    this.name = name;
                    this.url = url;
                    this.sort = sort;
                }

                public String getId() {
                    return id;
                }

                public String getTrack_id() {
                    return track_id;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public int getSort() {
                    return sort;
                }
            }
        }
    }
}
