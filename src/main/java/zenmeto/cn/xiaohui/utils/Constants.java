/*
 * Holds shared string keys, URLs and integer codes, grouped by area into nested static classes:
 * page URLs, guide types, numeric codes, map keys, message-forwarding names and a table name.
 * Everything is a constant except generateAssositeAccountKey, which reads the current user from
 * UserService at call time to make a key specific to the logged-in account. Keys are compared as
 * exact, case-sensitive text, so changing a value here stops lookups from finding entries written
 * under the old string.
 */
package zenmeto.cn.xiaohui.utils;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.user.UserService;

public class Constants {

    /**
     * CommonWebViewUtil.ZERO and CODE.CODE_ZERO hold the same 0 as separate constants.
     */
    public static final int NONE = 0;


    public static class URL {
        /**
         * Each *_HELP_URL below is this prefix plus a page file name, so moving the help folder
         * means changing only this line.
         */
        private static final String HELP_BASE_URL = "https://appcc.portal-a.example/html/help/";
        public static final String YUNZHUOM_HELP_URL = HELP_BASE_URL + "yunzhuom.html";
        public static final String YUNZHUOMZ_HELP_URL = HELP_BASE_URL + "yunzhuomz.html";
        public static final String WZZH_HELP_URL =  HELP_BASE_URL + "wzzh.html";
        public static final String YZMWJ_HELP_URL = HELP_BASE_URL + "yzmwj.html";

        public static final String TPZM_HELP_URL =  HELP_BASE_URL + "tpzm.html";
        public static final String SSH_HELP_URL =  HELP_BASE_URL + "ssh.html";
        public static final String VNC_HELP_URL =  HELP_BASE_URL + "vnc.html";

        public static final String SPHY_HELP_URL =  HELP_BASE_URL + "sphy.html";

        public static final String ZHIRU_HELP_URL =  HELP_BASE_URL + "zhiru.html";

        public static final String YGDL_HELP_URL =  HELP_BASE_URL + "ygdl.html";

        /**
         * Both home URLs carry the same three query flags, need_status, hide_progress_bar and
         * need_toolbar, and differ only in host.
         */
        public static final String HC_HOME_URL = "https://hc.portal-a.example/?need_status=false&hide_progress_bar=true&need_toolbar=false";
        public static final String HC_SECONDARY_HOME_URL = "https://hc.portal-b.example/?need_status=false&hide_progress_bar=true&need_toolbar=false";

        public static final String ASK_OFF_URL = "https://hc.portal-b.example/h5/askOff";

        public  static final String UPDATE_TIP_URL = "https://appcc.portal-b.example/html/help/updateTip.html";

        /**
         * UPDATE_TIP_URL and GUIDE_URL are written out in full rather than built from
         * HELP_BASE_URL, so changing that base leaves them as they are.
         */
        public static final String GUIDE_URL = "https://appcc.portal-a.example/html/help/guide/guide.html";

        /**
         * A relative path with no scheme or host, unlike the entries above; it names a page only
         * once joined to a base URL.
         */
        public static final String SMS_VERIFICATION_URL = "h5/promotion/SMSVerification.html";
    }

    public static class GUIDE {
        /**
         * A bare host name without scheme or path, the same string as DAO.SPACENEW_HOST; they are
         * separate constants, so changing one leaves the other.
         */
        public static final String SPACENEW_HOST_URL = "spacenew.portal-b.example";
        public static final String TYPE_KEY = "type";
        /**
         * Seven consecutive values from 1 to 7; none is 0, so NONE never equals a guide type.
         */
        public static final int GUIDE_TYPE_1 = 1;
        public static final int GUIDE_TYPE_2 = 2;
        public static final int GUIDE_TYPE_3 = 3;
        public static final int GUIDE_TYPE_4 = 4;
        public static final int GUIDE_TYPE_5 = 5;
        public static final int GUIDE_TYPE_6 = 6;
        public static final int GUIDE_TYPE_7 = 7;
    }

    public static class CODE {
        public static final int CODE_ZERO = 0;
        /**
         * CODE_116 and CODE_116_ALT both equal 116, so a switch cannot list both as case labels,
         * and comparing against either matches the same value.
         */
        public static final int CODE_100 = 100;
        public static final int CODE_101 = 101;
        public static final int CODE_116 = 116;

        public static final int CODE_116_ALT = 116;

        /**
         * Plain integers here; nothing in this class combines BASE_CODE with the other codes.
         */
        public static final int BASE_CODE = 10000;
        public static final int CODE_NEGATIVE_111 = -111;

    }

    public static class KEY {

