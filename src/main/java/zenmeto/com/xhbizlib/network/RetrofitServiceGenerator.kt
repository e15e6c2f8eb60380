/*
 * Builds Retrofit service proxies and caches them by service class and base URL, so repeated
 * requests for the same pair return one instance. Every proxy is built through the four-argument
 * create and so shares one Gson wired with SafeTypeAdapterFactory, the RxJava2 call adapter and
 * the client from OKHttpClientProvider.getRemoteSensing. Most entry points read a base URL from
 * the user route service reached through ARouter. They remember it in a companion field and fall
 * back to that remembered value when the route yields nothing. Three entry points use fixed hosts
 * and two overloads take the URL from the caller, and each URL gets a trailing slash before
 * reaching create.
 */
package zenmeto.com.xhbizlib.network

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvalor.xhcommonlib.route.UserRouteService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.xhbizlib.utils.EnvConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitServiceGenerator {
    companion object {
        const val LOG_TAG = "RetrofitServiceFactory"
        /**
         * Last base URLs obtained from the route service, one per entry point; each stays null
         * until its entry point first runs and keeps its value when a later route lookup returns
         * empty.
         */
        private var chatServerApi: String? = null
        private var chameleonApi: String? = null
        private var officeAgentApi: String? = null
        private var cloudPrintApi: String? = null
        private var domainUrl: String? = null
        private var hotNewsApi: String? = null
        private var baiduAdsApi: String? = null
        private var remoteControlApi: String? = null
        private var spacesserverAPI: String? = null

        /**
         * Maps "<class name>_<base url>" to the built proxy; entries are never removed, so each
         * pair is built once for the life of the companion object.
         */
        private val servicesMap: HashMap<String, Any> = hashMapOf()
        private var defaultUrl = EnvConfig.endpoint
        /**
         * Shared by every converter built here, so type adapters registered on it apply to all
         * services.
         */
        private var mGson: Gson = GsonBuilder()
                .registerTypeAdapterFactory(SafeTypeAdapterFactory()).create()

        /**
         * Defaults to forceInit false and isDebug true.
         */
        @JvmStatic
        fun <T> create(service: Class<T>, baseUrl: String): T = create(service, baseUrl, false, true)

        @JvmStatic
        fun <T> create(service: Class<T>, isDebug: Boolean, baseUrl: String): T = create(service, baseUrl, false, isDebug)

        /**
         * The cache key ignores forceInit and isDebug, so once a class and URL pair is cached,
         * later calls with other flags get the proxy built with the first call's client.
         */
        @JvmStatic
        fun <T> create(service: Class<T>, baseUrl: String, forceInit: Boolean, isDebug: Boolean): T {
            // services are cached per service class and base url
            val key = service.name + "_" + baseUrl
            val value: Any? = if (servicesMap[key] != null) {
                LogUtils.v(LOG_TAG, "fetch service from cache!")
                servicesMap[key]
            } else {
                LogUtils.v(LOG_TAG, "fetch service by creating a instance!")
                // Builds a new Retrofit on each miss; Retrofit rejects a base URL whose path does
                // not end in a slash, which is why the callers append one.
                with(Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(OKHttpClientProvider.getRemoteSensing(forceInit, isDebug))) { build().create(service) }
            }
            // Also runs on cache hits, storing the same instance again.
            servicesMap.put(key, value as Any)
            // Unchecked cast; the entry was created from this same class, since the class name is
            // part of the key.
            return value as T
        }

        @JvmStatic
        fun <T> createChatServerApi(service: Class<T>): T {
            return createChatServerApi(service, true)
        }

        @JvmStatic
        fun <T> createChatServerApi(service: Class<T>, isDebug: Boolean): T {
            // The navigation result is cast with as?, so a null result or a different service type
            // gives an empty string instead of an exception.
            val routerChatServerApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.chatServerApi ?: ""
            chatServerApi = if (routerChatServerApi.isEmpty()) {
                chatServerApi ?: ""
            } else {
                routerChatServerApi
            }
            // The !! cannot fail here because the assignment above always stores a non-null
            // string.
            val api = if (chatServerApi!!.endsWith("/")) chatServerApi!! else "$chatServerApi/"
            return create(service, isDebug, api)
        }

        @JvmStatic
        fun <T> createChameleon(service: Class<T>): T {
            // Same lookup, fallback and slash rule as createChatServerApi, but goes through the
            // two-argument create, so isDebug is always true.
            val routerChameleonApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.chameleonApi ?: ""
            chameleonApi = if (routerChameleonApi.isEmpty()) {
                chameleonApi ?: ""
            } else {
                routerChameleonApi
            }
            val api = if (chameleonApi!!.endsWith("/")) chameleonApi!! else "$chameleonApi/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createOfficeAgentApi(service: Class<T>): T {
            // Resolves officeAgentApi the same way: the route value wins, an empty one keeps the
            // stored value.
            val routerOfficeAgentApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.officeAgentApi ?: ""
            officeAgentApi = if (routerOfficeAgentApi.isEmpty()) {
                officeAgentApi ?: ""
            } else {
                routerOfficeAgentApi
            }
            val api = if (officeAgentApi!!.endsWith("/")) officeAgentApi!! else "$officeAgentApi/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createCloudPrintApi(service: Class<T>): T {
            // Same route-then-stored fallback; the final URL is logged under the PrintPresenter
            // tag before the service is created.
            val routerCloudPrintApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.cloudPrintApi ?: ""
            cloudPrintApi = if (routerCloudPrintApi.isEmpty()) {
                cloudPrintApi ?: ""
            } else {
                routerCloudPrintApi
            }
            val url = if (cloudPrintApi!!.endsWith("/")) cloudPrintApi!! else "$cloudPrintApi/"
            LogUtils.i("PrintPresenter", "cloudPrintApi:  $url")
            return create(service, url)
        }

        @JvmStatic
        fun <T> createDomainUrl(service: Class<T>): T {
            // Same route-then-stored fallback, applied to domainUrl.
            val routerDomainUrl = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.domainUrl ?: ""
            domainUrl = if (routerDomainUrl.isEmpty()) {
                domainUrl ?: ""
            } else {
                routerDomainUrl
            }
            val api = if (domainUrl!!.endsWith("/")) domainUrl!! else "$domainUrl/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createHotNewsUrl(service: Class<T>): T {
            // Same route-then-stored fallback, applied to hotNewsApi.
            val routerHotNewsApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.hotNewsApi ?: ""
            hotNewsApi = if (routerHotNewsApi.isEmpty()) {
                hotNewsApi ?: ""
            } else {
                routerHotNewsApi
            }
            val api = if (hotNewsApi!!.endsWith("/")) hotNewsApi!! else "$hotNewsApi/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createDataEsicApi(service: Class<T>): T {
            // Fixed host that already ends in a slash, so no route lookup or stored field is
            // involved.
            return create(service, "https://data-api.example/")
        }

        @JvmStatic
        fun <T> createBossApi(service: Class<T>): T {
            val routeBossServerApi = "https://boss-api.example"
            val api = if (routeBossServerApi.endsWith("/")) routeBossServerApi else "$routeBossServerApi/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createWisdomApi(service: Class<T>): T {
            val routeWisdomServerApi = "https://cloud-api.example"
            val api = if (routeWisdomServerApi.endsWith("/")) routeWisdomServerApi else "$routeWisdomServerApi/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createBaiduAdsApi(service: Class<T>): T {
            // Same route-then-stored fallback, applied to baiduAdsApi.
            val routerBaiduAdsApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.baiduAdsApi ?: ""
            baiduAdsApi = if (routerBaiduAdsApi.isEmpty()) {
                baiduAdsApi ?: ""
            } else {
                routerBaiduAdsApi
            }
            val api = if (baiduAdsApi!!.endsWith("/")) baiduAdsApi!! else "$baiduAdsApi/"
            return create(service, api)
        }

        /**
         * 遥感着陆参数
         */
        @JvmStatic
        fun <T> createRemoteSensingLanding(service: Class<T>): T {
            // Reads remoteControlApi from the route service, with the same stored fallback and
            // slash rule.
            val routerRemoteControlApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.remoteControlApi ?: ""
            remoteControlApi = if (routerRemoteControlApi.isEmpty()) {
                remoteControlApi ?: ""
            } else {
                routerRemoteControlApi
            }
            val api = if (remoteControlApi!!.endsWith("/")) remoteControlApi!! else "$remoteControlApi/"
            return create(service, api)
        }

        @JvmStatic
        fun <T> createSpaceApi(service: Class<T>): T {
            //获取路由动态空间地址
            val routerSpacesServiceAPI = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.spaceServerApi ?: ""
            // An empty route value keeps the previous spacesserverAPI, as in the other route-based
            // methods.
            spacesserverAPI = if (routerSpacesServiceAPI.isEmpty()) {
                spacesserverAPI ?: ""
            } else {
                routerSpacesServiceAPI
            }
            val api = if (spacesserverAPI!!.endsWith("/")) spacesserverAPI!! else "$spacesserverAPI/"
            return create(service, api)
        }
    }
}
