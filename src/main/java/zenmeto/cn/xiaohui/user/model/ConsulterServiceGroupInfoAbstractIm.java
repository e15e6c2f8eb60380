/*
 * A group chat entry for a consulter service room. It keeps the ChatRoomEntity it was built from
 * and looks up that room's consulter through IMChatDataDao each time a chat is opened. It then
 * launches the conversation list with the consulter chat screen on top, passing the group fields
 * and the consulter's avatar and IM user name as extras.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ConsulterServiceGroupInfoAbstractIm extends AbstractGroupInfoAbstractIm implements Serializable {
	/**
	 * Set only by the constructor; because this class is Serializable, the entity must itself be
	 * serializable for an instance to be written out.
	 */
	private final ChatRoomEntity chatRoomEntity;

	public ConsulterServiceGroupInfoAbstractIm(ChatRoomEntity chatRoomEntity) {
		this.chatRoomEntity = chatRoomEntity;
	}

	@Override
	public void startChatActivity(Context ctx) {
		// When no consulter is found, avatar and imUserName stay null and are still put as extras,
		// so the chat screen receives missing values rather than no keys.
		RoomMember roomMember = IMChatDataDao.getInstance().findConsulter(chatRoomEntity);
		String avatar = null;
		String imUserName = null;
		if (roomMember != null) {
			avatar = roomMember.getAvatar();
			imUserName = roomMember.getImUserName();
		}
		// Both Intents are started together, so rob[0] (the conversation list) sits beneath the
		// chat and back from the chat lands there.
		Intent[] rob = new Intent[2];
		rob[0] = new Intent(ctx, ConversationActivity.class);
		rob[1] = new Intent(ctx, ConsulterChatActivity.class);
		rob[1].putExtra("conTitle", getGroupName());
		rob[1].putExtra("subjectId", getSubjectId());
		rob[1].putExtra("companyId", getCompanyId());
		rob[1].putExtra("username", getImUserNameAtDomain());
		rob[1].putExtra("isConsulter", false);
		rob[1].putExtra("consulter_avatar", avatar);
		rob[1].putExtra("consulter_im_user", imUserName);
		ctx.startActivities(rob);
	}
}
