/*
 * Uploads files to the chat server, turns the server's JSON replies into FileInfo or ImageFileInfo
 * objects, and can shrink an image before upload. compressFile reads the image bounds, picks a
 * sample size, decodes, rotates by the degree CommonUtils.getRotateDegree reports, and writes a
 * compressed copy into the external cache directory. Each upload method builds a multipart request
 * carrying the current user token, registers success and fail handlers, then sends it with a
 * progress listener; results reach the caller only through UploadSuccessListener and
 * BizFailListener. Replies from chat/file/deal carry one file object in data, while replies from
 * chat/file/upload map each key to an array whose first element is parsed.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ProgressFileRequestBody;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ProgressRequestBody;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploaderService {
    private String tag = FileUploaderService.class.getName();

    /**
     * Created eagerly; the private constructor keeps this the only instance, reachable directly or
     * through getInstance.
     */
    public static FileUploaderService instance = new FileUploaderService();

    private FileUploaderService() {
    }

    public static FileUploaderService getInstance() {
        return instance;
    }

    /**
     * Picks the BitmapFactory sample size from the long side and the ratio of short side to long
     * side, after odd dimensions are rounded up to even. Ratios above 0.5625 give 1 below 1664 px,
     * 2 below 4990, 4 strictly between 4990 and 10240, otherwise long side / 1280. Example:
     * 3000×2000 has ratio 0.667 and long side 3000, so it returns 2. Bounds of zero or less give
     * 1.
     */
    private int computeSampleSize(BitmapFactory.Options options) {
        int s = 1;
        int w = options.outWidth;
        int h = options.outHeight;
        if (w > 0 && h > 0) {
            if (w % 2 == 1) {
                w++;
            }
            if (h % 2 == 1) {
                h++;
            }
            int max = Math.max(w, h);
            float scale = (float) Math.min(w, h) / max;
            if (scale <= 1.0F && scale > 0.5625F) {
                if (max < 1664) {
                    return 1;
                } else if (max < 4990) {
                    return 2;
                } else if (max > 4990 && max < 10240) {
                    return 4;
                } else {
                    s = max / 1280;
                    return s == 0 ? 1 : s;
                }
            } else if ((double) scale <= 0.5625D && (double) scale > 0.5D) {
                // Integer division truncates, and a long side under 1280 gives 0, which is lifted
                // to 1. Example: 1920×1080 has ratio exactly 0.5625, lands here and returns 1920 /
                // 1280 = 1.
                s = max / 1280;
                return s == 0 ? 1 : s;
            } else {
                // This equals ceil(short side / 1280), because max divided by 1280/scale is max ×
                // scale. Example: 4000×1000 gives ceil(1000 / 1280) = 1.
                return (int) Math.ceil(max / (1280.0D / scale));
            }
        } else {
            return 1;
        }
    }

    /**
     * With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without allocating
     * pixels. A missing file is only printed, so the options come back without bounds and
     * computeSampleSize returns 1.
     */
    private BitmapFactory.Options readImageBounds(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;

        FileInputStream input = null;
        try {
            input = new FileInputStream(file.getAbsoluteFile());
            BitmapFactory.decodeStream(input, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(tag, e.getMessage());
                }
            }
        }

        return opts;
    }

    /**
     * Image replies become an ImageFileInfo with thumbnail and dimension fields, and their names
     * are stored as received. Any other type becomes a plain FileInfo whose name is URL-decoded.
     * Missing keys come through as empty strings or 0 from the opt getters.
     */
    private FileInfo parseFileInfo(JSONObject jsonObject) {
        FileInfo fileInfo = null;
        String type = jsonObject.optString("type");
        if ("image".equals(type)) {
            ImageFileInfo imageFileInfo = new ImageFileInfo();
            imageFileInfo.setType(type);
            imageFileInfo.setName(jsonObject.optString("name"));
            imageFileInfo.setSubType(jsonObject.optString("subType"));
            imageFileInfo.setSize(jsonObject.optLong("size"));
            imageFileInfo.setThumbHeight(jsonObject.optInt("thumbHeight"));
            imageFileInfo.setThumbWidth(jsonObject.optInt("thumbWidth"));
            imageFileInfo.setHeight(jsonObject.optInt("height"));
            imageFileInfo.setWidth(jsonObject.optInt("width"));
            imageFileInfo.setThumbName(jsonObject.optString("thumbName"));
            imageFileInfo.setThumbUrl(jsonObject.optString("thumbUrl"));
            imageFileInfo.setThumbSrcUrl(jsonObject.optString("thumbSrcUrl"));
            imageFileInfo.setUrl(jsonObject.optString("url"));
            fileInfo = imageFileInfo;
        } else {
            fileInfo = new FileInfo();
            fileInfo.setName(StringUtils.decodeURLToUTF8(jsonObject.optString("name")));
            fileInfo.setType(type);
            fileInfo.setSubType(jsonObject.optString("subType"));
            fileInfo.setUrl(jsonObject.optString("url"));
            fileInfo.setSize(jsonObject.optLong("size"));
        }

        return fileInfo;
    }

    /**
     * Returns a rotated, recompressed copy, or null for GIFs, images that fail to decode, and
     * write failures.
     */
    public File compressFile(File currentFile, Context context) {
        String filePath = currentFile.getAbsolutePath();
        // fileName keeps its leading separator; for example, /data/IMG_1.JPG gives "/IMG_1.JPG".
        // The lowercase copy is used only for the extension checks.
        String fileName = filePath.substring(filePath.lastIndexOf(File.separator));
        String nextFileName = fileName.toLowerCase();
        // Extensions other than png, pneg, jpg and jpeg keep this PNG default, so a .webp file is
        // written as PNG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if (nextFileName.endsWith(".gif")) {
            return null;
        } else {
            if (nextFileName.endsWith(".png") || nextFileName.endsWith(".pneg")) {
                format = Bitmap.CompressFormat.PNG;
            }

            if (nextFileName.endsWith(".jpg") || nextFileName.endsWith(".jpeg")) {
                format = Bitmap.CompressFormat.JPEG;
            }

            BitmapFactory.Options opts = this.readImageBounds(currentFile);
            // The bounds were read first so the sample size is known before decoding; clearing
            // inJustDecodeBounds makes the same options decode pixels.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = this.computeSampleSize(opts);
            Bitmap src = BitmapFactory.decodeFile(filePath, opts);
            if (null == src) {
                return null;
            } else {
                Bitmap rotatedBitmap = null;
                int rotateDegree = CommonUtils.getRotateDegree(filePath);
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotateDegree);
                rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
                File targetDir = context.getExternalCacheDir();
                // The separator is stripped and compress is prefixed, so IMG_1.JPG becomes
                // compressIMG_1.JPG in the cache directory; an existing file of that name is
                // overwritten.
                File targetFile = new File(targetDir + File.separator + "compress" + fileName.replaceFirst(File.separator, ""));
                FileOutputStream outputStream = null;
                try {
                    if (!targetFile.exists()) {
                        boolean createSuccess = targetFile.createNewFile();
                        Log.e(tag, "create compress file success?:" + createSuccess);
                    }
                    outputStream = new FileOutputStream(targetFile.getAbsolutePath());
                    rotatedBitmap.compress(format, 80, outputStream);
                    outputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.e(tag, e.getMessage());
                        }
                    }
                    if (rotatedBitmap != null) {
                        rotatedBitmap.recycle();
                    }
                    src.recycle();
                }
                // Returned only when writing did not throw; failures return null.
                return targetFile;
            }
        }
    }

    /**
     * Passes an empty stanzaId, which selects ChatServerRequest.build() rather than the
     * call-timeout builder.
     */
    public void uploadFile(File file, boolean isImage, int action, UploadSuccessListener<FileInfo> success, BizFailListener fail, ProgressFileRequestBody.UploadProgressListener listener) {
        uploadFile("", file, isImage, action, success, fail, listener);
    }

    /**
     * Sends the file under the caller's key to chat/file/upload. The first array found in the
     * reply's data is taken, its first element is parsed, success receives the result, and the
     * loop stops. When success is null, nothing is called and every key is still visited.
     */
    public void uploadFileWithProgress(String key, File file, boolean isImage, Integer action, UploadSuccessListener<FileInfo> success, BizFailListener fail, ProgressFileRequestBody.UploadProgressListener listener) {
        ChatServerRequest.build().url("chat/file/upload").contentType(JsonRestRequest.multipartType).param("token", UserService.getInstance().getCurrentUserToken()).param("action_type", action + "").param(key, file).success(jsonRestResponse -> {
            try {
                JSONObject jsonObject = jsonRestResponse.getJSONObject("data");
                Iterator<String> iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String nextKey = iterator.next();
                    JSONArray jsonArray = jsonObject.optJSONArray(nextKey);
                    if (jsonArray != null) {
                        FileInfo fileInfo = this.parseFileInfo(jsonArray.optJSONObject(0));
                        if (success != null) {
                            success.callback(fileInfo);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                // A data field that is missing or not an object throws JSONException and is
                // reported with code -1 and a fixed message.
                if (fail != null) {
                    fail.callback(-1, "解析返回值失败");
                }
            }

        }).fail(response -> {
            fail.callback(response.code(), response.message());
        }).withProgressPostFilePro(isImage ? null : "application/octet-stream", listener);
    }

    public void uploadFiles(boolean isImage, Integer action, Map<String, File> fileMap, UploadSuccessListener<Map<String, FileInfo>> success, BizFailListener fail, ProgressFileRequestBody.UploadProgressListener uploadProgressListener) {
        uploadFiles("", isImage, action, fileMap, success, fail, uploadProgressListener);
    }

    /**
     * Sends one file under the field name file to chat/file/deal, with no action_type and a
     * ProgressRequestBody listener.
     */
    public void withProgressPostFile(File audioFile, boolean isImage, UploadSuccessListener<FileInfo> success,
                                     BizFailListener fail, ProgressRequestBody.ProgressListener listener) {
        ChatServerRequest.build().url("chat/file/deal").contentType(JsonRestRequest.multipartType).param("token", UserService.getInstance().getCurrentUserToken())
                .param("file", audioFile).success(response -> {
                    // Code 0 is parsed here. Any other code in a successful response is reported
                    // through the fail callback.
                    if (response.code() == 0) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("data");
                            FileInfo fileInfo = parseFileInfo(jsonObject);
                            success.callback(fileInfo);
                        } catch (JSONException e) {
                            Log.e(tag, e.getMessage(), e);
                            // A reply with code 0 but no data object reaches fail with that same
                            // code 0.
                            fail.callback(response.code(), response.message());
                        }
                    } else {
                        fail.callback(response.code(), response.message());
                    }
                }).fail(response -> {
                    fail.callback(response.code(), response.message());
                }).withProgressPostFile(isImage ? null : "application/octet-stream", listener);

    }

    /**
     * A non-empty stanzaId selects ChatServerRequest.buildWithCallTimeout(). Replies are handled
     * as in withProgressPostFile: code 0 parses data, and any other code goes to fail.
     */
    public void uploadFile(String stanzaId, File file, boolean isImage, int action, UploadSuccessListener<FileInfo> success, BizFailListener fail, ProgressFileRequestBody.UploadProgressListener listener) {
        JsonRestRequest.RequestWrapper requestWrapper = TextUtils.isEmpty(stanzaId) ? ChatServerRequest.build() :
                ChatServerRequest.buildWithCallTimeout();
        requestWrapper.url("chat/file/deal").contentType(JsonRestRequest.multipartType).param("token", UserService.getInstance().getCurrentUserToken()).param("file", file).param("action_type", action).success(response -> {
            if (response.code() == 0) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    FileInfo fileInfo = this.parseFileInfo(jsonObject);
                    success.callback(fileInfo);
                } catch (JSONException e) {
                    Log.e(tag, e.getMessage(), e);
                    fail.callback(response.code(), response.message());
                }
            } else {
                // If the fail callback itself throws, the exception is logged and fail is called
                // again with -1 and a fixed message; a second throw propagates.
                try {
                    fail.callback(response.code(), response.message());
                } catch (Exception e) {
                    LogUtils.e(tag, "uploadFileFailed", e);
                    fail.callback(-1, "未知错误");
                }
            }
        }).fail(response -> {
            LogUtils.e(this.tag, "uploadFileFailed");
            fail.callback(response.code(), response.message());
        }).withProgressPostFilePro(isImage ? null : "application/octet-stream", listener);
    }

    /**
     * Handlers are set first and the files are added afterwards; the request is sent only by the
     * final withProgressPostVideoPro call, so every param must be attached before it.
     */
    public void uploadFiles(String stanzaId, boolean isImage, Integer action, Map<String, File> fileMap,
                            UploadSuccessListener<Map<String, FileInfo>> success, BizFailListener fail, ProgressFileRequestBody.UploadProgressListener uploadProgressListener) {
        JsonRestRequest.RequestWrapper requestWrapper = TextUtils.isEmpty(stanzaId) ?
                ChatServerRequest.build() : ChatServerRequest.buildWithCallTimeout();
        // A null action is sent as "0".
        requestWrapper.contentType(JsonRestRequest.multipartType).url("chat/file/upload").param("token", UserService.getInstance().getCurrentUserToken()).param("action_type", action == null ? "0" : "" + action).success(response -> {
            try {
                JSONObject jsonObject = response.getJSONObject("data");
                Map<String, FileInfo> fileInfoMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();

                // Each data key whose value is an array maps to the FileInfo parsed from that
                // array's first element; keys with other values are skipped, and success gets the
                // map even when it is empty.
                while (iterator.hasNext()) {
                    String fileName = iterator.next();
                    JSONArray jsonArray = jsonObject.optJSONArray(fileName);
                    if (jsonArray != null) {
                        FileInfo fileInfo = parseFileInfo(jsonArray.optJSONObject(0));
                        fileInfoMap.put(fileName, fileInfo);
                    }
                }

                if (success != null) {
                    success.callback(fileInfoMap);
                }
            } catch (JSONException e) {
                if (fail != null) {
                    fail.callback(-1, "解析返回值失败");
                }
            }

        }).fail(response -> {
            if (fail != null) {
                fail.callback(response.code(), response.message());
            }
        });
        // Each entry goes under its map key; null files, missing paths and directories are skipped
        // silently, and a null map sends the request without files.
        if (fileMap != null) {
            Iterator fileNameIterator = fileMap.keySet().iterator();

            while (fileNameIterator.hasNext()) {
                String fileName = (String) fileNameIterator.next();
                File file = fileMap.get(fileName);
                if (file != null && file.exists() && file.isFile()) {
                    requestWrapper.param(fileName, file);
                }
            }
        }

        requestWrapper.withProgressPostVideoPro(isImage ? null : "application/octet-stream", uploadProgressListener);
    }

    /**
     * T is FileInfo for single uploads and a map from reply key to FileInfo for batch uploads.
     */
    public interface UploadSuccessListener<T> {
        void callback(T file);
    }
}
