package zenmeto.cn.xiaohui.videomeeting.activity

import android.app.Fragment
import com.lanvalor.xhcommonlib.permission.OnPermissionRequest
import com.lanvalor.xhcommonlib.permission.OnPermissionResult
import zenmeto.cn.xiaohui.utils.StartActivityFromBackPermissionUtils

/** Opens the system page that allows starting from the background, from the placeholder fragment. */
internal class EnterFloatWindowPermissionResult1 : OnPermissionRequest {
    override fun permissionRequest(fragment: Fragment) = StartActivityFromBackPermissionUtils.openOpsSettings(fragment)
}

/** Back from that page: the meeting float window opens once background start is allowed. */
internal class EnterFloatWindowPermissionResult2(private val activity: XhMeetingActivity) : OnPermissionResult {
    override fun permissionResultCheck() {
        if (StartActivityFromBackPermissionUtils.canBackgroundStart(activity)) activity.showFloatWindow()
    }
}
