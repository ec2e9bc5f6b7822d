package com.velreto.genwolian.cn.activity.home.model;

/**
 * Carries a nullable Integer index, set through the constructor or the setter, plus PACKAGE, a
 * constant equal to its own qualified name.
 */
public class SwichEex {

    public static final String PACKAGE = "com.velreto.genwolian.cn.activity.home.model.SwichEex";

    private Integer index;

    public SwichEex(Integer index) {
        this.index = index;
    }

    public SwichEex() {
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
