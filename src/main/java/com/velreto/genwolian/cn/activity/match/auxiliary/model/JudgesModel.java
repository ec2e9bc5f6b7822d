/*
 * Holds one page of judges: the total across all pages and that page's judges, each with id, name,
 * description and photo URL. JudgesListActivity appends each page to its adapter and stops paging
 * once the adapter holds total items. It passes a judge's id on to the details screen.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One page of judges.
 */
public class JudgesModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Compared with the adapter's item count; loading more ends once the count reaches it.
         */
        private int total;
        /**
         * The nested class List hides java.util.List in this file.
         */
        private java.util.List<List> list;

        public int getTotal() {
            return total;
        }

        public java.util.List<List> getList() {
            return list;
        }

        /**
         * A judge; JudgeListAdapter (a multi-item adapter) shows it with item type 0.
         */
        public static class List implements MultiItemEntity {

            /**
             * Sent as the id extra to JudgeDetailsActivity.
             */
            private String id;
            private String name;
            /**
             * May be empty; both judge screens then show a placeholder text instead.
             */
            private String desc;
            private String photo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getPhoto() {
                return photo;
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
