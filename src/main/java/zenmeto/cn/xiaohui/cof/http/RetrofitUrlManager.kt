/*
 * Maps domain keys to UrlCreator objects that compute a base URL on each lookup, for use by
 * BaseUrlInterceptor. initDefaultSetting must run before requests are made; until then the map is
 * empty and getDomainInfo returns an empty string for every key.
 */
package zenmeto.cn.xiaohui.cof.http

import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp

class RetrofitUrlManager {

    interface UrlCreator {
        fun createUrl(): String
    }

    class ChatServerUrlCreator : UrlCreator {

        override fun createUrl(): String {
            // Read on every call, so switching the current chat server affects the next request
            // without registering the key again.
            val currentChatServerApi =
                NetReqInitHelp.getInstance().chatServerApi.currentChatServerApi
            return currentChatServerApi
        }
    }

    companion object {

        private val hostMapper = HashMap<String, UrlCreator>()
        const val DOMAIN_NAME = "Domain-Name"
        private const val CHAT_SERVER = "CHAT_SERVER"
        /**
         * Expands to "Domain-Name:CHAT_SERVER", a header line whose value is the key that
         * initDefaultSetting registers.
         */
        const val CHAT_SERVER_DOMAIN = "${DOMAIN_NAME}:$CHAT_SERVER"

        /**
         * 设置 域名和服务器地址的映射关系
         */
        @JvmStatic
        private fun putDomain(domain: String, url: UrlCreator) {
            hostMapper[domain] = url
        }

        /**
         * 根据传入的 domain, 获取对应的 baseUrl
         */
        @JvmStatic
        fun getDomainInfo(domainInfo: String): String {
            val urlCreator = hostMapper[domainInfo]
            return urlCreator?.createUrl() ?: ""
        }

        @JvmStatic
        fun initDefaultSetting() {
            putDomain(CHAT_SERVER, ChatServerUrlCreator())
        }
    }


}
