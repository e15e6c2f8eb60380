/*
 * Holds the app's shared fixed values: message and JSON field names, WebRTC stream and track ids,
 * a default ICE server configuration, timing and video sizes, and small integer codes. Every field
 * is static final and set from a literal, so Java inlines each value into any class that reads it;
 * after a value changes, classes that use it must be recompiled or they keep the old value. Three
 * nested interfaces group microphone, camera and permission codes, whose fields are implicitly
 * public static final.
 */
package zenmeto.cn.xiaohui.videomeeting.base.constant;

public final class Constants {

    public static final String appName = "xhmeeting";

    /**
     * A JSON object whose "iceServers" array lists one STUN entry and one TURN entry carrying
     * username and credential fields, the shape WebRTC's RTCConfiguration uses; its top-level name
     * equals iceServersKey, so a parser can fetch the array by that constant.
     */
    public static final String iceServersJson = "{\n" +
                    "  \"iceServers\": [\n" +
                    "    {\n" +
                    "      \"urls\": \"stun:203.0.113.10:3478\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"urls\": \"turn:203.0.113.10:3478\",\n" +
                    "      \"credential\": \"YOUR_TURN_CREDENTIAL\",\n" +
                    "      \"username\": \"turn-user\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";

    /**
     * Equals 2 * secondMs, so it stays in step only if both are edited together.
     */
    public static final int defaultTimeout = 2000;

    /**
     * Ratios are doubles, so scaling an int yields a double: videoWidth * tenthRatio is 64.0 and
     * needs a cast back to int.
     */
    public static final double tenthRatio = 0.1;
    public static final double fifthRatio = 0.2;
    public static final double halfRatio = 0.5;

    /**
     * At 20 frames per second each frame gets secondMs / frameRate = 1000 / 20 = 50 ms.
     */
    public static final int frameRate = 20;

    public static final int maxCount = 4;

    /**
     * With videoHeight this gives a 4:3 frame of 640 * 480 = 307200 pixels; scaling both by
     * halfRatio gives 320 x 240.
     */
    public static final int videoWidth = 640;

    public static final int videoHeight = 480;

    /**
     * secondMs and oneSecondMs are separate constants with the same value 1000; changing one
     * leaves the other as it was.
     */
    public static final int secondMs = 1000;

    public static final int oneSecondMs = 1000;

    /**
     * Equals 8 * secondMs.
     */
    public static final int eightSecondsMs = 8000;

    /**
     * Holds the same text as contentKeyAlt; as identical literals both are interned, so equals and
     * even == treat them as the same key.
     */
    public static final String content ="content";

    /**
     * Key values from here on are compared as exact, case-sensitive strings: renaming a Java field
     * is harmless, but editing a value changes what it matches.
     */
    public static final String connectKey ="connect";
    public static final String offerKey ="offer";
    public static final String answerKey ="answer";
    public static final String candidateKey ="candidate";
    public static final String playbackRateKey ="playbackRate";
    public static final String currentTimeKey ="currentTime";
    public static final String playStateKey ="playState";
    public static final String windowIdKey ="windowId";
    public static final String outerIdKey ="outerId";
    public static final String messageIdKey ="messageId";
    public static final String keywordKey ="keyword";
    public static final String titleKey ="title";
    public static final String limitKey ="limit";
    public static final String countKey ="count";
    public static final String stateKey ="state";
    public static final String personKey ="person";
    public static final String audienceKey ="audience";
    public static final String peopleKey ="people";
    public static final String avatarKey ="avatar";
    public static final String userNameKey ="userName";
    public static final String openKey ="open";
    public static final String meetingCodeKey ="meetingCode";
    public static final String userIdKey ="userId";
    /**
     * The value spells "chatserverId" with a lower-case s, unlike the field name; keep it as
     * written, since matching is case-sensitive.
     */
    public static final String chatServerIdKey ="chatserverId";
    public static final String myselfKey ="myself";
    public static final String hostKey ="host";
    public static final String modeKey ="mode";
    public static final String dataKey ="data";
    public static final String nowKey ="now";
    public static final String shareKey ="share";
    public static final String flipKey ="flip";
    public static final String fromKey ="from";
    public static final String toKey ="to";
    public static final String reconnectKey ="reconnect";
    public static final String serverUrlKey ="serverUrl";
    public static final String nickNameKey ="nickName";
    public static final String closeKey ="close";
    public static final String idKey ="id";
    public static final String streamingKey ="streaming";
    public static final String activeKey ="active";
    public static final String windowActiveKey ="windowActive";
    public static final String windowInactiveKey ="windowInactive";
    /**
     * The value "webSocketUrl" differs from the field name, so search by value when tracing where
     * this key appears.
     */
    public static final String webWssUrlKey = "webSocketUrl";
    public static final String webApiUrlKey = "webApiUrl";
    public static final String typeKey = "type";
    public static final String kickKey ="kick";
    public static final String rtcInitKey ="rtcInit";
    public static final String transactionKey ="transaction";
    public static final String dropKey ="drop";
    public static final String reasonKey ="reason";
    public static final String errorKey = "error";

