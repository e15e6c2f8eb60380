/*
 * Builds square collage bitmaps from a list of image URLs and caches them in memory and on disk.
 * loadBitmap works on the IO pool. It first checks a 64-entry LRU cache, then a PNG under
 * cacheDir/siv, both keyed by cache key plus size. On a miss, merge fetches each cell
 * synchronously with Glide and draws it into a rectangle from WeChatLayoutManager on a grey
 * background. save then stores the result in both caches. The listener is called on the UI thread
 * even when the result is null.
 */
package zenmeto.cn.xiaohui.siv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;
    /**
     * LruCache counts entries by default, so this keeps up to 64 bitmaps whatever their byte size.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(64);

    public interface AllUrlsLoader {
        String[] getUrls();
    }

    public interface BitmapListener {
        void getBitmap(Bitmap bitmap);
    }

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) instance = new ImageLoader(context);
        return instance;
    }

    /**
     * Width and height are part of the key, so one group cached at two sizes gives two entries;
     * for example "g1", 120, 120 gives "g1_120x120".
     */
    private static String key(String cacheKey, int width, int height) {
        return cacheKey + "_" + width + "x" + height;
    }

    private File diskFile(String key) {
        // The file name is the key's hash in hex plus the key's length, so the key's own
        // characters never appear in the path.
        return new File(new File(context.getCacheDir(), "siv"), Integer.toHexString(key.hashCode()) + "_" + key.length() + ".png");
    }

    public Bitmap getBitmapFromCache(String cacheKey, int width, int height) {
        String key = key(cacheKey, width, height);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            File file = diskFile(key);
            // Disk hits are promoted into memory; a file that fails to decode yields null and
            // nothing is cached.
            bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    public void deleteDiskCache(String cacheKey, int width, int height) {
        String key = key(cacheKey, width, height);
        memoryCache.remove(key);
        diskFile(key).delete();
    }

    public void loadBitmap(MergedBitmapLoader loader) {
        // The work runs on the IO pool because merge blocks on network fetches through Glide's
        // get().
        ThreadPoolUtils.executeOnIo(() -> {
            Bitmap bitmap = getBitmapFromCache(loader.getCacheKey(), loader.getWidth(), loader.getHeight());
            if (bitmap == null) {
                bitmap = merge(loader);
                // Only a non-null collage is saved, so a request with no URLs builds nothing and
                // is tried again on the next call.
                if (bitmap != null) save(key(loader.getCacheKey(), loader.getWidth(), loader.getHeight()), bitmap);
            }
            Bitmap result = bitmap;
            if (loader.getBitmapListener() != null) {
                // The listener receives null when there were no URLs to merge.
                HandlerThreadUtils.runOnUIThread(() -> loader.getBitmapListener().getBitmap(result));
            }
        });
    }

    private Bitmap merge(MergedBitmapLoader loader) {
        String[] urls = loader.getAllUrlsLoader() == null ? null : loader.getAllUrlsLoader().getUrls();
        if (urls == null || urls.length == 0) return null;
        SImageView.ConfigInfo info = loader.getInfo();
        // The collage is a square whose side is the shorter of width and height.
        int size = Math.min(loader.getWidth(), loader.getHeight());
        WeChatLayoutManager layoutManager = info.layoutManager != null ? info.layoutManager : new WeChatLayoutManager(context);
        // The layout side is the square minus the larger of the left and top padding; for example
        // size 100 with paddings 4 and 6 lays out in 94.
        RectF[] rects = layoutManager.layout((int) (size - Math.max(loader.getPaddingLeft(), loader.getPaddingTop())), urls.length);
        Bitmap merged = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.parseColor("#DDDEE0"));
        canvas.translate(loader.getPaddingLeft(), loader.getPaddingTop());
        // layout caps the cell count at nine, so URLs past the ninth are not drawn.
        for (int i = 0; i < rects.length; i++) {
            // Each cell is fetched as a square of its rectangle's width, truncated to whole
            // pixels.
            Bitmap cell = loadCell(urls[i], (int) rects[i].width(), info.errPicResID);
            // A cell that failed with no error picture is skipped, leaving the grey background.
            if (cell != null) canvas.drawBitmap(cell, null, rects[i], null);
        }
        return merged;
    }

    private Bitmap loadCell(String url, int size, int errPicResID) {
        try {
            // submit(...).get() blocks until Glide finishes; any failure falls through to the
            // error resource.
            return Glide.with(context).asBitmap().load(url).centerCrop().submit(size, size).get();
        } catch (Exception e) {
            // With no error resource (0), the cell is left empty.
            return errPicResID == 0 ? null : BitmapFactory.decodeResource(context.getResources(), errPicResID);
        }
    }

    private void save(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        File file = diskFile(key);
        // Creates the siv directory on the first save.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
            // A partly written file is removed, so getBitmapFromCache never decodes a broken PNG.
            file.delete();
        }
    }
}
