/*
 * Intercepts a router postcard and, when its path contains the show-user-info command and carries
 * a non-blank "imUserName", opens a profile screen itself instead of letting navigation go on. The
 * current user's account decides the screen: a public account opens either their own card or the
 * IM contact page, while any other account first looks the name up through the enterprise contact
 * service and then opens the enterprise detail page. The return value follows the router
 * pretreatment rule, where true lets routing continue and false means this code took over.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.alibaba.android.arouter.facade.Postcard

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener

/**
 * Handles the "/command/show_user_info" route by opening the card of the user named in "imUserName".
 */
class ShowUserInfoPretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        // With no context given, the application context is used, so the intents below add
        // NEW_TASK whenever the context is not an Activity.
        val contextReal: Context = context ?: XiaohuiApp.getApp()
        val hit = postcard?.path.orEmpty().contains("/command/show_user_info")
        val userName = postcard?.extras?.getString("imUserName").orEmpty()
        // Other routes, or a missing or blank name, return true and leave navigation untouched.
        if (!hit || userName.isBlank()) {
            return true
        }

        val user = UserService.getInstance().currentUser
        if (user.isPublic){
            // A name equal to the current user's own IM account opens their own card, not a
            // contact page.
            if(user.imUser == userName) {
                MyPersonalCardActivity.goActivity(contextReal)
            } else {
                val intent = Intent(contextReal, ImContactInfoActivity::class.java)
                if (contextReal !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("account", userName)
                intent.putExtra("showInviteIfNotFriend", true)
                intent.putExtra("title", contextReal.getString(R.string.addfriend))
                contextReal.startActivity(intent)
            }
        } else {
            // The lookup is asynchronous: the detail screen starts only in the success callback,
            // and a failure shows a "not found" toast.
            EnterpriseContactService.getInstance().detailUser(userName,
                object : EnterpriseContactService.JobUser{
                    override fun callback(uer: BranchUser) {
                        val intent = Intent(contextReal, EnterpriseContactDetailActivity::class.java)
                        if (contextReal !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("bu", ContactDetailBean.from(uer))
                        contextReal.startActivity(intent)
                    }
                },object : BizFailListener{
                    override fun callback(flag: Int, msg: String) {
                        Toast.makeText(contextReal,R.string.user_im_chat_user_not_found,Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
        // False is returned even while the enterprise lookup is still pending, so the router never
        // continues to the original target.
        return false
    }

}
