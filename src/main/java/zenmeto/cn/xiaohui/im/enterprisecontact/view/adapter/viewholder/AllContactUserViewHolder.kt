/*
 * Binds a contact row in the full contact list and sends a tap on it to a detail screen. bindData
 * adds an alphabet header on top of the base binding and shows it only on the first row of each
 * section, as reported by the adapter. A tap reaches the default listener, which needs the
 * adapter's activity. The assistant robot opens its own screen. Anyone else is first looked up
 * through EnterpriseContactService, and the lookup's success or failure callback picks the
 * enterprise detail page or the unavailable-user page.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.AllContactListAdapter
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService

/**
 * 通讯录列表用户ViewHolder
 */
open class AllContactUserViewHolder(adapter: AllContactListAdapter, itemView: View) : BaseContactUserViewHolder(itemView) {

    protected val letterView: TextView = itemView.findViewById<View>(R.id.tvLetter) as TextView
    /**
     * The lambda reads allContactListAdapter only when a row is tapped, which is after
     * construction, so that property is already set even though it is declared later. If the
     * adapter has no activity, the tap does nothing.
     */
    private var _clickUserListener: ((BranchUser)->Unit)? = { user: BranchUser ->
        run {
            allContactListAdapter.activity?.let {
                openUserDetail(it,user)
            }
        }
    }

    /**
     * The nickname fallback is computed first so that the failure callback has a name to show.
     * Both detail screens start with request code 324, and only when the context is an Activity.
     */
    private fun openUserDetail(context: Context, user: BranchUser){
        val imUserName = user.imUserName
        var nickName = user.nickname
        if (TextUtils.isEmpty(nickName)) {
            nickName = "用户"
        }
        if (user.imUserName == UserService.getInstance().currentUser.imRobotName) {
            val intent = Intent(context, AssistantDetailActivity::class.java)
            intent.putExtra("OPENED_ACTIVITY", context.javaClass.simpleName)
            (context as? Activity)?.startActivityForResult(intent, 324)
        } else {
                    EnterpriseContactService.getInstance().detailUser(imUserName, {
                        openEnterpriseDetail(context,it)
                    },  {code,msg->
                        showUnavailableUser(context,nickName,code,msg)
                    })
        }

    }

    private fun openEnterpriseDetail(context: Context,user: BranchUser){
        val cDetailIntent = Intent(context, EnterpriseContactDetailActivity::class.java)
        cDetailIntent.putExtra("bu", ContactDetailBean.from(user))
        cDetailIntent.putExtra("HideChat", true)
        cDetailIntent.putExtra("OPENED_ACTIVITY", context.javaClass.simpleName)
        (context as? Activity)?.startActivityForResult(cDetailIntent, 324)
    }

    private fun showUnavailableUser(context: Context,nickName:String,code:Int,msg:String){
        UnavailableUserDetailActivity.goActivity(context,nickName)

    }

    override var clickUserListener: ((BranchUser) -> Unit)?
        get() = _clickUserListener
        set(clickUserListener) {
            _clickUserListener = clickUserListener
        }
    var allContactListAdapter: AllContactListAdapter = adapter
    override fun bindData(currentUser: User, branchUser: BranchUser, position: Int) {
        super.bindData(currentUser, branchUser, position)
        // Example: if rows 0 to 2 fall in section A, getPositionForSection returns 0, so only row
        // 0 shows the letter. The GONE branch is needed because a recycled holder keeps its old
        // visibility.
        val section = allContactListAdapter.getSectionForPosition(position)
        if (allContactListAdapter.getPositionForSection(section) == position) {
            letterView.visibility = View.VISIBLE
            letterView.text = branchUser.firstLetter
        } else {
            letterView.visibility = View.GONE
        }
    }

}
