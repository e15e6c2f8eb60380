/*
 * Declares an ARouter provider whose getAuthToken posts a string map body and emits a BaseDataPojo
 * of String.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.http.Body

interface RouteSensingRequest : IProvider {
    fun getAuthToken(@Body body: Map<String, String>): Observable<BaseDataPojo<String>>
}
