/*
 * Models the reply of the signup lookup as BaseResponse plus one Data object holding a single
 * signup. Data implements Serializable, so it can be put into an Intent or Bundle; the outer class
 * declares no such interface here. Most fields are text. Statuses, gender and group type are int
 * codes, and most of those come with a ready-made label string for display. Accessors only read or
 * write the field, with no checks or conversion.
 */
package com.velreto.genwolian.cn.activity.match.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.io.Serializable;

public class SignupModel extends BaseResponse {

    /**
     * Stays null until set or filled from the response, so callers should check getData() before
     * reading its fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping a field changes it, and then previously serialized instances no longer
     * deserialize.
     */
    public static class Data implements Serializable {

        /**
         * Kept as a String, like the id and groupId query parameters MatchService sends.
         */
        private String id;
        private String pj_type;
        private String no;
        private String identity_cards;
        private String email;
        private String student_card_stamp;
        private String student_card_examined;
        private String stage;//报名阶段
        /**
         * score1 is a double while score2 and score3 are Strings, so comparing the three needs
         * parsing. A missing score1 reads as 0.0.
         */
        private double score1;
        private String score2;
        private String score3;
        /**
         * Java gives these int fields a default of 0, so an absent status cannot be told apart
         * from a real code 0.
         */
        private int pay_status1;
        private int pay_status2;
        private int pay_status3;
        private int audit_status;//审核状态
        private String id_card_front;
        private String id_card_back;
        /**
         * Unlike most other codes here, group_type has no paired label field, so any display text
         * for it must come from elsewhere, such as group_name.
         */
        private int group_type;//组别
        /**
         * The label fields hold display text, and the int fields beside them hold the value to
         * branch on; keep the two together when changing either.
         */
        private String review_status_label;//审核结果
        private String audit_status_label;//报名审核状态显示
        private String gender_label;//性别显示
        private String stage_label;//报名阶段显示
        private String audit_desc;
        private String real_name;
        private String group_id;
        private String heading;
        private String mobile;
        private int gender;//性别
        private String song_name;
        private String specialty_name;
        private String group_name;
        /**
         * These are three separate nullable strings rather than a list, so code that handles every
         * video must read each getter.
         */
        private String video_url1;
        private String video_url2;
        private String video_url3;
        private String introduce;
        /**
         * Dates stay as the raw text received and are never parsed here.
         */
        private String create_date;
        private String update_date;
        private int review_status;//审核结果

        /**
         * group_id is text while group_type is an int, so they cannot be compared or swapped
         * directly.
         */
        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_type(int group_type) {
            this.group_type = group_type;
        }

        public int getGroup_type() {
            return group_type;
        }

        public void setReview_status_label(String review_status_label) {
            this.review_status_label = review_status_label;
        }

        public String getReview_status_label() {
            return review_status_label;
        }

        public void setGender_label(String gender_label) {
            this.gender_label = gender_label;
        }

        public String getGender_label() {
            return gender_label;
        }

        public void setAudit_status_label(String audit_status_label) {
            this.audit_status_label = audit_status_label;
        }

        public String getAudit_status_label() {
            return audit_status_label;
        }

        public void setStage_label(String stage_label) {
            this.stage_label = stage_label;
        }

        public String getStage_label() {
            return stage_label;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getNo() {
            return no;
        }

        /**
         * The getter comes before its setter here, unlike the surrounding pairs, which makes no
         * difference to behaviour.
         */
        public String getPj_type() {
            return pj_type;
        }

        public void setPj_type(String pj_type) {
            this.pj_type = pj_type;
        }

        public void setIdentity_cards(String identity_cards) {
            this.identity_cards = identity_cards;
        }

        public String getIdentity_cards() {
            return identity_cards;
        }

        public void setStudent_card_stamp(String student_card_stamp) {
            this.student_card_stamp = student_card_stamp;
        }

        public String getStudent_card_stamp() {
            return student_card_stamp;
        }

        public void setStudent_card_examined(String student_card_examined) {
            this.student_card_examined = student_card_examined;
        }

        public String getStudent_card_examined() {
            return student_card_examined;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getStage() {
            return stage;
        }

        public void setScore1(double score1) {
            this.score1 = score1;
        }

        /**
         * Returns the primitive value, so there is no null check; a missing score returns 0.0.
         */
        public double getScore1() {
            return score1;
        }

        public void setScore2(String score2) {
            this.score2 = score2;
        }

        public String getScore2() {
            return score2;
        }

        public void setScore3(String score3) {
            this.score3 = score3;
        }

        public String getScore3() {
            return score3;
        }

        public void setPay_status1(int pay_status1) {
            this.pay_status1 = pay_status1;
        }

        public int getPay_status1() {
            return pay_status1;
        }

        public void setPay_status2(int pay_status2) {
            this.pay_status2 = pay_status2;
        }

        public int getPay_status2() {
            return pay_status2;
        }

        public void setPay_status3(int pay_status3) {
            this.pay_status3 = pay_status3;
        }

        public int getPay_status3() {
            return pay_status3;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        /**
         * A return of 0 can mean either a real code 0 or that the key was missing, as noted for
         * the int fields.
         */
        public int getAudit_status() {
            return audit_status;
        }

        public void setId_card_front(String id_card_front) {
            this.id_card_front = id_card_front;
        }

        public String getId_card_front() {
            return id_card_front;
        }

        public void setId_card_back(String id_card_back) {
            this.id_card_back = id_card_back;
        }

        public String getId_card_back() {
            return id_card_back;
        }

        public void setAudit_desc(String audit_desc) {
            this.audit_desc = audit_desc;
        }

        public String getAudit_desc() {
            return audit_desc;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getHeading() {
            return heading;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Returns the numeric code; getGender_label gives the display text.
         */
        public int getGender() {
            return gender;
        }

        public void setSpecialty_name(String specialty_name) {
            this.specialty_name = specialty_name;
        }

        public String getSpecialty_name() {
            return specialty_name;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        public String getSong_name() {
            return song_name;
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

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setReview_status(int review_status) {
            this.review_status = review_status;
        }

        /**
         * Returns 0 when the value was never filled, like the other int status getters.
         */
        public int getReview_status() {
            return review_status;
        }
    }
}
