/*
 * Checks whether a file starts like a GIF, and re-encodes an animated GIF at a new size. resizeGif
 * reads the whole input into memory, decodes it with Glide's standard decoder and writes a GIF89a
 * stream by hand. For each frame it writes a scaled copy whose colors writeFrame reduces to at
 * most 255 palette entries plus one transparent index. writeLzw compresses that copy into
 * BitWriter's sub-blocks. Neither stream is closed here.
 */
package zenmeto.cn.xiaohui.giftool;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class GifUtil {
    /**
     * Palette index kept for transparent pixels; it also caps the palette at 255 colors, so no
     * real color takes this index.
     */
    private static final int TRANSPARENT = 255;

    private GifUtil() {
    }

    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        // Only the "GIF8" prefix shared by GIF87a and GIF89a is checked; a short file or a read
        // error gives false.
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    public static void resizeGif(InputStream in, OutputStream out, int width, int height) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // The stream is read to its end because the decoder takes the whole file at once.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        if (decoder.read(buffer.toByteArray()) != GifDecoder.STATUS_OK || decoder.getFrameCount() <= 0) {
            throw new IOException("not a readable gif");
        }
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        writeShort(out, width);
        writeShort(out, height);
        // Packed field, background index and aspect ratio are all zero: no global color table,
        // since each frame writes its own.
        out.write(new byte[]{0, 0, 0});
        int loop = decoder.getNetscapeLoopCount();
        // The loop extension is written only when the decoder reports a non-negative count.
        if (loop >= 0) {
            out.write(new byte[]{0x21, (byte) 0xff, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1});
            writeShort(out, loop);
            out.write(0);
        }
        // One pixel buffer is reused by every frame; each frame is scaled to exactly width x
        // height, so it fills the buffer.
        int[] pixels = new int[width * height];
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance moves to the next frame before it is read, so the first pass reaches frame
            // zero.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                continue;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            // Graphic control block: disposal restores to the background, transparency is on, and
            // the delay goes from milliseconds to hundredths, e.g. 100 ms becomes 10.
            out.write(new byte[]{0x21, (byte) 0xf9, 4, (2 << 2) | 1});
            writeShort(out, decoder.getNextDelay() / 10);
            out.write(new byte[]{(byte) TRANSPARENT, 0, 0x2c, 0, 0, 0, 0});
            writeShort(out, width);
            writeShort(out, height);
            // Local color table present with 256 entries, matching the 768-byte table writeFrame
            // writes.
            out.write(0x87);
            writeFrame(out, pixels);
        }
        out.write(0x3b);
        out.flush();
    }

    private static void writeFrame(OutputStream out, int[] pixels) throws IOException {
        // Colors are counted by a 15-bit key of 5 bits per channel, and only for pixels with alpha
        // of at least 128; all other pixels become transparent.
        int[] counts = new int[1 << 15];
        for (int p : pixels) {
            if ((p >>> 24) >= 0x80) {
                counts[key(p)]++;
            }
        }
        Integer[] keys = new Integer[counts.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = i;
        }
        // Most frequent keys come first; the palette takes up to 255 of them and stops at the
        // first unused key. Each key widens back to 8 bits per channel, e.g. 0xC86432 has key
        // 25990 and becomes 0xC86030.
        Arrays.sort(keys, (a, b) -> counts[b] - counts[a]);
        int size = 0;
        int[] palette = new int[TRANSPARENT];
        while (size < TRANSPARENT && counts[keys[size]] > 0) {
            int k = keys[size];
            palette[size++] = ((k >> 10) << 19) | (((k >> 5) & 31) << 11) | ((k & 31) << 3);
        }
        byte[] table = new byte[768];
        for (int i = 0; i < size; i++) {
            table[i * 3] = (byte) (palette[i] >> 16);
            table[i * 3 + 1] = (byte) (palette[i] >> 8);
            table[i * 3 + 2] = (byte) palette[i];
        }
        out.write(table);
        int[] lookup = new int[1 << 15];
        Arrays.fill(lookup, -1);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if ((p >>> 24) < 0x80 || size == 0) {
                indices[i] = (byte) TRANSPARENT;
                continue;
            }
            int k = key(p);
            // The nearest palette color by squared RGB distance is found once per key and cached,
            // so repeated colors skip the search.
            if (lookup[k] < 0) {
                int best = 0;
                long bestDistance = Long.MAX_VALUE;
                for (int c = 0; c < size; c++) {
                    int dr = ((p >> 16) & 0xff) - ((palette[c] >> 16) & 0xff);
                    int dg = ((p >> 8) & 0xff) - ((palette[c] >> 8) & 0xff);
                    int db = (p & 0xff) - (palette[c] & 0xff);
                    long distance = (long) dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = c;
                    }
                }
                lookup[k] = best;
            }
            indices[i] = (byte) lookup[k];
        }
        writeLzw(out, indices);
    }

    private static int key(int p) {
        return (((p >> 19) & 31) << 10) | (((p >> 11) & 31) << 5) | ((p >> 3) & 31);
    }

    private static void writeLzw(OutputStream out, byte[] data) throws IOException {
        // Minimum code size 8: clear code 256, end code 257, and new codes start at 258 with a
        // 9-bit width.
        out.write(8);
        BitWriter writer = new BitWriter(out);
        // Indexed by prefix code shifted by 8 plus the next byte; prefixes stay below 4096, so
        // 2^20 slots cover every pair.
        int[] table = new int[1 << 20];
        Arrays.fill(table, -1);
        int next = 258;
        int size = 9;
        writer.write(256, size);
        int prefix = data[0] & 0xff;
        for (int i = 1; i < data.length; i++) {
            int k = data[i] & 0xff;
            int entry = (prefix << 8) | k;
            if (table[entry] >= 0) {
                prefix = table[entry];
                continue;
            }
            writer.write(prefix, size);
            if (next < 4096) {
                table[entry] = next++;
                // Assigning code 512 makes next 513, which exceeds 512, so the width grows from 9
                // to 10; it stops at 12.
                if (next > (1 << size) && size < 12) {
                    size++;
                }
            } else {
                // With all 4096 codes used, a clear code is sent, and the dictionary and width
                // start over.
                writer.write(256, size);
                Arrays.fill(table, -1);
                next = 258;
                size = 9;
            }
            prefix = k;
        }
        writer.write(prefix, size);
        writer.write(257, size);
        writer.flush();
        out.write(0);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Packs codes least significant bit first and collects whole bytes into sub-blocks of up to
     * 255 bytes, each written after its length.
     */
    private static final class BitWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        private int bits;
        private int bitCount;

        BitWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int length) throws IOException {
            bits |= code << bitCount;
            bitCount += length;
            while (bitCount >= 8) {
                addByte(bits & 0xff);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        private void addByte(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        /**
         * Pads any leftover bits into a final byte, then writes the partial block.
         */
        void flush() throws IOException {
            if (bitCount > 0) {
                addByte(bits & 0xff);
                bits = 0;
                bitCount = 0;
            }
            flushBlock();
        }
    }

    /**
     * Allocates fresh buffers and keeps no pool, so the release methods do nothing and the garbage
     * collector reclaims them.
     */
    private static final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
