/*
 * Uploads locally stored report events in one batch as a WorkManager coroutine job. It loads rows
 * from the report DAO, turns each stored event string into JSON, wraps the list in a request
 * envelope and posts it through HttpRepository. The shared ReportHelper flag isReporting is true
 * only while doWork runs.
 */
package zenmeto.cn.xiaohui.report

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.SPUtils
import com.lanvalor.xhbase.ext.toJSONArray
import com.lanvalor.xhbase.ext.toJSONObject
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.cof.util.AppUtil
import zenmeto.cn.xiaohui.report.db.XhReportDb
import zenmeto.cn.xiaohui.repository.api.HttpRepository
import zenmeto.cn.xiaohui.system.BaseApplication
import org.json.JSONObject

class ReportWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context,params){
    /**
     * Lazy, so the report database is first touched inside doWork, not when WorkManager builds the
     * worker.
     */
    private val daoLazy = lazy { XhReportDb.instance.reportDao() }
    private fun getDao() = daoLazy.value
    private var lastReportTime: Long = 0

    private fun buildRequestJson(): JSONObject {
        return JSONObject().apply {
            put("dataSource", "android")
            // Joins the device Android id and the current millisecond time with an underscore; for
            // example, "abc" and 1234 give "abc_1234".
            put("reqSeq", "${AppUtil.getAndroidId(BaseApplication.c)}_${System.currentTimeMillis()}")
            put("product", "powerbabe")
        }
    }

    override suspend fun doWork(): Result {
        ReportHelper.getInstance().isReporting = true
        val result = try {
            lastReportTime = System.currentTimeMillis()
            val maxSize =
                inputData.getInt("max_size",0)
            val evList = getDao().getListLimit(lastReportTime,maxSize)
            // get data
            val list = evList
                .map { it.event.toJSONObject() }
            // upload
            val request = buildRequestJson().apply {
                put("eventDatas",list.toJSONArray())
            }
            val res = HttpRepository.instance.reportEvent(request.toString())
            // Rows are deleted only after a success code, using the last row's id. An empty list
            // makes last() throw, and the catch turns that into Result.failure().
            if(res.isSucceedCode()) getDao().apply { deleteLessId(evList.last().id) }
            SPUtils.getInstance().put("sp_last_report_time",System.currentTimeMillis())
            Result.success()
        } catch (e: Exception) {
            Log.e("TryExt", "tryCatch: ", e)
            Result.failure()
        }
        ReportHelper.getInstance().isReporting = false
        return result
    }
}
