/*
 * Adds reified-type shortcuts on the generator's companion, so Kotlin callers can write
 * create<Api>(url) or createChatServerApi<Api>() without passing a Class. Each function is inline,
 * which lets it turn T into T::class.java at the call site. Each one only forwards to the
 * companion method of the same name, where URL lookup, slash handling and caching happen.
 */
package zenmeto.com.xhbizlib.network

/**
 * Resolves to the member create(Class, String), since a member with matching parameters takes
 * precedence over this extension; the proxy therefore uses forceInit false and isDebug true.
 */
inline fun <reified T> RetrofitServiceGenerator.Companion.create(baseUrl: String): T {
    return RetrofitServiceGenerator.create(T::class.java, baseUrl)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createChatServerApi(): T {
    return RetrofitServiceGenerator.createChatServerApi(T::class.java)
}

/**
 * Only the chat server shortcut exposes isDebug; all the other shortcuts reach creators that pass
 * true.
 */
inline fun <reified T> RetrofitServiceGenerator.Companion.createChatServerApi(isDebug: Boolean): T {
    return RetrofitServiceGenerator.createChatServerApi(T::class.java, isDebug)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createChameleon(): T {
    return RetrofitServiceGenerator.createChameleon(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createOfficeAgentApi(): T {
    return RetrofitServiceGenerator.createOfficeAgentApi(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createCloudPrintApi(): T {
    return RetrofitServiceGenerator.createCloudPrintApi(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createDomainUrl(): T {
    return RetrofitServiceGenerator.createDomainUrl(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createHotNewsUrl(): T {
    return RetrofitServiceGenerator.createHotNewsUrl(T::class.java)
}

/**
 * Forwards to the fixed-host creator, so no route lookup happens.
 */
inline fun <reified T> RetrofitServiceGenerator.Companion.createDataEsicApi(): T {
    return RetrofitServiceGenerator.createDataEsicApi(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createBossApi(): T {
    return RetrofitServiceGenerator.createBossApi(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createWisdomApi(): T {
    return RetrofitServiceGenerator.createWisdomApi(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createBaiduAdsApi(): T {
    return RetrofitServiceGenerator.createBaiduAdsApi(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createRemoteSensingLanding(): T {
    return RetrofitServiceGenerator.createRemoteSensingLanding(T::class.java)
}

inline fun <reified T> RetrofitServiceGenerator.Companion.createSpaceApi(): T {
    return RetrofitServiceGenerator.createSpaceApi(T::class.java)
}
