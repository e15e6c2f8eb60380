/*
 * Fields are filled in by the caller, and getHeader writes them in exactly their declared order,
 * with the fixed chunk tags placed between them. Nothing here computes or checks the sizes or
 * rates, so the caller must keep them consistent with the audio data.
 */
package zenmeto.cn.xiaohui.im;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 44 字节的 PCM WAV 文件头（RIFF/WAVE，fmt 块和 data 块头），数值按小端写入
 */
public class WaveHeader {
    public int fileLength;
    public int fmtChunkSize;
    public short formatTag;
    public short channels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public int dataSize;

    public byte[] getHeader() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(44);
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        writeInt(out, fileLength);
        out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        writeInt(out, fmtChunkSize);
        writeShort(out, formatTag);
        writeShort(out, channels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, blockAlign);
        writeShort(out, bitsPerSample);
        out.write(new byte[]{'d', 'a', 't', 'a'});
        writeInt(out, dataSize);
        return out.toByteArray();
    }

    /**
     * Only the low 16 bits are written, low byte first; the masking makes a negative short come
     * out as its two's-complement bytes.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Writes the low half and then the high half. For example, a sample rate of 44100 (0x0000AC44)
     * becomes the bytes 44 AC 00 00.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >> 16);
    }
}
