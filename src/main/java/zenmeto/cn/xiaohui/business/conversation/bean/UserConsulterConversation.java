/*
 * Consultation group conversation entry that keeps the room avatar from its ChatRoomEntity and
 * opens ConsulterChatActivity with the room details as intent extras. equals checks the same
 * things as other group entries except the at-me state.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class UserConsulterConversation extends AbstractGroupConversation {
    /**
     * Set once in the constructor and never refreshed or compared in equals, so a later avatar
     * change alone does not make two entries differ.
     */
    private final String roomAvatar;

    public UserConsulterConversation(ChatRoomEntity chatRoomEntity) {
        roomAvatar = chatRoomEntity.getRoomAvatar();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Requires both the type check and super.equals, then compares message status, unread
        // count and do-not-disturb. Otherwise it returns false.
        if (obj instanceof UserConsulterConversation && super.equals(obj)) {
            UserConsulterConversation consulterConversation = (UserConsulterConversation) obj;
            AbstractIMMessage imMessage = getImMessage();
            AbstractIMMessage other = consulterConversation.getImMessage();
            return  isStatusTheSame(imMessage, other)
                    && isUnReadCounntTheSame(this,consulterConversation)
                    && isNoDisturb() == consulterConversation.isNoDisturb();
        }
        return false;
    }

    @Override
    public void startChatActivity(Context context) {
        // The extra keys are what the activity reads. companyId is the current chat server id from
        // ChatServerService, and isConsulter is always true.
        Intent intent = new Intent(context, ConsulterChatActivity.class);
        intent.putExtra("username", getTargetAtDomain());
        intent.putExtra("conTitle", getTitle());
        intent.putExtra("subjectId", getSubjectId());
        intent.putExtra("companyId",ChatServerService.getInstance().getCurrentChatServerId());
        intent.putExtra("isConsulter", true);
        intent.putExtra("roomAvatar", roomAvatar);
        context.startActivity(intent);
    }

}
