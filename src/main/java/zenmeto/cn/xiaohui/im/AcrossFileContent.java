/*
 * Holds a cross-domain file message's metadata (id, name, type, size, creation time and an
 * optional local path) and turns it into notification, summary and conversation-list text built
 * from app string resources. getData serializes id, name and size to a JSON string, while
 * getOuterExtendData hands this object, the creation time and a base map to
 * FileMsgExtendDataParser to build the message extras. isOverDue measures the message's age
 * against the app clock from SystemTimeService. updateIntoDb keeps the in-memory local path and
 * the stored chat history row in step.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.smack.FileMsgExtendDataParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class AcrossFileContent extends AbstractDownloadableContent implements Serializable {

    private static String TAG = AcrossFileContent.class.getSimpleName();

    /**
     * The -1 default is replaced by the constructor's argument.
     */
    private long fileId = -1;
    private String fileName;
    private String fileType;
    private long fileSize;
    private boolean isOverDue;
    /**
     * Creation time of the owning chat history entry; isOverDue subtracts it from the app clock.
     */
    private long msgCreateTime;
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in int arithmetic
     * before being widened to long.
     */
    private static final long MAX_OVERDUE_TIME = 7 * 24 * 60 * 60 * 1000;
    private String localPath;

    public AcrossFileContent(long fileId, String fileName, String fileType, long fileSize,
                             long chatHistoryCreateTime, Long chatHistoryId, JSONObject extData) {
        super(extData, chatHistoryId);
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.msgCreateTime = chatHistoryCreateTime;
    }

    @Override
    public String getData() {

        // The serialized form is a JSON string holding just fileId, fileName and fileSize.
        return JSONConstructor.builder()
                .put("fileId", fileId)
                .put("fileName", fileName)
                .put("fileSize", fileSize)
                .build().toString();
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // The counter is concatenated exactly as given, before the sender's true name, a colon and
        // the generic file label.
        return counter + targetUserTrueName + ": " + XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }


    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the bare file label
        // without the nickname and the "says" text.
        if (TextUtils.isEmpty(nickName)) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        }else {
            return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        }
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        // A received group message names the sender through a formatted resource; a sent one shows
        // only the file label.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file_with_nickname, targetUserNickName);
        }
        return XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String content = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
        // Only a received consulter message is wrapped in the consulter template, with the file
        // label as its format argument.
        if (IMMessageDirect.receive.equals(con.getDirect())) {
            content = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, content);
        }
        return content;
    }

    @Override
    public boolean hasCommonUrl() {
        return false;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The primitive size is autoboxed into a Long here.
     */
    public Long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }


    public boolean isOverDue() {
        // Overdue once at least seven days have passed: a message created at t becomes overdue
        // when the clock reaches t + 604,800,000. A clock behind the creation time gives a
        // negative difference and never counts as overdue.
        return (SystemTimeService.getInstance().getAppccSystemTime() - msgCreateTime) >= MAX_OVERDUE_TIME;
    }

    public String getOuterExtendData(Long createTime, Map<String, Serializable> baseData) {
        return FileMsgExtendDataParser.getInstance().getMessageExtras(createTime, this, baseData);
    }


    @Override
    public String getMsgType() {
        return "crossFile";
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void updateIntoDb(String med5OrOriginaPath){
        // Neither a null id nor a zero id is looked up, and in that case the in-memory localPath
        // is left unchanged too.
        if (chatHistoryId != null && !chatHistoryId.equals(0l)) {
            // The in-memory path is set before the lookup, so it changes even when no stored row
            // is found.
            this.localPath = med5OrOriginaPath;
            IMChatDataDao dataDao = IMChatDataDao.getInstance();
            ChatHistory chatHistory =dataDao.getById(chatHistoryId);
            // A missing row is skipped; only an existing history entry gets its local file path
            // rewritten and saved.
            if (chatHistory!=null){
                chatHistory.setLocalFilePath(med5OrOriginaPath);
                dataDao.updateChatHistory(chatHistory);
            }
        }
    }
}
