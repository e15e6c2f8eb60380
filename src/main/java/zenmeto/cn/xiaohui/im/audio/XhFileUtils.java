package zenmeto.cn.xiaohui.im.audio;

// Project addition to UtilCode's FileUtils (the served library lacks it): 16-bit PCM samples as little-endian bytes.
public final class XhFileUtils {
    private XhFileUtils() {
    }

    public static byte[] shorts2Bytes(short[] data) {
        byte[] bytes = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            bytes[2 * i] = (byte) (data[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((data[i] >> 8) & 0xff);
        }
        return bytes;
    }
}
