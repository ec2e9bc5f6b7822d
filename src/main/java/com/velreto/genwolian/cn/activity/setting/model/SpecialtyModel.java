/*
 * Reads the specialties list from a server answer beside BaseResponse's common fields; each Data
 * pairs an id with the name to show.
 */
package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The specialties (instruments) a user or teacher can have.
 */
public class SpecialtyModel extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String id;
        private String name;

        /**
         * Lets an entry be built in code rather than only read from an answer.
         */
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
    }
}
