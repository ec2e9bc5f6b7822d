package com.velreto.genwolian.cn.activity.course.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * One teacher's details, in the shape of a teacher list row.
 */
public class TeacherInfoModel extends BaseResponse {

    /**
     * Reuses the list row type, so its client-side flags stay false here.
     */
    private TeacherModel.Data.Teacher data;

    public TeacherModel.Data.Teacher getData() {
        return data;
    }
}
