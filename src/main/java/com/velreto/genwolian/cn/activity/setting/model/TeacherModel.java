package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The teachers the user is bound to or waiting for: teacher rows with their binding state.
 */
public class TeacherModel extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Extends the course Teacher row, so every teacher field comes with it. paramsToTeacher copies
     * those fields into a plain Teacher.
     */
    public static class Data extends com.velreto.genwolian.cn.activity.course.model.TeacherModel.Data.Teacher {

        /**
         * "0" waiting for the teacher to confirm, "1" bound.
         */
        private String bind_status;

        public String getBind_status() {
            return bind_status;
        }
    }
}
