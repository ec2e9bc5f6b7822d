package com.velreto.genwolian.cn.activity.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * One page of the home feed: news (type "1") and videos (type "2").
 */
public class MediaModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * total counts the whole feed, while media_list holds only this page.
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
         * A feed card. NewsAdapter registers one layout, item type 0, for both kinds.
         */
        public static class MediaList implements MultiItemEntity {

            /**
             * "1" means news and "2" means video. It is a string, so compare it with equals.
             */
            private String type;
            /**
             * The news id or video id, depending on type.
             */
            private String instanceId;
            private String title;
            private String introduce;
            private String cover;
            /**
             * The video size in bytes, as a number in a string.
             */
            private String size;

            public String getType() {
                return type;
            }

            public String getInstanceId() {
                return instanceId;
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

            public String getSize() {
                return size;
            }

            @Override
            public int getItemType() {
                // This always returns 0, so news and videos share one layout, and cards differ
                // only through getType.
                return 0;
            }
        }
    }
}
