/*
 * Holds one page of contestants returned by VoteService.getMatchVoteGroupList, with competition
 * and group names, a total and a play count alongside the rows. Each row implements
 * MultiItemEntity, so MatchVoteGroupListAdapter can take the list directly. Because the nested row
 * class is named List, java.util.List must be written out in full inside Data.
 */
package com.velreto.genwolian.cn.activity.match.vote.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * 选手的列表
 */

public class MatchVoteListModel extends BaseResponse {

    /**
     * Null when the response carries no data object, so callers must check it before reaching
     * getList.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String competition_name;
        /**
         * The fully qualified java.util.List is required here because the simple name List
         * resolves to the nested row class, which is also the element type.
         */
        private java.util.List<List> list;
        private String group_name;
        /**
         * The total comes from the response and is not derived from list, so paging code must not
         * assume list.size() equals it.
         */
        private int total;

        // 统计次数
        private int play_count;

        public void setCompetition_name(String competition_name) {
            this.competition_name = competition_name;
        }

        public String getCompetition_name() {
            return competition_name;
        }

        public java.util.List<List> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setList(java.util.List<List> list) {
            this.list = list;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public int getPlay_count() {
            return play_count;
        }

        /**
         * Inside Data this name shadows java.util.List; outside code refers to it as
         * MatchVoteListModel.Data.List, as MatchVoteGroupListAdapter's generic parameter does.
         */
        public static class List implements MultiItemEntity {
            private String video_url2;
            private String video_url3;
            private String gender;
            private String competition_name;
            private String group_name;
            /**
             * MatchVoteGroupListAdapter shows no and real_name after fixed label prefixes, so a
             * null value prints as the text null after the label.
             */
            private String no;
            private String id;
            private String real_name;
            private String video_url1;
            /**
             * heading is the picture address that MatchVoteGroupListAdapter appends its size
             * parameters to before loading.
             */
            private String heading;
            private String song_name;
            private String competition_id;
            private String group_id;
            /**
             * vote_number is a String here, unlike the int in MatchVoteDetailModel, so
             * MatchVoteGroupListAdapter can pass it straight to setText; an int would be taken as
             * a string resource id there.
             */
            private String vote_number;

            private String gender_label;

            public String getVote_number() {
                return vote_number;
            }

            public void setVote_number(String vote_number) {
                this.vote_number = vote_number;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setCompetition_name(String competition_name) {
                this.competition_name = competition_name;
            }

            public String getCompetition_name() {
                return competition_name;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getGroup_id() {
                return group_id;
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

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public String getNo() {
                return no;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getReal_name() {
                return real_name;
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

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getGender() {
                return gender;
            }

            // 性别
            public void setGender_label(String gender_label) {
                this.gender_label = gender_label;
            }

            public String getGender_label() {
                return gender_label;
            }

            /**
             * This always returns 0, the only type MatchVoteGroupListAdapter registers with
             * addItemType; returning any other value needs a matching addItemType call there.
             */
            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
