/*
 * Holds the detail payload that VoteService.getMatchVoteDetails returns for one contestant, adding
 * to BaseResponse a Data object with identity, group, media links, ranking, total score, per-judge
 * scores and vote count. Every member is a plain field with accessors, so the object is only
 * filled from the response and then read; nothing is computed or checked here.
 */
package com.velreto.genwolian.cn.activity.match.vote.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

public class MatchVoteDetailModel extends BaseResponse {

    /**
     * Null when the response carries no data object, so callers must check it before reading
     * contestant details.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Unlike MatchVoteListModel.Data.List, vote_number here is an int, and the record adds
     * ranking, score_sum, group_type and score_list, so the two row types are not interchangeable.
     */
    public static class Data {

        private String video_url2;
        private String video_url3;
        private String group_name;
        /**
         * Primitive numeric fields default to 0 when the response omits them, so a 0 ranking or
         * vote count cannot be told apart from a missing value.
         */
        private int ranking;
        private String no;
        private String real_name;
        /**
         * The three video links are kept as separate fields rather than a list, and each stays
         * null when the response omits it.
         */
        private String video_url1;
        private int group_type;
        private String id;
        private String heading;
        private String song_name;
        /**
         * The total is stored as received; nothing here sums score_list into it, so the two can
         * disagree if the response does.
         */
        private double score_sum;
        private String group_id;
        /**
         * This field stays null rather than empty when the response has no score entries, so
         * callers that iterate need a null check.
         */
        private List<Score_list> score_list;
        private String photo;
        private String gender_label;
        private int vote_number;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        // 性别标签
        public void setGender_label(String gender_label) {
            this.gender_label = gender_label;
        }

        public String getGender_label() {
            return gender_label;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getRanking() {
            return ranking;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setScore_sum(double score_sum) {
            this.score_sum = score_sum;
        }

        public double getScore_sum() {
            return score_sum;
        }

        public void setGroup_type(int group_type) {
            this.group_type = group_type;
        }

        public int getGroup_type() {
            return group_type;
        }

        public void setScore_list(List<Score_list> score_list) {
            this.score_list = score_list;
        }

        public List<Score_list> getScore_list() {
            return score_list;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getNo() {
            return no;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setVideo_url1(String video_url1) {
            this.video_url1 = video_url1;
        }

        public String getVideo_url1() {
            return video_url1;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getHeading() {
            return heading;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        public String getSong_name() {
            return song_name;
        }

        public void setVideo_url2(String video_url2) {
            this.video_url2 = video_url2;
        }

        public String getVideo_url2() {
            return video_url2;
        }

        public void setVideo_url3(String video_url3) {
            this.video_url3 = video_url3;
        }

        public String getVideo_url3() {
            return video_url3;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getReal_name() {
            return real_name;
        }

        // 得票数
        public void setVote_number(int vote_number) {
            this.vote_number = vote_number;
        }

        public int getVote_number() {
            return vote_number;
        }

        /**
         * One score entry, pairing judge_name with a double score; score_list holds one of these
         * per entry in the response.
         */
        public static class Score_list {
            private double score;
            private String judge_name;

            public void setScore(double score) {
                this.score = score;
            }

            public double getScore() {
                return score;
            }

            public void setJudge_name(String judge_name) {
                this.judge_name = judge_name;
            }

            public String getJudge_name() {
                return judge_name;
            }
        }
    }
}
