// Stand-in for the AdvancedLuban image compressor (not served by Maven): downsamples images to a long side near 1280 px and lowers JPEG quality until each fits the size limit.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Luban {
    public static final int CUSTOM_GEAR = 4;
    private final File cacheDir;
    private final List<File> files;
    private int maxSizeKb;
    private int gear = 3;

    private Luban(Context context, List<File> files) {
        cacheDir = new File(context.getCacheDir(), "luban_disk_cache");
        this.files = files;
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    public Luban setMaxSize(int kb) {
        maxSizeKb = kb;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    // Compresses on an IO thread and delivers the files on the main thread.
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(() -> {
            List<File> out = new ArrayList<>();
            for (File f : files) out.add(compressOne(f));
            return out;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compressOne(File src) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), o);
        int longSide = Math.max(o.outWidth, o.outHeight);
        o.inSampleSize = 1;
        while (longSide / (o.inSampleSize * 2) >= 1280) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(src.getPath(), o);
        if (bm == null) throw new IOException("cannot decode " + src);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = gear == CUSTOM_GEAR ? 90 : 60;
        do {
            bytes.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (gear == CUSTOM_GEAR && maxSizeKb > 0 && bytes.size() > maxSizeKb * 1024 && quality >= 10);
        cacheDir.mkdirs();
        File out = new File(cacheDir, System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out;
    }
}
