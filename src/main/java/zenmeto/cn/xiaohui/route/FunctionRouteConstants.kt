/*
 * Holds shared ARouter path strings, so callers build routes to the function providers from one
 * constant.
 */
package zenmeto.cn.xiaohui.route

object FunctionRouteConstants {
    const val SKIN_MANAGER_PATH = "/function/chameleon/skin_manager"
    const val CHAT_SERVER_PATH = "/function/chat_server"
}
