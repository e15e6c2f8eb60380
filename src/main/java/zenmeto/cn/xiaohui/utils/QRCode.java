/*
 * Encodes text as a square QR code bitmap with ZXing, and decodes a QR code back from a bitmap.
 * createQRCode asks MultiFormatWriter for a BitMatrix and copies it module by module into a
 * black-and-white ARGB pixel array. show puts the default-size result into an ImageView.
 * parseQrCode reads the bitmap's pixels into an RGB luminance source, binarizes it and lets
 * MultiFormatReader search for a code. Both directions return null instead of throwing when
 * encoding fails or no code is found.
 */
package zenmeto.cn.xiaohui.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QRCode {
    /**
     * Side length in pixels used when no size is given.
     */
    private static final int DEFAULT_SIZE = 480;

    public static Bitmap createQRCode(String content) {
        return createQRCode(content, DEFAULT_SIZE);
    }

    public static Bitmap createQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone is narrower than ZXing's default of four, which leaves more of
        // the requested size for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are stored row-major, so pixel (x, y) lands at index y * size + x; at size
            // 480 the array holds 230400 entries.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void show(String content, ImageView imageView) {
        // When encoding fails, null is passed to the ImageView, which clears any image it showed.
        imageView.setImageBitmap(createQRCode(content));
    }

    public static Result parseQrCode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals the width, so the array is filled row after row with no padding.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER trades speed for accuracy, which suits a one-off decode of a still image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
