/*
 * Holds IM contact data for an embedded app, adding a display nick name and avatar to the base IM
 * info, and opens a chat with that contact.
 */
package zenmeto.cn.xiaohui.embed;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.EmbedAppChatActivity;
import zenmeto.cn.xiaohui.user.model.AbstractBaseImInfo;

public class EmbedInfoAbstractIm extends AbstractBaseImInfo implements Serializable {

    private String nickName;
    private String avatar;

    public String getAvatar() {
        return this.avatar;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Starts two activities as one stack with EmbedAppChatActivity on top of ConversationActivity,
     * so leaving the chat returns to ConversationActivity. Only the top intent gets the title,
     * icon and user@domain name.
     */
    @Override
    public void startChatActivity(Context context) {
        Intent[] intents =
                new Intent[]{new Intent(context, ConversationActivity.class),
                        new Intent(context, EmbedAppChatActivity.class)};
        intents[1].putExtra("conTitle", getNickName());
        intents[1].putExtra("conIcon", getAvatar());
        intents[1].putExtra("username", getImUserNameAtDomain());
        context.startActivities(intents);
    }

    @Override
    public String toString() {
        return "EmbedInfoAbstractIm{" +
                "nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
