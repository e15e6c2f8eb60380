/*
 * Implements CodiggerApiDataSource by passing each parameter map, unchanged, to a proxy of the
 * same interface built by the chat-server factory.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class CodiggerApiImpl : CodiggerApiDataSource {

    /**
     * Because this is a custom getter, createChatServerApi runs again on every method call below
     * rather than once per object.
     */
    private val codiggerApi get() = RetrofitServiceGenerator.createChatServerApi(CodiggerApiDataSource::class.java)

    override fun addDevelopmentMachine(params: Map<String, String>): Observable<BaseDataPojo<Void>> {
        return codiggerApi.addDevelopmentMachine(params)
    }

    override fun deleteDevelopmentMachine(params: Map<String, String>): Observable<BaseDataPojo<Void>> {
        return codiggerApi.deleteDevelopmentMachine(params)
    }

    override fun getDevelopmentMachineList(params: Map<String, String>): Observable<BaseDataPojo<List<DevelopmentMachineBean>>> {
        return codiggerApi.getDevelopmentMachineList(params)
    }

    override fun updateDevelopmentMachine(params: Map<String, String>): Observable<BaseDataPojo<Void>> {
        return codiggerApi.updateDevelopmentMachine(params)
    }
}
