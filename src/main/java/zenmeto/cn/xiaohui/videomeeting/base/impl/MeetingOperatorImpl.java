/*
 * Carries out meeting actions for the UI on top of one shared MeetingServiceImpl, which supplies
 * the base URL, the key and user name, common headers and form fields, media capture and
 * signalling. Most methods build an endpoint URL from the service's web API base, add
 * request-specific fields to the common form body and hand everything to NetworkManager along with
 * the caller's callback. Login runs as a chain: it stores the key and user name, fetches meeting
 * info with up to four attempts, then fetches ICE servers (falling back to a built-in list) and
 * finally opens the websocket. Leave, reset and host changes first shut down an active screen
 * share and continue whatever that shutdown reports. Audio and video flags for a member are
 * applied to local capture when the target is the own user, and sent through signalling otherwise.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.net.Uri;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator;
import zenmeto.cn.xiaohui.videomeeting.base.manager.NetworkManager;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetingOperatorImpl implements IMeetingOperator, IDispose {
	public static final String TAG = "xhmeeting";
	private MeetingServiceImpl meetingService;
	/**
	 * Attempts left for the meeting-info request. Login resets it to 4 and each failed attempt
	 * decrements it, so four failures in a row bring it to 0 and end the retries.
	 */
	private int retryCount = 4; //meeting info fetch retry count
	public MeetingOperatorImpl(MeetingServiceImpl meetingService)
	{
		this.meetingService = meetingService;
	}

	/**
	 * Leave sequence used by leave(). It sends "leave" over the websocket, waits 150 ms and then
	 * closes the service, which receives the caller's callback. The pause means the close does not
	 * follow the leave message immediately; if the sleep is interrupted this is only logged and
	 * the close still runs.
	 */
	private void sendLeaveAndClose(ICallback<String> callback){
		this.meetingService.sendToWebSocket("leave");
		MeetingLog.i(TAG, "type=leave");

		try {
			Thread.sleep(150);
		} catch (Exception e) {
			Log.e("--->", e.toString());
		}
		this.meetingService.close(callback);
	}

	/**
	 * Reset sequence used by reset(). It sends "leave", resets the service and reports success
	 * with code 0 at once. Unlike sendLeaveAndClose there is no pause, and the service is not
	 * closed.
	 */
	private void leaveAndReset(ICallback<String> callback){
		this.meetingService.sendToWebSocket("leave");
		this.meetingService.reset();
		if(null != callback){callback.onSuccess(0, "reset sucessful.", null);}
	}

	/**
	 * 使用本地默认的ICE服务器列表作为后备
	 */
	private void useDefaultIceServers() {
		// Fallback for the error path of fetchIceServers. It parses a fixed JSON literal into the
		// ICE configuration and then opens the websocket, so login still reaches the signalling
		// connection when the ICE request fails. If parsing throws, a log entry is the only result
		// and the websocket is not opened.
		try {
			// 硬编码的ICE服务器配置作为后备
			String backupIceInfo = "{\n  \"iceServers\": [\n    {\n      \"urls\": \"stun:203.0.113.10:3478\"\n    },\n    {\n      \"urls\": \"turn:203.0.113.10:3478\",\n      \"credential\": \"<TURN_CREDENTIAL>\",\n      \"username\": \"<TURN_USERNAME>\"\n    }\n  ]\n}";
			JSONObject iceInfo = new JSONObject(backupIceInfo);
			this.meetingService.setIceServersInfo(iceInfo);
			this.meetingService.openWebSocketConnect();
		} catch (JSONException e) {
			MeetingLog.e(TAG, e);
		}
	}

	/**
	 * Second step of the login chain, started only once the meeting info has been stored. A
	 * success with code 0 is parsed and stored as the ICE configuration before the websocket
	 * opens, so connection setup sees it. A request error switches to the built-in list. A success
	 * with a nonzero code or a null body opens nothing.
	 */
	private void fetchIceServers(){
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/info/ice-servers";
		ICallback<String> iceServerCallback = new ICallback<String>() {
			@Override
			public void onError(int errCode, String errMessage) {
				// 获取ICE服务器失败时使用默认服务器作为后备
				useDefaultIceServers();
				MeetingLog.d(TAG, "onError called.errCode=" + errCode + ";errMessage=" + errMessage);
			}

			@Override
			public void onSuccess(int errCode, String errMessage, String result) {
				if(errCode == 0 && result != null){
					try {
						MeetingLog.i(TAG, "IceServersInfo Size=" + result.length());
						JSONObject iceServerInfo = new JSONObject(result);
						MeetingOperatorImpl.this.meetingService.setIceServersInfo(iceServerInfo);
						//open websocket
						MeetingOperatorImpl.this.meetingService.openWebSocketConnect();
					} catch (JSONException e) {
						MeetingLog.e(TAG, e);
					}
				}
			}
		};
		// The ICE request sends only the common headers and form body; it adds nothing
		// request-specific.
		Map<String, String> headers = this.meetingService.getCommonHeader();
		Map<String, String> formBody = this.meetingService.getCommonFormBody();
		NetworkManager.postForm(requestPath, headers, formBody, iceServerCallback);
	}

	/**
	 * First step of the login chain. Each error decrements the shared retryCount and, while the
	 * count stays above 0, sleeps 500 ms and issues the same request again. Starting from 4,
	 * failures leave 3, 2 and 1 (a retry each time) and then 0, so the fourth failure goes to
	 * infoCallback.onError. On success the info is stored in the service before infoCallback sees
	 * it, and only after that are ICE servers fetched.
	 */
	private void fetchMeetingInfo(final ICallback<JSONObject> infoCallback){
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/get";
		final ICallback<String> callback = new ICallback<String>() {
			@Override
			public void onError(int errCode, String errMessage) {
				retryCount--;
				if(retryCount > 0){
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						MeetingLog.e(TAG,e);
					}
					fetchMeetingInfo(infoCallback);
				}else {
					if(null != infoCallback){
						infoCallback.onError(errCode, errMessage);
					}
				}
				MeetingLog.d(TAG, "onError called.errCode=" + errCode + ";errMessage=" + errMessage);
			}
			@Override
			public void onSuccess(int errCode, String errMessage, String result) {
				if(errCode == 0 && result != null){
					try {
						JSONObject meetingInfo = new JSONObject(result);
						MeetingOperatorImpl.this.meetingService.setmMeetingInfo(meetingInfo);
						if(null != infoCallback){
							infoCallback.onSuccess(errCode, errMessage, meetingInfo);
						}
						// This is the only place the ICE fetch starts, so in this chain the
						// websocket opens only after meeting info has been parsed successfully.
						fetchIceServers();
					} catch (JSONException e) {
						MeetingLog.e(TAG, e);
					}
				}
			}
		};
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}


	/**
	 * Posts a host change for one member, with the target in whoUserName and the flag as the text
	 * "true" or "false". It is called either directly or after setSomeoneForHost has closed the
	 * screen share.
	 */
	private void sendSetHost(final String userName, final boolean isHost, final ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/sethost";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("whoUserName",userName);
		formBody.put("host",String.valueOf(isHost));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void bindMemberVideoStream(String userName, ViewGroup viewGroup) {
		this.meetingService.setMemberVideoRenderView(userName,viewGroup);
	}

	@Override
	public void cancelMeeting(ICallback<String> callback) {
		// Request shape shared by most methods below: an endpoint path on the service's web API
		// base, the service's common headers and form body, and the caller's callback passed
		// straight to NetworkManager, which reports the outcome.
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/cancel";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void closeMeeting(ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/close";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void closeWhiteboard(String whiteboardInstanceId, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/whiteboard/close";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		// The whiteboard is identified by instanceId, which is added on top of the common form
		// fields.
		formBody.put("instanceId",whiteboardInstanceId);
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public boolean getCameraState() {
		// Reads the meeting info cached during login. optBoolean returns false when disableCamera
		// is absent or not a boolean, and null info (before login has stored it) also gives false.
		JSONObject meetingInfo = this.meetingService.getMeetingInfo();
		if(null != meetingInfo){
			return meetingInfo.optBoolean("disableCamera");
		}
		return false;
	}

	@Override
	public void getChatHistory(ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/discuss/list";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		// Unlike most requests, this one sends a JSON body built here instead of the common form
		// body, with size fixed at 20. A JSONException is only logged, and whatever fields were
		// already put are still posted.
		JSONObject formData = new JSONObject();
		try {
			formData.put("key", this.meetingService.getKey());
			formData.put("userName", this.meetingService.getUserName());
			formData.put("size", 20);
		} catch (JSONException e) {
			MeetingLog.e(TAG, e);
		}
		NetworkManager.postJson(requestPath, headers, formData, callback);
	}

	@Override
	public void getExitMeetingAlertSetting(final ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/get_meeting_setting";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void getMeetingConfig(ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/webrtc/config/get";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		// This is the only request in this class sent through NetworkManager.get; the common form
		// body is passed as its parameter map.
		NetworkManager.get(requestPath, headers, formBody, callback);
	}

	@Override
	public String getMeetingHost() {
		// Returns the web API base URL, which is the prefix of every request path in this class.
		return this.meetingService.getWebApiUrl();
	}

	@Override
	public String getMeetingKey() {
		return this.meetingService.getKey();
	}

	@Override
	public List getMeetingMembers() {
		return this.meetingService.getMeetingMembers();
	}

	@Override
	public String getMeetingMode() {
		return this.meetingService.getWebRtcMode();
	}

	@Override
	public JSONObject getMemberInfo(String userName) {
		return this.meetingService.getMemberInfo(userName);
	}

	@Override
	public boolean getMutedState() {
		JSONObject meetingInfo = this.meetingService.getMeetingInfo();
		if(null != meetingInfo){
			// Same rule as getCameraState: a missing key, a non-boolean value or no meeting info
			// all give false.
			return meetingInfo.optBoolean("muted");
		}
		return false;
	}

	@Override
	public MeetingServiceImpl getService() {
		return this.meetingService;
	}

	@Override
	public String getUserName() {
		return this.meetingService.getUserName();
	}

	@Override
	public void getWhiteboardTeamWork(String whiteboardInstanceId, @NotNull ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/whiteboard/get";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("instanceId",whiteboardInstanceId);
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void handup(boolean isStop, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/handup";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		// The stop flag is sent as text. setSomeoneHandupState uses this same endpoint and adds an
		// explicit userName.
		formBody.put("stop", String.valueOf(isStop));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void kickSomeone(final String userName, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/kick";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("kickUserName", userName);
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void leave(final ICallback<String> callback) {
		// The pending-close flag is raised first, so it is already set while the asynchronous
		// screen-share shutdown below is running.
		meetingService.setmPendingClose(true);
		boolean bScreenStatus = this.meetingService.getMediaCaptureImpl().getScreenShareStatus();
		if(!bScreenStatus){
			sendLeaveAndClose(callback);
			return;
		}
		// While screen share is active, it is closed first and the leave sequence runs from its
		// callback either way. A failed close therefore never blocks leaving.
		this.meetingService.getMediaCaptureImpl().closeScreenShare(new ICallback<String>(){
			@Override
			public void onError(int errCode, String errMessage) {
				sendLeaveAndClose(callback);
			}

			@Override
			public void onSuccess(int errCode, String errMessage, String result) {
				sendLeaveAndClose(callback);
			}
		});
	}

	@Override
	public void login(final JSONObject credential, final  ICallback<JSONObject> callback) {
		// optString and optBoolean yield empty strings and false for missing fields, so a
		// credential lacking them still proceeds with those values. A null credential throws a
		// NullPointerException here.
		String loginKey = credential.optString("key");
		String loginUserName = credential.optString("userName");
		boolean isAudience = credential.optBoolean("audience");
		this.meetingService.setKeyAndUserName(loginKey,loginUserName,isAudience);
		// Resetting the counter gives each login a fresh four attempts, because the retries in
		// fetchMeetingInfo use up this same field.
		this.retryCount = 4;
		fetchMeetingInfo(callback);
	}

	@Override
	public void openWhiteboard(File imageFile, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/whiteboard/create";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		// The image file goes through postImageForm together with the common form fields.
		NetworkManager.postImageForm(requestPath, headers, formBody, imageFile, callback);
	}

	@Override
	public void reset(final ICallback<String> callback) {
		// Same screen-share-first pattern as leave(), except that the pending-close flag is not
		// set and the service is reset instead of closed.
		boolean bScreenStatus = this.meetingService.getMediaCaptureImpl().getScreenShareStatus();
		if(!bScreenStatus){
			leaveAndReset(callback);
			return;
		}

		this.meetingService.getMediaCaptureImpl().closeScreenShare(new ICallback<String>(){
			@Override
			public void onError(int errCode, String errMessage) {
				leaveAndReset(callback);
			}
			@Override
			public void onSuccess(int errCode, String errMessage, String result) {
				leaveAndReset(callback);
			}
		});
	}

	public void sendMyAudioAndVideoStatusToServer(String micStatus, String cameraStatus) {
		// Shorter overload that reports mic and camera state with both allow flags set to "true".
		sendMyAudioAndVideoStatusToServer(micStatus, cameraStatus, "true", "true");
	}

	@Override
	public void sendTextMessage(String content, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/discuss/add";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("content", content);
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void setCameraEnable(boolean isEnable, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/set_camera";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("disable", String.valueOf(isEnable));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public boolean setDirectPlayUserName(String userName, int streamIndex) {
		return this.meetingService.setDirectPlayInfo(userName, streamIndex);
	}

	@Override
	public void setDirectPlayVideoContainer(ViewGroup container) {
		this.meetingService.setDirectPlayVideoContainer(container);
	}

	@Override
	public void setExitMeetingDisableAlertSetting(boolean imDisableExitMeetingAlert,final ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/update_meeting_setting";
		final JSONObject formData = new JSONObject();
		try {
			formData.put("key", this.meetingService.getKey());
			formData.put("userName", this.meetingService.getUserName());
			// The body is JSON with the flag as the string "true" or "false". Headers are passed
			// as null instead of the common headers.
			formData.put("disableQuitAlert",String.valueOf(imDisableExitMeetingAlert));
		} catch (JSONException e) {
			MeetingLog.e(TAG, e);
		}
		NetworkManager.postJson(requestPath, null, formData, callback);
	}

	@Override
	public void setMuted(boolean isMuted, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/setmuted";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("muted", String.valueOf(isMuted));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void setOpenMeetingStatus(int openStatus, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/setopen";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("open", String.valueOf(openStatus));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void setQuickShare(boolean isQuickShare, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/setquickshare";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("quickShare", String.valueOf(isQuickShare));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public boolean setSomeoneAudioFlag(String someUserName, boolean isSet) {
		// isMe picks the path. For the own user, local capture is switched and true is returned
		// without any signalling.
		boolean sendStatus = this.meetingService.isMe(someUserName);
		if(sendStatus){
			this.meetingService.getMediaCaptureImpl().openAudio(isSet,null);
			return true;
		}else {
			// For another member, a recontrol signal carries only the audio value, with video left
			// null. Its result decides whether local member state changes: on failure nothing is
			// updated and false is returned. When disabling, the member's audio track flag is
			// forced to "false" before the allow-mic flag is recorded.
			sendStatus = this.meetingService.getSignalImpl().sendRecontrol(someUserName, String.valueOf(isSet), null);
			if(sendStatus){
				if(!isSet){
					this.meetingService.setMemberAudioAndVideoTrackFlag(someUserName,"false", null);
				}
				this.meetingService.setMemberAllowMicAndCameraEnable(someUserName, String.valueOf(isSet), null);
			}
		}
		return sendStatus;
	}

	@Override
	public void setSomeoneForHost(final String userName, final boolean isHost, final ICallback<String> callback) {
		// Screen share is closed before the host change. A MessageEvent with code 1 and a
		// localized notice is posted on the default EventBus only when that close succeeds, and
		// the host request is sent in both cases.
		boolean bScreenStatus = this.meetingService.getMediaCaptureImpl().getScreenShareStatus();
		if(!bScreenStatus){
			sendSetHost(userName,isHost,callback);
			return;
		}

		this.meetingService.getMediaCaptureImpl().closeScreenShare(new ICallback<String>(){
			@Override
			public void onError(int errCode, String errMessage) {
				sendSetHost(userName,isHost,callback);
			}
			@Override
			public void onSuccess(int errCode, String errMessage, String result) {
				EventBus.getDefault().post(new MessageEvent(1,StringUtils.getString(R.string.string_meeting_closed_same_screen)));
				sendSetHost(userName,isHost,callback);
			}
		});
	}

	@Override
	public void setSomeoneHandupState(String userName, boolean isStop, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/handup";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		// The target member is named explicitly; otherwise the request is the same as handup.
		formBody.put("userName", userName);
		formBody.put("stop", String.valueOf(isStop));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public boolean setSomeoneVideoFlag(String userName, boolean isSet) {
		boolean sendStatus = this.meetingService.isMe(userName);
		if(sendStatus){
			this.meetingService.getMediaCaptureImpl().openVideo(isSet,null);
			return true;
		}else {
			// Mirrors setSomeoneAudioFlag with the value in the video slot, but the order differs.
			// The allow-camera flag is recorded first, and when disabling, the video track flag is
			// then set to "false" and the member's video is rendered again.
			sendStatus = this.meetingService.getSignalImpl().sendRecontrol(userName,null,String.valueOf(isSet));
			if(sendStatus){
				this.meetingService.setMemberAllowMicAndCameraEnable(userName,null,String.valueOf(isSet));
				if(!isSet){
					this.meetingService.setMemberAudioAndVideoTrackFlag(userName,null,"false");
					this.meetingService.renderMemberVideo(userName);
				}
			}
		}
		return sendStatus;
	}

	@Override
	public void setSpeakerStatus(boolean isSpeak, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/speak";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		// stop is the inverse of isSpeak: isSpeak true sends stop=false, and false sends
		// stop=true.
		formBody.put("stop", String.valueOf(!isSpeak));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void setState(int state, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/setstate";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("state", String.valueOf(state));
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}


	@Override
	public boolean setVideoProgress(String userName, int streamIndex, boolean isAdd, double timeGap) {
		// Passed straight to the signalling layer with an empty string as the first argument. The
		// result is whatever sendVideoProgress reports.
		return this.meetingService.getSignalImpl().sendVideoProgress("",userName, streamIndex, isAdd, timeGap);
	}

	@Override
	public void setWaterMark(boolean isEnable, String content, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/setwatermark";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		formBody.put("enable", String.valueOf(isEnable));
		formBody.put("content", content);
		NetworkManager.postForm(requestPath, headers, formBody, callback);
	}

	@Override
	public void unbindAllMemberVideoStream() {
		this.meetingService.unbindAllMemberVideoStream(false);
	}

	@Override
	public void updateMemberTimeByName(String userName) {
		this.meetingService.updateMemberTimeByName(userName);
	}

	@Override
	public void uploadImage(File imageFile, ICallback<String> callback) {
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/discuss/upload";
		final Map<String, String> headers = this.meetingService.getCommonHeader();
		final Map<String, String> formBody = this.meetingService.getCommonFormBody();
		NetworkManager.postImageForm(requestPath, headers, formBody, imageFile, callback);
	}

	@Override
	public void uploadRefreshMeeting() {
		// One-way report. It builds a JSON snapshot of the current user and the device together
		// with the current time, posts it without headers and ignores both outcomes.
		final String requestPath = this.meetingService.getWebApiUrl() + "/meeting/subject/person/refresh/notify";
		final JSONObject formData = new JSONObject();
		try {
			User currentUser = UserService.getInstance().getCurrentUser();
			formData.put("key", this.meetingService.getKey());
			formData.put("userId",currentUser.getImUser());
			formData.put("chatserverId",currentUser.getChatServerId());
			formData.put("time",System.currentTimeMillis());
			formData.put("device", DeviceUtils.getDeviceManufacturer());
			formData.put("networkState", DeviceUtils.getNetWorkTypeStr(Cxt.get()));
			formData.put("osType","Android");
			formData.put("osVersion",DeviceUtils.getSystemVersion());
			formData.put("width",DeviceUtils.getScreenWidth(Cxt.get()));
			formData.put("height",DeviceUtils.getScreenHeight(Cxt.get()));
			formData.put("IMEI",DeviceUtils.getIMEI(Cxt.get()));
			formData.put("appVersion",DeviceUtils.getVersionCode(Cxt.get()));
			formData.put("ismi",DeviceUtils.getIMSI(Cxt.get()));
			formData.put("ip",DeviceUtils.getLocalIpAddress());
			formData.put("mobile",currentUser.getMobile());

		} catch (JSONException e) {
			MeetingLog.e(TAG, e.toString());
		}
		NetworkManager.postJson(requestPath, null, formData,new ICallback<String>(){
			@Override
			public void onError(int errCode, String errMessage) {

			}

			@Override
			public void onSuccess(int errCode, String errMessage, String result) {

			}
		});
	}

	@Override
	public void sendMyAudioAndVideoStatusToServer(String micStatus, String cameraStatus, String allowMic, String allowCamera) {
		// userName and key are sent as query parameters, which Uri.Builder percent-encodes, while
		// the statuses go in the JSON body.
		final String requestUri = Uri.parse(meetingService.getWebApiUrl() + "/meeting/subject/person/update_meeting_status").buildUpon()
				.appendQueryParameter("userName", this.meetingService.getUserName())
				.appendQueryParameter("key", this.meetingService.getKey())
				.build().toString();
		Map<String, String> headers = this.meetingService.getCommonHeader();
		JSONObject statusJson = new JSONObject();
		try {
			// Each status string counts as true only if it equals "true" ignoring case; null or
			// any other text gives false. micOpenTime is the current epoch milliseconds when the
			// mic is on and 0 otherwise, so micStatus "TRUE" yields micStatus true plus a
			// timestamp.
			statusJson.put("cameraStatus", "true".equalsIgnoreCase(cameraStatus));
			statusJson.put("micStatus", "true".equalsIgnoreCase(micStatus));
			statusJson.put("allowCamera", "true".equalsIgnoreCase(allowCamera));
			statusJson.put("allowMic", "true".equalsIgnoreCase(allowMic));
			statusJson.put("micOpenTime", "true".equalsIgnoreCase(micStatus)?System.currentTimeMillis():0L);
		} catch (JSONException e) {
			MeetingLog.e(TAG, e);
		}
		// The outcome is only logged, and the caller receives no result.
		NetworkManager.postJson(requestUri,headers, statusJson, new ICallback<String>() {
			@Override
			public void onError(int errCode, String errMessage) {
				LogUtils.d(TAG,errMessage);
			}

			@Override
			public void onSuccess(int errCode, String errMessage, String result) {
				LogUtils.d(TAG,errMessage);
			}
		});
	}

	/**
	 * Holds nothing of its own to release, and leaves the shared meeting service untouched.
	 */
	@Override
	public void dispose() {
	}
}
