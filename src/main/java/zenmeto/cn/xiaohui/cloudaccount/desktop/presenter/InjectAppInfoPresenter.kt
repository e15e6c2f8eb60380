/*
 * Loads the detail of one injected app for an MVP view. getInjectAppDetailInfo shows a loading
 * indicator, asks AllCloudAccountService for the detail of mInjectId, and dismisses the indicator
 * first in either callback. A returned detail goes to setData2View, while a null detail or a
 * business failure shows the server message as a short toast.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.InjectAppDetailInfo
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccountService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener

class InjectAppInfoPresenter(view: InjectAppInfoProtocol.View,
                             injectId: String) : BasePresenterImpl<InjectAppInfoProtocol.View>(view), InjectAppInfoProtocol.Presenter {
    /**
     * Set from the constructor and read on each request, so changing it redirects later loads.
     */
    var mInjectId: String = injectId

    override fun getInjectAppDetailInfo() {
        view.showLoading(view.iContext.getString(R.string.loading))
        AllCloudAccountService.getInstance().getDetailInjectAppinfo(mInjectId, object : AbstractReqCallBackWithCommonBean<InjectAppDetailInfo>(object : TypeToken<InjectAppDetailInfo>() {}) {
            override fun callBack(code: Int, message: String?, info: InjectAppDetailInfo?) {
                view.dismissLoading()
                info?.run { view.setData2View(this) }?: ToastUtils.showShort(message)
            }
        }, object : BizFailListener {
            override fun callback(code: Int, message: String?) {
                view.dismissLoading()
                ToastUtils.showShort(message)
            }

        })
    }
}
