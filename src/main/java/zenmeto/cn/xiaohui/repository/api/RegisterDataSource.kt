/*
 * Retrofit contract for account registration: an SMS send, a password-key fetch and the register
 * call itself, whose field map travels as the POST body.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.bean.register.RegisterBean
import zenmeto.cn.xiaohui.bean.register.RegisterKeyBean
import zenmeto.cn.xiaohui.bean.register.RegisterPhoneBean
import zenmeto.com.xhbizlib.model.BasePojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RegisterDataSource {
    @POST("/business/sms/send")
    fun smsSend(@Body registerPhoneBean: RegisterPhoneBean): Observable<BasePojo>

    @GET("/business/user/getpasswordkey")
    fun getPasswordKey(): Observable<RegisterKeyBean>

    @POST("/business/user/register")
    fun register(@Body queryMap: Map<String, String>): Observable<RegisterBean>
}
