/*
 * Holds the reply of CourseService.getFeedCourse: the shared BaseResponse fields plus one Data
 * record for a single course. Data carries the course's own fields (video, price, deadline,
 * region, specialty, people and status flags) and an optional Course_reply with its own video,
 * text and list of Pictures. Every member is a plain field with a getter and setter that store and
 * return the given reference; nothing is copied, validated or derived. Primitive fields read 0
 * until set, while String, object and list fields read null, so callers must check course_reply
 * and pictures before use.
 */
package com.velreto.genwolian.cn.activity.course.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

public class FeedCourseModel extends BaseResponse {

    /**
     * A single payload record per response, not a list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data can be created without an enclosing FeedCourseModel, unlike
     * Course_reply and Pictures below.
     */
    public static class Data {

        /**
         * Dates are kept as the strings received; this class does no parsing or time zone
         * handling.
         */
        private String update_date;
        private String video_id;
        /**
         * cover and video_url are plain strings; this class neither checks nor loads them.
         */
        private String cover;
        private String create_date;
        /**
         * price and real_price are separate doubles that nothing here links or rounds; binary
         * floating point may not hold decimal amounts exactly, for example 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double price;
        private String video_url;
        /**
         * deadline and deadline_timestamp are both strings, so comparing them with the long
         * reply_timestamp needs a parse first.
         */
        private String deadline;
        /**
         * Each id/name pair here (region, specialty, teacher, student, user) is two independent
         * fields; setting one never updates its partner.
         */
        private String region_name;
        private String specialty_id;
        private String music_name;
        /**
         * The int status and count fields default to 0 when never set, so a 0 cannot tell "unset"
         * from a real zero.
         */
        private int score;
        private int review_status;
        private int withdraw_status;
        private String region_id;
        private double real_price;
        private String deadline_timestamp;
        private String id;
        private String remark;
        private int job_withdraw_calc;
        private String specialty_name;
        private int video_duration;
        /**
         * When present, the reply has its own specialty, region, video and review status fields,
         * separate from the course's fields with the same names; no getter falls back between
         * them.
         */
        private Course_reply course_reply;
        private int teacher_type;
        /**
         * reply_timestamp is a long and reply_time is a String; each has its own setter, and
         * neither updates the other.
         */
        private long reply_timestamp;
        private String reply_time;
        private String teacher_name;
        private int reply_status;
        private int read;
        /**
         * feedback_status is an int here, whereas CourseService.uploadCourse sends feedbackStatus
         * as a String query value.
         */
        private int feedback_status;
        private int remind_status;
        private String content;
        private String teacher_id;
        private String student_id;
        private String student_name;
        private String user_id;
        private String user_name;
        /**
         * withdraw_id, withdraw_status and job_withdraw_calc are stored independently; nothing
         * here keeps them consistent.
         */
        private String withdraw_id;


        /**
         * Accessor names keep each field's underscores (getStudent_name for student_name), so
         * renaming a field without its accessors breaks the pairing callers rely on.
         */
        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
        public String getRemark() {
            return remark;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }
        public void setSpecialty_id(String specialty_id) {
            this.specialty_id = specialty_id;
        }
        public String getSpecialty_id() {
            return specialty_id;
        }

