/*
 * Supplies the text a voice message shows in conversation lists, history and notifications, each
 * built around the localized voice label. It also packs the voice file's URL into a JSON record.
 * Received messages get the sender's name, or a consulter wrapper, put before the label; sent ones
 * show the label alone.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMComplexChatletVoice extends AbstractIMChatletContent {

    public IMComplexChatletVoice(String id, JSONObject data, Map<String, Serializable> extra, String companyId, String ownerId){
        super(id, data, extra, companyId,  ownerId);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversationDO) {
        String msgText = ConversationListItemAdapter.getString(R.string.user_im_media_type_voice);
        // For a received consulter message, the label is the format argument of the consulter
        // content string.
        if (conversationDO.isReceive()) return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, msgText);
        return msgText;
    }

    @Override
    public String getMsgType() {
        return "Chatlet_voice";
    }

    @NonNull
    @Override
    public String getInfoText(String userName, ChatHistory chats) {
        // A null or empty name yields just the label; otherwise the name, the says string and the
        // label are joined with no spaces added.
        if(TextUtils.isEmpty(userName)) return XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
        return userName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
    }

    @NonNull
    @Override
    public String getNotificationContent(String userName, String content, AbstractIMMessage message) {
        // No separator goes between userName and content; only the label is preceded by ": ".
        return userName + content + ": " + XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversationDO) {
        String msgText = ConversationListItemAdapter.getString(R.string.user_im_media_type_voice);
        if (conversationDO.isReceive()) {
            // A missing nickname drops the prefix rather than showing ": label".
            if (TextUtils.isEmpty(conversationDO.getTargetNickName())) return msgText;
            return conversationDO.getTargetNickName() + ": " + msgText;
        }
        return msgText;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversationDO, String senderName) {
        String msgText = XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
        if (conversationDO.isReceive()) {
            if (TextUtils.isEmpty(senderName)) return msgText;
            return senderName + ": " + msgText;
        }
        return msgText;
    }

    @Nullable
    public String getData() {
        // Walks extra display, then content, then voiceUrl; a missing display map or content gives
        // null. content must be a HashMap, or the cast throws.
        Map display = getMapExtra("display");
        HashMap content = display == null ? null : (HashMap) display.get("content");
        if(content != null) {
            String audioUrl = (String) content.get("voiceUrl");
            // URLUtil guesses the file name from the URL text alone; fileSource is a fixed code
            // put into every record.
            String audioFileName = URLUtil.guessFileName(audioUrl, null, null);
            return JSONConstructor.builder().put("fileUrl", audioUrl)
                    .put("fileName", audioFileName)
                    .put("fileSource", "0009")
                    .build().toString();
        }
        return null;
    }
}
