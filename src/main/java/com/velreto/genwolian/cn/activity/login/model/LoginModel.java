package com.velreto.genwolian.cn.activity.login.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * Answer of the login: the session token in data. Register and password reset answer the same
 * shape (RegisterModel, ForgotModel).
 */
public class LoginModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The session token issued on success; the data object carries nothing else this model
         * reads.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }
}
