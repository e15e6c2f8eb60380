/*
 * Wraps every response body in ProgressResponseBody and keeps shared maps, keyed by the full
 * request URL string, from URL to progress listener and to a fallback content length.
 */
package com.lanvalor.xhcommonlib.utils.glide

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.Response

class ProcessInterceptor : Interceptor {

    companion object {
       val LISTENER_MAP = ConcurrentHashMap<String, ProcessListener>()
        val CONTENT_LENGTH_MAP =   ConcurrentHashMap<String, Long>()
        @JvmStatic
        fun addListener(url: String , contentLength: Long = 0,listener: ProcessListener) {
            LISTENER_MAP[url] = listener
            CONTENT_LENGTH_MAP[url] = contentLength
        }
        @JvmStatic
        fun addListener(url: String, listener: ProcessListener) {
            addListener(url, 0, listener)
        }
        @JvmStatic
        fun removeListener(url: String) {
            LISTENER_MAP.remove(url)
            CONTENT_LENGTH_MAP.remove(url)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)
        val url = request.url.toString()
        val body = originalResponse.body
        // The body reads the maps when it is built here, so a listener must be registered before
        // the response arrives.
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(url,body))
            .build()
    }

}
