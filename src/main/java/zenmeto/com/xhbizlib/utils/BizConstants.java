/*
 * Shared string keys, tags, link patterns and URLs, plus three helpers that build account keys and
 * a default reply list. KEY groups generic keys, CloudAccountTag groups account kinds, and CODE
 * has no members. generateAssositeAccountKey is the only member that reaches outside the class: it
 * fetches the user service through ARouter on every call.
 */
package zenmeto.com.xhbizlib.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import java.util.ArrayList;
import java.util.List;

public class BizConstants {

    /**
     * Keys are compared by value, so HINT means "hink" and BTN_POSITIVE_TXT_COLOR means
     * "btn_positve_txt_color" wherever they are read.
     */
    public static class KEY {
        public static final String DEFAULT_SELECT = "default_select";
        public static final String SEND = "send";
        public static final String SELECTED_IM_LIST = "selectedImList";
        public static final String SELECTED_IM_LIST_GROUP = "selectedImList_group";
        public static final String DATA = "data";
        public static final String BODY = "body";
        public static final String DATA_TYPE = "data-type";
        public static final String MSGS = "msgs";

        /**
         * Underscore-prefixed keys, kept apart from the plain keys above by that prefix.
         */
        public static final String BODY_PARAM = "_body";
        public static final String OPERATION = "_operation";
        public static final String CALLBACK_METHOD = "_callback_method";
        public static final String SEND_SUCCESS_URL_CALLBACK = "_send_success_url_callback";

        public static final String TARGET_IM_USERS = "_target_im_users";
        public static final String TARGET_IM_ROOM_NAMES = "_target_im_room_names";
        public static final String IM_USER_NAMES_EXTRA = "KEY_OF_IM_USER_NAMES";
        public static final String USER_VIEW_MODEL = "KEY_OF_USER_VIEW_MODEL";

        public static final String LIST = "list";

        public static final String IS_ALL_FOR_ONE_ENV = "isAllForOneEnv";

        // 对话框相关
        public static final String INFO = "info";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String HINT = "hink";
        public static final String BTN_NEGATIVE = "btn_negative";
        public static final String BTN_POSITIVE = "btn_positive";
        public static final String BTN_NEGATIVE_TXT_COLOR = "btn_negative_txt_color";
        public static final String BTN_POSITIVE_TXT_COLOR = "btn_positve_txt_color";
        //消息设置相关
        public static final String MSG_SETTING_MEDIA = "msg_setting_media";
        public static final String MSG_SETTING_MEDIA_REJECT_BACK = "msg_setting_media_reject_back";
        public static final String MSG_SETTING_MEDIA_VIB = "msg_setting_media_vib";
        public static final String MSG_SETTING_SMS = "msg_setting_sms";
        public static final String MSG_SETTING_MEDIA_RING = "msg_setting_media_ring";
        public static final String MSG_SETTING_TOP_NOTICE = "msg_setting_top_notice";

        public static final String HEAD = "head";
        public static final String USERNAME = "username";
        public static final String CURRENT_USERNAME = "current_username";
        public static final String PARAM = "param";
        public static final String SUBJECT_ID = "subject_id";
        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String UUID = "uuid";
        public static final String FROM = "from";
        public static final String FROM_OUT_BROWSER = "from_out_browser";
        public static final String CONTACT = "contact";

        public static final String GROUP = "group";

        public static final String LATEST = "latest";
        public static final String LAST_TIME = "last_time";

    }

    /**
     * Lower-case tags naming kinds of cloud account entry.
     */
    public static class CloudAccountTag {
        public static final String DESKTOP = "desktop";
        public static final String DESKTOP_GROUP = "desktop_group";
        public static final String SITE_ACCOUNT = "site_account";
        public static final String DESKTOP_FILE = "desktop_file";
        public static final String SAME_SCREEN = "same_screen";
        public static final String SSH_ACCOUNT = "ssh_account";
        public static final String VNC_ACCOUNT = "vnc_account";
        public static final String VIDEO_MEETING = "video_meeting";
    }

    public static class CODE {
    }

    public static final String DOC_LINK_PATTERN = "(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*";
    public static final String SHOP_PRAISE_PATTERN = "(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*";

    /**
     * 选中标签页的key
     */
    public static String SELECT_TAB_TAG = "selectTabTag";
    /**
     * Unlike SELECT_TAB_TAG above, which any code can reassign, this key is final.
     */
    public static final String SELECT_TAB = "select_tab";
    /**
     * Fixed base URLs; the news feed has separate https and http forms.
     */
    public static final String ACCELERATE_URL = "https://acceleration.example";
    public static final String HOTNEWS_HTTPS_URL = "https://news-feed.example";
    public static final String HOTNEWS_HTTP_URL = "http://news-feed.example";
    public static final String DEV_PLATFORM_URL = "https://www.devportal.example";
    /**
     * Action string for geofence round events, with a package-style prefix.
     */
    public static final String GEOFENCE_ROUND_ACTION = "zenmeto.cn.xiaohui.geofence.round";

    /**
     * Looks up the service at "/service/user" on each call and casts it to UserRouteService.
     */
    public static String generateAssositeAccountKey(String key) {
        UserRouteService service = (UserRouteService) ARouter.getInstance()
                .build("/service/user").navigation();
        // A null or empty token counts as no user, and the key comes back unchanged.
        if (TextUtils.isEmpty(service.getCurrentUserToken()))
            return key;
        // Otherwise the server id and IM user id are appended with no separator; if they print as
        // "7" and "u1", key "acct" gives "acct7u1".
        return key + service.getChatServerId()
                + service.getImUserId();
    }

    public static String getAccountKey(String key,long id,String user) {
        // Plain concatenation: ("acc", 42, "bob") gives "acc42bob", and a null user adds "null".
        return key+id+user;
    }

    /**
     * 默认的拒接回复语
     * @return List<String>
     */
    public static List<String> getDefaultRejectWithReplys(){
        // A new list with four entries is built on each call, so a caller can change its copy
        // without affecting other callers.
        List<String> list=new ArrayList<>();
        list.add("稍后给您回电。");
        list.add("抱歉，现在不方便接听。");
        list.add("正在开会，稍后联系。");
        list.add("稍等，马上就好。");
        return list;
    }

}
