/*
 * Holds an image message's remote original and thumbnail URLs together with the local files they
 * were saved to, and produces the image labels used in conversation lists, notifications and
 * outgoing data. downloadOriginImage and downloadThumbnailImage both go through the private
 * download method, which fetches the file with Glide on an io thread, reports progress through
 * ProcessInterceptor and delivers results on the main thread. On success a FilePathListener
 * records the path in the field and, when chatHistoryId refers to a stored row, in the matching
 * ChatHistory. An existing thumbnail file is reused, while the original is fetched on every call.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.glide.ProcessInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMDownloadCallback;
import zenmeto.cn.xiaohui.im.IMDownloadCompletionCallback;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.DateUtil;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMImageContent extends AbstractDownloadableContent {
    /**
     * Result codes handed to IMDownloadCompletionCallback.onComplete for failure and success.
     */
    public static final int ORIGIN_IMAGE_ERROR_CODE = -888;
    public static final int ORIGIN_IMAGE_SUCCEED_CODE = 0;
    private static final String TAG = "IMImageContent";
    private final String imageURL;
    private final String thumbnailURL;
    private String localThumbnailPath;
    private String localPath;
    private String sevenRateImgUrl;
    /**
     * Passed to ProcessInterceptor as the progress total; stays 0 when built by the first
     * constructor.
     */
    private long imageSize;//原图的字节大小
    private boolean offical;
    private Date createTime;
    private boolean isTitle;
    /**
     * Given by the first constructor and overwritten by getImgTime whenever createTime is set.
     */
    private String imgTime;
    private boolean isFooter;

    private int oriPosition;

    /**
     * Leaves local paths, sevenRateImgUrl, createTime and imageSize at their defaults, so
     * getImgTime returns the imgTime given here.
     */
    public IMImageContent(JSONObject extData, Long chatHistoryId, String imageURL, String thumbnailURL, boolean isTitle, String imgTime) {
        super(extData, chatHistoryId);
        this.imageURL = imageURL;
        this.thumbnailURL = thumbnailURL;
        this.isTitle = isTitle;
        this.imgTime = imgTime;
    }

    /**
     * fromOfficalCloud is unboxed into a boolean, so a null argument throws NullPointerException;
     * createTime stays null.
     */
    public IMImageContent(String imageURL, String thumbnailURL, String sevenRateImgUrl, long imageSize, String localPath, String localThumbnailPath, Long chatHistoryId, Boolean fromOfficalCloud, JSONObject dataJson) {
        super(dataJson, chatHistoryId);
        this.localThumbnailPath = localThumbnailPath;
        this.localPath = localPath;
        this.imageURL = imageURL;
        this.thumbnailURL = thumbnailURL;
        this.sevenRateImgUrl = sevenRateImgUrl;
        this.imageSize = imageSize;
        this.offical = fromOfficalCloud;
    }

    /**
     * Same as the previous constructor plus createTime, which getImgTime uses for its week and
     * month labels.
     */
    public IMImageContent(Date createTime, String imageURL, String thumbnailURL, String sevenRateImgUrl, long imageSize, String localPath, String localThumbnailPath, Long chatHistoryId, Boolean fromOfficalCloud, JSONObject dataJson) {
        super(dataJson, chatHistoryId);
        this.createTime = createTime;
        this.localThumbnailPath = localThumbnailPath;
        this.localPath = localPath;
        this.imageURL = imageURL;
        this.thumbnailURL = thumbnailURL;
        this.sevenRateImgUrl = sevenRateImgUrl;
        this.imageSize = imageSize;
        offical = fromOfficalCloud;
    }

    @SuppressLint("CheckResult")
    @Nullable
    private Disposable download(String imageUrl, @Nullable IMDownloadCompletionCallback downloadCompletionCallback, FilePathListener filePathListener) {
        LogUtils.v(TAG, "imageUrl:" + imageUrl);
        // An empty URL fails at once with the expiry message and no file, without registering any
        // progress listener.
        if (TextUtils.isEmpty(imageUrl)) {
            if (downloadCompletionCallback != null) {
                downloadCompletionCallback.onComplete(ORIGIN_IMAGE_ERROR_CODE, XiaohuiApp.getApp().getString(R.string.user_im_orgin_image_expire), null);
            }
            return null;
        }
        Observable<File> fileObservable = Observable.create((ObservableEmitter<File> emitter) -> {
            // The listener is keyed by URL with imageSize as the total; progress reaches the
            // callback only when it is an IMDownloadCallback.
            ProcessInterceptor.addListener(imageUrl, imageSize, progressChanged -> {
                if (downloadCompletionCallback instanceof IMDownloadCallback) {
                    LogUtils.v(TAG, "add progress change listener:" + imageUrl + "\nprogressChanged:" + progressChanged);
                    ((IMDownloadCallback) downloadCompletionCallback).onProgressChange(progressChanged);
                }
            });
            // submit().get() blocks until Glide finishes, which is why the source subscribes on
            // Schedulers.io(); an exception thrown here is routed by Observable.create to the
            // error handler below.
            File file = Glide.with(BaseApplication.c)
                    .asFile()
                    .load(imageUrl)
                    .submit().get();
            if (file != null && file.exists()) {
                emitter.onNext(file);
            } else {
                emitter.onError(new Exception("图片下载异常~"));
            }
        });
        return fileObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> ProcessInterceptor.removeListener(imageUrl))
                .subscribe(filePath -> {
                            LogUtils.v(TAG, "file download success:" + imageUrl + "\nfilePath:" + filePath.getAbsolutePath());
                            // The caller's callback runs before filePathListener, so inside
                            // onComplete the localPath or localThumbnailPath field still holds its
                            // earlier value.
                            if (downloadCompletionCallback != null) {
                                downloadCompletionCallback.onComplete(IMImageContent.ORIGIN_IMAGE_SUCCEED_CODE, "", filePath);
                            }
                            if (filePathListener != null) {
                                filePathListener.callback(filePath.getAbsolutePath());
                            }
                            // Both outcomes remove the URL's listener, so a later download of the
                            // same URL registers a fresh one.
                            ProcessInterceptor.removeListener(imageUrl);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            if (downloadCompletionCallback != null) {
                                downloadCompletionCallback.onComplete(IMImageContent.ORIGIN_IMAGE_ERROR_CODE, throwable.getMessage(), null);
                            }
                            ProcessInterceptor.removeListener(imageUrl);
                        });
    }

    private void saveImage(String filePath) {
        this.localPath = filePath;
        // A null or zero id means there is no stored row, so only the field changes; otherwise the
        // row is read, updated and written back.
        if (chatHistoryId != null && !chatHistoryId.equals(0L)) {
            IMChatDataDao instance = IMChatDataDao.getInstance();
            ChatHistory byId = instance.getById(chatHistoryId);
            if (byId != null) {
                byId.setLocalImagePath(filePath);
                instance.updateChatHistory(byId);
            }
        }
    }

    private void saveThumbnailImage(String filePath) {
        this.localThumbnailPath = filePath;
        // Same rule as saveImage, writing the thumbnail column instead.
        if (chatHistoryId != null && !chatHistoryId.equals(0L)) {
            IMChatDataDao instance = IMChatDataDao.getInstance();
            ChatHistory byId = instance.getById(chatHistoryId);
            if (byId != null) {
                byId.setLocalThumbImagePath(localThumbnailPath);
                instance.updateChatHistory(byId);
            }
        }
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public int getOriPosition() {
        return oriPosition;
    }

    public void setOriPosition(int oriPosition) {
        this.oriPosition = oriPosition;
    }

    /**
     * Always downloads, with no check of an existing localPath; a successful file's path is stored
     * through saveImage.
     */
    public Disposable downloadOriginImage(IMDownloadCallback downloadCompletionCallback) {
        return download(imageURL, downloadCompletionCallback, filePath -> {
            saveImage(filePath);
        });
    }

    @Nullable
    public Disposable downloadThumbnailImage(@Nullable IMDownloadCompletionCallback downloadCompletionCallback) {
        // A thumbnail already on disk is reported as success right away and null is returned, so
        // callers must accept a null Disposable.
        if (!TextUtils.isEmpty(localThumbnailPath) && new File(localThumbnailPath).exists()) {
            if (downloadCompletionCallback != null) {
                downloadCompletionCallback.onComplete(ORIGIN_IMAGE_SUCCEED_CODE, "", new File(localThumbnailPath));
            }
            return null;
        }
        return download(thumbnailURL, downloadCompletionCallback, filePath -> saveThumbnailImage(filePath));
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String imageText = CommonUtils.getString(R.string.user_im_media_type_image);
        // Received images wrap the image label in the consulter template; own images show the bare
        // label.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, imageText);
        } else {
            return imageText;
        }
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
    }

    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public String getData() {
        // guessFileName takes the name from the URL's last path segment, e.g. a URL ending in
        // /pic.jpg gives pic.jpg; fileSource is a fixed value.
        String fileName = URLUtil.guessFileName(imageURL, null, null);
        return JSONConstructor.builder().put("fileUrl", imageURL)
                .put("fileName", fileName)
                .put("fileSource", "0009").build().toString();

    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        // Received images name the sender through targetUserNickName; own images show only the
        // label.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_with_nickname, targetUserNickName);
        } else {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
        }
    }

    public long getImageSize() {
        return imageSize;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getImgTime() {
        // The current week is tested first with strict bounds, so a time inside both this week and
        // this month gives 本周 (this week); a time only inside the month gives 本月 (this month);
        // older times are formatted and stored back into imgTime. With no createTime the stored
        // imgTime is returned unchanged.
        if (createTime != null) {
            if (createTime.getTime() > DateUtil.getInstance().getWeekStartTime() &&
                    createTime.getTime() < DateUtil.getInstance().getWeekEndTime()) {
                return "本周";
            } else if (createTime.getTime() > DateUtil.getTimesMonthMorning() &&
                    createTime.getTime() < DateUtil.getTimesMonthNight()) {
                return "本月";
            } else {
                imgTime = DateUtil.getInstance().timestampToDateStr(createTime.getTime());
            }
        }
        return imgTime;
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestMessage) {
        // An empty nickname drops the speaker prefix; otherwise nickname, the says text and the
        // image label are joined without spaces.
        if (TextUtils.isEmpty(nickName)) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
        }
        return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
    }

    @Override
    public String getMsgType() {
        return "image";
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public String getSevenRateImgUrl() {
        return sevenRateImgUrl;
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter,String targetUserTrueName, AbstractIMMessage imMessage) {
        // Built as counter, name, a colon and a space, then the image label; counter is inserted
        // exactly as given.
        String str = counter + targetUserTrueName + ": " +
                XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
        return str;
    }

    public String getOuterExtendData(Long createTime, Map<String, Serializable> baseData) {
        // Delegates to the shared ImageMsgExtendDataParser instance, passing this content with the
        // message's createTime and baseData.
        return ImageMsgExtendDataParser.getInstance().getMessageExtras(createTime, this, baseData);
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    @Override
    public boolean hasCommonUrl() {
        return StringUtils.isUrl(imageURL);
    }

    public boolean isFromOfficalCloud() {
        return offical;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    /**
     * Receives the absolute path of a successfully downloaded file.
     */
    public interface FilePathListener {
        void callback(String filePath);
    }

    @Override
    public String toString() {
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
}
