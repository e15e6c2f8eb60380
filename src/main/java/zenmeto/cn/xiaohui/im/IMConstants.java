/*
 * Collects the constants the instant-messaging code shares: call-related subtype strings, a
 * new-mail data type, numeric contact, room and read-status codes, string keys, and prebuilt HTML
 * snippets for assistant, notification, guide and network messages. Nothing here holds logic. Each
 * value only has meaning where other code compares against it or renders it, so changing its text
 * or number changes what the matching code recognises.
 */
package zenmeto.cn.xiaohui.im;

public class IMConstants {
    /**
     * subtypeKey holds the name string "type" and the rest are call-related values. The cross_
     * variants repeat audio, video, cancel and reject with a distinct prefix, so code matching one
     * form will not match the other.
     */
    public static class SUBTYPE{
        public static final String subtypeKey = "type";
        public static final String audioCall = "audio_call";
        public static final String videoCall = "video_call";
        public static final String rejectCall = "reject_call";
        public static final String cancelCall = "cancel_call";
        public static final String busyCall = "busy_call";
        public static final String crossAudioCall = "cross_audio_call";
        public static final String crossVideoCall = "cross_video_call";
        public static final String crossCancelCall = "cross_cancel_call";
        public static final String crossRejectCall = "cross_reject_call";
    }

    public static class DATATYPE{
        public static final String newMailType = "new_mail";  //新邮件
    }

    /**
     * The codes run 1 to 8 and then 11, with no 9 or 10 defined here, so the set is not a
     * contiguous range.
     */
    public static class ContactVar{
        public static final int contactType1 = 1;
        public static final int contactType2 = 2;
        public static final int contactType3 = 3;
        public static final int contactType4 = 4;
        public static final int contactType5 = 5;
        public static final int contactType6 = 6;
        public static final int contactType7 = 7;
        public static final int contactType8 = 8;
        public static final int contactType11 = 11;
    }

    /**
     * Room codes run contiguously from 0 to 5, and each constant's value equals the digit in its
     * name.
     */
    public static class RoomType{
        public static final int roomType0 = 0;
        public static final int roomType1 = 1;
        public static final int roomType2 = 2;
        public static final int roomType3 = 3;
        public static final int roomType4 = 4;
        public static final int roomType5 = 5;

    }

    public static class ReadStatus{
        public static final int  readStatusUnread = 0; //未读
        public static final int  readStatusRead = 1;   //已读
    }

    /**
     * Plain string keys: the code that writes a value and the code that reads it must use
     * identical text for the two to match.
     */
    public static final String refRoomId = "ref_room_id";
    public static final String refRoomName = "ref_room_name";
    public static final String groupStateChangeAction = "zenmeto.xiaohui.group.statechange";
    public static final String enterpriseModeKey = "isEnterpriseMode";
    public static final String fromCreateGroupKey = "isFromCreateGroup";
    public static final String selectedUserListKey = "selectedUserList";
    public static final String deleteAfterNumKey = "deleteAfterNum";
    public static final String jsCallbackMethodKey = "JS_CALLBACK_METHOD";
    public static final String selectedContactKey = "SELECTED_CONTACT";
    public static final String groupNicknameKey = "groupNickname";
    public static String defaultText = "";
    public static final String xiaohuiAssistantKey = "isXiaohuiAssistant";
    public static final String yesPmpAssistantKey = "isYesPMPAssistant";
    /**
     * Naming is mixed here: two values are camelCase and two use underscores, so each must be
     * copied exactly.
     */
    public static class Servant{
        public static final String roomAvatarKey = "roomAvatar";
        public static final String isConsulterKey = "isConsulter";
        public static final String consulterAvatarKey = "consulter_avatar";
        public static final String consulterImUserKey = "consulter_im_user";
    }

    public static class Calling{
        public static final String talkTimeKey = "talk_time";
        public static final String callTypeKey = "call_type";
    }

    /**
     * Welcome text for the assistant: it lists the services offered, links to the help center
     * through the app's own scheme, and suggests trying a text command.
     */
    public static final String welcomeAssistantHtml = "欢迎使用小慧助手，提供功能查找、信息查询、会议申请、添加待办、业务场景等多种服务。\n" +
            "        <p><a href=\"xiaohui://schemas.zenmeto.cn/me/helper\"><span style=\"color:#0099FF;\">点击此处&gt;&gt;去“帮助中心”了解更多</span></p><p><span style=\"color:#0099FF;\"></span></a></p>\n" +
            "        <p><span>您还可以与小慧助手进行文字交互帮助。试试文字回复“打开智慧空间”吧！</span></p>";

