package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.File;

/**
 * File helpers: checking and sizing a path, naming the WebView app-cache directory under the cache
 * dir, and sharing a file with another app through a FileProvider content URI and a chooser.
 */
public class FileUtils {
    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        // Missing paths, null paths and directories all report size 0.
        return isFile(path) ? new File(path).length() : 0;
    }

    public static String getWebviewAppCachePath() {
        return new File(Cxt.get().getCacheDir(), "webview_app_cache").getAbsolutePath();
    }

    public static void shareWithOtherApp(Context context, String path) {
        if (!isFile(path)) return;
        File file = new File(path);
        // The authority is the package name plus ".fileprovider", so it has to match the provider
        // declared for this app; a file outside that provider's configured paths makes
        // getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        // A chooser started from a non-Activity context needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
