/*
 * Wraps a group chat as a conversation that opens its chat screen. When IMChatDataDao reports the
 * current user as the room's duty servant, it also stacks a consulter service screen on top. The
 * no-disturb state is read from the room's setting map. equals extends the parent's comparison
 * with the at-me mention, the message status, the unread count and no-disturb, so a change in any
 * of these makes two wrappers differ.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import zenmeto.cn.xiaohui.im.AbstractGroupConversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

/**
 * 群聊会话封装
 *
 */
public class ServantGroupConversation extends AbstractGroupConversation{

	/**
	 * Stays false until setNoDisturb finds a settings map.
	 */
	private boolean noDisturb;

	@Override
	public boolean isNoDisturb() {
		return noDisturb;
	}

	public void setNoDisturb(@NonNull ChatRoomEntity roomEntity) {
		// Takes the value under key "1" of the room's setting map. A null map leaves the previous
		// flag unchanged, and a missing or non-true value gives false.
		Map<String, Object> map = StringUtils.getMap(roomEntity.getSetting());
		if (map != null) {
			Boolean getboolean = StringUtils.getBoolean(map, "1");
			this.noDisturb = Boolean.TRUE.equals(getboolean);
		}
	}
	@Override
	public void startChatActivity(Context context) {
		String targetAtDomain = this.getTargetAtDomain();
		ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(targetAtDomain);
		// isCurrDutyServant is called even when chatRoomEntity is null; the null check comes
		// afterwards in the condition.
		boolean currDutyServant = IMChatDataDao.getInstance().isCurrDutyServant(chatRoomEntity);
		if(chatRoomEntity != null && currDutyServant) {
			Intent chatGroupIntent = new Intent(context, ChatGroupActivity.class);
			chatGroupIntent.putExtra("username", targetAtDomain);
			chatGroupIntent.putExtra("conTitle", this.getTitle());
			chatGroupIntent.putExtra("subjectId", this.getSubjectId());
			chatGroupIntent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());

			Intent intent = new Intent(context, ConsulterServiceConversationActivity.class);
			intent.putExtra("ref_room_id", chatRoomEntity.getImRoomId());
			intent.putExtra("ref_room_name", chatRoomEntity.getNaturalName());

			// Both screens go onto the back stack in order, so the consulter screen shows first
			// and Back returns to the group chat.
			context.startActivities(new Intent[]{chatGroupIntent, intent});
		}else {
			// With no room entity, or when the user is not the duty servant, only the group chat
			// opens, with the same extras.
			Intent chatGroupIntent = new Intent(context, ChatGroupActivity.class);
			chatGroupIntent.putExtra("username", targetAtDomain);
			chatGroupIntent.putExtra("conTitle", this.getTitle());
			chatGroupIntent.putExtra("subjectId", this.getSubjectId());
			chatGroupIntent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
			context.startActivity(chatGroupIntent);
		}
	}


	@Override
	public boolean equals(@Nullable Object object) {
		// The object must be a ServantGroupConversation and pass the parent's equality before the
		// extra fields are compared.
		if (!(object instanceof ServantGroupConversation) || !super.equals(object)) {
			return false;
		}
		ServantGroupConversation obj = (ServantGroupConversation) object;
		AbstractIMMessage oldImMessage = this.getImMessage();
		AbstractIMMessage newImMessage = obj.getImMessage();
		return isSomeOneAtMeTheSame(this, obj)
				&& isStatusTheSame(oldImMessage, newImMessage)
				&& isUnReadCounntTheSame(this, obj)
				&& this.isNoDisturb() == obj.isNoDisturb();
	}

}
