/*
 * Holds the wire strings used as the "type" field of signaling envelopes; BaseSignalManager also
 * uses OFFER and ANSWER as the key of the session description inside "data". They are matched by
 * exact text, so changing one changes what is sent.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.signal;

public class BaseSignals {
    public static final String INIT = "init";
    public static final String RTC_INIT = "rtcInit";
    public static final String OPEN = "open";
    public static final String CONTROL = "control";
    public static final String JOIN = "join";
    public static final String OFFER = "offer";
    public static final String SDP = "sdp";
    public static final String ANSWER = "answer";
    public static final String CANDIDATE = "candidate";
    public static final String CONNECT = "connect";
    public static final String RECONNECT = "reconnect";
    public static final String PING = "ping";
    public static final String PING2 = "ping2";
    public static final String DROP = "drop";
    public static final String LEAVE = "leave";
    public static final String CLOSE = "close";
}
