package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * Answer of a follow toggle: data is the new state, "1" followed.
 */
public class FocusModel extends BaseResponse {

    /**
     * Compared as text with "1".
     */
    private String data;

    public String getData() {
        return data;
    }
}
