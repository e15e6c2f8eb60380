package zenmeto.com.xhbizlib.route

/**
 * 变色龙appId的缓存
 */
interface IChameleonAppIdCache {
    /**
     * 把id集合加入到缓存
     */
    fun writeIdsToCache(appIds: MutableSet<Long>)

    /**
     * 从缓存中获取id集合
     */
    fun readIdsFromCache(): Set<Long>?

    /**
     * 判断id是否存储在缓存
     */
    fun containsId(id: Long): Boolean

    /**
     * 删除所有缓存id
     */
    fun removeAllIdsFromCache()

    /**
     * 添加appId到缓存
     */
    fun writeIdToCache(appId: Long)

    /**
     * 添加风格唯一码
     */
    fun writeCurrentStyleCode(styleCode: String)

    /**
     * 读取缓存的风格码
     */
    fun readCurrentStyleCode(): String

}
