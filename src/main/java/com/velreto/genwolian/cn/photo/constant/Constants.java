package com.velreto.genwolian.cn.photo.constant;

import com.velreto.genwolian.cn.common.Constant;

/**
 * Where the photo editor writes the picture it uploads.
 */
public class Constants {

    /**
     * This lies under cacheDeletePath, so clearing the cache also removes the edited picture.
     */
    public static String savePath = Constant.cacheDeletePath + "photo_edit.jpg";
}
