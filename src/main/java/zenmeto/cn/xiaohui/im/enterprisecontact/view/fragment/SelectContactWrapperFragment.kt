/*
 * Wraps the enterprise list and the all-contacts list in a picker that gathers chosen users into a
 * set kept on the companion, so every instance shares it. The child list fragments report user,
 * branch and check-all changes back through the listener interfaces, and each change rewrites the
 * title with the selected count. Showing a list resyncs its check marks only when the selection
 * changed since the last view switch. The complete button hands the selected names and nicknames,
 * minus the current user's robot, to selectedCallBack and animates the title until the callback or
 * an action result ends loading.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.ISelectActionProcessListener
import zenmeto.cn.xiaohui.im.enterprisecontact.view.IContactRefreshInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.ISelectContactDataChangedInterface
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class SelectContactWrapperFragment : BaseContactWrapperFragment(), ISelectContactDataChangedInterface, IContactRefreshInterface, ISelectActionProcessListener {
    companion object {
        const val REQUEST_CODE_SEE_SELECT = 999
        /**
         * The set lives on the companion, so it outlives any one fragment; onDestroy, onRefresh
         * and both action results clear it.
         */
        var selectedUserList = hashSetOf<BranchUser>()
        /**
         * A null or empty topLoadingText leaves TOP_LOADING_TEXT unset, so loadingTextLazy falls
         * back to an empty string; the no-argument factories pass an empty string for this reason.
         */
        private fun createInstance(isMultiSelect: Boolean, topLoadingText: String?): SelectContactWrapperFragment {
            val fragment = SelectContactWrapperFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_MULTI_SELECT", isMultiSelect)
            topLoadingText?.let {
                if (it.isNotEmpty()) bundle.putString("TOP_LOADING_TEXT", it)
            }
            fragment.arguments = bundle
            return fragment
        }

        fun createMultiSelectInstance() = createInstance(true, "")
        fun createSingleSelectInstance() = createInstance(false, "")
        fun createMultiSelectInstance(topLoadingText: String) = createInstance(true, topLoadingText)
        fun createSingleSelectInstance(topLoadingText: String) = createInstance(false, topLoadingText)
    }

    /**
     * The selection handlers set this and switchView clears it; showAllContactList and
     * showEnterpriseList read it to skip a resync when nothing changed.
     */
    private var selectionChanged = false

    override fun startRefresh() {
        refresh.autoRefresh()
    }

    override fun createAllContactFragment(): AllContactListFragment {
        return SelectAllContactListFragment(isMultiSelected, this)
    }


    /**
     * selectedCallBack为null，或不为null但尚未回调时继续等待
     * 其他情况下，都需重置为设置为已完成可使用状态
     */
    var selectedCallBack: ((List<String>, List<String>, (Boolean) -> Unit) -> Unit)? = null
    /**
     * Missing arguments, or a bundle without the key, both default to multi-select.
     */
    private val multiSelectLazy = lazy {
        arguments?.getBoolean("IS_MULTI_SELECT", true) ?: true
    }
    private val loadingTextLazy = lazy {
        arguments?.getString("TOP_LOADING_TEXT") ?: ""
    }
    private var dotCount = 0
    private var loading = true
    /**
     * Each run advances dotCount and wraps it after 3, so from 0 the title shows one, two, three
     * and then no dots, repeating every 200 ms while loading is true. The runnable reposts itself
     * only while loading is true.
     */
    private val titleAnimator: Runnable = object : Runnable {
        override fun run() {
            if (loading) {
                val stringBuilder = StringBuilder(loadingText)
                dotCount++
                if (dotCount > 3) {
                    dotCount = 0
                }
                for (i in 0 until dotCount) {
                    stringBuilder.append(".")
                }
                tvTitle.text = stringBuilder.toString()
                HandlerThreadUtils.runOnUIThreadDelay(this, 200)
            } else {
                HandlerThreadUtils.removeOnUIThread(this)
            }
        }
    }

    /**
     * Walks nested branches recursively and adds or removes only the leaf users. Because the
     * target is a HashSet, selecting a user twice leaves the count unchanged.
     */
    private fun updateBranchSelection(branch: BranchOrganization, selectedUsers: HashSet<BranchUser>, selected: Boolean) {
        branch.children.forEach {
            if (it.isBranch) {
                updateBranchSelection(it, selectedUsers, selected)
            } else {
                if (selected) selectedUsers.add(it as BranchUser) else selectedUsers.remove(it as BranchUser)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        tvTitle.clickWithTrigger(1000) {
            // Snapshots the selection before the viewer opens so onActivityResult can compare its
            // size with the count the viewer returns.
            cacheList.clear()
            cacheList.addAll(selectedUserList)
            val postcard = ARouter.getInstance().build("/enterprise/see_select_contact")
                    .withBoolean("isFromCreateGroup", true)
            // Resolves the route's destination class so an explicit Intent can be started with
            // startActivityForResult, which sends the result back to this fragment.
            LogisticsCenter.completion(postcard)
            val intent = Intent(activity, postcard.destination)
            intent.putExtras(postcard.extras)
            startActivityForResult(intent, REQUEST_CODE_SEE_SELECT)
        }

        tvSubAction.clickWithTrigger(1000) {
            // Keeps the button disabled until the callback answers, and cacheText saves the title
            // so it can be restored if the callback reports false.
            tvSubAction.isEnabled = false
            val cacheText = tvTitle.text
            loading = true
            HandlerThreadUtils.runOnUIThread(titleAnimator)
            // Both lists use the same filter, so names and nicknames stay index-aligned. When the
            // continuation gets false, it stops the animation and restores the title. When it gets
            // true, it only re-enables the button and leaves the animation to onActionSuccess or
            // onActionFailure.
            selectedCallBack?.invoke(selectedUserList.filter { it.imUserNameAtDomain != currentUser.imRobotNameAtDomain }.map { it.imUserName }, selectedUserList.filter { it.imUserNameAtDomain != currentUser.imRobotNameAtDomain }.map { it.nickname }) {
                tvSubAction.isEnabled = true
                if (!it) {
                    loading = false
                    HandlerThreadUtils.removeOnUIThread(titleAnimator)
                    tvTitle.text = cacheText
                }
            }
        }
    }

    /**
     * Ends the loading animation and drops the shared selection once the action completes.
     */
    override fun onActionSuccess(msg: String) {
        loading = false
        HandlerThreadUtils.removeOnUIThread(titleAnimator)
        selectedUserList.clear()
    }

    /**
     * Handles failure the same way as success: the animation stops and the selection is cleared.
     */
    override fun onActionFailure(errorMsg: String) {
        loading = false
        HandlerThreadUtils.removeOnUIThread(titleAnimator)
        selectedUserList.clear()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Starts with a count of 0, which matches the empty shared set.
        tvTitle.text = Cxt.getStr(R.string.comselectmember_selected, 0)
        tvSubAction.visibility = View.VISIBLE
        tvSubAction.text = Cxt.getStr(R.string.complete)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The set is static, so clearing it here keeps a later picker from starting with stale
        // users.
        selectedUserList.clear()
    }

    private val isMultiSelected: Boolean by multiSelectLazy
    private val loadingText: String by loadingTextLazy

    override fun switchView(isEnterpriseFragment: Boolean) {
        super.switchView(isEnterpriseFragment)
        // Clears the pending-change flag each time the view switches.
        selectionChanged = false
    }

    override fun showAllContactList() {
        super.showAllContactList()
        // Pushes the shared selection into the list only when it changed since the flag was last
        // cleared.
        if (selectionChanged) {
            (allContactFragment as SelectAllContactListFragment).updateCheckStatus(selectedUserList)
        }
    }

    override fun showEnterpriseList() {
        super.showEnterpriseList()
        if (selectionChanged) {
            (enterpriseContactFragment as SelectEnterpriseContactListFragment).updateCheckStatus(selectedUserList)
        }
    }

    override fun onSearch(keyword: String) {
        // An empty keyword counts as closing the search, so both lists reset instead of filtering
        // on an empty string.
        if (keyword.isNotEmpty()) {
            (enterpriseContactFragment as ContactBookProtocol.SelectContactSearchView).onSearch(keyword)
            (allContactFragment as ContactBookProtocol.SelectContactSearchView).onSearch(keyword)
        } else {
            onCloseSearch()
        }
    }

    override fun onCloseSearch() {
        (enterpriseContactFragment as ContactBookProtocol.SelectContactSearchView).onResetSearchStatus()
        (allContactFragment as ContactBookProtocol.SelectContactSearchView).onResetSearchStatus()
    }

    override fun onClearSearchKeyWord() {
        onCloseSearch()
    }

    override fun createEnterpriseContactFragment(): EnterpriseContactListFragment {
        return SelectEnterpriseContactListFragment(isMultiSelected, this)
    }

    override fun finishRefresh() {
        refresh.finishRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clears the selection after the base refresh and sets the title back to 0.
        selectedUserList.clear()
        tvTitle.text = Cxt.getStr(R.string.comselectmember_selected, selectedUserList.size)
    }

    override fun onSelectedBranchChanged(branch: BranchOrganization, selected: Boolean) {
        updateBranchSelection(branch, selectedUserList, selected)
        tvTitle.text = Cxt.getStr(R.string.comselectmember_selected, selectedUserList.size)
        selectionChanged = true

    }

    /**
     * The set ignores duplicates, so the title counts distinct users.
     */
    override fun onSelectedUserChanged(user: BranchUser, selected: Boolean) {
        if (selected) {
            selectedUserList.add(user)
        } else {
            selectedUserList.remove(user)
        }
        tvTitle.text = Cxt.getStr(R.string.comselectmember_selected, selectedUserList.size)
        selectionChanged = true
    }

    private var currentUser: User = UserService.getInstance().currentUser

    private val cacheList = hashSetOf<BranchUser>()
    /**
     * Adds or removes the whole list in one step. A checked call on users who are already selected
     * leaves the count unchanged.
     */
    override fun checkAll(contactList: List<BranchUser>, checked: Boolean) {
        if (checked) {
            selectedUserList.addAll(contactList)
        } else {
            selectedUserList.removeAll(contactList)
        }
        tvTitle.text = Cxt.getStr(R.string.comselectmember_selected, selectedUserList.size)
        selectionChanged = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_SEE_SELECT -> {
                        // Falls back to the current size if the viewer sends no count. With 5
                        // users cached and 3 returned, the sizes differ, so the title and both
                        // lists are redrawn from the current selectedUserList. With 5 returned,
                        // nothing is redrawn. A null data gives null, which never equals the size,
                        // so the lists are always redrawn in that case.
                        val dataNum = data?.getIntExtra("deleteAfterNum", selectedUserList.size)
                        if (cacheList.size != dataNum) {
                            tvTitle.text = Cxt.getStr(R.string.comselectmember_selected, selectedUserList.size)
                            (enterpriseContactFragment as SelectEnterpriseContactListFragment).updateCheckStatus(selectedUserList)
                            (allContactFragment as SelectAllContactListFragment).updateCheckStatus(selectedUserList)
                        }
                    }
                }
            }
        }

    }
}
