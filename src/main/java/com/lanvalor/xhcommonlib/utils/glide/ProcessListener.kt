/*
 * Receives download progress as a percentage of the expected length.
 */
package com.lanvalor.xhcommonlib.utils.glide

interface ProcessListener {
    fun onProgress(progress: Int)
}
