/*
 * Opens a chat with a consulting service group as a two-screen stack, with the conversation list
 * underneath and the consulter chat on top. The consulter's avatar and IM user name come from the
 * room entity passed at construction. Both stay null when no consulter member is found. The other
 * extras come from group fields inherited from AbstractGroupInfo.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.ConversationActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ConsulterServiceGroupInfo extends AbstractGroupInfo implements Serializable{
    private final ChatRoomEntity chatRoomEntity;
    public ConsulterServiceGroupInfo(ChatRoomEntity chatRoomEntity) {
        this.chatRoomEntity = chatRoomEntity;
    }
    @Override
    public void startChatAcitvity(Context context) {
        RoomMember roomMember  =  IMChatDataDao.getInstance().findConsulter(chatRoomEntity);
        String consulterAvatar = null;
        String consulterImUserName = null;
        if (roomMember != null){
            consulterAvatar = roomMember.getAvatar();
            consulterImUserName = roomMember.getImUserName();
        }
        // startActivities places the first intent beneath the second, so backing out of the chat
        // lands on the conversation list.
        Intent[] intents = {new Intent(context, ConversationActivity.class), new Intent(context, ConsulterChatActivity.class)};
        intents[1].putExtra("conTitle", getGroupName());
        //通用字段
        intents[1].putExtra("subjectId", getSubjectId());
        intents[1].putExtra("companyId", getCompanyId());
        intents[1].putExtra("username", getImUnameAtDomain());
        // false here, while UserConsulterGroupInfo sends true for the same key.
        intents[1].putExtra("isConsulter", false);
        intents[1].putExtra("consulter_avatar",consulterAvatar);
        intents[1].putExtra("consulter_im_user",consulterImUserName);
        context.startActivities(intents);
    }
}
