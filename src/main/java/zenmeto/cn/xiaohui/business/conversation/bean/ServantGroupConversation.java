/*
 * Group conversation entry with a do-not-disturb flag parsed from the chat room's settings string.
 * equals requires base equality plus the same at-me state, message status, unread count and
 * do-not-disturb flag. Tapping the entry opens ChatGroupActivity for the room.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class ServantGroupConversation extends AbstractGroupConversation {
    /**
     * False until setNoDisturb finds the setting map.
     */
    private boolean noDisturb;

    @Override
    public boolean isNoDisturb() {
        return noDisturb;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Both the type check and super.equals must pass. Otherwise the result is false, with no
        // fallback.
        if (obj instanceof ServantGroupConversation && super.equals(obj)) {
            ServantGroupConversation servantGroupConversation = (ServantGroupConversation) obj;
            AbstractIMMessage imMessage = getImMessage();
            AbstractIMMessage other = servantGroupConversation.getImMessage();
            return isSomeOneAtMeTheSame(this,servantGroupConversation)
                    && isStatusTheSame(imMessage, other)
                    && isUnReadCounntTheSame(this,servantGroupConversation)
                    && isNoDisturb() == servantGroupConversation.isNoDisturb();
        }
        return false;
    }

    /**
     * Reads key "1" from the parsed setting map. If the map is null, the flag keeps its previous
     * value. If the key is missing or not true, the flag becomes false.
     */
    public void setNoDisturb(@NonNull ChatRoomEntity chatRoomEntity) {
        String setting = chatRoomEntity.getSetting();
        Map<String, Object> map = StringUtils.getMap(setting);
        if (map != null) {
            Boolean aBoolean = StringUtils.getBoolean(map, "1");
            this.noDisturb = Boolean.TRUE.equals(aBoolean);
        }
    }

    @Override
    public void startChatActivity(Context context) {
        // The subject id is converted to a Long, and the server id comes from the current user.
        // The last two arguments are passed as null.
        ChatGroupActivity.goActivity(context, getTargetAtDomain(), getTitle(), Long.valueOf(getSubjectId()), UserService.getInstance().getCurrentUser().getChatServerId(), null, null);
    }

}
