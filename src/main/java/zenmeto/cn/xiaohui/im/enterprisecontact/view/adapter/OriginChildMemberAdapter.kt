/*
 * Shows a list of BranchUser rows in the member layout, binding each with the checkbox flag, the
 * click and calculate listeners, the current user, the head-shape flag, the search keyword and the
 * theme color. Callers assign dataList and searchKeyWord and must then ask the adapter to refresh
 * themselves.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentChildMemberViewHolder
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService

class OriginChildMemberAdapter (private var showCheckbox: Boolean = true) : RecyclerAdapterSafe<DepartmentChildMemberViewHolder>() {
    var clickListener: ((BranchUser) -> Unit)? = null
    var calculateListener: ((BranchUser, Boolean) -> Unit)? = null
    /**
     * Assigning a new list triggers no refresh by itself.
     */
    var dataList: List<BranchUser> = emptyList()
    private var currentUser: User = UserService.getInstance().currentUser
    /**
     * Both this flag and the theme color are read once at construction. Later changes appear only
     * in a newly created adapter.
     */
    private val userHeadShape: Boolean = currentUser.isUserHeadShape
    /**
     * Passed to every bind, so a changed keyword shows only on rows bound afterwards.
     */
    var searchKeyWord: String = ""
    private val themeColor: String = SkinService.getSkinEntity().titleBarColor

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolderSafe(holderDepartmentChildMember: DepartmentChildMemberViewHolder, position: Int) {
        val branchUser: BranchUser? = dataList[position]
        branchUser?.let { holderDepartmentChildMember.bindData(it, showCheckbox, clickListener, calculateListener, currentUser, userHeadShape, searchKeyWord, themeColor) }
        Log.d("memberdebug", "..onBindViewHolderSafe.....")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentChildMemberViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_department_child_member, parent, false)
        // Uses the single-argument holder constructor, with no adapter reference.
        return DepartmentChildMemberViewHolder(view)
    }
}
