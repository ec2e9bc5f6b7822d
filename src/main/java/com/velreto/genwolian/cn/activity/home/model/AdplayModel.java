package com.velreto.genwolian.cn.activity.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The home banner; cached as JSON under the preference "AdplayModel".
 */
public class AdplayModel extends BaseResponse {

    /**
     * There are no setters. The fields are filled from the JSON by name, so renaming one changes
     * the key that is read.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * This is null when the response has no carousel_list key.
         */
        private List<Carousel_list> carousel_list;

        public List<Carousel_list> getCarousel_list() {
            return carousel_list;
        }

        public static class Carousel_list {

            /**
             * The underscore names in this class follow the JSON keys.
             */
            private String id;
            private String title;
            /**
             * The image; the banner appends a thumbnail query to it.
             */
            private String url;
            /**
             * The page a tap opens; empty means the banner is not clickable.
             */
            private String redirect_url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getRedirect_url() {
                return redirect_url;
            }
        }
    }
}
