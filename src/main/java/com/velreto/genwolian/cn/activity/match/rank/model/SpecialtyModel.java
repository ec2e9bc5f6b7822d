package com.velreto.genwolian.cn.activity.match.rank.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One page of the score ranking by group: each group with its top entries.
 */
public class SpecialtyModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Counts groups over all pages; list holds only this page.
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

        public static class List {

            /**
             * The group id.
             */
            private String id;
            private String group_name;
            /**
             * Each entry is the same ranked entry as in PopularityListModel, so ranking, name,
             * vote_number and score read the same way.
             */
            private java.util.List<PopularityListModel.Data.List> ranking_list;

            public String getId() {
                return id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public java.util.List<PopularityListModel.Data.List> getRanking_list() {
                return ranking_list;
            }
        }
    }
}
