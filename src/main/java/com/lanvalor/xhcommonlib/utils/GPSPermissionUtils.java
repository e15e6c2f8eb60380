/*
 * Reports whether location is switched on, treating either the GPS provider or the network
 * provider as enough; a null context or a missing LocationManager gives false.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.Context;
import android.location.LocationManager;

public final class GPSPermissionUtils {
    private GPSPermissionUtils() {
    }

    public static boolean isOPen(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
