/*
 * Records the wall-clock time before and after chain.proceed and computes the elapsed
 * milliseconds, returning the response untouched.
 */
package zenmeto.com.xhbizlib.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

open class RequestTimeAnalysisInterceptor : Interceptor {
    companion object {
        //reqeust请求时间耗时统计
        const val TAG = "RequestTimeAnalysis"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        //在执行之前获取request来处理
        val request = chain.request()
        val startTime = System.currentTimeMillis()

        StringBuilder().append("requestUrl:").append(request.url)
        StringBuilder().append("\nstartTime:").append(startTime)
        //发送请求,获得响应
        val response = chain.proceed(request)
        val endTime = System.currentTimeMillis()
        StringBuilder().append("endTime:").append(endTime)
        // For example, a start of 1000 and an end of 1250 give 250 ms, which includes network time
        // and downstream interceptors.
        StringBuilder().append("\ndiffer:").append(endTime - startTime)
        return response

    }
}
