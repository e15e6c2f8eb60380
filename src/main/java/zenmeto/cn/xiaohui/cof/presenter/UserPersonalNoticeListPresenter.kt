/*
 * Asks the model for the notice list, unwraps the response with ResponseTransformer.handleResult,
 * applies schedulerProvider's schedulers, and hands the page or the error message to the view. The
 * subscription is kept in disposables.
 */
package zenmeto.cn.xiaohui.cof.presenter

import zenmeto.cn.xiaohui.cof.base.BasePresenter
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.Optional
import zenmeto.cn.xiaohui.cof.http.AbstractMyErrorConsumer
import zenmeto.cn.xiaohui.cof.http.BasePageResponse
import zenmeto.cn.xiaohui.cof.http.ResponseTransformer
import zenmeto.cn.xiaohui.cof.model.UserPersonalNoticeListModel
import zenmeto.cn.xiaohui.cof.view.UserPersonalNoticeListView

class UserPersonalNoticeListPresenter : BasePresenter<UserPersonalNoticeListModel, UserPersonalNoticeListView>() {

    /**
     * 公告列表获取
     */
    private fun onNoticeListResult(optional: Optional<*>) {
        // The cast is unchecked. Any payload that is not a BasePageResponse fails here with
        // ClassCastException.
        val response = optional.includeNull as BasePageResponse<MainMessageBean>
        view.getNoticeListSuccess(response)
    }

    /**
     * 获取公告列表
     */
    fun getNoticeList(params: Map<String, Any>) {

        disposables.add(model.getNoticeList(params).compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe({ response -> onNoticeListResult(response) }, object : AbstractMyErrorConsumer() {
                    // Only errors routed to doWhileOurException reach the view; errCode is not
                    // passed on.
                    override fun doWhileOurException(errCode: Int, errMsg: String?) {
                        view.getNoticeListFailed(errMsg)
                    }
                }))
    }

}