        public void setSpecialty_name(String specialty_name) {
            this.specialty_name = specialty_name;
        }
        public String getSpecialty_name() {
            return specialty_name;
        }
        public void setWithdraw_id(String withdraw_id) {
            this.withdraw_id = withdraw_id;
        }
        public String getWithdraw_id() {
            return withdraw_id;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
        public String getDeadline() {
            return deadline;
        }

        public void setDeadline_timestamp(String deadline_timestamp) {
            this.deadline_timestamp = deadline_timestamp;
        }
        public String getDeadline_timestamp() {
            return deadline_timestamp;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
        public String getVideo_id() {
            return video_id;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
        public String getCover() {
            return cover;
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

        /**
         * Stores the value as given; negative or NaN amounts are accepted.
         */
        public void setPrice(double price) {
            this.price = price;
        }
        public double getPrice() {
            return price;
        }
        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
        public String getVideo_url() {
            return video_url;
        }
        public void setVideo_duration(int video_duration) {
            this.video_duration = video_duration;
        }
        public int getVideo_duration() {
            return video_duration;
        }
        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }
        public String getRegion_name() {
            return region_name;
        }

        public void setReview_status(int review_status) {
            this.review_status = review_status;
        }
        public int getReview_status() {
            return review_status;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        public String getUser_id() {
            return user_id;
        }
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
        public String getUser_name() {
            return user_name;
        }
        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }
        public String getStudent_id() {
            return student_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }
        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }
        public String getTeacher_name() {
            return teacher_name;
        }
        public void setTeacher_type(int teacher_type) {
            this.teacher_type = teacher_type;
        }
        public int getTeacher_type() {
            return teacher_type;
        }
        public void setMusic_name(String music_name) {
            this.music_name = music_name;
        }

        public String getMusic_name() {
            return music_name;
        }
        /**
         * Any int is accepted; no range is checked.
         */
        public void setScore(int score) {
            this.score = score;
        }
        public int getScore() {
            return score;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }
        public String getRegion_id() {
            return region_id;
        }

        public void setReal_price(double real_price) {
            this.real_price = real_price;
        }
        public double getReal_price() {
            return real_price;
        }

        public void setReply_status(int reply_status) {
            this.reply_status = reply_status;
        }
        public int getReply_status() {
            return reply_status;
        }

        public void setFeedback_status(int feedback_status) {
            this.feedback_status = feedback_status;
        }
        public int getFeedback_status() {
            return feedback_status;
        }

        public void setRemind_status(int remind_status) {
            this.remind_status = remind_status;
        }
        public int getRemind_status() {
            return remind_status;
        }
        public void setWithdraw_status(int withdraw_status) {
            this.withdraw_status = withdraw_status;
        }
        public int getWithdraw_status() {
            return withdraw_status;
        }

        /**
         * read is an int flag, not a boolean, so any int value can be stored.
         */
        public void setRead(int read) {
            this.read = read;
        }
        public int getRead() {
            return read;
        }

        public void setJob_withdraw_calc(int job_withdraw_calc) {
            this.job_withdraw_calc = job_withdraw_calc;
        }

        public int getJob_withdraw_calc() {
            return job_withdraw_calc;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }
        public String getReply_time() {
            return reply_time;
        }

        public void setReply_timestamp(long reply_timestamp) {
            this.reply_timestamp = reply_timestamp;
        }
        public long getReply_timestamp() {
            return reply_timestamp;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getContent() {
            return content;
        }

        /**
         * Stores the reference itself, so later changes to the passed Course_reply show through
         * getCourse_reply().
         */
        public void setCourse_reply(Course_reply course_reply) {
            this.course_reply = course_reply;
        }
        public Course_reply getCourse_reply() {
            return course_reply;
        }



        /**
         * Non-static inner class of Data: each instance holds a hidden reference to a Data, and
         * code outside Data must create one with dataInstance.new Course_reply().
         */
        public class Course_reply {

            private String create_date;
            /**
             * money is the reply's own double amount, independent of the course's price and
             * real_price.
             */
            private double money;

            /**
             * status is a String, unlike the int status fields on Data, so checks on it need
             * equals rather than ==.
             */
            private String status;
            private String update_date;

            private String content;
            private String comment;
            /**
             * The list is kept as given and returned as the same object, so changes a caller makes
             * to the returned list change this reply.
             */
            private List<Pictures> pictures;
            private String cover;
            private int video_duration;
            /**
             * type is a plain int; this class enforces no set of allowed values.
             */
            private int type;
            private String publisher_id;
            private String specialty_id;

            public String getSpecialty_id() {
                return specialty_id;
            }

            public void setSpecialty_id(String specialty_id) {
                this.specialty_id = specialty_id;
            }

            /**
             * Fields declared between methods, such as this one and publisher_name below, are
             * ordinary instance fields; none has an initializer, so their position does not change
             * how they behave.
             */
            private String specialty_name;

            public String getSpecialty_name() {
                return specialty_name;
            }

            public void setSpecialty_name(String specialty_name) {
                this.specialty_name = specialty_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            private String publisher_name;

            private String video_url;
            private String region_name;

            private int review_status;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getUpdate_date() {
                return update_date;
            }

            public void setUpdate_date(String update_date) {
                this.update_date = update_date;
            }

            public List<Pictures> getPictures() {
                return pictures;
            }

            public void setPictures(List<Pictures> pictures) {
                this.pictures = pictures;
            }

            public String getPublisher_id() {
                return publisher_id;
            }

            public void setPublisher_id(String publisher_id) {
                this.publisher_id = publisher_id;
            }

            public String getPublisher_name() {
                return publisher_name;
            }

            public void setPublisher_name(String publisher_name) {
                this.publisher_name = publisher_name;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public int getVideo_duration() {
                return video_duration;
            }

            public void setVideo_duration(int video_duration) {
                this.video_duration = video_duration;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getReview_status() {
                return review_status;
            }

            public void setReview_status(int review_status) {
                this.review_status = review_status;
            }

            public String getContent() {
                // content and comment are two separate text fields of the reply, each with its own
                // accessor pair.
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }


            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Inner class of Course_reply, so creating a picture directly needs an enclosing
             * reply: reply.new Pictures().
             */
            public class Pictures {

                private String picture_url;

                /**
                 * The URL is stored as received, with no checking.
                 */
                public void setPicture_url(String picture_url) {
                    this.picture_url = picture_url;
                }
                public String getPicture_url() {
                    return picture_url;
                }
            }

        }

    }
}
