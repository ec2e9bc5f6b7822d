/*
 * Carries one page of the teacher list as data; its teacher_list rows are shown by
 * TeacherListAdapter and TeacherSearchListAdapter, and TeacherInfoModel reuses the same row type
 * for one teacher's details. Unlike the other response classes, every level here has setters, so
 * pages and rows can also be put together in app code. Teacher mixes the fields of the teacher
 * record with three boolean flags that stay false until app code sets them.
 */
package com.velreto.genwolian.cn.activity.course.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the teacher list. Teacher is also the row of the teacher history table, whose
 * columns are its fields.
 */
public class TeacherModel extends BaseResponse {

    /**
     * setData stores the given object as is, so the caller and this response share it afterwards.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Count sent with the page, separate from the size of teacher_list; setTotal lets a page
         * put together in app code carry its own count.
         */
        private int total;
        /**
         * Held as given, not copied, so adding to the list returned by getTeacher_list changes
         * this page too.
         */
        private List<Teacher> teacher_list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Teacher> getTeacher_list() {
            return teacher_list;
        }

        public void setTeacher_list(List<Teacher> teacher_list) {
            this.teacher_list = teacher_list;
        }

        /**
         * Serializable so that a whole teacher row can be passed in an Intent or a Bundle; all of
         * its fields are Strings or booleans.
         */
        public static class Teacher implements Serializable {

            private String id;
            private String name;
            private String type;
            private String school;
            private String level;
            private String level_label;
            private String mobile;
            private String birthday;
            private String gender;
            private String city_name;
            private String province_name;
            private String specialty_name;
            private String specialty_id;
            private String specialty_category_name;
            /**
             * Price and minimum count stay Strings, like every other server field here, so callers
             * must parse them and deal with text that is not a number.
             */
            private String course_price;
            private String course_min_num;
            private String remark;
            /**
             * Also the DB column.
             */
            private String picture;
            /**
             * Client-side flags: first teacher of a loaded page, a bound teacher, a history row.
             */
            private boolean second;
            private boolean bind;
            /**
             * TeacherSearchListAdapter reads this flag: a history row shows the remove mark, the
             * first row of a run of history rows carries the history title, and a history row
             * never shows the list title.
             */
            private boolean history;

            public String getId() {
                return id;
            }

            /**
             * Each setter replaces one field with no check, so null and empty values are stored as
             * given; this lets a row be rebuilt field by field from stored columns.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLevel_label() {
                return level_label;
            }

            public void setLevel_label(String level_label) {
                this.level_label = level_label;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getSpecialty_name() {
                return specialty_name;
            }

            public void setSpecialty_name(String specialty_name) {
                this.specialty_name = specialty_name;
            }

            public String getSpecialty_id() {
                return specialty_id;
            }

            public void setSpecialty_id(String specialty_id) {
                this.specialty_id = specialty_id;
            }

            public String getSpecialty_category_name() {
                return specialty_category_name;
            }

            public void setSpecialty_category_name(String specialty_category_name) {
                this.specialty_category_name = specialty_category_name;
            }

            public String getCourse_price() {
                return course_price;
            }

            public void setCourse_price(String course_price) {
                this.course_price = course_price;
            }

            public String getCourse_min_num() {
                return course_min_num;
            }

            public void setCourse_min_num(String course_min_num) {
                this.course_min_num = course_min_num;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            /**
             * In the search list a row shows the list title only when second is true and history
             * is false, so setting second on a history row has no effect there.
             */
            public boolean isSecond() {
                return second;
            }

            public void setSecond(boolean second) {
                this.second = second;
            }

            public void setBind(boolean bind) {
                this.bind = bind;
            }

            public boolean isHistory() {
                return history;
            }

            /**
             * A changed flag shows on screen only after the adapter binds the row again.
             */
            public void setHistory(boolean history) {
                this.history = history;
            }
        }
    }
}
