/*
 * Holds the server's answer about a user's finals registration. Data carries one flat record of
 * strings inside the BaseResponse envelope. The record covers the entrant's details, the chosen
 * group and program, a tutor, and up to three accompanying persons numbered 1 to 3, each with
 * name, gx, tel and card. Data has getters but no setters or constructor, so its values arrive
 * only when the response is deserialized and stay read-only to callers.
 */
package com.velreto.genwolian.cn.activity.match.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The user's finals registration for a competition; data is null when there is none yet.
 */
public class FinalsInfoModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The registration's own id, distinct from the competition's id. The finals presenter's
         * update call takes both.
         */
        private String id;
        /**
         * The photo's Qiniu key.
         */
        private String img;
        private String name;
        private String sex;
        private String nationality;
        /**
         * Kept as a string in whatever form the server sends; nothing here parses or checks it.
         */
        private String birth;
        private String guardian;
        private String email;
        private String tel;
        private String card_no;
        private String address;
        private String wechat;
        private String group_name;
        /**
         * Paired with group_name. The presenter's add and update calls take both as separate
         * arguments, so they can drift apart if only one is changed.
         */
        private String group_id;
        private String program;
        private String tutor;
        private String tutor_tel;
        private String tutor_company;
        /**
         * The three accompanying persons repeat one pattern of name, gx, tel and card with
         * suffixes 1 to 3. The presenter's add and update calls take all twelve values as separate
         * strings in a mixed order (cards 1 to 3, names 2 and 3, gx 1 to 3, name 1, then tels 1 to
         * 3). Arguments must therefore be matched by name, not by position in this list.
         */
        private String accompany_name1;
        private String accompany_gx1;
        private String accompany_tel1;
        private String accompany_card1;
        private String accompany_name2;
        private String accompany_gx2;
        private String accompany_tel2;
        private String accompany_card2;
        private String accompany_name3;
        private String accompany_gx3;
        private String accompany_tel3;
        private String accompany_card3;
        private String remark;
        /**
         * "1" once the entry fee is paid.
         */
        private String pay_type;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getNationality() {
            return nationality;
        }

        public String getBirth() {
            return birth;
        }

        public String getGuardian() {
            return guardian;
        }

        public String getEmail() {
            return email;
        }

        public String getTel() {
            return tel;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getAddress() {
            return address;
        }

        public String getWechat() {
            return wechat;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getProgram() {
            return program;
        }

        public String getTutor() {
            return tutor;
        }

        public String getTutor_tel() {
            return tutor_tel;
        }

        public String getTutor_company() {
            return tutor_company;
        }

        public String getAccompany_name1() {
            return accompany_name1;
        }

        public String getAccompany_gx1() {
            return accompany_gx1;
        }

        public String getAccompany_tel1() {
            return accompany_tel1;
        }

        public String getAccompany_card1() {
            return accompany_card1;
        }

        public String getAccompany_name2() {
            return accompany_name2;
        }

        public String getAccompany_gx2() {
            return accompany_gx2;
        }

        public String getAccompany_tel2() {
            return accompany_tel2;
        }

        public String getAccompany_card2() {
            return accompany_card2;
        }

        public String getAccompany_name3() {
            return accompany_name3;
        }

        public String getAccompany_gx3() {
            return accompany_gx3;
        }

        public String getAccompany_tel3() {
            return accompany_tel3;
        }

        public String getAccompany_card3() {
            return accompany_card3;
        }

        public String getRemark() {
            return remark;
        }

        public String getPay_type() {
            return pay_type;
        }
    }
}
