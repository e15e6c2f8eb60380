/*
 * Binds one member row of a department contact list: its name, its avatar and an optional check
 * box for single or multi selection. Each bindData overload ends in the one that takes a checked
 * value. A null checked does a full rebind, and any other value only refreshes the check box. In
 * single-select mode the row shares the adapter's preCheckMap with other rows, so that one click
 * can uncheck whichever row was selected before. Selection changes are written straight onto the
 * BranchUser objects and reported through checkChangeListener.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.SelectEnterpriseContactAdapter
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.GlideRequest
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget

/**
 * The adapter is needed only in single-select mode, where it is cast to
 * SelectEnterpriseContactAdapter for preCheckMap and used to call notifyItemChanged on other rows.
 */
open class DepartmentChildMemberViewHolder(
    itemView: View,
    var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
) : BaseContactUserViewHolder(itemView) {


    /**
     * Forwards to the full overload with checked = null, so a complete rebind always runs.
     */
    fun bindData(
        branchUser: BranchUser,
        showCheckBox: Boolean = true,
        clickListener: ((BranchUser)->Unit)? = null,
        checkChangeListener: ((BranchUser, Boolean)->Unit)? = null,
        currentUser: User? = null,
        isMultiSelect: Boolean = true,
        searchKeyWord: String,
        themeColor: String
    ) {
        bindData(branchUser, showCheckBox, true, clickListener, checkChangeListener, currentUser, isMultiSelect, checked = null, searchKeyWord=searchKeyWord, themeColor=themeColor)
    }

    /**
     * Glide uses the placeholder while the image loads, the fallback when avatarUrl is null and
     * the error drawable when the load fails.
     */
    fun initAvatar(currentUser: User, branchUser: BranchUser, circular: Boolean) {
        // The robot account gets a fixed drawable. Clearing first cancels any Glide load still
        // pending on this recycled view, which could otherwise replace that drawable when it
        // finishes.
        if (branchUser.imUserName == currentUser.imRobotName) {
            GlideApp.with(ivAvatar.context).clear(ivAvatar)
            ivAvatar.setImageResource(R.drawable.xiaohui_assistant)
        } else {
            val glide: GlideRequest<Bitmap> = GlideApp.with(ivAvatar.context).asBitmap()
            if (currentUser.isUserHeadShape) {
                glide.load(branchUser.avatarUrl)
                    .error(R.drawable.default_normal_avator)
                    .placeholder(R.drawable.default_avatar).fallback(R.drawable.default_avatar)
                    .into(ivAvatar)
            } else {
                // If the user's head-shape setting is off, the bitmap goes through
                // CircleBitmapTarget, which gets the circular flag.
                glide.load(branchUser.avatarUrl)
                    .error(R.drawable.default_normal_avator)
                    .placeholder(R.drawable.default_avatar).fallback(R.drawable.default_avatar)
                    .into(CircleBitmapTarget(ivAvatar,circular))
            }
        }
    }

    /**
     * Passes empty searchKeyWord and themeColor, so the full overload always takes the plain,
     * non-search path.
     */
    fun bindData(
        branchUser: BranchUser,
        showCheckBox: Boolean = true,
        isMultiSelect: Boolean,
        clickListener: ((BranchUser)->Unit)? = null,
        checkChangeListener: ((BranchUser, Boolean)->Unit)? = null,
        currentUser: User? = null,
        circular: Boolean = true
    ) {
        bindData(branchUser, showCheckBox, isMultiSelect, clickListener, checkChangeListener, currentUser, circular,checked = null,searchKeyWord = "", themeColor = "")
    }

    fun bindData(
        branchUser: BranchUser,
        showCheckBox: Boolean = true,
        isMultiSelect: Boolean,
        clickListener: ((BranchUser)->Unit)? = null,
        checkChangeListener: ((BranchUser, Boolean)->Unit)? = null,
        currentUser: User? = null,
        circular: Boolean = true,
        searchKeyWord: String,
        themeColor: String
    ) {
        bindData(branchUser, showCheckBox, isMultiSelect, clickListener, checkChangeListener, currentUser, circular,checked = null,searchKeyWord=searchKeyWord, themeColor=themeColor)

    }

    /**
     * If checked is null, the whole row is rebound. Any other value only sets the check box and
     * leaves the listeners and the avatar as they were.
     */
    fun bindData(
        branchUser: BranchUser,
        showCheckBox: Boolean = true,
        isMultiSelect: Boolean=true,
        clickListener: ((BranchUser)->Unit)? = null,
        checkChangeListener: ((BranchUser, Boolean)->Unit)? = null,
        currentUser: User? = null,
        circular: Boolean = true,
        checked: Boolean?,
        searchKeyWord: String="",
        themeColor: String=""
    ) {
        if(checked ==null) {
            // If neither the argument nor UserService gives a user, the name and avatar are
            // skipped, but the check box and click setup below still run.
            val user = currentUser ?: UserService.getInstance().currentUser
            if (null != user) {
                // A non-empty keyword binds through a BaseContactSearchViewHolder built on this
                // same itemView. That path does not call initAvatar here.
                if(searchKeyWord.isEmpty()){
                    super.bindData(user, branchUser, this.position)
                    initAvatar(user, branchUser, circular)
                } else {
                    BaseContactSearchViewHolder(itemView).bindData(branchUser, searchKeyWord, user, themeColor)

                }
            }
            if (showCheckBox) {
                cbCheck.visibility = View.VISIBLE
                if (branchUser.isNotAbleCheck) {
                    itemView.isEnabled = false
                    cbCheck.isEnabled = false
                } else {
                    itemView.isEnabled = true
                    cbCheck.isEnabled = true
                }
                // A row that can't be checked always shows unchecked. For example, isChecked =
                // true with isNotAbleCheck = true gives false.
                cbCheck.isChecked = if (!branchUser.isChecked || branchUser.isNotAbleCheck) false else true
                // Records this row by adapter position, so a later click elsewhere can find it and
                // uncheck it.
                if (cbCheck.isChecked && !isMultiSelect) {
                    (adapter as SelectEnterpriseContactAdapter).preCheckMap.put(this.position, branchUser)
                }
                // Toggles the box. checkedNum becomes num when checked and 0 when unchecked.
                itemView.clickWithTrigger {
                    if (cbCheck.isChecked) {
                        cbCheck.isChecked = false
                        branchUser.isChecked = false
                        branchUser.checkedNum = 0
                    } else {
                        cbCheck.isChecked = true
                        branchUser.isChecked = true
                        branchUser.checkedNum = branchUser.num
                    }
                    // single select: uncheck every other pre-checked user and remember only this one
                    if (!isMultiSelect && adapter is SelectEnterpriseContactAdapter) {
                        // filter returns a new list, so clearing preCheckMap below does not affect
                        // this loop. Entries for the same imUserName are kept checked.
                        val iterable = (adapter as SelectEnterpriseContactAdapter).preCheckMap.entries.filter {
                            it.value.imUserName!=branchUser.imUserName
                        }
                        iterable.forEach {
                            it.value.isChecked = false
                            checkChangeListener?.invoke(it.value, it.value.isChecked)
                            adapter?.notifyItemChanged(it.key)
                        }
                        (adapter as SelectEnterpriseContactAdapter).preCheckMap.clear()
                        (adapter as SelectEnterpriseContactAdapter).preCheckMap.put(this.position, branchUser)
                    }
                    // Runs after any other rows have been unchecked, so the listener sees the
                    // deselections before this row's new state.
                    checkChangeListener?.invoke(branchUser, branchUser.isChecked)
                }
            } else {
                cbCheck.visibility = View.GONE
                // With no check box, a click only goes to clickListener and changes no selection
                // state.
                itemView.clickWithTrigger {
                    clickListener?.invoke(branchUser)
                }
            }
            arrowView.visibility = View.VISIBLE
        } else {
            // only refresh the check state
            cbCheck.isChecked = checked
        }
    }
}
