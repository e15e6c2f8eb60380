/*
 * Fetches display details for a chat user and caches them for reuse. getUserDetailInfo returns the
 * cache when it is set. Otherwise it asks ChatUserService if the current user is public, or
 * EnterpriseContactService plus the local contact table if not, and builds a UserDetailInfo from
 * the reply. On failure, the callback gets one built from the constructor's values instead. Set
 * refImUserName before the first call.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.text.TextUtils

import com.lanvalor.xhcommonlib.utils.Log

import java.io.Serializable

import zenmeto.cn.xiaohui.im.ChatUserService
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.user.UserService

/**
 * Resolves the user details for [refImUserName] and caches the first successful result.
 */
class CoupleChatSearchHelper(var targetAtDomain: String?="", var conIcon: String? = "", var conversationName: String?="", var isFromGroup: Boolean=false, var target2: String?="") {
    var refImUserName: String = ""
        set(value) {
            field = if (value.isEmpty()) "" else value
        }

    /**
     * Set only on a successful lookup, so later changes to refImUserName do not refresh it.
     */
    private var cachedUserDetailInfo: UserDetailInfo? = null

    fun getUserDetailInfo(callBack: (UserDetailInfo) -> Unit) {
        cachedUserDetailInfo?.let {
            callBack(it)
        } ?: if (UserService.getInstance().currentUser.isPublic) {
            ChatUserService.getInstance().getChatUser(refImUserName, {
                // Null fields from the chat user become empty strings, and target2 keeps its
                // default of "".
                cachedUserDetailInfo = UserDetailInfo(it?.chatUserName?:"", it?.avatarURL?:"",it?.trueName?:"", false)
                callBack(cachedUserDetailInfo!!)
            }, {code, msg->
                callBack(UserDetailInfo(targetAtDomain, conIcon, conversationName, isFromGroup, target2))
                // This fallback is not cached, so the next call tries the service again.
                Log.w("ChatSearchBottomDialog", "get chat user failed, code:$code msg:$msg")
            })
        } else {
            EnterpriseContactService.getInstance().detailUser(refImUserName, {
                val info = ContactDetailBean.from(it).let {bean->
                    UserDetailInfo(
                        bean.imUserName+"@im.example",
                        bean.avatarUrl,
                        bean.nickname,
                        false
                    ).apply {
                        val contact = IMChatDataDao.getInstance().getContact(UserService.getInstance().currentUser.userAtDomain, "${bean.imUserName}@im.example")
                        target2 = if (contact!=null && !TextUtils.isEmpty(contact.imRoomName)) "${contact.imRoomName}@conference.im.example" else ""
                    }
                }
                cachedUserDetailInfo = info
                callBack(info)
            }, {code, msg->
                callBack(UserDetailInfo(targetAtDomain, conIcon, conversationName, isFromGroup, target2))
                Log.w("ChatSearchBottomDialog", "get chat user failed, code:$code msg:$msg")
            })
        }
    }

    data class UserDetailInfo (
        var targetAtDomain: String?="",
        var conIcon: String? = "",
        var conversationName: String?="",
        var isFromGroup: Boolean=false,
        var target2: String? = ""
    ): Serializable
}
