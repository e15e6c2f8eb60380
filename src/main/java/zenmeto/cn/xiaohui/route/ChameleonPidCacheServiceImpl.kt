/*
 * Exposes the panel id cache as an ARouter service at /service/id_cache, so other modules can
 * reach it by path alone. Every read and write is passed straight to ChameleonPanelIdCacheManager,
 * so this class holds no state and the manager alone sets the caching rules.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService

@Route(path = "/service/id_cache")
class ChameleonPidCacheServiceImpl : ChameleonAppIdCacheRouteService{
    override fun containsId(id: Long): Boolean {
        return ChameleonPanelIdCacheManager.containsId(id)
    }

    override fun readCurrentStyleCode(): String {
        return ChameleonPanelIdCacheManager.readCurrentStyleCode()
    }

    override fun readIdsFromCache(): MutableSet<Long>? {
        return ChameleonPanelIdCacheManager.readIdsFromCache()
    }

    override fun writeIdToCache(id: Long) {
        ChameleonPanelIdCacheManager.writeIdToCache(id)
    }

    override fun writeIdsToCache(ids: MutableSet<Long>) {
        ChameleonPanelIdCacheManager.writeIdsToCache(ids)
    }

    override fun writeCurrentStyleCode(currentStyleCode: String) {
        ChameleonPanelIdCacheManager.writeCurrentStyleCode(currentStyleCode)
    }

    /**
     * There is nothing to set up here, because the manager is reached statically rather than
     * through a context.
     */
    override fun init(context: Context?) {

    }

    override fun removeAllIdsFromCache() {
        ChameleonPanelIdCacheManager.removeAllIdsFromCache()
    }
}
