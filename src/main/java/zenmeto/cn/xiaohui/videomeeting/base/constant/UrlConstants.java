/*
 * Holds two server bases, each as an HTTPS host and a full WebSocket URL, plus the relative API
 * paths used against them. A request URL is formed by concatenating a host with a path: hosts have
 * no trailing slash and each path starts with "/", so primaryHttpsHost + subjectGetUrl yields the
 * host followed by "/meeting/subject/get" with exactly one separator. The WebSocket values already
 * end in "/connection" and are complete URLs, so no path should be added to them.
 */
package zenmeto.cn.xiaohui.videomeeting.base.constant;

public class UrlConstants {

    /**
     * Pairs with primaryWssUrl on the same host; switching to the secondary server means swapping
     * both values together.
     */
    public static final String primaryHttpsHost = "https://meeting.primary.example";


    public static final String primaryWssUrl = "wss://meeting.primary.example/connection";


    /**
     * Same structure as the primary pair, so code that picks a server can swap the two HTTPS hosts
     * and the two WebSocket URLs as matching sets.
     */
    public static final String secondaryHttpsHost = "https://meeting.secondary.example";

    public static final String secondaryWssUrl = "wss://meeting.secondary.example/connection";


    // 接受会议
    public static final String acceptMeetingUrl = "/business/user/meeting/accept";

    // 会议参数配置获取
    public static final String webrtcConfigGetUrl = "/meeting/webrtc/config/get";

    // 会议基础信息获取
    public static final String subjectGetUrl = "/meeting/subject/get";

    // 修改自己的会议状态信息
    public static final String updateMeetingStatusUrl = "/meeting/subject/person/update_meeting_status";

    // 把参会人设置成主持人
    public static final String setHostUrl = "/meeting/subject/person/sethost";

    /**
     * Most paths share the "/meeting/subject" prefix; getShareQrUrl is one that does not, so
     * prefixes can't be assumed when building or matching paths.
     */
    public static final String discussUploadUrl = "/meeting/subject/discuss/upload";

    public static final String personCloseUrl = "/meeting/subject/person/close";

    public static final String setOpenUrl = "/meeting/subject/setopen";

    public static final String setWatermarkUrl = "/meeting/subject/setwatermark";

    public static final String handUpUrl = "/meeting/subject/person/handup";

    public static final String iceServersUrl = "/meeting/info/ice-servers";

    public static final String setWindowActiveUrl = "/meeting/subject/person/setwindowactive";

    /**
     * Paths mix naming styles, "setwindowactive" against "set_window_inactive", so copy each one
     * exactly rather than deriving one from another.
     */
    public static final String setWindowInactiveUrl = "/meeting/subject/person/set_window_inactive";

    public static final String setCameraUrl = "/meeting/subject/set_camera";

    public static final String updateMeetingSettingUrl = "/meeting/subject/person/update_meeting_setting";

    public static final String fileShareUrl = "/meeting/subject/file/share";

    public static final String fileListUrl = "/meeting/subject/file/list";

    /**
     * A separate "/v2" path next to fileListUrl; both remain defined, and each caller chooses one
     * explicitly.
     */
    public static final String fileListV2Url = "/meeting/subject/file/list/v2";

    public static final String screenShareUrl = "/meeting/subject/screen/share";

    public static final String screenShareLocalUrl = "/meeting/subject/screen/sharelocal";

    public static final String screenCloseLocalUrl = "/meeting/subject/screen/closelocal";

    /**
     * Holds the same path as updateMeetingStatusUrl, so the two constants give the same request
     * URL; if the path changes, both must change.
     */
    public static final String updateMeetingStatusUrl2 = "/meeting/subject/person/update_meeting_status";

    public static final String discussListUrl = "/meeting/subject/discuss/list";

    public static final String discussAddUrl = "/meeting/subject/discuss/add";

    public static final String refreshNotifyUrl = "/meeting/subject/person/refresh/notify";

    public static final String whiteboardCreateUrl = "/meeting/subject/whiteboard/create";

    public static final String whiteboardGetUrl = "/meeting/subject/whiteboard/get";

    public static final String whiteboardCloseUrl = "/meeting/subject/whiteboard/close";

    public static final String getMeetingSettingUrl = "/meeting/subject/person/get_meeting_setting";

    public static final String personAddUrl = "/meeting/subject/person/add";

    public static final String setQuickShareUrl = "/meeting/subject/setquickshare";

    public static final String qrScanListUrl = "/meeting/subject/qrscan/list";

    public static final String desktopListUrl = "/meeting/subject/desktop/list";

    public static final String desktopShareUrl = "/meeting/subject/desktop/share";

    public static final String setStateUrl = "/meeting/subject/setstate";

    /**
     * Desktop, screen and file each have addshare, deleteshare and listshare paths following
     * "/meeting/subject/<kind>/<operation>", so a change to one group usually needs the same
     * change in the other two.
     */
    public static final String desktopAddShareUrl = "/meeting/subject/desktop/addshare";

    public static final String desktopDeleteShareUrl = "/meeting/subject/desktop/deleteshare";

    public static final String desktopListShareUrl = "/meeting/subject/desktop/listshare";

    public static final String screenListUrl = "/meeting/subject/screen/list";

    public static final String screenAddShareUrl = "/meeting/subject/screen/addshare";

    public static final String screenDeleteShareUrl = "/meeting/subject/screen/deleteshare";

    public static final String screenListShareUrl = "/meeting/subject/screen/listshare";

    public static final String fileAddShareUrl = "/meeting/subject/file/addshare";

    public static final String fileDeleteShareUrl = "/meeting/subject/file/deleteshare";

    public static final String fileListShareUrl = "/meeting/subject/file/listshare";

    public static final String cancelUrl = "/meeting/subject/cancel";

    public static final String setMutedUrl = "/meeting/subject/setmuted";

    public static final String kickUrl = "/meeting/subject/person/kick";

    /**
     * Unlike the rest, this path sits directly under the host root, so host + getShareQrUrl gives
     * the host followed by "/getShareQr".
     */
    public static final String getShareQrUrl = "/getShareQr";
    public static final String personShareQrUrl = "/meeting/subject/person/shareqr";

    public static final String speakUrl = "/meeting/subject/person/speak";

    public static final String smsNotifyJoinUrl = "/meeting/subject/person/sms/notifyjoin";

}
