/*
 * Implements ChargeFeedbackDataSource by forwarding every call, with unchanged arguments, to a
 * service obtained from RetrofitServiceGenerator.createChatServerApi for the same interface, so
 * that service performs the actual HTTP requests. This class adds no threading, caching or error
 * handling of its own; ChargeFeedbackRepository applies scheduling and error handling to the
 * Observables returned here.
 */
package zenmeto.cn.xiaohui.wallet.repository

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDataPojo
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDetailBo
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackListBo
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePagerDataPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class ChargeFeedbackDataSourceImpl:ChargeFeedbackDataSource{

    /**
     * This is called anew for every request rather than held in a field, so each method goes
     * through createChatServerApi at call time.
     */
    private fun getService(): ChargeFeedbackDataSource {
        return RetrofitServiceGenerator.createChatServerApi(ChargeFeedbackDataSource::class.java)
    }

    override fun commitFeedback(body: Map<String, String>): Observable<ChargeFeedbackDataPojo> {
        return getService().commitFeedback(body)
    }

    /**
     * The list is named parts here and files in the interface. Kotlin matches overriding
     * parameters by position, so both names refer to the same multipart file list.
     */
    override fun commitNdbFeedback(params: Map<String, RequestBody>, parts: List<MultipartBody.Part>): Observable<ChargeFeedbackDataPojo> {
        return getService().commitNdbFeedback(params, parts)
    }

    override fun getFeedbackDetail(token: String, id: Int): Observable<BaseDataPojo<ChargeFeedbackDetailBo>> {
        return getService().getFeedbackDetail(token, id)
    }

    override fun getFeedbackList(
        token: String,
        pageNum: Int,
        pageSize: Int
    ): Observable<BasePagerDataPojo<ChargeFeedbackListBo>> {
        return getService().getFeedbackList(token,pageNum, pageSize)
    }

    override fun getNdbBillList(token: String, type: Int, pageNum: Int, pageSize: Int): Observable<BasePagerDataPojo<NdbBillListBo>> {
        return getService().getNdbBillList(token, type, pageNum, pageSize)
    }

    override fun getNdbFeedbackDetail(token: String, id: Int): Observable<BaseDataPojo<ChargeFeedbackDetailBo>> {
        return getService().getNdbFeedbackDetail(token, id)
    }

    override fun getNdbFeedbackList(
        token: String,
        type: Int,
        pageNum: Int,
        pageSize: Int
    ): Observable<BasePagerDataPojo<ChargeFeedbackListBo>> {
        return getService().getNdbFeedbackList(token, type, pageNum, pageSize)
    }


}
