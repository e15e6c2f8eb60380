/*
 * Adds shortcut entries to a popup: group chats, the customer-service list and, for some users, a
 * combined chat list. Each entry opens its activity from the host activity. The entries are added
 * after the base class binds the view, and the list is refreshed at the end.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.widget

import android.app.Activity
import android.content.Intent

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.customerservice.ServantListActivity
import zenmeto.cn.xiaohui.im.groupchat.discuss.MyAllForOneChatListActivity
import zenmeto.cn.xiaohui.mvvm.activity.GroupListActivityNew
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService

class EnterpriseContactPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {
    override fun bindView(holder: GenericViewHolder?) {
        super.bindView(holder)

        // If mFunctionList is null, no entry is added.
        mFunctionList?.add(
            ExtraFunction(R.drawable.icon_contact_group_chat_list,
                Cxt.getStr(R.string.user_im_group_chat_list)
            ) {
                mActivity.startActivity(
                    Intent(
                        mActivity,
                        GroupListActivityNew::class.java
                    )
                )
            })

        mFunctionList?.add(
            ExtraFunction(R.drawable.icon_contact_servant_list,
                Cxt.getStr(R.string.user_im_customer_service_list)
            ) {
                mActivity.startActivity(
                    Intent(
                        mActivity,
                        ServantListActivity::class.java
                    )
                )
            })
        // The user is read again on every bind, so the last entry follows the current user's
        // flags.
        val currentUser: User = UserService.getInstance().getCurrentUser()
        // The entry is shown only when isSalableVersionEnable is false and isMixChatEnable is
        // true; any other mix leaves it out.
        if(!currentUser.isSalableVersionEnable && currentUser.isMixChatEnable){
            mFunctionList?.add(
                ExtraFunction(R.drawable.icon_contact_combine_chat_list,
                    Cxt.getStr(R.string.user_im_moretoone_info_title)
                ) {
                    mActivity.startActivity(
                        Intent(
                            mActivity,
                            MyAllForOneChatListActivity::class.java
                        )
                    )
                })
        }
        // This is called after all the adds, so the refreshed list includes every new entry.
        updateList()

    }

}
