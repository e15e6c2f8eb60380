/*
 * Turns a file URI from an Intent into a local path, and searches folders for files by ending. A
 * file URI is reported as is. A content URI is queried for its display name, cut to a bare name,
 * and copied on a background thread into a file from FileOfficeUtil. CompleteListener then gets
 * the absolute path, or "" on failure. searchFileList walks the given files recursively and hands
 * the collected paths to SearchFileListener.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.officefile.download.FileOfficeUtil;
import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.util.Async;

/**
 * @Description:一个兼容多版本获取文件路径的工具类
 */
public final class FileUriUtils {

    /**
     *  获取文件路径（耗时操作，须放在子线程里实现）
     * @param context
     * @param intent
     * @param listener
     */
    public static void getFilePathByUriSync(Context context, Intent intent, final FileUriUtils.CompleteListener listener) {
        // A null intent, a missing URI, or a scheme other than file or content ends the call with
        // no callback at all.
        if (intent == null) {
            return;
        }
        //获取intent中的Uri文件
        Uri fileUri = null;
        // getData wins; EXTRA_STREAM, where send intents carry their stream, is read only when
        // there is no data URI.
        if (intent.getData() == null) {
            fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }else {
            fileUri = intent.getData();
        }
        if(fileUri==null){
            return;
        }
        String fileScheme = fileUri.getScheme();
        String filePath = null;
        if (ContentResolver.SCHEME_FILE.equals(fileScheme)) {
            //1.如果scheme="file",则说明是已经下载在本地的路径了
            filePath = fileUri.getPath();
            // The raw URI path is reported synchronously on the caller's thread, without checking
            // that it exists.
            if (listener != null) {
                listener.SyncComplete(filePath);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(fileScheme)) {
            //2.如果scheme="content"，则需要判断android版本
            final String[] filePathColum = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                // The four-argument query overload (projection, Bundle, CancellationSignal) exists
                // from API 26 on. Below that the listener gets "" and the cursor stays null.
                if (Build.VERSION.SDK_INT >= 26) {
                    cursor = context.getContentResolver().query(fileUri, filePathColum, null, null);
                }else {
                    listener.SyncComplete("");
                }
                // Only DISPLAY_NAME of the first row is read, although DATA is also requested. A
                // null or empty cursor means no callback.
                if (cursor != null && cursor.moveToFirst()) {
                    //查询文件名，使用ContentResolver把内容写入同名本地文件
                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    // saveToLocalFile returns before copying, so the finally block can close the
                    // cursor at once; the copy uses only the URI.
                    saveToLocalFile(context, fileUri, filePath, listener);
                }
            } catch (Exception e) {
                // Any failure here, such as a missing column, is logged and reported as "".
                LogUtils.d("FileUtil", e.getLocalizedMessage());
                //失败
                if (listener != null) {
                    listener.SyncComplete("");
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    //创建一个file文件路径，并将文件流创建到此文件中
    public static void saveToLocalFile(final Context context, final Uri uri, final String fileName, final FileUriUtils.CompleteListener listener) {
        // The display name comes from another app, so only its last path segment is used;
        // "docs/report.pdf" becomes "report.pdf".
        final String localName = fileNameOnly(fileName);
        if (StringUtils.isBlank(localName)) {
            if (listener != null) {
                //失败
                listener.SyncComplete("");
            }
            return;
        }
        // Smack's Async.go runs the copy off the calling thread, so the listener is called back on
        // that other thread.
        Async.go(() -> copyContentToFile(localName, listener, context, uri));
    }

    /**
     * "a/b/c.txt" gives "c.txt"; ".", ".." and "x/.." give "", which the caller rejects as blank;
     * null stays null.
     */
    private static String fileNameOnly(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    private static void copyContentToFile(String fileName, CompleteListener listener, Context context, Uri uri) {
        // A null file from FileOfficeUtil is reported as "" before any stream is opened.
        File file = FileOfficeUtil.onlyCreateFileSameName(fileName);
        if (file == null) {
            //失败
            if (listener != null) {
                listener.SyncComplete("");
            }
            return;
        }

        // The URI's content is always copied, over any file an earlier share of the same name left.
        //复制成本地文件uri到file文件中
        InputStream in = null;
        FileOutputStream out = null;
        // Set only after every byte is written and flushed. Any exception, including a null
        // resolver stream, leaves it false so the partial file is deleted.
        boolean copied = false;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[65536];//大点
            int i = -1;
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            out.flush();
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A failed copy is deleted and reported as "".
        if (!copied) {
            file.delete();
        }
        if (listener != null) {
            //成功
            listener.SyncComplete(copied ? file.getAbsolutePath() : "");
        }
    }

    /**
     * A null listener or list, or an empty ending, returns with no callback. The callback gets an
     * empty list, never null, when nothing matches.
     */
    public static void searchFileList(List<File> fileList, String fileEndingName, SearchFileListener searchFileListener) {
        if(searchFileListener==null || fileList ==null || TextUtils.isEmpty(fileEndingName)){
            return;
        }
        List<String> filePathList = new ArrayList<>();
        // Only the thread name is compared: a thread named main hands the walk to the IO pool, and
        // any other thread walks the disk itself and calls back inline.
        if(!TextUtils.equals(Thread.currentThread().getName().toLowerCase(),"main")) {
            for (File file : fileList) {
                collectFilesEndingWith(file, fileEndingName, filePathList);
            }
            searchFileListener.searchFileBack(filePathList);
        }else {
            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {
                    for (File file : fileList) {
                        collectFilesEndingWith(file, fileEndingName, filePathList);
                    }
                    searchFileListener.searchFileBack(filePathList);
                }
            });
        }
    }

    /**
     * 递归搜索目录下以指定后缀结尾的文件
     * @param dirFile
     * @param type
     * @param filePathList
     */
    private static void collectFilesEndingWith(File dirFile, String type, List<String> filePathList) {
        if (filePathList == null) {
            return;
        }
        if (!dirFile.exists()) {
            return;
        }
        if (dirFile.isDirectory()) { // 目录
            File[] files = dirFile.listFiles();
            // listFiles gives null for an unreadable folder; its contents are then skipped.
            if (files == null) {
                return;
            }
            for (File file : files) { // 递归
                if(file.isDirectory()){
                    collectFilesEndingWith(file, type, filePathList);
                }else {
                    // A case-sensitive endsWith on the whole path: ".pdf" matches "/d/a.pdf" but
                    // not "/d/a.PDF", while "pdf" also matches "/d/notapdf". Folders are never
                    // added themselves.
                    if (file.getPath().endsWith(type)) {
                        filePathList.add(file.getPath());
                    }
                }

            }
        } else { // 文件
            // A plain file given at the top level is tested the same way. Listing a folder and its
            // subfolder adds their shared files twice.
            if (dirFile.getPath().endsWith(type)) {
                filePathList.add(dirFile.getPath());
            }
        }
    }

    /**
     * Gets an absolute local path, the raw path for file URIs, or "" on failure.
     */
    public interface CompleteListener{
        public void SyncComplete(String path);
    }

    public interface SearchFileListener{
        public void searchFileBack(List<String> result);
    }

}
