/*
 * Registration step that leaves the given builder unchanged, so no float callbacks are added.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import com.lzf.easyfloat.interfaces.FloatCallbacks

internal object VideoRenderSmallViewRegistration : Function1<FloatCallbacks.Builder, Unit> {
    override fun invoke(builder: FloatCallbacks.Builder) {
    }
}
