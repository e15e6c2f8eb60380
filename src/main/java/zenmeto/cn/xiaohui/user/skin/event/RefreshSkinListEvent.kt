package zenmeto.cn.xiaohui.user.skin.event

/**
 * 刷新皮肤事件
 */
class RefreshSkinListEvent
