/*
 * A contact picker that reuses the enterprise contact list but plugs in a selecting adapter and
 * presenter, and passes every check change on to an outside listener. The multi-select flag goes
 * into the arguments in init and is read back in onCreate. A search stores its keyword and asks
 * the presenter; the success callback gives the adapter that keyword with the result tree, and a
 * reset shows rootOrganization again. updateCheckStatus marks users on the tree against a selected
 * set, recounts branches from the leaves up, then redraws.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.presenter.SelectContactBookPresenter
import zenmeto.cn.xiaohui.im.enterprisecontact.view.ISelectContactDataChangedInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.SelectEnterpriseContactAdapter

open class SelectEnterpriseContactListFragment(var isMultiSelected: Boolean = true,
                                          var selectContactDataChangedInterface: ISelectContactDataChangedInterface? = null)
    :
        EnterpriseContactListFragment() ,ContactBookProtocol.SelectContactSearchView {

    init {
        // The key must match the one read in onCreate, where a missing value falls back to true.
        arguments = Bundle().apply { putBoolean("IS_MULTI_SELECT", isMultiSelected) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system recreates this fragment with no constructor arguments: the flag comes back
        // from the arguments and the interface is the parent fragment again.
        isMultiSelected = arguments?.getBoolean("IS_MULTI_SELECT", true) ?: true
        selectContactDataChangedInterface = selectContactDataChangedInterface ?: parentFragment as? ISelectContactDataChangedInterface
        // Both fields are set before super.onCreate, so anything it runs already sees the restored
        // values.
        super.onCreate(savedInstanceState)
    }



    private var searchKeyword = ""
    private var rootOrganization2: BranchOrganization? = null

    override fun onSearchAllContactSuccess(branchUser: List<BranchUser>) {

    }

    override fun initPresenter(): ContactBookProtocol.Presenter {
        return SelectContactBookPresenter(this)
    }

    override fun createAdapter(): RecyclerAdapterSafe<RecyclerView.ViewHolder> {
        // The flag is copied into the adapter here, so changing isMultiSelected later does not
        // reach an adapter that already exists.
        return SelectEnterpriseContactAdapter(activity,isMultiSelected)
    }

    override fun initEvent() {
        var selectAdapter = adapter as SelectEnterpriseContactAdapter
        // Tapping a branch makes it current and then opens its level.
        selectAdapter.clickEnterpriseListener = {
            setCurrent(it)
            subLevel(it)
        }
        // Passes every selection change unchanged to the interface given to the constructor, or
        // after a recreation to the parent fragment.
        selectAdapter.selectContactDataChangedInterface = (object : ISelectContactDataChangedInterface{
            override fun checkAll(contactList: List<BranchUser>, checked: Boolean) {
                selectContactDataChangedInterface?.checkAll(contactList,checked)
            }

            override fun onSelectedBranchChanged(branch: BranchOrganization, checked: Boolean) {
                selectContactDataChangedInterface?.onSelectedBranchChanged(branch,checked)
            }

            override fun onSelectedUserChanged(user: BranchUser, checked: Boolean) {
                selectContactDataChangedInterface?.onSelectedUserChanged(user,checked)
            }
        })
    }

    override fun onResetSearchStatus() {
        (adapter as SelectEnterpriseContactAdapter).apply {
            searchKeyWord = ""
            // The keyword is cleared first so the full tree is shown without the old search term.
            updateList(rootOrganization)
        }
    }

    override fun onSearch(keyword: String) {
        // The keyword is kept because onSearchEnterpriseSuccess needs it later to pass to the
        // adapter with the result.
        searchKeyword = keyword
        (presenter as SelectContactBookPresenter).searchEnterpriseContact(keyword)
    }

    override fun onSearchEnterpriseSuccess(branchOrganization: BranchOrganization) {
        (adapter as SelectEnterpriseContactAdapter).apply {
            searchKeyWord = searchKeyword
            updateList(branchOrganization)
        }
    }

    override fun onSearchFail(errorMsg: String) {

    }

    /**
     * Depth-first walk. A user is checked only if it is in the set and checkable, so a selected
     * user with isNotAbleCheck stays unchecked. A null branch or null children list ends the walk.
     */
    private fun checkChildren(branch:BranchOrganization?, mutableSet:HashSet<BranchUser>){
        if(branch == null){
            return
        }
        for (enterprise in branch?.children ?: return) {
            if (enterprise.isBranch) {
                //the item is enterprise
                checkChildren(enterprise,mutableSet)
                // This runs after the recursive call, so a sub-branch is counted from children
                // that are already updated.
                updateBranchCheckState(enterprise)
            } else {
                //the item is user
                if(mutableSet.contains(enterprise)){
                    enterprise.isChecked = !enterprise.isNotAbleCheck
                }else{
                    if(enterprise.isChecked){
                        enterprise.isChecked = false
                    }
                }
            }

        }
    }

    /**
     * Only direct children are counted, and a sub-branch counts by its own isChecked. For example,
     * with 4 children, 2 checked and 1 not checkable, 3 is not 4, so the branch is unchecked. A
     * branch with no children ends up checked.
     */
    private fun updateBranchCheckState(branch: BranchOrganization){
        var checkedNum = 0
        var notAbleCheckNum = 0
        for (user in branch.children ?: emptyList()) {
            if(user.isChecked){
                checkedNum+=1
            }
            if(user.isNotAbleCheck){
                notAbleCheckNum+=1
            }
        }
        branch.checkedNum = checkedNum
        branch.notAbleCheckNum = notAbleCheckNum
        if(branch.children.size == checkedNum + notAbleCheckNum){
            branch.isChecked = true
        }else{
            branch.isChecked = false
        }
    }

    /**
     * The roots themselves are never recounted, only the branches below them. The view is redrawn
     * from rootOrganization.
     */
    open fun updateCheckStatus(selectedUserList:HashSet<BranchUser>){
        checkChildren(rootOrganization2,selectedUserList)
        checkChildren(rootOrganization,selectedUserList)
        (adapter as SelectEnterpriseContactAdapter).apply {
            updateList(rootOrganization)
        }
    }

}
