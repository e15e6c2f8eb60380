/*
 * Passes each request down the chain unchanged and returns its response. It reads the wall clock
 * before and after proceed, so the difference spans the rest of the chain and the network call.
 */
package com.lanvalor.xhcommonlib.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络请求时间分析拦截器
 */
open class RequestTimeAnalysisInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startTime = System.currentTimeMillis()
        StringBuilder().append("requestUrl:").append(request.url)
        StringBuilder().append("\nstartTime:").append(startTime)
        val response = chain.proceed(request)
        val endTime = System.currentTimeMillis()
        StringBuilder().append("endTime:").append(endTime)
        StringBuilder().append("\ndiffer:").append(endTime - startTime)
        return response
    }

    companion object {
        const val TAG = "RequestTimeAnalysis"
    }
}
