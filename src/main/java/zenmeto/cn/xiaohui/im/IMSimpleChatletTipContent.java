/*
 * Renders a chatlet tip message, reported as "chatlet-tip", whose displayed words come from the
 * "tip" extra rather than the constructor text. The consulter, couple and group views and the info
 * line all read that extra, treat a missing one as empty, and add a sender label only for received
 * messages. Only the notification uses getText, the text given to the constructor, so the list and
 * the notification can show different strings.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMSimpleChatletTipContent extends AbstractIMChatletTipContent {

    public IMSimpleChatletTipContent(String text, JSONObject extJson, Map<String, Serializable> reqExtras, String chatletId, String chatletName) {
        super(text, extJson, reqExtras, chatletId, chatletName);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // A missing tip extra becomes "" so the resource formatting below never receives null.
        String text = getStringExtra("tip");
        if (text == null) {
            text = "";
        }

        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = getStringExtra("tip");
        if (text == null) {
            text = "";
        }

        if (con.isReceive()) {
            if (TextUtils.isEmpty(con.getTargetNickName())) {
                return text;
            } else {
                return con.getTargetNickName() + ": " + text;
            }
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = getStringExtra("tip");
        if (text == null) {
            text = "";
        }

        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return text;
            } else {
                return targetUserNickName + ": " + text;
            }
        }
        return text;
    }

    /**
     * Ignores both the nickname and the chat history, so a null latestChatHistory does no harm
     * here; only the tip extra is shown.
     */
    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        String text = getStringExtra("tip");
        return text == null ? "" : text;
    }

    @Override
    public String getMsgType() {
        return  "chatlet-tip";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        return counter + targetUserTrueName + ": "+ getText();
    }
}
