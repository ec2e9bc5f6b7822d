/*
 * Its data reuses the list item class JudgesModel.Data.List, so one judge has the list's fields.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One judge.
 */
public class JudgeDetailsModel extends BaseResponse {

    private JudgesModel.Data.List data;

    public JudgesModel.Data.List getData() {
        return data;
    }
}
