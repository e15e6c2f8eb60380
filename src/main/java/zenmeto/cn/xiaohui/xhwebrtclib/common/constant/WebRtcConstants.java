/*
 * Collects key names, flag values, video dimensions, version strings and a default ICE server
 * configuration used for WebRTC calls. Most of the constants are plain string keys or literal
 * values. The JSON default is a single object whose iceServers array holds one STUN entry and one
 * TURN entry, the TURN entry carrying a username and a credential. ICE_SERVERS matches that
 * top-level key, so it can be used to read the array back out of the parsed JSON.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.common.constant;

public class WebRtcConstants {

    public  static final String PERSON = "person";
    public  static final String USER_NAME = "userName";
    public static final String MYSELF = "myself";

    //error字段
    public static final String ERROR = "error";

    //code
    public static final String CODE = "code";

    //bizCode
    public static final String BIZ_CODE = "bizCode";

    //sdp
    public static final String SDP = "sdp";

    public static final String TRANSACTION = "transaction";

    //翻转标志
    public static final String FLIP = "flip";

    //rtcMeOffer
    public static final String RTC_ME_OFFER = "rtcMeOffer";

    //offerName
    public static final String OFFER_NAME = "offerName";


    /**
     * Video width and height of 640 by 480.
     */
    public  static final int VIDEO_WIDTH = 640;
    public static final int VIDEO_HEIGHT = 480;
    public static final int SAMPLE_VALUE_16 = 16;
    public static final int VALUE_1 = 1;

    //webrtc中使用的形式(SFU)
    public static final String SFU = "SFU";

    //webrtc中使用的形式(MESH)
    public static final String MESH = "MESH";

    public static final String JANUS = "janus";

    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final String CONNECTION_CLOSE = "connection_close";

    public static final String LOCAL_MEDIA_STREAM = "localMediaStream";

    public static final String LOCAL_VIDEO_TRACK = "localVideoTrack";

    public static final String LOCAL_AUDIO_TRACK = "localAudioTrack";

    /**
     * Prefix strings that end in an underscore, unlike the plain local stream and track names
     * above.
     */
    public static final String PEER_LOCAL_MEDIA_STREAM_PREFIX = "peerConnectionLocalMediaStream_";

    public static final String PEER_LOCAL_VIDEO_TRACK_PREFIX = "peerConnectionLocalVideoTrack_";

    public static final String PEER_LOCAL_AUDIO_TRACK_PREFIX = "peerConnectionLocalAudioTrack_";

    //初始化用的stun和turn数据
    public static final String DEFAULT_ICE_SERVERS_CONFIG = "{\n" +
            "  \"iceServers\": [\n" +
            "    {\n" +
            "      \"urls\": \"stun:203.0.113.10:3478\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"urls\": \"turn:203.0.113.10:3478\",\n" +
            "      \"credential\": \"<TURN_CREDENTIAL>\",\n" +
            "      \"username\": \"turnuser\"\n" +
            "    }\n" +
            "  ]\n" +
            "}";

    //json格式中的key iceServers
    public static final String ICE_SERVERS = "iceServers";

    public static final String SUBJECT = "subject";

    public static final String PEOPLE = "people";

    /**
     * sdpMid and sdpMLineIndex are the standard field names of a WebRTC ICE candidate.
     */
    public static final String SDP_MID = "sdpMid";

    public static final String SDP_M_LINE_INDEX = "sdpMLineIndex";

    public static final String SERVER_URL = "serverUrl";

    public static final String AUDIO_INPUT_OPEN = "audioInputOpen";

    public static final String VIDEO_INPUT_OPEN = "videoInputOpen";

    public static final String AUDIO_TRACK_FLAG = "audioTrackFlag";

    public static final String VIDEO_TRACK_FLAG = "videoTrackFlag";

    /**
     * A comma-separated list of two version strings, 1.0 and 2.0; VERSION_2_1 is kept as a
     * separate value.
     */
    public static final String SUPPORTED_VERSIONS = "1.0,2.0";
    public static final String VERSION_2_1 = "2.1";
    public static final String VERSION_1_0 = "1.0";
    public static final String VER = "ver";
    public static final String TYPE = "type";
    public static final String BIZ_TYPE = "bizType";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String DATA = "data";

}
