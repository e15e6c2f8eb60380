/*
 * Group info for a consultation chat room. It keeps the room's avatar taken from a ChatRoomEntity.
 * When asked to open the chat, it launches two screens at once: the conversation list underneath
 * and the consulter chat screen on top, filled from the inherited group getters.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class UserConsultGroupInfoAbstractIm extends AbstractGroupInfoAbstractIm implements Serializable {
    private final String roomAvatar;

    public UserConsultGroupInfoAbstractIm(ChatRoomEntity chatRoom) {
        this.roomAvatar = chatRoom.getRoomAvatar();
    }

    @Override
    public void startChatActivity(Context context) {
        Intent conversationListIntent = new Intent(context, ConversationActivity.class);
        Intent chatIntent = new Intent(context, ConsulterChatActivity.class);
        chatIntent.putExtra("conTitle", getGroupName());
        chatIntent.putExtra("subjectId", getSubjectId());
        chatIntent.putExtra("companyId", getCompanyId());
        chatIntent.putExtra("username", getImUserNameAtDomain());
        // The consulter flag is always true here, so the chat screen opens in consulter mode for
        // every room of this kind.
        chatIntent.putExtra("isConsulter", true);
        chatIntent.putExtra("roomAvatar", roomAvatar);
        // startActivities stacks the intents in array order, so the chat screen shows first and
        // Back returns to the conversation list.
        Intent[] intents = {conversationListIntent, chatIntent};
        context.startActivities(intents);
    }
}
