/*
 * Encrypts a file in place on a new thread named "FileAESLock". It then posts the caller's
 * callback to the main looper, whether encryption succeeded or not. The AES-128 key is the first
 * 16 bytes of a SHA-256 digest of the device's ANDROID_ID, and the counter start is the last 16
 * bytes. A file that fails to encrypt is deleted, so a callback that needs the file should check
 * that it still exists.
 */
package zenmeto.cn.xiaohui.gongfu.utils;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import zenmeto.cn.xiaohui.system.XiaohuiApp;

/**
 * Encrypts a downloaded file in place (AES/CTR with a key bound to this device), so that other apps
 * cannot read it. Runs off the main thread and reports back on it.
 */
public class FileAESLock {

    public static void lock(File file, Runnable callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                encrypt(file);
            } catch (Exception e) {
                file.delete();
            }
            // The callback gets no result, so a deleted file is the only sign of failure.
            main.post(callback);
        }, "FileAESLock").start();
    }

    private static void encrypt(File file) throws Exception {
        String deviceId = Settings.Secure.getString(XiaohuiApp.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null ID into the text "null", so hashing always has input.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            byte[] buffer = new byte[8192];
            long pos = 0;
            int read;
            // CTR without padding gives output of the same length as the input, so each chunk can
            // overwrite the bytes just read. pos keeps the chunk start because reading moved the
            // pointer past it: read 8192 at 0, seek to 0, write 8192, pos becomes 8192, and the
            // next read continues there.
            while ((read = raf.read(buffer)) > 0) {
                byte[] out = cipher.update(buffer, 0, read);
                raf.seek(pos);
                raf.write(out);
                pos += read;
            }
        }
    }
}
