/*
 * Contract for ROM-specific handlers that process screen recordings and report success.
 */
package com.lanvalor.xhcommonlib.recordhandle

import android.content.Context

interface RecordVideoHandle {

    fun execRecordVideo(context: Context): Boolean
}
