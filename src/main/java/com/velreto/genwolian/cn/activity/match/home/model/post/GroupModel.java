package com.velreto.genwolian.cn.activity.match.home.model.post;

import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * The group the server picked from the ID card number; data is null when none fits.
 */
public class GroupModel extends BaseResponse {

    /**
     * Reuses GroupListModel.Data, so type "1" still marks a student group.
     */
    private GroupListModel.Data data;

    public GroupListModel.Data getData() {
        return data;
    }
}
