/*
 * Multi-user group conversation whose do-not-disturb state comes from the chat room's setting
 * string. Opening it goes to a one-to-one chat with a referenced member when a reference user name
 * is set, and to the group chat screen otherwise.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class GroupConversation extends AbstractGroupConversation {
    private boolean noDisturb;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equal only when the base class also agrees and the @-me flag, message status, unread
        // count and do-not-disturb flag all match; a change in any of them makes the entries
        // differ.
        if (obj instanceof  GroupConversation && super.equals(obj)) {
            GroupConversation object = (GroupConversation) obj;
            AbstractIMMessage msg1 = this.getImMessage();
            AbstractIMMessage msg2 = object.getImMessage();
            return isSomeOneAtMeTheSame(this, object) &&
                    isStatusTheSame(msg1, msg2)
                    && isUnReadCounntTheSame(this, object)
                    && this.isNoDisturb() == object.isNoDisturb();
        }
        return false;
    }

    @Override
    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(@NonNull ChatRoomEntity chatRoomEntity) {
        String setting = chatRoomEntity.getSetting();
        // The setting string is turned into a map, and key "1" is read as a Boolean. A missing or
        // null value gives false, while a null map leaves the previous flag untouched.
        Map<String, Object> settingMap = StringUtils.getMap(setting);
        if (settingMap != null) {
            Boolean noDisturb = StringUtils.getBoolean(settingMap, "1");
            this.noDisturb = Boolean.TRUE.equals(noDisturb);
        }
    }

    @Override
    public void startChatActivity(Context context) {
        // Any non-null reference name, even an empty one, chooses the one-to-one branch.
        if (this.getRefImUserName() != null) {
            Intent intent =new Intent(context, CoupleChatActivity.class);
            intent.putExtra("refImUserName", this.getRefImUserName());
            intent.putExtra("username", this.getTargetAtDomain());
            intent.putExtra("conTitle", this.getTitle());
            intent.putExtra("subjectId", this.getSubjectId());
            intent.putExtra("conIcon",this.getIconUrl());
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            context.startActivity(intent);
        } else {
            ChatGroupActivity.goActivity(context, this.getTargetAtDomain(), this.getTitle(),
                    this.getSubjectId(), ChatServerService.getInstance().getCurrentChatServerId(), null, null);
        }
    }
}
