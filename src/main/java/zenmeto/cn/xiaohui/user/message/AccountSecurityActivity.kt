/*
 * Security settings screen for a logged-in user, with one row for the phone number and one for the
 * password. A tap on either row reads the current user's mobile. If it is empty, the tap routes to
 * the bind-phone or modify-password page. Otherwise it opens the shared phone-validation route
 * with a title, a hint and a valid_type extra. onCreate must set the layout before init looks up
 * views, and onResume redraws the shown number each time the screen comes back into view.
 */
package zenmeto.cn.xiaohui.user.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.R
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.route.RouteProxy

//安全设置页
@Route(path = "/setting/security")
class AccountSecurityActivity : BaseNeedLoginBizActivity() {
    /**
     * Assigned in init; reading any of these before onCreate runs throws.
     */
    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var clMobile: ConstraintLayout
    private lateinit var clPassword: ConstraintLayout
    private lateinit var tvMobile: TextView

   /**
    * currentUser is read on each tap and resume rather than cached, so changes made on other
    * screens are picked up.
    */
   private val userService: UserService = UserService.getInstance()


     /**
      * View ids come from two R classes, this module's and the app's, so each id must exist in the
      * layout set in onCreate.
      */
     private fun init() {
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        clMobile = findViewById(zenmeto.cn.xiaohui.R.id.clMobile)
        clPassword = findViewById(zenmeto.cn.xiaohui.R.id.clPassword)
        tvMobile = findViewById(zenmeto.cn.xiaohui.R.id.tvMobile)

        tvTitle.text = Cxt.getStr(zenmeto.cn.xiaohui.R.string.account_sercurity_title)


        llBack.setOnClickListener {
            finish()
        }


        clPassword.setOnClickListener {
            resetPassword()

        }
        clMobile.setOnClickListener {
            validateMobile()
        }

    }

    private fun validateMobile() {
        // For enterprise accounts, tapping the mobile row does nothing.
        if (userService.currentUser.isEnterprise) return
        val mobile=userService.currentUser.mobile
        // Null and an empty string both count as having no mobile here.
        if (TextUtils.isEmpty(mobile)){
            //跳绑定手机
            RouteProxy.navigate("/setting/bind_phone")
        }else{
            // Both branches that open this route send the same three extras, differing only in the
            // strings and the valid_type code.
            ARouter.getInstance().build("/setting/phone_validate")
                .withString("toolbar_title", Cxt.getStr(zenmeto.cn.xiaohui.R.string.change_user_mobile))
                .withString("valid_hint",Cxt.getStr(zenmeto.cn.xiaohui.R.string.validate_user_mobile))
                .withString("valid_type", "2")
                .navigation()
        }
    }

    private fun resetPassword(){
         val mobile = userService.currentUser.mobile
        // Unlike validateMobile, this has no enterprise check.
        if (mobile.isNullOrEmpty()){
            //没有设置手机，走修改密码逻辑
            RouteProxy.navigate("/setting/modify_pwd")
        }else{
            //有设置手机,验证手机
            ARouter.getInstance().build("/setting/phone_validate")
                .withString("toolbar_title", Cxt.getStr(zenmeto.cn.xiaohui.R.string.resetpwd))
                .withString("valid_hint",Cxt.getStr(zenmeto.cn.xiaohui.R.string.validate_mobile_hint))
                .withString("valid_type","5")
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(zenmeto.cn.xiaohui.R.layout.activity_account_security)
        // Must run after setContentView, or findViewById returns null for every view.
        init()
    }

    override fun onResume() {
        super.onResume()
        // A null mobile is shown as an empty string.
        tvMobile.text = userService.currentUser.mobile ?: ""
    }

    companion object {
        @JvmStatic  fun goActivity(context: Context){
            // Starts the screen by class directly, not through the /setting/security route.
            context.startActivity(Intent(context,AccountSecurityActivity::class.java))
        }
    }

}
