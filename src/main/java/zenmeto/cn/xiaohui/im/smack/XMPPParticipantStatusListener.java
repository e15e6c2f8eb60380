/*
 * Handles Smack room events for any occupant by logging the occupant's full JID and the event name
 * at verbose level. The kicked handler is the one path into storage. It rebuilds the room address
 * from the occupant JID and compares the occupant's nickname with the current user's IM name from
 * UserService before calling IMChatDataDao.updateGroupStatus.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;

import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * Smack room participant callbacks. Only kicked changes stored state, and only when the local user
 * is the one kicked; every other callback only logs.
 */
public class XMPPParticipantStatusListener implements ParticipantStatusListener {
    /**
     * Full class name, used as the tag of every log line here.
     */
    private String logTag = XMPPParticipantStatusListener.class.getName();

    /**
     * this is called if you granted admin role to somebody...
     */
    @Override
    public void adminGranted(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " adminGranted");

    }

    /**
     * this is called if admin role was revoked
     */
    @Override
    public void adminRevoked(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " adminRevoked");

    }

    /**
     * you or somebody else were banned
     */
    @Override
    public void banned(EntityFullJid participant, Jid actor, String reason) {
        LogUtils.v(logTag,participant + " banned by " + actor);

    }

    @Override
    public void joined(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " joined");


    }

    /**
     * you or somebody else were kicked
     */
    @Override
    public void kicked(EntityFullJid participant, Jid actor, String reason) {
        LogUtils.v(logTag, participant + " kicked by " + actor);
        // An occupant JID has the form room@service/nick, so localpart@domain gives the room's
        // bare address. For example, room1@conf/u1 gives room1@conf.
        String roomAtDomain = participant.getLocalpart().toString() + "@" + participant.getDomain();
        // The local user's IM name is looked up when the event is handled, so it reflects whoever
        // is logged in at that moment.
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        // 3：被踢出群组
        if (imUser.equals(participant.getResourcepart().toString())) {
            // Matching uses the occupant's nickname, so this needs the local user to have joined
            // the room with imUser as the nickname. In the example above, imUser u1 triggers the
            // update for room1@conf.
            IMChatDataDao.getInstance().updateGroupStatus(roomAtDomain, 3, imUser);
        }

    }

    @Override
    public void left(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " left");

    }

    @Override
    public void membershipGranted(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " membershipGranted");


    }

    @Override
    public void membershipRevoked(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " membershipRevoked");

    }

    @Override
    public void moderatorGranted(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " moderatorGranted");


    }

    @Override
    public void moderatorRevoked(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " moderatorRevoked");

    }

    @Override
    public void nicknameChanged(EntityFullJid participant, Resourcepart newNickname) {
        LogUtils.v(logTag, participant + " nicknameChanged newNickname:"+newNickname);

    }

    @Override
    public void ownershipGranted(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " ownershipGranted");


    }

    @Override
    public void ownershipRevoked(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " ownershipRevoked");


    }

    @Override
    public void voiceGranted(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " voiceGranted");

    }

    @Override
    public void voiceRevoked(EntityFullJid participant) {
        LogUtils.v(logTag,participant + " voiceRevoked");

    }
}
