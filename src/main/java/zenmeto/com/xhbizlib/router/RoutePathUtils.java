/*
 * Router destination paths kept as string constants. Each value starts with a group segment such
 * as /im, /main, /noticeboard or /cloud, followed by a page or service name, and no two values are
 * equal. These are compile-time constants, so Java inlines them into calling classes; after
 * changing a value, those callers must be rebuilt to see it.
 */
package zenmeto.com.xhbizlib.router;

/*
 * 功    能：路由路径统一管理
 */
public class RoutePathUtils {

    /**
     * Web-container pages under the h5, cloudaccount and shop groups.
     */
    public static final String H5_WEBVIEW = "/h5/webview";
    public static final String CLOUD_ACCOUNT_WEB = "/cloudaccount/ZenmeToWebActivity";
    public static final String PURCHASE_WEB = "/cloudaccount/PurchseWebActivity";
    public static final String SHOP_WEBVIEW = "/shop/ShopWebviewActivity";
    /**
     * The upcoming settings page and the IM upcoming entry sit in different groups, /upcoming and
     * /im.
     */
    public static final String UPCOMING_SETTING = "/upcoming/UpcomingSettingActivity";
    public static final String IM_UPCOMING = "/im/upcoming";

    /**
     * Shop purchase page, separate from the cloudaccount PURCHASE_WEB route above.
     */
    public static final String SHOP_PURCHASE = "/shop/PurchaseActivity";

    public static final String ME_INFO = "/me/info";

    /**
     * Group-chat pages share the longer /im/groupchat prefix.
     */
    public static final String GROUP_QR_CODE = "/im/groupchat/GroupQrCodeActivity";
    public static final String APPLY_JOIN_GROUP = "/im/groupchat/ApplyJoinGroupActivity";
    public static final String IN_GROUP_APPLY_LIST = "/im/groupchat/InGroupApplyListActivity";
    /**
     * This file preview route is distinct from NOTICE_FILE_PREVIEW further down.
     */
    public static final String NFJG = "/nfjg/NfjgActivity";
    public static final String NFJG_FILE_PREVIEW = "/nfjg/CommonFilePreviewActivity";

    /**
     * Paths are matched as whole strings, so each value must stay spelled exactly as written.
     */
    public static final String FILE_PICKER = "/fliepicker/FilePickerActivity";
    public static final String SHARE_DISPATCHER = "/share/dispatcher";
    public static final String PUBLIC_LOGIN = "/main/public_login";

    // 公告栏相关路由
    public static final String NOTICE_DETAIL = "/noticeboard/NoticeDetailActivity";
    public static final String NOTICE_CHOOSE_USER_LOOK = "/noticeboard/ChooseUserLookActivity";
    public static final String NOTICE_PUBLISH = "/noticeboard/NoticeBoardPublishActivity";
    public static final String NOTICE_VISIBLE_LIST = "/noticeboard/NoticeVisibleListActivity";
    public static final String NOTICE_COMMENT = "/noticeboard/CommentActivity";
    public static final String NOTICE_FILE_PREVIEW = "/noticeboard/NoticeFilePreviewActivity";
    public static final String NOTICE_SEARCH = "/noticeboard/NoticeSearchActivity";
    public static final String NOTICE_PERSONAL_LIST = "/noticeboard/UserPersonalNoticeListActivity";

    /**
     * Unlike most entries, this path names a data source implementation rather than an activity.
     */
    public static final String REMOTE_SENSING_LANDING ="/app_kt_repository_api/RemoteSensingLandingDataSourceImpl" ;
    /**
     * Meeting detail pages for the side that starts a meeting and the side that is invited.
     */
    public static final String MEETING_STARTER_DETAIL ="/meeting/VideoMeetingStarterDetailActivtiy" ;
    public static final String INDEX_HOME ="/index/home" ;
    public static final String MEETING_INVITE_DETAIL ="/meeting/VideoMeetingBeInViteDetailActivity" ;

    /**
     * Main and feedback routes are mixed here, so group by prefix rather than by position.
     */
    public static final String MAIN_ENTER = "/main/enter";
    public static final String FEEDBACK_LIST = "/feedback/list";
    public static final String MAIN_LOGIN = "/main/login";
    public static final String FEEDBACK_ADD = "/feedback/add";
    public static final String MAIN_SEARCH_RECOMMEND = "/main/searchRecommendActivity";
    public static final String FEEDBACK_DETAIL = "/feedback/detail";
    public static final String MAIN_SPECIFIC_DOMAIN_LOGIN = "/main/SpecificDomainLoginActivity";
    public static final String FEEDBACK_CATEGORY = "/feedback/category";
    public static final String MAIN_SPECIFIC_DOMAIN_ASSOCIATE = "/main/SpecificDomainAssociateActivity";
    public static final String MAIN_ADD_ASSOCIATE = "/main/AddAssociateActivity";
    public static final String MAIN_OUTER = "/main/outer";

    /**
     * Mixed IM and cloud routes; these IM paths sit directly under /im.
     */
    public static final String IM_CREATE_GROUP = "/im/create_group";
    public static final String CLOUD_CREATE_MEETING = "/cloud/create_meeting";
    public static final String IM_CONVERSATION = "/im/conversation";
    public static final String IM_CONSULTER_SERVICE_CONVERSATION = "/im/ConsulterServiceConversationActivity";
    public static final String IM_SET_SERVANT_ON_DUTY = "/im/SetServantOnDutyActivity";
    public static final String IM_SET_NEW_GROUP_ADMIN = "/im/SetNewGroupAdminActivity";
    public static final String CLOUD_ADD = "/cloud/add";
    public static final String CLOUD_SYSTEM_MESSAGE = "/cloud/system_message";
    public static final String IM_CONTACT = "/im/contact";

    /**
     * Enterprise contact routes for full, multi-select, single-select and view-selected use.
     */
    public static final String ENTERPRISE_CONTACT = "/enterprise/contact";
    // 挑选联系人
    public static final String ENTERPRISE_SELECT_CONTACT = "/enterprise/select_contact";
    // 挑选联系人
    public static final String ENTERPRISE_SINGLE_SELECT_CONTACT = "/enterprise/single_select_contact";
    public static final String ENTERPRISE_SEE_SELECT_CONTACT = "/enterprise/see_select_contact";

    public static final String CLOUD_ASSOCIATE_ACCOUNT = "/cloud/associate_account";

    /**
     * Chat screens for groups, one-to-one chats and consulter chats.
     */
    public static final String IM_CHAT_GROUP = "/im/ChatGroupActivity";
    public static final String IM_COUPLE_CHAT = "/im/CoupleChatActivity";
    public static final String IM_CONSULTER_CHAT = "/im/ConsulterChatActivity";

    /**
     * Embedded IM entry route.
     */
    public static final String IM_EMBED = "/im/embed";

}
