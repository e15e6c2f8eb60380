package zenmeto.cn.xiaohui.im.groupchat.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;

public class ConversationHelper {
    private final List<Conversation> conversations;
    private final String roomTargets;
    private String targetUserNames;
    private String targetRoomIds;
    private String trueNames;

    public ConversationHelper(@NonNull List<Conversation> conversations, @Nullable String roomTargets) {
        this.conversations = conversations;
        this.roomTargets = roomTargets;
        // All three joined strings are built once, here. Later changes to the list or to
        // roomTargets are not reflected.
        fillTargets();
    }

    /**
     * 汇总目标用户名、群id和名称，跳过已在roomTargets中的目标
     */
    private void fillTargets() {
        List<String> targetList = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Conversation conversation : conversations) {
            String targetUserName = VideoMeetingDispatcherUtils.subStringDomain(conversation.getTargetAtDomain());
            // This is a substring test on the whole roomTargets string. A target is skipped if its
            // name appears anywhere in it.
            if(!TextUtils.isEmpty(this.roomTargets)&&this.roomTargets.contains(targetUserName))
                continue;
            targetList.add(targetUserName);

            // Only group conversations add a room id, so ids can be shorter than targetList.
            // Positions in the two joined strings do not line up.
            if(conversation instanceof AbstractGroupConversation){
                AbstractGroupConversation groupConversation = (AbstractGroupConversation)conversation;
                ids.add(String.valueOf(groupConversation.imRoomId));
            }
            // An empty title falls back to the target's nickname, so names keeps one entry per
            // kept conversation.
            if(TextUtils.isEmpty(conversation.getTitle())){
                names.add(conversation.getTargetNickName());
            }else {
                names.add(conversation.getTitle());
            }

        }
        this.targetUserNames = StringUtils.join(",", targetList);
        this.targetRoomIds = StringUtils.join(",", ids);
        // Display names are joined with "、"; user names and room ids are joined with ",".
        this.trueNames = StringUtils.join("、", names);
    }

    public String getTargetRoomIds() {
        return targetRoomIds;
    }

    public String getTargetUserNames() {
        return targetUserNames;
    }

    public String getTrueNames() {
        return trueNames;
    }
}
