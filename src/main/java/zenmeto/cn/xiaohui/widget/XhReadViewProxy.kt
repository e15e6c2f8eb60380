/*
 * Prepares the TBS/X5 browser core and opens documents through it, with every member in the
 * companion object. init loads the stats bean and runs initX5Environment on an IO thread. That
 * method may wipe TBS files when a stored flag asks, may install a saved local core, registers a
 * TbsListener and starts QbSdk initialization. The listener callbacks update shared static flags
 * (x5Downloading, x5CoreState, the retry settings), pass progress to the single registered
 * ProgressListener, and save coreBean timestamps as analytics events. displayFile checks those
 * flags before trying TbsReaderView, then QbSdk.openFileReader, and reports results through
 * CallBack codes. init must run before anything that reads coreBean, because that field is
 * lateinit.
 */
package zenmeto.cn.xiaohui.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.officefile.OfficeFileActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.X5CoreBean
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.FileUriUtils
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import zenmeto.cn.xiaohui.utils.XiaohuiFolder
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack

/**
 * Has no instance members; callers use it only through the static companion.
 */
class XhReadViewProxy {
    /**
     * Receives callbacks passed on from the TbsListener in initX5Environment. progress gets the
     * SDK's percent values, and also the raw states 100 and 110 from onDownloadFinish.
     */
    interface ProgressListener {
        fun progress(percent: Int)
        fun downLoadFail()

        fun onInstall()

        fun onInstallFinish()

        fun onInstallFail()
    }

    companion object {
        const val qbSdkTag = "QbSdk"
        const val x5PrefsName = "x5CoreFilesInfo"
        const val clearAllX5FilesKey = "clear_all_x5_core_files"
        const val x5CoreVersionKey = "x5_core_version"
        /**
         * Counts automatic download attempts for the whole process. Nothing in this class resets
         * it, so with maxDownloadRetries at 1 only the first limited retry ever starts a download.
         */
        private var downloadRetryCount = 0
        private  val maxDownloadRetries = 1


        /**
         * Holds one of the READER_* values. READER_OPENED is set only after download state 100 and
         * makes displayFile ignore calls until the value changes.
         */
        internal var x5CoreState = 0

        /**
         * The literals that openWithTbsReader passes to CallBack.onCallBack have the same values
         * as these constants.
         */
        const val CALLBACK_DIALOG_CLOSED = -2
        const val CALLBACK_NOT_SUPPORTED = -1
        const val CALLBACK_NONE = 0
        const val CALLBACK_OPENED = 1
        const val CALLBACK_OPEN_FAILED = 2

        const val READER_FAILED = 0
        const val READER_OPENED = 1
        const val READER_NEEDS_DOWNLOAD = 2


        private var x5CoreInstalled = false
        /**
         * True from the first download progress callback until a download-finish or install-finish
         * callback arrives. It gates displayFile, the manual download and isDownLoadNow.
         */
        private var x5Downloading = false
        private var downloadProgress = 0

        private var progressListener: ProgressListener? = null

        /**
         * Assigned in init and replaced by saveAndResetCoreBean after each reported phase. Reading
         * it before init throws UninitializedPropertyAccessException.
         */
        private lateinit var coreBean: X5CoreBean
        /**
         * Cleared after a successful install, or through setDownloadFailNeedReDown. While false,
         * downloadX5CoreFilesByRetryCountLimit does nothing.
         */
        private var retryAfterDownloadFail: Boolean = true




        /**
         * Deletes TBS directories, the whole cache dir, TBS databases, files and shared-preference
         * files, so the SDK starts from nothing. The list includes the on-disk file behind
         * x5PrefsName.
         */
        private fun clearTbsCaches(context: Context) {
            val fileDirs = listOf("tbs", "tbs_64", "tbs_common_share", "TBSqmsp", "x5webview")
            fileDirs.forEach { dir ->
                FileUtils.delete(context.getDir(dir, Context.MODE_PRIVATE))
            }
            FileUtils.delete(context.cacheDir)

            val tbsDatabases = listOf(
                "tes_db", "tes_db-journal",
                "ua.db", "ua.db-journal",
                "webview_core_x5.db"
            )
            val databaseDir = File(context.filesDir.parent, "databases")
            // listFiles returns null when the directory is missing, and the safe call then skips
            // the loop.
            databaseDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    // A file named "tbsbeacon_db_1" is removed by the prefix test. "ua.db" is
                    // removed only by exact match, so "ua.db2" is kept.
                    if (file.name.startsWith("tbsbeacon_db_") || containsExactly(file.name, tbsDatabases)) {
                        file.delete()
                    }
                }
            }

