package com.velreto.genwolian.cn.activity.track.model;

/**
 * Posted when a purchase went through, so the bought-tracks list reloads.
 */
public class BuySuccess {
}
