/*
 * Formats a second count given as a string into minutes and seconds, either as minutes'seconds" or
 * as minutes:ss.
 */
package com.velreto.genwolian.cn.utils;

import com.qiniu.android.utils.StringUtils;

public class DurationUtil {


    /**
     * 秒数转时间（XX,XX）
     * @param s
     *            秒数
     * @return  XX'XX"格式
     */
    public static String StrToDuration(String s)
    {
    	int totalSeconds  ;
    	if(StringUtils.isNullOrEmpty(s)||s.equals("0"))
    		return "0'0\""; 
    	else
        {
    		// Non-numeric input makes Integer.valueOf throw NumberFormatException; 125 gives 2
    		// minutes and 5 seconds, shown as 2'5" with no padding.
    		totalSeconds = Integer.valueOf(s);
            int minutes=totalSeconds/60;
            int seconds=totalSeconds-minutes*60;
            return minutes+"'"+seconds+"\"";
        }
        
    }

    
    /**
     * 秒数转时间（XX：XX）
     * @param s
     *            秒数
     * @return  XX:XX格式
     */
    public static String StrToS(String s)
    {
    	int totalSeconds  ;
    	if(StringUtils.isNullOrEmpty(s)||s.equals("0"))
    		return "0:00"; 
    	else
        {
    		totalSeconds = Integer.valueOf(s);
            int minutes=totalSeconds/60;
            int seconds=0;
            
            seconds = totalSeconds-minutes*60;
            
            // Only this format pads seconds to two digits, so 125 becomes 2:05 while 130 stays
            // 2:10.
            if(seconds < 10)
            {
            	return minutes+":0"+seconds;
            }
            else return minutes+":"+seconds;
        }
        
    }
}
