/*
 * Implements the Office agent API by forwarding each call to a Retrofit service from
 * RetrofitServiceGenerator.createOfficeAgentApi and returning its Observable unchanged.
 */
package zenmeto.cn.xiaohui.im.officefile

import io.reactivex.Observable

import okhttp3.ResponseBody

import zenmeto.cn.xiaohui.bean.office.OfficeBean
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class OfficeFileImpl:OfficeFileApiDataSource{

    /**
     * The service is requested again on every call rather than kept in a field, so each method
     * uses whatever the generator returns at that moment.
     */
    private fun getAgentApi(): OfficeFileApiDataSource{
        return RetrofitServiceGenerator.createOfficeAgentApi(OfficeFileApiDataSource::class.java)
    }
    // 获取文件key
    override fun getFileKey(params: Map<String, String>): Observable<OfficeBean> {
        return getAgentApi().getFileKey(params)
    }
    // 文件下载
    override fun download(key: String): Observable<ResponseBody> {
        return getAgentApi().download(key)
    }
    // Office agent 检测
    override fun agentFileCheck(key: String): Observable<BasePojo> {
        return getAgentApi().agentFileCheck(key)
    }


}
