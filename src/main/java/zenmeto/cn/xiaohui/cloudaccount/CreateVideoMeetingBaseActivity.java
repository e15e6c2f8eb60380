/*
 * Holds the invite selection shared with the create-meeting screen: contacts in selectedContacts
 * and groups in selectedGroups. Its helpers pass these lists to VideoMeetingDispatcherUtils to
 * build the id strings sent to the server, to message the invitees once a meeting exists, and to
 * take the domain from a user@domain id.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;

public class CreateVideoMeetingBaseActivity extends BaseNeedLoginBizActivity {
    /**
     * Both lists start empty and may be replaced whole by a subclass, as onActivityResult does.
     */
    protected List<Conversation> selectedContacts = new ArrayList<>();
    protected List<AbstractGroupConversation> selectedGroups = new ArrayList<>();
    protected String buildFriendIds(List<Conversation> conversations) {
        return VideoMeetingDispatcherUtils.appendDomainParam(conversations);
    }
    protected String buildGroupIds(List<AbstractGroupConversation> conversations) {
       return VideoMeetingDispatcherUtils.appendGroupIds(conversations);
    }
    protected void sendMeetingMessages(List<Conversation> conversations, List<AbstractGroupConversation> groupConversations, String zjVideoMeetingId, String isPlatVideoMeetingId, String subject, long start, long end, String groupNickName) {
        VideoMeetingDispatcherUtils.sendMsgToCouple(getApplicationContext(), conversations, groupConversations, zjVideoMeetingId, isPlatVideoMeetingId, subject, start, end,groupNickName);
    }
    protected String extractDomain(String imUserAtDomain) {
        return VideoMeetingDispatcherUtils.subStringDomain(imUserAtDomain);
    }
}
