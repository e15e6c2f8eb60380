// Stand-in for the e-sign SDK core utilities (vendor, not served): licence data is not decrypted here, so every licence check fails.
package sdk.core.common.util;

import java.security.GeneralSecurityException;

public class CryptoUtil {
    private static final CryptoUtil INSTANCE = new CryptoUtil();

    public static CryptoUtil getInstance() { return INSTANCE; }

    public String decrypt(String key, String data) throws Exception { throw new GeneralSecurityException("licence data cannot be verified"); }
}
