package com.velreto.genwolian.cn.activity.login.model;

/**
 * Posted after a successful login or register so the screens behind close themselves.
 */
public class Close {
}
