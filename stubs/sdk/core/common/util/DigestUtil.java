// Stand-in for the e-sign SDK core utilities (vendor, not served): MD5 digest.
package sdk.core.common.util;

import java.security.MessageDigest;

public class DigestUtil {
    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
