/*
 * Shows a selectable contact user list, with a "check all" row at the top in multi-select mode and
 * single-choice behaviour otherwise. updateList refills items, and the view type then picks a
 * check-all holder or a user holder. Each click changes BranchUser.isChecked directly, tells
 * selectContactDataChangedInterface, and redraws the whole list so the check-all row recounts its
 * state. In single-select mode, preCheckMap remembers which rows were checked so the next click
 * can uncheck them. isCheckAll is shared between the check-all row's bind and its click handler.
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
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.AllContactUserViewHolder
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.BaseContactSearchViewHolder
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class SelectAllContactUserAdapter(activity: Activity?, var isMultiSelect: Boolean = true) : AllContactListAdapter(activity) {
    var selectContactDataChangedInterface: ISelectContactDataChangedInterface? = null
    /**
     * Maps adapter position to a user seen checked in single-select mode; right after a click it
     * holds only the clicked row.
     */
    private var preCheckMap = HashMap<Int, BranchUser>()
    /**
     * Read once when the adapter is built; used to skip the user's robot in check-all results and
     * to bind rows.
     */
    private var currentUser: User = UserService.getInstance().currentUser
    /**
     * When empty, rows bind normally; otherwise rows are drawn through the search highlight
     * holder.
     */
    var searchKeyWord: String = ""
    private val themeColor = SkinService.getSkinEntity().titleBarColor

    /**
     * A position equal to items.size lies past the data, so the base class picks its type; real
     * rows report their own type.
     */
    override fun getItemViewType(i: Int): Int {
        if (i == items.size) {
            return super.getItemViewType(i)
        } else {
            return items[i].getItemViewType()
        }
    }

    /**
     * i is a character code: for i = 65 the result is the index of the first BranchUser whose
     * firstLetter starts with 'A'. Returns -1 when items is empty or no user matches.
     */
    override fun getPositionForSection(i: Int): Int {
        if (items.isNullOrEmpty()) return -1
        items.forEachIndexed { index, any ->
            if (any is BranchUser) {
                val firstLetter = any.firstLetter
                if (!TextUtils.isEmpty(firstLetter) && firstLetter[0].toInt() == i) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * The HashSet drops repeated sections, so the returned order is not list order.
     */
    override fun getSections(): Array<Any> {
        val sections = HashSet<Any>()
        // in multi-select mode the first item is the "check all" row
        val start = if (isMultiSelect) 1 else 0
        for (index in start until items.size) {
            sections.add(getSectionForPosition(index))
        }
        return sections.toTypedArray()
    }

    /**
     * Any other holder must be a SelectAllContactUseViewHolder over a BranchUser, or the casts
     * throw.
     */
    override fun onBindCommonViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is CheckAllViewHolder) {
            //全选checkbox
            holder.bindData()
        } else {
            val userHolder = holder as SelectAllContactUseViewHolder
            userHolder.bindData(items[i] as BranchUser, i)
        }
    }

    override fun onCreateCommonViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1028) {
            val view = LayoutInflater.from(activity).inflate(R.layout.list_item_contact_check_all, parent, false)
            return CheckAllViewHolder(view)
        } else if (viewType == 1025) {
            val view = LayoutInflater.from(activity).inflate(R.layout.list_item_contact_user, parent, false)
            return SelectAllContactUseViewHolder(view)
        }
        return super.onCreateCommonViewHolder(parent, viewType)
    }

    /**
     * The check-all row sits only at index 0 and only in multi-select mode, which is why
     * getSections skips index 0 then.
     */
    override fun updateList(allContactList: List<BranchUser>) {
        items.clear()
        if (isMultiSelect) {
            //当前是多选, 在列表最顶部添加一个全选
            items.add(BranchCheckAll())
        }
        items.addAll(allContactList)
        notifyDataSetChanged()
    }

    inner class CheckAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // checkable users of the list, without the current user's robot
        private fun excludeRobotUsers(list: ArrayList<ContactTypeInterface>): List<BranchUser> {
            return list.filterIsInstance<BranchUser>()
                .filter { it.imUserNameAtDomain != currentUser.imRobotNameAtDomain && !it.isNotAbleCheck }
        }

        fun bindData() {
            val all = ArrayList<BranchUser>()
            items.forEach{
                if (it is BranchUser) {
                    all.add(it)
                }
            }
            //判断是否全选
            var check = 0
            var notCheck = 0
            all.forEach {
                if (it.isChecked && !it.isNotAbleCheck) {
                    check++
                }
                if (it.isNotAbleCheck) {
                    notCheck++
                }
            }
            isCheckAll = (check + notCheck == all.size)
            checkBox.isChecked = isCheckAll
            // A click flips isCheckAll and pushes the new value to every checkable user.
            // Uncheckable users keep their state.
            itemView.clickWithTrigger {
                isCheckAll = !isCheckAll
                val all = ArrayList<BranchUser>()
                items.forEach{
                    if (it is BranchUser) {
                        all.add(it)
                    }
                }
                all.forEach {
                    if (!it.isNotAbleCheck) {
                        it.isChecked = isCheckAll
                    }
                }
                // The callback gets every checkable user row minus the current user's robot. The cast needs
                // data to be an ArrayList.
                selectContactDataChangedInterface?.checkAll(excludeRobotUsers(items as ArrayList<ContactTypeInterface>), isCheckAll)
                notifyDataSetChanged()
            }
        }

        /**
         * Property initializers run in the constructor, so this is set before bindData can be
         * called.
         */
        private val checkBox: CheckBox = itemView.findViewById(R.id.cbCheck)
    }

    inner class SelectAllContactUseViewHolder(itemView: View) :
            AllContactUserViewHolder(this@SelectAllContactUserAdapter, itemView) {
        fun bindData(branchUser: BranchUser, position: Int) {
            bindData(branchUser,position,null)
        }

        fun updateCheckStatus(holder: SelectAllContactUseViewHolder, position: Int, isChoose: Boolean){
            holder.itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked = isChoose
        }

        /**
         * A non-null checkStatus only updates the box without a full rebind. Null runs the full
         * bind, including the click listener.
         */
        fun bindData(branchUser: BranchUser, position: Int, checkStatus: Boolean?) {
            if (checkStatus!=null){
                cbCheck.isChecked = checkStatus
            }else{
                //搜索关键字不为空时用高亮显示
                if (searchKeyWord.isEmpty()) {
                    super.bindData(currentUser,branchUser, position)
                } else {
                    val highLightHolder = BaseContactSearchViewHolder(itemView)
                    highLightHolder.bindData(branchUser, searchKeyWord, currentUser, themeColor)


                    // The letter header shows only on the first row of its section. If rows 3 and
                    // 4 both start with 'B', getPositionForSection returns 3, so row 4 hides its
                    // letter.
                    val sectionForPosition = allContactListAdapter.getSectionForPosition(position)
                    val positionForSection = allContactListAdapter.getPositionForSection(sectionForPosition)
                    if (positionForSection == position) {
                        letterView.visibility = View.VISIBLE
                        letterView.text = branchUser.firstLetter
                    } else {
                        letterView.visibility = View.GONE
                    }
                }

                cbCheck.visibility = View.VISIBLE
                // Uncheckable rows are disabled, and their model is forced to unchecked so a stale
                // check can't show.
                if (branchUser.isNotAbleCheck) {
                    itemView.isEnabled = false
                    cbCheck.isEnabled = false
                    branchUser.isChecked = false
                } else {
                    itemView.isEnabled = true
                    cbCheck.isEnabled = true
                }
                cbCheck.isChecked = branchUser.isChecked && !branchUser.isNotAbleCheck

                //单选时记录下选中项
                if (cbCheck.isChecked&&!isMultiSelect){
                    preCheckMap[position] = branchUser
                }

                // Toggles the row. checkedNum follows the check: it becomes branchUser.num when
                // checked and 0 when unchecked.
                itemView.setOnClickListener {
                    if (cbCheck.isChecked) {
                        cbCheck.isChecked = false
                        branchUser.isChecked = false
                        branchUser.checkedNum = 0
                    } else {
                        cbCheck.isChecked = true
                        branchUser.isChecked = true
                        branchUser.checkedNum = branchUser.num
                    }
                    //单选情况下,处理前一次的点击,取消之前的选项,选中当前的选项
                    if (!isMultiSelect){
                        preCheckMap.entries.filter { it.value.imUserName != branchUser.imUserName }.forEach{
                            it.value.isChecked = false
                            selectContactDataChangedInterface?.onSelectedUserChanged(it.value, it.value.isChecked)
                            this@SelectAllContactUserAdapter.notifyItemChanged(it.key)
                        }
                        preCheckMap.clear()
                        preCheckMap[position] = branchUser
                    }
                    selectContactDataChangedInterface?.onSelectedUserChanged(branchUser, branchUser.isChecked)
                    // A full redraw lets the check-all row recount its state after a single
                    // change.
                    notifyDataSetChanged()
                }
            }

        }

    }

    /**
     * Recomputed each time the check-all row binds, and flipped by its click.
     */
    var isCheckAll = false
}
