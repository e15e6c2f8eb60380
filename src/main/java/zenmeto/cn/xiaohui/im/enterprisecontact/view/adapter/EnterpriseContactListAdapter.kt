/*
 * Turns one organization node into a flat list of rows and shows it, then opens the right screen
 * when a row is tapped. updateList builds the rows in a fixed order: child branches first, then
 * either a path header followed by the users, or a header followed by an empty placeholder.
 * getItemViewType asks each item for its own type, and onCreateViewHolder inflates the matching
 * layout. Only user and branch rows are bound. A user tap looks the user up through
 * EnterpriseContactService and opens a detail screen, or opens an unavailable screen if the lookup
 * fails. A branch tap goes to clickEnterpriseListener and then posts CheckUserNeedShowBackEvent.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchEmptyBo
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchPathBo
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactTypeInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.event.CheckUserNeedShowBackEvent
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentBranchViewHolder
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentChildMemberViewHolder
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentEmptyViewHolder
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentPathViewHolder
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService

import org.greenrobot.eventbus.EventBus

open class EnterpriseContactListAdapter(var activity: Activity?) : RecyclerAdapterSafe<RecyclerView.ViewHolder>() {
    private val logTag = "EnterpriseContactWrapperAdapter"
    /**
     * Read once when the adapter is built and passed, with its head-shape flag, to every member
     * row. openUserDetail does not use this field; it reads the current user from UserService
     * again on each tap.
     */
    var currentUser: User = UserService.getInstance().currentUser
    /**
     * Every position is an index into this list, both for the row type and for binding. updateList
     * replaces its whole contents.
     */
    val dataList = ArrayList<ContactTypeInterface>()
    /**
     * The default handler opens details only while activity is non-null. Assigning null here makes
     * member rows receive a null listener.
     */
    var clickUserListener: ((BranchUser) -> Unit)? = { branchUser ->
        if (activity != null) {
            branchUser?.let {
                openUserDetail(activity!!, it)
            }
        }
    }
    var clickEnterpriseListener: ((BranchOrganization) -> Unit)? = null
    /**
     * Calls the optional external listener first. The event is posted on every branch tap, even
     * when no listener is set.
     */
    private val branchClickListener: (BranchOrganization) -> Unit = { branchOrganization ->
        if (clickEnterpriseListener != null) {
            clickEnterpriseListener!!(branchOrganization)
        }
        EventBus.getDefault().post(CheckUserNeedShowBackEvent())
    }

    private fun openUserDetail(context: Context, branchUser: BranchUser) {
        val imUserName = branchUser.imUserName
        var nickname = branchUser.nickname
        // The fallback nickname is used only on the failure path, as the name shown on the
        // unavailable-user screen.
        if (TextUtils.isEmpty(nickname)) {
            nickname = "用户"
        }
        // The user whose name matches the current user's robot name opens the assistant screen
        // directly, with no service lookup, and the method returns early.
        if (branchUser.imUserName == UserService.getInstance().currentUser.imRobotName) {
            val intent = Intent(context, AssistantDetailActivity::class.java)
            intent.putExtra("OPENED_ACTIVITY", context.javaClass.simpleName)
            val activity = if (context is Activity) context else null
            // If the context is not an Activity, nothing is started.
            activity?.startActivityForResult(intent, 324)
            return
        }
        // The lookup runs through callbacks. On success, the fetched BranchUser is used instead of
        // the row's copy. On failure, the code and message are passed on.
        EnterpriseContactService.getInstance().detailUser(imUserName, { user ->
            startUserDetailActivity(context, user)
        }, {code, msg ->
            onDetailUserFailed(context, nickname, code, msg)
        })
    }

    private fun startUserDetailActivity(context: Context, branchUser: BranchUser) {
        val intent = Intent(context, EnterpriseContactDetailActivity::class.java)
        // ContactDetailBean is built from the fetched user. OPENED_ACTIVITY carries the caller's
        // simple class name, under the same key and request code as the assistant path.
        intent.putExtra("bu", ContactDetailBean.from(branchUser))
        intent.putExtra("HideChat", true)
        intent.putExtra("OPENED_ACTIVITY", context.javaClass.simpleName)
        val activity = if (context is Activity) context else null
        activity?.startActivityForResult(intent, 324)
    }

    private fun onDetailUserFailed(context: Context, nickname: String, code: Int, msg: String?) {
        Log.w(logTag, "get chat user failed, code:$code msg:$msg")
        UnavailableUserDetailActivity.goActivity(context, nickname)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Because each item reports its own type, the order of items in dataList decides which layout
     * appears at each position.
     */
    override fun getItemViewType(position: Int): Int {
        val dataObject = dataList[position]
        return dataObject.getItemViewType()
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows of types 1026 and 1027 are left as inflated, with no binding.
        when (holder.itemViewType) {
            // The cast assumes that any item reporting 1025 is a BranchUser, and that any item
            // reporting 1024 is a BranchOrganization.
            1025 -> if (holder is DepartmentChildMemberViewHolder) {
                holder.bindData(dataList[position] as BranchUser, false, false,
                        clickUserListener, null, currentUser, currentUser.isUserHeadShape)
            }
            1024 -> if (holder is DepartmentBranchViewHolder) {
                holder.bindData(dataList[position] as BranchOrganization, false, branchClickListener, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1024 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_department_list, parent, false)
                DepartmentBranchViewHolder(view)
            }
            1025 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_department_child_member, parent, false)
                return DepartmentChildMemberViewHolder(view, this)
            }
            1026 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_department_path, parent, false)
                DepartmentPathViewHolder(view)
            }
            1027 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_department_empty, parent, false)
                DepartmentEmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_department_empty, parent, false)
                DepartmentEmptyViewHolder(view)
            }
        }
    }

    /**
     * A null argument leaves the rows and the display unchanged. Example: 2 branches and 3 users
     * give 6 rows (B, B, header, U, U, U). Branches only give just the branch rows, with no
     * header. Neither gives 2 rows (header, placeholder).
     */
    open fun updateList(branchOrganization: BranchOrganization?) {
        if (branchOrganization != null) {
            val list: MutableList<ContactTypeInterface> = ArrayList()
            val childBranch = branchOrganization.childBranch
            val childUser = branchOrganization.childUser
            if (null != childBranch && !childBranch.isEmpty()) {
                list.addAll(childBranch)
            }
            // Users are listed after a path header
            if (null != childUser && !childUser.isEmpty()) {
                val empty = BranchPathBo()
                list.add(empty)
                list.addAll(childUser)
            }

            // Nothing to show: path header followed by an empty placeholder
            if ((null == childBranch || childBranch.isEmpty()) && (null == childUser || childUser.isEmpty())) {
                val empty = BranchPathBo()
                list.add(empty)
                val emptyBo = BranchEmptyBo()
                list.add(emptyBo)
            }
            // The new rows are built in a separate list and then swapped in, followed by a full
            // refresh rather than per-item updates.
            dataList.clear()
            dataList.addAll(list)

            notifyDataSetChanged()
        }
    }
}
