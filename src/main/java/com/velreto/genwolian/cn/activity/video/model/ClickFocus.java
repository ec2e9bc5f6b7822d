/*
 * Holds one constant whose value is this class's own fully qualified name.
 */
package com.velreto.genwolian.cn.activity.video.model;

public class ClickFocus {

    public final static String PACKAGE = "com.velreto.genwolian.cn.activity.video.model.ClickFocus";
}
