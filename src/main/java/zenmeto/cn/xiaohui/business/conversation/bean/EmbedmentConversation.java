/*
 * Personal conversation of an embedded app. Opening it starts the embedded-app chat screen with
 * the target, title, icon and current chat server id; the ownership object is only stored and
 * returned.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import zenmeto.cn.xiaohui.im.EmbedAppChatActivity;
import zenmeto.cn.xiaohui.im.EmbedmentOwnership;
import zenmeto.cn.xiaohui.system.ChatServerService;

/**
 * 嵌入式应用的个人会话
 */
public class EmbedmentConversation extends Conversation {

    private EmbedmentOwnership embedmentOwnership;


    public EmbedmentOwnership getEmbedmentOwnership() {
        return embedmentOwnership;
    }

    public void setEmbedmentOwnership(EmbedmentOwnership embedmentOwnership) {
        this.embedmentOwnership = embedmentOwnership;
    }

    @Override
    public void startChatActivity(Context context) {
            Intent intent = new Intent(context, EmbedAppChatActivity.class);
            intent.putExtra("username", this.getTargetAtDomain());
            intent.putExtra("conTitle", getTitle());
            intent.putExtra("conIcon", getIconUrl());
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            context.startActivity(intent);
    }
}
