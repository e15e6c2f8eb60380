/*
 * Joins multi-user chat rooms to pull recent history, allowing at most one join per room key at a
 * time through a synchronized map. A join asks for history since the last receive time or for the
 * last minute, and waits up to a fixed timeout. After a no-response failure it forces a leave and
 * tries once more with the same settings, and a successful join attaches shared static participant
 * and user status listeners. Two helpers cover leaving: one sends an unavailable presence for a
 * nickname the room object may not hold, and the other marks every joined room of a manager as
 * left.
 */
package zenmeto.cn.xiaohui.im.smack;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

public class JoinRoomProcessor {

    private static String logTag = "JoinRoomProcessor";

    /**
     * Passed to timeoutAfter, so each join attempt waits up to 15 seconds.
     */
    public static final long timeoutMillis = 15000;

    /**
     * History window, in seconds, used when no last receive time is known.
     */
    private static final int historySeconds = 60;

    /**
     * joinRoomToFetch attaches these mutable fields. The final constants copy the references when
     * the class initialises, so reassigning a field leaves the matching constant pointing at the
     * earlier listener.
     */
    public static XMPPParticipantStatusListener participantStatusListener = new XMPPParticipantStatusListener();
    public static XMPPUserStatusListener userStatusListener = new XMPPUserStatusListener();
    public static final XMPPParticipantStatusListener PARTICIPANT_STATUS_LISTENER = participantStatusListener;
    public static final XMPPUserStatusListener USER_STATUS_LISTENER = userStatusListener;

    // rooms with a join currently in progress
    private static final Map<String, Boolean> joiningRooms = new HashMap<>();

    /**
     * A call for a room key that is already being joined returns at once without waiting. The key
     * is removed in finally, so a failed attempt does not block later ones. The key is
     * roomAtDomain, not the room of the MultiUserChat passed in, so the guard only works if
     * callers pass the same string for the same room.
     */
    public static void joinRoomToFetch(String userName, MultiUserChat multiUserChat, long lastReceiveTime, String roomAtDomain) {
        synchronized (joiningRooms) {
            if (joiningRooms.get(roomAtDomain) != null) {
                LogUtils.i(logTag, "there is already presence joining this room, ignore this request");
                return;
            }
            joiningRooms.put(roomAtDomain, true);
        }
        MucEnterConfiguration mucEnterConfiguration = null;
        try {
            final MucEnterConfiguration.Builder builder = multiUserChat.getEnterConfigurationBuilder(Resourcepart.from(userName));
            // lastReceiveTime is read as epoch milliseconds; zero or a negative value falls back
            // to the last 60 seconds of history.
            if (lastReceiveTime > 0) {
                builder.requestHistorySince(new Date(lastReceiveTime));
            } else {
                builder.requestHistorySince(historySeconds);
            }

            builder.timeoutAfter(timeoutMillis);
            mucEnterConfiguration = builder.build();
            multiUserChat.join(mucEnterConfiguration);
            LogUtils.i(logTag, "joined room " + multiUserChat.getRoom() + " successfully");
            // Listeners are attached only after join returns, so a failed join adds none.
            multiUserChat.addParticipantStatusListener(JoinRoomProcessor.participantStatusListener);
            multiUserChat.addUserStatusListener(JoinRoomProcessor.userStatusListener);
        } catch (SmackException.NoResponseException e1) {
            LogUtils.e(logTag, e1.getMessage(), e1);
            try {
                LogUtils.e(logTag, "headline join timeout and force leave to join again:"+roomAtDomain);
                forceLeave(multiUserChat, Resourcepart.from(userName));
                multiUserChat.join(mucEnterConfiguration);
                LogUtils.i(logTag, "joined room " + multiUserChat.getRoom() + " successfully");
                multiUserChat.addParticipantStatusListener(JoinRoomProcessor.participantStatusListener);
                multiUserChat.addUserStatusListener(JoinRoomProcessor.userStatusListener);
            } catch (XmppStringprepException | InterruptedException | SmackException.NoResponseException | SmackException.NotConnectedException | XMPPException.XMPPErrorException | MultiUserChatException.NotAMucServiceException e2) {
                LogUtils.e(logTag, "join retry failed for room " + roomAtDomain + ": " + e2.getMessage(), e2);
            }
        } catch (XmppStringprepException | InterruptedException | XMPPException | SmackException e) {
            LogUtils.e(logTag, e.getMessage(), e);
        } finally {
            synchronized (joiningRooms) {
                joiningRooms.remove(roomAtDomain);
            }
        }
    }

    /** Smack 4.3.4 has no forceLeave(nick): leave() marks the room left and the unavailable presence goes to room/nick. */
    public static void forceLeave(MultiUserChat muc, Resourcepart nick) throws SmackException.NotConnectedException, InterruptedException {
        // The comparison is made before leave() runs. When the nickname being dropped differs from
        // the room's own, leave() addresses a different occupant, so an unavailable presence is
        // also sent explicitly to room/nick; a send failure is thrown to the caller.
        boolean sent = nick.equals(muc.getNickname());
        muc.leave();
        if (!sent) {
            Presence presence = new Presence(Presence.Type.unavailable);
            presence.setTo(JidCreate.entityFullFrom(muc.getRoom(), nick));
            muc.getXmppConnection().sendStanza(presence);
        }
    }

    /** Smack 4.3.4 has no markLeaveAllJoinedRooms(): leave() marks each room left, the closed connection refuses the presence. */
    public static void markLeaveAllJoinedRooms(MultiUserChatManager manager) {
        // Iterates over a copy because leaving changes the manager's joined-room set during the
        // loop.
        for (EntityBareJid room : new ArrayList<>(manager.getJoinedRooms())) {
            try {
                manager.getMultiUserChat(room).leave();
            } catch (SmackException.NotConnectedException | InterruptedException e) {
                LogUtils.i(logTag, "room marked as left: " + room);
            }
        }
    }

}
