package com.velreto.genwolian.cn.activity.course.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The entries of one dictionary type (e.g. the teacher levels): value is what is sent, label what
 * is shown.
 */
public class DictModel extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * label is what is shown; value is what a request carries.
     */
    public static class Data {

        private String value;
        private String label;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
