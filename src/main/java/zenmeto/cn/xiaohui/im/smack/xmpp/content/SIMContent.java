/*
 * Describes a file message: its remote URL, display name, local path, size, an official-cloud flag
 * and a tail number, with the chat history id kept by AbstractFileContent. updateIntoDb writes a
 * downloaded file's local path both to this object and to the matching ChatHistory row through
 * IMChatDataDao. The preview, info and notification texts all use the generic file-type resource
 * rather than the file name. getData serialises the URL and name into the JSON payload sent as
 * message type file.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.io.Serializable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class SIMContent extends AbstractFileContent implements Serializable {

    private String fileUrl;
    private String fileName;
    private String localPath;
    /**
     * Stored as given by the constructor; no method here checks it for null.
     */
    private Long size;
    /**
     * Auto-unboxed from the constructor's Boolean argument, so the caller must pass a non-null
     * isOfficial.
     */
    private boolean offical;
    /**
     * The constructor does not set this; it stays null until setTailNum is called.
     */
    private String tailNum;
    private static String TAG = "SIMFileContent";


    public SIMContent(String fileName, String localPath, Long size, String url, Long historyId, Boolean isOfficial, JSONObject extendDatas) {
        super(extendDatas, historyId);
        this.localPath = localPath;
        this.fileUrl = url;
        this.fileName = fileName;
        this.size = size;
        this.offical = isOfficial;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Long getSize() {
        return size;
    }

    public boolean isFromOfficalCloud() {
        return offical;
    }

    public String getTailNum() {
        return tailNum;
    }

    public void setTailNum(String tailNum) {
        this.tailNum = tailNum;
    }

    /**
     * Does nothing unless the chat history id is present and non-zero. In that case the in-memory
     * path is updated first, and then the stored ChatHistory is loaded by id and, if found, saved
     * with the new path. A missing row leaves only the field changed.
     */
    public void updateIntoDb(String localfilePath) {
        if (this.chatHistoryId != null && !this.chatHistoryId.equals(0L)) {
            this.localPath = localfilePath;
            IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
            ChatHistory history = chatDataDao.getById(this.chatHistoryId);
            if (history != null) {
                history.setLocalFilePath(localfilePath);
                chatDataDao.updateChatHistory(history);
            }
        }
    }


    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        // Only received messages get the consulter wrapper; the direction is compared through
        // getDirect against IMMessageDirect.receive.
        if (IMMessageDirect.receive.equals(conversation.getDirect())) {
            body = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, body);
        }
        return body;
    }

    @NonNull
    @Override
    public String getInfoText(String fromName, ChatHistory chatHistory) {

        // Ignores the ChatHistory body and shows the file label, prefixed with the sender and the
        // says-string when a sender name exists.
        if (TextUtils.isEmpty(fromName)) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        } else {
            return fromName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String fromName, String toName, AbstractIMMessage message) {
        return fromName + toName + ": " + XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String name) {
        String body;
        // Received group messages use the label resource that takes the sender nickname as its
        // argument; sent ones show the bare label.
        if (conversation.isReceive()) {
            body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file_with_nickname, name);
        } else {
            body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        }
        return body;
    }

    @Override
    public boolean hasCommonUrl() {
        // Decided only by whether StringUtils.isUrl accepts fileUrl.
        return StringUtils.isUrl(fileUrl);
    }


    @Override
    public String getData() {
        String fileNameTemp = fileName;
        // When the stored name is blank, URLUtil.guessFileName derives a name from the URL with no
        // content disposition or MIME type, e.g. a URL ending in /report.pdf gives report.pdf.
        if (!StringUtils.isNotBlank(fileNameTemp)) {
            fileNameTemp = URLUtil.guessFileName(this.fileUrl, null, null);
        }

        // The payload carries the URL, the resolved name and a fixed fileSource value; the
        // fileName field itself is left unchanged.
        JSONObject dataObj = JSONConstructor.builder()
                .put("fileUrl", this.fileUrl)
                .put("fileName", fileNameTemp)
                .put("fileSource", "0009").build();
        return dataObj.toString();
    }

    @Override
    public String getMsgType() {
        return "file";
    }
}
