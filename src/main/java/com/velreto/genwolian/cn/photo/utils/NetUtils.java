/*
 * Reads device network state through Android system services. The Wi-Fi MAC address comes from the
 * caller's context, while connectivity is checked through the application singleton. promptMessage
 * builds on isNetOpen to warn the user.
 */
package com.velreto.genwolian.cn.photo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.utils.ToastUtil;

public class NetUtils
{
    public static String getMacAddress(Context context)
    {

        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // A null address becomes an empty string, so callers never receive null.
        return info.getMacAddress() == null ? "" : info.getMacAddress();
    }
    
    /**
     * 判断网络是否畅通
     *
     * @return false 网络不畅通
     */
    public static boolean isNetOpen()
    {
        ConnectivityManager conn = (ConnectivityManager) SysApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as closed; otherwise that network's availability decides.
        return conn.getActiveNetworkInfo() != null ? conn.getActiveNetworkInfo().isAvailable() : false;
        
    }
    
    public static void promptMessage() 
    {
        if (!isNetOpen()) 
        {
            // Shows the toast only when isNetOpen is false.
            ToastUtil.showToast("请检查您的网络");
        } 
    }
}
