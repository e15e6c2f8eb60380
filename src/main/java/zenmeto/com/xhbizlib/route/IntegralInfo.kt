/*
 * Resolves the provider at "/integral/tool_route" and forwards the production and event codes to
 * it.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.launcher.ARouter

class IntegralInfo {

    companion object {
        fun go(productionCode: String, eventCode: String) {
            ARouter.getInstance().build("/integral/tool_route").navigation().apply {
                (this as? IntegralToolRouteService)!!.doRequest(productionCode, eventCode)
            }
        }
    }

}
