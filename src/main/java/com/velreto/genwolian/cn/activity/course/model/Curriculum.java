/*
 * Holds one page of the user's courses as data, whose courseList rows are what MyCourseAdapter
 * shows. The classes have only getters, so app code reads these objects and never builds them.
 */
package com.velreto.genwolian.cn.activity.course.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's courses (lessons sent to a teacher).
 */
public class Curriculum extends BaseResponse {

    /**
     * Rows are reached through getData().getCourseList().
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Count sent with the page, kept apart from courseList, so it need not equal the number of
         * rows held here.
         */
        private int total;
        private List<CourseList> courseList;

        public int getTotal() {
            return total;
        }

        public List<CourseList> getCourseList() {
            return courseList;
        }

        /**
         * Serializable so that a whole row can travel in an Intent extra or a Bundle; every field
         * is a String or an int, both of which serialize as they are.
         */
        public static class CourseList implements Serializable {

            private String id;
            private int type;
            private String music_name;
            private String teacher_name;
            /**
             * Kept as text and shown as sent, with no number parsing, so any arithmetic on it must
             * parse it first.
             */
            private String price;
            private String content;
            /**
             * Comma-separated Qiniu keys of the pictures.
             */
            private String images_url;
            private String cover;
            private String video_url;
            /**
             * 1 once the teacher has replied.
             */
            private int reply_status;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getMusic_name() {
                return music_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getPrice() {
                return price;
            }

            public String getContent() {
                return content;
            }

            public String getImages_url() {
                return images_url;
            }

            public String getCover() {
                return cover;
            }

            public String getVideo_url() {
                return video_url;
            }

            public int getReply_status() {
                return reply_status;
            }
        }
    }
}
