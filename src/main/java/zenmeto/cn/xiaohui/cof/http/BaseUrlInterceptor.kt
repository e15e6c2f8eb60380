/*
 * Sends a request that carries a Domain-Name header to the scheme, host and port that
 * RetrofitUrlManager resolves for the header's value. The original path and query are kept, and
 * the header itself is removed before sending. Requests without the header go through unchanged.
 */
package zenmeto.cn.xiaohui.cof.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalHttpHost = request.url
        val newBuilder = request.newBuilder()
        //检查是否需要配置不同的url
        val headerValues = request.headers(RetrofitUrlManager.DOMAIN_NAME)
        if (!headerValues.isEmpty()) {
            //取出对应的url
            val domainInfo = RetrofitUrlManager.getDomainInfo(headerValues.filterNotNull().last())
            //移除头部对应url的key
            newBuilder.removeHeader(RetrofitUrlManager.DOMAIN_NAME)
            var newHttpUrl = domainInfo.toHttpUrlOrNull()
            // An unregistered key or an unparsable URL falls back to the original host, so in that
            // case only the header removal takes effect.
            if (newHttpUrl == null) {
                newHttpUrl = originalHttpHost
            }
            // Only scheme, host and port are copied, so any path in the resolved URL is dropped in
            // favour of the request's own path.
            val url = originalHttpHost.newBuilder()
                    .scheme(newHttpUrl.scheme)
                    .host(newHttpUrl.host)
                    .port(newHttpUrl.port)
                    .build()
            return chain.proceed(newBuilder.url(url).build())
        }
        return chain.proceed(request)
    }

}