        /**
         * Values in KEY mix lowercase, camelCase and KEY_ prefixed styles, so each must be copied
         * exactly as written rather than rebuilt from its field name.
         */
        public final static String VIDEO_METTING_DEFAULT_GROUP = "key_video_meeting_default_select_group";
        public final static String VIDEO_METTING_DEFAULT_USER = "key_video_meeting_default_select_user";
        public static final String ADMIN_TRANSFER = "KEY_ADMIN_TRANSFER";
        public static final String ADMIN_TRANSFER_RESULT = "KEY_ADMIN_TRANSFER_RESULT";
        /**
         * The one int in KEY: 200, not a key string.
         */
        public final static int OK_CODE = 200;

        public final static String USERNAME = "username";
        public final static String NICK_NAME = "nick_name";
        public final static String GROUP_NICK_NAME = "groupNickName";
        public final static String LATEST = "latest";

        public final static String CONTACT = "contact";
        public final static String CONVERSATIONS = "conversations";
        public final static String GROUP = "group";


        //数据分析
        public final static String DATA_ANALYST = "data_analyst";

        public final static String CURRENT_USERNAME = "current_username";

        /**
         * TYPE is "key_type" while TYPE_PARAM and GUIDE.TYPE_KEY are both "type", so a value
         * stored under one is not found under the other.
         */
        public final static String TYPE = "key_type";

        /**
         * A full URL rather than a key, although it sits in KEY.
         */
        public final static String ONLINE_URL = "http://portal-b.example/getOnline";

        public final static String PARAM = "param";
        //名片key
        public final static String UUID = "uuid";
        public final static String FROM = "from";
        public final static String FROM_OUT_BROWSER = "from_out_browser";


        // 上报位置
        public final static String LOCATION = "location";

        public final static String SUBJECT_ID = "subject_id";


        public static final String PMP_ASSISTANT_IDENTITY = "YesPMPAssistantIdentity";

        public static final String ID_KEY = "id";

        public static final String ORDER_ID = "order_id";     //订单号
        public static final String ORDER_AMOUNT = "order_amount";     //订单金额

        public static final String PID = "pid";     //产品id 后期用于标识该产品
        public static final String TYPE_PARAM = "type";
        //图片地址key
        public final static String HEAD = "head";

        //带多选框单选群组
        public final static String SELECTED_IM_LIST = "selectedImList";
        public final static String FILTER_LIST = "filterList";

        //发送(转发)用的key
        public static final String SELECTED_IM_LIST_GROUP = "selectedImList_group";
        public static final String UNSELECT_UNCHECKBOX_GROUP = "key_unselect_uncheckbox_group";    //去除不能选中的群组
        public static final String SEND_ACTION = "send";
        public static final String ALL = "all";     //是否全选
        /**
         * VIDEO and VIDEO_SECOND both hold "key_video", so any map keyed by these strings treats
         * them as the same entry; VOICE is distinct.
         */
        public final static String VOICE = "key_voice";
        public final static String VIDEO = "key_video";

        public static final String MATERIAL_ID = "key_material_id";
        public static final String POS = "KEY_POS";

        public static final String TOKEN = "token";
        public static final String TRANSFER_DATA = "transfer_data";

        public static final String NDB_PAY = "ndb_pay";

        public static final String ACROSS_DOMAIN_BASE_URL = "key_string_across_domain_base_url";
        public static final String ACROSS_DOMAIN_SERIALIZABLE = "key_serializable_across_domain";
        public static final String ACROSS_DOMAIN_CHAT_ROOM_ID = "KEY_ACROSS_DOMAIN_CHAT_ROOM_ID";
        public static final String ACROSS_DOMAIN_SENDER_IM_USER_NAME = "KEY_ACROSS_DOMAIN_SENDER_IM_USER_NAME";
        public static final String ACROSS_DOMAIN_SENDER_CREATE_TIME = "KEY_ACROSS_DOMAIN_SENDER_CREATE_TIME";

        public static final String SELF = "KEY_SELF";
        public static final String CHAT_SERVER_ID = "KEY_CHAT_SERVERID";
        public static final String IM_USERNAME = "KEY_IM_USERNAME";
        public static final String TOKEN_KEY = "KEY_TOKEN";

        /**
         * value 为 tSysUser 的 imUsername
         */
        public final static String IM_USER_NAME_OF = "KEY_OF_IM_USER_NAME";

        public static final String USER_TAG = "KEY_OF_USER_TAG";
        /**
         * 用于显示 '无限制' 选项
         */
        public static final String SHOW_NO_LIMIT = "KEY_SHOW_NO_LIMIT";
        /**
         * 用于显示群成员新的备注
         */
        public static final String USER_TRUE_NAME = "KEY_OF_USER_TRUE_NAME";

        public final static String CREATE_VIDEO_MEETING = "key_boolean_create_video_meeting";
        public final static String SEND_VIDEO_MEETING = "key_boolean_send_video_meeting";

        //多条转发
        public final static String MULTI_FORWARD_MSG = "key_boolean_multi_forward_msg";

        public final static String INFO = "info";
        public final static String COUNT = "count";

        public final static String DEFAULT_SELECT = "default_select";

        public static final String VIDEO_SECOND = "key_video";
    }


