/*
 * Times each OkHttp call that passes through it and logs the URL, start and end times and elapsed
 * milliseconds. On success the log is verbose and the response is returned untouched; on an
 * IOException the log is an error carrying the exception's class and message.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import zenmeto.cn.xiaohui.log.LogUtils

open class RequestTimeAnalysisInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var client = StringBuilder()
        val request = chain.request()
        val startTime = System.currentTimeMillis()
        client.append("requestUrl:${request.url}")
            .append("\nstartTime:${startTime}")

        try {
            val response = chain.proceed(request)
            val requestEndTime = System.currentTimeMillis()
            client.append("\nendTime:${requestEndTime}")
                .append("\ndiffer:${requestEndTime - startTime}")
            LogUtils.v(TAG, client.toString());
            return response
        } catch (e: IOException) {
            val requestEndTime = System.currentTimeMillis()
            client.append("\nendTime:${requestEndTime}")
                .append("\ndiffer:${requestEndTime - startTime}")
                .append("\nerror:${e.javaClass.simpleName} - ${e.message}")
            LogUtils.e(TAG, client.toString(), e)
            // Rethrowing after logging leaves the failure visible to callers, so timing never
            // changes a call's outcome.
            throw e
        }
    }

    companion object {
        const val TAG = "RequestTimeAnalysis"
    }

}
