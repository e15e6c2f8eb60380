/*
 * Copies each outgoing request, adds the platform type, app version and chat server minimum
 * version headers from EnvConfig, a newNetworkFramework flag and a Content-Encoding gzip header,
 * then passes it down the OkHttp chain.
 */
package zenmeto.com.xhbizlib.network

import okhttp3.Interceptor
import okhttp3.Response
import zenmeto.com.xhbizlib.utils.EnvConfig

class HeaderGzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
                .addHeader("Oc_Platform_Type", "1")
                .addHeader("Oc_Platform_AppVersion", EnvConfig.VERSION_NAME)
                .addHeader("Oc_Chatserver_MinVersion", EnvConfig.CHAT_SERVER_MIM_VERSION)
                .addHeader("newNetworkFramework", "true")
                .addHeader("Content-Encoding", "gzip")
                .build()
        return chain.proceed(request)
    }
}
