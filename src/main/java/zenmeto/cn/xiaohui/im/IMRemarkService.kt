/*
 * Caches, per current user domain, the contacts that have a remark, and answers remark lookups for
 * a target user. syncUserRemarkData fills the cache from IMChatDataDao, and lookups return null
 * until it has run for that user.
 */
package zenmeto.cn.xiaohui.im

import kotlin.LazyThreadSafetyMode
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhdatabaselib.entity.im.IMContact
import java.util.concurrent.ConcurrentHashMap

class IMRemarkService {
    /**
     * key=当前用户的userAtDomain value=有备注的联系人列表
     */
    private val contactsByDomain = ConcurrentHashMap<String, List<IMContact>>()


    private fun getContactsByDomain(domain: String): List<IMContact>? {
        return contactsByDomain[domain]
    }


    /**
     * Changes the remark of a contact already cached under domain in place; a contact missing from
     * the cache is not added.
     */
    fun addUserRemarkList(domain: String?, imUserName: String?, remarkName: String) {
        contactsByDomain[domain]?.firstOrNull {it.imUserName==imUserName }?.let {
            it.remark = remarkName
        }

    }

    /**
     * @param imunameAtDomain 目标用户名（带域名）
     * @return 目标人备注
     */
    fun getTargetUserDomainName(imunameAtDomain: String?): String? {
        var imunameAtDomain = imunameAtDomain
        if (imunameAtDomain == null || imunameAtDomain.isEmpty()) {
            return null
        }
        if (!imunameAtDomain.endsWith("@im.example")) {
            imunameAtDomain += "@im.example"
        }
        // With no current user domain, no lookup is possible and null is returned.
        val userDomainName = UserService.getInstance().currentUser.userAtDomain ?: return null
        return getContactsByDomain(userDomainName)?.firstOrNull { it.imUnameAtDomain==imunameAtDomain}?.remark
    }

    /**
     * @param targetAtDomain 目标用户名
     */
    fun notifyTargetConversationUpdate(targetAtDomain: String) {
        UpdateConversationEvent.updateConversation(targetAtDomain)
    }

    fun syncUserRemarkData() {
        val userDomain = UserService.getInstance().currentUser.userAtDomain ?: return
       // Contacts with a null or empty remark are filtered out, replacing any earlier list for
       // this domain.
       val contacts= IMChatDataDao.getInstance().getAllContacts(userDomain).filter{ !it.remark.isNullOrEmpty()}
        contactsByDomain[userDomain]=contacts
    }

    companion object {
        /**
         * A single shared instance, created once under a lock on first access.
         */
        val instance: IMRemarkService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMRemarkService()
        }
    }
}
