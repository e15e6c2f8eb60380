/*
 * Reads picked Uris back from a result Intent, maps file Uris to Files, and wraps files and plain
 * values as OkHttp multipart parts or text bodies for upload.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件选择结果的读取，以及把文件/参数包装成上传用的 multipart 请求体
 */
public class Utils {
    /**
     * Extra holding a list of Uri strings, one per picked entry.
     */
    static final String EXTRA_PATHS = "nononsense.intent.PATHS";
    private static final MediaType FILE_TYPE = MediaType.parse("multipart/form-data");
    private static final MediaType TEXT_TYPE = MediaType.parse("text/plain");

    @NonNull
    public static List<Uri> getSelectedFilesFromResult(@NonNull Intent data) {
        List<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) {
                uris.add(Uri.parse(path));
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    @NonNull
    public static File getFileForUri(@NonNull Uri uri) {
        // Uses only the Uri's path, so a file Uri made by Uri.fromFile maps back to the same file.
        return new File(uri.getPath());
    }

    public static MultipartBody.Part filesToBodyPart(File file) {
        // One part under the form field "file", sent with the file's own name.
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(FILE_TYPE, file));
    }

    /**
     * A null list gives no parts; every file goes under the same field name, with its own name as
     * the filename.
     */
    private static List<MultipartBody.Part> toParts(List<File> files, String name) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                parts.add(MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(FILE_TYPE, file)));
            }
        }
        return parts;
    }

    /**
     * Field name "files"; the variant below uses "file".
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        return toParts(files, "files");
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts2(List<File> files) {
        return toParts(files, "file");
    }

    /**
     * Values become text with String.valueOf, so 5 is sent as "5" and a null value as "null".
     */
    public static Map<String, RequestBody> getRequestBodyMap(Map<String, ?> params) {
        Map<String, RequestBody> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            map.put(entry.getKey(), RequestBody.create(TEXT_TYPE, String.valueOf(entry.getValue())));
        }
        return map;
    }
}
