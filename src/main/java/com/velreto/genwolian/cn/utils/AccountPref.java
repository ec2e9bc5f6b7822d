/*
 * Two static checks: whether the hard-coded app version differs from the one last stored in
 * preferences, and whether external storage is currently mounted.
 */
package com.velreto.genwolian.cn.utils;

import android.content.Context;
import android.os.Environment;

public class AccountPref {
	
	/**
	 * 检查当前版本是否为第一次登陆
	 * @param context
	 * @param isSaveState 是否保存现在所处的版本号
	 * @return 当前版本是否第一次打开
	 */
	public static boolean isFirstOpen(final Context context, final boolean isSaveState) {
		boolean isFirstOpen = false;
		try {
			String first = PreferenceHelper.getPreference(context, "1.0");
			String currentVersion = "1.2.0";
			// A missing stored value also differs, so a fresh install counts as a first open; the
			// version is saved only when isSaveState is true, so checks that do not save keep
			// returning true.
			if (!currentVersion.equals(first)) {
				isFirstOpen = true;
				if (isSaveState) {
					PreferenceHelper.setPreference(context, "1.0", currentVersion);
				}
			} else {
				isFirstOpen = false;
			}
		} catch (Exception e) {
			isFirstOpen = false;
		}
		return isFirstOpen;
	}
	
	 /** 

     * 判断SDCard是否存在

     */  
    public static boolean isSDCardExist()  
    {   
        return Environment.getExternalStorageState().equals(  
                                               Environment.MEDIA_MOUNTED);   
    }

	
}
