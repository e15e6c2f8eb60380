/*
 * Forwards scan and cancel calls to a NewScanSource proxy from RetrofitServiceGenerator's
 * chat-server factory. The request and the returned Observable pass through unchanged.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.repository.bean.CommonScanRequestData
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.NewScanPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class NewScanSourceImpl : NewScanSource {
    override fun scanCode(request: CommonScanRequestData): Observable<BaseDataPojo<NewScanPojo>> {
        return serviceApi().scanCode(request)
    }

    override fun scanCancel(request: CommonScanRequestData): Observable<BasePojo> {
        return serviceApi().scanCancel(request)
    }

    /**
     * This is called on every request rather than stored, so nothing is cached in this class.
     */
    private fun serviceApi(): NewScanSource {
        return RetrofitServiceGenerator.createChatServerApi(NewScanSource::class.java)
    }
}
