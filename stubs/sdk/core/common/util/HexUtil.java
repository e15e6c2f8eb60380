// Stand-in for the e-sign SDK core utilities (vendor, not served): bytes to lower-case hex.
package sdk.core.common.util;

public class HexUtil {
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