    public static final String audioInputOpenKey="audioInputOpen";
    public static final String videoInputOpenKey="videoInputOpen";
    public static final String audioInputLevelKey="audioInputLevel";

    /**
     * These three names match the SDP and ICE candidate fields of the WebRTC standard (sdp,
     * sdpMid, sdpMLineIndex).
     */
    public static final String sdpKey = "sdp";
    public static final String sdpMidKey = "sdpMid";
    public static final String sdpMLineIndexKey = "sdpMLineIndex";
    public static final String disableKey = "disable";
    public static final String enableKey = "enable";
    public static final String openerKey = "opener";
    public static final String meetingDelayKey = "meetingDelay";
    public static final String codeKey = "code";
    public static final String preStartAtKey = "preStartAt";
    public static final String preEndAtKey = "preEndAt";
    public static final String mutedKey = "muted";
    public static final String disableCameraKey ="disableCamera";
    public static final String controlKey ="control";

    /**
     * Mode values differ in case, lower-case "janus" against upper-case "SFU" and "MESH", so an
     * equals test against "sfu" would not match sfuMode.
     */
    public static final String webRtcModeKey ="webRtcMode";
    public static final String janusMode ="janus";
    public static final String sfuMode ="SFU";
    public static final String meshMode ="MESH";
    public static final String wsPingIntervalKey ="wsPingInterval";
    public static final String cameraStatusKey ="cameraStatus";
    public static final String micStatusKey ="micStatus";
    public static final String micOpenTimeKey ="micOpenTime";

//    for quickShare
    public static final String quickShareKey ="quickShare";

    public static final String iceServersKey ="iceServers";
    public static final String webrtcKey ="webrtc";
    public static final String ping2Key ="ping2";
    public static final String pingKey ="ping";

    public static final String joinKey ="join";
    public static final String speakKey ="speak";
    public static final String recontrolKey ="recontrol";
    public static final String leaveKey ="leave";
    /**
     * A compile-time constant true: a branch such as if (!enabledFlag) is treated as dead code,
     * and flipping it takes effect only in recompiled classes.
     */
    public static final boolean enabledFlag = true;

    /**
     * These equal String.valueOf(true) and String.valueOf(false), so a boolean turned into text
     * compares equal to them.
     */
    public static final String trueString = "true";
    public static final String falseString = "false";

    public static final String rtcInit2Key ="rtcInit2";
    /**
     * Uses the snake_case "key_user_" prefix, like the entries at 282 to 284, rather than the
     * camelCase style of the message keys.
     */
    public static final String spaceMediaPlayerFileStatusKeyAlt = "key_user_space_media_player_file_status";
    public static final String actionKey = "action";
    public static final String setOpenKey="setopen";
    public static final String qrQuitKey="qrQuit";
    public static final String discussKey="discuss";

    public static final String whiteboardQuitKey = "whiteboardQuit";
    public static final String whiteboardSetKey = "whiteboardSet";
    public static final String whiteboardClearKey = "whiteboardClear";

    public static final String initKey ="init";
    public static final String kickedKey ="kicked";

    /**
     * "null" is the text Java makes from a null reference in concatenation or
     * String.valueOf((Object) null), so equals against it catches a null that was turned into a
     * string.
     */
    public static final String nullString = "null";
    public static final String screenShareLocalKeyAlt = "screenShareLocal";
    public static final String desktopLocalOfferKeyAlt = "desktopLocalOffer";
    public static final String desktopLocalAnswerKeyAlt = "desktopLocalAnswer";
    public static final String desktopLocalCandidateKeyAlt = "desktopLocalCandidate";
    public static final String desktopLocalQuitKeyAlt = "desktopLocalQuit";

    public static final String handUpKey ="handup";
    public static final String watermarkKey ="watermark";
    public static final String fileShareKey ="fileShare";
    public static final String fileQuitKey ="fileQuit";
    public static final String screenShareKey ="screenShare";
    public static final String screenQuitKey ="screenQuit";

    public static final String meetingBeginKey ="meetingBegin";

