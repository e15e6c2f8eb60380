/*
 * Keeps a shared whitelist of domains, taken from a key-value cache or fetched through
 * SmartCloudBossViewModel, and checks whether a URL's top domain is on it. checkDomainAccessList
 * is the entry point: with no cached list it fetches one. With a cached list it reads the stored
 * expiry, fetching that expiry first if none was ever stored, and then loadCache reuses the list
 * or refetches it when stale. The list lives in the companion, so all instances share it, and
 * checkUrlInWhiteList uses defaultAddressList while it is empty.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel

import com.lanvalor.xhcommonlib.utils.GsonUtil
import zenmeto.cn.xiaohui.cof.util.TimeUtils
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.bean.ComponentApiBean
import zenmeto.cn.xiaohui.mvvm.bean.DomainAccessBean
import zenmeto.cn.xiaohui.mvvm.bean.DomainAccessDetailBean
import zenmeto.cn.xiaohui.mvvm.bean.DomainAccessSaveBean
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils

class DomainAccessService {
    fun checkDomainAccessList() {
        if (dao.has(dataCacheKey)) {
            if (dao.has(expireTimeKey)) {
                loadCache()
            } else {
                // Stores the current expiry first so that later checks take the loadCache branch
                // even if the fetch below fails.
                dao.save(expireTimeKey, expireTime)
                fetchExpireTime { loadCache() }
            }
        } else
            fetchDomainAccessList()
    }

    /**
     * A missing or unparsable cache entry leaves domainAccessList unchanged.
     */
    private fun loadCache() {
        dao.get(dataCacheKey)?.let {
            GsonUtil.gsonToBean(it, DomainAccessSaveBean::class.java)?.let {
                // The stored expiry falls back to 24 when it is absent or not an integer, and
                // checkIsExpire judges it against the time the list was saved.
                if (TimeUtils.checkIsExpire(dao.get(expireTimeKey).toIntOrNull()
                        ?: 24, it.saveTimeMillis))
                    fetchDomainAccessList()
                else
                    domainAccessList = it.list
            }

        }
    }

    private fun fetchDomainAccessList() {
        // On success the filtered list replaces the shared one and is cached with the current
        // time; on error the failure is only logged and the previous list stays.
        SmartCloudBossViewModel().getDomainAccessList(UserService.getInstance().currentUserToken, { response ->
                (response as? DomainAccessBean)
                    ?.result
                    ?.let { it ->
                        // keep only entries of type "1", reduced to their top-level domain
                        domainAccessList = it.filter { it.domainType == "1" }.map {
                            // A scheme is prepended when missing so that getTopDomain always
                            // receives a full URL; the bean is changed in place and then returned.
                            it.domainAddress = if (!it.domainAddress.lowercase().startsWith("http://") && !it.domainAddress.lowercase().startsWith("https://"))
                                StringUtils.getTopDomain("http://${it.domainAddress}")
                            else
                                StringUtils.getTopDomain(it.domainAddress)
                            it
                        }
                        dao.save(dataCacheKey, GsonUtil.gsonString(DomainAccessSaveBean(System.currentTimeMillis(), domainAccessList)))
                    }
        }, { error ->
                LogUtils.e(logTag, "getDomainAccessData\u00a0Error: $error")
        })
    }

    private fun fetchExpireTime(callback: () -> Unit) {
        SmartCloudBossViewModel().getExpireTime({ response ->
                (response as? ComponentApiBean)
                    ?.let {
                        // A missing expireTime value falls back to 24.
                        expireTime = (it.result["expireTime"] as String?)?.let { time -> Integer.parseInt(time) } ?: 24
                        dao.save(expireTimeKey, expireTime)
                    }
                // The callback runs on success and failure alike, so loadCache always follows this
                // fetch.
                callback()
        }, {
                callback()
        })
    }

    private val dao = KeyValueDao.getDao("domainAccessData")

    /**
     * Only exact top-domain matches count; while no list has loaded, the default hosts are used
     * instead.
     */
    fun checkUrlInWhiteList(url: String): Boolean = if (domainAccessList.isEmpty())
        defaultAddressList.contains(StringUtils.getTopDomain(url))
    else
        domainAccessList.any { it.domainAddress == StringUtils.getTopDomain(url) }


    companion object {
        const val logTag = "DomainAccessService"
        const val dataCacheKey = "domainAccessDataCacheKey"
        const val dataCacheTimeKey = "domainAccessDataCacheTimeKey"
        const val expireTimeKey = "expireTimeCacheKey"
        var defaultAddressList = listOf("alpha.example", "bravo.example", "charlie.example", "delta.example", "echo.example", "foxtrot.example")
        /**
         * Stays empty until a cache load or a fetch succeeds.
         */
        var domainAccessList: List<DomainAccessDetailBean> = emptyList()
        var expireTime = 24

        val instance: DomainAccessService = DomainAccessService()
        fun newInstance() = instance
    }

    /**
     * Runs on each construction, including the shared instance created in the companion.
     */
    init {
        // reduce the default hosts to their top-level domains
        defaultAddressList = defaultAddressList.map { StringUtils.getTopDomain(if (!it.lowercase().startsWith("http://") && !it.lowercase().startsWith("https://")) "http://$it" else it) }
    }
}
