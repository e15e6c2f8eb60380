package zenmeto.cn.xiaohui.cloudaccount.desktop.group

import java.io.Serializable

/**
 * A cast-screen wall: numbering, theme, grid pattern (4, 6, 9 … cells), status, interaction mode,
 * the optional available period and the desktops shown on it. Filled by Gson.
 */
class CastScreenDesktop(
        var id: String? = null,
        var seq: String? = null,
        var theme: String? = null,
        var pattern: Int = 4,
        var status: Int = 0,
        var interactMode: Int = 0,
        var availableStart: String? = null,
        var availableEnd: String? = null,
        var isEditable: Boolean = false,
        var desktops: List<CastDesktop>? = null
) : Serializable {
    class CastDesktop(var desktopId: Long = 0) : Serializable
}
