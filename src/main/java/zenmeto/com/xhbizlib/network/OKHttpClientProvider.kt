/*
 * Hands out one shared OkHttp client with 20-second connect, read and write timeouts, and with
 * header, token and logging interceptors added in that order. Calls are synchronized. The cached
 * client is returned unless forceInit is true, in which case a new client is built and stored, so
 * isDebug takes effect only on a build.
 */
package zenmeto.com.xhbizlib.network

import okhttp3.OkHttpClient
import zenmeto.com.xhbizlib.network.interceptor.LoggingInterceptor
import java.util.concurrent.TimeUnit

object OKHttpClientProvider {
    private var client: OkHttpClient? = null

    @JvmStatic
    @Synchronized
    fun getRemoteSensing(forceInit: Boolean, isDebug: Boolean): OkHttpClient {
        val current = client
        if (current != null && !forceInit) {
            return current
        }
        return OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(TokenInterceptor())
            .addInterceptor(LoggingInterceptor.Builder().loggable(isDebug).build())
            .build()
            .also { client = it }
    }
}
