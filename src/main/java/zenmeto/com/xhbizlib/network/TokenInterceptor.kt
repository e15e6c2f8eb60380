/*
 * Forwards each request through the chain unchanged. Its private helpers fetch a fresh token and
 * test a response for expiry. refreshAuthToken gathers user fields from the service routed at
 * "/service/user", posts them as JSON to the token endpoint with a blocking call, and stores the
 * result in the companion authToken, which every instance shares.
 */
package zenmeto.com.xhbizlib.network

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.route.UserRouteService
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class TokenInterceptor : Interceptor {
    companion object {
        /**
         * Shared through the companion by every instance; refreshAuthToken overwrites it with the
         * response's data string.
         */
        var authToken: String? = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    /**
     * 同步请求方式，获取最新的Token
     */
    private fun refreshAuthToken() {
        // Each field does its own ARouter lookup; when the lookup does not yield a
        // UserRouteService, the strings fall back to empty and the id to 0L.
        val chatServerUri = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.chatServerApi ?: ""
        val chatServerId = if (ARouter.getInstance().build("/service/user").navigation() is UserRouteService) (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)!!.chatServerId else 0L
        val xiaohuiId = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.imUserId ?: ""
        val userToken = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.currentUserToken ?: ""

        val requestParams = JSONObject().apply {
            put("token", userToken)
            put("xiaohui", xiaohuiId)
            put("chatserverId", chatServerId)
            put("chatserverUri", chatServerUri)
        }
        val remoteControlApi =
            (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.remoteControlApi

        val client = OkHttpClient()
        val request = Request.Builder().url("$remoteControlApi/auth/token")
        val json = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = RequestBody.create(json, requestParams.toString())
        // execute() blocks the calling thread until the response arrives, so this must run off the
        // Android main thread.
        val response = client.newCall(request.post(body).build()).execute()
        if (response.body != null) {
            // the body can only be read once
            val responseText = response.body!!.string()
            // the response must carry an integer code
            JSONObject(responseText).opt("code") as Int
            // The cast is non-nullable, so a missing or non-String data value throws here and
            // authToken keeps its previous value.
            val token = JSONObject(responseText).opt("data") as String
            authToken = token
        }
    }

    /**
     * 根据Response，判断Token是否失效
     */
    private fun isTokenExpired(response: Response): Boolean {
        if (response.body != null) {
            // charStream().readText() consumes the body, so nothing else can read this response's
            // content afterwards; a missing or non-integer code makes the cast throw.
            val code =
                JSONObject(response.body!!.charStream().readText()).opt("code") as Int
            // codes 401 and 500 count as an expired token
            val list = intArrayOf(401, 500)
            // For example, a code of 401 returns true and 200 returns false.
            return code in list
        }
        // A response with no body is treated as not expired.
        return false
    }

}
