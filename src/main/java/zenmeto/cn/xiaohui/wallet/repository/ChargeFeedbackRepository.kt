/*
 * Wraps ChargeFeedbackDataSourceImpl calls with the current user's token and RxRetrofitEnhancer
 * handling. The returned Observables run the request on the io scheduler and deliver results on
 * the Android main thread. Submissions turn typed arguments into string form fields and show error
 * toasts, while reads keep toasts off. The list calls set 200 as the successful code. The detail
 * call uses loadData, so subscribers get a ChargeFeedbackDetailBo instead of the response wrapper.
 */
package zenmeto.cn.xiaohui.wallet.repository

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDataPojo
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDetailBo
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackListBo
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo
import zenmeto.com.xhbizlib.model.BasePagerDataPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class ChargeFeedbackRepository (val context: Context){

    private val dataSource = ChargeFeedbackDataSourceImpl()

    fun commitFeedback(method: Int, description: String, outerOrderId: String, money: Long): Observable<ChargeFeedbackDataPojo> {
        // A missing UserService instance or token falls back to an empty token instead of throwing
        // here.
        val token =  UserService.getInstance()?.currentUserToken ?: ""
        val params = HashMap<String, String>()
        params["token"] = token
        params["description"] = description
        params["outer_order_id"] = outerOrderId
        params["method"] = method.toString()
        // Numbers are sent as decimal text, so money 1500L becomes "1500".
        params["money"] = money.toString()
      return  RxRetrofitEnhancer.Builder(context)
            .errorToastShown(true)
            .build()
            .load(dataSource.commitFeedback(params))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
    }

    fun commitNdbFeedback(method: Int,type: Int, description: String, orderId: String, money: Long, parts: List<MultipartBody.Part>): Observable<ChargeFeedbackDataPojo> {
        val token =  UserService.getInstance()?.currentUserToken ?: ""
        // Values are typed Any so the map fits Utils.getRequestBodyMap, whose result is passed on
        // as the multipart PartMap.
        val params = HashMap<String, Any>()
        params["token"] = token
        params["description"] = description
        params["order_id"] = orderId
        params["method"] = method.toString()
        params["money"] = money.toString()
        params["type"] = type.toString()

        return  RxRetrofitEnhancer.Builder(context)
            .errorToastShown(true)
            .build()
            .load(dataSource.commitNdbFeedback(Utils.getRequestBodyMap(params), parts))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * orderId is sent as the id query of the order-feedback detail endpoint.
     */
    fun getFeedbackDetail(orderId: Int): Observable<ChargeFeedbackDetailBo> {
        val token =  UserService.getInstance()?.currentUserToken ?: ""
        return  RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadData(dataSource.getNdbFeedbackDetail(token, orderId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the order-feedback list endpoint, filtered by type.
     */
    fun getFeedbackList(type: Int, pageNum: Int, pageSize: Int): Observable<BasePagerDataPojo<ChargeFeedbackListBo>> {
        val token =  UserService.getInstance()?.currentUserToken ?: ""
        return  RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false).defineSuccessfulCode(200)
            .build()
            .load(dataSource.getNdbFeedbackList(token, type, pageNum, pageSize))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Backs SelectBillListPresenter's paging; pageNum and pageSize are passed through unchanged.
     */
    fun getNdbBillList(type: Int, pageNum: Int, pageSize: Int): Observable<BasePagerDataPojo<NdbBillListBo>> {
        val token =  UserService.getInstance()?.currentUserToken ?: ""
        return  RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false).defineSuccessfulCode(200)
            .build()
            .load(dataSource.getNdbBillList(token, type, pageNum, pageSize))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
