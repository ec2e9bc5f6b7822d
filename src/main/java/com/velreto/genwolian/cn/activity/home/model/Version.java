package com.velreto.genwolian.cn.activity.home.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The latest published version; version_no is compared with the installed versionCode.
 */
public class Version extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * This is a string, so it has to be parsed before it can be compared with the integer
         * versionCode.
         */
        private String version_no;

        public String getVersion_no() {
            return version_no;
        }
    }
}
