/*
 * Shows the chat server domains. It fetches all servers through ChatServerService, caches them,
 * and groups them by the pinyin first letter of each domain on a background thread before handing
 * the groups to the view. Recommended servers are fetched and cached separately. A search filters
 * either the cached flat list or the cached groups.
 */
package zenmeto.cn.xiaohui.main.presenter

import android.text.TextUtils

import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.CommonUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.OcPinYinUtil

class SortDomainsPresenter(view: SortDomainsProtocol.View) : BasePresenterImpl<SortDomainsProtocol.View>(view), SortDomainsProtocol.Presenter {
    /**
     * Last recommended-domain reply; loadRecommandDomains reuses it only while it is non-empty.
     */
    private var recommendedServers: MutableList<ChatServerInfo>? = null
    /**
     * Fetched server list in reply order, shared by loadDomains and the server search; either one
     * can set it.
     */
    private var allServers: MutableList<ChatServerInfo>? = null
    /**
     * Letter groups built by groupDomains; read by the cached path of loadDomains and by
     * searchGroupedDomains.
     */
    private var groupedDomains: List<DomainAdapterInfo>? = null
    override fun loadDomains() {
        // Both caches must be non-empty to skip the fetch. A server search that filled only
        // allServers therefore still leads to a fetch and a regrouping here.
        if (groupedDomains != null && groupedDomains!!.isNotEmpty() && allServers != null && allServers!!.isNotEmpty()) {
            view.setTotalSize(allServers!!.size)
            view.showAllDomains(groupedDomains!!)
            return
        }
        val string: String = context.getString(R.string.loading)
        view.showLoading(string)
        // The error callback only toasts and resets the count; the empty view is shown only for a
        // successful but empty reply.
        ChatServerService.getInstance().getRecommandDomain(-1, 1, object : ChatServerService.ServersListener {
            override fun callback(list: MutableList<ChatServerInfo>?) {
                if (CommonUtils.isListEmpty(list)) {
                    view.setTotalSize(0)
                    view.showEmptyView()
                    view.dismissLoading()
                    return
                }
                // Stored before grouping finishes, so a server search issued meanwhile can already
                // filter this list.
                allServers = list
                view.setTotalSize(list!!.size)
                groupDomains(ArrayList(list))
            }
        }, { code, msg ->
            view.setTotalSize(0)
            ToastUtil.getInstance().showToast(msg)
            view.dismissLoading()
        })
    }

    override fun loadRecommandDomains() {
        // An empty cached list counts as a miss, so the request is made again on the next call.
        if (recommendedServers != null && recommendedServers!!.isNotEmpty()) {
            view.showRecommandDomains(recommendedServers!!)
            return
        }
        ChatServerService.getInstance().getRecommandDomain(
            1,
            1,
            { list ->
                recommendedServers = list as MutableList<ChatServerInfo>?
                view.showRecommandDomains(list as MutableList<ChatServerInfo>)
            },
            { code: Int, msg: String ->
                Lmsg.e(TAG, "code:" + code + " msg:" + msg)
                // On failure the view still receives an empty list and nothing is cached.
                view.showRecommandDomains(ArrayList<ChatServerInfo>())
            }
        )
    }

    /**
     * With isServerSearch the filter runs over the flat server list and yields plain matches.
     * Otherwise it runs over the letter groups and keeps the grouping.
     */
    override fun searchDomains(domains: String, isServerSearch: Boolean) {
        if (isServerSearch) {
            if (allServers != null && allServers!!.isNotEmpty()) {
                view.showSearchResult(searchServers(domains))
                return
            }
            val string: String = context.getString(R.string.loading)
            view.showLoading(string)
            // Same request as loadDomains; on success it fills allServers but not groupedDomains.
            ChatServerService.getInstance().getRecommandDomain(-1, 1, object : ChatServerService.ServersListener {
                override fun callback(list: MutableList<ChatServerInfo>?) {
                    view.dismissLoading()
                    if (CommonUtils.isListEmpty(list)) {
                        // An empty reply shows a toast and leaves the current search result on
                        // screen.
                        view.showToastMsg("暂未有相关域名")
                        return
                    }
                    allServers = list
                    view.showSearchResult(searchServers(domains))
                }
            }, { code, msg ->
                view.showToastMsg(msg)
                view.dismissLoading()
                // A failed fetch clears the result by showing an empty search result.
                view.showSearchResult(ArrayList<ChatServerInfo>())
            })
        } else {
            // Never fetches; until groupDomains has stored its result, this shows an empty list.
            view.showSearchAllDomains(searchGroupedDomains(domains))
        }
    }

