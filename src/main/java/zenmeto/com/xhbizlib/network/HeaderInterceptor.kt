/*
 * Copies each outgoing request, adds the same platform, app version, chat server minimum version
 * and newNetworkFramework headers as the gzip variant but no Content-Encoding header, then passes
 * it down the OkHttp chain.
 */
package zenmeto.com.xhbizlib.network

import okhttp3.Interceptor
import okhttp3.Response
import zenmeto.com.xhbizlib.utils.EnvConfig

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
                .addHeader("Oc_Platform_Type", "1")
                .addHeader("Oc_Platform_AppVersion", EnvConfig.VERSION_NAME)
                .addHeader("Oc_Chatserver_MinVersion", EnvConfig.CHAT_SERVER_MIM_VERSION)
                .addHeader("newNetworkFramework", "true")
                .build()
        return chain.proceed(request)
    }
}
