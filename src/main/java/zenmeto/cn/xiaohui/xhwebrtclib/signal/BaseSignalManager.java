/*
 * Builds the JSON messages of a WebRTC signaling exchange and passes each one to sendSignal, which
 * subclasses implement to transmit it. Every send method first gets the shared envelope from
 * getSignalJSONObject, adds a "data" object when the message has a payload, then calls sendSignal
 * once. If a JSONException occurs while building, it is logged and that message is not sent.
 * bizType, fixed at construction, is the only state and is stamped on every envelope when it is
 * not null.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.signal;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.IDispose;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * @description: 信令管理基类
 */
public abstract class BaseSignalManager implements IDispose {
    private static final String TAG = "VideoCall>>BaseSignalManager";

    /**
     * Optional; when null, envelopes simply have no bizType field.
     */
    private String bizType;

    public BaseSignalManager(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Holds no resources of its own, so there is nothing to release at this level.
     */
    @Override
    public void dispose() {
    }

    /**
     * iceCandidate转Json
     */
    protected JSONObject candidateToJson(IceCandidate candidate) throws JSONException {
        // Stays null for a null candidate; otherwise the four IceCandidate fields are copied, with
        // sdp renamed to "candidate".
        JSONObject candidateJson = null;

        if (candidate != null) {
            candidateJson = new JSONObject();
            candidateJson.put("candidate", candidate.sdp);
            candidateJson.put("sdpMid", candidate.sdpMid);
            candidateJson.put("sdpMLineIndex", candidate.sdpMLineIndex);
            candidateJson.put("serverUrl", candidate.serverUrl);
        }

        return candidateJson;
    }

    /**
     * 信令封装
     */
    public JSONObject getSignalJSONObject(String action, String from, String to) throws JSONException {
        // For action "answer", from "a", to "b" and bizType "call", this gives
        // {"bizType":"call","ver":"2.1","type":"answer","from":"a","to":"b"}; callers add "data"
        // afterwards.
        JSONObject jsonObject = new JSONObject();
        if (bizType != null) {
            jsonObject.put("bizType", bizType);
        }
        jsonObject.put("ver", "2.1");
        jsonObject.put("type", action);
        jsonObject.put("from", from);
        jsonObject.put("to", to);
        return jsonObject;
    }

    /**
     * 发送SDP应答
     */
    public void sendAnswer(String from, String to, SessionDescription remoteDescription, String transaction) {
        try {
            JSONObject signalJSON = getSignalJSONObject(BaseSignals.ANSWER, from, to);
            JSONObject desJson = new JSONObject();
            // canonicalForm gives the lower-case type name, so the payload reads
            // {"answer":{"type":"answer","sdp":"..."},"transaction":"..."}.
            desJson.put("type", remoteDescription.type.canonicalForm());
            desJson.put("sdp", remoteDescription.description);

            JSONObject dataJson = new JSONObject();
            dataJson.put(BaseSignals.ANSWER, desJson);

            dataJson.put("transaction", transaction);
            signalJSON.put("data", dataJson);
            sendSignal(signalJSON);
        } catch (JSONException e) {
            LogUtils.e(TAG , e.toString());
        }
    }

    /**
     * 通知服务端发起连接
     */
    public void sendConnect(String from, String to) {
        try {
            // Only the envelope is sent, with no data field.
            JSONObject signalJSON = getSignalJSONObject(BaseSignals.CONNECT, from, to);
            sendSignal(signalJSON);
        } catch (JSONException e) {
            LogUtils.e(TAG , e.toString());
        }
    }

    /**
     * 音视频同步控制
     */
    public void sendControl(String from, String to, String audioFlag, String videoFlag) {
        try {
            JSONObject signalJSON = getSignalJSONObject(BaseSignals.CONTROL, from, to);
            JSONObject dataJson = new JSONObject();
            // The flags are sent as strings, unlike sendOpen, which sends booleans.
            dataJson.put("audioTrackFlag", audioFlag);
            dataJson.put("videoTrackFlag", videoFlag);
            signalJSON.put("data", dataJson);
            sendSignal(signalJSON);
        } catch (JSONException e) {
            LogUtils.e(TAG , e.toString());
        }
    }

    /**
     * 发送candidate
     */
    public void sendIceCandidate(String from, String to, IceCandidate remoteIceCandidate, String transaction) {
        // With no transaction, nothing is sent and nothing is logged.
        if (transaction != null) {
            try {
                JSONObject signalJSON = getSignalJSONObject(BaseSignals.CANDIDATE, from, to);
                JSONObject candJson = candidateToJson(remoteIceCandidate);
                JSONObject dataJson = new JSONObject();
                dataJson.put("candidate", candJson);
                dataJson.put("transaction", transaction);
                signalJSON.put("data", dataJson);

                sendSignal(signalJSON);
            } catch (JSONException e) {
                LogUtils.e(TAG , e.toString());

            }
        }
    }

    /**
     * 发送sdp
     */
    public void sendOffer(String from, String to, SessionDescription remoteDescription, String transaction) {
        try {
            JSONObject signalJSON = getSignalJSONObject(BaseSignals.OFFER, from, to);
            JSONObject desJson = new JSONObject();
            desJson.put("type", remoteDescription.type.canonicalForm());
            desJson.put("sdp", remoteDescription.description);

            JSONObject dataJson = new JSONObject();
            // Same layout as sendAnswer, with the description under the "offer" key.
            dataJson.put(BaseSignals.OFFER, desJson);
            dataJson.put("transaction", transaction);

            signalJSON.put("data", dataJson);

            sendSignal(signalJSON);
        } catch (JSONException e) {
            LogUtils.e(TAG , e.toString());

        }
    }

    /**
     * 设备开关
     */
    public void sendOpen(String from, String to, boolean audioInput, boolean videoInput) {
        try {
            JSONObject signalJSON = getSignalJSONObject(BaseSignals.OPEN, from, to);
            JSONObject dataJson = new JSONObject();
            dataJson.put("audioInputOpen", audioInput);
            dataJson.put("videoInputOpen", videoInput);
            signalJSON.put("data", dataJson);
            sendSignal(signalJSON);
        } catch (JSONException e) {
            LogUtils.e(TAG , e.toString());
        }
    }

    /**
     * 信令发送
     */
    protected abstract boolean sendSignal(JSONObject json);

    /**
     * WebRTC初始化完成发送信令
     */
    public void sendRtcInit(String from, String to) {
        try {
            // Like sendConnect, this sends only the envelope.
            JSONObject signalJSON = getSignalJSONObject(BaseSignals.RTC_INIT, from, to);
            sendSignal(signalJSON);
        } catch (JSONException e) {
            LogUtils.e(TAG , e.toString());
        }
    }

}
