/*
 * Defines the search contract. Model returns RxJava Observables of contact matches, group matches
 * and paged chat-history matches. View receives typed result lists or a failure message. Presenter
 * starts, cancels and flags searches.
 */
package zenmeto.cn.xiaohui.business.search

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import io.reactivex.Observable

import java.util.ArrayList

import zenmeto.cn.xiaohui.business.search.model.SearchModelInterface
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.ConversationSearchBean
import zenmeto.cn.xiaohui.model.ChatRoom

interface MainSearchProtocol {
    interface Model {
        fun queryContact(keyword:String): Observable<ArrayList<ContactSearchResultBean>>
        fun queryGroup(keyword: String):Observable<ArrayList<ChatRoom>>
        fun queryHistory(keyword: String, page: Int):Observable<ArrayList<ConversationSearchBean>>
    }

    interface View<T: SearchModelInterface>: BaseView{
        /**
         * The out projection lets the list hold any subtype of T.
         */
        fun onSearchSuccess(data: ArrayList<out T>)
        fun onSearchFail(msg: String)
    }

    interface Presenter: BasePresenter{
        /**
         * 查询搜索记录
         */
        fun searchHistory(filterKey: String, type: SearchType, pageIndex: Int)
        fun cancelSearch()
        fun isFirstSearch(value: Boolean)
    }
}
