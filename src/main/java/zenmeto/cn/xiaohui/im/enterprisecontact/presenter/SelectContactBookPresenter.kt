/*
 * Searches contacts for a selection screen in two ways: a search through the enterprise
 * organization tree and a flat search over all contacts. Each kind of search keeps a per-keyword
 * memo in a HashMap. A call first disposes the previous subscription of its kind. It then returns
 * a cached result directly to the view if one exists. Otherwise it builds an RxJava chain that
 * takes in-memory data from the base presenter when loaded, or the model when not, filters on the
 * io scheduler and delivers the result to the view on the Android main thread.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.presenter

import com.lanvalor.xhcommonlib.utils.Cxt
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser

class SelectContactBookPresenter(view: ContactBookProtocol.SelectContactSearchView) :
        ContactBookPresenter<ContactBookProtocol.SelectContactSearchView>(view),
        ContactBookProtocol.SelectContactPresenter {


    /**
     * Holds the running enterprise search so the next call can dispose it, which stops a stale
     * result from reaching the view.
     */
    private var enterpriseSearchDisposable : Disposable? = null
    private var allContactSearchDisposable : Disposable? = null

    /**
     * The caches are written on io threads and read on the calling thread, so every access
     * synchronizes on the map itself; keys are the exact keyword strings.
     */
    private val enterpriseSearchCache : HashMap<String,BranchOrganization> =HashMap<String,BranchOrganization>()
    private  val allContactSearchCache : HashMap<String,MutableList<BranchUser>> = HashMap()

    /**
     * Wrapping the filter in an Observable makes it run inside the caller's chain, on that chain's
     * io scheduler.
     */
    private fun searchChildren(list: List<BranchOrganization>, s: String): Observable<List<BranchOrganization>> {
        return Observable.just(s)
                .map { key ->
                    filterOrganizations(list, key)
                }
    }

    /**
     * Walks the tree depth first, appending matching BranchUser nodes to the shared result list
     * that every recursive call fills and returns.
     */
    private fun collectMatchingOrganizations(result : MutableList<BranchOrganization>, list: List<BranchOrganization>?, s: String): List<BranchOrganization> {
        list?.forEach lit@{ user ->
            if (user is BranchUser){

                val name = user.mobilephone?:""
                val account = user.nickname?:""
                val remark = user.remark?:""
                val pinyin = user.nickNamePy?:""
                val signature = user.position?:""
                // Only the pinyin check lowercases both sides; the nickname is lowercased but the
                // keyword is not. For example, the keyword "ZH" matches pinyin "ZhangSan" but not
                // nickname "Zhou", because "zhou" is compared with "ZH" as given.
                val isContains = account.lowercase().contains(s) || name.contains(s) || signature.contains(s) || remark.contains(s) || pinyin.lowercase().contains(s.lowercase())
                if (isContains) { // 去重
                    var contains = false
                    // Every BranchUser already collected is compared until one matches
                    for (item in result) {
                        if (item is BranchUser){
                            // A match counts as already collected when that user has the same
                            // userId.
                            if(item.userId==user.userId){
                                contains = true
                                break
                            }
                        }

                    }
                    if (!contains) {
                        result.add(user)
                    }
                }

            }

            // Descent is independent of the match check, so a node is both tested and, if it is a
            // branch with children, searched below.
            if(user.isBranch&&user.children!=null){
                collectMatchingOrganizations(result,user.children,s)
            }
        }

        return result

    }

    private fun filterOrganizations(list: List<BranchOrganization>, s: String): List<BranchOrganization> {
        // A fresh list per call keeps matches from earlier keywords out of this result.
        val result : MutableList<BranchOrganization> = ArrayList()
        collectMatchingOrganizations(result,list,s)


        return  result
    }

    /**
     * Unlike the tree search this keeps duplicates: a user present twice in the input is returned
     * twice.
     */
    private fun filterAllContacts(keyWord: String, it: List<BranchUser>): List<BranchUser> {
        val items = ArrayList<BranchUser>()
        it.forEachIndexed lit@{ _, item ->
            val name = item.mobilephone?:""
            val account = item.nickname?:""
            val remark = item.remark?:""
            val pinyin = item.nickNamePy?:""
            val signature = item.position?:""
            val isContains = account.lowercase().contains(keyWord) || name.contains(keyWord) || remark.contains(keyWord) || signature.contains(keyWord) || pinyin.lowercase().contains(keyWord.lowercase())
            if (isContains) {
                items.add(item)
            }
        }

        // The result is cached before it is returned, so repeating the keyword skips the whole
        // chain.
        synchronized(allContactSearchCache) { allContactSearchCache[keyWord] = items }
        return items

    }

    private fun handleAllContactResult(branchUserList: List<BranchUser>) {
        view.onSearchAllContactSuccess(branchUserList)
    }

    private fun handleAllContactError(throwable: Throwable) {
        // Any failure, whether from the model or from filtering, reaches the view only as the
        // list-empty hint; the throwable is not passed on.
        view.onSearchFail(Cxt.getStr(R.string.list_empty_hint))
    }

    override fun searchAllContact(keyWord: String) {
        allContactSearchDisposable?.dispose()
        val cachedUsers = synchronized(allContactSearchCache) { allContactSearchCache[keyWord] }
        if (cachedUsers != null) {
            view.onSearchAllContactSuccess(cachedUsers)
            return
        }

        allContactSearchDisposable = Observable
                .create<Boolean> {
                    // Evaluated inside create, so the check runs at subscription time on the io
                    // thread rather than when the chain is built.
                    val hasBranchContact = !branchUsers.isNullOrEmpty()
                    it.onNext(hasBranchContact)
                    it.onComplete()
                }
                .flatMap { hasContact ->
                    if (hasContact) {
                        // fromArray with a single argument emits the whole list as one item, which
                        // the map step filters at once.
                        Observable.fromArray(branchUsers) as Observable<List<BranchUser>>
                    } else {
                        model.getAllContactList()
                    }
                }
                .map {
                    filterAllContacts(keyWord, it);
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    handleAllContactResult(result)
                }, { error ->
                    handleAllContactError(error)
                })

    }
    override fun updateSearchEnterpriseCache(){

    }
    override fun updateSearchAllContactCache(branchUserList: List<BranchUser>) {
        // The list is refilled in place, so later all-contact searches read these users; cached
        // keyword results are left unchanged.
        branchUsers.clear()
        branchUsers.addAll(branchUserList)
        if (!synchronized(allContactSearchCache) { allContactSearchCache.keys.isNullOrEmpty() }) {
        }

    }
    override fun searchEnterpriseContact(keyWord: String) {
        enterpriseSearchDisposable?.dispose()

        val cachedOrganization = synchronized(enterpriseSearchCache) { enterpriseSearchCache[keyWord] }
        if(cachedOrganization != null) {
            view.onSearchEnterpriseSuccess(cachedOrganization)
            return
        }

        enterpriseSearchDisposable = Observable.create<Boolean> {
            // Uses the already loaded root organization when present and asks the model for it
            // otherwise.
            val rootOrganization = enterpriseContact.mRootBranchOrganization
            it.onNext(rootOrganization != null)
            it.onComplete()
        }.flatMap {
            if (it) {
                Observable.create<BranchOrganization> {
                    it.onNext(this@SelectContactBookPresenter.enterpriseContact.mRootBranchOrganization!!)
                    it.onComplete()
                }
            } else {
                this@SelectContactBookPresenter.model.getRootOrganizationObservable()
            }
        }.flatMap {
            // Only the root's children are searched, so the root node itself can never be a match.
            searchChildren(it.children,keyWord)
        }.flatMap {
            // The matches are wrapped in a new parent BranchOrganization whose children are the
            // flat list of matching users, so the view receives the same type as a tree.
            val searchOrganization = BranchOrganization()
            searchOrganization.children = it
            synchronized(enterpriseSearchCache) { enterpriseSearchCache[keyWord] = searchOrganization }
            return@flatMap Observable.create<BranchOrganization> {
                it.onNext(searchOrganization)
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ branchOrganization ->
                    view.onSearchEnterpriseSuccess(branchOrganization)
                }, {
                    // Errors anywhere in the chain show the list-empty hint, the same as in the
                    // all-contact search.
                    view.onSearchFail(Cxt.getStr(R.string.list_empty_hint))
                })

    }
}
