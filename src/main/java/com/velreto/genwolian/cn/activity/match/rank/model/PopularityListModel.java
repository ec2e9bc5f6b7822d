package com.velreto.genwolian.cn.activity.match.rank.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * A ranking of sign-ups, by votes or by score. List is a ranked entry, also in the top entries
 * of each group in SpecialtyModel.
 */
public class PopularityListModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The nested class List hides java.util.List in this file.
         */
        private java.util.List<List> list;

        public java.util.List<List> getList() {
            return list;
        }

        public static class List {

            /**
             * The rank is used as the server sent it; the client does not recompute it from votes
             * or score.
             */
            private int ranking;
            private String name;
            private int vote_number;
            /**
             * Kept as sent, e.g. "98.5".
             */
            private String score;

            public int getRanking() {
                return ranking;
            }

            public String getName() {
                return name;
            }

            public int getVote_number() {
                return vote_number;
            }

            /**
             * A String, so sorting by it would compare text, not numbers: "9.5" would come after
             * "10.0".
             */
            public String getScore() {
                return score;
            }
        }
    }
}
