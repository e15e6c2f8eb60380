/*
 * Collects analytics events as JSON records, stores them in the local report database and asks
 * WorkManager to upload them once enough have built up. Each event merges the cached common
 * attributes with its type, module, name and time on the caller's thread, then is written on one
 * background thread so inserts keep call order. The page helpers pair an activity's start and
 * finish to emit page and stay events.
 */
package zenmeto.cn.xiaohui.report

import android.app.Activity
import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import org.json.JSONObject
import zenmeto.cn.xiaohui.BuildConfig
import zenmeto.cn.xiaohui.report.db.XhReportDb
import zenmeto.cn.xiaohui.report.db.XhReportEntity
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.user.UserService
import java.util.concurrent.Executors

class ReportHelper private constructor() {
    @Volatile
    var isReporting = false
    /**
     * One thread keeps each insert and its count check in order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var publicEventAttr: Map<String, Any?>? = null
    /**
     * Keyed by activity identity hash: module id and page name of pages registered for auto
     * tracking.
     */
    private val autoPages = HashMap<Int, Pair<String, String>>()
    private val pageStartTimes = HashMap<Int, Long>()

    /**
     * Built once from the current user and device, then reused until resetCommonAttr; user fields
     * are null when nobody is signed in.
     */
    @Synchronized
    fun getPublicEventAttr(): Map<String, Any?> = publicEventAttr ?: run {
        val user = UserService.getInstance().currentUser
        mapOf(
            "appVersion" to BuildConfig.VERSION_NAME,
            "os" to "android",
            "osVersion" to Build.VERSION.RELEASE,
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "userName" to user?.imUser,
            "chatServerId" to user?.chatServerId
        ).also { publicEventAttr = it }
    }

    @Synchronized
    fun resetCommonAttr() {
        publicEventAttr = null
    }

    fun addClickEvent(moduleId: String, eventName: String) {
        addEvent("click", moduleId, eventName)
    }

    @Synchronized
    fun addAutoPageEvent(activity: Activity, moduleId: String, pageName: String) {
        // Identity hash rather than equals, so each activity instance is tracked separately.
        val key = System.identityHashCode(activity)
        autoPages[key] = moduleId to pageName
        pageStartTimes[key] = System.currentTimeMillis()
        addEvent("page", moduleId, pageName)
    }

    @Synchronized
    fun startPage(activity: Activity) {
        val key = System.identityHashCode(activity)
        // Restarts timing only for registered pages, for example when the activity comes back to
        // the front.
        if (autoPages.containsKey(key)) pageStartTimes[key] = System.currentTimeMillis()
    }

    @Synchronized
    fun finishPage(activity: Activity) {
        val key = System.identityHashCode(activity)
        val page = autoPages[key] ?: return
        // Removing the start time means a second finishPage without a startPage in between emits
        // no duplicate stay event.
        pageStartTimes.remove(key)?.let { addStayEvent(page.first, page.second, it, System.currentTimeMillis()) }
        // A page that is only paused stays registered so startPage can time it again.
        if (activity.isFinishing) autoPages.remove(key)
    }

    fun addCustomEvent(moduleId: String, eventName: String, attrs: Map<String, Any?>) {
        addEvent("custom", moduleId, eventName) {
            attrs.forEach { (key, value) -> put(key, value) }
        }
    }

    /**
     * Duration is end minus start: start 1000 and end 4500 give 3500 ms.
     */
    fun addStayEvent(moduleId: String, pageName: String, startTime: Long, endTime: Long) {
        addEvent("stay", moduleId, pageName) {
            put("startTime", startTime)
            put("endTime", endTime)
            put("duration", endTime - startTime)
        }
    }

    /**
     * extra runs last, so its keys replace same-named common or base fields.
     */
    private fun addEvent(type: String, moduleId: String, eventName: String, extra: JSONObject.() -> Unit = {}) {
        val now = System.currentTimeMillis()
        // The JSON is built now, so a later resetCommonAttr does not change events already queued.
        val event = JSONObject(getPublicEventAttr()).apply {
            put("eventType", type)
            put("moduleId", moduleId)
            put("eventName", eventName)
            put("timestamp", now)
            extra()
        }
        executor.execute {
            val dao = XhReportDb.instance.reportDao()
            dao.insert(XhReportEntity(event.toString(), now))
            // Counts rows up to this event's time; at 50 or more an upload is requested.
            if (dao.getTimestampSize(now) >= MAX_SIZE) startToReport()
        }
    }

    fun startToReport() {
        if (isReporting) return
        // The worker receives the same batch size of 50.
        val request = OneTimeWorkRequestBuilder<ReportWorker>()
            .setInputData(workDataOf("max_size" to MAX_SIZE))
            .build()
        // KEEP leaves an already queued or running xh_report job in place instead of replacing it.
        WorkManager.getInstance(BaseApplication.c).enqueueUniqueWork("xh_report", ExistingWorkPolicy.KEEP, request)
    }

    companion object {
        private const val MAX_SIZE = 50

        /**
         * Process-wide instance; getInstance returns this same object for Java callers.
         */
        @JvmField
        val instance = ReportHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
