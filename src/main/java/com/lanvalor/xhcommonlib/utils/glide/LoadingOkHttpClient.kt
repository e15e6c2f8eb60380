/*
 * Builds OkHttp clients: one with ProcessInterceptor added so response bodies report download
 * progress, and one with default settings.
 */
package com.lanvalor.xhcommonlib.utils.glide

import com.lanvalor.xhcommonlib.utils.Log

import okhttp3.OkHttpClient

object LoadingOkHttpClient {
    private const val TAG = "LoadingOkHttpClient"

    fun getLoadOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        try {
            builder.addInterceptor(ProcessInterceptor())
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }

        return builder.build()
    }

    fun getUnSafeOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return builder.build()
    }
}
