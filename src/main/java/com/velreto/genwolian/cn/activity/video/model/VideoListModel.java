package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of videos. MediaList is a video as every video answer carries it (VideoModel and
 * RelatedModel too); VideoCampusActivity receives it as the extra "video".
 */
public class VideoListModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Read next to media_list, which holds only one page.
         */
        private int total;
        private List<MediaList> media_list;

        public int getTotal() {
            return total;
        }

        public List<MediaList> getMedia_list() {
            return media_list;
        }

        /**
         * Serializable so it can go in an Intent as the "video" extra; a field added here must be
         * Serializable too, or starting the screen fails.
         */
        public static class MediaList implements Serializable {

            private String id;
            private String title;
            private String introduce;
            private String picture_url;
            private String video_url;
            /**
             * The author's avatar.
             */
            private String image;
            private String teacher_id;
            private String teacher_name;
            /**
             * What the comments of the video hang on.
             */
            private String column_id;
            /**
             * "1" when the user follows the author.
             */
            private String focus;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getImage() {
                return image;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getColumn_id() {
                return column_id;
            }

            public String getFocus() {
                return focus;
            }
        }
    }
}
