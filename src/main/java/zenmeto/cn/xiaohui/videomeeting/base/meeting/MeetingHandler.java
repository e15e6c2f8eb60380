/*
 * Schedules delayed reconnection checks for a meeting's peer connections and runs them on the main
 * thread, along with a host-state update. Callers post a retry with sendTryReconnectDelay or
 * sendTryReconnectDesktopDelay. Eight seconds later handleMessage looks up the member's
 * PeerConnectionWrapper in MeetingServiceImpl and re-arms the timer while ICE is still CHECKING.
 * If the connection is neither checking nor connected, it queues a new member connection or
 * replaces the desktop-share connection. Messages that fire while the service is not running are
 * dropped.
 */
package zenmeto.cn.xiaohui.videomeeting.base.meeting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;

import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl;
import zenmeto.cn.xiaohui.videomeeting.base.impl.PeerConnectionWrapper;

import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class MeetingHandler extends Handler {
    private MeetingServiceImpl service;
    /**
     * Values for Message.what; MSG_RESERVED is accepted but does nothing.
     */
    public final static int MSG_HOST_STATE = 0;
    public final static int MSG_RESERVED = 1;
    public final static int MSG_TRY_RECONNECT = 2;
    public final static int MSG_TRY_RECONNECT_DESKTOP = 3;

    /**
     * One slot shared by all members. Each connType-2 retry with a non-null object overwrites it,
     * and the garbage collector may clear the soft reference, in which case the retry runs with a
     * null peerObject.
     */
    private SoftReference<Object> reconnectObject; // 重连类型为2时创建连接所用的对象

    public MeetingHandler(MeetingServiceImpl service) {
        // Bound to the main looper, so every reconnect decision runs on the UI thread whichever
        // thread posted the message.
        super(Looper.getMainLooper());
        this.service = service;
    }

    private void reconnectMember(String memberName, int connType, Object peerObject) {
        PeerConnectionWrapper wrapper = service.getMemberPeerConnectionMap().get(memberName);

        // A member with no wrapper in the map is not reconnected, and no further retry is
        // scheduled for it.
        if (wrapper != null) {
            if (wrapper.getConnectState() == PeerConnection.IceConnectionState.CHECKING) {
                sendTryReconnectDelay(memberName, connType, peerObject);
                return;
            }

            // Any state other than CHECKING or CONNECTED leads to the decision below. With neither
            // forcing condition and a mode other than SFU or MESH, the member is not queued.
            if (wrapper.getConnectState() != PeerConnection.IceConnectionState.CONNECTED) {
                String rtcMode = service.getWebRtcMode();
                boolean bCreateConn = false;
                // 直接播放或重连类型为2时总是重建连接
                if (service.isDirectPlaying(memberName) || connType == 2) {
                    bCreateConn = true;
                } else if ("SFU".equalsIgnoreCase(rtcMode)) {
                    bCreateConn = needSfuConnection(memberName);
                } else if ("MESH".equalsIgnoreCase(rtcMode)) {
                    bCreateConn = needMeshConnection(memberName);
                }

                if (bCreateConn) {
                    service.putConnectMemberToQueue(memberName, connType, peerObject);
                }
            }
        }
    }

    private void reconnectDesktopMember(String memberName) {
        PeerConnectionWrapper wrapper = service.getDesktopPeerConnection(memberName);

        if (wrapper != null) {
            if (wrapper.getConnectState() == PeerConnection.IceConnectionState.CHECKING) {
                sendTryReconnectDesktopDelay(memberName);
                return;
            }

            if (wrapper.getConnectState() != PeerConnection.IceConnectionState.CONNECTED) {
                // A fresh wrapper replaces the old one under the same name and keeps its local
                // desktop info; the signalling layer is then told the local desktop share was
                // lost.
                PeerConnectionWrapper cur = new PeerConnectionWrapper(service);
                cur.createPeerConnectionForDesktopLocalShared(memberName);
                cur.setLocalDesktopInfo(wrapper.getLocalDesktopInfo());
                service.putDesktopPeerConnection(memberName, cur);

                service.getSignalImpl().sendDesktopLocalLost(memberName);
            }
        }
    }

    private boolean needMeshConnection(String memberName) {
        boolean bCreate = false;
        bCreate = service.needCreateConnectionToUserNameOnMESH(memberName);
        return bCreate;
    }

    private boolean needSfuConnection(String sfuId) {
        boolean bNeed = false;
        JSONObject memberInfo = null;
        // For the id "janus" the track flags come from getMyselfMemberInfo instead of a member
        // lookup. optBoolean counts a missing flag as false, so a member with neither flag, or
        // with no info at all, is not reconnected.
        if ("janus".equalsIgnoreCase(sfuId)) {
            memberInfo = service.getMyselfMemberInfo();
        } else {
            memberInfo = service.getMemberInfo(sfuId);
        }
        if (memberInfo != null) {
            boolean audFlag = memberInfo.optBoolean("audioTrackFlag");
            boolean vidFlag = memberInfo.optBoolean("videoTrackFlag");

            // 有音频或视频轨道时才需要连接sfu
            if (audFlag != false || vidFlag != false) {
                bNeed = true;
            }
        }
        return bNeed;
    }

    private void updateHostState(int state) {
        if (service.isHost()) {
            service.getMeetingOperatorImpl().setState(state, null);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);

        // Pending messages stay queued when the service stops running; they simply do nothing when
        // they fire.
        if (!(service.isServiceRunning())) {
            return;
        }

        switch (msg.what) {
            case MeetingHandler.MSG_HOST_STATE:
                // Passes state 2 to setState, and only when this client is the host.
                updateHostState(2);
                break;
            case MeetingHandler.MSG_TRY_RECONNECT:
                String memberName = (String) msg.obj;
                Object peerObject = null;
                // arg1 carries connType; the stored peer object is recovered only for type 2.
                if (msg.arg1 == 2 && reconnectObject != null) {
                    peerObject = reconnectObject.get();
                }
                reconnectMember(memberName, msg.arg1, peerObject);
                break;
            case MeetingHandler.MSG_TRY_RECONNECT_DESKTOP:
                reconnectDesktopMember((String) msg.obj);
                break;
            case MeetingHandler.MSG_RESERVED:
            default:
                break;
        }
    }

    public void removeTryReconnectDelay(String remoteName) {
        removeMessages(MeetingHandler.MSG_TRY_RECONNECT, remoteName);
    }

    public void removeTryReconnectDesktopDelay(String remoteName) {
        removeMessages(MeetingHandler.MSG_TRY_RECONNECT_DESKTOP, remoteName);
    }

    public void sendTryReconnectDelay(String memberName, int connType, Object peerObject) {
        // Any pending retry for this member is dropped first, so repeated calls leave a single
        // retry whose 8000 ms delay counts from the latest call.
        removeTryReconnectDelay(memberName);

        if (connType == 2 && peerObject != null) {
            reconnectObject = new SoftReference<>(peerObject);
        }

        Message msg = Message.obtain();
        msg.what = MeetingHandler.MSG_TRY_RECONNECT;
        msg.obj = memberName;
        msg.arg1 = connType;
        sendMessageDelayed(msg, 8000);
    }

    public void sendTryReconnectDesktopDelay(String remoteName) {
        removeTryReconnectDesktopDelay(remoteName);

        Message msg = Message.obtain();
        msg.what = MeetingHandler.MSG_TRY_RECONNECT_DESKTOP;
        msg.obj = remoteName;
        sendMessageDelayed(msg, 8000);
    }
}
