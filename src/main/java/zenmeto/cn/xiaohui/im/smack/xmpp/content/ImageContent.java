/*
 * Represents an image chat message: it holds remote URLs for the full image and its thumbnail, the
 * local file paths once they are downloaded, and the labels used in conversation lists,
 * notifications and time grouping. downloadThumbnailImage and downloadOriginImage both go through
 * download. For an empty URL, download reports ORIGIN_IMAGE_EXPIRE_ERROR_CODE. Otherwise it runs a
 * file request on the io scheduler and hands the result to the callback on the main thread. On
 * success, a FilePathListener (saveThumbnailImage or saveImage) stores the path in this object and
 * in the matching ChatHistory row, so a thumbnail already on disk can be reused without a new
 * download.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMDownloadCompletionCallback;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.DateUtil;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class ImageContent extends AbstractFileContent {

    private static final String TAG = "IMImageContent";
    /**
     * Held for callers through getOriPosition and setOriPosition; nothing in this class reads it.
     */
    private int oriPosition;
    /**
     * 缩略图地址
     */
    private final String thumbnailURL;
    /**
     * 缩略图本地地址
     */
    private String localThumbnailPath;

    private final String imageURL;

    /**
     * Filled by saveImage after an original-image download; unlike the thumbnail path it is never
     * checked before downloading, so downloadOriginImage always fetches again.
     */
    private String localPath;

    /**
     * Passed to the callback instead of a download when the URL is empty; it is negative, so it
     * stays apart from the 0 that marks success.
     */
    public final static int ORIGIN_IMAGE_EXPIRE_ERROR_CODE = -888;

    private String sevenRateImgUrl;

    private long imageSize;
    private boolean offical;

    /**
     * Set only by the third constructor; while it is null, getImgTime returns imgTime unchanged.
     */
    private Date createTime;
    private boolean isTitle;
    private String imgTime;


    /**
     * Builds an entry with only URLs, a title flag and a preset time label; local paths, size and
     * createTime stay unset, so getImgTime returns imgTime as given and both downloads start from
     * the network.
     */
    public ImageContent(JSONObject original, Long chatHistoryId, String imageURL, String thumbnailURL, boolean isTitle, String imgTime) {
        super(original, chatHistoryId);
        this.imageURL = imageURL;
        this.thumbnailURL = thumbnailURL;
        this.isTitle = isTitle;
        this.imgTime = imgTime;

    }


    /**
     * offical is a Boolean unboxed into a boolean field, so a null argument throws
     * NullPointerException; it must be non-null.
     */
    public ImageContent(String imageURL, String thumbnailURL, String sevenRateImgUrl, long imageSize,
                        String localPath, String localThumbnailPath, Long chatHistoryId, Boolean offical, JSONObject original) {
        super(original, chatHistoryId);
        this.localThumbnailPath = localThumbnailPath;
        this.localPath = localPath;
        this.imageURL = imageURL;
        this.thumbnailURL = thumbnailURL;
        this.sevenRateImgUrl = sevenRateImgUrl;
        this.imageSize = imageSize;
        this.offical = offical;
    }

    /**
     * Same as the constructor above plus createTime, which makes getImgTime compute a label
     * instead of returning the stored one.
     */
    public ImageContent(Date createTime, String imageURL, String thumbnailURL, String sevenRateImgUrl, long imageSize,
                        String localPath, String localThumbnailPath, Long chatHistoryId, Boolean offical, JSONObject original) {
        super(original, chatHistoryId);
        this.createTime = createTime;
        this.localThumbnailPath = localThumbnailPath;
        this.localPath = localPath;
        this.imageURL = imageURL;
        this.thumbnailURL = thumbnailURL;
        this.sevenRateImgUrl = sevenRateImgUrl;
        this.imageSize = imageSize;
        this.offical = offical;
    }

    public boolean isFromOfficalCloud() {
        return offical;
    }

    public String getSevenRateImgUrl() {
        return sevenRateImgUrl;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public long getImageSize() {
        return imageSize;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    /**
     * Checks go from narrowest to widest with exclusive bounds: a time inside this week gives "本周"
     * (this week), else a time inside this month gives "本月" (this month), else a formatted date.
     * The formatted date is also written into imgTime. Example: an image from the first day of the
     * month, with the week starting later, skips the week test and returns "本月".
     */
    public String getImgTime() {
        if (createTime != null) {

            if (createTime.getTime() > DateUtil.getInstance().getWeekStartTime() && createTime.getTime() < DateUtil.getInstance().getWeekEndTime()) {
                return "本周";
            } else if (createTime.getTime() > DateUtil.getTimesMonthMorning() && createTime.getTime() < DateUtil.getTimesMonthNight()) {
                return "本月";

            } else {
                imgTime = DateUtil.getInstance().timestampToDateStr(createTime.getTime());
            }
        }
        return imgTime;
    }

    public int getOriPosition() {
        return oriPosition;
    }

    public void setOriPosition(int oriPosition) {
        this.oriPosition = oriPosition;
    }

    @Nullable
    public Disposable downloadThumbnailImage(@Nullable IMDownloadCompletionCallback callback, boolean useHost) {

        if (!TextUtils.isEmpty(localThumbnailPath)) {
            File localFile = new File(localThumbnailPath);
            if (localFile.exists()) {
                if (callback != null) {
                    callback.onComplete(0, "", localFile);
                }
                return null;
            }
        }
        return download(thumbnailURL, callback, this::saveThumbnailImage, useHost);
    }

    /**
     * Runs inside the download success handler before the result is emitted, so both the field and
     * the ChatHistory row hold the path before the callback fires. A null or 0 chatHistoryId means
     * there is no stored row, so only the field changes; a missing row is skipped.
     */
    private void saveThumbnailImage(String filePath) {
        this.localThumbnailPath = filePath;
        if (null != chatHistoryId && !chatHistoryId.equals(0L)) {
            IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
            ChatHistory chatHistory = chatDataDao.getById(chatHistoryId);
            if (null != chatHistory) {
                chatHistory.setLocalThumbImagePath(localThumbnailPath);
                chatDataDao.updateChatHistory(chatHistory);
            }
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    @Nullable
    private Disposable download(String fileUrl, @Nullable IMDownloadCompletionCallback callback, FilePathListener listener, boolean useHost) {
        LogUtils.v(TAG, "imageUrl:" + fileUrl);
        // An empty URL never reaches the network: the callback gets the expire code, a localized
        // message and a null file, and null is returned.
        if (TextUtils.isEmpty(fileUrl)) {
            String exceptionMessage = XiaohuiApp.getApp().getString(R.string.user_im_orgin_image_expire);
            if (callback != null) {
                callback.onComplete(ORIGIN_IMAGE_EXPIRE_ERROR_CODE, exceptionMessage, null);
            }
            return null;
        }
        // subscribeOn moves the request to the io scheduler and observeOn brings the result back,
        // so the callback always runs on the Android main thread.
        return downloadResultObservable(fileUrl, listener, useHost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (callback != null) {
                                callback.onComplete(result.code, result.message, result.file);
                            }
                        }
                        , e -> {
                            Log.e(TAG, e.getMessage());
                        });
    }

    /**
     * Wraps the callback-style file request in an Observable. Both success and failure emit one
     * DownloadResult and then complete, so server failures reach the caller as a code, not as
     * onError. onError is used only for exceptions thrown while building or starting the request.
     */
    private Observable<DownloadResult> downloadResultObservable(String fileUrl, FilePathListener listener, boolean useHost) {
        return Observable.unsafeCreate(emitter -> {
            try {

                ChatServerRequest.fileReqBuild()
                        .url(fileUrl)
                        .to(XiaohuiFolder.IMAGE)
                        .extension(useHost)
                        .successOnMainThread(false)
                        .success(response -> {
                            File file = response.getDownloadedFile();
                            // The listener runs before onNext, so the saved path is in place
                            // before any subscriber sees the result.
                            listener.callback(file.getAbsolutePath());
                            emitter.onNext(new DownloadResult(0, "", file));
                            emitter.onComplete();
                        })
                        .fail(response -> {
                            // Failure carries the response code and message with a null file, so
                            // callers must check code before using file.
                            emitter.onNext(new DownloadResult(response.code(), response.message(), null));
                            emitter.onComplete();
                        })
                        .download();
            } catch (Exception e) {
                emitter.onError(e);
            }

        });
    }

    /**
     * Receives the absolute path of a downloaded file; ImageContent uses it to record where the
     * thumbnail or original was saved.
     */
    public interface FilePathListener {
        void callback(String filePath);
    }

    /**
     * Outcome of one download: code 0, an empty message and the file on success; the server's code
     * and message with a null file on failure.
     */
    public static final class DownloadResult {
        public int code;
        public String message;
        public File file;

        public DownloadResult(int code, String message, File file) {
            this.code = code;
            this.message = message;
            this.file = file;
        }
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        String tipMessage = CommonUtils.getString(R.string.user_im_media_type_image);
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, tipMessage);
        } else {
            return tipMessage;
        }
    }

    @NonNull
    @Override
    public String getInfoText(String formName, ChatHistory chatHistory) {
        if (TextUtils.isEmpty(formName)) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
        } else {
            return formName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String userName, String tipMessage, AbstractIMMessage message) {

        return userName + tipMessage + ": " + XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String senderName) {
        // Received group messages put the sender name into the label template; the user's own
        // messages show only the label.
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_with_nickname, senderName);
        } else {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
        }
    }

    @Override
    public boolean hasCommonUrl() {
        // Only the full image URL is checked; the thumbnail URL plays no part.
        return StringUtils.isUrl(imageURL);
    }

    @Override
    public String getData() {
        // The file name is guessed from the URL alone (no content disposition or MIME type), e.g.
        // ".../img/photo.jpg" gives "photo.jpg". It is sent with the URL and the fixed fileSource
        // value as a JSON string.
        String fileName = URLUtil.guessFileName(imageURL, null, null);
        return JSONConstructor.builder()
                .put("fileUrl", imageURL)
                .put("fileName", fileName)
                .put("fileSource", "0009")
                .build()
                .toString();
    }

    /**
     * No local-file check is made, so each call goes to the network through download; an empty
     * imageURL yields the expire code, and callback may be null.
     */
    public Disposable downloadOriginImage(IMDownloadCompletionCallback callback, boolean useHost) {

        return download(imageURL, callback, this::saveImage, useHost);
    }

    /**
     * Same flow as saveThumbnailImage, but it fills localPath and the row's local image path.
     */
    private void saveImage(String filePath) {
        this.localPath = filePath;
        if (null != chatHistoryId && !chatHistoryId.equals(0L)) {
            IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
            ChatHistory chatHistory = chatDataDao.getById(chatHistoryId);
            if (null != chatHistory) {
                chatHistory.setLocalImagePath(localPath);
                chatDataDao.updateChatHistory(chatHistory);
            }
        }
    }

    @Override
    public String toString() {
        // Lists TAG, both URLs, both local paths, the image URL held in sevenRateImgUrl, the size
        // and the offical flag; createTime, isTitle and imgTime are left out.
        return "IMImageContent{" +
                "TAG='" + TAG + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", thumbnailURL='" + thumbnailURL + '\'' +
                ", localThumbnailPath='" + localThumbnailPath + '\'' +
                ", localPath='" + localPath + '\'' +
                ", sevenRateImgUrl='" + sevenRateImgUrl + '\'' +
                ", imageSize=" + imageSize +
                ", offical=" + offical +
                '}';
    }

    @Override
    public String getMsgType() {
        return "image";
    }
}
