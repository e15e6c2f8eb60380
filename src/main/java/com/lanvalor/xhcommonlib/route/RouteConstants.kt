/*
 * Holds route strings as compile-time constants. Most are path fragments without a scheme;
 * SCHEMA_ROOT holds the scheme and host, ME_PROMOTION_URI is a complete URI, and SPACE_NEW and
 * SPACE_LEGACY are bare tags with no slash. Being const val, the values are inlined into callers
 * at compile time, so editing one requires recompiling every module that uses it.
 */
package com.lanvalor.xhcommonlib.route

object RouteConstants {
    /**
     * ME_PROMOTION_URI spells out this root followed by "/me/promotion"; changing the root does
     * not change it.
     */
    const val SCHEMA_ROOT = "demoapp://schemas.example"

    /**
     * The four chameleon paths share the "/chameleon/" prefix and differ only in their last
     * segment.
     */
    const val CHAMELEON_POP_UP = "/chameleon/pop_up"

    const val CHAMELEON_LAYOUT = "/chameleon/layout"

    const val CHAMELEON_LAYOUT_DATA = "/chameleon/layout_data"

    const val CHAMELEON_CATALOGS = "/chameleon/catalogs"

    const val CACHE_MAIN = "/cache/main"

    //首页
    const val INDEX_HOME = "/index/home"

    //通知面板
    const val INDEX_NOTICE_BOARD = "/index/notice_board"

    const val PLUGIN_DO = "/plugin/do"

    const val SERVICE_CATALOG_ID = "/service/catalog_id"

    const val SERVICE_ID_CACHE = "/service/id_cache"

    const val SERVICE_USER = "/service/user"

    const val TAG_SUMMARY_LIST = "/tag/summary_list"

    //新版企业空间
    const val CLOUD_NEW_SPACE = "/cloud/new_space"

    //企业空间
    const val CLOUD_SPACE = "/cloud/space"

    //新企业空间归属
    const val SPACE_NEW = "spacenew"

    //旧企业空间归属
    const val SPACE_LEGACY = "sapce"

    /**
     * SERVICE_APP_JUMP below writes "appjump" as one word, unlike the snake_case segments of most
     * routes.
     */
    const val SERVICE_CONTEXT = "/service/context"

    const val SERVICE_APP_JUMP = "/service/appjump"

    /***************************命令消息********************************/

    const val COMMAND_EXECUTE = "/command/execute"

    /**
     * Like COMMAND_EXECUTE above, each command route here sits under "/command/", apart from the
     * page routes.
     */
    const val COMMAND_LOGOUT = "/command/logout"

    /**
     * 命令消息: 显示用户信息
     */
    const val COMMAND_SHOW_USER_INFO = "/command/show_user_info"

    /**
     * 命令消息: 主页面侧滑
     */
    const val COMMAND_OPEN_SLIDE_MENU = "/command/open_slide_menu"

    const val IM_GROUP_CHAT = "/im/group_chat"

    const val ME_ABOUT = "/me/about"

    /**
     * This is a separate path from ME_ABOUT, not a variant of it; the two strings differ only by
     * the trailing 2.
     */
    const val ME_ABOUT2 = "/me/about2"

    const val ME_APPROVE_NEW_STAFF = "/me/approveNewStaff"

    const val ME_ATTENDANCE = "/me/attendance"

    const val ME_CHANGE_LOG = "/me/change_log"

    const val ME_CACHE_CLEAR = "/me/cache_clear"

    const val ME_JOIN_ENTERPRISE = "/me/joinEnterprise"

    /**
     * It still compiles for callers, but each use draws a deprecation warning.
     */
    @Deprecated("个人信息被个人名片替代了")
    const val USER_INFO = "/me/info"

    const val ME_STATISTICS = "/me/statistics"

    const val ME_SKIN_USER = "/me/skinUser"

    const val ME_SKIN_ENTERPRISE = "/me/skinEnterprise"

    const val ME_FEEDBACK = "/me/feedback"

    const val ME_REPORT = "/me/report"

    const val ME_REPORT_INPUT = "/me/report_input"

    const val ME_NETWORK = "/me/network"

    const val ME_SCAN_GUIDE = "/me/scan_guide"

    const val ME_SETTING = "/me/setting"

    const val ME_HELP = "/me/help"

    const val ME_INSPECTION = "/me/inspection"

    const val ENTERPRISE_SELECT_CONTACT = "/enterprise/select_contact"

    const val ENTERPRISE_SINGLE_SELECT_CONTACT = "/enterprise/single_select_contact"

    const val ENTERPRISE_SEE_SELECT_CONTACT = "/enterprise/see_select_contact"

    const val ENTERPRISE_CONTACT = "/enterprise/contact"

    /**
     * The wallet routes nest a third segment under "/me/wallet", while WALLET_FEEDBACK and
     * WALLET_HANDLE_ORDER sit under "/wallet" instead; the two feedback paths are distinct
     * strings.
     */
    const val ME_WALLET = "/me/wallet"

    const val ME_WALLET_TAB_FEEDBACK = "/me/wallet/tabfeedback"

    const val ME_WALLET_VALIDATE_MOBILE = "/me/wallet/validate_mobile"

