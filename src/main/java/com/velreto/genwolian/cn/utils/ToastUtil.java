/*
 * Shows a short toast through the application instance, so callers need no activity or context of
 * their own.
 */
package com.velreto.genwolian.cn.utils;

import android.widget.Toast;

import com.velreto.genwolian.cn.SysApplication;

/**
 * Short toasts over the application context.
 */
public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(SysApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
