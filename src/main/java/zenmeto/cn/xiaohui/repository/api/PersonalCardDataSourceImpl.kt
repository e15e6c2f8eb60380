/*
 * Implements PersonalCardApiDataSource as pure delegation: every method hands its arguments
 * unchanged to a proxy of the same interface from RetrofitServiceGenerator.createChatServerApi and
 * returns that Observable as is. No request is made here. With Retrofit's RxJava adapter, the HTTP
 * call runs when the caller subscribes, and errors arrive through the Observable rather than being
 * thrown. The class holds no fields, so nothing is shared between calls.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.PersonalCardPojo
import zenmeto.com.xhbizlib.model.PowerDeviceAddPojo
import zenmeto.com.xhbizlib.model.PowerDeviceAddResultPojo
import zenmeto.com.xhbizlib.model.PowerDeviceAuthPojo
import zenmeto.com.xhbizlib.model.PowerDevicePidPojo
import zenmeto.com.xhbizlib.model.RawUserPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class PersonalCardDataSourceImpl : PersonalCardApiDataSource {
    override fun loadPersonalCardBackground(token: String): Observable<BaseDataPojo<List<String>>> {
        return serviceApi().loadPersonalCardBackground(token)
    }

    override fun loadUserByMobile(mobile: String, token: String): Observable<RawUserPojo> {
        return serviceApi().loadUserByMobile(mobile, token)
    }

    /**
     * This returns a bare BasePojo, so the login outcome can only be judged from the wrapper
     * itself.
     */
    override fun authPdLogin(params: Map<String, String>): Observable<BasePojo> {
        return serviceApi().authPdLogin(params)
    }

    override fun powerpidByuuid(params: Map<String, String>): Observable<PowerDevicePidPojo> {
        return serviceApi().powerpidByuuid(params)
    }

    override fun addPdAuth(params: Map<String, String>): Observable<PowerDeviceAddPojo> {
        return serviceApi().addPdAuth(params)
    }

    override fun powerdeviceDeleteAuth(params: Map<String, String>): Observable<BaseDataPojo<Void>> {
        return serviceApi().powerdeviceDeleteAuth(params)
    }

    override fun powerdeviceDelete(params: Map<String, String>): Observable<BaseDataPojo<Void>> {
        return serviceApi().powerdeviceDelete(params)
    }

    override fun powerdeviceLoginout(params: Map<String, String>): Observable<BaseDataPojo<Void>> {
        return serviceApi().powerdeviceLoginout(params)
    }

    override fun powerdeviceDetail(params: Map<String, String>): Observable<BaseDataPojo<PowerDeviceDetailPojo>> {
        return serviceApi().powerdeviceDetail(params)
    }

    override fun powerdeviceAdd(params: Map<String, String>): Observable<PowerDeviceAddResultPojo> {
        return serviceApi().powerdeviceAdd(params)
    }

    override fun loadPersonalCardDetail(queryMap: Map<String, String>): Observable<BaseDataPojo<PersonalCardPojo>> {
        return serviceApi().loadPersonalCardDetail(queryMap)
    }

    override fun powerdeviceList(params: Map<String, String>): Observable<BaseDataPojo<List<PowerDeviceAuthPojo>>> {
        return serviceApi().powerdeviceList(params)
    }

    /**
     * params go through unchanged, but the interface annotation puts them in the URL query,
     * whereas the same map passed to powerdeviceAdd lands in the body.
     */
    override fun powerdeviceAddWithTemp(params: Map<String, String>): Observable<PowerDeviceAddResultPojo> {
        return serviceApi().powerdeviceAddWithTemp(params)
    }

    /**
     * This is called per method instead of being held in a field, leaving any reuse of proxies to
     * RetrofitServiceGenerator.
     */
    private fun serviceApi(): PersonalCardApiDataSource {
        return RetrofitServiceGenerator.createChatServerApi(PersonalCardApiDataSource::class.java)
    }
}
