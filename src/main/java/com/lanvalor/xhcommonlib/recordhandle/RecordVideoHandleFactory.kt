/*
 * Picks a recording handler for the current device ROM; only MIUI gets one, and every other branch
 * yields null, so callers must handle a null result.
 */
package com.lanvalor.xhcommonlib.recordhandle

object RecordVideoHandleFactory {
    fun provide(): RecordVideoHandle? {
        return when {
            RomUtils.isMiui() -> {
                XiaoMiRecordVideoHandle()
            }
            RomUtils.isEmui() -> {
                null
            }
            RomUtils.isOppo() -> {
                null
            }
            RomUtils.isVivo() -> {
                null
            }
            else -> {
                null
            }
        }
    }
}
