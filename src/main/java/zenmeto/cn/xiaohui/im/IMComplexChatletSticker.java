/*
 * Sticker chatlet content that keeps a locally cached image path next to its JSON payload.
 * downloadImage either reports the cached file at once or fetches display.content.stickerUrl
 * through ChatServerRequest. On success the path is stored in localImageFile and, when a chat
 * history id is set, written back to that ChatHistory row through IMChatDataDao; the caller's
 * callback is then posted to the main thread. Preview and notification texts use
 * display.content.description and fall back to a localized sticker label when it is empty.
 * getOuterExtendData adds the text and display objects as response-data to the parser-built
 * extras.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class IMComplexChatletSticker extends AbstractIMChatletContent implements Serializable {
    private String TAG = "IMComplexChatletSticker";

    /**
     * Absolute path of the downloaded image; when it is null, empty or points at a deleted file,
     * downloadImage fetches the image again.
     */
    private String localImageFile;

    /**
     * Row id of the stored ChatHistory that receives the image path; null or 0 skips that update.
     */
    private Long chatHistoryId;

    /**
     * Code passed to the completion callback when there is no sticker URL to download.
     */
    public static final int ORIGIN_IMAGE_EXPIRE_ERROR_CODE = -888;


    public IMComplexChatletSticker(String localImageFile, Long chatHistoryId, String text, JSONObject extras, Map<String, Serializable> reqExtras, String chatletId, String chatletName) {
        super(text, extras, reqExtras, chatletId, chatletName);
        this.localImageFile = localImageFile;
        this.chatHistoryId = chatHistoryId;
    }

    /**
     * filePathListener receives the path on the success thread, while the optional completion
     * callback gets the code, message and file.
     */
    private void download(String imageUrl,@Nullable IMDownloadCompletionCallback downloadCompletionCallback, FilePathListener filePathListener){
        LogUtils.v(TAG, "imageUrl:" + imageUrl);
        // getStickerUrl yields "" when content lacks stickerUrl (the optString default) and null
        // when display or content is missing; both end here with the expire code and localized
        // message, and no request is sent.
        if(TextUtils.isEmpty(imageUrl)){
            String message = XiaohuiApp.getApp().getString(R.string.user_im_orgin_image_expire);
            if(downloadCompletionCallback!=null){
                downloadCompletionCallback.onComplete(ORIGIN_IMAGE_EXPIRE_ERROR_CODE,message,null);
            }
            return;
        }
        ChatServerRequest
                .fileReqBuild()
                .url(imageUrl)
                .to(XiaohuiFolder.IMAGE)
                .successOnMainThread(false)
                .success((FileResponse response) -> {
                    // successOnMainThread(false) delivers success off the main thread, so the
                    // listener's database write runs here and only the completion callback is
                    // posted to the main looper.
                    Context context = XiaohuiApp.getApp().getBaseContext();
                    File fileExternal = context.getExternalFilesDir(null);
                    File desPath = new File(fileExternal, "image");
                    // Creates the external-files image directory if it is absent; the result is
                    // only logged.
                    if (!desPath.exists() || !desPath.isDirectory()) {
                        boolean mkdir = desPath.mkdirs();
                        Log.d("UserInfo", "make avatar dir: " + mkdir);
                    }
                    // Only a response code of 0 records the path and notifies the completion
                    // callback.
                    if(response.code()==0){
                        File file = response.getDownloadedFile();
                        filePathListener.callback(file.getAbsolutePath());
                        if(downloadCompletionCallback!=null){
                            new Handler(Looper.getMainLooper()).post(()->{
                                downloadCompletionCallback.onComplete(0,"",file);
                            });
                        }
                    }
                })
                .fail((FileResponse response) -> {
                    // Failures pass the server's code and message through, with a null file.
                    if(downloadCompletionCallback!=null){
                        downloadCompletionCallback.onComplete(response.code(),response.message(),null);
                    }
                })
                .download();
    }

    @Nullable
    private String getStickerUrl(){
        JSONObject display = this.optJSONObject("display");
        if (display != null) {
            try {
                JSONObject contentObject = display.optJSONObject("content");
                if (contentObject != null) {
                    return contentObject.optString("stickerUrl");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return null;
    }

    public void downloadImage(@Nullable IMDownloadCompletionCallback downloadCompletionCallback){
        try{
            // A cached path that is empty, or whose file no longer exists, starts a fresh
            // download; otherwise the cached file is reported with code 0 and no network call is
            // made.
            if(TextUtils.isEmpty(localImageFile) || !(new File(localImageFile).exists()) ){
                this.download(getStickerUrl(),downloadCompletionCallback,(imgPath)->{
                    // Caches the new path on this object before persisting it, so later calls
                    // reuse the file.
                    this.localImageFile = imgPath;
                    // Persists the path only for a real row id; the row is re-read first, so the
                    // update writes its current values plus the new path.
                    if(chatHistoryId!=null&&!chatHistoryId.equals(0L)) {
                        IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
                        ChatHistory ch = chatDataDao.getById(chatHistoryId);
                        if (ch != null) {
                            ch.setLocalImagePath(imgPath);
                            chatDataDao.updateChatHistory(ch);
                        }
                    }
                });
            }else{
                if(downloadCompletionCallback!=null){
                    downloadCompletionCallback.onComplete(0,"",new File(localImageFile));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage(),e);
        }

    }

    @Nullable
    public String getDescription(){
        // Returns "" when content has no description and null when display or content is absent;
        // the callers treat both as empty.
        JSONObject display = this.optJSONObject("display");
        if(display!=null){
            JSONObject contentObject = display.optJSONObject("content");
            if(contentObject!=null)
                return contentObject.optString("description");
        }
        return null;
    }


    @Override
    public String getMsgType() {
        return "Chatlet_sticker";
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String text = getDescription();
        // An empty or missing description falls back to the localized sticker label before any
        // wrapping or prefixing.
        if(TextUtils.isEmpty(text)){
            text = CommonUtils.getString(R.string.user_im_media_type_sticker);
        }
        if(con.isReceive()){
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content,text);
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = getDescription();
        if(TextUtils.isEmpty(text)){
            text = CommonUtils.getString(R.string.user_im_media_type_sticker);
        }
        if(con.isReceive()){
            if(!TextUtils.isEmpty(con.getTargetNickName())){
                text = con.getTargetNickName()+": "+text;
            }
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = getDescription();
        if(TextUtils.isEmpty(text)){
            text = XiaohuiApp.getApp().getString(R.string.user_im_media_type_sticker);
        }
        if(con.isReceive()){
            if(!TextUtils.isEmpty(targetUserNickName)){
                text = targetUserNickName+": "+text;
            }
        }
        return text;
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        String text = getDescription();
        if(TextUtils.isEmpty(text)){
            text = XiaohuiApp.getApp().getString(R.string.user_im_media_type_sticker);
        }
        // With a nickname, the line is the nickname, then the localized "says" text, then the
        // description or label.
        if(TextUtils.isEmpty(nickName))
            return text;
        else
            return nickName+XiaohuiApp.getApp().getString(R.string.user_im_says)+text;
    }

    public String getLocalImageFile() {
        return localImageFile;
    }

    /**
     * Sets the row that a later download updates with the image path.
     */
    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        String text = getDescription();
        if(TextUtils.isEmpty(text)){
            text = XiaohuiApp.getApp().getString(R.string.user_im_media_type_sticker);
        }
        return  counter + targetUserTrueName + ": " + text;
    }

    /**
     * Receives the absolute path of a successful download, called on the download's success
     * thread.
     */
    public interface FilePathListener{
        void callback(String localImageFile);
    }

    public String getOuterExtendData(long createTime){
        Map<String, Serializable> reqExtras = this.getReqExtras();
        // Base extras come from ChatLetExtendDataParser, built from the creation time, the chatlet
        // id and name, and the request extras.
        JSONObject complexChatLetExtras = ChatLetExtendDataParser.getInstance().getComplexChatLetExtras(createTime, this.getChatletId(), this.getChatletName(), reqExtras);

        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key that is put with a null value, so a missing text or display
            // object is left out of response-data.
            jsonObject.put("text",this.optJSONObject("text"));
            jsonObject.put("display",this.optJSONObject("display"));
            complexChatLetExtras.put("response-data",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return complexChatLetExtras.toString();
    }

}
