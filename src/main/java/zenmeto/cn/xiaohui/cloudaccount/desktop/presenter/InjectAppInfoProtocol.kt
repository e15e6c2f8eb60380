/*
 * Contract pairing a view that renders an injected app's detail with a presenter that fetches it.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.bean.InjectAppDetailInfo

interface InjectAppInfoProtocol {
    interface View: BaseView {
        fun setData2View(detail: InjectAppDetailInfo)
    }
    interface Presenter: BasePresenter {
        fun getInjectAppDetailInfo()
    }
}
