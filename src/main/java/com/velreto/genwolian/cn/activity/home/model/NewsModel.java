/*
 * Holds one page of news from a response. Under data it keeps the count of all items and this
 * page's items, each with id, title, introduction, cover and creation date as strings. The fields
 * are private and have getters only, so their values can only be set reflectively by whatever
 * deserializes the response.
 */
package com.velreto.genwolian.cn.activity.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * One page of news.
 */
public class NewsModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Count across all pages, not the size of news_list.
         */
        private int total;
        private List<News_list> news_list;

        public int getTotal() {
            return total;
        }

        public List<News_list> getNews_list() {
            return news_list;
        }

        public static class News_list {

            private String id;
            private String title;
            private String introduce;
            private String cover;
            /**
             * Kept as the string received; no date parsing happens here.
             */
            private String create_date;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_date() {
                return create_date;
            }
        }
    }
}
