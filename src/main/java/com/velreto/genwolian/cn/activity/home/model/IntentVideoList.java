package com.velreto.genwolian.cn.activity.home.model;

/**
 * Holds only PACKAGE, a constant equal to this class's qualified name.
 */
public class IntentVideoList {

    public static final String PACKAGE = "com.velreto.genwolian.cn.activity.home.model.IntentVideoList";

}
