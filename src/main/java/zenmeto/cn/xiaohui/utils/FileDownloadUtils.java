/*
 * Resolves remote files and base64 data to local file paths and hands each result to a
 * FilePathListener. A key-value store maps each URL to the path of its downloaded file, and a
 * lookup counts only when the path is non-blank and the file still exists. On a miss,
 * ChatServerRequest downloads the file into a folder, the mapping is saved and the path is
 * delivered on the main thread. Base64 input is instead decoded and written to a new PNG file on
 * an io thread, and failures go to a BizFailListener with a code and message.
 */
package zenmeto.cn.xiaohui.utils;

import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;

import org.jetbrains.annotations.NotNull;

public class FileDownloadUtils {
    private static FileDownloadUtils instance;

    /**
     * Persistent URL-to-local-path map held under the name url2FileMapping; its entries are
     * written only after a successful download.
     */
    private final KeyValueDao urlFileMappingDao;

    public FileDownloadUtils() {
        urlFileMappingDao = KeyValueDao.getDao("url2FileMapping");
    }

    public static FileDownloadUtils getInstance() {
        if (instance == null) {
            synchronized (FileDownloadUtils.class) {
                if (instance == null) {
                    instance = new FileDownloadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * True only when a mapping exists and the mapped file is still on disk; a deleted file makes
     * this false even though its mapping remains.
     */
    public boolean fileHasDownloaded(String url) {
        String filePath = urlFileMappingDao.get(url);
        return StringUtils.isNotBlank(filePath) && new File(filePath).exists();
    }

    /**
     * Media files download into the FILES folder and images into IMAGE. Both paths save the
     * mapping before calling the listener, so a later call for the same URL returns the cached
     * path without a request.
     */
    public void getMediaFileLocalPath(String url, FilePathListener filePathListener, BizFailListener failListener) {
        String filePath = urlFileMappingDao.get(url);
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            filePathListener.callback(filePath);
        } else {
            ChatServerRequest.fileReqBuild().url(url).to(XiaohuiFolder.FILES)
                    .success(s -> onMediaDownloaded(url, filePathListener, s))
                    .fail(s -> onMediaDownloadFailed(failListener, s))
                    .successOnMainThread(true)
                    .failOnMainThread(true)
                    .download();
        }
    }

    public void getImageFileLocalPath(String url, FilePathListener filePathListener, BizFailListener failListener) {
        String filePath = urlFileMappingDao.get(url);
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            filePathListener.callback(filePath);
        } else {
            ChatServerRequest.fileReqBuild().url(url).to(XiaohuiFolder.IMAGE)
                    .success(s -> onImageDownloaded(url, filePathListener, s))
                    .fail(s -> onImageDownloadFailed(failListener, s))
                    .successOnMainThread(true)
                    .failOnMainThread(true)
                    .download();
        }
    }

    /**
     * The base64 string itself is the cache key. On a miss, decoding and the file write run on the
     * io scheduler, and the path or the error arrives on the main thread.
     */
    public void getBase64FileLocalPath(String base64File, FilePathListener filePathListener, BizFailListener failListener) {
        String filePath = urlFileMappingDao.get(base64File);
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            filePathListener.callback(filePath);
        } else {
            Observable.<String>unsafeCreate(observer -> emitBase64File(base64File, observer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NotNull String s) {
                            filePathListener.callback(s);
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            // The error's hash code is passed as the failure code, because the
                            // Throwable built in emitBase64File carries only a message.
                            failListener.callback(e.hashCode(), e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Decodes the second comma-separated part, such as the payload of a
     * "data:image/png;base64,..." string. Input without a comma throws
     * ArrayIndexOutOfBoundsException, and bad base64 throws IllegalArgumentException. Both are
     * caught as RuntimeException and reported through onError with their message.
     */
    private void emitBase64File(String base64File, Observer observer) {
        try {
            String[] split = base64File.split(",");
            String base64FileStr = split[1];
            byte[] decoded = Base64.decode(base64FileStr, Base64.DEFAULT);
            File writeFile = writeBytesToFile(decoded);
            observer.onNext(writeFile.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            observer.onError(new Throwable(e.getMessage()));
        }
    }

    private void onImageDownloaded(String url, FilePathListener filePathListener, FileResponse fileResponse) {
        String filePath = fileResponse.getDownloadedFile().getAbsolutePath();
        urlFileMappingDao.save(url, filePath);
        filePathListener.callback(filePath);
    }

    private static void onImageDownloadFailed(BizFailListener failListener, FileResponse fileResponse) {
        failListener.callback(fileResponse.code(), fileResponse.message());
    }

    /**
     * Performs the same cached download into the IMAGE folder as getImageFileLocalPath, through
     * the folder-generic path.
     */
    public void getImageLocalPath(String imageUrl, FilePathListener filePathListener, BizFailListener failListener) {
        downloadToFolder(imageUrl, XiaohuiFolder.IMAGE, filePathListener, failListener);
    }

    private void downloadToFolder(String imageUrl, XiaohuiFolder folder, FilePathListener filePathListener, BizFailListener failListener) {
        String filePath = urlFileMappingDao.get(imageUrl);
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            filePathListener.callback(filePath);
        } else {
            ChatServerRequest.fileReqBuild().url(imageUrl).to(folder)
                    .successOnMainThread(false)
                    .success(s -> onFolderDownloaded(imageUrl, filePathListener, s))
                    .fail(s -> onFolderDownloadFailed(failListener, s))
                    .successOnMainThread(true)
                    .failOnMainThread(true)
                    .download();
        }
    }

    private void onFolderDownloaded(String imageUrl, FilePathListener filePathListener, FileResponse s) {
        String filePath = s.getDownloadedFile().getAbsolutePath();
        urlFileMappingDao.save(imageUrl, filePath);
        filePathListener.callback(filePath);
    }

    private static void onFolderDownloadFailed(BizFailListener failListener, FileResponse s) {
        failListener.callback(s.code(), s.message());
    }

    public interface FilePathListener {
        void callback(String path);
    }

    private void onMediaDownloaded(String url, FilePathListener filePathListener, FileResponse s) {
        String filePath = s.getDownloadedFile().getAbsolutePath();
        urlFileMappingDao.save(url, filePath);
        filePathListener.callback(filePath);
    }

    private static void onMediaDownloadFailed(BizFailListener failListener, FileResponse s) {
        failListener.callback(s.code(), s.message());
    }

    /**
     * Builds a PNG file named from the IMAGE folder name and the current time in milliseconds. The
     * file sits under that folder in the app's external files directory, which is created when
     * missing.
     */
    private File createImageFile() {
        File externalFilesDir = Utils.getApp().getExternalFilesDir(null);
        String imageFileName = XiaohuiFolder.IMAGE.getName();
        File storageDir = new File(externalFilesDir, imageFileName);
        if (!storageDir.exists() || !storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, imageFileName + "_" + System.currentTimeMillis() + ".png");
    }

    /**
     * Copies the bytes to a new image file in 1 KB chunks. Both streams are closed in finally even
     * when a write fails, and the IOException then reaches the caller.
     */
    public File writeBytesToFile(byte[] bytes) throws IOException {
        File mediaFile = createImageFile();
        OutputStream os = new FileOutputStream(mediaFile);
        InputStream is = new ByteArrayInputStream(bytes);
        try {
            int len;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } finally {
            is.close();
            os.close();
        }
        return mediaFile;
    }

}