    /**
     * Full notice for notifications being turned off, with a bullet list of affected
     * notifications, a bundled asset image and a link to the system notification settings.
     */
    public static final String notificationOffHtml = "您已关闭“消息通知”功能，将会影响以下新消息通知:\n<ul><li> 接受新消息，语音，视频通话以及待办提醒通知</li><li>视频会议正在开会通知栏提示</li><li>小慧进程保活使用，关闭可能影响小慧运行稳定性</li><li>禁止可能会影响小慧其它一些通知</li></ul><p><img  src=\"file:///android_asset/icon_recommend.png\"/>不错过每条重要消息提醒，记得设置“锁屏通知”为“显示”哦！</p> <p><a href=\"xiaohui://schemas.zenmeto.cn/goto_system_setting/msg_notice\"><span style=\"color:#0099FF;\">点击此处去手机系统设置中开启</span></p><p><span ";

    /**
     * Opening half of the partial notice: it starts an unordered list that notificationOffTailHtml
     * closes, so callers must append their own list items between the two strings, in that order.
     */
    public static final String partialNotificationOffHtml = "您已关闭部分“消息通知”功能，将会影响以下新消息通知:\n<ul>";
    /**
     * Closing half that matches partialNotificationOffHtml: it ends the list, then adds the
     * lock-screen reminder, a hint about turning off permission notices, and the settings link.
     */
    public static final String notificationOffTailHtml = "</ul><p><img  src=\"file:///android_asset/icon_recommend.png\"/>不错过每条重要消息提醒，记得设置\"锁屏通知\"为\"显示\"哦,可在小慧助手信息页关闭\"应用权限通知\"停止接收次消息</p> <p><a href=\"xiaohui://schemas.zenmeto.cn/goto_system_setting/msg_notice\"><span style=\"color:#0099FF;\">点击此处去手机系统设置中开启</span></p><p><span ";

    /**
     * Three-section guide with links to create a group chat, create a video meeting and open the
     * cloud desktop, plus a desktop login guide page opened in the in-app web view. Each section
     * is preceded by a light-grey row of sixteen em-dashes.
     */
    public static final String createGroupGuideHtml = "<p style=\"font-size: 16px; color: #000000\">欢迎使用小慧助手，请按照指引完成工作吧～</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> 创建群聊</p>\n" +
            "<p style=\"font-size: 14px; color: #666666\"><small>创建<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> 群聊</a>，与小伙伴在不同的讨论组中跟进工作内容或项目。</small></p>" +
            "<font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> 创建视频会议</p>\n" +
            "<p style=\"font-size: 14px; color: #666666\"><small>创建<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> 视频会议</a> 远程面对面沟通。</small></p>" +
            "<font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> 前往云桌面</p>\n" +
            "<div style=\"font-size: 14px; color: #666666\"><small>前往<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> 云桌面</a> 随时进入远程云桌面办公。</small></div>\n" +
            "<div style=\"font-size: 14px; color: #666666\"><small>请参考<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://help.example/html/help/zhiyin.html\"> 云桌面登录指引 </a></small></div>";

    /**
     * Single-section guide using the same divider, linking to the page for creating or joining a
     * company.
     */
    public static final String enterpriseGuideHtml = "<p style=\"font-size: 16px; color: #000000\">欢迎使用小慧，加入企业使用完整功能～</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> 如何创建</p>\n" +
            "<p style=\"font-size: 14px; color: #666666\"><small><a href=\"xiaohui://schemas.zenmeto.cn/me/joinEnterprise\">点击这里前往 </a>，创建新公司或加入已有企业。</small></p>";

    /**
     * Alert with a large heading and bundled icon, a line asking the user to check network
     * settings, and an acknowledge label in coloured text.
     */
    public static final String networkDisconnectedHtml = "<p style=\"font-size: 36px; color: #000000;\"><img  src=\"file:///android_asset/function_wift_conference.png\" height=\"76\" width=\"76\"/ align=\"baseline\">  断网提醒</p>\n" +
            "<div></div><div style=\"font-size: 14px; color: ##333333\">当前网络已断开，请检查网络设置</div><span>\u00a0\u2022</span><font color= '#4178ff'>我知道了</font>";

    /**
     * Asks the user to enable background running so call screens can be brought up, with two line
     * breaks before a link to the notification settings page.
     */
    public static final String backgroundRunHintHtml = "<p style=\"font-size: 14px; color:#000000\">有效唤起音视频界面，得到更好的用户体验，请访问\"我的\"--\"通知设置\"--\"开启后台运行设置\"进行设置</p>" +
            "</br>" +
            "</br>" +
            "<p style=\"font-size: 14px; color:#0099FF;text-align:left\">" +
            "<li><a href=\"xiaohui://schemas.zenmeto.cn/setting/notification\">开启后台运行设置</a></li></p>";

    /**
     * Chatlet values: a type name, a message key and a bubble style name, alongside a key about
     * allowing SDK speech input.
     */
    public static final String chatletType = "chatlet";
    public static final String allowUserBaiduSdkSpeech = "allow_user_baidu_sdk_speech";
    public static final String chatletMessageKey = "Chatlet_message";
    public static final String chatletBubbleStyle = "chatlet-bubble";
}
