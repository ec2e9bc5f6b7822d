/*
 * Carries the user's profile from a server answer beside BaseResponse's common fields. The values
 * are read through getters only, so this class offers no way to change a parsed instance.
 * Province, city and specialty each arrive as an id and name pair.
 */
package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The signed-in user's profile; cached as JSON under "USER_INFO".
 */
public class UserInfoModel extends BaseResponse {

    /**
     * Null when the answer carries no data object, so callers of getData must allow for that.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String mobile;
        private String email;
        /**
         * 0 male, 1 female, 2 not told.
         */
        private int gender;
        private String birthday;
        private String province_id;
        private String province_name;
        private String city_id;
        private String city_name;
        private String name;
        /**
         * The avatar's full URL.
         */
        private String image;
        private String specialty_id;
        private String specialty_name;
        /**
         * The Qiniu domain (ending in "/") that prefixes uploaded keys.
         */
        private String domain;

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Returns the raw code. Being an int, gender is 0, which reads as male, whenever the field
         * was never set.
         */
        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getSpecialty_id() {
            return specialty_id;
        }

        public String getSpecialty_name() {
            return specialty_name;
        }

        public String getDomain() {
            return domain;
        }
    }
}
