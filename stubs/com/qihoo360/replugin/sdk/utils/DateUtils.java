// Stand-in for the 360 RePlugin management SDK (vendor, not served): event time format.
package com.qihoo360.replugin.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String format(Date date) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date); }
}
