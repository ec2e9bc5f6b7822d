package com.velreto.genwolian.cn.activity.match.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The works (videos) of the user's sign-up.
 */
public class VideoCollectListModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The nested class List hides java.util.List in this file.
         */
        private java.util.List<List> list;

        /**
         * Null unless the response fills it; check before iterating.
         */
        public java.util.List<List> getList() {
            return list;
        }

        public static class List {

            private String id;
            private String title;
            private String cover;
            private String url;
            /**
             * "1" once the work is submitted to the competition.
             */
            private String selected;
            /**
             * Client-side: the work ticked on screen.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }

            /**
             * A String, not a boolean: test it with "1".equals(...) so that a null value counts as
             * not submitted.
             */
            public String getSelected() {
                return selected;
            }

            /**
             * A boolean field starts false, so every freshly loaded work is unticked and ticks do
             * not survive a reload.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
