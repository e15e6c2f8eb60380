package zenmeto.cn.xiaohui.videomeeting.bean

/**
 * Ordinals follow declaration order, so inserting a constant shifts every later ordinal.
 */
enum class MeterialType{
    EMPTY_MATERIAL, //空的材料
    KNOWN_FILE_PANEL,//已知文件材料
    VIDEO_PAENL,//视频材料
    LIVE_PANEL,//即时通视频聊天中嵌套的视频材料
    IMAGE_PANEL,//图片材料
    WEBVIEW_PANEL,//Web页中的资料
    TBS_READER_VIEW_PANEL ,//TBS中的资料
    LIVE_SCREEN_SHARE//屏幕分享
}
