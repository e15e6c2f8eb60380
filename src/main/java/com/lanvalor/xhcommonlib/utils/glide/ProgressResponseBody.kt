/*
 * Passes a response body through unchanged while counting bytes read and posting the percentage to
 * the listener registered for its URL.
 */
package com.lanvalor.xhcommonlib.utils.glide

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

import zenmeto.cn.xiaohui.utils.HandlerThreadUtils

class ProgressResponseBody constructor(var url: String, var responseBody: ResponseBody?) : ResponseBody() {
    private lateinit var bufferedSource: BufferedSource
    private var listener: ProcessListener? = null
    private var expectedLength = 0L

    init {
        // Listener and fallback length are captured once, so later changes to the maps do not
        // reach this body.
        listener = ProcessInterceptor.LISTENER_MAP[url]
        expectedLength = ProcessInterceptor.CONTENT_LENGTH_MAP[url]?.let { it } ?: 0
    }

    override fun contentLength(): Long = responseBody?.contentLength() ?: 0

    // Falls back to the length registered with the listener when the body does not report one.
    private fun resolveContentLength():Long {
        val contentLength: Long = responseBody?.contentLength()?: 0
        // A body reporting -1 for an unknown length, with 2048 registered, gives 2048.
        return if(contentLength<=0){
            expectedLength
        }else{
            contentLength
        }
    }

    override fun contentType(): MediaType? = responseBody?.contentType()

    override fun source(): BufferedSource {
        // The wrapper is created once and reused, so every source() call shares one byte count.
        if (!::bufferedSource.isInitialized) {
            if (responseBody != null) {
                bufferedSource = ProgressSource(responseBody!!.source()).buffer()
            }
        }
        return bufferedSource
    }

    inner class ProgressSource(source: Source):ForwardingSource(source) {
        var totalByteRead: Long = 0
        var curProgress = 0
        override fun read(sink: Buffer, byteCount: Long): Long {
            val read: Long = super.read(sink, byteCount)
            val totalLength: Long = resolveContentLength()
            // At end of stream the count is set to the total, so the last value is 100 when a
            // length is known.
            if (read == -1L) {
                totalByteRead = totalLength
            } else {
                totalByteRead += read;
            }
            // For example 250 of 1000 bytes gives 25; with no length at all progress stays 0.
            val progress = if (totalLength > 0) (totalByteRead * 100.0f / totalLength).toInt() else 0
            listener?.apply {
                if (progress != curProgress){
                    HandlerThreadUtils.runOnUIThread { onProgress(progress) }
                }
                // The listener is dropped once the count equals the total, so nothing is posted
                // after completion.
                if (totalByteRead==totalLength){
                    listener = null
                }
            }
            curProgress = progress
            return read
        }
        }

}
