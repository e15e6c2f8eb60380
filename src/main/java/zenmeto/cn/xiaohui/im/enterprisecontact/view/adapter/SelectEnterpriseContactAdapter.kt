/*
 * Shows one level of an enterprise directory as a selectable list, adding a check-all row and
 * check-state bookkeeping to the base contact list adapter. updateList turns a BranchOrganization
 * into rows, and onBindViewHolderSafe binds branch, user and check-all rows and wires each
 * checkbox callback. Every toggle reports to selectContactDataChangedInterface, recounts the
 * affected branch through refreshBranchCheckState, then redraws the whole list so the check-all
 * row recomputes its state from the rows' flags. Checked state lives on the data objects
 * themselves, so the adapter and its view holders share it through dataList.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchCheckAll
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchEmptyBo
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchPathBo
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactTypeInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.ISelectContactDataChangedInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentBranchViewHolder
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentChildMemberViewHolder
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * isMultiSelect decides whether updateList inserts a check-all row, and it is passed to each
 * branch and user row binding.
 */
class SelectEnterpriseContactAdapter(
    activity: Activity?,
    var isMultiSelect: Boolean = true,
) : EnterpriseContactListAdapter(activity) {

    /**
     * Read once, when the adapter is built, and passed to each user row binding.
     */
    private val titleBarColor = SkinService.getSkinEntity().titleBarColor

    var selectContactDataChangedInterface: ISelectContactDataChangedInterface? = null

    /**
     * Recomputed from the rows on every bind of the check-all row and flipped by its click, so the
     * click always toggles the most recently computed value.
     */
    var isCheckAll = false

    var preCheckMap: HashMap<Int, BranchUser> = HashMap()

    /**
     * Passed unchanged to each user row binding.
     */
    var searchKeyWord = ""


    /**
     * Holder for the check-all row; as an inner class it reads and writes the adapter's dataList
     * and isCheckAll directly.
     */
    inner class CheckAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val checkBox = itemView.findViewById<CheckBox>(R.id.cbCheck)

        fun bindData() {
            val branchList = this@SelectEnterpriseContactAdapter.dataList.filter { it is BranchOrganization }
                .map { it as BranchOrganization }
            // An entry counts when it is checked and checkable, or when it is a branch whose
            // checked plus uncheckable children equal its non-zero child count; for example, 3
            // children with checkedNum 2 and notAbleCheckNum 1 counts.
            val checkCount =
                branchList.count { (it.isChecked && !it.isNotAbleCheck) || (it.isBranch && it.checkedNum + it.notAbleCheckNum == it.children.size && it.children.size > 0) }
            val cannotCheckCount = branchList.count { it.isNotAbleCheck }
            // Uncheckable entries count toward a full selection, but an empty list never shows as
            // all checked.
            isCheckAll = (checkCount + cannotCheckCount == branchList.size) && branchList.isNotEmpty()
            checkBox.isChecked = isCheckAll
            itemView.clickWithTrigger {
                isCheckAll = !isCheckAll

                for (branch in branchList) {
                    if (branch is BranchUser) {
                        branch.isChecked = isCheckAll && !branch.isNotAbleCheck
                    } else {
                        // Descendants are set before this branch is recounted, so the totals
                        // stored by refreshBranchCheckState reflect the new states.
                        setCheckedRecursive(branch, isCheckAll)
                        this@SelectEnterpriseContactAdapter.refreshBranchCheckState(branch,isCheckAll)
                    }
                    //刷新父分支的选择数量
                    branch.parent?.let {
                        // Only the direct parent is recounted here; ancestors above it keep their
                        // stored counts.
                        this@SelectEnterpriseContactAdapter.refreshBranchCheckState(
                            it, isCheckAll
                        )
                    }
                }

                // Every checkable user under each checkable entry is passed, whatever its isChecked value,
                // together with the new state.
                selectContactDataChangedInterface?.checkAll(collectSelectedUsers(branchList), isCheckAll)
                // A full redraw, so every row and this row's own checkbox rebind against the
                // changed flags.
                this@SelectEnterpriseContactAdapter.notifyDataSetChanged()
            }
        }

        /**
         * Walks depth-first and recounts each sub-branch only after all its descendants are set;
         * uncheckable users always end up unchecked.
         */
        private fun setCheckedRecursive(branch: BranchOrganization, checked: Boolean) {
            branch.children?.forEach {
                if (it.isBranch) {
                    setCheckedRecursive(it, checked)
                    this@SelectEnterpriseContactAdapter.refreshBranchCheckState(it, checked)
                } else {
                    it.isChecked = checked && !it.isNotAbleCheck
                }
            }
        }

        /**
         * Uncheckable top-level entries are skipped, including everything beneath an uncheckable
         * branch; inside checkable branches only uncheckable users are dropped.
         */
        private fun collectSelectedUsers(branchList: List<BranchOrganization>): List<BranchUser> {
            return arrayListOf<BranchUser>().also { result ->
                branchList
                    .filter { !it.isNotAbleCheck }
                    .forEach { branch ->
                        if (branch.isBranch) {
                            collectUsersRecursive(branch, result)
                        } else {
                            result.add(branch as BranchUser)
                        }
                    }
            }
        }

        /**
         * Descends into every sub-branch whatever its own isNotAbleCheck flag.
         */
        private fun collectUsersRecursive(branch: BranchOrganization, result: ArrayList<BranchUser>) {
            branch.children?.forEach {
                if (it.isBranch) {
                    collectUsersRecursive(it, result)
                } else if (!it.isNotAbleCheck) {
                    result.add(it as BranchUser)
                }
            }
        }

    }

    /**
     * Counts only the immediate children and stores the totals on the branch. The isChecked
     * argument decides the result only for a branch with no children. Otherwise the branch is
     * checked when every child is checked or uncheckable: 4 children with 2 checked and 2
     * uncheckable gives true, and any unchecked checkable child gives false.
     */
    private fun refreshBranchCheckState(branch: BranchOrganization, isChecked: Boolean) {
        var checkedCount = 0
        var notAbleCheckCount = 0

        branch.children?.forEach {
            if (it.isChecked && !it.isNotAbleCheck) checkedCount++
            if (it.isNotAbleCheck) notAbleCheckCount++
        }

        branch.checkedNum = checkedCount
        branch.notAbleCheckNum = notAbleCheckCount

        branch.isChecked = if (branch.children.isEmpty()) {
            isChecked
        } else {
            branch.children.size == checkedCount + notAbleCheckCount
        }
    }

    /**
     * Types 1024, 1025 and 1028 are bound here with their check callbacks; any other type falls
     * back to the base adapter.
     */
    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1024 -> {
                if (holder is DepartmentBranchViewHolder) {
                    val item = dataList[position] as BranchOrganization

                    holder.bindData(
                        item, true, isMultiSelect, clickEnterpriseListener,
                        { it, checked ->
                            selectContactDataChangedInterface?.onSelectedBranchChanged(it, checked)
                            // The parent is recounted so that its checkedNum and isChecked match
                            // the toggled child before the redraw.
                            it.parent?.let { parentOrganization ->
                                refreshBranchCheckState(parentOrganization, checked)
                            }
                            // The whole list is redrawn rather than one item, because the parent
                            // row and the check-all row also depend on this change.
                            notifyDataSetChanged()
                        })
                }
            }

            1025 -> {
                if (holder is DepartmentChildMemberViewHolder) {
                    val item = dataList[position] as BranchUser

                    holder.bindData(
                        item, true, isMultiSelect, clickUserListener,
                        { branchUser, checked ->
                            selectContactDataChangedInterface?.onSelectedUserChanged(branchUser, checked)
                            // Same parent recount and full redraw as for branch rows.
                            branchUser.parent?.let { parentOrganization ->
                                refreshBranchCheckState(parentOrganization, checked)
                            }
                            notifyDataSetChanged()
                        }, currentUser, currentUser.isUserHeadShape, searchKeyWord, titleBarColor
                    )
                }
            }

            1028 -> {
                if (holder is CheckAllViewHolder) {
                    holder.bindData()
                }
            }

            else -> super.onBindViewHolderSafe(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only the check-all layout is created here; every other view type comes from the base
            // adapter.
            1028 -> {
                val view =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.list_item_contact_check_all, parent, false)
                CheckAllViewHolder(view)
            }

            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun updateList(data: BranchOrganization?) {
        // A null level does nothing and leaves the current rows in place.
        data?.run {
            this@SelectEnterpriseContactAdapter.dataList.clear()
            val childBranchList = childBranch
            val childUserList = childUser
            // At most one check-all row is added: before the branches if there are any, otherwise
            // before the users.
            if (!childBranchList.isNullOrEmpty()) {
                if (isMultiSelect) {
                    this@SelectEnterpriseContactAdapter.dataList.add(BranchCheckAll())
                }
                this@SelectEnterpriseContactAdapter.dataList.addAll(childBranchList)
            }
            if (!childUserList.isNullOrEmpty()) {
                if (childBranchList.isNullOrEmpty() && isMultiSelect) this@SelectEnterpriseContactAdapter.dataList.add(
                    BranchCheckAll()
                )
                // With multi-select, 2 branches and 3 users, the rows are check-all, the 2
                // branches, a path row and the 3 users, 7 in total.
                this@SelectEnterpriseContactAdapter.dataList.add(BranchPathBo())
                this@SelectEnterpriseContactAdapter.dataList.addAll(childUserList)
            }
            // When both lists are null or empty, only a path row and an empty-state row are shown,
            // with no check-all row.
            if (childBranchList.isNullOrEmpty() && childUserList.isNullOrEmpty()) {
                // 为空
                this@SelectEnterpriseContactAdapter.dataList.add(BranchPathBo())
                this@SelectEnterpriseContactAdapter.dataList.add(BranchEmptyBo())
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the rows with the given items as they are, with no check-all, path or empty rows
     * added.
     */
    fun updateList(data: ArrayList<ContactTypeInterface>) {
        this@SelectEnterpriseContactAdapter.dataList.clear()
        this@SelectEnterpriseContactAdapter.dataList.addAll(data)
        notifyDataSetChanged()
    }

}
