/*
 * Callback for passing a finished selection on: the account list, the nickname list and an
 * optional success callback.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

interface ISelectActionResultCallBack {
    fun onResultCallBack(
        selectUserImStr: MutableList<String>,
        selectedUserNickNameList: MutableList<String>,
        function: ((success: Boolean) -> Unit)?
    )
}
