/*
 * A no-op action with code 320: doAction ignores the selection and never calls function, so a
 * caller waiting on it gets no result.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

import androidx.appcompat.app.AppCompatActivity

class EmptyAction : AbstractSelectContactAction() {
    override fun getActionCode() =
        320
    override fun doAction(
        activity: AppCompatActivity,
        imUserNameList: MutableList<String>,
        selectedUserNickNameList: MutableList<String>,
        function: ((success: Boolean) -> Unit)?) {

    }
}
