package com.velreto.genwolian.cn.retrofit;

/**
 * The part every answer of the backend carries: status "1" ok / "0" failed, a message and a code.
 */
public class BaseResponse {

    /**
     * The status is text, so compare it with "1".equals(status). Missing fields stay null.
     */
    private String status;

    private String message;

    private String code;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
