/*
 * Answers the logout command URI with a yes/no dialog. Yes runs confirmLogout, which needs a
 * network connection, calls UserApiService.logout and then asks AppManager to finish activities
 * with a LOGOUT result. No only dismisses the dialog. The route returns false right after show,
 * before the user chooses.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.facade.Postcard
import com.lanvalor.xhcommonlib.utils.TopActivityUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.system.AppManager
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserApiService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils

class LogoutPretreatment : MyPretreatmentService {
    /**
     * With no connection it only shows a toast, so both the logout call and the activity cleanup
     * are skipped.
     */
    private fun confirmLogout(context: Context, dialogInterface: DialogInterface, i: Int) {
        if (!NetworkStateUtils.isConnected(context)) {
            ToastUtil.getInstance().showToast(
                context.getString(R.string.sys_network_not_connected)
            )
            return
        }
        val userApiService = UserApiService.getInstance()
        userApiService.logout()
        val resultIntent = Intent().putExtra("RESULT", "LOGOUT")
        // Passes RESULT_OK, the RESULT=LOGOUT extra and MainActivity as the class argument to
        // finishAllActivity.
        AppManager.getInstance()
            .finishAllActivity(Activity.RESULT_OK, resultIntent, MainActivity::class.java)
    }

    private fun dismissLogout(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        // The top activity is tried before the application because an AlertDialog needs an
        // activity window to show.
        val tempContext = context ?: TopActivityUtils.getTopActivity() ?: XiaohuiApp.getApp()
        val uriStr = postcard?.uri.toString()
        var nextIntercept = true
        if (uriStr.startsWith("xiaohui://schemas.zenmeto.cn/command/logout")) {
            nextIntercept = false
            val logoutAlert = AlertDialog.Builder(tempContext).create()
            logoutAlert.setTitle(R.string.user_logout)
            logoutAlert.setMessage(tempContext.getString(R.string.user_logout_confirm))
            logoutAlert.setButton(
                AlertDialog.BUTTON_POSITIVE,
                tempContext.getString(R.string.alert_btn_yes)
            ) { dialog, which -> confirmLogout(tempContext,dialog, which) }
            logoutAlert.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                tempContext.getString(R.string.alert_btn_no)
            )
            { dialog, which -> dismissLogout(dialog, which) }


            logoutAlert.show()
        }
        return nextIntercept
    }


}
