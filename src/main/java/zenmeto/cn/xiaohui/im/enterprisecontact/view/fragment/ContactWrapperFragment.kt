/*
 * Holds the all-contacts list, the enterprise list and the search fragment in one container, and
 * shows one of them at a time through child fragment transactions. A non-empty keyword brings up
 * the search fragment and forwards the keyword; an empty keyword only resets the search. Closing
 * the search returns to the list for the current mode and restores the cancel button, switch
 * button and watermark. Pull-to-refresh is turned off while search is shown and back on when
 * either list is shown. The toolbar more button opens and closes a popup menu.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.view.View

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.view.IContactRefreshInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.widget.EnterpriseContactPopupWindow
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.report.biz.ContactBookEventReporter

/**
 * funciton: refresh the user list, and show the search result
 *
 */
class ContactWrapperFragment : BaseContactWrapperFragment(), IContactRefreshInterface {
    /**
     * Created on the first tap and reused after that.
     */
    private var popupWindow: EnterpriseContactPopupWindow? = null

    override fun createAllContactFragment(): AllContactListFragment {
        return AllContactListFragment()
    }

    override fun createEnterpriseContactFragment(): EnterpriseContactListFragment {
        return EnterpriseContactListFragment()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        tvTitle.setText(R.string.contactstr)
        ivSubAction.visibility = View.VISIBLE
        ivSubAction.setImageResource(R.drawable.toolbar_more)
        // The group chat rooms are cached each time the view is built.
        GroupChatService.getInstance().cachedAllChatRooms()
        //report enter contactBook page
        ContactBookEventReporter.enterContactBookReport(activity)
    }

    override fun initEvent() {
        super.initEvent()
        ivSubAction.setOnClickListener {
            showPopupMenu(ivSubAction)
        }
    }

    /**
     * These two methods let other code drive the pull-to-refresh widget.
     */
    override fun finishRefresh() {
        refresh.finishRefresh()
    }

    override fun startRefresh() {
        refresh.autoRefresh()
    }

    override fun onCloseSearch() {
        super.onCloseSearch()
        // After the base class closes the search, the list for the current mode is shown again.
        showContactListMode()
    }

    override fun onSearch(keyword: String) {
        super.onSearch(keyword)
        // showSearchFragment resets the search fragment, which clears rows and cancels its pending
        // search, so it has to run before searchMsgByKeyWord; the other order would cancel the new
        // search.
        if (keyword.isEmpty()) {
            resetSearchState()
        } else {
            showSearchFragment()
            searchContactFragment.searchMsgByKeyWord(keyword)
        }
    }

    override fun onSearchFocus() {
        super.onSearchFocus()
        //do not need repeated add
        if (currentListFragment != searchContactFragment) {
            showSearchFragment()
        }
    }

    /**
     * show all contact list
     */
    override fun showAllContactList() {
        // Refresh is turned back on before the list is shown, and the search fragment is hidden in
        // its own transaction.
        refresh.setEnableRefresh(true)
        super.showAllContactList()
        val transaction = childFragmentManager.beginTransaction()
        transaction.hide(searchContactFragment).commit()
    }

    /**
     * show the enterprise contact list
     */
    override fun showEnterpriseList() {
        refresh.setEnableRefresh(true)
        super.showEnterpriseList()
        val transaction = childFragmentManager.beginTransaction()
        transaction.hide(searchContactFragment).commit()
    }


    /**
     * show the contact list
     * the contact list will change by the current used mode
     */
    private fun showContactListMode() {
        // isEnterpriseMode decides which list comes back.
        if (isEnterpriseMode) {
            showEnterpriseList()
        } else {
            showAllContactList()
        }
        clearSearchInput()
        tvSearchCancel.setVisibility(View.GONE)
        ivSwitchContact.setVisibility(View.VISIBLE)
        // isFirstSearch is set back to true both here and in resetSearchState.
        isFirstSearch = true
        showWatermark(true)
    }

    /**
     * reset the search state
     */
    private fun resetSearchState() {
        // The search fragment is only reset when it is the visible one; the watermark is hidden
        // either way.
        if (currentListFragment == searchContactFragment) {
            searchContactFragment.resetSearch()
        }
        showWatermark(false)
        isFirstSearch = true
    }

    private fun showPopupMenu(anchorView: View?) {
        // Returns early without a view to anchor to, or once the fragment is detached from its
        // activity.
        if (anchorView == null) {
            return
        }
        if (activity == null) {
            return
        }
        if (popupWindow == null) {
            val activity = requireActivity()
            popupWindow = EnterpriseContactPopupWindow(activity)
        }
        // 已经在，
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        // Shown when it is not already open; tapping while it is open closes it.
        popupWindow?.showAsDropDown(anchorView)
    }

    /**
     * show the user for search direct
     */
    private fun showSearchFragment() {
        // Pull-to-refresh stays off for as long as search results are shown.
        refresh.setEnableRefresh(false)
        tvSearchCancel.setVisibility(View.VISIBLE)
        ivSwitchContact.setVisibility(View.GONE)
        val transaction = childFragmentManager.beginTransaction()
        val searchFragment = childFragmentManager.findFragmentByTag("Fragment_Search")
        // The fragment is added under the tag only when it is neither added nor found by that tag;
        // otherwise the tagged instance is stored in the field, so later calls go to the instance
        // the fragment manager holds.
        if (!searchContactFragment.isAdded && searchFragment == null) {
            transaction.add(R.id.flContainer, searchContactFragment, "Fragment_Search")
        } else {
            searchContactFragment = searchFragment as ContactSearchFragment
        }
        // Each time search is shown it starts from an empty result list.
        searchContactFragment.resetSearch()
        transaction.show(searchContactFragment)
                .hide(enterpriseContactFragment)
                .hide(allContactFragment)
                .commit();
        // Recording the search fragment as current lets onSearchFocus skip a repeated show and
        // lets resetSearchState reset it.
        currentListFragment = searchContactFragment
    }
}
