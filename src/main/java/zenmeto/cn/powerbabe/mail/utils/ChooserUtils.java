/*
 * Launches a file picker through an ARouter route, or the ImagePicker image grid, and turns their
 * activity results back into `File` or `ImageItem` objects. For file results, `getUrisFromIntent`
 * collects one or several Uris from the returned intent. `uriToFile` then maps each Uri's path,
 * shaped as "/tag/rest", onto the filesystem root.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChooserUtils {
    /**
     * Example: encoded path "/root/sdcard/a.txt" gives splitIndex 5, tag "root" and subPath
     * "sdcard/a.txt", so the result is /sdcard/a.txt. The authority is ignored. A path without a
     * second slash makes `substring` throw.
     */
    private static File uriToFile(@NonNull Uri uri) {
        String subPath = uri.getEncodedPath();
        int splitIndex = subPath.indexOf('/', 1);
        String tag = Uri.decode(subPath.substring(1, splitIndex));
        subPath = Uri.decode(subPath.substring(splitIndex + 1));

        String HOME = "root";

        // Only these three tags are accepted, and all of them resolve against "/".
        if (!HOME.equalsIgnoreCase(tag) && !"external_files".equalsIgnoreCase(tag) &&
                !"external_storage_root".equalsIgnoreCase(tag)) {
            throw new IllegalArgumentException(String.format(
                    "Can't decode paths to '%s', only for 'root' paths.", tag));
        }

        File root;
        root = new File("/");

        File file = new File(root, subPath);
        try {
            // Canonicalisation resolves "..", "." and symbolic links before the root-prefix check
            // below.
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    "Failed to resolve canonical path for " + file);
        }

        if (!file.getPath().startsWith(root.getPath())) {
            throw new SecurityException(
                    "Resolved path jumped beyond configured root");
        }

        return file;
    }

    private static List<Uri> getUrisFromIntent(@NonNull Intent intent) {
        List<Uri> result = new ArrayList<>();

        // The multiple flag is read from the result intent. When set, the paths come from a
        // string-list extra, each parsed as a Uri; otherwise the single `getData()` value is added
        // as it is.
        boolean multiple = intent.getBooleanExtra(
                Intent.EXTRA_ALLOW_MULTIPLE, false);

        if (multiple) {
            List<String> paths =
                    intent.getStringArrayListExtra("nononsense.intent.PATHS");
            if (paths != null) {
                for (String path : paths) {
                    result.add(Uri.parse(path));
                }
            }
        } else {
            result.add(intent.getData());
        }

        return result;
    }



    /**
     * Returns an empty list when the result is not RESULT_OK or there is no data. Exceptions from
     * `uriToFile` (IllegalArgumentException, SecurityException) are thrown to the caller rather
     * than skipped.
     */
    public static List<File> parserFileResult(int resultCode , Intent data) {
        List<File> selectedFiles = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = getUrisFromIntent(data);
            if (uris != null) {
                for (Uri uri : uris) {
                    File file = uriToFile(uri);
                    if (file != null) selectedFiles.add(file);
                }
            }
        }
        return selectedFiles;
    }

    /**
     * Returns only the first picked image. It returns null for another result code, missing data,
     * or an empty or absent list.
     */
    public static ImageItem parserImgResult(int resultCode, Intent data) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images!=null&&images.size()>0){
                return images.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the picker's list as it is, so the result can be null or empty.
     */
    public static List<ImageItem> parserImgsResult(int resultCode, Intent data) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
            return images;
        }
        return null;
    }

    /**
     * Opens the routed file picker for a single selection, starting at external storage with
     * directory creation off. The result comes back to the activity under request code `result`.
     */
    public static void startChooseFile(Activity context , int result){
        ARouter.getInstance().build("/fliepicker/FilePickerActivity")
                .withBoolean(Intent.EXTRA_ALLOW_MULTIPLE, false)
                .withBoolean("nononsense.intent.ALLOW_CREATE_DIR", false)
                .withInt("nononsense.intent.MODE", 0)
                .withString("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getAbsolutePath())
                .navigation(context,result);
    }

    /**
     * ImagePicker is a shared instance, so the multi-select setting stays in effect for later
     * picks. Results come back under RESULT_CODE_ITEMS for the two parsers above.
     */
    public static void  startChooseImg(Activity context , boolean multiSelect , int code) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(multiSelect);
        imagePicker.setSendSourceImg(false);
        Intent intent = new Intent(context, ImageGridActivity.class);
        context.startActivityForResult(intent, code);
    }
}
