package com.velreto.genwolian.cn.retrofit;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns whatever a request failed with into one ResponseThrowable, sorted by kind: the server
 * answered with an HTTP error, the answer was not the JSON expected, or the network failed.
 */
public class ExceptionHandle {

    /**
     * These are the app's own codes, not HTTP statuses. The HTTP status stays on the cause.
     */
    public static final int HTTP_ERROR = 1001;

    public static final int PARSE_ERROR = 1002;

    public static final int NETWORK_ERROR = 1003;

    public static final int UNKNOWN = 1000;

    public static ResponseThrowable handleException(Throwable e) {
        // The order matters: MalformedJsonException is an IOException, so the parse test must come
        // before the IOException test, or bad JSON would count as a network failure.
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, HTTP_ERROR, "网络错误");
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof IllegalStateException) {
            // Text that is not JSON is a MalformedJsonException (an IOException); a type mismatch
            // (an object where a list is declared) is an IllegalStateException.
            return new ResponseThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof IOException) {
            return new ResponseThrowable(e, NETWORK_ERROR, "连接失败");
        }
        // Anything else lands here, for example a RuntimeException thrown inside a callback.
        return new ResponseThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponseThrowable extends Exception {

        public int code;

        public ResponseThrowable(Throwable throwable, int code, String message) {
            // The message is text for the user, and the original exception is kept as the cause.
            super(message, throwable);
            this.code = code;
        }
    }
}
