package com.velreto.genwolian.cn.activity.track.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * An Alipay order: data is the signed order string handed to PayTask.pay.
 */
public class AlipayModel extends BaseResponse {

    /**
     * Passed on as received, since any change to the signed string breaks its signature.
     */
    private String data;

    public String getData() {
        return data;
    }
}
