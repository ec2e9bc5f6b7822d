package com.velreto.genwolian.cn.utils;

/**
 * The network checks (isNetOpen, getMacAddress) under this package's name; they live in
 * photo.utils.NetUtils.
 */
public class NetUtils extends com.velreto.genwolian.cn.photo.utils.NetUtils {
}
