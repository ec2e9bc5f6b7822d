/*
 * Reads the region list of a server answer beside BaseResponse's common fields; Data nodes nest
 * through children, so one type serves both levels.
 */
package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The provinces, each with its cities as children.
 */
public class CityModel extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String id;
        private String name;
        /**
         * Null when the answer gives no children, and also for nodes built with the two-argument
         * constructor, which leaves it unset.
         */
        private List<Data> children;

        public Data(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Data> getChildren() {
            return children;
        }
    }
}
