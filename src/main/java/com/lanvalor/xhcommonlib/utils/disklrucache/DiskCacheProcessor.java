/*
 * A process-wide disk cache that stores Serializable objects with Java serialization, one file per
 * key in a disk_cache folder under the app cache directory. getInstance creates the single
 * instance on its first call, using double-checked locking over a volatile field, and ignores the
 * Context on later calls. put and get are synchronized on the instance, so a write and a read of
 * the same file cannot interleave.
 */
package com.lanvalor.xhcommonlib.utils.disklrucache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class DiskCacheProcessor {
    private static volatile DiskCacheProcessor instance;
    private final File dir;

    private DiskCacheProcessor(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "disk_cache");
        dir.mkdirs();
    }

    public static DiskCacheProcessor getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCacheProcessor.class) {
                if (instance == null) {
                    instance = new DiskCacheProcessor(context);
                }
            }
        }
        return instance;
    }

    /**
     * The file name is the key's hash code in hex plus the key length: "ab" hashes to 97 * 31 + 98
     * = 3105, giving "c21_2".
     */
    private File file(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public synchronized void put(String key, Object value) {
        // A non-serializable value is dropped silently and leaves any earlier entry for the key in
        // place; a failed write deletes the partial file.
        if (!(value instanceof Serializable)) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception ignored) {
            file(key).delete();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
