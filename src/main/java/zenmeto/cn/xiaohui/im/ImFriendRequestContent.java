/*
 * Represents a request message, reported as "request", that is always shown as one of two fixed
 * summaries instead of its text: a friend-application summary when the type extra equals
 * friend_invitation, and a group-join review summary otherwise. The constructor reads the route
 * and friend_id extras once from extJson, which therefore must not be null. Every view applies the
 * same type check except the consulter view, and the notification reuses getInfoText with the
 * sender's real name.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class ImFriendRequestContent extends AbstractIMMessageContent {

    public static final String FRIEND_INVITATION = "friend_invitation";
    private static final String SUMMARY = "[您有一条入群审核]";
    private static final String SUMMARY_NEW = "[您有一条好友申请]";
    private String text;
    private String route;
    private String friendId;

    public ImFriendRequestContent(String text, JSONObject extJson) {
        super(extJson);
        this.text = text;
        // optString gives "" for a missing key, so route and friendId start out non-null; setRoute
        // can replace route later.
        this.route = extJson.optString("route");
        this.friendId = extJson.optString("friend_id");
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // The consulter view always uses the group-join summary, even for friend invitations,
        // wrapped in the consulter resource when received.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, SUMMARY);
        }
        return SUMMARY;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        // Any type other than friend_invitation, including none, falls back to the group-join
        // summary.
        if(getStringExtra("type") != null && FRIEND_INVITATION.equals(getStringExtra("type"))){
            return SUMMARY_NEW;
        }else {
            return SUMMARY;
        }

    }

    public String getFriendId() {
        return friendId;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        if(getStringExtra("type") != null && FRIEND_INVITATION.equals(getStringExtra("type"))){
            return SUMMARY_NEW;
        }else {
            return SUMMARY;
        }
    }

    /**
     * latestChatHistory is never read, which lets getNotificationContent pass null; an empty
     * nickname gives the bare summary, otherwise the nickname and the says resource come first.
     */
    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        if (TextUtils.isEmpty(nickName)) {
            if(getStringExtra("type") != null && FRIEND_INVITATION.equals(getStringExtra("type"))){
                return SUMMARY_NEW ;
            }else{
                return SUMMARY ;
            }
        } else {
            if(getStringExtra("type") != null && FRIEND_INVITATION.equals(getStringExtra("type"))){
                return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + SUMMARY_NEW;
            }else{
                return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + SUMMARY;
            }

        }
    }

    @Override
    public String getMsgType() {
        return  "request";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // counter is not used, so this notification carries no counter prefix.
        return getInfoText(targetUserTrueName,null);
    }

    public String getRoute() {
        return route;
    }

    public String getText() {
        return text;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setText(String text) {
        this.text = text;
    }
}
