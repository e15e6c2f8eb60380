/*
 * Fetches the user's personal notice list as a paged response by passing the caller's parameters,
 * together with a value read from XiaohuiUtil's instance, to the API service.
 */
package zenmeto.cn.xiaohui.cof.model

import io.reactivex.Observable
import zenmeto.cn.xiaohui.cof.base.BaseModel
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.http.BasePageResponse
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.cof.http.NetworkManager
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil

/**
 * 公告列表获取Model
 */
class UserPersonalNoticeListModel : BaseModel() {

    fun getNoticeList(params: Map<String, Any>): Observable<BaseResponse<BasePageResponse<MainMessageBean>>> {
        return NetworkManager.getApiService().getUserPersonalNoticeList(XiaohuiUtil.getMInstance().xiaohui.xiaohui, params)
    }

}