            val filesToDelete = listOf("beacon", "plugins", "tbs", "prefs.lock")
            filesToDelete.forEach { fileName ->
                FileUtils.delete(File(context.filesDir, fileName))
            }

            val dataDir = File(context.filesDir, "data")
            if (dataDir.isDirectory) {
                dataDir.listFiles()?.forEach { file ->
                    if (file.isFile && (file.name.startsWith("com.tencent.tbs_") || file.name.startsWith("tbs_"))) {
                        file.delete()
                    }
                }
            }

            val tbsPrefs = listOf(
                "app_x5webview_prefs.xml", "plugin_setting.xml",
                "tbs_common_ad_switch.xml", "tbs_download_config.xml",
                "tbs_download_stat.xml", "tbs_emergence.xml",
                "tbs_extension_config.xml", "tbs_oat_status.xml",
                "tbs_preloadx5_check_cfg_file.xml", "tbs_public_settings.xml",
                "TBSCrashProSp.xml", "TBSqmsp_cbid_time.xml",
                "x5_proxy_setting.xml", "x5CoreFilesInfo.xml"
            )
            // Matched with startsWith, so a file such as "tbs_foo.xml" is deleted even though it
            // is not in tbsPrefs.
            val tbsPrefixes = listOf("b_log_ID_tbsbeacon_", "turingfd_conf_", "tbs_")

