/*
 * Makes screen recordings in the MIUI recorder folder visible to the media store. execRecordVideo
 * renames each file by inserting an underscore before its extension and collects the pre-rename
 * paths. It then broadcasts media-scan requests for the folder's current files and for those old
 * paths.
 */
package com.lanvalor.xhcommonlib.recordhandle

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import java.io.File
import zenmeto.cn.xiaohui.log.LogUtils

class XiaoMiRecordVideoHandle : RecordVideoHandle {

    companion object {
        const val TAG = "XiaoMiRecordVideoHandle"
        //小米录屏保存路径
        const val RECORDER_DIR = "/DCIM/ScreenRecorder"
    }

    private fun renameFilesWithSuffix(path: String, oldFiles: MutableList<File>): Boolean {

        var count = 0
        val dir = File(path)
        val files = dir.listFiles()

        files?.forEach { file ->
            if (file.isFile) {
                //修改所有文件名后缀
                val name = file.name
                // A leading-dot name also passes this check: ".nomedia" has its whole name as the
                // suffix and becomes "_.nomedia".
                if (name.lastIndexOf('.') > -1) {
                    val suffix = name.substring(name.lastIndexOf('.'))

                    // Skips files that were already renamed, so repeat runs leave them alone:
                    // "a.mp4" becomes "a_.mp4", whose suffix ".mp4" then matches the "_.mp4"
                    // ending.
                    if (!name.endsWith("_$suffix")) {
                        val renamePath =
                            file.parent + File.separator + name.substring(0, name.lastIndexOf('.')) + "_" + suffix
                        file.renameTo(File(renamePath))
                        // The added File still points at the pre-rename path.
                        oldFiles.add(file)
                        count++
                    }
                }

            }
        } ?: LogUtils.v(TAG, "directory is empty")

        return count > 0
    }


    private fun scanMediaFile(context: Context, dir: String, oldFiles: List<File>) {
        if (!TextUtils.isEmpty(dir)) {
            // The old names are scanned too, so their stale entries are removed.
            (File(dir).listFiles()?.filter { it.isFile }.orEmpty() + oldFiles).forEach { file ->
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                context.sendBroadcast(intent)
            }
        }
    }


    /**
     * Returns true when at least one file was renamed; scanning is skipped otherwise, including
     * when the folder is missing or cannot be listed.
     */
    override fun execRecordVideo(context: Context): Boolean {
        val screenRecorderDir =
            Environment.getExternalStorageDirectory().absolutePath + RECORDER_DIR
        val oldFiles = ArrayList<File>()
        val renameSuccess = renameFilesWithSuffix(screenRecorderDir, oldFiles)
        if (renameSuccess) {
            scanMediaFile(context, screenRecorderDir, oldFiles)
        }
        return renameSuccess
    }
}
