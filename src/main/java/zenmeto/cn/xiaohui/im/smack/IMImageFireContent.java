/*
 * Holds an image message of type "f_image": remote image and thumbnail URLs, their local paths, a
 * size and a fire time string. downloadFireImage returns the local file when it is still on disk.
 * Otherwise it calls the private download, which fetches the URL into the image folder and hands
 * the absolute path to a FilePathListener. That listener stores the path in localPath and in the
 * matching ChatHistory row, and the completion callback is then posted to the main thread. The
 * text methods build summary strings from the image-fire label, and getOuterExtendData adds the
 * fire time to the extras JSON.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMDownloadCompletionCallback;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMImageFireContent extends AbstractDownloadableContent{
    /**
     * Result code handed to the completion callback when there is no URL to fetch, paired with the
     * expired-original message.
     */
    private final int FIRE_IMAGE_EXPIRE_ERROR_CODE = 999;
    private final String imageURL;
    private final String thumbnailUrl;
    private String localThumbnailPath;//缩略图路径
    private String localPath;
    private long imageSize;
    /**
     * Free-form string; when it is not blank, getOuterExtendData nests it under "data" as
     * "fire_time".
     */
    private String fireTime;

    public IMImageFireContent(String imageURL, String thumbnailUrl, long imageSize, String fireTime,  String localPath,String localThumbnailPath, Long chatHistoryId, JSONObject dataJson) {
        super(dataJson, chatHistoryId);
        this.localThumbnailPath = localThumbnailPath;
        this.localPath = localPath;
        this.imageURL = imageURL;
        this.thumbnailUrl = thumbnailUrl;
        this.imageSize = imageSize;
        this.fireTime = fireTime;
    }

    /**
     * An empty or null URL ends here with code 999 and no network call. A failure passes the
     * response code and message straight to the callback. On success the path listener runs off
     * the main thread, because successOnMainThread is false, and the callback is then posted to
     * the main looper with code 0 and the file.
     */
    private void download(String url, @Nullable IMDownloadCompletionCallback downloadCompletionCallback,FilePathListener filePathListener) {
        if(TextUtils.isEmpty(url)){
            String msg = XiaohuiApp.getApp().getString(R.string.user_im_orgin_image_expire);
            if (downloadCompletionCallback != null) {
                downloadCompletionCallback.onComplete(FIRE_IMAGE_EXPIRE_ERROR_CODE, msg,null);
            }
            return;
        }
        ChatServerRequest.fileReqBuild().url(url)
                .to(XiaohuiFolder.IMAGE)
                .successOnMainThread(false)
                .success(response -> {
                    // Only a response code of 0 is acted on. The path listener runs before the
                    // callback is posted, so localPath and the database row already hold the new
                    // path when the caller reacts.
                    if(response.code() == 0){
                        File file = response.getDownloadedFile();
                        filePathListener.callback(file.getAbsolutePath());
                        if (downloadCompletionCallback != null) {
                            // A new main-looper Handler moves the callback to the UI thread, since
                            // this success block runs off it.
                            new Handler(Looper.getMainLooper()).post(() -> downloadCompletionCallback.onComplete(0, "",file));
                        }
                    }
                })
                .fail(response -> {
                    if (downloadCompletionCallback != null) {
                        downloadCompletionCallback.onComplete(response.code(), response.message(),null);
                    }
                })
                .download();
    }

    /**
     * A cached file is used only if localPath is non-empty and the file still exists; it is
     * reported synchronously with code 0. Otherwise imageURL is downloaded.
     */
    public void downloadFireImage(IMDownloadCompletionCallback downloadCompletionCallback){
        if(!TextUtils.isEmpty(localPath) && new File(localPath).exists()){
            if (downloadCompletionCallback != null) {
                downloadCompletionCallback.onComplete(0, "",new File(localPath));
            }
        }else{
            // The lambda parameter shadows the field, so this.localPath is needed to store the new
            // path.
            download(imageURL,downloadCompletionCallback,localPath->{
                this.localPath = localPath;
                // A null or 0 chatHistoryId means there is no stored row to update, so only the
                // in-memory path changes.
                if (chatHistoryId != null && !chatHistoryId.equals(0L)) {
                    IMChatDataDao dao = IMChatDataDao.getInstance();
                    ChatHistory chatHistory = dao.getById(chatHistoryId);
                    if (chatHistory != null) {
                        chatHistory.setLocalImagePath(localPath);
                        dao.updateChatHistory(chatHistory);
                    }
                }
            });
        }
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public String getImageUrl() {
        return imageURL;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    @Nullable
    public String getData() {
        // Image-fire content sends no data payload, so null is returned.
        return null;
    }
    public interface FilePathListener{
        void callback(String path);
    }
    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public MessageType getMessageType() {
        return MessageType.normal;
    }
    @Override
     public String  getMsgType() {
        return "f_image";
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String typeText = CommonUtils.getString(R.string.user_im_media_type_image_fire);
        // Received messages are wrapped in the consulter format string with the label as its
        // argument; sent ones show the bare label.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, typeText);
        } else {
            return typeText;
        }
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String typeText = CommonUtils.getString(R.string.user_im_media_type_image_fire);
        if (con.isReceive()) {
            // The "Name: " prefix is dropped when the nickname is empty, so the text never starts
            // with ": ".
            if(TextUtils.isEmpty(con.getTargetNickName()))
                return typeText;
            return con.getTargetNickName() + ": " + typeText;
        } else {
            return typeText;
        }
    }

    @NonNull
    @Override
    public String getGroupConversationText( Conversation con, String targetUserNickName) {
        String typeText = XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_fire);
        if (con.isReceive()) {
            if(TextUtils.isEmpty(targetUserNickName)){
                return typeText;
            } else
                return targetUserNickName + ": " + typeText;
        } else {
            return typeText;
        }
    }

    @NonNull
    @Override
    public String getInfoText(String trueName, ChatHistory latestChatHistory) {
        // With an empty name only the label is shown. Otherwise the name, the "says" string and
        // the label are joined with no added spaces.
        if(TextUtils.isEmpty(trueName)){
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_fire);
        } else
            return trueName + XiaohuiApp.getApp().getString(R.string.user_im_says)  + XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_fire);
    }

    @Override
    @NonNull
    public String getNotificationContent(String loginName, String targetUserTrueName, AbstractIMMessage imMessage) {
        // The two names are joined directly, with no separator before ": " and the label.
        return loginName + targetUserTrueName + ": "+ XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_fire);
    }

    public String getOuterExtendData(Long id) {
        // Example: with fireTime "10" the parser's extras JSON gains a "data" object
        // {"fire_time":"10"}. With a blank fire time the parser output is returned unchanged.
        String outerExtendData = ImageMsgExtendDataParser.getInstance().getMessageExtras(id, this);
        if (StringUtils.isNotBlank(getFireTime())){
            JSONObject data = JSONConstructor.builder().put("fire_time", getFireTime()).build();
            outerExtendData = JSONConstructor.builder(outerExtendData).put("data", data).build().toString();
        }
        return outerExtendData;
    }

    public String getFireTime() {
        return fireTime;
    }

    public void setFireTime(String fireTime) {
        this.fireTime = fireTime;
    }

    @Override
    public String toString() {
        return "IMImageFireContent{" +
                "imageURL='" + imageURL + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", localThumbnailPath='" + localThumbnailPath + '\'' +
                ", localPath='" + localPath + '\'' +
                ", imageSize=" + imageSize +
                ", fireTime='" + fireTime + '\'' +
                '}';
    }

    @Override
    public boolean hasCommonUrl() {
        // Only the remote image URL is checked, not the thumbnail URL.
        return StringUtils.isUrl(imageURL);
    }
}
