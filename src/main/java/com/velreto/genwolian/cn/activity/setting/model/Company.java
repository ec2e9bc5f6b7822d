package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The company's contact details for the About screen; cached as JSON under "company_info".
 */
public class Company extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Both fields are kept as the server sends them. Neither is checked or formatted here.
         */
        private String mobile;
        private String wxno;

        public String getMobile() {
            return mobile;
        }

        public String getWxno() {
            return wxno;
        }
    }
}
