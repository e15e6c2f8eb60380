/*
 * Message content for a sticker shop notice, holding a title and a create-time string alongside
 * the extras JSON. The conversation previews show the title, treating a null title as empty and
 * prefixing received messages with the sender's nick name. The info text uses the latest chat
 * history body instead of the title.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class EmojiStickerShopContent extends AbstractIMMessageContent {
    private String text;
    private String createTime;

    public EmojiStickerShopContent(String title , String createTime , JSONObject extras) {
        super(extras);
        this.text = title;
        this.createTime = createTime;
    }

    @Override
    public String getMsgType() {
        return "sticker_shop";
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // A null title becomes "" so the returned text is never null.
        String title = getText();
        if (title ==null)
            title= "";
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, title);
        } else {
            return title;
        }
    }

    @Override
    public String getCoupleConversationText(Conversation con) {
        String title = getText();
        if (title ==null)
            title= "";
        // Received messages get a "<nick>: " prefix only when a target nick name is set; sent
        // messages show the title alone.
        if (con.isReceive()) {
            if (TextUtils.isEmpty(con.getTargetNickName())) {
                return title;
            }else {
                return con.getTargetNickName() + ": " + title;
            }
        } else {
            return title;
        }
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String title = getText();
        if (title ==null)
            title= "";
        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return title;
            }else {
                return targetUserNickName + ": " + title;
            }
        } else {
            return title;
        }
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // Reads the body of latestChatHistory rather than this content's title, so the history
        // passed in must not be null.
        if (TextUtils.isEmpty(nickName))
            return latestChatHistory.getBody() ;
        else
            return nickName+ XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody() ;
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // Counter and sender name are joined directly, followed by ": " and the title.
        return counter + targetUserTrueName + ": " + this.getText();
    }

    public String getText() {
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }
}
