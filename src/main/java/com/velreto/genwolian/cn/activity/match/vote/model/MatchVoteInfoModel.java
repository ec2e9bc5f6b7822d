/*
 * Holds the counters that VoteService.getMatchVoteInfo returns for a vote page (pv, play count and
 * vote count), wrapped in a Data object alongside BaseResponse's fields.
 */
package com.velreto.genwolian.cn.activity.match.vote.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * 浏览次数模型
 */

public class MatchVoteInfoModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * All three are ints that default to 0 when absent, so a zero cannot be told from a
         * missing count.
         */
        private int play_count;
        private int pv;
        private int vote_number;

        public void setVote_number(int vote_number) {
            this.vote_number = vote_number;
        }

        public int getVote_number() {
            return vote_number;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getPv() {
            return pv;
        }
    }
}
