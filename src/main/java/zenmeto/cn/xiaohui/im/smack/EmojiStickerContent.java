/*
 * Message content for a sticker: the sticker name and download URL come from the "data" object of
 * the extend JSON, and the local file path is cached once it is known. Every preview text uses the
 * sticker name, falling back to a generic sticker label when the name is empty. downloadImage
 * reports an existing local file at once; otherwise download fetches the URL, the path listener
 * stores the new path on this object and in the chat history row, and the completion callback is
 * then posted to the main thread.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker;
import zenmeto.cn.xiaohui.im.IMDownloadCompletionCallback;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class EmojiStickerContent extends AbstractIMMessageContent {

    /**
     * Code passed to the completion callback when the sticker has no URL left to download from.
     */
    public  static final int ORIGIN_IMAGE_EXPIRE_ERROR_CODE = -888 ;

    private String content ;
    /**
     * Database id of the chat history row that receives the downloaded path; null or 0 means there
     * is no row to update.
     */
    private Long chatHistoryId ;
    private String localImagePath;
    private String TAG = EmojiStickerContent.class.getSimpleName() ;

    @Override
    public String getMsgType() {
        return "sticker";
    }

    public EmojiStickerContent(String localImagePath, Long chatHistoryId, String content, JSONObject extendJson){

        super(extendJson);
        this.content = content;
        this.localImagePath = localImagePath;
        this.chatHistoryId = chatHistoryId;
    }

    @Override
    @NonNull
    public String getConsulterConversationText(Conversation con) {
        String description = getDescription();
        if(TextUtils.isEmpty(description)) {
            description = CommonUtils.getString(R.string.user_im_media_type_sticker);
        }
        // Received messages are wrapped in the consulter format string; sent ones show the
        // description alone.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, description);
        } else {
            return description;
        }
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation con) {
        String description = getDescription();
        if(TextUtils.isEmpty(description)) {
            description = CommonUtils.getString(R.string.user_im_media_type_sticker);
        }
        // Received messages get a "<nick>: " prefix only when the target nick name is set;
        // otherwise, and for sent messages, the description stands alone.
        if (con.isReceive()) {
            if (TextUtils.isEmpty(con.getTargetNickName())) {
                return description;
            }else {
                return con.getTargetNickName() + ": " + description;
            }
        } else {
            return description;
        }
    }

    @Override
    @NonNull
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String description = getDescription();
        if(TextUtils.isEmpty(description)) {
            description = XiaohuiApp.getApp().getString(R.string.user_im_media_type_sticker);
        }

        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return description;
            }else {
                return targetUserNickName + ": " + description;
            }
        } else {
            return description;
        }
    }

    @Override
    @NonNull
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        String description = getDescription();
        if(TextUtils.isEmpty(description)) {
            description = XiaohuiApp.getApp().getString(R.string.user_im_media_type_sticker) ;
        }

        if (TextUtils.isEmpty(nickName)){
            return description ;

        }else {
            // Builds "<nick><says text><description>" with no extra separator; without a nick name
            // the description stands alone.
            return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) +description ;
        }
    }

    @Override
    @NonNull
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {

        String description = getDescription() ;
        if(TextUtils.isEmpty(description)) {
            description = XiaohuiApp.getApp().getString(R.string.user_im_media_type_sticker);
        }
        // Counter and sender name are joined with no separator, then ": " and the description
        // follow.
        return counter + targetUserTrueName + ": " +description;
    }

    public String getContent() {
        return content;
    }

    private String getStickerUrl(){
        // Both getters read the "data" object of the extend JSON; optString returns an empty
        // string for a missing key, which the callers treat as absent.
        return optJSONObject("data").optString("sticker_url");
    }
    private String getDescription(){
        return optJSONObject("data").optString("sticker_name");
    }


    public void downloadImage(@Nullable IMDownloadCompletionCallback downloadCompletionCallback){
        // Downloads when no path is cached or the cached file no longer exists; otherwise the
        // existing file is reported at once with code 0 on the caller's thread.
        if (TextUtils.isEmpty(localImagePath) || !new File(localImagePath).exists()){
            download(getStickerUrl(),downloadCompletionCallback,new IMComplexChatletSticker.FilePathListener() {
                @Override
                public void callback(String localImagePath) {
                    // Runs in the download's success handler: the cached path is updated first,
                    // then written into the chat history row so later loads find the file.
                    EmojiStickerContent.this.localImagePath = localImagePath;
                    // An id of 0 is treated like null, and a row that cannot be found is skipped.
                    if (EmojiStickerContent.this.chatHistoryId!=null && !EmojiStickerContent.this.chatHistoryId.equals(0L)){
                        IMChatDataDao dataDao = IMChatDataDao.getInstance();
                        ChatHistory history = dataDao.getById(EmojiStickerContent.this.chatHistoryId);
                        if (history!=null){
                            history.setLocalImagePath(EmojiStickerContent.this.localImagePath);
                            dataDao.updateChatHistory(history);
                        }
                    }
                }
            });
        }else{
            if(downloadCompletionCallback != null) {
                downloadCompletionCallback.onComplete(0, "", new File(localImagePath));
            }
            return;
        }
    }

    private void download(String url,
                          @Nullable IMDownloadCompletionCallback downloadCompletionCallback,
                          IMComplexChatletSticker.FilePathListener filePathListener) {

        LogUtils.v(TAG,"imageUrl:"+url);

        // An empty URL means the sticker can no longer be fetched, so the callback gets
        // ORIGIN_IMAGE_EXPIRE_ERROR_CODE, a localized message and a null file, and no request is
        // made.
        if(TextUtils.isEmpty(url)) {
            String s = XiaohuiApp.getApp().getString(R.string.user_im_orgin_image_expire);
            if(downloadCompletionCallback != null) {
                downloadCompletionCallback.onComplete(ORIGIN_IMAGE_EXPIRE_ERROR_CODE,
                        s, null);
            }
            return ;
        }

        ChatServerRequest.fileReqBuild().url(url)
                .to(XiaohuiFolder.IMAGE).successOnMainThread(false)
                .success(response -> {
                    Context context = XiaohuiApp.getApp().getBaseContext();
                    File dir = context.getExternalFilesDir(null);
                    File filePath = new File(dir, "image");
                    // Creates the image folder under the app's external files directory when it is
                    // missing; the result is only logged.
                    if(!(filePath.exists() && filePath.isDirectory())) {
                        boolean result = filePath.mkdirs();
                        Log.d("UserInfo", "make avatar dir: "+ result);
                    }
                    // Only response code 0 counts as success; any other code reaching this handler
                    // calls neither the path listener nor the completion callback.
                    if(response.code() == 0) {
                        File downloadedFile1 = response.getDownloadedFile();
                        filePathListener.callback(downloadedFile1.getAbsolutePath());
                        if(downloadCompletionCallback != null) {
                            // Posted after the path listener has run, so the cached path and the
                            // database row are updated before the caller receives the file.
                            new Handler(Looper.getMainLooper()).post(
                                    ()->
                                    downloadCompletionCallback.onComplete(0, "",
                                                    downloadedFile1));
                        }
                    }
                })
                .fail((response)->{
                    // Failures pass the response code and message through as they are, without the
                    // main-thread hop used on success.
                    if(downloadCompletionCallback != null) {
                        downloadCompletionCallback.onComplete(response.code(), response.message(), null);
                    }
                })
                .download();
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    /**
     * Lets the id be set after construction; a later downloadImage uses it to store the path in
     * the database.
     */
    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }
}
