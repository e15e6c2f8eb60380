/*
 * Shrinks and rotates image files from disk, converts between dp and px, and builds Glide
 * transform presets. saveCompressedBitmap calls decodeRotatedBitmap. That method reads the image
 * bounds first, picks a power-of-two sample size with calculateInSampleSize, decodes at that size
 * and rotates the result from the file's EXIF orientation. saveCompressedBitmap then compresses
 * the bitmap to the output path. The dp/px helpers use the system display density, and the corner
 * preset converts its radius through dp2px.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * For example, a 4000x3000 source with reqW 1000 and reqH 750 has halves of 2000x1500. The
     * loop passes at 1 and at 2 and stops at 4, because 1500/4 is 375 and less than 750, so the
     * result is 4 and the decode is 1000x750. A source already within the request returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // 不断将inSampleSize翻倍，直到缩小后的一半宽高小于目标宽高
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
             }
        }
        return inSampleSize;
    }


    /**
     * Parent directories are created before the stream opens. A null bitmap becomes an
     * IOException, and the stream is flushed and closed even when decoding or compression throws.
     */
    static File saveCompressedBitmap(File inputFile, int reqW, int reqH, Bitmap.CompressFormat format, int quality, String outPath) throws IOException {
        //创建父文件夹
        File outputFile = new File(outPath);
        File outputFileParent = outputFile.getParentFile();
        if (outputFileParent != null && !outputFileParent.exists()) {
            outputFileParent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
            Bitmap bitmap = decodeRotatedBitmap(inputFile, reqW, reqH);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + inputFile.getAbsolutePath());
            }
            bitmap.compress(format, quality, out);
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        return new File(outPath);
    }

    static Bitmap decodeRotatedBitmap(File inputFile, int reqW, int reqH) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize needs them before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputFile.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqW, reqH);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath(), options);
        // Holds the EXIF orientation constant, not an angle. If reading EXIF fails it stays 0 and
        // no rotation is applied. Orientation values other than the three rotations, including
        // mirrored ones, leave the matrix as identity.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(inputFile.getAbsolutePath());
            degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        }  catch (Exception e) {
            Log.e("ImageUtil", e.toString());
        }
        Matrix matrix = new Matrix();
        if (degree == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (degree == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (degree == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }

        //创建一个旋转了图片的bitmap
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    /**
     * Adds 0.5 before truncating to round to the nearest pixel. At density 3, 10.2dp gives 30.6 +
     * 0.5 = 31.1, so the result is 31.
     */
    public static int dp2px(float dpVal) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    public static int px2dp(float pxVal) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxVal / scale + 0.5f);
    }
    public static RequestOptions getGlideCenterCropWithCornersOptions(int corners){
        return RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ImageUtil.dp2px(corners))));
    }

    public static RequestOptions getGlideCirCleCrop(){
        return RequestOptions.bitmapTransform(new CircleCrop());
    }
}
