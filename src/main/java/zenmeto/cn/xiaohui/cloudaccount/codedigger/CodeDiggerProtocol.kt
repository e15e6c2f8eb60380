/*
 * Defines the contract between the code digger screen and its presenter: the presenter runs
 * getCodeDiggerList and answers through either showCodeDiggerList or showCodeDiggerTip.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBean

interface CodeDiggerProtocol {
    interface View : BaseView {
        fun showCodeDiggerList(list: List<CodeDiggerBean>)
        fun showCodeDiggerTip(tip: String)
    }

    interface Presenter: BasePresenter {
        /**
         * 获取开发机列表
         */
        fun getCodeDiggerList()
    }
}
