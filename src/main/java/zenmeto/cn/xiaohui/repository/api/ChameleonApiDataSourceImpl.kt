/*
 * Implements ChameleonApiDataSource by forwarding each call unchanged to a Retrofit proxy of the
 * same interface, built by createChameleon, so the relative paths resolve against that service's
 * base URL. It adds no state or logic. Subscribers handle errors and unwrap the envelopes.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.pojo.CurrentStylePidsPojo
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class ChameleonApiDataSourceImpl : ChameleonApiDataSource {

    /**
     * Called on every request rather than kept in a field.
     */
    private fun chameleonApi():ChameleonApiDataSource{
        return RetrofitServiceGenerator.createChameleon(ChameleonApiDataSource::class.java)
    }

    override fun loadCurrentStyleIds(token: String): Observable<BaseDataPojo<CurrentStylePidsPojo>> {
        return chameleonApi().loadCurrentStyleIds(token)
    }

    override fun loadPanelList(
        type: String,
        token: String,
        more: Boolean
    ): Observable<BaseDataPojo<PanelPojo>> {
        return chameleonApi().loadPanelList(type,token,more)
    }

    /**
     * Forwards to the two-argument overload, so the more query parameter is left out of the
     * request.
     */
    override fun loadPanelList(type: String, token: String): Observable<BaseDataPojo<PanelPojo>> {
        return chameleonApi().loadPanelList(type, token)
    }

    override fun loadPanelExtra(
        type: String,
        token: String,
        extra: String
    ): Observable<BaseDataPojo<PanelPojo>> {
        return chameleonApi().loadPanelExtra(type,token,extra)
    }
}
