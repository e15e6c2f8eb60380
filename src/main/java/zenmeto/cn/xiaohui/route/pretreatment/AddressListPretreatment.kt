/*
 * Handles the address list route itself instead of letting ARouter navigate. Public-environment
 * users get the IM contacts screen, and everyone else gets the enterprise contact screen,
 * including when no user service or user is available. Returning false stops the pretreatment
 * chain and the navigation, while any other URI returns true.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService

class AddressListPretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val ctx = context ?: XiaohuiApp.getApp()
        val uriStr = postcard?.uri.toString()
        if (uriStr.startsWith("xiaohui://schemas.zenmeto.cn/im/address_list")) {
            val userService = UserService.getInstance()
            val currentUser = userService?.currentUser
            val isPublicEnv = (userService != null && currentUser != null && currentUser.isPublic)
            if (isPublicEnv) {
                ctx.startActivity(Intent(ctx, IMContactsActivity::class.java))
            } else {
                ctx.startActivity(Intent(ctx, ContactActivity::class.java))
            }
            return false
        }
        return true
    }

}
