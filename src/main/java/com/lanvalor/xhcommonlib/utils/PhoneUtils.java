/*
 * Finds the wlan0 network interface and formats its hardware address as upper-case hex pairs
 * joined by colons, such as AA:BB:CC:DD:EE:FF. An empty string is returned when no such interface
 * has an address or enumeration fails.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    public static String getDeviceMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0 || !"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                // Removes the trailing colon left by the loop; the address is non-empty here, so
                // there is always one to remove.
                sb.setLength(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
