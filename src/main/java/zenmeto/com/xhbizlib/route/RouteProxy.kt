/*
 * Sends string routes through ARouter from the activity currently on top of the stack, adding
 * debounce, permission prompts and a promotion shortcut. Both public navigate overloads drop blank
 * routes and repeats of the last route within 500 ms. They divert the exact promotion URI to
 * UserRouteService, then treat routes starting with the xiaohui scheme as URIs and others as
 * paths. routeFromTopActivity asks for storage or location permission before building the
 * postcard. performNavigation either fires it plainly or with a callback that toasts when no route
 * matches. The H5 helpers wrap a web link into a webview route.
 */
package zenmeto.com.xhbizlib.route

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.route.UserRouteService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.com.xhbizlib.R

class RouteProxy {
    companion object {
        const val TAG = "RouteProxy"

        // 防抖：上次跳转的时间和路由，防止重复跳转
        private var lastNavigateTime = 0L
        private var lastRoute = ""
        private const val DEBOUNCE_MS = 500 // 500ms 内相同路由不重复跳转

        /**
         * 判断是否需要跳转（防抖）
         */
        private fun shouldNavigate(route: String): Boolean {
            // With lastRoute "/a" accepted at t=1000, "/a" at 1300 gives 300 < 500 and is dropped
            // without touching the state. "/a" at 1600 gives 600 and passes. A different route
            // always passes and becomes the new lastRoute.
            val now = System.currentTimeMillis()
            if (TextUtils.equals(route, lastRoute) && now - lastNavigateTime < DEBOUNCE_MS) {
                return false
            }
            lastNavigateTime = now
            lastRoute = route
            return true
        }

        /**
         * 从当前栈顶 Activity 发起路由跳转
         */
        private fun routeFromTopActivity(isUri: Boolean, route: String, withCallback: Boolean) {
            val topActivity = ActivityUtils.getTopActivity()
            // Each entry of the space_domain array is matched as a substring anywhere in the
            // route, so an empty array means no route is a space link.
            val spaceDomainArray = topActivity.resources.getStringArray(R.array.space_domain)
            val isSpaceLink = spaceDomainArray.any { route.contains(it) }

            if (isSpaceLink) {
                if (topActivity is BaseActivity) {
                    // Only a BaseActivity can prompt for permission, and navigation then continues
                    // inside the callback handed to requestStoragePermission. Any other activity
                    // navigates at once without a prompt.
                    topActivity.requestStoragePermission {
                        navigateAfterStoragePermission(topActivity, isUri, route, withCallback)
                    }
                } else {
                    buildAndNavigate(topActivity, isUri, route, withCallback)
                }
            } else if (route.contains("/me/attendance")) {
                if (topActivity is BaseActivity) {
                    topActivity.requestLocationPermission {
                        navigateAfterLocationPermission(topActivity, isUri, route, withCallback)
                    }
                } else {
                    buildAndNavigate(topActivity, isUri, route, withCallback)
                }
            } else {
                buildAndNavigate(topActivity, isUri, route, withCallback)
            }
        }

        /**
         * 存储权限通过后继续跳转
         */
        private fun navigateAfterStoragePermission(
            activity: Activity, isUri: Boolean, route: String, withCallback: Boolean
        ) {
            // Forwards unchanged to buildAndNavigate, just as navigateAfterLocationPermission
            // does.
            buildAndNavigate(activity, isUri, route, withCallback)
        }

        /**
         * 位置权限通过后继续跳转
         */
        private fun navigateAfterLocationPermission(
            activity: Activity, isUri: Boolean, route: String, withCallback: Boolean
        ) {
            buildAndNavigate(activity, isUri, route, withCallback)
        }

        // 构建路由并跳转
        private fun buildAndNavigate(context: Context, isUri: Boolean, route: String, withCallback: Boolean) {
            // A URI route is parsed so that ARouter resolves it by its full scheme, host, path and
            // query. Otherwise the string is used as a route path.
            val postcard = if (isUri) {
                ARouter.getInstance().build(Uri.parse(route))
            } else {
                ARouter.getInstance().build(route)
            }
            performNavigation(withCallback, context, route, postcard)
        }

        // 执行路由跳转
        private fun performNavigation(withCallback: Boolean, context: Context, route: String, postcard: Postcard) {
            // The callback form passes the context to navigation. The plain form calls
            // navigation() with no context or callback, so a lost route fails silently.
            if (withCallback) {
                postcard.navigation(context, object : NavigationCallback {
                    override fun onFound(card: Postcard?) {
                        LogUtils.v(TAG, "navigate to url: $route onFound!")
                    }

                    override fun onLost(card: Postcard?) {
                        LogUtils.v(TAG, "navigate to url: $route onLost!")
                        Log.e(TAG, "onLost: $route")
                        // onLost runs when ARouter finds no destination for the postcard, and it
                        // is the only branch with a user-visible message.
                        Toast.makeText(context, "当前版本不支持该应用,请升级最新版本", Toast.LENGTH_LONG).show()
                    }

                    override fun onArrival(card: Postcard?) {
                        LogUtils.v(TAG, "navigate to url: $route onArrival!")
                    }

                    override fun onInterrupt(card: Postcard?) {
                        LogUtils.v(TAG, "navigate to url: $route onInterrupt!")
                    }
                })
            } else {
                postcard.navigation()
            }
        }

        @JvmStatic
        fun navigate(route: String) {
            // The blank check short-circuits before shouldNavigate, so blank routes never reset
            // the debounce state. Exceptions are only logged, with no callback and no toast.
            if (route.isBlank() || !shouldNavigate(route)) return
            LogUtils.i(TAG, "start navigate to url:$route")
            try {
                if (!checkPromote(route)) {
                    routeFromTopActivity(route.startsWith("xiaohui://schemas.zenmeto.cn"), route, false)
                }
            } catch (e: Exception) {
                LogUtils.v(TAG, "navigate to url: $route failure , exception: ${e.localizedMessage}")
            }
        }

        @JvmStatic
        fun navigate(route: String, context: Context) {
            if (route.isBlank() || !shouldNavigate(route)) return
            LogUtils.i(TAG, "start navigate to url:$route")
            try {
                if (!checkPromote(route)) {
                    // Unlike the single-argument overload, this one navigates with the callback
                    // and shows a toast when an exception escapes.
                    routeFromTopActivity(route.startsWith("xiaohui://schemas.zenmeto.cn"), route, true)
                }
            } catch (e: Exception) {
                ToastUtils.showLong("当前配置不符合规则,请联系后台管理员")
                LogUtils.v(TAG, "navigate to url: $route failure , exception: ${e.localizedMessage}")
            }
        }

        fun checkPromote(route: String): Boolean {
            // Matches by exact string equality, so any extra query or trailing slash falls through
            // to normal routing. It returns true even when the service lookup is not a
            // UserRouteService and nothing opens.
            if ("xiaohui://schemas.zenmeto.cn/me/promotion" == route) {
                (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.gotoPromote()
                return true
            }
            return false
        }

        @JvmStatic
        fun convertH5LinkToRoute(h5Url: String): String {
            // The web link is appended as the url parameter, followed by need_token=true.
            val uri = StringUtils.appendUri("xiaohui://schemas.zenmeto.cn/h5/webview", "url=$h5Url")
            return StringUtils.appendUri(uri, "need_token=true")
        }

        @JvmStatic
        fun convertH5LinkToRouteAddParam(h5Url: String, param: String?): String {
            val uri = StringUtils.appendUri("xiaohui://schemas.zenmeto.cn/h5/webview", "url=$h5Url")
            val uriWithToken = StringUtils.appendUri(uri, "need_token=true")
            // A null or empty param gives the same result as convertH5LinkToRoute. Otherwise param
            // is appended last.
            return if (param.isNullOrEmpty()) uriWithToken else StringUtils.appendUri(uriWithToken, param)
        }
    }
}
