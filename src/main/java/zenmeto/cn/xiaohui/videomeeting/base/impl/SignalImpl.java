/*
 * Builds the JSON signalling messages for peer-to-peer calls and desktop sharing, and sends them
 * through the meeting service's web socket. Every message has a "type", "from" set to the local
 * user name and "to" set to the peer, and most add a "data" object. Offers, answers and member ICE
 * candidates carry the peer's transaction from the meeting service, while the desktop messages do
 * not. Each builder funnels through send, which logs the message and returns whether
 * sendToWebSocket accepted it. JSON errors are logged, and the boolean-returning builders then
 * report false.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.content.Context;

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignalImpl implements IDispose {

	public static final String MEETING_LOG_TAG = "xhmeeting";
	/**
	 * Source of the local user name, per-peer transactions, peer connections and the web socket
	 * used by every message.
	 */
	private MeetingServiceImpl meetingService;
	private Context context;

	public SignalImpl(MeetingServiceImpl meetingService) {
		super();
		this.meetingService = meetingService;
		context = meetingService.getContext();
	}

	private String buildDesktopMessageId(String id) {
		// The id plus the current millisecond clock gives a per-request tag. For example, id "42"
		// at 1000 ms yields "DESKTOP_42_1000". The result message later echoes this tag back.
		return "DESKTOP_" + id + "_" + System.currentTimeMillis();
	}

	@Override
	public void dispose() {
	}

	public void createOffer(final String to) {
		// Without a peer connection registered for this member, the offer is skipped and only a
		// debug line is logged.
		PeerConnectionWrapper peerConnection = meetingService.getMemberPeerConnection(to);
		if (peerConnection == null) {
			MeetingLog.d(MEETING_LOG_TAG, "peerConnection == null; to=" + to);
			return;
		}
		peerConnection.createOffer(to);
	}

	public boolean send(JSONObject message) {

		// The message's "type" is read with optString, so a message without one is still logged
		// and sent.
		MeetingLog.printMessageToLog(message.optString("type"), message, true);
		return meetingService.sendToWebSocket(message.toString());
	}

	public void sendAnswer(String to, SessionDescription sdp) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "answer");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject sdpJsonObj = new JSONObject();
			// canonicalForm gives the lowercase WebRTC type name, such as "answer", alongside the
			// raw SDP text.
			sdpJsonObj.put("type", sdp.type.canonicalForm());
			sdpJsonObj.put("sdp", sdp.description);

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("answer", sdpJsonObj);
			// The answer reuses the transaction the meeting service holds for this peer, tying it
			// to the matching offer.
			dataJsonObj.put("transaction", meetingService.getTransaction(to));

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendConnect(String to) {

		JSONObject message = new JSONObject();
		try {
			// Carries no data object, only type, sender and recipient. rtcInit and rtcInit2 follow
			// the same shape.
			message.put("type", "connect");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendControl(String to, String audioTrackFlag, String videoTrackFlag) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "control");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("audioTrackFlag", audioTrackFlag);
			dataJsonObj.put("videoTrackFlag", videoTrackFlag);

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendControlSignalAndUpdateMeetingState(String to, String audioTrackFlag, String videoTrackFlag) {
		// 发送控制信号
		sendControl(to, audioTrackFlag, videoTrackFlag);
	}

	public boolean sendDesktopGrantPrivilege(String to, String id, boolean obtain) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "desktopGrantPrivilege");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject data = new JSONObject();
			data.put("id", id);
			// "host" carries the obtain flag, and "messageId" is freshly built, so two requests
			// for the same id get different tags.
			data.put("host", obtain);
			data.put("messageId", buildDesktopMessageId(id));
			message.put("data", data);

			return send(message);

		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
		return false;
	}

	public boolean sendDesktopGrantPrivilegeResult(String to, String id, String messageId, boolean granted) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "desktopGrantPrivilegeResult");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject data = new JSONObject();
			data.put("id", id);
			data.put("messageId", messageId);
			// messageId should be the one received in the grant request, so the requester can
			// match this result to it.
			data.put("success", granted);
			message.put("data", data);

			return send(message);

		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
		return false;
	}

	public void sendDesktopLocalAnswer(String to, SessionDescription sdp) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "desktopLocalAnswer");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject sdpJsonObj = new JSONObject();
			sdpJsonObj.put("type", sdp.type.canonicalForm());
			sdpJsonObj.put("sdp", sdp.description);

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("answer", sdpJsonObj);

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendDesktopLocalCandidate(String to, IceCandidate iceCandidate) {
		// Candidates are dropped silently when no desktop peer connection exists for this peer.
		if (meetingService.getDesktopPeerConnection(to) == null) {
			return;
		}
		JSONObject message = new JSONObject();
		try {
			message.put("type", "desktopLocalCandidate");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject candidateJsonObj = null;
			// For a null candidate, the JSON object stays null, and putting null removes the key.
			// The data object is then sent without a "candidate" field.
			if (iceCandidate != null) {
				candidateJsonObj = new JSONObject();
				candidateJsonObj.put("candidate", iceCandidate.sdp);
				candidateJsonObj.put("sdpMid", iceCandidate.sdpMid);
				candidateJsonObj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
				candidateJsonObj.put("serverUrl", iceCandidate.serverUrl);
			}

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("candidate", candidateJsonObj);

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendDesktopLocalLost(String to) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "desktopLocalLost");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject dataJsonObj = new JSONObject();
			// The recipient's name is repeated in data as "offerName".
			dataJsonObj.put("offerName", to);

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendIceCandidate(String to, IceCandidate iceCandidate) {
		PeerConnectionWrapper peerConnection = meetingService.getMemberPeerConnection(to);
		String transactionId = meetingService.getTransaction(to);
		// Both a member peer connection and a transaction are required. Without either, no
		// candidate message is sent, so the candidate is lost rather than queued.
		if (peerConnection == null || transactionId == null) {
			return;
		}
		JSONObject message = new JSONObject();
		try {
			message.put("type", "candidate");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject candidateJsonObj = null;
			if (iceCandidate != null) {
				candidateJsonObj = new JSONObject();
				candidateJsonObj.put("candidate", iceCandidate.sdp);
				candidateJsonObj.put("sdpMid", iceCandidate.sdpMid);
				candidateJsonObj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
				candidateJsonObj.put("serverUrl", iceCandidate.serverUrl);
			}

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("candidate", candidateJsonObj);
			dataJsonObj.put("transaction", transactionId);

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendOffer(String to, SessionDescription sdp) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "offer");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject sdpJsonObj = new JSONObject();
			sdpJsonObj.put("type", sdp.type.canonicalForm());
			sdpJsonObj.put("sdp", sdp.description);

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("offer", sdpJsonObj);
			dataJsonObj.put("transaction", meetingService.getTransaction(to));

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendOpen(String to, boolean audioInputOpen, boolean videoInputOpen) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "open");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("audioInputOpen", audioInputOpen);
			dataJsonObj.put("videoInputOpen", videoInputOpen);

			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendReconnect(String to, String flip) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "reconnect");
			message.put("from", meetingService.getUserName());
			message.put("to", to);
			// Unlike the other messages, flip and rtcMeOffer are placed at the top level, not
			// inside data.
			message.put("flip", flip);

			PeerConnectionWrapper peerConnectionWrapper = meetingService.getMemberPeerConnection(to);
			// Defaults to false when there is no peer connection for this member yet.
			boolean rtcMeOffer = false;
			if (peerConnectionWrapper != null) {
				rtcMeOffer = peerConnectionWrapper.getRtcMeOffer();
			}
			message.put("rtcMeOffer", rtcMeOffer);

			JSONObject dataJsonObj = new JSONObject();
			// A reconnect always announces both audio and video input as open, regardless of the
			// local device state.
			dataJsonObj.put("audioInputOpen", true); // audioInputOpen
			dataJsonObj.put("videoInputOpen", true); // videoInputOpen
			message.put("data", dataJsonObj);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public boolean sendRecontrol(String to, String audioTrackFlag, String videoTrackFlag) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "recontrol");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("audioTrackFlag", audioTrackFlag);
			dataJsonObj.put("videoTrackFlag", videoTrackFlag);
			message.put("data", dataJsonObj);

			// Same payload as sendControl under type "recontrol", but it reports whether sending
			// succeeded.
			return send(message);

		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
		return false;
	}

	public void sendRtcInit(String to) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "rtcInit");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public void sendRtcInit2(String to) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "rtcInit2");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			send(message);
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	public boolean sendVideoProgress(String to, String windowId, int action, boolean play, double currentTime) {

		JSONObject message = new JSONObject();
		try {
			message.put("type", "videoEvent");
			message.put("from", meetingService.getUserName());
			message.put("to", to);

			JSONObject data = new JSONObject();
			data.put("id", windowId);
			data.put("action", action);
			data.put("playState", play);
			data.put("currentTime", currentTime);
			// Playback rate is always sent as 1.0. The video position goes as the currentTime
			// double, with action and playState passed through unchanged.
			data.put("playbackRate", 1.0);
			message.put("data", data);

			return send(message);

		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
		return false;
	}
}
