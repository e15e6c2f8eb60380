/*
 * Gathers the ARouter path strings, plus one scheme string, that modules use to reach pages,
 * providers and commands in other modules without referencing their classes. ARouter expects each
 * path to start with "/" and have at least two segments. By default the first segment is the
 * group, so the group follows the path and not the section comment above it: IM_VIDEO_PLAY sits
 * under the meeting section but falls in the "im" group. Each value must stay unique, since one
 * path maps to one target.
 */
package zenmeto.com.xhbizlib.route

/**
 * 路由地址
 */
object RouteConstants {

    /**添加*/
    const val CLOUD_ADD: String = "/cloud/add"

    /**系统消息*/
    const val CLOUD_SYSTEM_MESSAGE: String = "/cloud/system_message"

    // IM模块

    /**通讯录*/
    const val IM_ADDRESS_LIST: String = "/im/address_list"

    /**联系人*/
    const val IM_CONTACT: String = "/im/contact"

    /**企业通讯录*/
    const val ENTERPRISE_CONTACT: String = "/enterprise/contact"

    /**会话列表*/
    const val IM_CONVERSATION: String = "/im/conversation"

    /**创建群聊*/
    const val IM_CREATE_GROUP: String = "/im/create_group"

    // 共享 模块

    /**创建会议*/
    const val CLOUD_CREATE_MEETING: String = "/cloud/create_meeting"

    /**常见问题*/
    const val CLOUD_HELPS: String = "/cloud/helps"

    /**分发器*/
    const val SHARE_DISPATCHER: String = "/share/dispatcher"

    /**二维码扫描*/
    const val SCAN_SCANCODE: String = "/scan/scancode"

    /**转发IM消息*/
    const val IM_SEND_MSG: String = "/im/send_msg"

    /**转发多条IM消息*/
    const val IM_SEND_MULTI_MSGS: String = "/im/send_multi_msgs"

    // OA模块

    /**藤蔓式布局*/
    const val CHAMELEON_LAYOUT: String = "/chameleon/layout"

    /**藤蔓式布局数据*/
    const val CHAMELEON_LAYOUT_DATA: String = "/chameleon/layout_data"

    /**藤蔓式目录*/
    const val CHAMELEON_CATALOGS: String = "/chameleon/catalogs"

    /**蓝牙打卡类界面*/
    const val OA_BLUETOOTH_PUNCH_CARD: String = "/oa/bluetooth_punch_card"

    // 会议模块

    /**视频播放*/
    const val IM_VIDEO_PLAY: String = "/im/video_play"

    // ME模块

    /**常见问题*/
    const val ME_HELP: String = "/me/help"

    /**跳转系统设置消息通知栏*/
    const val GOTO_SYSTEM_SETTING_MSG_NOTICE: String = "/goto_system_setting/msg_notice"

    /**未来日程*/
    const val IM_UPCOMING: String = "/im/upcoming"

    /**版本更新*/
    const val ME_CHANGE_LOG: String = "/me/change_log"

    /**好友请求*/
    const val IM_FRIEND_REQUEST: String = "/im/friend_request"

    /**我的钱包*/
    const val ME_WALLET: String = "/me/wallet"

    /**扫一扫使用说明*/
    const val ME_SCAN_GUIDE: String = "/me/scan_guide"

    /**标签汇总*/
    const val TAG_SUMMARY_LIST: String = "/tag/summary_list"

    /**
     * Unlike the entries around it, this value has no leading slash, so it is a scheme and host
     * rather than an ARouter path.
     */
    const val SCHEME = "xiaohui://schemas.zenmeto.cn"

    // 积分 模块
    /** 积分工具路由 */
    const val INTEGRAL_TOOL_ROUTE = "/integral/tool_route"

    // 考勤

    const val ME_ATTENDANCE = "/me/attendance"

    // 新模块

    const val SETTING_SECURITY = "/setting/security"
    /**
     * These pages share the "setting" group, which is separate from the "me" group used by
     * ME_SETTING and its siblings below.
     */
    const val SETTING_PHONE_VALIDATE = "/setting/phone_validate"
    const val SETTING_BIND_PHONE = "/setting/bind_phone"
    const val SETTING_MODIFY_PWD = "/setting/modify_pwd"
    const val SETTING_NOTIFICATION = "/setting/notification"
    /**
     * This entry sits among the settings paths but falls in its own "cache" group.
     */
    const val CACHE_MAIN = "/cache/main"

    const val INDEX_HOME = "/index/home"

    const val DEMO_RESULT_SLOT = "/demo/result_slot"

    /** 个人信息 */
    const val PROFILE_PERSONAL_CARD = "/profile/personal_card"

    /** 云账号 */
    const val CLOUD_ACCOUNT = "/cloud/account"

    /** H5容器 */
    const val H5_WEBVIEW = "/h5/webview"

    /** 公告板 */
    const val INDEX_NOTICE_BOARD = "/index/notice_board"

    /** 个人空间 */
    const val CLOUD_SPACE = "/cloud/space"

    /** 新建云盘 */
    const val CLOUD_NEW_SPACE = "/cloud/new_space"

    /** 获取对应service的对象，需要转型 */
    const val SERVICE_USER = "/service/user"
    /**
     * Like SERVICE_USER, these paths resolve to provider objects rather than pages;
     * AfterCallActivity casts the navigation() results for SERVICE_USER and SERVICE_APPJUMP to
     * UserRouteService and ActionJumpService.
     */
    const val SERVICE_APPJUMP = "/service/appjump"
    const val SERVICE_CATALOG_ID = "/service/catalog_id"
    const val SERVICE_ID_CACHE = "/service/id_cache"
    const val SERVICE_CONTEXT = "/service/context"

    /** 命令处理 */
    const val COMMAND_EXECUTE = "/command/execute"
    /**
     * These share the "command" group with COMMAND_EXECUTE.
     */
    const val COMMAND_SHOW_USER_INFO = "/command/show_user_info"
    const val COMMAND_LOGOUT = "/command/logout"

    /** 插件处理 */
    const val PLUGIN_DO = "/plugin/do"

    /** 设置 -- 应用设置*/
    const val ME_SETTING = "/me/setting"

    /** 设置 -- 网络提示 */
    const val ME_NETWORK = "/me/network"

    /** 设置 -- 数据统计*/
    const val ME_STATISTICS = "/me/statistics"

    /** 设置 -- 清理缓存*/
    const val ME_CACHE_CLEAR = "/me/cache_clear"

    /** 设置 -- 关于*/
    const val ME_ABOUT = "/me/about"

    /**
     * This is the only entry in the "mail" group.
     */
    const val MAIL_MINE = "/mail/mine"

    /** ME -- 我的信息*/
    @Deprecated(message = "个人信息被个人名片替代了")
    const val USER_INFO = "/me/info"

    /** 云账号关联*/
    const val CLOUD_ASSOCIATE_ACCOUNT = "/cloud/associate_account"
}
