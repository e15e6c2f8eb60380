/*
 * Opens the visibility-list screen for a notice, passing the whole MainMessageBean as a
 * Serializable extra under the key "MainMessageBean".
 */
package zenmeto.cn.xiaohui.noticeboard

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.NoDoubleClickListener

import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.util.FastClickUtil

class VisibleListClickListener(private val bean: MainMessageBean) : NoDoubleClickListener() {

    override fun noDoubleClick(view: View) {
        // Besides the base class's double-click guard, navigation only continues when
        // FastClickUtil.isFastClick() returns true.
        if (!FastClickUtil.isFastClick()) {
            return
        }
        ARouter.getInstance().build("/noticeboard/NoticeVisibleListActivity")
                .withSerializable("MainMessageBean", bean).navigation()
    }
}
