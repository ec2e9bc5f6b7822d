/*
 * Reads a WeChat Pay order from a server answer beside BaseResponse's common fields. Every value,
 * timestamp included, is kept as the String the answer gives, so nothing is reformatted before it
 * is handed on.
 */
package com.velreto.genwolian.cn.activity.track.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * A WeChat Pay order: the fields of the PayReq that opens the payment.
 */
public class WechatModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Named package_value because package is a Java keyword.
         */
        private String package_value;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackage_value() {
            return package_value;
        }

        public String getSign() {
            return sign;
        }
    }
}