    // Sorts the servers by pinyin of their domain and groups them by first letter off the main thread
    private fun groupDomains(list: MutableList<ChatServerInfo>) {

        // Runs on the computation thread and sorts the passed list in place; loadDomains passes
        // a copy, so allServers keeps the fetched order and is never sorted here.
        disposables.add(Observable.unsafeCreate<List<DomainAdapterInfo>> { observer ->
            for (info in list) {
                // A domain with no text goes to the '#' group and is not passed to the pinyin
                // helper.
                val firstLetter: String =
                    if (TextUtils.isEmpty(info.domain)) "#" else OcPinYinUtil.getOnePinyinFirstCase(info.getDomain())
                info.setFirstDomainLetter(firstLetter)
            }
            list.sortWith(Comparator { f1: ChatServerInfo, f2: ChatServerInfo ->
                OcPinYinUtil.ocPinYinCompare(f1.getDomain(), f2.getDomain())
            })
            val domainAdapterInfos: MutableList<DomainAdapterInfo> = ArrayList<DomainAdapterInfo>()
            // Each server joins the first group with an equal letter, or opens a new group. Groups
            // therefore appear in the order their first member reaches after sorting, and one
            // letter never forms two groups.
            for (domain in list) {
                var flag = false
                for (domainAdapterInfo in domainAdapterInfos) {
                    if (domain.firstDomainLetter.equals(domainAdapterInfo.firstDomainLetter)) {
                        domainAdapterInfo.infos.add(domain)
                        flag = true
                        break
                    }
                }
                if (!flag) {
                    val domainAdapterInfo = DomainAdapterInfo()
                    domainAdapterInfo.firstDomainLetter = domain.firstDomainLetter
                    domainAdapterInfo.infos = ArrayList()
                    domainAdapterInfo.infos.add(domain)
                    domainAdapterInfos.add(domainAdapterInfo)
                }
            }
            // Emits a single value; the subscriber handles only onNext and onError.
            observer.onNext(domainAdapterInfos)
        }.subscribeOn(Schedulers.computation()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            { result ->
                groupedDomains = result
                // groupedDomains is set just before this, so a later loadDomains or local search
                // reuses this grouping.
                view.dismissLoading()
                view.showAllDomains(result)
            },
            { view.dismissLoading() })
        )
    }

    /**
     * Does a case-insensitive substring match in the default locale over every grouped server. It
     * returns only the groups that have a match, in cached group order and with their letter.
     * Example: groups A[alpha, apex] and B[beta] with query "AP" yield A[apex].
     */
    private fun searchGroupedDomains(s: String): List<DomainAdapterInfo> {
        val domainAdapterInfos: MutableList<DomainAdapterInfo> = ArrayList<DomainAdapterInfo>()
        if (groupedDomains != null && !groupedDomains!!.isEmpty()) {
            for (group in groupedDomains!!) {
                if (!group.infos.isEmpty()) {
                    for (info in group.infos) {
                        if (info.domain.lowercase(Locale.getDefault())
                                .contains(s.lowercase(Locale.getDefault()))
                        ) {
                            // Both branches add the match to the group with this letter and create
                            // that group if needed; the first match always creates one.
                            if (domainAdapterInfos.isEmpty()) {
                                val domainAdapterInfo = DomainAdapterInfo()
                                domainAdapterInfo.firstDomainLetter = group.firstDomainLetter
                                domainAdapterInfo.infos = ArrayList()
                                domainAdapterInfo.infos.add(info)
                                domainAdapterInfos.add(domainAdapterInfo)
                            } else {
                                var flag = false
                                for (domainAdapterInfo in domainAdapterInfos) {
                                    if (domainAdapterInfo.firstDomainLetter == group.firstDomainLetter) {
                                        domainAdapterInfo.infos.add(info)
                                        flag = true
                                        break
                                    }
                                }
                                if (!flag) {
                                    val domainAdapterInfo = DomainAdapterInfo()
                                    domainAdapterInfo.firstDomainLetter = group.firstDomainLetter
                                    domainAdapterInfo.infos = ArrayList()
                                    domainAdapterInfo.infos.add(info)
                                    domainAdapterInfos.add(domainAdapterInfo)
                                }
                            }
                        }
                    }
                }
            }
        }
        return domainAdapterInfos
    }

    /**
     * Same substring rule as searchGroupedDomains but flat, keeping the order of allServers; an
     * empty query matches every server.
     */
    private fun searchServers(s: String): MutableList<ChatServerInfo> {
        val chatServerInfos: MutableList<ChatServerInfo> = ArrayList<ChatServerInfo>()
        if (allServers != null) {
            for (info in allServers!!) {
                if (info.domain.lowercase(Locale.getDefault())
                        .contains(s.lowercase(Locale.getDefault()))
                ) {
                    chatServerInfos.add(info)
                }
            }
        }
        return chatServerInfos
    }



    companion object {
        /**
         * Tag for the recommended-domain error log.
         */
        const val TAG = "SortDomainsPresenter"
    }
}
