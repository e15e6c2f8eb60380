/*
 * Registration client that sends SMS, password-key and register calls to the host given at
 * construction. It goes through RetrofitServiceGenerator.create rather than the chat-server
 * factory used by the sibling sources.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.bean.register.RegisterBean
import zenmeto.cn.xiaohui.bean.register.RegisterKeyBean
import zenmeto.cn.xiaohui.bean.register.RegisterPhoneBean
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator
import retrofit2.http.Body

class RegisterApiImpl(var host: String) : RegisterDataSource {

    override fun smsSend(@Body registerPhoneBean: RegisterPhoneBean): Observable<BasePojo> {
        return serviceApi().smsSend(registerPhoneBean)
    }

    override fun getPasswordKey(): Observable<RegisterKeyBean> {
        return serviceApi().getPasswordKey()
    }

    override fun register(queryMap: Map<String, String>): Observable<RegisterBean> {
        return serviceApi().register(queryMap)
    }

    /**
     * host is read on each call, so reassigning it redirects every later request.
     */
    private fun serviceApi(): RegisterDataSource {
        return RetrofitServiceGenerator.create(RegisterDataSource::class.java, host)
    }
}
