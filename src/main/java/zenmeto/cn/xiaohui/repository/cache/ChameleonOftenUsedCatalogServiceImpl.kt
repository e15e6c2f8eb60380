/*
 * Caches a set of often-used catalog ids for each catalog in the key-value store named
 * ChameleonAllCatalogs, and is registered as a routing service. Keys include the current chat
 * server and IM user, so the same catalog id saved under another account stays separate. A read
 * returns whatever was last saved under the current key.
 */
package zenmeto.cn.xiaohui.repository.cache

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import java.io.Serializable

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.route.ChameleonOftenUsedCatalogService

@Route(path = "/service/catalog_id")
class ChameleonOftenUsedCatalogServiceImpl : ChameleonOftenUsedCatalogService {

    companion object {
        const val TAG = "ChameleonOftenUsedCatalogServiceImpl"
    }

    private val dao = KeyValueDao.getDao("ChameleonAllCatalogs")

    override fun init(context: Context?) {
        LogUtils.v(TAG, "ChameleonOftenUsedCatalogServiceImpl init")
    }

    /**
     * Builds serverId_imUser_catalogId, with an empty user part when imUser is null; for example,
     * server 3, user abc and catalog 7 give 3_abc_7.
     */
    override fun getDaoIdKey(catalogId: Long): String {
        return "${ChatServerService.getInstance().currentChatServerId}_${UserService.getInstance().currentUser.imUser ?: ""}_$catalogId"
    }

    override fun saveOftenUsedCatalogIdsToCache(catalogId: Long, ids: Set<Long>) {
        // If the given set is not Serializable, the cast yields null and null is what gets stored.
        val idSet = ids as? Serializable
        dao.putObject(getDaoIdKey(catalogId), idSet)
    }

    override fun fetchOftenUsedCatalogIdsFromCache(catalogId: Long): Set<Long>? {
        val cachedIds = dao.getObject<Any?>(getDaoIdKey(catalogId))
        // A missing entry or anything that is not a Set yields null; the element type is not
        // checked before the cast.
        if (cachedIds is Set<*>) {
            return cachedIds as Set<Long>
        } else {
            return null
        }
    }
}
