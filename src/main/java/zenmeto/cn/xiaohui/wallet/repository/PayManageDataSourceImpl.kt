/*
 * Forwards every PayManageDataSource call unchanged to a Retrofit-generated implementation of the
 * same interface, so PayManageRepository can hold one concrete object while
 * RetrofitServiceGenerator builds the requests. No method adds parameters, retries or caching;
 * each returns the generated Observable as it is.
 */
package zenmeto.cn.xiaohui.wallet.repository

import io.reactivex.Observable
import zenmeto.cn.xiaohui.wallet.bean.PasswordExistBean
import zenmeto.cn.xiaohui.wallet.bean.PayResultBean
import zenmeto.cn.xiaohui.wallet.bean.ProcessOrderData
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class PayManageDataSourceImpl : PayManageDataSource {

    /**
     * A getter with no backing field, so createChatServerApi runs again on every access, once per
     * forwarded call; the interface class passed in names the annotated endpoints to generate.
     */
    private val payApi: PayManageDataSource
        get() = RetrofitServiceGenerator.createChatServerApi(PayManageDataSource::class.java)

    override fun checkUserPassword(params: Map<String, String>): Observable<PayResultBean> {
        return payApi.checkUserPassword(params)
    }

    override fun getAbnormalProcessOrderDetail(token: String, id: String): Observable<BaseDataPojo<ProcessOrderData>> {
        return payApi.getAbnormalProcessOrderDetail(token, id)
    }

    override fun getIsPasswordExist(token: String): Observable<PasswordExistBean> {
        return payApi.getIsPasswordExist(token)
    }

    override fun ndbPay(params: Map<String, String>): Observable<PayResultBean> {
        return payApi.ndbPay(params)
    }

    override fun openFingerprintPasswordCheck(params: Map<String, String>): Observable<PayResultBean> {
        return payApi.openFingerprintPasswordCheck(params)
    }

    override fun otherPay(params: Map<String, String>): Observable<PayResultBean> {
        return payApi.otherPay(params)
    }

    override fun pay(params: Map<String, String>): Observable<PayResultBean> {
        return payApi.pay(params)
    }

    override fun setPayPassword(params: Map<String, String>): Observable<BasePojo> {
        return payApi.setPayPassword(params)
    }
}
