/*
 * Implements CloudPrintDataSource by passing each call, with its argument unchanged, to a Retrofit
 * proxy obtained from createCloudPrintApi. Callers can therefore depend on the interface while the
 * network client stays inside this class.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.bean.print.ApprovalBean
import zenmeto.cn.xiaohui.bean.print.ApprovalStatusBean
import zenmeto.cn.xiaohui.bean.print.PrintWorkBean
import zenmeto.cn.xiaohui.bean.print.PrinterBean
import zenmeto.cn.xiaohui.bean.print.UpLoadFileBean
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class CloudPrintDataSourceImpl : CloudPrintDataSource {
    /**
     * This getter has no backing field, so every method call runs createCloudPrintApi again
     * instead of reusing one stored proxy. Whether that builds a new proxy each time depends on
     * the generator.
     */
    private val cloudPrintApi get() = RetrofitServiceGenerator.createCloudPrintApi(CloudPrintDataSource::class.java)
    override fun checkApprovalStatus(): Observable<BaseDataPojo<ApprovalStatusBean>> {
        return cloudPrintApi.checkApprovalStatus()
    }

    override fun getUserList(map: Map<String, String>): Observable<BaseDataPojo<List<ApprovalBean>>> {
        return cloudPrintApi.getUserList(map)
    }

    override fun addPrintWork(bean: PrintWorkBean): Observable<BaseDataPojo<Any>> {
        return cloudPrintApi.addPrintWork(bean)
    }

    override fun printerList(map: Map<String, String>): Observable<BaseDataPojo<PrinterBean>> {
        return cloudPrintApi.printerList(map)
    }

    override fun uploadFile(map: MultipartBody.Part): Observable<BaseDataPojo<UpLoadFileBean>> {
        return cloudPrintApi.uploadFile(map)
    }
}
