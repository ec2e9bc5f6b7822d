package com.velreto.genwolian.cn.plugin.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * A Qiniu upload token and the public domain (ending in "/") that, followed by an uploaded key,
 * makes the file's URL. The settings' QiniuModel is the same answer.
 */
public class QiniuModel extends BaseResponse {

    /**
     * Gson leaves data null when the answer has none. Check getStatus before reading it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String token;
        private String domain;

        public String getToken() {
            return token;
        }

        public String getDomain() {
            return domain;
        }
    }
}
