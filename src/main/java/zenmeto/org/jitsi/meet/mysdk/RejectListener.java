package zenmeto.org.jitsi.meet.mysdk;

import zenmeto.com.xhbizlib.model.call.CallExtra;

/**
 * 拒绝通话接口回调
 */
public interface RejectListener {
    /**
     * Receives the call's extra data and the user id as a string.
     */
    void callback(CallExtra extra, String strUserId);

    /**
     * Rejects a call from another domain; the caller's server id, room id and both users are needed there.
     */
    void rejectAcrossDomainCall(long senderChatServerId, boolean isAudio, String roomId, String currentImUserName, String targetUserName);
}
