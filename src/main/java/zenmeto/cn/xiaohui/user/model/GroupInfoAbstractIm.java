/*
 * A group chat entry that, when opened, starts the conversation list and then passes the group's
 * address, name, subject id and company id to ChatGroupActivity.goActivity.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;

public class GroupInfoAbstractIm extends AbstractGroupInfoAbstractIm implements Serializable {


	@Override
	public void startChatActivity(Context ctx) {
		// Only rob[0] is used: the conversation list starts on its own first, then goActivity
		// opens the group chat with null for its last two arguments.
		Intent[] rob = new Intent[2];
		rob[0] = new Intent(ctx, ConversationActivity.class);
		ctx.startActivity(rob[0]);
		ChatGroupActivity.goActivity(ctx, getImUserNameAtDomain(),
				getGroupName(), getSubjectId(),
				getCompanyId(), null, null);
	}
}
