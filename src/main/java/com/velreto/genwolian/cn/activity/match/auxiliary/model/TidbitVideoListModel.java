/*
 * Response body for the paged clip-video list: on top of BaseResponse it carries a Data object
 * holding a total count and the records of one page. Each record is a plain bean of strings and
 * ints with a getter and setter per field. TidbitVideoAdapter reads only picture_url, video_url
 * and title from it.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

public class TidbitVideoListModel extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of one response: the total and the page's records.
     */
    public static class Data {
        private int total;
        /**
         * The element type is the nested List class below, which shadows java.util.List inside
         * this class; that is why the collection type is written fully qualified.
         */
        private java.util.List<List> list;

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        /**
         * The parameter is a raw java.util.List, so any list is stored without a compile-time
         * check of its elements. A wrong element type only shows up when a caller reads an element
         * as a record.
         */
        public void setList(java.util.List list) {
            this.list = list;
        }

        /**
         * Returns the raw list; assigning it to a typed list such as the adapter's compiles with
         * only an unchecked warning.
         */
        public java.util.List getList() {
            return list;
        }

        /**
         * One clip record; its name shadows java.util.List, so code in this file that means the
         * collection spells out the package.
         */
        public static class List {
            private String id;
            private String create_date;
            private String update_date;
            /**
             * Base image URL; TidbitVideoAdapter appends a thumbnail-and-crop path to it.
             */
            private String picture_url;
            /**
             * Passed to the player's setUp together with title.
             */
            private String video_url;
            private String title;
            /**
             * Like the other int fields, stays 0 when never set.
             */
            private int img_width;
            private int img_height;
            private String introduce;
            private int top;
            private int played;
            private int praised;
            /**
             * The adapter sizes the player from the screen width, not from video_width and
             * video_height.
             */
            private int video_width;
            private int video_height;
            private int sort;
            private int duration;
            private int location;
            private int size;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setUpdate_date(String update_date) {
                this.update_date = update_date;
            }

            public String getUpdate_date() {
                return update_date;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public void setImg_width(int img_width) {
                this.img_width = img_width;
            }

            public int getImg_width() {
                return img_width;
            }

            public void setImg_height(int img_height) {
                this.img_height = img_height;
            }

            public int getImg_height() {
                return img_height;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getTop() {
                return top;
            }

            public void setPlayed(int played) {
                this.played = played;
            }

            public int getPlayed() {
                return played;
            }

            public void setPraised(int praised) {
                this.praised = praised;
            }

            public int getPraised() {
                return praised;
            }

            public void setVideo_width(int video_width) {
                this.video_width = video_width;
            }

            public int getVideo_width() {
                return video_width;
            }

            public void setVideo_height(int video_height) {
                this.video_height = video_height;
            }

            public int getVideo_height() {
                return video_height;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getSort() {
                return sort;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getDuration() {
                return duration;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public int getLocation() {
                return location;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getSize() {
                return size;
            }
        }
    }
}
