/*
 * Builds and holds the RTCConfiguration that BasePeerConnectionManager.initPeerConnection reads,
 * taken from the iceServers array of a JSON message, along with a mode string. setIceServersInfo
 * builds the configuration only once. release clears all three fields so a later call can build it
 * again.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.webrtc;

import android.text.TextUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class RtcConfig {
    private String webRtcMode = null;
    private JSONArray iceServersJson = null;
    private PeerConnection.RTCConfiguration rtcConfiguration = null;

    public PeerConnection.RTCConfiguration getRTCConfiguration() {
        return rtcConfiguration;
    }

    public String getWebRtcMode() {
        return webRtcMode;
    }

    public void release() {
        iceServersJson = null;
        rtcConfiguration = null;
        webRtcMode = null;
    }

    /**
     * Does nothing if data lacks iceServers or a configuration already exists. An iceServers value
     * that is empty or not an array still yields a configuration with no servers.
     */
    public void setIceServersInfo(JSONObject data) {
        if (data.has("iceServers")) {
            if (rtcConfiguration == null) {
                iceServersJson = data.optJSONArray("iceServers");

                // 构造 RTCConfiguration
                LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
                if (iceServersJson != null && iceServersJson.length() > 0) {
                    int num = iceServersJson.length();
                    for (int i = 0; i < num; i++) {
                        // Entries that are not JSON objects are skipped.
                        JSONObject iceServerJson = iceServersJson.optJSONObject(i);
                        if (iceServerJson != null) {
                            // Missing keys come back from optString empty, and TextUtils.isEmpty
                            // treats that as absent, so only a credential or username that is
                            // present is set.
                            String urls = iceServerJson.optString("urls");
                            String credential = iceServerJson.optString("credential");
                            String username = iceServerJson.optString("username");

                            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(urls);
                            if (!TextUtils.isEmpty(credential)) builder = builder.setPassword(credential);
                            if (!TextUtils.isEmpty(username)) builder = builder.setUsername(username);
                            iceServers.add(builder.createIceServer());
                        }
                    }
                }
                rtcConfiguration = new PeerConnection.RTCConfiguration(iceServers);

                // Only UDP candidates are gathered, and gathering goes on after the first pass so
                // new network paths can be offered during the call.
                rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                // rtcConfiguration.enableDtlsSrtp = Boolean.TRUE; (field gone in the WebRTC 124 AAR, where DTLS-SRTP is always on)
                rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE; // 强制音视频复用
                // MAXBUNDLE with RTCP mux required carries audio, video and RTCP on one transport.
                // ALL transport types and networks allow every candidate kind on any interface.
                rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                rtcConfiguration.iceTransportsType = PeerConnection.IceTransportsType.ALL;
                rtcConfiguration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;
            }
        }
    }

    /**
     * Stores the mode as given; within this class, only getWebRtcMode reads it.
     */
    public void setmWebRtcMode(String mode) {
        webRtcMode = mode;
    }
}
