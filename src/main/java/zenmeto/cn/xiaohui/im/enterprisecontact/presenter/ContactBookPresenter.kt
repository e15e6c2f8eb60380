/*
 * Presenter that loads contact data through a ContactBookProtocol.Model and passes results to the
 * view. It checks with `is` at each callback which sub-interface the view implements:
 * AllContactModeView, EnterpriseModeView or ContactSearchView. There are three flows: the full
 * contact list, the enterprise list chained through flatMap into its sub-members, and keyword
 * search. Results are cached in the shared fields branchUsers and enterpriseContact. Load
 * subscriptions go into the inherited disposables, while search subscriptions live in
 * searchDisposables, so a new search or cancelSearch drops pending queries without touching loads.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.presenter

import android.annotation.SuppressLint
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.model.ContactBookModel

open class ContactBookPresenter<T : ContactBookProtocol.BaseContactView>(view: T) : BasePresenterImpl<T>(view), ContactBookProtocol.Presenter {
    /**
     * Built on first access by calling createModel, so a subclass override supplies its own model.
     * That one instance then serves every later call.
     */
    protected val model: ContactBookProtocol.Model by lazy { createModel() }
    /**
     * Starts true and changes only through isFirstSearch(Boolean); the search callbacks dismiss
     * the loading indicator only while it is true.
     */
    protected var isFirstSearch = true
    protected var searchDisposables = arrayListOf<Disposable>()
    protected var enterpriseContact: ContactBookProtocol.EnterpriseContactCombineBo = ContactBookProtocol.EnterpriseContactCombineBo()//企业
    /**
     * Replaced as a whole on each all-contact success and cleared on error, so after a failure it
     * holds no earlier entries.
     */
    protected var branchUsers = arrayListOf<BranchUser>()

    open fun createModel(): ContactBookProtocol.Model {
        return ContactBookModel()
    }

    @SuppressLint("CheckResult")
    override fun getAllContactList() {
        // Same as getAllContactList(true): shows the loading indicator and dismisses it in both
        // result handlers.
        getAllContactList(true)
    }

    override fun getAllContactListFromNet() {
        // Unlike getAllContactList, this path never shows or dismisses a loading indicator; only
        // the view callbacks fire.
        model.getAllContactListFromNet()
                .subscribe({ branchUsers ->
                    handleAllContactFromNetSuccess(branchUsers)
                }, { throwable ->
                    handleAllContactFromNetError(throwable)
                }).let { disposables.add(it) }
    }

    private fun handleAllContactFromNetError(throwable: Throwable?) {
        branchUsers.clear()
        if (view is ContactBookProtocol.AllContactModeView) {
            (view as ContactBookProtocol.AllContactModeView).onLoadFail("")
        }
    }

    private fun handleAllContactFromNetSuccess(branchUsers: List<BranchUser>) {
        this.branchUsers.clear()
        this.branchUsers.addAll(branchUsers)
        if (view is ContactBookProtocol.AllContactModeView) {
            (view as ContactBookProtocol.AllContactModeView).onLoadSuccess(branchUsers)
        }
    }
    @SuppressLint("CheckResult")
    override fun getEnterpriseList() {
        view.showLoading(true)
        model.getEnterpriseList()
                .flatMap { enterpriseList: ArrayList<BranchOrganization> -> fetchEnterpriseSubMembers(enterpriseList) }
                .subscribe({ branchUsers -> handleEnterpriseSuccess(branchUsers) }, { throwable -> handleEnterpriseError(throwable) })
                .let { disposables.add(it) }
    }

    override fun getEnterpriseListFromNet() {
        model.getEnterpriseListFromNet()
                .flatMap { enterpriseList: ArrayList<BranchOrganization> -> fetchEnterpriseSubMembersFromNet(enterpriseList) }
                .subscribe({ branchUsers -> handleEnterpriseFromNetSuccess(branchUsers) }, { throwable -> handleEnterpriseFromNetError(throwable) })
                .let { disposables.add(it) }
    }

    override fun isFirstSearch(isFirstSearch: Boolean) {
        this.isFirstSearch = isFirstSearch
    }


    private fun fetchEnterpriseSubMembersFromNet(enterpriseList: ArrayList<BranchOrganization>): ObservableSource<List<BranchUser>> {
        // Storing the list here, before the sub-member request, means the success handler finds
        // enterpriseContact already holding the enterprises and needs only to add members and the
        // root.
        enterpriseContact.enterpriseList = enterpriseList
        return model.getEnterpriseSubMemberList()
    }
    /**========== handle function =========== */
    private fun handleAllContactError(showLoading: Boolean, e: Throwable?) {
        branchUsers.clear()
        if (showLoading) {
            view.dismissLoading(false)
        }
        if (view is ContactBookProtocol.AllContactModeView) {
            (view as ContactBookProtocol.AllContactModeView).onLoadFail("")
        }
    }

    private fun handleAllContactSuccess(showLoading: Boolean, branchUsers: List<BranchUser>) {
        this.branchUsers.clear()
        this.branchUsers.addAll(branchUsers)
        if (showLoading) {
            view.dismissLoading(false)
        }
        if (view is ContactBookProtocol.AllContactModeView) {
            (view as ContactBookProtocol.AllContactModeView).onLoadSuccess(branchUsers)
        }
    }

    private fun fetchEnterpriseSubMembers(enterpriseList: ArrayList<BranchOrganization>): ObservableSource<List<BranchUser>> {
        enterpriseContact.enterpriseList = enterpriseList
        return model.getEnterpriseSubMemberList()
    }

    private fun handleEnterpriseError(e: Throwable?) {
        // Passing true matches the showLoading(true) made in getEnterpriseList.
        view.dismissLoading(true)
        if (view is ContactBookProtocol.EnterpriseModeView) {
            (view as ContactBookProtocol.EnterpriseModeView).onLoadFail("")
        }
    }

    private fun handleEnterpriseSuccess(branchUsers: List<BranchUser>) {
        view.dismissLoading(true)
        enterpriseContact.enterpriseSubMemberList = branchUsers
        // The root organization is read from the model at the moment the sub-members arrive, after
        // both requests have finished.
        enterpriseContact.mRootBranchOrganization = model.getRootOrganization()
        if (view is ContactBookProtocol.EnterpriseModeView) {
            (view as ContactBookProtocol.EnterpriseModeView).onLoadSuccess(enterpriseContact)
        }
    }

    private fun handleEnterpriseFromNetSuccess(branchUsers: List<BranchUser>) {
        enterpriseContact.enterpriseSubMemberList = branchUsers
        enterpriseContact.mRootBranchOrganization = model.getRootOrganization()
        if (view is ContactBookProtocol.EnterpriseModeView) {
            (view as ContactBookProtocol.EnterpriseModeView).onLoadSuccess(enterpriseContact)
        }
    }

    private fun handleEnterpriseFromNetError( e: Throwable?) {
        if (view is ContactBookProtocol.EnterpriseModeView) {
            (view as ContactBookProtocol.EnterpriseModeView).onLoadFail("")
        }
    }

    /**
     * Overload chosen by parameter type; the search flow calls it with search result beans, not
     * BranchUser.
     */
    private fun handleAllContactSuccess(branchUsers: ArrayList<ContactSearchResultBean>) {
        if (isFirstSearch) {
            view.dismissLoading()
        }
        if (view is ContactBookProtocol.ContactSearchView) {
            (view as ContactBookProtocol.ContactSearchView).onSearchSuccess(branchUsers)
        }
    }

    private fun handleSearchError(throwable: Throwable?) {
        if (isFirstSearch) {
            view.dismissLoading()
        }
        if (view is ContactBookProtocol.ContactSearchView) {
            (view as ContactBookProtocol.ContactSearchView).onSearchFail(Cxt.getStr(R.string.list_empty_hint))
        }
    }

    private fun disposeActive(disposables: ArrayList<Disposable>) {
        disposables.filterNot { it.isDisposed }.forEach { it.dispose() }
    }

    override fun searchContact(keyWord: String) {
        // Previous searches are disposed before the new one starts, so results for an older
        // keyword cannot reach the view after the newer query begins.
        searchDisposables.filterNot { it.isDisposed }.forEach { it.dispose() }
        model.searchContact(keyWord)
                .subscribe({ branchUsers -> handleAllContactSuccess(branchUsers) }, { throwable -> handleSearchError(throwable) }).let { searchDisposables.add(it) }
    }

    override fun cancelSearch() {
        disposeActive(searchDisposables)
    }

    @SuppressLint("CheckResult")
    override fun getAllContactList(showLoading: Boolean) {
        // For example, getAllContactList() passes true, giving showLoading(false) here and
        // dismissLoading(false) in either handler. Passing false skips both calls.
        if (showLoading) {
            view.showLoading(false)
        }
        model.getAllContactList().subscribe(
                { branchUsers -> handleAllContactSuccess(showLoading, branchUsers) }, {
            throwable ->
            handleAllContactError(showLoading, throwable)
        }).let { disposables.add(it) }
    }
}
