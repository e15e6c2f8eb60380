/*
 * Message content for a shared link, keeping its URL, title, description, preview image and
 * display text. Conversation previews show a generic link label and follow the same sender-prefix
 * rules as the embedded-page content, while the notification shows the real text. Sharing flags
 * and a display source name are read from the extras; when the extras give no source, it is
 * inferred from patterns in the URL. Extended data for the link is assembled by
 * LinkExtendDataParse, which receives this object.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class ImForwardUrlContent extends AbstractIMMessageContent {


    private final String text;
    private final String url;
    private final String title;
    private final String desc;
    private final String imageUrl;


    public ImForwardUrlContent(String text, JSONObject extras, String url, String title, String desc, String imageUrl) {
        super(extras);
        this.text = text;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }


    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // A received link wraps the label in the consulter-format string; a sent one shows only
        // the label.
        String text = CommonUtils.getString(R.string.link_msg);
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        // A received link shows "Nick: label". An empty nickname, or a sent link, gives the label
        // alone.
        String text = CommonUtils.getString(R.string.link_msg);
        if (con.isReceive()) {
            String userName = con.getTargetNickName();
            if (TextUtils.isEmpty(userName)) {
                return text;
            }
            return userName + ": " + text;
        }
        return text;
    }

    public String getDesc() {
        return desc;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        // Like the one-to-one preview, but the nickname is supplied by the caller.
        String text = XiaohuiApp.getApp().getString(R.string.link_msg);
        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return text;
            }
            return targetUserNickName + ": " + text;
        }
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    @NonNull
    @Override
    public String getInfoText(String groupNickName, ChatHistory latestChatHistory) {
        if (TextUtils.isEmpty(groupNickName)) {
            return XiaohuiApp.getApp().getString(R.string.link_msg);
        }
        return groupNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.link_msg);

    }

    public MessageType getMessageType() {
        return MessageType.normal;
    }
    @NonNull
    @Override
    public String getNotificationContent(String messagePrefix, String targetUserTrueName, AbstractIMMessage imMessage) {
        return messagePrefix + targetUserTrueName + ": " + getText();
    }

    /**
     * Passes this whole content object along with the reading number and the object map, so the
     * parser can read the URL and extras from it.
     */
    public String getOuterExtendData(Long imreadingnumber, Map<String, Serializable> objectMap) {
        // 针对当前链接,组装扩展数据
        return LinkExtendDataParse.getInstance().getMessageExtras(imreadingnumber, this, objectMap);
    }
    @Nullable
    public String getSource(){
        String source = optString("source");
        if (StringUtils.isNotBlank(source)) {
            return source;
        } else {
            if(isSpaceZone()) return "智慧空间";
            // matches() must cover the whole URL. The pattern needs "/shop/praise/detail" followed
            // somewhere later by "productId".
            if (url != null && url.matches("(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*")) return "赞品";
            if (url != null && url.contains("#/m/wxshare")) return "公告栏";
            return "小慧APP";
        }
    }
    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNewSpaceZone() {
        return ChatServerService.getInstance().isCurrentFromNewSpaceApi(url);
    }

    /**
     * Returns false unless the extras hold a true "noShare".
     */
    public boolean isNoShare() {
        return optBoolean("noShare", false);
    }

    //强制禁止分享到会议
    public boolean isNoShareToMeeting() {
        return optBoolean("noShareToMeeting", false);
    }

    public boolean isSpaceZone() {
        return (url != null && url.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) || ChatServerService.getInstance().isCurrentFromNewSpaceApi(url);
    }
    @Override
    public String getMsgType() {
        return "link";
    }
}
