package com.velreto.genwolian.cn.plugin.util;

import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The recorder's device checks; the screen size comes from the app's DeviceUtils.
 */
public class DeviceUtils extends com.velreto.genwolian.cn.utils.DeviceUtils {

    /**
     * This reports the device feature, not whether the camera in use has a flash.
     */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.toLowerCase().contains("vivo");
    }

    /**
     * Whether the phone's model name contains the given one, ignoring case.
     */
    public static boolean isDevice(String model) {
        // This is a substring match, so a short name such as "mi" also matches every model
        // containing it.
        return Build.MODEL.toLowerCase().contains(model.toLowerCase());
    }
}
