/*
 * Lists the extra actions of a message's pop-up menu, each pairing a fixed Chinese label with a
 * built-in Android drawable for its icon. The labels are literal text rather than string
 * resources, so they show the same in every locale. Labels read: copy, forward, withdraw, delete,
 * quote, multi-select, add sticker, private chat, to-do, print, report, resend, scan QR code, save
 * to cloud space, set highlight, remove highlight, add to shared.
 */
package zenmeto.com.xhbizlib.widget

enum class MsgPopExtraFunction(val functionName: String, val resId: Int) {
    FUNCTION_COPY("复制", android.R.drawable.ic_menu_edit),
    FUNCTION_FORWARD("转发", android.R.drawable.ic_menu_send),
    FUNCTION_WITHDRAW("撤回", android.R.drawable.ic_menu_revert),
    FUNCTION_DELETE("删除", android.R.drawable.ic_menu_delete),
    FUNCTION_QUOTE("引用", android.R.drawable.ic_menu_agenda),
    FUNCTION_MULTI_SELECT("多选", android.R.drawable.ic_menu_sort_by_size),
    FUNCTION_ADD_EMOJI_IMAGE("添加表情", android.R.drawable.ic_menu_gallery),
    FUNCTION_SWITCH_TO_SINGLE_CHAT("单聊", android.R.drawable.ic_menu_myplaces),
    FUNCTION_BACKLOG("待办", android.R.drawable.ic_menu_today),
    FUNCTION_PRINT("打印", android.R.drawable.ic_menu_save),
    FUNCTION_REPORT_MSG("举报", android.R.drawable.ic_menu_report_image),
    FUNCTION_RE_SEND("重新发送", android.R.drawable.ic_menu_rotate),
    FUNCTION_SCAN_QR_CODE("识别二维码", android.R.drawable.ic_menu_search),
    FUNCTION_UPLOAD_TO_CLOUD_SPACE("存到云空间", android.R.drawable.ic_menu_upload),
    /**
     * Setting and removing highlight use the off and on forms of the same star icon.
     */
    FUNCTION_ADD_ESSENCE("设为精华", android.R.drawable.btn_star_big_off),
    FUNCTION_DELETE_ESSENCE("取消精华", android.R.drawable.btn_star_big_on),
    FUNCTION_ADD_TO_SHARE("添加到共享", android.R.drawable.ic_menu_share)
}
