package zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time codes from a Base32 secret, using a fixed 60-second step counted from the
 * epoch.
 */
public class TOTP {

    /**
     * an array of all the powers of 10 that are needed to return the correct number
     */
    private static final int[] POWERS_OF_TEN = {
            1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000
    };

    private TOTP() {
    }

    /**
     * Convert the given Base32-encoded string to a secret key byte array.
     *
     * @param base32 the string to be converted
     * @return the secret key as a byte array.
     */
    private static byte[] decodeBase32(String base32) {
        // Canonicalize to all upper case, w/o whitespace, padding or hyphens
        String canon = base32.trim()
                             .replaceAll("-", "")
                             .replaceAll(" ", "")
                             .replaceFirst("[=]*$", "")
                             .toUpperCase(Locale.US);
        // Each Base32 character carries 5 bits. Bits that do not fill a whole byte at the end are
        // dropped, so 16 characters give 10 bytes.
        int canonLen = canon.length();

        if (canonLen == 0) {
            // Empty string
            return new byte[0];
        }

        // Map each Base32 character to its 5-bit value
        char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();
        HashMap<Character, Integer> charIndex = new HashMap<Character, Integer>();
        for (int i = 0; i < alphabet.length; i++) {
            charIndex.put(alphabet[i], i);
        }
        // This is 5 for the 32-letter alphabet.
        int alphabetBits = Integer.numberOfTrailingZeros(alphabet.length);

        byte[] out = new byte[canon.length() * alphabetBits / 8];
        int buffer = 0;
        int bufLen = 0;
        int outIndex = 0;
        char[] canonChars = canon.toCharArray();
        for (char c : canonChars) {
            if (!charIndex.containsKey(c)) {
                throw new RuntimeException("Illegal character: " + c);
            }
            // Only the low bufLen bits are ever read, so higher bits shifting out of the int do no
            // harm.
            buffer <<= alphabetBits;
            buffer |= charIndex.get(c) & (alphabet.length - 1);
            bufLen += alphabetBits;

            if (bufLen >= 8) {
                // This emits the oldest 8 buffered bits, then keeps the leftover bits (fewer than
                // 8) for the next character.
                out[outIndex++] = (byte)(buffer >> (bufLen - 8));
                bufLen -= 8;
            }
        }
        return out;
    }

    /**
     * This method uses the JCE to provide the crypto algorithm.
     * HMAC computes a Hashed Message Authentication Code with the
     * crypto hash algorithm as a parameter.
     *
     * @param crypto the crypto algorithm (HmacSHA1, HmacSHA256,
     *               HmacSHA512)
     * @param key    the Base32-encoded key to use for the HMAC
     * @param text   the message or text to be authenticated
     */
    private static byte[] hmac_sha(String crypto, String key,
                                   byte[] text) {
        Mac hmac;
        try {
            hmac = Mac.getInstance(crypto);
            SecretKeySpec macKey =
                    new SecretKeySpec(decodeBase32(key), "RAW");
            hmac.init(macKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return hmac.doFinal(text);
    }

    /**
     * This method generates an TOTP value for the given
     * set of parameters.
     *
     * @param key          the shared secret, Base32 encoded
     * @param time         a value that reflects a time
     * @param returnDigits number of digits to return
     * @param crypto       the crypto function to use
     * @return a numeric String in base 10 that includes
     * returnDigits digits
     */
    private static String computeHotp(String key, long time, String crypto, int returnDigits) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        // The counter goes in as 8 big-endian bytes. For example, T = 2 becomes 00 00 00 00 00 00
        // 00 02.
        byte[] text = bb.putLong(time).array();

        byte[] hash = hmac_sha(crypto, key, text);

        // The offset is the low 4 bits of the last hash byte, 0 to 15. Reading 4 bytes from it
        // stays inside even a 20-byte SHA-1 hash.
        int offset = hash[hash.length - 1] & 0xf;
        int binary = dynamicTruncate(hash, offset);
        // The sign bit is cleared before reducing, so the value is never negative. POWERS_OF_TEN
        // is indexed by returnDigits, so it must stay at most 9.
        int otp = (binary & 0x7fffffff) % POWERS_OF_TEN[returnDigits];
        String result = Integer.toString(otp);
        // Left-pads to a fixed width. For example, 4321 with 8 digits becomes "00004321".
        while (result.length() < returnDigits) {
            result = "0" + result;
        }
        return result;
    }

    private static int dynamicTruncate(byte[] in, int offset) {
        DataInput input = new DataInputStream(new ByteArrayInputStream(in, offset, in.length - offset));

        try {
            return input.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generateTOTP(String secretKey, int returnDigits, String crypto) {
        if (returnDigits < 0 || returnDigits > 9) {
            throw new IllegalArgumentException("returnDigits must be between 1 - 9 digits.");
        }

        if (secretKey == null || secretKey.length() == 0) {
            throw new RuntimeException("Null or empty secret");
        }
        long t0 = 0L;
        long timeStepInMillis = 1 * 1000 * 60L;//1分钟
        long  millis = System.currentTimeMillis();

        // 向下取整的除法
        long T;
        // Integer division truncates toward zero, so negative times need the adjusted form to
        // floor. For example, millis = 120000 gives T = 2, and millis = -1 gives T = -1, not 0.
        if (millis >= 0) {
            T = (millis - t0) / timeStepInMillis;
        } else {
            // 处理负数情况的向下取整
            T = ((millis - t0 - timeStepInMillis + 1) / timeStepInMillis);
        }
        return computeHotp(secretKey, T, crypto, returnDigits);
    }

    public static String generateTOTP1(String secretKey, int returnDigits) {
        return generateTOTP(secretKey, returnDigits, "HmacSHA1");
    }

    public static String generateTOTP256(String secretKey, int returnDigits) {
        return generateTOTP(secretKey, returnDigits, "HmacSHA256");
    }

    public static String generateTOTP512(String secretKey, int returnDigits) {
        return generateTOTP(secretKey, returnDigits, "HmacSHA512");
    }

}
