/*
 * Loads chat server domains from ChatServerService and groups them by the first letter of each
 * domain off the main thread. It passes the groups, the recommended servers and search results to
 * the view. Results are cached in three fields, and each load method reuses its cache when it is
 * non-empty and otherwise fetches. Searches either filter the flat list, fetching it if needed, or
 * filter the cached groups locally while keeping their grouping.
 */
package zenmeto.cn.xiaohui.main.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.CommonUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.OcPinYinUtil

class PublicSortDomainsPresenter : BasePresenterImpl<SortDomainsProtocol.View>, SortDomainsProtocol.Presenter {
    /**
     * Flat server list, set by loadDomains as a copy taken before sorting, or by searchDomains;
     * filterDomains searches it.
     */
    private var allServers: List<ChatServerInfo>? = null
    /**
     * Groups last delivered by onDomainsGrouped; loadDomains reuses them and filterGroupedDomains
     * searches them.
     */
    private var domainGroups: List<DomainAdapterInfo>? = null
    /**
     * An empty list can be stored here but does not count as cached, so the next call fetches
     * again.
     */
    private var recommandServers: MutableList<ChatServerInfo>? = null

    /**
     * Runs groupByLetter on the computation scheduler and delivers its list on the main thread;
     * the subscription is added to disposables.
     */
    private fun subscribeGrouping(servers: MutableList<ChatServerInfo>) {
        disposables.add(Observable.unsafeCreate(ObservableSource<List<DomainAdapterInfo>> { observer -> groupByLetter(servers, observer) }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result -> onDomainsGrouped(result) }) { exc -> onGroupError(exc) })
    }

    /**
     * Gives each server a letter: "#" for an empty domain, otherwise OcPinYinUtil's first case of
     * the domain. Each sorted server then joins the group with an equal letter, or opens a new
     * group. If the letters in sorted order are A, A, B, the result is group A with two servers
     * and group B with one.
     */
    private fun groupByLetter(servers: MutableList<ChatServerInfo>, observer: Observer<in List<DomainAdapterInfo>>) {
        for (f in servers) {
            f.setFirstDomainLetter(if (TextUtils.isEmpty(f.getDomain())) "#" else OcPinYinUtil.getOnePinyinFirstCase(f.getDomain()))
        }
        // Sorts the caller's list in place; allServers holds its own copy. Because
        // servers are sorted first, groups are created in the order their first member appears.
        servers.sortWith(Comparator { f1, f2 -> compareDomains(f1, f2) })
        val list = ArrayList<DomainAdapterInfo>()
        for (f in servers) {
            var hasMatched = false
            for (sortDomainInfo in list) {
                if (f.getFirstDomainLetter().equals(sortDomainInfo.firstDomainLetter)) {
                    sortDomainInfo.infos.add(f)
                    hasMatched = true
                    break
                }
            }
            if (!hasMatched) {
                val sortDomainInfo = DomainAdapterInfo()
                sortDomainInfo.firstDomainLetter = f.getFirstDomainLetter()
                sortDomainInfo.infos = ArrayList()
                sortDomainInfo.infos.add(f)
                list.add(sortDomainInfo)
            }
        }
        observer.onNext(list)
    }

    private fun compareDomains(f1: ChatServerInfo, f2: ChatServerInfo): Int {
        return OcPinYinUtil.ocPinYinCompare(f1.getDomain(), f2.getDomain())
    }

    private fun onDomainsGrouped(result: List<DomainAdapterInfo>) {
        domainGroups = result
        view.dismissLoading()
        view.showAllDomains(result)
    }

    /**
     * Only hides the loading view; domainGroups and what the view already shows stay as they were.
     */
    private fun onGroupError(exc: Throwable) {
        view.dismissLoading()
    }

    private fun onLoadDomainsError(errcode: Int, errmsg: String) {
        view.setTotalSize(0)
        ToastUtil.getInstance().showToast(errmsg)
        view.dismissLoading()
    }

    override fun loadDomains() {
        // The cache is used only when both the groups and the flat list are non-empty. A flat list
        // filled by searchDomains alone still triggers a fetch and a new grouping.
        if (domainGroups != null && !domainGroups!!.isEmpty() && (allServers != null && !allServers!!.isEmpty())) {
            view.setTotalSize(allServers!!.size)
            view.showAllDomains(domainGroups!!)
            return
        }
        val loading: String = context.getString(R.string.loading)
        view.showLoading(loading)
        ChatServerService.getInstance().getRecommandDomain(-1, 1, object : ChatServerService.ServersListener {
            override fun callback(result: MutableList<ChatServerInfo>?) {
                if (CommonUtils.isListEmpty(result)) {
                    view.setTotalSize(0)
                    view.showEmptyView()
                    view.dismissLoading()
                    return
                }
                // The copy keeps the service's order for flat searches, because subscribeGrouping
                // sorts result in place.
                allServers = ArrayList(result!!)
                view.setTotalSize(result!!.size)
                subscribeGrouping(result)
            }
        }) { errcode, errmsg -> onLoadDomainsError(errcode, errmsg) }
    }

    override fun loadRecommandDomains() {
        if (recommandServers != null && !recommandServers!!.isEmpty()) {
            view.showRecommandDomains(recommandServers!!)
            return
        }
        ChatServerService.getInstance().getRecommandDomain(1, 1, { result -> onRecommandLoaded(result) }) { code, msg -> onRecommandError(code, msg) }
    }

    private fun onRecommandLoaded(result: List<ChatServerInfo>?) {
        recommandServers = result as MutableList<ChatServerInfo>?
        view.showRecommandDomains(result as MutableList<ChatServerInfo>)
    }

    /**
     * The view still receives an empty list; nothing is cached, so the next call tries again.
     */
    private fun onRecommandError(code: Int, msg: String) {
        Lmsg.e(TAG, "code:$code msg:$msg")
        view.showRecommandDomains(ArrayList<ChatServerInfo>())
    }

    /**
     * Does a case-insensitive substring match in the default locale over the cached groups. It
     * builds new groups that keep the source order and letters and drops groups with no match; the
     * cached groups are not changed. Example: query "ab" over A[abc, xyz] and B[bab] gives A[abc]
     * and B[bab]. An empty query matches every domain, and a null cache gives an empty list.
     */
    private fun filterGroupedDomains(domains: String): List<DomainAdapterInfo> {
        val infoList = ArrayList<DomainAdapterInfo>()
        domainGroups?.apply {
            for (adapterInfo in this) {
                adapterInfo.infos.takeIf { it.isNotEmpty() }?.apply {
                    for (chatServerInfo in this) {
                        if (chatServerInfo.domain.lowercase(Locale.getDefault()).contains(domains.lowercase(Locale.getDefault()))) {
                            // The first match, and any match whose letter has no output group yet,
                            // opens a new group; later matches join the group with the same
                            // letter.
                            if (infoList.isEmpty()) {
                                val newAdapterInfo = DomainAdapterInfo()
                                newAdapterInfo.firstDomainLetter = adapterInfo.firstDomainLetter
                                newAdapterInfo.infos = ArrayList()
                                newAdapterInfo.infos.add(chatServerInfo)
                                infoList.add(newAdapterInfo)
                            } else {
                                var hasContain = false
                                for (info in infoList) {
                                    if (info.firstDomainLetter == adapterInfo.firstDomainLetter) {
                                        hasContain = true
                                        info.infos.add(chatServerInfo)
                                        break
                                    }
                                }
                                if (!hasContain) {
                                    val newAdapterInfo = DomainAdapterInfo()
                                    newAdapterInfo.firstDomainLetter = adapterInfo.firstDomainLetter
                                    newAdapterInfo.infos = ArrayList()
                                    newAdapterInfo.infos.add(chatServerInfo)
                                    infoList.add(newAdapterInfo)
                                }
                            }
                        }
                    }
                }
            }
        }
        return infoList
    }

    override fun searchDomains(domains: String, isUseServers: Boolean) {
        // true filters the flat server list, fetching it first if needed; false filters the cached
        // groups with no network call.
        if (isUseServers) {
            if (allServers != null && !allServers!!.isEmpty()) {
                view.showSearchResult(filterDomains(domains))
                return
            }
            val loading: String = context.getString(R.string.loading)
            view.showLoading(loading)
            ChatServerService.getInstance().getRecommandDomain(-1, 1, object : ChatServerService.ServersListener {
                override fun callback(result: MutableList<ChatServerInfo>?) {
                    view.dismissLoading()
                    if (CommonUtils.isListEmpty(result)) {
                        view.showToastMsg("暂未有相关域名")
                        return
                    }
                    // Unlike loadDomains, this stores the returned list itself and leaves
                    // domainGroups unset.
                    allServers = result
                    val list = filterDomains(domains)
                    view.showSearchResult(list)
                }
            }) { code, msg -> onSearchError(code, msg) }
        } else {
            view.showSearchAllDomains(filterGroupedDomains(domains))
        }
    }

    /**
     * Ends the search with an empty result after showing the service message.
     */
    private fun onSearchError(code: Int, msg: String) {
        view.showToastMsg(msg)
        view.dismissLoading()
        view.showSearchResult(ArrayList())
    }

    /**
     * Uses the same match rule as filterGroupedDomains, over the flat list and in its order;
     * returns an empty list when allServers is null.
     */
    private fun filterDomains(domains: String): List<ChatServerInfo> {
        val list = ArrayList<ChatServerInfo>()
        allServers?.apply {
            for (chatServerInfo in this) {
                if (chatServerInfo.domain.lowercase(Locale.getDefault()).contains(domains.lowercase(Locale.getDefault()))) {
                    list.add(chatServerInfo)
                }
            }
        }

        return list
    }

    companion object {
        const val TAG = "SortDomainsPresenter"
    }

    constructor(view: SortDomainsProtocol.View) : super(view) {}
}
