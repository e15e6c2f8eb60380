package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * @description 展示小窗口了
 */
class ShowFloatWindow : Serializable