    //消息转发
    public static class MessageForward {

        /**
         * The forwarding names mix camelCase and snake_case; PERMISSION_STR holds "permissonStr",
         * and readers must use that exact text.
         */
        public static final String FROM_FORWARDING_STICKER="isFromForwarding_sticker";

        public static final String IS_FORWARD_FILE = "isForwardFile";
        public static final String FROM_FORWARDING_AND_UPLOAD="isFromForwardingAndUpLoad";
        public static final String MEETING_ID = "meetingId";
        public static final String TOPIC = "topic";
        public static final String VIDEO_METTING_START = "videoMettingStart";
        public static final String VIDEO_METTING_END = "videoMettingEnd";
        public static final String BACKLOG = "backlog";
        public static final String UP_TASK_BEAN = "upTaskBean";
        public static final String SCREENSHOT_FILE_PATH = "screenshot_filepath";

        public static final String SHARE_FILE_PATH = "share_filepath";

        /**
         * 0x100, 0x101 and 0x102 are 256, 257 and 258, distinct so each case can be told apart by
         * its code.
         */
        public static final int FORWARD_REQUEST_CODE_1 = 0x100;        //来自转发
        public static final int FORWARD_REQUEST_CODE_2 = 0x101;        //来自转发后上传
        public static final int FORWARD_REQUEST_CODE_3 = 0x102;        //来自截屏分享

        public static final String LIST_KEY = "list";

        /**
         * Every *_MESSAGE_EXTRA value is "DATA_" plus the message kind, giving each kind its own
         * name.
         */
        public static final String CLOUD_MESSAGE_EXTRA = "DATA_CLOUD_MESSAGE";
        public static final String COMMON_MESSAGE_EXTRA = "DATA_COMMON_MESSAGE";

        public static final String FILE_OUTER_MESSAGE_EXTRA = "DATA_FILE_OUTER_MESSAGE";
        public static final String VIDEO_MEETING_MESSAGE_EXTRA = "DATA_VIDEO_MEETING_MESSAGE";

        public static final String URL_MESSAGE_EXTRA = "DATA_URL_MESSAGE";
        public static final String BACKLOG_MESSAGE_EXTRA = "DATA_BACKLOG_MESSAGE";
        public static final String PERSONAL_CARD_MESSAGE_EXTRA = "DATA_PERSONAL_CARD_MESSAGE";

        public static final String IMAGE_MESSAGE_EXTRA = "DATA_IMAGE_MESSAGE";

        public static final String FILE_MESSAGE_EXTRA = "DATA_FILE_MESSAGE";
        public static final String FILE_LINK_MESSAGE_EXTRA = "DATA_FILE_LINK_MESSAGE";

        public static final String IMAGE_UPLOAD_MESSAGE_EXTRA = "DATA_IMAGE_UPLOAD_MESSAGE";
        public static final String CLOUD_ACCOUNT_ID = "cloudAccountId";
        public static final String CLOUD_ACCOUNT_TYPE = "cloudAccountType";

        public final static String DISPLAY_NAME = "displayName";
        public static final String SECONDS = "seconds";
        public static final String REMARK = "remark";
        public final static String PERMISSION_STR = "permissonStr";
        public final static String CHAT_HISTORY = "chatHistory";
        public final static String CHAT_NEW_IMAGE = "chatNewImage";
        public final static String IS_SHARE_CLOUD_ACCOUNT = "isShareCloudAccount";

        public final static String ALLOW_SHARE = "allowShare";

        public static final String IS_FROM_FORWARDING = "isFromForwarding";
    }


    public static class DAO {
        /**
         * A different value here names a different table; rows stored under the old name are not
         * moved.
         */
        public final static String NOTICE_BOARD_TABLE = "notice_board";

        public final static String SPACENEW_HOST = "spacenew.portal-b.example";
    }

    /**
     * 已登录时在 key 后拼接当前用户的 chatServerId 和 imUser
     */
    public static String generateAssositeAccountKey(String baseKey) {
        // Being logged in is judged only by a non-empty token. Without one the base key comes back
        // unchanged; with one, chatServerId and imUser are appended with no separator, so "draft"
        // with server "s1" and user "u9" gives "drafts1u9". A null field becomes the text "null"
        // through string concatenation.
        if (TextUtils.isEmpty(UserService.getInstance().getCurrentUser().getToken())) {
            return baseKey;
        } else {
            return baseKey + UserService.getInstance().getCurrentUser().getChatServerId() + UserService.getInstance().getCurrentUser().getImUser();
        }
    }

    public static final String EVENT_NDB_MONEY_NAME = "EVENT_NDB_MONEY";

    /**
     * A full page URL kept at top level rather than in URL, and not built from HELP_BASE_URL.
     */
    public static final String LEI_DIAN_BAO_URL = "https://hc.portal-a.example/h5/agreement/leiDianBao.html";

}
