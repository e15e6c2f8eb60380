/*
 * Contract between the domain list screen and SortDomainsPresenter: the presenter loads all,
 * recommended or searched domains, and the view receives flat server lists or letter-grouped
 * lists.
 */
package zenmeto.cn.xiaohui.main.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.system.ChatServerInfo

interface SortDomainsProtocol {
    interface Presenter : BasePresenter {
        fun loadDomains()
        fun loadRecommandDomains()
        /**
         * isServer picks the flat showSearchResult path, otherwise showSearchAllDomains.
         */
        fun searchDomains(str: String, isServer: Boolean)
    }

    interface View : BaseView {
        fun showAllDomains(list: List<DomainAdapterInfo>)
        fun showRecommandDomains(list: List<ChatServerInfo>)
        fun showEmptyView()
        fun setTotalSize(size: Int)
        fun showSearchResult(list: List<ChatServerInfo>)
        fun showSearchAllDomains(list: List<DomainAdapterInfo>)
    }
}
