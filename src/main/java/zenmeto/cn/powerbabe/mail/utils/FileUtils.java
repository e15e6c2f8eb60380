/*
 * Attachment file helpers. They check the Downloads/mail folder for a saved copy, resolve a MIME
 * type from a file extension, launch share choosers for a link or an image, and turn a Uri into a
 * File.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Whether the attachment at this url has already been saved under Downloads/mail.
     */
    public static boolean downloadFileExist(String url) {
        // The name is the text after the last '/'. With no slash the whole url is used, and any
        // query string stays in the name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mail/" + name).exists();
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    public static void shareLink(String fileName, String type, String url, int size) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, fileName)
                .putExtra(Intent.EXTRA_TEXT, fileName + "\n" + url);
        // The chooser is started from the application context, which has no task of its own, hence
        // FLAG_ACTIVITY_NEW_TASK.
        Utils.getApp().startActivity(Intent.createChooser(send, "分享文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareImage(String path, Context context) {
        // The authority must match a FileProvider declared as packageName.fileprovider; a path
        // outside its configured roots throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, "分享图片"));
    }

    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Other schemes are resolved through the DATA column, and try-with-resources closes the
        // cursor. A null cursor or an empty result falls through to the raw Uri path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(0));
            }
        }
        return new File(uri.getPath());
    }
}
