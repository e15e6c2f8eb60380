/*
 * Holds the cover image and the video of one video chat message, downloads either file on request,
 * and supplies the labels shown in conversation lists, info lines and notifications. Each download
 * goes through ChatServerRequest into its own folder and stores the absolute local path back into
 * this object. It then writes that path into the matching ChatHistory row, and only after that
 * posts the caller's SuccessListener to the main looper. Finding the row depends on state set
 * before the call: chatHistoryId from the constructor, or msgID set through setMsgID when no id is
 * known. getData serializes the video URL and name as the message payload.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cof.util.NoticeBoardVideoCatchUtil;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class VideoContent extends  AbstractFileContent {

    /**
     * Dimensions handed in by the constructor; this class only returns them.
     */
    private int width;
    private int height;
    private String photoName;
    private long photoSize;
    /**
     * Local path of the cover; downloadPhoto replaces it with the absolute path of the downloaded
     * file.
     */
    private String photoFilepath;
    private String photoUrl;
    /**
     * Server message id, not set by the constructor, so it stays null until setMsgID;
     * downloadPhoto reads it only when chatHistoryId is null or 0.
     */
    private String msgID;
    private String videoName;
    private long videoSize;
    /**
     * Local path of the video; downloadVideo replaces it on success.
     */
    private String videoFilepath;
    private String videoUrl;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPhotoName() {
        return photoName;
    }

    public long getPhotoSize() {
        return photoSize;
    }
    /*视频封面的本地路径*/
    public String getPhotoFilepath() {
        return photoFilepath;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setPhotoFilepath(String photoFilepath) {
        this.photoFilepath = photoFilepath;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }

    public void setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * chatHistoryId and extData go to the parent class. A null or 0L chatHistoryId means no stored
     * row is known yet, which sends downloadPhoto to the msgID lookup and makes downloadVideo skip
     * the database update.
     */
    public VideoContent(int width, int height, String photoName, long photoSize, String photoFilepath, String photoUrl, String videoName, long videoSize, String videoFilepath, String videoUrl,
                        Long chatHistoryId,JSONObject extData) {
        super(extData,chatHistoryId);
        this.width = width;
        this.height = height;
        this.photoName = photoName;
        this.photoSize = photoSize;
        this.photoFilepath = photoFilepath;
        this.photoUrl = photoUrl;
        this.videoName = videoName;
        this.videoSize = videoSize;
        this.videoFilepath = videoFilepath;
        this.videoUrl = videoUrl;
    }
    /**
     * A null or empty photoUrl returns at once, and neither listener is called.
     */
    public void downloadPhoto(SuccessListener successListener ,BizFailListener failListener){
        if(TextUtils.isEmpty(photoUrl)){
            return;
        }
        VideoContent _this = this;
        // The success handler is asked not to run on the main thread, so the database lookups
        // below happen there, and only the listener call is posted to the main looper.
        ChatServerRequest
                .fileReqBuild()
                .url(photoUrl)
                .to(XiaohuiFolder.IMAGE)
                .successOnMainThread(false)
                .success(requestResult -> {
                    // The field is set before the database update and before the listener runs, so
                    // the listener reads the new path from the VideoContent it receives.
                    _this.photoFilepath = requestResult.getDownloadedFile().getAbsolutePath();
                    // 0L counts the same as null: both mean no row id, so a content built with
                    // chatHistoryId 0 falls through to the msgID lookup.
                    if(_this.chatHistoryId != null && !_this.chatHistoryId.equals(0L)){/*先有视频消息后有下载视频，保存的都要更新一次*/
                        IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
                        ChatHistory chatHistory = chatDataDao.getById(_this.chatHistoryId);
                        if (chatHistory != null) {
                            chatHistory.setLocalImagePath(_this.photoFilepath);
                            chatDataDao.updateChatHistory(chatHistory);
                        }
                    }else if(_this.msgID != null ){/*先下载视频，后有视频消息，按消息ID查找*/
                        IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
                        // The lookup is scoped to the current IM user name as well as the message
                        // id.
                        ChatHistory chatHistory = chatDataDao.getChatHistoryByMessageId(UserService.getInstance().getCurrentImUserName(),_this.msgID);
                        // If no row matches, only this object's photoFilepath changes, and the
                        // listener is still called.
                        if (chatHistory != null) {
                            chatHistory.setLocalImagePath(_this.photoFilepath);
                            chatDataDao.updateChatHistory(chatHistory);
                        }
                    }
                    if(successListener !=null){
                        // A new Handler on the main looper is created per call; the listener gets
                        // this same object, now carrying the local path.
                        new Handler(Looper.getMainLooper()).post(()->{
                            successListener.call(_this);
                        });
                    }
                })
                .fail(requestResult -> {
                    // The code and message pass straight from the request result; unlike success,
                    // no post to the main looper is made here.
                    if(failListener !=null){
                        failListener.callback(requestResult.code(),requestResult.message());
                    }
                })
                .download();
    }
    /**
     * Same flow as downloadPhoto, but for videoUrl into the video folder; an empty URL again
     * returns with no callback.
     */
    public void downloadVideo(SuccessListener successListener ,BizFailListener failListener){
        if(TextUtils.isEmpty(videoUrl)){
            return;
        }
        VideoContent _this = this;
        ChatServerRequest.fileReqBuild()
                .url(videoUrl)
                .to(XiaohuiFolder.VIDEO)
                .successOnMainThread(false)
                .success(requestResult -> {
                    _this.videoFilepath = requestResult.getDownloadedFile().getAbsolutePath();
                    // The URL and local path are handed to NoticeBoardVideoCatchUtil before any
                    // database work, so they are recorded even when no chat row is updated.
                    NoticeBoardVideoCatchUtil.saveCatchSuccessFile(_this.videoUrl, _this.videoFilepath);
                    // Unlike downloadPhoto there is no msgID branch: with a null or 0
                    // chatHistoryId the new video path is kept only in this object and in
                    // NoticeBoardVideoCatchUtil.
                    if(_this.chatHistoryId != null && !_this.chatHistoryId.equals(0L))/*先有视频消息后有下载视频，保存的都要更新一次*/{
                        IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
                        ChatHistory chatHistory = chatDataDao.getById(_this.chatHistoryId);
                        if (chatHistory != null) {
                            chatHistory.setLocalFilePath(_this.videoFilepath);
                            chatDataDao.updateChatHistory(chatHistory);
                        }
                    }
                    if(successListener !=null){
                        new Handler(Looper.getMainLooper()).post(()->{
                            successListener.call(_this);
                        });
                    }
                })
                .fail(requestResult -> {
                    if(failListener !=null){
                        failListener.callback(requestResult.code(),requestResult.message());
                    }
                })
                .download();
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        String videoMsg = XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
        if(conversation.isReceive()){
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content,videoMsg);
        }
        return videoMsg;
    }

    @NonNull
    @Override
    public String getInfoText(String fromNickName, ChatHistory chatHistory) {
        if(TextUtils.isEmpty(fromNickName)){
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
        }
        return fromNickName+XiaohuiApp.getApp().getString(R.string.user_im_says)+XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
    }

    @NonNull
    @Override
    public String getNotificationContent(String identifySign , String from, AbstractIMMessage message) {
        return identifySign + from +": "+ XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String senderNickname) {
        if(conversation.isReceive()){
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video_with_nickname,senderNickname);
        }
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
    }

    @Override
    public boolean hasCommonUrl() {
        return StringUtils.isUrl(videoUrl);
    }

    @Override
    public String getData() {
        String tempVideoName;
        if (StringUtils.isNotBlank(videoName)) {
            tempVideoName = videoName;
        } else {
            tempVideoName = URLUtil.guessFileName(videoUrl, null, null);
        }
        return JSONConstructor.builder()
                .put("fileUrl", videoUrl)
                .put("fileName", tempVideoName)
                .put("fileSource", "0009")
                .build()
                .toString();
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    @Override
    public String toString() {
        return "IMVideoContent{" +
                "width=" + width +
                ", height=" + height +
                ", photoName='" + photoName + '\'' +
                ", photoSize=" + photoSize +
                ", photoFilepath='" + photoFilepath + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", msgID='" + msgID + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoSize=" + videoSize +
                ", videoFilepath='" + videoFilepath + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    @Override
    public String getMsgType() {
        return "video";
    }

    /**
     * Receives the content after its new local path is stored; both download methods invoke it on
     * the main looper.
     */
    public interface SuccessListener {
        void call(VideoContent _this);
    }
}
