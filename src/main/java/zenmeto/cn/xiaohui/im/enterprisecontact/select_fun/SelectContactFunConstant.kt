/*
 * String constants for the contact picker flow: the tag of the headless callback fragment, plus
 * the Intent and Bundle keys for picker options and for the selected IDs and nicknames sent back.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun

/**
 * 选人功能使用的常量
 */
object SelectContactFunConstant {
    const val TAG_CALLBACK_FRAGMENT : String = "SelectContactFunctionExecutor-CallbackFragment"
    const val KEY_IS_MULTI_SELECT : String = "IS_MULTI_SELECT"
    const val KEY_TOP_LOADING_TEXT : String = "TOP_LOADING_TEXT"
    const val KEY_SELECT_HANDLE_IN_DIFF_ACTIVITY : String = "SELECT_HANDLE_IN_DIFF_ACTIVITY"
    const val KEY_TOPIC_NAME : String = "TOPIC_NAME"
    const val KEY_FILTER_LIST : String = "FILTER_LIST"
    const val KEY_SELECT_CONTACT_DATA : String = "SELECT_CONTACT_DATA"
    const val KEY_SELECT_CONTACT_NICK_NAME_DATA : String = "SELECT_CONTACT_NICK_NAME_DATA"
}
