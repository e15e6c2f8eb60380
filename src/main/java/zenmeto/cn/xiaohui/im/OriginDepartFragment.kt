/*
 * Shows one level of an organization tree, taken from the static
 * SelectOriginContactPeopleActivity.currentBranchOrganization: a path header, a list of
 * sub-departments, a child OriginMemberFragment for direct members, and a select-all checkbox.
 * Moving into a sub-department or up to the parent rewrites that static and replaces this fragment
 * with a new instance on the activity's fragment manager. Checked counts are stored on the
 * BranchOrganization nodes themselves. The select-all box, the adapter's calculate callback and
 * initData recompute the current node's checkedNum from its children, and then ask the host
 * activity to recount the overall selection. The checkListenerEnabled flag stops programmatic
 * checkbox updates from cascading back into the tree.
 */
package zenmeto.cn.xiaohui.im

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import java.util.regex.Pattern
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.DepartmentListAdapter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.ViewUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class OriginDepartFragment : Fragment() {
    private lateinit var originNameView: TextView
    private lateinit var checkAllLayout: LinearLayout
    private lateinit var checkAllBox: CheckBox
    private lateinit var departmentListView: RecyclerView
    private lateinit var memberFragmentLayout: LinearLayout
    private lateinit var emptyLayout: LinearLayout
    private lateinit var containerLayout: FrameLayout
    /**
     * Created on first use. The departmentAdapter getter below returns this same instance, so
     * every call site shares one adapter.
     */
    private val departListAdapter : DepartmentListAdapter by lazy {
        DepartmentListAdapter()
    }
    /**
     * IM user names that must not be selectable. The setUnCheckAbleImNameList builder sets them,
     * and initData applies them to the tree, so they only take effect if set before the view is
     * created.
     */
    private var unCheckableImNames: List<String> = emptyList()
    private var isHideSelectAll: Boolean = false
    /**
     * Passed to OriginMemberFragment.newInstance in initView, so setSearchKeyWord must be called
     * before the view is created.
     */
    private var searchKeyWord: String = ""
    /**
     * When false, the checkbox listener ignores changes, so setting the box in code does not
     * rewrite the whole subtree.
     */
    private var checkListenerEnabled = false

    companion object {
        private const val MEMBER_FRAGMENT_TAG = "member_fragment"
        private const val INITIAL_VALUE = 0
        @JvmStatic
        fun newInstance() = OriginDepartFragment().apply {
            // The no-argument variant always shows the select-all row.
            arguments = Bundle().apply { putBoolean("KEY_IS_HIDE_SELECT_ALL", false) }
        }
        @JvmStatic
        fun newInstance(isHideSelectAll : Boolean) = OriginDepartFragment().apply {
            arguments = Bundle().apply { putBoolean("KEY_IS_HIDE_SELECT_ALL", isHideSelectAll) }
        }

        @JvmStatic
        private fun onCheckAllChanged(
            fragment: OriginDepartFragment,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // Drops changes made while the gate is closed, for example by updateCheckBoxState.
            if (!fragment.checkListenerEnabled) {
                return
            }
            fragment.setAllChecked(isChecked)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_origin_department, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. isHideSelectAll must be read before initView uses it, the views must
        // exist before listeners are attached, and the initial checkbox state is set in initEvent
        // before initData recomputes it.
        readArguments()
        initView()
        initEvent()
        initData()
    }

    private fun readArguments() {
        arguments?.run {
            isHideSelectAll = getBoolean("KEY_IS_HIDE_SELECT_ALL")
        }
    }
    override fun onResume() {
        // Rebinds the rows, because the shared tree nodes may have changed while another screen
        // was shown.
        departmentAdapter.notifyDataSetChanged()
        super.onResume()
    }

    private fun initView(){
        originNameView = requireView().findViewById<TextView>(R.id.tvOriginName)
        checkAllLayout = requireView().findViewById<LinearLayout>(R.id.llCheckAll)
        checkAllBox = requireView().findViewById<CheckBox>(R.id.cbCheckAll)
        departmentListView = requireView().findViewById<RecyclerView>(R.id.rvDepartmentList)
        memberFragmentLayout = requireView().findViewById<LinearLayout>(R.id.llMemberFragment)
        emptyLayout = requireView().findViewById<LinearLayout>(R.id.llEmpty)
        containerLayout = requireView().findViewById(R.id.flContainer)
        // With no current node, the rest of setup is skipped. The department list then gets no
        // adapter, and checkListenerEnabled stays false.
        val currentBranchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization?:return
        val fullpath = currentBranchOrganization.fullpath
        val num = SelectOriginContactPeopleActivity.currentBranchOrganization.num
        val name = SelectOriginContactPeopleActivity.currentBranchOrganization.name
        if (fullpath == null || fullpath.isEmpty()) {
            originNameView.visibility = View.GONE
        } else {
            originNameView.visibility = View.VISIBLE
            // Only the root node shows its member count. For example, fullpath "A" with num 12
            // gives "A(12)人", while deeper nodes show the bare path.
            val text = if (SelectOriginContactPeopleActivity.currentBranchOrganization.parent == null) {
                "$fullpath($num)人"
            } else {
                fullpath
            }
            originNameView.text = text
        }
        // Colors the node's name within the header text using the skin's title bar color; a null
        // name leaves the text unchanged.
        highlightKeyword(originNameView.text, originNameView, name)
        if (isHideSelectAll) {
            checkAllLayout.visibility = View.GONE
        } else {
            checkAllLayout.visibility = View.VISIBLE
        }
        val childUser = SelectOriginContactPeopleActivity.currentBranchOrganization.childUser
        val childBranch = SelectOriginContactPeopleActivity.currentBranchOrganization.childBranch
        if (!childBranch.isNullOrEmpty()) {
            departmentListView.visibility = View.VISIBLE
        } else {
            departmentListView.visibility = View.GONE
        }
        if (!childUser.isNullOrEmpty()) {
            Log.d("figobbq", "..isListNotNullOrEmpty.....")
            memberFragmentLayout.visibility = View.VISIBLE
            // The member fragment is registered under MEMBER_FRAGMENT_TAG so setAllChecked can
            // find it later to refresh its rows.
            childFragmentManager.beginTransaction().replace(R.id.llMemberFragment, OriginMemberFragment.newInstance(searchKeyWord), MEMBER_FRAGMENT_TAG).commit()
        } else {
            memberFragmentLayout.visibility = View.GONE
        }
        // The empty state is only ever made visible here, never hidden, and only when there are
        // neither sub-departments nor members.
        if (childBranch.isNullOrEmpty() && childUser.isNullOrEmpty()) {
            emptyLayout.visibility = View.VISIBLE
        }
        setupDepartmentList(childBranch)
        // The listener is enabled only after the view and its initial state are in place.
        checkListenerEnabled = true
        activity?.let {
            ViewUtils.showCommonWatermark(it, containerLayout)
        }
    }

    /**
     * Each call adds another divider decoration, so it is meant to run once per created view, as
     * initView does.
     */
    private fun setupDepartmentList(departments: List<BranchOrganization>) {
        val layoutManager = LinearLayoutManager(context)
        departmentListView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        departmentListView.addItemDecoration(dividerItemDecoration)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        departmentListView.adapter = departmentAdapter
        departmentAdapter.dataList = departments
        departmentAdapter.notifyDataSetChanged()
    }

    private fun initEvent(){
        // Tapping a department descends into it. The new instance receives only the
        // hide-select-all flag; the search keyword and the uncheckable names are not passed on.
        departmentAdapter.clickListener = { branchOrganization ->
            SelectOriginContactPeopleActivity.currentBranchOrganization = branchOrganization
            SelectOriginContactPeopleActivity.fragmentManager.beginTransaction().replace(R.id.li_fragment, newInstance(isHideSelectAll), "departfragment").commit()
        }
        // After a row's selection changes, refreshes the select-all box and the current node's
        // count, then the host's overall selection.
        departmentAdapter.calculateListener = { _, _ -> // 计算逻辑
            updateCheckBoxState()
            refreshCheckedNum()
            val host = activity as SelectOriginContactPeopleActivity?
            host?.calculateAllSelectedUser()
        }
        // Tapping the row toggles the box, which then goes through the same listener as a direct
        // tap.
        checkAllLayout.clickWithTrigger {
            checkAllBox.isChecked = !checkAllBox.isChecked
        }
        // The initial state comes from the node's own isChecked flag. It is set before the
        // listener is attached, so it does not trigger setAllChecked.
        var isChecked = false
        SelectOriginContactPeopleActivity.currentBranchOrganization?.apply {
            isChecked = this.isChecked
        }
        checkAllBox.isChecked = isChecked
        checkAllBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckAllChanged(this, buttonView, isChecked)
        }
        // Tapping the header moves up to the parent; at the root nothing happens.
        originNameView.clickWithTrigger {
            if (SelectOriginContactPeopleActivity.currentBranchOrganization?.parent != null) {
                SelectOriginContactPeopleActivity.currentBranchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization.parent
                SelectOriginContactPeopleActivity.fragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.li_fragment,
                        newInstance(isHideSelectAll),
                        "departfragment"
                    ).commit()
            }
        }
    }

    private val departmentAdapter: DepartmentListAdapter
        get() = departListAdapter

    /**
     * Runs after initEvent, so updateCheckBoxState can override the initial box state with one
     * computed from the children's counts.
     */
    private fun initData() {
        updateCheckBoxState()
        refreshCheckedNum()
        markUncheckableUsers()
        Log.d("figobbq", ".OriginDepartFragment...after initData...")
    }

    /**
     * A builder-style setter that returns this for chaining after newInstance.
     */
    fun setSearchKeyWord(keyWord: String): OriginDepartFragment {
        this.searchKeyWord = keyWord
        return this
    }

    /**
     * Marks the current node fully checked (checkedNum equal to num) or cleared (0). It then
     * cascades to all descendants and refreshes the department rows, the member fragment and the
     * host's total.
     */
    private fun setAllChecked(isChecked: Boolean) {
        val currentBranchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization ?: return
        if (isChecked) {
            currentBranchOrganization.checkedNum = currentBranchOrganization.num
        } else {
            currentBranchOrganization.checkedNum = 0
        }
        val children = currentBranchOrganization.children
        if (!children.isNullOrEmpty()) {
            setChildrenChecked(children, isChecked)
        }
        departmentAdapter.notifyDataSetChanged()
        val fragmentByTag = childFragmentManager.findFragmentByTag(MEMBER_FRAGMENT_TAG) as OriginMemberFragment?
        fragmentByTag?.notifyAdapter()
        val host = activity as SelectOriginContactPeopleActivity?
        host?.calculateAllSelectedUser()
    }

    fun setUnCheckAbleImNameList(unCheckedImNameList: List<String>): OriginDepartFragment {
        unCheckableImNames = unCheckedImNameList
        return this
    }

    /**
     * Recurses through every descendant using the requested state, not each child's previous
     * state. Uncheckable nodes keep their isChecked flag but always get checkedNum equal to num.
     * For example, an uncheckable child with num 3 ends with checkedNum 3 whether isChecked is
     * true or false. A checkable child ends with num when checked and 0 when not.
     */
    private fun setChildrenChecked(children: List<BranchOrganization>, isChecked: Boolean) {
        for (child in children) {
            if (!child.isNotAbleCheck) {
                child.isChecked = isChecked
            } else {
                child.checkedNum = child.num
            }
            if (child.isChecked) {
                child.checkedNum = child.num
            } else if (!child.isChecked && !child.isNotAbleCheck) {
                child.checkedNum = 0
            }
            if (!child.children.isNullOrEmpty()) {
                setChildrenChecked(child.children, isChecked)
            }
        }
    }

    /**
     * The box is checked only when the node has a positive num equal to the sum of its direct
     * children's checkedNum. For example, num 5 with children 2 and 3 is checked, and num 0 is
     * never checked. The listener gate is closed while setting the box, and an early return leaves
     * it closed.
     */
    fun updateCheckBoxState() {
        checkListenerEnabled = false
        val currentBranchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization ?: return
        val totalNum = currentBranchOrganization.num
        val checkedNum = countCheckedNum(SelectOriginContactPeopleActivity.currentBranchOrganization.children)
        checkAllBox.isChecked = totalNum > 0 && totalNum == checkedNum
        checkListenerEnabled = true
    }

    /**
     * Does nothing when no names were supplied, so flags left from earlier runs stay on the nodes.
     */
    private fun markUncheckableUsers() {
        if (unCheckableImNames.isEmpty()) {
            return
        }
        val currentBranchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization ?: return
        val children = currentBranchOrganization.children
        markNotAbleCheck(children, unCheckableImNames)
    }

    /**
     * Writes the sum of the direct children's checkedNum onto the current node, without descending
     * further. For example, children at 1, 0 and 4 give 5, and no children gives 0.
     */
    private fun refreshCheckedNum() {
        val currentBranchOrganization = SelectOriginContactPeopleActivity.currentBranchOrganization ?: return
        val children = currentBranchOrganization.children
        val totalChecked = if (children != null && children.size > 0) {
            sumCheckedNum(children, INITIAL_VALUE)
        } else {
            INITIAL_VALUE
        }
        SelectOriginContactPeopleActivity.currentBranchOrganization.checkedNum = totalChecked
    }

    /**
     * Adds one level of checkedNum values to initialValue; a null or empty list returns
     * initialValue unchanged.
     */
    private fun sumCheckedNum(children: List<BranchOrganization>?, initialValue: Int): Int {
        if (children.isNullOrEmpty()) {
            return initialValue
        }
        var total = initialValue
        for (child in children) {
            total += child.checkedNum
        }
        return total
    }

    private fun countCheckedNum(children: List<BranchOrganization>?): Int {
        if (children.isNullOrEmpty()) {
            return INITIAL_VALUE
        }
        return sumCheckedNum(children, INITIAL_VALUE)
    }

    /**
     * Finds literal occurrences of the keyword in the text and adds a foreground color span for
     * each match. The skin color is looked up again for every match.
     */
    private fun highlightKeyword(text: CharSequence, textView: TextView, keyword: String?) {
        if (keyword == null) {
            return
        }
        // The keyword is quoted before compiling, so its characters are matched literally.
        val matcher = Pattern.compile(Pattern.quote(keyword)).matcher(text)
        val spannableString = SpannableStringBuilder(text)
        while (matcher.find()) {
            val startIndex = matcher.start()
            val htmlColor = SkinService.getSkinEntity().titleBarColor
            val color = CommonUtils.parseColor(htmlColor)
            spannableString.setSpan(ForegroundColorSpan(color), 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString)
    }

    /**
     * Works bottom-up. Non-branch nodes are treated as BranchUser and flagged when their
     * imUserName is in the list, with notAbleCheckNum set to 1 or 0. A node with children first
     * processes them, then counts its flagged direct children, and becomes uncheckable only when
     * all of them are flagged. For example, 3 children with 2 flagged gives notAbleCheckNum 2 and
     * isNotAbleCheck false.
     */
    private fun markNotAbleCheck(children: List<BranchOrganization>, unCheckableUsernames: List<String>) {
        for (child in children) {
            if (!child.isBranch) {
                val branchUser = child as BranchUser
                branchUser.isNotAbleCheck = unCheckableUsernames.contains(branchUser.imUserName)
                branchUser.notAbleCheckNum = if (branchUser.isNotAbleCheck) 1 else 0
            }
            if (!child.children.isNullOrEmpty()) {
                markNotAbleCheck(child.children, unCheckableUsernames)
                val notAbleCheckChildren = ArrayList<BranchOrganization>()
                for (subChild in child.children) {
                    if (subChild.isNotAbleCheck) {
                        notAbleCheckChildren.add(subChild)
                    }
                }
                child.notAbleCheckNum = notAbleCheckChildren.size
                child.isNotAbleCheck = notAbleCheckChildren.size == child.children.size
            }
        }
    }
}
