/*
 * Shows each numbered guide screen at most once by keeping a persisted "guide_<type>" flag. A
 * guide can also be marked as seen without being shown.
 */
package zenmeto.cn.xiaohui.guide

import com.alibaba.android.arouter.launcher.ARouter

import zenmeto.cn.xiaohui.common.SPUtils
import zenmeto.cn.xiaohui.system.XiaohuiApp

object GuideUtils {

    /**
     * 判断该引导是否需要展示
     */
    fun checkNeedShowGuide(type: Int) {
        val isShow = SPUtils.get(XiaohuiApp.getApp(),
                "guide_" + type, false) as Boolean
        // The flag is saved before navigating, so the guide will not open again for this type even
        // if the screen is left early.
        if (!isShow) {
            SPUtils.put(XiaohuiApp.getApp(), "guide_" + type, true)
            ARouter.getInstance().build("/setting/guide_new")
                    .withInt("type", type)
                    .navigation()
        }
    }

    /**
     * 设置已展示该引导
     */
    fun setSkip(type: Int) {
        SPUtils.put(XiaohuiApp.getApp(), "guide_" + type, true)
    }
}
