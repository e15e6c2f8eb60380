/*
 * Byte helpers: upper-case hex text of a byte array, and an unsigned 16-bit value from two bytes.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.utils;

public class OKBLEDataUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String BytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first: byte 0xA5 gives "A5"; masking keeps negative bytes in range.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static int buildUint16(byte high, byte low) {
        // (0x12, 0xFF) gives 0x12FF; masking the low byte stops sign extension.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}
