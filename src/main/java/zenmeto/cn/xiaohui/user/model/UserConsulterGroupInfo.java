/*
 * Opens the consulter side of a consulting group chat, stacked above the conversation list. Only
 * the room avatar is copied from the room entity at construction, so the entity must be non-null
 * and is not kept afterwards.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.ConversationActivity;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class UserConsulterGroupInfo extends AbstractGroupInfo implements Serializable{
    private final String roomAvatar;
    public UserConsulterGroupInfo(ChatRoomEntity chatRoomEntity) {
        this.roomAvatar = chatRoomEntity.getRoomAvatar();
    }

    @Override
    public void startChatAcitvity(Context context) {
        Intent[] intents = {new Intent(context, ConversationActivity.class), new Intent(context, ConsulterChatActivity.class)};
        intents[1].putExtra("conTitle", getGroupName());
        //通用字段
        intents[1].putExtra("subjectId", getSubjectId());
        intents[1].putExtra("companyId", getCompanyId());
        intents[1].putExtra("username", getImUnameAtDomain());
        // Set to true here, where ConsulterServiceGroupInfo sends false. The room avatar is sent
        // instead of a looked-up consulter's details.
        intents[1].putExtra("isConsulter", true);
        intents[1].putExtra("roomAvatar",roomAvatar);
        context.startActivities(intents);
    }
}
