/*
 * Shows a contact list for picking users, either in multi-select mode with a leading check-all row
 * or in single-select mode, where a new pick clears the earlier one. updateList rebuilds items,
 * and onCreateCommonViewHolder builds a check-all holder for type 1028 and a user holder for type
 * 1025, passing other types to the parent. Selection state lives in each BranchUser's isChecked,
 * the isCheckAll flag and preCheckMap. Every change is reported to
 * selectContactDataChangedInterface before rows are redrawn.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchCheckAll
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactTypeInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.ISelectContactDataChangedInterface
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class ModifylContactUserAdapter(
    var activity: Activity?, var isMultiSelect: Boolean = true
) : AllContactListAdapter(activity) {

    /**
     * Recomputed each time the check-all row binds, and flipped when that row is clicked.
     */
    var isCheckAll = false
    var selectContactDataChangedInterface: ISelectContactDataChangedInterface? = null
    override fun getItemViewType(position: Int): Int {
        // A position equal to items.size lies past the list and takes the parent's type; every
        // other position uses the item's own type.
        return if (position == items.size) super.getItemViewType(position) else items[position].getItemViewType()
    }

    override fun onCreateCommonViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1028 -> {
                return CheckAllViewHolder(
                    LayoutInflater.from(activity)
                        .inflate(R.layout.list_item_contact_check_all, parent, false)
                )
            }

            1025 -> return SelectAllContactUseViewHolder(
                LayoutInflater.from(activity)
                    .inflate(R.layout.list_item_contact_user, parent, false)
            )

            else -> return super.onCreateCommonViewHolder(parent, viewType)
        }
    }

    inner class CheckAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData() {
            val branchUsers = items.filterIsInstance<BranchUser>()
            var checkNum = 0
            var notAbleNum = 0
            branchUsers.forEach {
                if (it.isChecked && !it.isNotAbleCheck) {
                    checkNum++
                }
                if (it.isNotAbleCheck) {
                    notAbleNum++
                }
            }
            // Disabled users count as satisfied, so with 5 users, 3 checked and 2 not checkable, 3
            // + 2 == 5 and the box shows checked; a disabled user counts only once, even if it is
            // checked.
            isCheckAll = checkNum + notAbleNum == branchUsers.size
            itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked = isCheckAll

            // Toggling changes only checkable users, reports just those users to the listener and
            // then redraws the whole list.
            itemView.clickWithTrigger {
                isCheckAll = !isCheckAll
                items.filterIsInstance<BranchUser>().forEach {
                    if (!it.isNotAbleCheck) {
                        it.isChecked = isCheckAll
                    }
                }
                selectContactDataChangedInterface?.checkAll(
                    filterBranchUsers(items as ArrayList<ContactTypeInterface>), isCheckAll
                )
                notifyDataSetChanged()
            }

        }

        private fun filterBranchUsers(list: ArrayList<ContactTypeInterface>): List<BranchUser> {
            return list.filterIsInstance<BranchUser>().filter { !it.isNotAbleCheck }
        }
    }

    /**
     * Maps a row position to the user checked there in single-select mode, so the next pick can
     * uncheck it.
     */
    private var preCheckMap = hashMapOf<Int, BranchUser>()

    override fun onBindCommonViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CheckAllViewHolder) {
            // Any holder other than the check-all row is taken to be a user row, and its item is
            // cast to BranchUser.
            holder.bindData()
        } else {
            (holder as SelectAllContactUseViewHolder).bindData(items[position] as BranchUser, position)
        }
    }

    override fun getSections(): Array<Any> {
        val sections = hashSetOf<Any>()
        // 多选时第一项是全选，不参与分组
        val startIndex = if (isMultiSelect) 1 else 0
        // The hash set merges duplicate sections but does not keep their order.
        for (index in startIndex until items.size) {
            sections.add(getSectionForPosition(index))
        }
        return sections.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        if (items.isNullOrEmpty()) return -1
        items.forEachIndexed { i, character ->
            val cti = character
            if (cti is BranchUser) {
                // sectionIndex is matched against the character code of the first letter, so
                // section 65 returns the first user whose firstLetter starts with 'A'; users with
                // an empty firstLetter are skipped.
                if (!TextUtils.isEmpty(cti.firstLetter) && cti.firstLetter[0].code == sectionIndex) {
                    return i
                }
            }

        }
        return -1
    }

    override fun updateList(allContactList: MutableList<out BranchUser>) {
        items.clear()
        if (isMultiSelect) {
            // The check-all item must be first, matching the skipped index in getSections.
            items.add(BranchCheckAll())
        }
        items.addAll(allContactList)
        notifyDataSetChanged()
    }

    inner class SelectAllContactUseViewHolder(itemView: View) : AllContactListAdapter.AllContactUseViewHolder(itemView) {
        override fun bindData(branchUser: BranchUser, position: Int) {
            bindData(branchUser, position, null)
        }

        fun bindData(branchUser: BranchUser, position: Int, payloads: Boolean?) {
            // A null payloads value means a full bind; a non-null value only sets the checkbox.
            if (payloads == null) {
                super.bindData(branchUser, position)
                itemView.findViewById<CheckBox>(R.id.cbCheck).visibility = View.VISIBLE
                if (branchUser.isNotAbleCheck) {
                    itemView.isEnabled = false
                    itemView.findViewById<CheckBox>(R.id.cbCheck).isEnabled = false
                    // Disabled users are also unchecked in the model, so they never count as
                    // selected.
                    branchUser.isChecked = false

                } else {
                    itemView.isEnabled = true
                    itemView.findViewById<CheckBox>(R.id.cbCheck).isEnabled = true
                }

                itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked =
                    branchUser.isChecked && !branchUser.isNotAbleCheck
                if (itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked && !isMultiSelect) {
                    // Records the row that is already checked, so that a later pick in
                    // single-select mode can clear it.
                    preCheckMap[position] = branchUser
                }
                itemView.setOnClickListener {
                    // A click flips both the checkbox and the model; checkedNum follows, set to
                    // num when checked and to 0 when unchecked.
                    if (itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked) {
                        itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked = false
                        branchUser.isChecked = false
                        branchUser.checkedNum = 0

                    } else {
                        itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked = true
                        branchUser.isChecked = true
                        branchUser.checkedNum = branchUser.num

                    }

                    if (!isMultiSelect) {
                        // Earlier picks with a different imUserName are unchecked, reported and
                        // refreshed. This also runs when the click unchecks, and afterwards only
                        // the current position is remembered.
                        val iterator = preCheckMap.entries.filter {
                            it.value.imUserName != branchUser.imUserName
                        }
                        for (entry in iterator) {
                            entry.value.isChecked = false
                            selectContactDataChangedInterface?.onSelectedUserChanged(entry.value, entry.value.isChecked)
                            notifyItemChanged(entry.key)//取消之前已经选中的
                        }

                        preCheckMap.clear()
                        preCheckMap[position] = branchUser
                    }

                    // Reports the clicked user's new state, then redraws the whole list.
                    notifySelectionChanged(branchUser)

                }
            } else {
                itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked = payloads
            }


        }

        /**
         * Sets only the given holder's checkbox and leaves the BranchUser model unchanged.
         */
        fun updateCheckStatus(holder: SelectAllContactUseViewHolder, position: Int, isCheck: Boolean) {
            holder.itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked = isCheck
        }

        private fun notifySelectionChanged(branchUser: BranchUser) {
            selectContactDataChangedInterface?.onSelectedUserChanged(branchUser, branchUser.isChecked)
            notifyDataSetChanged()
        }
    }
}
