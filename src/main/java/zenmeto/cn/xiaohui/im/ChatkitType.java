package zenmeto.cn.xiaohui.im;

/**
 * Reordering or inserting constants changes every later ordinal() value.
 */
public enum ChatkitType {
    CREATE_VIDEO_MEETING,  //创建视频会议
    TODO,
    CLOUD_DESKTOP,  //云桌面
    CLOUD_DESKTOP_GROUP,
    CLOUD_DESKTOP_FILE,
    DESKTOP_LIVE,  //桌面直播
    CLOUD_SITE_ACCOUNT , //云站点账号
    PICTURE,
    CAMERA,
    FILE,
    CLOUD_SSH_DESKTOP,
    CLOUD_VNC_DESKTOP,
    FIRE_PIC,
    OPEN_ANONYMITY,//打开匿名聊天
    CANCEL_ANONYMITY,//结束匿名聊天
    ANONYMITY_SETTING,//匿名聊天设置
    AUDIO_COMMUNICATE,//语音沟通
    VIDEO_COMMUNICATE,//视频沟通
}
