package com.velreto.genwolian.cn.activity.home.model;

/**
 * Holds no state; only PACKAGE, a constant equal to its own qualified name.
 */
public class SwichMine {

    public static final String PACKAGE = "com.velreto.genwolian.cn.activity.home.model.SwichMine";

}
