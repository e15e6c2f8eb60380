/*
 * Holds a file message's payload: name, remote URL, local path, size, an optional tail number and
 * an official-cloud flag. It produces the texts shown for the file in conversation lists, info
 * lines and notifications. getData serializes it to JSON for sending, and getOuterExtendData
 * passes extra data to FileMsgExtendDataParser. updateIntoDb records a downloaded file's local
 * path both here and in the stored ChatHistory row.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.smack.FileMsgExtendDataParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class SIMFileContent extends AbstractDownloadableContent implements Serializable {

    private static String TAG = "SIMFileContent";

    private String localPath;
    private String fileUrl;
    private String fileName;
    private Long size;
    private String tailNum;
    private boolean offical;


    /**
     * fromOfficalCloud is unboxed into a boolean, so passing null throws NullPointerException.
     * tailNum is not set here and stays null until setTailNum.
     */
    public SIMFileContent(String fileName, String localPath, Long size, String fileUrl, Long chatHistoryId, Boolean fromOfficalCloud, JSONObject extData) {
        super(extData, chatHistoryId);
        this.localPath = localPath;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.size = size;
        this.offical = fromOfficalCloud;
    }


    @Override
    @NonNull
    public String getConsulterConversationText(Conversation conversation) {
        String text = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        // Received messages wrap the file label in the consulter format string; sent ones get the
        // bare label.
        if (IMMessageDirect.receive.equals(conversation.getDirect())) {
            text = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }
        return text;
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    @Override
    public boolean hasCommonUrl() {
        return StringUtils.isUrl(fileUrl);
    }

    @Override
    public String getData() {
        String finalFileName = fileName;
        // A blank fileName is replaced only in the JSON, by a name URLUtil derives from fileUrl,
        // typically its last path segment; the field itself stays unchanged.
        if (!StringUtils.isNotBlank(fileName)) {
            finalFileName = URLUtil.guessFileName(fileUrl, null, null);
        }
        return JSONConstructor
                .builder()
                .put("fileUrl", fileUrl)
                .put("fileName", finalFileName)
                .put("fileSource", "0009")
                .build()
                .toString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String nickName) {
        // Only received messages name the sender; sent ones show the plain file label.
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file_with_nickname, nickName);
        } else {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        }
    }

    @Override
    @NonNull
    public String getInfoText(String targetUserNickName, ChatHistory chatHistory) {
        if (TextUtils.isEmpty(targetUserNickName))
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        // The nickname, the "says" string and the file label are joined with no separators added
        // here.
        return targetUserNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    @Override
    @NonNull
    public String getNotificationContent(String targetUserTrueName, String useftNickname, AbstractIMMessage imMessage) {
        // The true name and nickname are joined directly, followed by ": " and the file label.
        return targetUserTrueName + useftNickname + ": " + XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    public String getOuterExtendData(Long publishTimeStamp, Map<String, Serializable> map) {
        // Passes this content object itself to the parser singleton, together with the timestamp
        // and the map.
        return FileMsgExtendDataParser.getInstance().getMessageExtras(publishTimeStamp, this, map);
    }

    public Long getSize() {
        return size;
    }

    public String getTailNum() {
        return tailNum;
    }

    @Override
    public String getMsgType() {
        return "file";
    }

    public boolean isFromOfficalCloud() {
        return offical;
    }

    public void setTailNum(String tailNum) {
        this.tailNum = tailNum;
    }

    public void updateIntoDb(String localPath) {
        // A null or zero chatHistoryId means there is no stored row, so nothing changes, not even
        // the in-memory path.
        if (this.chatHistoryId == null || this.chatHistoryId.equals(0l)) return;
        // The in-memory path is updated even when no ChatHistory row is found for the id.
        this.localPath = localPath;
        IMChatDataDao imChatDataDao = IMChatDataDao.getInstance();
        ChatHistory chatHistory = imChatDataDao.getById(this.chatHistoryId);
        if (chatHistory != null) {
            chatHistory.setLocalFilePath(localPath);
            imChatDataDao.updateChatHistory(chatHistory);
        }
    }
}
