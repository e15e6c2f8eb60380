/*
 * Shows the member users of the branch organization currently open in a contact picker, with check
 * boxes. On view creation it reads the search keyword from its arguments and attaches the list and
 * adapter. It then takes the current organization from a static field on whichever picker activity
 * hosts it, forces the logged-in user's row to be unchecked and disabled, and gives the child user
 * list to the adapter. When a row's check state changes, the adapter callback refreshes the
 * sibling fragment tagged "departfragment", recounts checked members into the organization's
 * checkedNum, and asks the host activity to recalculate the whole selection.
 */
package zenmeto.cn.xiaohui.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.mm.opensdk.utils.Log

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.CommonOriginDepartFragment
import zenmeto.cn.xiaohui.common.CommonSelectContactPeopleActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.OriginChildMemberAdapter
import zenmeto.cn.xiaohui.user.UserService

/**
 * @描述:选择联系人成员页.
 */
class OriginMemberFragment : Fragment() {

    /**
     * Built lazily on first access through mAdapter; the fragment keeps this one instance for its
     * lifetime.
     */
    private val mBranchUserAdapter = lazy { OriginChildMemberAdapter() }

    private var layoutManager = LinearLayoutManager(context)

    private var branchOrganization: BranchOrganization? = null

    private var searchKeyWord = ""

    /**
     * The keyword goes into the arguments bundle so it survives the system recreating the
     * fragment; onViewCreated reads it back under the same key.
     */
    companion object {
        @JvmStatic
        fun newInstance(searchKeyWord: String): OriginMemberFragment {
            val arg = Bundle().apply {
                putString("SEARCH_KEY_WORD", searchKeyWord)
            }
            return OriginMemberFragment().apply {
                arguments = arg
            }
        }
    }

    private val mAdapter: OriginChildMemberAdapter
        get() = mBranchUserAdapter.value


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_origin_member, container, false)
        return rootView
    }

    /**
     * Redraws every row on each resume, so the list shows the current state of the shared
     * BranchUser objects.
     */
    override fun onResume() {
        notifyAdapter()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to an empty keyword.
        searchKeyWord = arguments?.getString("SEARCH_KEY_WORD") ?: ""
        initView()
        // Data is set after the adapter is attached, so the notifyDataSetChanged in initData
        // redraws the list straight away.
        initData()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvMemberList).run {
            // Inside run, a bare layoutManager means the RecyclerView's property, so the
            // fragment's own field needs the qualified this; it is replaced here with a manager
            // built from the attached context.
            this@OriginMemberFragment.layoutManager = LinearLayoutManager(this@OriginMemberFragment.context)
            layoutManager = this@OriginMemberFragment.layoutManager
            val itemDecoration = DividerItemDecoration(this@OriginMemberFragment.context, this@OriginMemberFragment.layoutManager.orientation)
            addItemDecoration(itemDecoration)
            itemDecoration.setDrawable(this@OriginMemberFragment.resources.getDrawable(R.drawable.message_list_divider))
            // Fired by the adapter when a member row is checked or unchecked; the branch taken
            // depends on which picker activity hosts the fragment, and any other host gets no
            // reaction.
            mAdapter.calculateListener = { branchUser, isCheck ->
                if (activity is SelectOriginContactPeopleActivity) {
                    // The sibling fragment is found by tag so its check box state is recomputed
                    // after a member changes.
                    var fragment: OriginDepartFragment? = SelectOriginContactPeopleActivity.fragmentManager.findFragmentByTag("departfragment") as OriginDepartFragment?
                    if (fragment != null) {
                        fragment.updateCheckBoxState()
                    }
                    // Recounts this organization's checked members first, then has the activity
                    // recalculate the whole selection.
                    updateCheckedCount()
                    (activity as SelectOriginContactPeopleActivity?)?.calculateAllSelectedUser()
                } else if (activity is CommonSelectContactPeopleActivity) {
                    var fragment: CommonOriginDepartFragment? = CommonSelectContactPeopleActivity.fragmentManager.findFragmentByTag("departfragment") as CommonOriginDepartFragment?
                    if (fragment != null) {
                        fragment.updateCheckBoxState()
                    }
                    updateCheckedCount()
                    (activity as CommonSelectContactPeopleActivity?)?.onCalculateChange(true, 0)
                }
            }
            mAdapter.searchKeyWord = searchKeyWord
            adapter = mAdapter
        }
    }

    private fun initData() {
        if (activity is SelectOriginContactPeopleActivity) {
            // If the host is neither picker type, branchOrganization keeps its previous value,
            // which starts as null, and nothing is loaded.
            this.branchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization
        } else if (activity is CommonSelectContactPeopleActivity) {
            this.branchOrganization = CommonSelectContactPeopleActivity.currentBranchOrganization
        }
        branchOrganization?.run {
            val dataList = childUser
            val imUser = UserService.getInstance().currentUser.imUser
            for (branchUser in dataList) {
                // Rows are matched by IM user name; for example, in a list of three that contains
                // the current user, that one row becomes disabled and unchecked while the other
                // two keep their state.
                if (branchUser.imUserName == imUser) {
                    //保证自己的数据始终可用并且不勾选.
                    branchUser.isNotAbleCheck = true
                    branchUser.isChecked = false
                }
            }
            // The adapter gets the same list object, so the flags set above are what it draws.
            mAdapter.dataList = dataList
            mAdapter.notifyDataSetChanged()
            Log.d("figobbq", "..after..notifyDataSetChanged")
        }
    }

    fun notifyAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Re-reads the current organization from the host, counts the childUser entries with isChecked
     * set, and stores the count in checkedNum; for example, five members with two checked give 2,
     * and a null or empty list gives 0.
     */
    private fun updateCheckedCount() {

        if (activity is SelectOriginContactPeopleActivity) {
            this.branchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization
        } else if (activity is CommonSelectContactPeopleActivity) {
            this.branchOrganization = CommonSelectContactPeopleActivity.currentBranchOrganization
        }
        branchOrganization?.run {
            var checkedUserCount = 0
            if (this.childUser != null && !this.childUser.isNullOrEmpty()) {
                for (branchUser in childUser) {
                    if (branchUser.isChecked) {
                        checkedUserCount++
                    }
                }
            }
            checkedNum = checkedUserCount
        }
    }
}
