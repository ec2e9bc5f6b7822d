package com.velreto.genwolian.cn.activity.setting.model;

/**
 * Holds the gender choices of the pickers; value is what is sent, name what is shown.
 */
public class GenderModel {

    /**
     * Only this nested type carries data. The outer class holds nothing.
     */
    public static class Data {

        private String value;
        private String name;

        /**
         * The value and the name are paired here and never change afterwards.
         */
        public Data(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
