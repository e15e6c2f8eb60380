/*
 * Lets the user tick contacts from the full contact list, optionally filtered by a search, and
 * keeps each user's isChecked flag in step with a selected set. Loaded users go into allContacts
 * and search hits into searchResults, and both are pre-checked against selectedUsers by equals.
 * While a keyword is set, a load reruns the search through the presenter instead of showing the
 * full list. Every load or sync writes the list back into the presenter's search cache. Tick
 * changes from the adapter are relayed to selectContactDataChangedInterface, while
 * updateCheckStatus and updateCheckStatusFromSearch apply an outside selection back onto the
 * flags.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.presenter.SelectContactBookPresenter
import zenmeto.cn.xiaohui.im.enterprisecontact.view.ISelectContactDataChangedInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.SelectAllContactUserAdapter

open class SelectAllContactListFragment(var isMultiSelected: Boolean = true,var selectContactDataChangedInterface: ISelectContactDataChangedInterface? = null) : AllContactListFragment(),ContactBookProtocol.SelectContactSearchView {
    /**
     * The constructor values go into the arguments so that onCreate can restore the multi-select
     * flag after the system recreates the fragment.
     */
    init {
        arguments = Bundle().apply { putBoolean("IS_MULTI_SELECT", isMultiSelected) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system recreates this fragment with no constructor arguments: the flag comes back
        // from the arguments and the interface is the parent fragment again.
        isMultiSelected = arguments?.getBoolean("IS_MULTI_SELECT", true) ?: true
        // A listener passed to the constructor wins. Otherwise the parent fragment is used if it
        // implements the interface, and if not the listener is null.
        selectContactDataChangedInterface = selectContactDataChangedInterface ?: parentFragment as? ISelectContactDataChangedInterface
        super.onCreate(savedInstanceState)
    }

    /**
     * The picker's selection, the set SelectContactWrapperFragment keeps; onLoadSuccess uses it to
     * pre-check users.
     */
    private var selectedUsers = SelectContactWrapperFragment.selectedUserList
    /**
     * searchKeyword is the active query and is empty when there is none. onSearch stores it even
     * before data arrives, so onLoadSuccess can run it later.
     */
    private var searchKeyword = ""
    private var hasKeyword = false
    /**
     * allContacts holds every loaded user. searchResults holds the latest hits, which the adapter
     * shows while a keyword is active.
     */
    private val allContacts = ArrayList<BranchUser>()
    private val searchResults = ArrayList<BranchUser>()

    override fun createAdapter(): RecyclerAdapterSafe<RecyclerView.ViewHolder> {
        return SelectAllContactUserAdapter(activity,isMultiSelected)
    }

    override fun initEvent() {
        (adapter as SelectAllContactUserAdapter)
            .apply {
                // Inside apply, the bare name refers to the adapter's listener, so the fragment's
                // own listener is reached through this@SelectAllContactListFragment. Each callback
                // is relayed outward and does nothing when the fragment has no listener.
                selectContactDataChangedInterface = (object :ISelectContactDataChangedInterface{
                    override fun checkAll(contactList: List<BranchUser>, checked: Boolean) {
                        this@SelectAllContactListFragment.selectContactDataChangedInterface?.checkAll(contactList,checked)
                    }

                    override fun onSelectedBranchChanged(branch: BranchOrganization,changed:Boolean) {
                        this@SelectAllContactListFragment.selectContactDataChangedInterface?.onSelectedBranchChanged(branch,changed)
                    }

                    override fun onSelectedUserChanged(user: BranchUser, changed: Boolean) {
                        // hasKeyword records whether this tick happened while a search keyword was
                        // set.
                        hasKeyword = !TextUtils.isEmpty(searchKeyword)
                        this@SelectAllContactListFragment.selectContactDataChangedInterface?.onSelectedUserChanged(user,changed)
                    }
                })
            }
    }

    override fun initPresenter(): ContactBookProtocol.Presenter {
        return SelectContactBookPresenter(this)
    }

    /**
     * 注意当搜索后的有数据刷新的时候只是刷新数据进adapter，但实际还是持有的原对象，内部通过equals来处理是否相同
     */
    override fun onLoadSuccess(allContactList: List<BranchUser>) {
        // filter copies references, so setting isChecked marks the same objects that go into
        // allContacts. A selected user flagged isNotAbleCheck stays unchecked. Users absent from
        // selectedUsers keep whatever flag they arrived with.
        allContactList.filter { selectedUsers.contains(it) }.also {
            it.forEach {
                it.isChecked = !it.isNotAbleCheck
            }
        }
        allContacts.clear()
        allContacts.addAll(allContactList)

        // On this path hasContactData is set directly, because super.onLoadSuccess is skipped and
        // the shown list comes from the rerun search.
        if(searchKeyword.isNotEmpty()){
            this.hasContactData = allContactList.isNotEmpty()
            (presenter as ContactBookProtocol.SelectContactPresenter).searchAllContact(searchKeyword)
        }else{
            (adapter as SelectAllContactUserAdapter).searchKeyWord = searchKeyword
            super.onLoadSuccess(allContactList)
        }
        (presenter as ContactBookProtocol.SelectContactPresenter).updateSearchAllContactCache(allContacts)
    }

    override fun onResetSearchStatus() {
        searchKeyword = ""
        // Runs only when data is loaded. The flags are rebuilt from selectedUsers, and since the
        // keyword is now empty, the full list is shown.
        if(hasContactData)updateCheckStatusFromSearch(this.selectedUsers)
    }

    override fun onSearch(keyword: String) {
        searchKeyword = keyword
        // Without data, the keyword is only stored; onLoadSuccess runs the search once users
        // arrive.
        if(hasContactData)(presenter as SelectContactBookPresenter).searchAllContact(keyword)
    }

    override fun onSearchAllContactSuccess(branchUser: List<BranchUser>) {
      // searchResults is replaced wholesale, and hits that are in selectedUsers are checked the
      // same way onLoadSuccess checks loaded users.
      searchResults.clear()
        branchUser.filter { selectedUsers.contains(it) }.also {
            it.forEach {
                it.isChecked = !it.isNotAbleCheck
            }
        }
        searchResults.addAll(branchUser)

        (adapter as SelectAllContactUserAdapter).searchKeyWord = searchKeyword
        (adapter as SelectAllContactUserAdapter).updateList(searchResults)
    }

    override fun onSearchEnterpriseSuccess(branchOrganization: BranchOrganization) {
    }

    override fun onSearchFail(errorMsg: String) {
    }

    /**
     * With data, check flags are synced on allContacts, and the shown list (search results while
     * a keyword is active) and the search cache are refreshed.
     * Without data, the set is kept for the next load.
     */
    open fun updateCheckStatus(selectedUserList: HashSet<BranchUser>) {
        if(hasContactData) {
            // toList snapshots allContacts first, so clearing allContacts and refilling it from
            // the snapshot keeps every user.
            allContacts.toList().also {
                it.forEach {
                    val contains = selectedUserList.contains(it)
                    // Example: with the set {A}, A becomes checked unless it is isNotAbleCheck, a
                    // checked B becomes unchecked, and an unchecked C is left alone.
                    when {
                        contains -> it.isChecked = !it.isNotAbleCheck
                        !contains && it.isChecked -> it.isChecked = false
                    }
                }
            }.also {list->
                allContacts.clear()
                allContacts.addAll(list)
                (adapter as SelectAllContactUserAdapter).updateList(if (searchKeyword.isNotEmpty()) searchResults else list)
                (presenter as ContactBookProtocol.SelectContactPresenter).updateSearchAllContactCache(list)
            }
        }else{
            // The new set replaces selectedUsers, so the next onLoadSuccess pre-checks users from
            // it.
            selectedUsers = selectedUserList
        }
    }

    open fun updateCheckStatusFromSearch(selectedUserList: HashSet<BranchUser>) {
            // This runs without checking hasContactData, and afterwards it shows allContacts
            // rather than searchResults under the current searchKeyword. onResetSearchStatus has
            // already emptied that keyword before calling here.
            allContacts.forEach {
                val contains = selectedUserList.contains(it)
                when {
                    contains -> it.isChecked = !it.isNotAbleCheck
                    !contains && it.isChecked -> it.isChecked = false
                }
            }.also {
                (adapter as SelectAllContactUserAdapter).searchKeyWord = searchKeyword
                (adapter as SelectAllContactUserAdapter).updateList(allContacts)
                (presenter as ContactBookProtocol.SelectContactPresenter).updateSearchAllContactCache(allContacts)
            }
    }
}