    const val ME_WALLET_FEEDBACK = "/me/wallet/feedback"

    const val ME_WALLET_PAY_FEEDBACK = "/me/wallet/pay_feedback"

    const val WALLET_FEEDBACK = "/wallet/feedback"

    const val ME_WALLET_FEEDBACK_HELP = "/me/wallet/feedback_help"

    const val ME_WALLET_PAY_MANAGE = "/me/wallet/pay_manage"

    const val ME_WALLET_OPEN_FINGER_PRINT = "/me/wallet/open_finger_print"

    const val ME_WALLET_PASSWORD = "/me/wallet/password"

    const val ME_WALLET_FEEDBACK_LIST = "/me/wallet/feedback_list"

    const val WALLET_HANDLE_ORDER = "/wallet/handleOrder"

    const val H5_WEBVIEW = "/h5/webview"

    //推广
    const val ME_PROMOTION_URI = "demoapp://schemas.example/me/promotion"

    const val SCAN_SCANCODE = "/scan/scancode"

    const val IM_NOTIFY = "/im/notify"

    const val IM_CREATE_GROUP = "/im/create_group"

    /**
     * This path has three segments, unlike the two-segment pages around it.
     */
    const val WHITE_LIST_PAGE = "/white/list/page"

    const val IM_UPCOMING = "/im/upcoming"

    const val IM_CONTACT = "/im/contact"

    //发送消息给好友或群组
    const val IM_SEND_MSG = "/im/send_msg"

    const val IM_CONVERSATION = "/im/conversation"

    /**
     * Renaming the constant leaves the route unchanged, but editing the value alters the path that
     * callers get.
     */
    const val SETTING_UNREGIST_REJECT = "/setting/unresgist_reject"

    //消息通知
    const val IM_NOTIFICATION = "/im/notification"

    const val CLOUD_CREATE_MEETING = "/cloud/create_meeting"

    const val IM_EMOJI_PACKET_MANAGER = "/im/emoji_packet_manger"

    const val GOTO_SYSTEM_SETTING_MSG_NOTICE = "/goto_system_setting/msg_notice"

    const val CLOUD_SYSTEM_MESSAGE = "/cloud/system_message"

    const val SETTING_NOTIFICATION = "/setting/notification"

    const val SETTING_NOTIFICATION_REJECT = "/setting/notification_reject"

    const val SETTING_PHONE_VALIDATE = "/setting/phone_validate"

    const val SETTING_BACKGROUND_PUSH = "/setting/background_push"

    const val PROFILE_PERSONAL_CARD = "/profile/personal_card"

    const val IM_SEND_MULTI_MSGS = "/im/send_multi_msgs"

    const val CLOUD_ACCOUNT = "/cloud/account"

    const val CLOUD_ASSOCIATE_ACCOUNT = "/cloud/associate_account"

    const val CLOUD_ADD = "/cloud/add"

    const val SHARE_DISPATCHER = "/share/dispatcher"

    /**
     * 会议纪要
     */
    const val MEETING_SUMMARY = "/meeting/summary"

    /**
     * This is distinct from SCALE_PLAYER_VIDEO below, whose value prepends "/scale" to this one.
     */
    const val PLAYER_VIDEO = "/player/video"

    /**
     * 缩放播放视频
     */
    const val SCALE_PLAYER_VIDEO = "/scale/player/video"

    /**
     * The last segment is written in class-name style, unlike the snake_case segments elsewhere.
     */
    const val NOTICEBOARD_DOMAIN_FROZEN_ACTIVITY = "/noticeboard/NoticeDomainFrozenActivity"

    const val CLOUD_HELPS = "/cloud/helps"

    /**
     * 进入蓝牙打卡功能
     */
    const val OA_BLUETOOTH_PUNCH_CARD = "/oa/bluetooth_punch_card"

    /**
     * Several routes use a "/function/" prefix rather than a page group; FUNCTION_EVENT_TRACK and
     * the two call routes below share it.
     */
    const val FUNCTION_NOTIFICATION_CHANNEL_MANAGER = "/function/notification_channel_manager"

    const val SETTING_SECURITY = "/setting/security"

    const val MAIL_MINE = "/mail/mine"

    const val SETTING_BIND_PHONE = "/setting/bind_phone"

    const val SETTING_MODIFY_PWD = "/setting/modify_pwd"

    const val SETTING_GUIDE_NEW = "/setting/guide_new"

    const val IM_ADDRESS_LIST = "/im/address_list"

    const val IM_VIDEO_PLAY = "/im/video_play"

    const val DEMO_RESULT_SLOT = "/demo/result_slot"

    const val IM_FRIEND_REQUEST = "/im/friend_request"

    const val INTEGRAL_TOOL_ROUTE = "/integral/tool_route"

    const val FUNCTION_EVENT_TRACK = "/function/event_track"

    /**
     * The start and end call routes differ only in the final word of their last segment.
     */
    const val FUNCTION_AUDIO_VIDEO_CALL_START = "/function/audio_video_call_start"

    const val FUNCTION_AUDIO_VIDEO_CALL_END = "/function/audio_video_call_end"
}
