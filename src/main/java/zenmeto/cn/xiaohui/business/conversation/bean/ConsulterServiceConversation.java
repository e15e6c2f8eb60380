/*
 * Group conversation with a consultant. Opening it looks up the consultant member of the wrapped
 * chat room and passes that member's avatar and IM user name to the consultant chat screen,
 * together with the target, title, subject and current server id.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ConsulterServiceConversation extends AbstractGroupConversation {
    private final ChatRoomEntity chatRoomEntity;

    public ConsulterServiceConversation(ChatRoomEntity chatRoomEntity) {
        this.chatRoomEntity = chatRoomEntity;
    }

    @Override
    public void startChatActivity(Context context) {
        // When no consultant member is found, both consultant extras are still put, with null
        // values.
        RoomMember roomMember = IMChatDataDao.getInstance().findConsulter(chatRoomEntity);
        String avatar = null;
        String imUsername = null;
        if (roomMember != null) {
            avatar = roomMember.getAvatar();
            imUsername = roomMember.getImUserName();
        }
        //进入到顾问聊天界面
        Intent intent = new Intent(context, ConsulterChatActivity.class);
        intent.putExtra("username", this.getTargetAtDomain());
        intent.putExtra("conTitle", getTitle());
        intent.putExtra("subjectId", this.getSubjectId());
        intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        // The viewer is marked as the non-consultant side.
        intent.putExtra("isConsulter", false);
        intent.putExtra("consulter_avatar", avatar);
        intent.putExtra("consulter_im_user", imUsername);
        context.startActivity(intent);
    }
}
