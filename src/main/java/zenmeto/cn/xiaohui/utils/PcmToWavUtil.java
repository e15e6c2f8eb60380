package zenmeto.cn.xiaohui.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * Wraps raw 16 kHz, mono, 16-bit PCM in a 44-byte WAV header and copies the samples after it
 * unchanged. The header's size fields come from the PCM file length, so the input must be complete
 * before conversion.
 */
public class PcmToWavUtil {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;
    private static final PcmToWavUtil INSTANCE = new PcmToWavUtil();

    public static PcmToWavUtil getInstance() {
        return INSTANCE;
    }

    public void pcmToWav(String pcmPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(pcmPath); FileOutputStream out = new FileOutputStream(wavPath)) {
            // The channel size gives the PCM byte count before any data is read, so the header can
            // be written first.
            long dataLength = in.getChannel().size();
            out.write(header(dataLength));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtils.e("PcmToWavUtil", "pcm to wav failed: " + e.getMessage());
            // A failed conversion removes the partial output file.
            new File(wavPath).delete();
        }
    }

    private static byte[] header(long dataLength) {
        // Bytes per second: 16000 × 1 × 16 / 8 = 32000, so 32000 bytes of PCM last one second.
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size is everything after this field: 36 more header bytes plus the data.
        putInt(h, 4, dataLength + 36);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        // 16 is the fmt chunk length for plain PCM, and format code 1 means uncompressed PCM.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, CHANNELS);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // Block align is 1 × 16 / 8 = 2 bytes per sample frame.
        putShort(h, 32, CHANNELS * BITS / 8);
        putShort(h, 34, BITS);
        put(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) h[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] h, int at, long v) {
        // Writes the low 4 bytes little-endian as WAV requires; longer values are cut to 32 bits.
        for (int i = 0; i < 4; i++) h[at + i] = (byte) (v >> (8 * i));
    }

    private static void putShort(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
    }
}
