/*
 * Keeps a set of chameleon app ids in memory and in the key-value store KEY_OF_DAO_DOMAIN,
 * separated by theme style, chat server and IM user. The current style code is read from the store
 * at startup and changed by writeCurrentStyleCode. The id set reloads itself from the store
 * whenever the combined key differs from the one it last loaded. Adding ids and readIdsFromCache
 * are skipped until a non-empty style code is set.
 */
package zenmeto.cn.xiaohui.route

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.route.IChameleonAppIdCache

object ChameleonPanelIdCacheManager : IChameleonAppIdCache {
    const val TAG = "ChameleonAppIdCacheImpl"
    private const val DAO_DOMAIN_KEY = "KEY_OF_DAO_DOMAIN"

    private var currentStyleCode: String? = null
    val domainDao = KeyValueDao.getDao(DAO_DOMAIN_KEY)
    /**
     * Records which store key the in-memory set was filled from; while it is null, the first
     * access forces a load.
     */
    private var loadedIdKey: String? = null
    private val chameleonAppIds: CopyOnWriteArraySet<Long> = CopyOnWriteArraySet()
        get() {
            // For example, after a change of user or style the key differs, so the old ids are
            // dropped and the set for the new key is loaded; a missing or differently typed entry
            // leaves the set empty.
            val key = buildIdCacheKey()
            if (key != loadedIdKey) {
                field.clear()
                val idObj = domainDao.getObject<Any>(key)
                val ids = idObj as? CopyOnWriteArraySet<Long>
                ids?.let { field.addAll(it) }
                loadedIdKey = key
            }
            return field
        }

    /**
     * This block runs after domainDao is initialised above, which the read depends on.
     */
    init {
        currentStyleCode = readCurrentStyleCode()
    }

    // 当前主题的key，按聊天服务器和用户区分
    private fun buildCurrentStyleKey(): String {
        return "KEY_OF_CURRENT_STYLE_${UserService.getInstance().currentUser.chatServerId}_${UserService.getInstance().currentUser.imUser
            ?: ""}"
    }

    // id缓存的key，按主题、聊天服务器和用户组合，避免相互覆盖
    private fun buildIdCacheKey(): String {
        return "KEY_OF_ID_CACHE_${currentStyleCode
            ?: ""}_${UserService.getInstance().currentUser.chatServerId}_${UserService.getInstance().currentUser.imUser ?: ""}"
    }


    override fun containsId(id: Long): Boolean {
        return chameleonAppIds.contains(id)
    }

    override fun readCurrentStyleCode(): String {
        return domainDao.get(buildCurrentStyleKey()) ?: ""
    }

    override fun removeAllIdsFromCache() {
        domainDao.remove(buildIdCacheKey())
        // Reading the property through its getter reloads first if the key changed, so this ends
        // with an empty set for the current key.
        chameleonAppIds.clear()
    }

    override fun writeCurrentStyleCode(styleCode: String) {
        // Only the style code changes here; the id set moves to the new style lazily on its next
        // access.
        currentStyleCode = styleCode
        domainDao.save(buildCurrentStyleKey(), styleCode)
    }

    override fun writeIdToCache(id: Long) {
        if (currentStyleCode.isNullOrEmpty()) {
            LogUtils.v(TAG, "[CPIDS] currentStyleCode is null or empty!")
            return
        }
        // Ids 0 and -1 are never stored.
        if (id == 0L || id == -1L) {
            LogUtils.v(TAG, "[CPIDS] write id to cache id == 0 or id == -1")
            return
        }

        chameleonAppIds.add(id)
        // The whole set is saved again after each single addition.
        domainDao.putObject(buildIdCacheKey(), chameleonAppIds as? Serializable)
    }

    override fun writeIdsToCache(ids: MutableSet<Long>) {
        if (currentStyleCode.isNullOrEmpty()) {
            LogUtils.v(TAG, "[CPIDS] writeIdsToCache ids to cache id == 0 or id == -1")
            return
        }

        // Removes 0 and -1 from the caller's own set before merging, so the argument itself is
        // modified.
        ids.remove(0)
        ids.remove(-1)
        chameleonAppIds.addAll(ids)
        domainDao.putObject(buildIdCacheKey(), chameleonAppIds as? Serializable)
    }

    override fun readIdsFromCache(): CopyOnWriteArraySet<Long>? {
        if (currentStyleCode.isNullOrEmpty()) {
            return null
        }
        return chameleonAppIds
    }


}
