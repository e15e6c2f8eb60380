/*
 * Formats a call duration given in seconds as mm:ss, or as h:mm:ss once it reaches an hour, and
 * shows it in a TextView that it also makes visible.
 */
package zenmeto.cn.xiaohui.audiovideocall;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class CallingUtils {
    /**
     * 格式化通话时间
     */
    public static String getCallingTime(long second) {
        long minute = second / 60;
        long sec = second % 60;
        long hour = second / 3600;
        String callTime;
        String sSec = sec < 10 ? "0" + sec : sec + "";
        String sHour = hour > 0 ? hour + "" : "";
        String sMin;
        if (minute < 10) {
            sMin = "0" + minute;
        } else if (minute >= 60) {
            // Past an hour the minutes wrap and the hour is not padded. 3725 s gives hour 1,
            // minute 62 shown as "02" and second 5, so "1:02:05". 75 s gives "01:15".
            sMin = minute % 60 < 10 ? "0" + minute % 60 : minute % 60 + "";
        } else {
            sMin = minute + "";
        }

        callTime = TextUtils.isEmpty(sHour) ? sMin + ":" + sSec : sHour + ":" + sMin + ":" + sSec;
        return callTime;
    }

    public static void setCallingTime(TextView time, long callTime) {
        time.setVisibility(View.VISIBLE);
        String callTimeStr = getCallingTime(callTime);
        time.setText(callTimeStr);
    }
}
