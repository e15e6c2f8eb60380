/*
 * Handles Smack events about the local user's own standing in a room. Most callbacks only log at
 * verbose level. roomDestroyed marks the group as dissolved in local storage and then sends an
 * in-process broadcast carrying the room address to registered local receivers.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;

public class XMPPUserStatusListener implements UserStatusListener {
    /**
     * Full class name, used as the log tag.
     */
    private String logTag = XMPPUserStatusListener.class.getName();

    @Override
    public void adminGranted() {
        LogUtils.v(logTag,"adminGranted");
    }

    @Override
    public void adminRevoked() {
        LogUtils.v(logTag,"adminRevoked");

    }

    @Override
    public void banned(Jid actor, String reason) {
        LogUtils.v(logTag,"you are banned by " + actor + " reason:" + reason);

    }

    @Override
    public void kicked(Jid actor, String reason) {
        // Being kicked is only logged here. The stored kicked status is written by
        // XMPPParticipantStatusListener.kicked when the nickname matches.
        LogUtils.v(logTag,"you are kicked by " + actor + " reason:" + reason);

    }

    @Override
    public void membershipGranted() {
        LogUtils.v(logTag,"membershipGranted");

    }

    @Override
    public void membershipRevoked() {
        LogUtils.v(logTag,"membershipRevoked");
    }

    @Override
    public void moderatorGranted() {
        LogUtils.v(logTag,"moderatorGranted");

    }

    @Override
    public void moderatorRevoked() {
        LogUtils.v(logTag,"moderatorRevoked");

    }

    @Override
    public void ownershipGranted() {
        LogUtils.v(logTag,"ownershipGranted");
    }

    @Override
    public void ownershipRevoked() {
        LogUtils.v(logTag,"ownershipRevoked");

    }

    @Override
    public void roomDestroyed(MultiUserChat alternateMUC, String reason) {
        LogUtils.v(logTag,alternateMUC + " room is destroyed, reason:" + reason);
        // The room is read from alternateMUC as Smack passes it, and its bare localpart@domain
        // becomes the key for both storage and the broadcast.
        EntityBareJid room = alternateMUC.getRoom();
        String mucName = room.getLocalpart()+"@"+room.getDomain();
        String userName = UserService.getInstance().getCurrentUser().getImUser();
        // 2：群组已解散
        IMChatDataDao.getInstance().updateGroupStatus(mucName, 2,userName);
        // Storage is updated before the broadcast, so a receiver that re-reads the group already
        // sees status 2.
        XiaohuiApp app = XiaohuiApp.getApp();
        Intent intent = new Intent();
        intent.putExtra("roomAtDomain",mucName);
        // Receivers registered with LocalBroadcastManager for this action get the room address in
        // the roomAtDomain extra.
        intent.setAction("zenmeto.xiaohui.group.statechange");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);


    }

    @Override
    public void voiceGranted() {
        LogUtils.v(logTag,"voiceGranted");

    }

    @Override
    public void voiceRevoked() {
        LogUtils.v(logTag,"voiceRevoked");

    }
}
