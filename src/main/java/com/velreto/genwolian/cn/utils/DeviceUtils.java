/*
 * Gathers device details (phone identifiers, OS release, model, MAC, stored mobile number), screen
 * sizes and dp/px conversions, validates mobile numbers and launches the camera. Instance getters
 * read through one TelephonyManager taken from the application object and shared by the lazily
 * created singleton. The static helpers use only the context or activity passed to them.
 */
package com.velreto.genwolian.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.common.Constant;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**设备相关的配置
 *
 */
public class DeviceUtils {
	private static DisplayMetrics mDisplayMetrics;
	private Context mContext;
	private TelephonyManager telephonyManager;
	private static DeviceUtils deviceUtils;
	
	public DeviceUtils() {
		// Uses the application object rather than a caller's context, so the shared instance holds
		// no activity.
		mContext = SysApplication.getInstance();
    	telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    	mDisplayMetrics = new DisplayMetrics();
	}
	
	public String getHid() {
        return telephonyManager.getDeviceId();
    }
	
	public String getOsver() {
        return Build.VERSION.RELEASE;
    }
	
	public String getType() {
        return Build.MODEL;
    }
	
	public String getMacId() {
        return NetUtils.getMacAddress(mContext);
    }
	
	public String getCaller() {
        // Returns the value saved under "mobileNumber", or an empty string when none is stored.
        return PreferenceHelper.getPreference(mContext, "mobileNumber", "");
    }

    public String getImsi() {
    	return telephonyManager.getSubscriberId();
    }
    
    /**
     * 判断SDCard是否存在 
     */  
    public static boolean isSDCardExist(){   
        return Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)? true:false;   
    }
    
    
    /**
	 * 获取手机屏幕宽度
	 */
	public static int getScreenWidth(Activity context) {
		// Fills a fresh DisplayMetrics from the default display on each call, so nothing is cached
		// between calls.
		WindowManager wm = context.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * 获取手机屏幕高度
	 */
	public static int getScreenHeight(Activity context) {
		WindowManager wm = context.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	 /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
	public static int dip2px(Context context, float dpValue) {  
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5, so 5px.
		return (int) (dpValue * scale + 0.5f);  
	} 
	
	  /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
	public static int px2dip(Context context, float pxValue) {  
        final float scale =context.getResources().getDisplayMetrics().density;  
        // Same rounding in reverse: 15px at density 2.0 gives 7.5 + 0.5, so 8dp.
        return (int) (pxValue / scale + 0.5f);  
    } 
	
	public String getServiceProvider(String defaultsp) {
	 	// the SIM operator is read but does not change the result
	 	telephonyManager.getSimOperator();
        return defaultsp;
    }
	
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static DeviceUtils getInstance() {
		if (null == deviceUtils) {
			deviceUtils = new DeviceUtils();
		}
		return deviceUtils;
	}
	
    /**
     * 获取唯一的 deviceid/mac
     * @param context
     * @return JSON 字符串，出错时为 null
     */
	public static String getDeviceInfo(Context context){ 
		try{ 
		    JSONObject json = new JSONObject(); 
		    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		    String device_id = tm.getDeviceId(); 
		    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		 
		    String mac = wifi.getConnectionInfo().getMacAddress();
		    
		    json.put("mac", mac); 
		 
		    // Identifier fallback: the telephony device ID, then the Wi-Fi MAC when that is empty,
		    // then the Android ID when both are empty.
		    if (TextUtils.isEmpty(device_id) )
		    {
		    	device_id = mac; 
		    }
		    
		    if (TextUtils.isEmpty(device_id)) 
		    {
		    	device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
		    }
		 
		    json.put("device_id", device_id); 
		    
		  return json.toString(); 
		  }
		  catch(Exception e){ 
			  // Any failure, such as a missing system service, is logged and the method returns
			  // null instead of JSON.
			  e.printStackTrace();
			  
		  } 
		 return null; 
    
	}
	
	/**
	 * 判断手机号码是否合理
	 *
	 */
	public static boolean isMobileNum(String mobiles)
	{
	 // Accepts three forms: leading zeros followed by 10 or 11 digits, an 11-digit number starting
	 // 13, 14, 15, 17 or 18, or that number after one or more "86" groups, each with an optional
	 // plus; the optional first group also lets an empty string match.
	 Pattern p = Pattern.compile("^(0+\\d{10,11})?$|(^(1(3[0-9]|4[0-9]|5[0-9]|7[0-9]|8[0-9])\\d{8}$))|(^((\\+)?86)+(1(3[0-9]|4[0-9]|5[0-9]|7[0-9]|8[0-9])\\d{8})$)");

	 Matcher m = p.matcher(mobiles);

	 return m.matches();

	}	
	
	
	/**
	 * 调用系统摄像头照相
	 * @param activity
	 * @return 照片保存路径，没有SD卡时为 null
	 */
	public String getImageFromCamera(Activity activity){
        // 判断是否挂载了SD卡
    	String imageFileName = null;
        String savePath = null;
        String storageState = Environment.getExternalStorageState();
        // Without mounted storage no camera intent is sent; the user sees a toast and the caller
        // gets null.
        if(storageState.equals(Environment.MEDIA_MOUNTED)){
            savePath = "/sdcard/DCIM/";
            File saveDir = new File(savePath);
            // 没有文件夹则创建
            if (!saveDir.exists()){
                saveDir.mkdirs();
            }
 
            // Android提供的一个照相机的程序的Action
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
 
            // 照片的命名，目标文件夹下，以当前时间为名，免得重复  
            imageFileName = savePath + System.currentTimeMillis() + ".jpg";
            File out = new File(imageFileName);
            Uri uri = Uri.fromFile(out);
 
            // 这里告诉相机要保存到指定Uri地址
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
 
            // The returned path is only where the camera is asked to write; the file exists after
            // that activity finishes, and its result arrives in onActivityResult under
            // Constant.REQUEST_CODE_CAPTURE_CAMERA.
            activity.startActivityForResult(openCameraIntent, Constant.REQUEST_CODE_CAPTURE_CAMERA);
            return imageFileName;
        }else {
            Toast.makeText(SysApplication.getInstance(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
