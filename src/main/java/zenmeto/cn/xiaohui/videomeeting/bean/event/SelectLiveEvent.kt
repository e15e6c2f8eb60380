/*
 * Wraps one non-null, replaceable LiveSwitcherInfo; no toString override.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo

class SelectLiveEvent(var selectedLive: LiveSwitcherInfo)
    :Serializable
