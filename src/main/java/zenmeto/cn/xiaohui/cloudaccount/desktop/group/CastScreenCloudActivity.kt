/*
 * Displays the activity_cast_screen_cloud layout and adds no behaviour of its own beyond what its
 * base activity supplies.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group

import android.os.Bundle
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class CastScreenCloudActivity : BaseNeedLoginBizActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cast_screen_cloud)
    }
}
