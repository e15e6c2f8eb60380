/*
 * Contract for actions run through the contact picker. The action code is the request code for
 * navigation, doAction handles the chosen accounts and nicknames, and navigateActivity opens the
 * picker. Extending Serializable lets instances be serialized.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.callback.NavigationCallback

import java.io.Serializable

/**
 * 联系人功能的操作基类，通过继承扩展联系人选择之外的功能
 */
interface ISelectContactAction: Serializable {
    fun getActionCode(): Int
    fun doAction(
        activity: AppCompatActivity,
        selectUserImStr: MutableList<String>,
        selectedUserNickNameList: MutableList<String>,
        function: ((success: Boolean) -> Unit)?
    )

    fun navigateActivity(activity: AppCompatActivity, callback: NavigationCallback?)
}
