/*
 * Wraps one page of competitions in the BaseResponse envelope. Data gives a total count and the
 * page's entries, each with id, name, title and the sign-up start and end dates.
 */
package com.velreto.genwolian.cn.activity.match.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One page of competitions.
 */
public class MatchModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Held apart from list, which carries only this page, so a caller compares the two to tell
         * whether more pages remain.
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
             * The competition id.
             */
            private String id;
            private String name;
            private String title;
            /**
             * Both sign-up dates stay strings exactly as sent; nothing here parses or compares
             * them.
             */
            private String signup_sdate;
            private String signup_edate;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getSignup_sdate() {
                return signup_sdate;
            }

            public String getSignup_edate() {
                return signup_edate;
            }
        }
    }
}
