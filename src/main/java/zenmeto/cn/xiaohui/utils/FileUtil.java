/*
 * Storage helpers for the app. They resolve app-private, external-root, Downloads and DCIM folders
 * and create them on demand. They also create or replace empty target files, copy streams and
 * content URIs into files, and encode bitmaps to disk. saveBitmap picks its route by Android
 * version: from Q it inserts a MediaStore row under DCIM/xiaohui, retrying once with a timestamped
 * name, and writes the JPEG through that row. Earlier versions write straight into the xiaohui
 * folder. Most failures are printed or logged and come back as null, false or "" rather than being
 * thrown.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseApplication;

public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * Divisor that turns the encoded byte count into whole KB for the size check in
     * compressBitmapToFile.
     */
    private static final int BYTES_PER_KB = 1024;
    private static final String LAST_SIZE_KEY = "lastSize";
    private static final String LAST_DATE_KEY = "lastDate";

    /**
     * context is not used. "a.jpg" gives "<external root>/xiaohui/a.jpg", and the folder is
     * created first if missing.
     */
    public static String getSaveFilePath(Context context, String fileName) {
        File firstSarce = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xiaohui");
        if (!firstSarce.exists()) {
            firstSarce.mkdirs();
        }
        return firstSarce.getAbsolutePath() + File.separator + fileName;
    }

    // 压缩目标文件大小(KB)
    public static int MAX_FILE_SIZE_KB = 1500;
    // 分高低分辨率
    public static int MAX_SIZE_HIGH = 720;
    public static int MAX_SIZE_LOW = 480;
    // 压缩质量
    public static int COMPRESS_QUALITY = 100;

    // 批量关闭 Closeable 资源，关闭异常只打印
    public static void closeAll(Closeable... items) {
        if (items == null) return;
        // Each item is closed on its own, so a null entry or an IOException from one does not stop
        // the rest from closing.
        for (Closeable item : items) {
            if (item != null) {
                try {
                    item.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void recycleBitmap(Bitmap bit){
        // Null bitmaps and bitmaps already recycled are skipped.
        if(bit!= null && !bit.isRecycled()){
            bit.recycle();
        }
    }

    public static File createImageFile(Context context){
        // A null name makes the two-argument version use a timestamp name.
        return createImageFile(context,null);

    }

    public static File copyUriToTempFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            Context context = BaseApplication.getBaseApp();
            ContentResolver resolver = context.getContentResolver();
            String mimeType = resolver.getType(uri);
            // The extension comes from the MIME type when there is one; the URI path is used only
            // when the type is null. "application/pdf" therefore gives ".tmp". With no type,
            // "/x/photo.jpeg" keeps ".jpeg" (5 chars), while "/x/data.backup" falls back to ".tmp"
            // (7 chars).
            String extension = ".tmp";
            if (mimeType != null) {
                if (mimeType.startsWith("image/")) {
                    extension = ".jpg";
                } else if (mimeType.startsWith("video/")) {
                    extension = ".mp4";
                }
            } else {
                String path = uri.getPath();
                if (path != null && path.contains(".")) {
                    String possibleExt = path.substring(path.lastIndexOf("."));
                    if (possibleExt.length() <= 5) {
                        extension = possibleExt;
                    }
                }
            }
            // createTempFile gives a new, uniquely named file with prefix "img_" in the app cache
            // folder, so calls never overwrite each other.
            File tempFile = File.createTempFile("img_", extension, context.getCacheDir());

            try (InputStream inputStream = resolver.openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int length;
                // A null stream from the resolver fails here with an exception. The outer catch
                // turns that, like any other failure, into a null return.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
                return tempFile;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "copyUriToTempFile failed", e);
            return null;
        }
    }

    /**
     * Builds "<external root>/DCIM/Camera/<name>.jpg". An empty or null filename is replaced by a
     * yyyyMMdd_HHmmss stamp, so two calls in the same second map to the same file.
     */
    public static File createImageFile(Context context,@Nullable String filename) {
        // 创建一个图像文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = filename;
        if(TextUtils.isEmpty(imageFileName)){
            imageFileName = timeStamp;
        }
        File storageDir = new File(FileUtil.getGalleryPath()+imageFileName+".jpg");
        //如果存在先删除此文件。
        if (storageDir.exists()) {
            try {
                storageDir.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            File parent = storageDir.getParentFile();
            if (parent != null && !parent.exists()){
                parent.mkdirs();
            }
            // An IOException here is only printed; the File is returned even if nothing was
            // created.
            storageDir.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return storageDir;
    }

    /**
     * Makes an empty file with the source's name in getXiaoHuiDownloadPath, replacing any file
     * already there. No content is copied; createTemporaryFile can fill it.
     */
    public static File createTempFile(File file){
        File tarFile = new File(FileUtil.getXiaoHuiDownloadPath() + file.getName());
        if(tarFile.exists()){
            try {
                tarFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            tarFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tarFile;
    }

    /**
     * Copies the whole source into tempFile, truncating it first, in 1 KB chunks. Both streams are
     * closed by try-with-resources, and IOExceptions reach the caller.
     */
    public static void createTemporaryFile(File tempSrcFile, File tempFile) throws IOException {
        try (FileInputStream fis = new FileInputStream(tempSrcFile);
             FileOutputStream fos = new FileOutputStream(tempFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
        }
    }

    /**
     * Text after the last dot, without the dot: "a.tar.gz" gives "gz", "a." gives "", ".bashrc"
     * gives "bashrc", "README" gives "".
     */
    public static String getFileSuffix(@NonNull String fileName) {
        int index = fileName.lastIndexOf(".");
        if (index >= 0) {
            return fileName.substring(index + 1);
        }
        return "";
    }

    /**
     * Places suffix before the last dot: "photo.jpg" with "(5)" gives "photo(5).jpg", "noext"
     * gives "noext(5)", and ".hidden" gives "(5).hidden" because a leading dot counts as the whole
     * name.
     */
    private static String insertBeforeExtension(String baseName, String suffix) {
        int index = baseName.lastIndexOf(".");
        if (index == -1) {
            return baseName + suffix;
        }
        if (index == 0) {
            return suffix + baseName;
        }
        return baseName.substring(0, index) + suffix + baseName.substring(index);
    }

    private static String appendTimestamp(String baseName) {
        // "image_x.jpg" becomes "image_x(<millis>).jpg".
        return insertBeforeExtension(baseName, "(" + System.currentTimeMillis() + ")");
    }

    private static String formatCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return formatter.format(new Date());
    }

    /**
     * Exact, case-sensitive match without a dot: "docx" is true, while "DOCX", ".docx" and "doc"
     * are false.
     */
    public static boolean isOfficeDoc(String suffix) {
        final String[] officeSuffix = {"docx", "pptx", "xlsx"};
        for (String officeSuffix1 : officeSuffix) {
            if (officeSuffix1.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static String getBasePath(Context context) {
        // context is not used; this always resolves the fixed folder "123" through getStoragePath.
        return getStoragePath("123");
    }

    public static String saveBitmap(Context context, Bitmap bm) {
        String fileName = "image_" + formatCurrentTime() + ".jpg";
        boolean saveSuccess;
        String saveFilePath;
        // On Q and later the image goes through MediaStore into DCIM/xiaohui. The returned path is
        // built from the display name read back from the inserted row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri savedUri = saveBitmapToMediaStore(context, bm, fileName);
            saveSuccess = savedUri != null;
            saveFilePath = getSaveImagePathByName(savedUri != null ? queryDisplayName(context, savedUri, fileName) : fileName);
        } else {
            // Before Q the JPEG is written at quality 100 straight into "<external
            // root>/xiaohui/image_<stamp>.jpg".
            saveFilePath = getSaveFilePath(context, fileName);
            saveSuccess = FileUtil.saveBitmapFile(bm, saveFilePath);
        }
        // A failed save on either route is reported as "", never as a partial path.
        if (!saveSuccess) {
            return "";
        }
        return saveFilePath;
    }

    public static File newFileName(Context context, String fileName) {
        final String TAG = "FileUtil";
        // A "files" subfolder of the app's external files folder, created when missing or when a
        // plain file has that name.
        File file = new File(context.getExternalFilesDir(null), "files");
        if (!file.exists() || !file.isDirectory()) {
            boolean result = file.mkdirs();
            Log.d(TAG, "make files dir: "+result);
        }

        // "avatar" gives "avatar_<millis>.jpg". If createNewFile fails it is only logged and the
        // File is still returned.
        final File f1 = new File(file, fileName+"_"+System.currentTimeMillis()+".jpg");
        try {
            boolean result = f1.createNewFile();
            LogUtils.v(TAG,"createNewFile "+f1.getAbsolutePath()+" file:"+result);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return f1;
    }

    //压缩bitmap并存储
    public static void compressBitmapToFile(Bitmap bitmap, String filePath){
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 1.质量压缩
            int currentQuality = 100;
            // The first encode is lossless PNG, where the quality value has no effect. Only when
            // that is too big does the loop switch to JPEG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Integer KB: with the 1500 limit, up to 1,537,023 bytes passes. A 2,000,000-byte PNG
            // is 1953 KB, so it is tried as JPEG 90, then 80, and so on. The loop stops once the
            // size fits or quality reaches 0, even if it is still too large.
            while (baos.toByteArray().length / BYTES_PER_KB > MAX_FILE_SIZE_KB && currentQuality > 0) // 循环判断如果压缩后图片是否大于设定大小,大于继续压缩
            {
                baos.reset();    // 置空Bos中旧的数据
                currentQuality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos);
            }

            // 2.存入文件
            try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                // The bytes are PNG when the first encode already fits and JPEG otherwise,
                // whatever filePath's extension says.
                fileOutputStream.write(baos.toByteArray());
                fileOutputStream.flush();
            }
        }
        catch(OutOfMemoryError e){
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public static String getErrorLogPath(Context context){
        // A subfolder of getFilesDir, created if needed and returned without a trailing separator;
        // getInfoLogPath does the same with "log".
        String path = getFilesDir(context) + File.separator +"errorLog";
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getInfoLogPath(Context context){
        String path = getFilesDir(context) + File.separator +"log";
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getCacheDir(Context context){
        String path = null;
        // A null context always gives the external root. Otherwise, mounted storage gives the app
        // external cache (or the root if that is null), and unmounted storage gives the internal
        // cache.
        if (context == null) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = context.getExternalCacheDir();
                if (file == null) {
                    file = Environment.getExternalStorageDirectory();
                }
                path = file.getPath();
            }
            else {
                path = context.getCacheDir().getPath();
            }
        }
        return path;
    }

    public static String getFilesDir(Context context){
        String path = null;
        // Same fallback order as getCacheDir, but context must not be null here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            if (file == null) {
                file = Environment.getExternalStorageDirectory();
            }
            path = file.getPath();
        }
        else {
            path = context.getFilesDir().getPath();
        }
        return path;
    }

    // 获取下载路径
    public static String getDownloadPath() {
        // Ends with a separator, so callers append a bare file name.
        return String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
    }


    public static boolean saveBitmapFile(Bitmap bitmap, String filePath) {
        if (bitmap == null){
            return false;
        }
        FileOutputStream fOut = null;
        try {
            File file = new File(filePath);
            // Parent folders and the file are created only when the file is missing; an existing
            // file is overwritten by the stream below.
            if (!file.exists()){
                //如果路径上层文件夹不存在则新建文件夹
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeAll(fOut);
        }
        // true unless the bitmap is null or an IOException occurs.
        return true;
    }

    // 优先使用应用外部文件目录下的downfiles目录，不可用时使用系统下载目录
    public static String getXiaoHuiDownloadPath() {
        String dm = getDownloadPath();
        File filesDir = Cxt.get().getExternalFilesDir(null);
        File downloadDir = new File(filesDir,"downfiles");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Returns "<app external files>/downfiles/" with a trailing separator when both folders
        // exist. Otherwise it falls back to the public Downloads path.
        return filesDir.exists() && downloadDir.exists() ? downloadDir.getAbsolutePath() + File.separator : dm;
    }

    @RequiresApi(api = 29)
    public static String getSaveImagePathByName(String name) {
        // Mirrors the RELATIVE_PATH set in saveBitmapToMediaStore, so saveBitmap can report a
        // DCIM/xiaohui path for the inserted image.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "xiaohui" + File.separator + name).getPath();
    }

    public static String getGalleryPath() {
        // Ends with a separator; createImageFile appends the name directly.
        return String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    }

    //android q版本保存图片（利用contentResolver）
    public static boolean saveBitmapWithAndroidQ(Context context,Bitmap bit, String fileName) {
        return saveBitmapToMediaStore(context, bit, fileName) != null;
    }

    private static Uri saveBitmapToMediaStore(Context context, Bitmap bit, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // RELATIVE_PATH is the MediaStore column, from Q on, that places the row in DCIM/xiaohui/.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "xiaohui" + File.separator);

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        uri = insertMediaWithUniqueName(contentResolver, uri, values);
        if (uri != null) {
            try (OutputStream out = contentResolver.openOutputStream(uri)) {
                if (out != null) {
                    // The compress result is not checked; a non-null result only means an output
                    // stream was opened.
                    bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    return uri;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static Uri insertMediaWithUniqueName(ContentResolver resolver, Uri collection, ContentValues values) {
        // One retry only: if the first insert returns null, the display name gets a timestamp
        // suffix and a null from the second insert is returned as is. values is changed in place.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            String displayName = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, appendTimestamp(displayName));
            uri = resolver.insert(collection, values);
        }
        return uri;
    }

    private static String queryDisplayName(Context context, Uri uri, String fallback) {
        // The stored name can differ from the requested one, for example after the timestamp
        // retry. An empty name, an empty row or a null cursor gives the fallback, while query
        // exceptions propagate.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        return fallback;
    }

    public static void saveImgToPicture(Context context, String orgUrl) {
        final String action = "android.intent.action.MEDIA_SCANNER_SCAN_FILE";
        if (TextUtils.isEmpty(orgUrl)) {
            return;
        }
        File appDir = new File(orgUrl);
        // A missing source file ends the call with nothing copied or shown.
        if (appDir.exists()) {
            // 源文件位置
            String orgFile = appDir.getAbsolutePath();
            // 目标文件位置
            String destFile = getGalleryPath();
            // Each copy gets a new "<millis>.jpg" name in DCIM/Camera, so repeated saves never
            // overwrite each other.
            destFile = destFile + File.separator + System.currentTimeMillis() + ".jpg";
            // 复制文件
            File file = new File(destFile);
            boolean result = com.blankj.utilcode.util.FileUtils.copy(orgFile, file.getAbsolutePath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Intent intent = new Intent(action,
                    Uri.parse("file://" + file.getAbsolutePath()));
            // The scan broadcast and scanFile run even when the copy failed; only the toast
            // depends on result.
            context.sendBroadcast(intent);
            // 通知图库更新
            MediaScannerConnection.scanFile(context,
                    new String[] { file.getAbsolutePath() },
                    null,
                    null);
            if(result){
                ToastUtils.showLong(R.string.saveimg_suc);
            }
        }
    }

    public static void deleteFiles(@NonNull File file) {
        if(file==null){
            return;
        }
        // Children are deleted first because File.delete removes only empty folders. A folder that
        // cannot be listed is still tried directly, and all delete results are ignored.
        if(file.isDirectory()){//处理文件夹
            File[] files=file.listFiles();
            if (files != null) {
                for(File child:files){
                    deleteFiles(child);
                }
            }
            file.delete();
        }else {
            file.delete();
        }
    }

    public static String getStoragePath(String userId) {
        String basePath = "";
        String state = Environment.getExternalStorageState();

        // 1.有关基础路径的使用情况
        if ("mounted".equals(state) && TextUtils.isEmpty(basePath)) {
            // 1.1 默认逻辑
            basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        File file = new File(basePath + "/" + userId);
        file.mkdirs();
        // Mounted storage with "123" gives "<external root>/123/", always with a trailing slash;
        // the mkdirs result is not checked.
        return file.getAbsolutePath() + "/";
    }

}
