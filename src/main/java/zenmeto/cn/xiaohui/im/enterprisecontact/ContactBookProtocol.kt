/*
 * Groups the MVP contracts for a contact book screen: views, presenters and models. Every view
 * extends BaseContactView for loading control and gets results through paired success and fail
 * callbacks. Presenters declare the load and search entry points, and models return RxJava
 * Observables of users, organizations or search results. EnterpriseContactCombineBo bundles
 * enterprise data into one result, used by EnterpriseModeView and SelectContactModel.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import io.reactivex.Observable

import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser

interface ContactBookProtocol{

    /**
     * Both hooks take a flag, so one call can show or hide loading state.
     */
    interface BaseContactView: BaseView {
        fun showLoading(showLoading: Boolean)
        fun dismissLoading(refreshing: Boolean)
    }

    interface EnterpriseModeView: BaseContactView{
        fun onLoadSuccess(bo: EnterpriseContactCombineBo)
        fun onLoadFail(msg: String)
    }

    interface AllContactModeView: BaseContactView{
        fun onLoadSuccess(allContactList: List<BranchUser>)
        fun onLoadFail(msg: String)
    }

    interface ContactSearchView: BaseContactView{
        fun onSearchSuccess(searchDataList: List<ContactSearchResultBean>)
        fun onSearchFail(msg: String)
    }

    interface SelectContactSearchView: BaseContactView{
        fun onSearchAllContactSuccess(searchDataList: List<BranchUser>)
        /**
         * Unlike the all-contact search, an enterprise search result arrives as one
         * BranchOrganization, not a list.
         */
        fun onSearchEnterpriseSuccess(searchData: BranchOrganization)
        fun onResetSearchStatus()
        fun onSearchFail(msg: String)
        fun onSearch(keyword: String)
    }

    interface Presenter: BasePresenter{
        fun getAllContactList()
        /**
         * A call with no arguments resolves to the parameterless overload above, so this one runs
         * only when fromNet is passed explicitly.
         */
        fun getAllContactList(fromNet: Boolean = false)
        fun getAllContactListFromNet()
        fun getEnterpriseList()
        fun getEnterpriseListFromNet()
        fun searchContact(keyWord: String)
        fun isFirstSearch(isFirst:Boolean)
        fun cancelSearch()
    }

    /**
     * Unlike Presenter, this does not extend BasePresenter.
     */
    interface SelectContactPresenter{
        fun searchAllContact(keyword: String)
        fun searchEnterpriseContact(keyword: String)
        fun updateSearchEnterpriseCache()
        fun updateSearchAllContactCache(allContactUsers: List<BranchUser>)
    }

    interface Model{
        fun getAllContactListFromNet(): Observable<List<BranchUser>>
        fun getAllContactList(): Observable<List<BranchUser>>
        /**
         * Enterprise lists come back as mutable java.util.ArrayList, while user lists are
         * read-only List.
         */
        fun getEnterpriseListFromNet(): Observable<java.util.ArrayList<BranchOrganization>>
        fun getEnterpriseList(): Observable<java.util.ArrayList<BranchOrganization>>
        fun getEnterpriseSubMemberList(): Observable<List<BranchUser>>
        fun searchContact(keyword: String): Observable<java.util.ArrayList<ContactSearchResultBean>>
        /**
         * Returns at once and may be null, unlike getRootOrganizationObservable, which delivers
         * through an Observable.
         */
        fun getRootOrganization(): BranchOrganization?
        fun getRootOrganizationObservable(): Observable<BranchOrganization>
    }

    interface SelectContactModel{
        fun searchEnterpriseContact(keyword: String): Observable<EnterpriseContactCombineBo>
        fun searchAllContact(keyword: String): Observable<List<BranchUser>>
    }

    /**
     * Every field has a default, so an empty instance has two empty lists and a null root
     * organization.
     */
    class EnterpriseContactCombineBo(
        var enterpriseList: java.util.ArrayList<BranchOrganization> = arrayListOf(),
        var enterpriseSubMemberList: List<BranchUser> = arrayListOf(),
        var mRootBranchOrganization: BranchOrganization? = null
    )
}
