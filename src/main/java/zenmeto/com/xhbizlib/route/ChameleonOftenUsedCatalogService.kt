/*
 * Routed cache contract that stores sets of catalog ids, each set keyed by a Long flag.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 常用目录的缓存
 */
interface ChameleonOftenUsedCatalogService : IProvider {

    fun getDaoIdKey(flag: Long): String

    fun saveOftenUsedCatalogIdsToCache(flag: Long, ids: Set<Long>)

    fun fetchOftenUsedCatalogIdsFromCache(flag: Long): Set<Long>?
}
