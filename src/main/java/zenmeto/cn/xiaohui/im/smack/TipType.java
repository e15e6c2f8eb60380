/*
 * String constants naming the kinds of tip messages: read receipts, discussion and invitation
 * changes, anonymity switches, calls, membership and ownership changes, room settings, friend
 * removal, the assistant welcome, chat pinning and room requests. They are plain Strings rather
 * than an enum, so matching an incoming value needs String.equals, and an unknown value simply
 * matches none of them.
 */
package zenmeto.cn.xiaohui.im.smack;

/**
 * Holds only static constants, and the implicit public constructor creates an empty object.
 * DISMISS_GROUP is deprecated, while DISMISS_ROOM carries a different value for the same described
 * event.
 */
public class TipType {
    /**
     * 查看消息
     */
    public static final String READ_MESSAGE = "read_message";
    /**
     * 加入讨论项
     */
    public static final String ADD_ANSWER = "add_answer";
    /**
     * 移除讨论项
     */
    public static final String REMOVE_ANSWER = "remove_answer";
    /**
     * 创建发起项
     */
    public static final String CREATE_INVITED = "create_invited";
    /**
     * add新发起项
     */
    public static final String ADD_INVITED = "add_invited";
    /**
     * 开启匿名模式
     */
    public static final String ENABLE_ANONYMITY = "enable_anonymity";
    /**
     * 关闭匿名模式
     */
    public static final String DISABLE_ANONYMITY = "disable_anonymity";
    /**
     * 音视频交互
     */
    public static final String AUDIO_CALL = "audio_call";
    /**
     * Video calls have their own value next to AUDIO_CALL, and the audio/video comment above
     * covers both.
     */
    public static final String VIDEO_CALL = "video_call";
    /**
     * 从群组中移除（主持人移除）
     */
    public static final String REMOVE_MEMBER = "remove_member";
    /**
     * 从群组中退出(自己选择退群)
     */
    public static final String QUIT_ROOM = "quit_room";
    /**
     * 改变群主
     */
    public static final String CHANGE_OWNER = "change_owner";
    /**
     * 改变群组模式
     */
    public static final String ROOM_MODE = "room_mode";
    /**
     * 踢出群组
     */
    public static final String KICK_ROOM = "kick_room";
    /**
     * 房间权限变更grant
     */
    public static final String ROOM_GRANT = "room_grant";
    /**
     * 房间撤权withdraw
     */
    public static final String ROOM_WITHDRAW = "room_withdraw";
    /**
     * 成员退出
     */
    public static final String QUIT_MEMBER = "quit_member";
    /**
     * 从群组中恢复
     */
    public static final String ENABLE_ROOM = "enable_room";
    /**
     * 更新群组头像
     */
    public static final String ROOM_AVATAR = "room_avatar";
    /**
     * 解散群组
     */
    @Deprecated
    public static final String DISMISS_GROUP = "dismiss_group";
    /**
     * 解散群组
     */
    public static final String DISMISS_ROOM = "dismiss_room";
    /**
     * 加入群组
     */
    public static final String JOIN_ROOM = "join_room";
    /**
     * 移除好友
     */
    public static final String REMOVE_FRIENDS = "remove_friends";
    /**
     * 群组重命名
     */
    public static final String GROUP_RENAME = "group_rename";
    /**
     * 小灰助手欢迎信息
     */
    public static final String ASSISTANT_WELCOME = "xiao_hui_assistant_welcome";
    /**
     * 某个人聊天是否置顶
     */
    public static final String USER_CHAT_TOP = "user_chat_top";
    /**
     * 群组邀请 request
     */
    public static final String ROOM_REQUEST = "room_request";
}