            val sharedPrefsDir = File(context.filesDir.parent, "shared_prefs")
            sharedPrefsDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    if (containsExactly(file.name, tbsPrefs) || startsWithAny(file.name, tbsPrefixes)) {
                        file.delete()
                    }
                }
            }
        }

        private fun copyX5CoreFromTbsDirs(context: Context) {
            // Finds .tbs files in the TBS core directories and copies the first match to x5.tbs,
            // which initX5Environment can install later when canLoadX5 is false.
            searchTbsFiles(context) { list -> copyFileToLocal(context, list) }
        }

        /**
         * Tests for an equal string, not a prefix: for example, "ua.db" matches but "ua.db2" does
         * not.
         */
        private fun containsExactly(target: String, prefixes: List<String>): Boolean {
            prefixes.forEach { item ->
                if (item == target) return true
            }
            return false
        }

        private fun copyFileToLocal(context: Context, list: List<String>?) {
            // Returns early when the search found nothing, leaving any earlier x5.tbs untouched.
            if (list.isNullOrEmpty()) {
                LogUtils.v(qbSdkTag, "copyLocalX5Core file:  file list is null")
                return
            }

            LogUtils.v(qbSdkTag, "copyLocalX5Core file: $list")
            // Copies only the first path the search returned.
            val sourcePath = list[0]
            val inputFile = File(sourcePath)
            val outputFile = File(getLocalX5CorePath(context))
            // Removes the old copy first, so the new bytes do not mix with a previous core.
            if (outputFile.exists()) {
                outputFile.delete()
            }

            // Opened outside the try, so an exception here reaches the caller.
            val inputStream = FileInputStream(inputFile)
            val outputStream = try {
                FileOutputStream(outputFile)
            } catch (e: Exception) {
                inputStream.close()
                LogUtils.e(qbSdkTag, "copyLocalX5Core: ${e.message}")
                return
            }
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            val buffer = ByteArray(1024)
            try {
                var length = inputStream.read(buffer)
                while (length != -1) {
                    outputStream.write(buffer, 0, length)
                    length = inputStream.read(buffer)
                }
            } catch (e: Exception) {
                LogUtils.e(qbSdkTag, "copyLocalX5Core: ${e.message}")
                // Deletes the partial copy so a truncated x5.tbs is never passed to
                // installLocalTbsCore.
                outputFile.delete()
            } finally {
                inputStream.close()
                outputStream.flush()
                outputStream.close()
            }
        }

        private fun showDownloadingDialog(context: Context, back: CallBack<Int>) {
            AlertDialog.Builder(context)
                .setTitle(R.string.dialog_alert_title)
                .setMessage(context.getString(R.string.alert_x5_core_plugin_downloading))
                .setPositiveButton(context.getText(R.string.alert_got_it)) { dialog, which ->
                    onDownloadDialogConfirmed(back, dialog, which)
                }
                .create()
                .show()
        }

        private fun onDownloadDialogConfirmed(
            callBack: CallBack<Int>,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            callBack.onCallBack(0)
        }

        private fun startsWithAny(name: String, prefixes: List<String>): Boolean {
            prefixes.forEach { prefix ->
                if (name.startsWith(prefix)) return true
            }
            return false
        }

        /**
         * Returns false when the key was never written.
         */
        private fun isClearFlagSet(context: Context): Boolean {
            return context.getSharedPreferences(x5PrefsName, Context.MODE_PRIVATE)
                .getBoolean(clearAllX5FilesKey, false)
        }

        private fun getCoreBean(): X5CoreBean {
            return coreBean
        }

        /**
         * Places the local core copy at the root of the app's external files dir, as x5.tbs.
         */
        private fun getLocalX5CorePath(context: Context): String {
            return context.getExternalFilesDir(null)?.let { "${it.path}/x5.tbs" } ?: ""
        }

        /**
         * Returns 0 when no version is stored, and initX5Environment treats 0 as having no usable
         * local core.
         */
        private fun getSavedX5Version(context: Context): Int {
            return context.getSharedPreferences(x5PrefsName, Context.MODE_PRIVATE)
                .getInt(x5CoreVersionKey, 0)
        }

        /**
         * Passes both the tbs_64 and tbs app dirs with the ".tbs" suffix to FileUriUtils, which
         * reports matches to the listener.
         */
        private fun searchTbsFiles(context: Context, listener: FileUriUtils.SearchFileListener) {
            val tbs64Dir = context.getDir("tbs_64", Context.MODE_PRIVATE)
            val tbs32Dir = context.getDir("tbs", Context.MODE_PRIVATE)
            FileUriUtils.searchFileList(
                arrayListOf(tbs64Dir, tbs32Dir),
                ".tbs",
                listener
            )
        }

        private fun initX5Environment(context: Context) {
            // The flag is set by the three-second timer, the manual download and the bad-files
            // dialog, so the files are wiped here before QbSdk checks the core.
            if (isClearFlagSet(context)) {
                clearTbsCaches(context)
            }

            val canLoadX5 = QbSdk.canLoadX5(context)
            Log.i(qbSdkTag, "canLoadX5=$canLoadX5")
            getCoreBean().setCanLoadX5(canLoadX5)

            // Falls back to the copied core only when both the file exists and a version above 0
            // was saved earlier.
            if (!canLoadX5) {
                val localCorePath = getLocalX5CorePath(context)
                val localCoreFile = File(localCorePath)
                val savedVersion = getSavedX5Version(context)
                if (localCoreFile.exists() && savedVersion > 0) {
                    QbSdk.installLocalTbsCore(context, savedVersion, localCorePath)
                }
            } else {
                // Records the working core version so a later run can reinstall the local copy
                // with it.
                saveX5Version(context, QbSdk.getTbsVersion(context))
            }

            try {
                QbSdk.setTbsListener(object : TbsListener {
                    override fun onDownloadFinish(state: Int) {
                        LogUtils.i(qbSdkTag, "onDownloadFinish is called:$state")
                        x5Downloading = false

                        when (state) {
                            // After state 100 the state becomes READER_OPENED for up to 3 s. If no
                            // install or view-init callback changes it by then, the timer sets the
                            // clear flag and moves the state to READER_NEEDS_DOWNLOAD. Example: if
                            // install finishes at 1 s, the state has already changed and the timer
                            // does nothing.
                            100 -> {
                                x5CoreState = READER_OPENED
                                val timer = Timer()
                                val timerTask = object : TimerTask() {
                                    override fun run() {
                                        // Cancels its own Timer inside run, so the timer thread
                                        // stops after one run.
                                        timer.cancel()
                                        if (x5CoreState == READER_OPENED) {
                                            setClearX5CoreFilesFlag(context, true)
                                            x5CoreState = READER_NEEDS_DOWNLOAD
                                        }
                                    }
                                }

                                getCoreBean().setInstallTime(System.currentTimeMillis())
                                progressListener?.progress(100)
                                progressListener?.onInstall()

                                timer.schedule(timerTask, 3000L)
                                DataAnalystUtil.saveEvent(coreBean)
                            }

                            110 -> {
                                // canLoadX5 is the value captured at the start of
                                // initX5Environment, so a failure is handled only when the core
                                // was unusable at startup.
                                if (!canLoadX5) {
                                    progressListener?.progress(110)
                                    progressListener?.downLoadFail()

                                    // Records a failure time only if at least one progress
                                    // callback set downloadFirstUpdateProgress above 0.
                                    if (getCoreBean().downloadFirstUpdateProgress > 0) {
                                        getCoreBean().setDownloadFailTime(System.currentTimeMillis())
                                        DataAnalystUtil.saveEvent(coreBean)
                                    }
                                    downloadX5CoreFilesByRetryCountLimit(context)
                                }
                            }
                        }
                    }

                    override fun onDownloadProgress(percent: Int) {
                        // 0 means no start time yet, so only the first progress callback for this
                        // bean stamps it. A time set by downloadX5CoreFileByManual is kept.
                        if (getCoreBean().downloadTime == 0L) {
                            getCoreBean().downloadTime = System.currentTimeMillis()
                        }
                        // Overwritten on every callback, so it holds the latest percent rather
                        // than the first one.
                        getCoreBean().downloadFirstUpdateProgress = percent
                        LogUtils.i(qbSdkTag, "onDownloadProgress is called:$percent")

                        downloadProgress = percent
                        progressListener?.progress(percent)
                        if (!x5Downloading) {
                            x5Downloading = true
                        }
                    }

                    override fun onInstallFinish(state: Int) {
                        LogUtils.i(qbSdkTag, "onInstallFinish is called:$state")
                        x5Downloading = false

                        // On 200 this clears the wipe flag, turns off automatic retries and copies
                        // the installed core to x5.tbs for later fallback. Any other state is
                        // saved as an install failure.
                        if (state == 200) {
                            progressListener?.onInstallFinish()
                            getCoreBean().setInstallFinishTime(System.currentTimeMillis())
                            saveAndResetCoreBean()
                            x5CoreInstalled = true
                            retryAfterDownloadFail = false
                            x5CoreState = READER_NEEDS_DOWNLOAD
                            setClearX5CoreFilesFlag(context, false)
                            copyX5CoreFromTbsDirs(context)
                        } else {
                            getCoreBean().setInstallFailTime(System.currentTimeMillis())
                            progressListener?.onInstallFail()
                            saveAndResetCoreBean()
                        }
                    }
                })

                val preInitCallback = object : QbSdk.PreInitCallback {
                    override fun onViewInitFinished(success: Boolean) {
                        getCoreBean().setViewInitFinished(success)
                        saveAndResetCoreBean()
                        LogUtils.i(qbSdkTag, "onViewInitFinished is $success")
                        // Success moves the state out of READER_OPENED, which stops the pending
                        // timer from setting the clear flag.
                        x5CoreState = if (success) READER_NEEDS_DOWNLOAD else READER_FAILED
                        // Retries only when view init failed and the core could not be loaded at
                        // startup.
                        if (!success && !canLoadX5) {
                            downloadX5CoreFilesByRetryCountLimit(context)
                        }
                    }

                    override fun onCoreInitFinished() {
                        LogUtils.i(qbSdkTag, "onCoreInitFinished is done.")
                        getCoreBean().setCoreInitFinished(true)
                    }
                }

                LogUtils.i(qbSdkTag, "initX5Environment start...")
                // Applies the SDK settings before initX5Environment so they take effect for this
                // initialization.
                resetQbSdk()
                QbSdk.initX5Environment(context, preInitCallback)
            } catch (e: Exception) {
                LogUtils.i(qbSdkTag, "initX5Environment error :$e")
            }
        }

        /**
         * Sets the flag as well as wiping now, so the next init also clears whatever the SDK
         * writes in between.
         */
        private fun onBadFilesConfirmed(context: Activity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            setClearX5CoreFilesFlag(context, true)
            clearTbsCaches(context)
        }

        private fun openWithTbsReader(
            filePath: String,
            reader: TbsReaderView,
            back: CallBack<Int>,
            activity: Activity
        ) {
            // Uses the text after the last dot, for example "docx", as the type passed to preOpen
            // and isSuportOpenFile.
            val fileType = getFileType(filePath)
            val params = Bundle()
            params.putString("filePath", filePath)
            // The !! throws when external storage is unavailable; displayFile catches and logs it.
            params.putString("tempPath", activity.getExternalFilesDir(XiaohuiFolder.TMP.name)!!.absolutePath)

            // Tries the embedded TbsReaderView first; if it accepts the type, no CallBack result
            // is sent.
            if (reader.preOpen(fileType, false)) {
                LogUtils.i(qbSdkTag, "TbsReaderView.openFile: filePath=$filePath")
                reader.openFile(params)
                return
            }

            // Falls back to QbSdk.openFileReader when either mode 1 or mode 2 supports the type.
            if (QbSdk.isSuportOpenFile(fileType, 1) || QbSdk.isSuportOpenFile(fileType, 2)) {
                // Inside OfficeFileActivity only a toast is shown, and the callback gets no
                // result.
                if (activity is OfficeFileActivity) {
                    ToastUtils.showShort("当前机型暂不支持该功能")
                    return
                }

                val param = HashMap<String, String>()
                val code = QbSdk.openFileReader(activity, filePath, param) { result ->
                    LogUtils.i(qbSdkTag, "QbSdk.openFileReader: filePath=$filePath result=$result")
                    // Of the reader's string results, only the dialog-closed one is passed on, as
                    // -2.
                    if ("TbsReaderDialogClosed" == result) {
                        back.onCallBack(-2)
                    }
                }

                LogUtils.i(qbSdkTag, "QbSdk.openFileReader: filePath=$filePath code=$code")

                // Codes 1 and 2 are passed on unchanged, 3 starts a manual core download, and any
                // other code sends no callback.
                when (code) {
                    1 -> back.onCallBack(1)
                    2 -> back.onCallBack(2)
                    3 -> downloadX5CoreFileByManual(activity)
                }
                return
            }
            // Reached only when neither the embedded view nor openFileReader supports the type.
            back.onCallBack(-1)
        }

        /**
         * Saves the event built from the current bean, then starts a new reset bean so the next
         * phase's timestamps are recorded separately.
         */
        private fun saveAndResetCoreBean() {
            DataAnalystUtil.saveEvent(X5CoreBean.setData(coreBean))
            coreBean = X5CoreBean().reset()
        }

        private fun saveX5Version(context: Context, version: Int) {
            context.getSharedPreferences(x5PrefsName, Context.MODE_PRIVATE)
                .edit()
                .putInt(x5CoreVersionKey, version)
                .apply()
        }

        /**
         * 在 IO 线程中调用 QbSdk.canLoadX5() 检测内核是否可用，并初始化 X5 环境。
         */
        fun init(context: Context) {
            // Sets a data-directory suffix named after the current process before any WebView is
            // created.
            WebView.setDataDirectorySuffix(XiaohuiApp.getApp().getCurrentProcessName(context))
            coreBean = X5CoreBean.getHistoryX5CoreBean()
            // Runs the whole environment setup off the calling thread; init returns before setup
            // finishes.
            ThreadPoolUtils.executeOnIo { initX5Environment(context) }
        }

        fun setProgressListener(listener: ProgressListener?) {
            progressListener = listener
        }

        fun x5CoreFilesIsBadAndRedownload(context: Activity) {
            AlertDialog.Builder(context)
                .setTitle(R.string.dialog_alert_title)
                .setMessage(context.getString(R.string.alert_x5_core_files_is_bad))
                .setPositiveButton(context.getString(R.string.alert_got_it)) { dialog, which ->
                    onBadFilesConfirmed(context, dialog, which)
                }
                .create()
                .show()
        }

        fun displayFile(
            context: Activity,
            tbsReaderView: TbsReaderView,
            filePath: String,
            callBack: CallBack<Int>
        ) {
            try {
                // Ignores the request while a download runs or during the three-second
                // READER_OPENED window. In that case the callback gets nothing.
                if (!x5Downloading && x5CoreState != READER_OPENED) {
                    openWithTbsReader(filePath, tbsReaderView, callBack, context)
                }
            } catch (e: Exception) {
                LogUtils.e(qbSdkTag, e.message)
            }
        }

        fun resetQbSdk() {
            // Allows downloads on mobile data, stops the SDK from creating an X5 WebView on its
            // own, and turns on two loader settings through initTbsSettings.
            QbSdk.setDownloadWithoutWifi(true)
            QbSdk.disableAutoCreateX5Webview()
            val map = HashMap<String, Any>()
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            QbSdk.initTbsSettings(map)
        }

        fun setClearX5CoreFilesFlag(context: Context, shouldClear: Boolean) {
            context.getSharedPreferences(x5PrefsName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(clearAllX5FilesKey, shouldClear)
                .apply()
        }

        fun downloadX5CoreFileByManual(context: Context) {
            // Does nothing while a download is in progress. Otherwise it sets the flag, wipes the
            // TBS files, starts the download and stamps its start time.
            if (!x5Downloading) {
                setClearX5CoreFilesFlag(context, true)
                clearTbsCaches(context)
                TbsDownloader.startDownload(context)
                getCoreBean().downloadTime = System.currentTimeMillis()
            }
        }

        fun downloadX5CoreFilesByRetryCountLimit(context: Context) {
            if (!retryAfterDownloadFail) return
            // Post-increment: the first call compares 0 < 1 and downloads, leaving the count at 1;
            // every later call compares 1 < 1 or more and is skipped.
            if (downloadRetryCount++ < maxDownloadRetries) {
                downloadX5CoreFileByManual(context)
            }
        }

        fun setDownloadFailNeedReDown(shouldReDown: Boolean) {
            retryAfterDownloadFail = shouldReDown
        }

        fun isDownLoadNow(): Boolean {
            // True during an active download, during the READER_OPENED window, or while
            // TbsDownloader reports one running.
            return x5Downloading || x5CoreState == READER_OPENED || TbsDownloader.isDownloading()
        }


        @JvmStatic
        fun getFileType(paramString: String): String? {
            if (TextUtils.isEmpty(paramString)) {
                LogUtils.v(qbSdkTag, "paramString---->null")
                return ""
            }

            var i = paramString.lastIndexOf('.')
            if (i <= -1) {
                return ""
            }

            return paramString.substring(i + 1)
        }
    }

}
