// Stand-in for the e-sign SDK core utilities (vendor, not served): the device's Android id.
package sdk.core.common.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    public static String getDeviceId(Context context) { return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }
}
