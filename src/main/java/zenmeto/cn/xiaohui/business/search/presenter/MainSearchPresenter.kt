/*
 * Runs keyword searches over contacts, groups or history through a MainSearchModel and passes each
 * result list to the view. searchHistory is the public entry point: it checks the keyword, then
 * picks one private loader by SearchType. Each loader disposes its own earlier subscription before
 * subscribing again, so a new query of one kind replaces a pending query of that kind only. The
 * firstSearch flag, set through isFirstSearch, decides whether the view's loading indicator is
 * shown and dismissed; cancelSearch and clear dispose all three subscriptions.
 */
package zenmeto.cn.xiaohui.business.search.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.MainSearchProtocol
import zenmeto.cn.xiaohui.business.search.SearchType
import zenmeto.cn.xiaohui.business.search.model.MainSearchModel
import zenmeto.cn.xiaohui.business.search.model.SearchModelInterface
import zenmeto.cn.xiaohui.log.LogUtils

class MainSearchPresenter<T : SearchModelInterface>(view: MainSearchProtocol.View<out T>) : BasePresenterImpl<MainSearchProtocol.View<out T>>(view), MainSearchProtocol.Presenter {

    // loading indicator is only shown while this is true
    private var firstSearch: Boolean = true
    /**
     * Each search kind has its own subscription, so a new contact search cancels only an earlier
     * contact search and leaves group and history requests running.
     */
    private var contactDisposable: Disposable? = null
    private var groupDisposable: Disposable? = null
    private var historyDisposable: Disposable? = null
    private var model: MainSearchProtocol.Model = MainSearchModel()
    /**
     * A null or already disposed subscription is skipped, so any of the three fields may be passed
     * at any time, even before its first search.
     */
    private fun disposeIfActive(disposable: Disposable?) {
        disposable?.let {
            if (!disposable.isDisposed) {
                LogUtils.v("MainSearchModel", "dispose:" + disposable.hashCode())
                disposable.dispose()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadHistory(keyword: String, page: Int) {
        if (firstSearch) {
            view.showLoading("")
        }
        disposeIfActive(historyDisposable)
        // Only history searches are paged; the page number goes straight to the model.
        historyDisposable = model.queryHistory(keyword, page).subscribe({ list ->
            if (firstSearch) {
                view.dismissLoading()
            }
            view.onSearchSuccess(list as ArrayList<Nothing>)

        }, { throwable ->
            onError(throwable)
        })
        LogUtils.v("MainSearchModel", keyword + ": add disposable-" + historyDisposable.hashCode())
    }

    @SuppressLint("CheckResult")
    private fun loadGroup(keyword: String) {
        LogUtils.i("searchGroup" , "keyword:" + keyword)
        if (firstSearch) {
            view.showLoading("")
        }
        disposeIfActive(groupDisposable)
        groupDisposable = model.queryGroup(keyword).subscribe({ list ->
            if (firstSearch) {
                view.dismissLoading()
            }
            view.onSearchSuccess(list as ArrayList<Nothing>)

        }, { throwable ->
            onError(throwable)
        })
    }

    @SuppressLint("CheckResult")
    private fun searchContact(keyword: String) {
        if (firstSearch) {
            view.showLoading("")
        }
        disposeIfActive(contactDisposable)
        contactDisposable = model.queryContact(keyword).subscribe({ list ->
            if (firstSearch) {
                view.dismissLoading()
            }
            view.onSearchSuccess(list as ArrayList<Nothing>)
        }, { throwable ->
            onError(throwable)
        })
    }

    /**
     * The throwable is not inspected: a failure only removes the indicator when firstSearch is
     * true, and the view gets no success call.
     */
    private fun onError(throwable: Throwable) {
        if (firstSearch) {
            view.dismissLoading()
        }
    }

    override fun cancelSearch() {
        disposeIfActive(contactDisposable)
        disposeIfActive(groupDisposable)
        disposeIfActive(historyDisposable)
    }

    /**
     * Runs the base clear first, then disposes all three subscriptions the same way cancelSearch
     * does.
     */
    override fun clear() {
        super.clear()
        disposeIfActive(contactDisposable)
        disposeIfActive(groupDisposable)
        disposeIfActive(historyDisposable)
    }

    override fun searchHistory(keyword: String, type: SearchType, page: Int) {
        // An empty keyword shows a toast and returns before any subscription is touched, so
        // searches already running keep going; a keyword of only spaces is not empty and is
        // searched.
        if (keyword.isEmpty()) {
            ToastUtils.showShort(R.string.search_empty_input_hint)
            return
        }
        val tempKey = keyword
        // The type picks the contact, group or history loader; any other SearchType does nothing.
        when (type) {
            SearchType.TYPE_CONTACT -> {
                searchContact(tempKey)
            }
            SearchType.TYPE_GROUP -> {
                loadGroup(tempKey)
            }
            SearchType.TYPE_HISTORY -> {
                loadHistory(tempKey, page)
            }
            else -> {
            }
        }
    }

    override fun isFirstSearch(firstSearch: Boolean) {
        this.firstSearch = firstSearch
    }

}
