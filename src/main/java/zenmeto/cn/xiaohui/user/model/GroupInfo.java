/*
 * Opens a group chat by starting the conversation list and then calling
 * ChatGroupActivity.goActivity. That call receives the group's IM address, name, subject id and
 * company id, with null for the last two arguments.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.ConversationActivity;

public class GroupInfo extends AbstractGroupInfo implements Serializable{
    @Override
    public void startChatAcitvity(Context context) {
        Intent[] intents = {new Intent(context, ConversationActivity.class)};
        context.startActivity(intents[0]);
        ChatGroupActivity.goActivity(
                context, this.getImUnameAtDomain(), getGroupName(), getSubjectId(), getCompanyId(), null, null);
    }
}