    //WebRTC
    public static final String mediaStreamKey = "mediaStream";
    /**
     * Track and stream ids are plain strings; a WebRTC track or stream created with one of these
     * ids can later be found by the same value.
     */
    public static final String videoTrackKey = "videoTrack";
    public static final String audioTrackKey = "audioTrack";
    public static final String localMediaStreamKey = "localMediaStream";
    public static final String localVideoTrackKey = "localVideoTrack";
    public static final String localAudioTrackKey = "localAudioTrack";
    /**
     * Each prefix ends in an underscore so a suffix can be appended: peerLocalVideoTrackPrefix +
     * "3" gives "peerConnectionLocalVideoTrack_3".
     */
    public static final String peerLocalMediaStreamPrefix = "peerConnectionLocalMediaStream_";
    public static final String peerLocalVideoTrackPrefix = "peerConnectionLocalVideoTrack_";
    public static final String peerScreenVideoTrackPrefix = "peerConnectionScreenVideoTrack_";
    public static final String peerLocalAudioTrackPrefix = "peerConnectionLocalAudioTrack_";

    public static final String whoUserNameKey= "whoUserName";
    public static final String kickUserNameKey= "kickUserName";
    public static final String subjectKey= "subject";
    public static final String successKey= "success";
    public static final String keyKey = "key";
    public static final String stopKey = "stop";

    public static final String desktopShareKey ="desktopShare";
    public static final String desktopQuitKey ="desktopQuit";
    public static final String desktopGrantPrivilegeKey="desktopGrantPrivilege";
    public static final String desktopGrantPrivilegeResultKey="desktopGrantPrivilegeResult";
    public static final String desktopShareErrorKey="desktopShareError";

    public static final String desktopLocalShareKey="desktopLocalShare";

    public static final String videoTrackFlagKey="videoTrackFlag";
    public static final String audioTrackFlagKey="audioTrackFlag";
    public static final String desktopLocalLostKey="desktopLocalLost";



    /**
     * A format pattern with one %s slot: String.format(phoneScreenTitleFormat, x) puts x in that
     * slot, a missing argument throws MissingFormatArgumentException, and extra arguments are
     * ignored.
     */
    public static final String phoneScreenTitleFormat = "%s的手机屏幕";

    /**
     * Several of these ints share a value, for example valueOne, valueOneAlt, defaultValueOne and
     * typeOne are all 1, so two of them can't be case labels in one switch without a
     * duplicate-label compile error.
     */
    public static final int valueOne = 1;
    public static final int valueTwo = 2;
    public static final int valueThree = 3;
    public static final int valueFour = 4;
    public static final int valueFive = 5;
    public static final int valueZero = 0;
    public static final int valueOneAlt = 1;
    public static final int valueTwoAlt = 2;
    public static final int valueNeg99 = -99;
    public static final int defaultValueOne = 1;
    public static final int typeZero = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    public static final int typeSix = 6;
    public static final int valueNine8 = 98;
    public static final int valueNine9 = 99;
    public static final int valueTwentyFive = 25;

    public static final String allowMicKey = "allowMic";
    public static final String allowCameraKey = "allowCamera";
    public static final String lastOutputTypeContentKeyAlt = "key_user_last_output_type_content";
    public static final String defaultMicEnableKeyAlt = "key_user_default_mic_enable";
    public static final String defaultVideoEnableKeyAlt = "key_user_default_video_enable";
    public static final String qrShareKeyAlt = "qrShare";
    public static final String videoEventKeyAlt = "videoEvent";
    public static final String whiteboardTeamWorkKeyAlt = "whiteboardTeamWork";
    public static final String screenLocalQuitKeyAlt = "screenLocalQuit";
    /**
     * "setmuted" is also the last segment of UrlConstants.setMutedUrl, just as setHostKey's
     * "sethost" ends setHostUrl.
     */
    public static final String setMutedKeyAlt = "setmuted";
    public static final String offerNameKeyAlt = "offerName";

    public static final String sizeKeyAlt = "size";

    public static final String whiteboardShareKeyAlt = "whiteboardShare";
    public static final String whiteboardDrawingKeyAlt = "whiteboardDrawing";
    /**
     * Same text as content; either constant matches the same key.
     */
    public static final String contentKeyAlt = "content";
    public static final String setCameraKeyAlt = "setCamera";
    public static final String setHostKey = "sethost";
    public static final String rtcMeOfferKey = "rtcMeOffer";
    public static final String loginRequestKeyAlt = "login_request";


    /**
     * Interface fields are implicitly public static final; micOn 1 and micOff 0 are the same
     * numbers CameraStatusType uses, so an int alone does not say which kind of status it holds.
     */
    public interface MircophoneStatusType{
        int micOn = 1;
        int micOff = 0;
    }

    public interface CameraStatusType{
        int cameraOn = 1;
        int cameraOff = 0;
    }

    /**
     * Codes rise with access level, so a test such as level >= readAccess also admits writeAccess.
     */
    public interface PermissionType{
        int noAccess = 0;
        int readAccess = 1;
        int writeAccess = 2;
    }


}
