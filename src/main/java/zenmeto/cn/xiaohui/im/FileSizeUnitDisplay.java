/*
 * Formats byte counts as text in B, KB, M or G, using 1024 as the step between units. The public
 * methods differ in how they divide, how many decimals they keep, and their thresholds. The file
 * bubbles use getPrintFileSizeTwoDigits.
 */
package zenmeto.cn.xiaohui.im;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 转换byte大小到M或G
 */
public class FileSizeUnitDisplay {
    /**
     * Rounds half-up to two places, then formats with "#.00". Values below 1 lose the leading
     * zero, e.g. 0.5 gives ".50" and 0 gives ".00".
     */
    private static String formatTwoDecimals(double num) {
        DecimalFormat dft = new DecimalFormat("#.00");
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return dft.format(bd.doubleValue());
    }

    /**
     * Uses the default locale's number format, so separators follow the locale. It keeps at most
     * two decimals and drops trailing zeros, e.g. 1.5 stays "1.5".
     */
    private static String formatMaxTwoDecimals(double num) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);

        return format.format(num);

    }

    @Deprecated
    public static String fixFileSizeToDisplay2Scale(long byteCount) {
        if (byteCount < 1024) {//少于1k
            return  formatTwoDecimals(byteCount) + "B";
        } else if (byteCount < 1024 * 1024) {
            return  formatTwoDecimals(byteCount / 1024) + "KB";
        } else if (byteCount < 1024 * 1024 * 1024) {
            return  formatTwoDecimals(byteCount / (1024 * 1024)) + "M";
        } else {
            return  formatTwoDecimals(byteCount / (1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * Divides in double, e.g. 1536 bytes gives "1.5KB" and 1048576 bytes gives "1M".
     */
    public static String fixFileSizeToDisplayMax2Scale(long byteCount) {
        if (byteCount < 1024) {//少于1k
            return  formatMaxTwoDecimals(byteCount) + "B";
        } else if (byteCount < 1024 * 1024) {
            return formatMaxTwoDecimals(1.0d * byteCount / 1024) + "KB";
        } else if (byteCount < 1024 * 1024 * 1024) {
            return  formatMaxTwoDecimals(1.0d * byteCount / (double)(1024 * 1024)) + "M";
        } else {
            return  formatMaxTwoDecimals(1.0d * byteCount / (double)(1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * Every size under 1 GiB is shown in M, so 512 bytes rounds to "0M".
     */
    public static String fixFileSizeToM(long byteCount) {
        if (byteCount < 1024 * 1024 * 1024) {
            return  formatMaxTwoDecimals(1.0d * byteCount / 0x100000) + "M";
        } else {
            return  formatMaxTwoDecimals(1.0d * byteCount / (double)(1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * Thresholds are strict, so exactly 1024 bytes gives "1024.00B" and 1536 gives "1.50KB". -1
     * marks an unknown size and gives an empty string. String.format uses the default locale.
     */
    public static String getPrintFileSizeTwoDigits(long byteCount){
        if(byteCount==-1){
            return "";
        }
        if (byteCount > 1073741824) {
            return   String.format("%3.2fG", 1.0d*byteCount / 1073741824);
        } else if (byteCount > 1048576) {
            return   String.format("%3.2fM", 1.0d*byteCount / 1048576);
        } else if (byteCount > 1024) {
            return  String.format("%3.2fKB", 1.0d*byteCount / 1024);
        } else {
            return  String.format("%3.2fB", (double) byteCount);
        }
    }
}
