/*
 * Fetches pages of hot news from a Retrofit service and can turn each response into a
 * BaseDataPojo. The overridden methods pass their arguments straight to a proxy from
 * RetrofitServiceGenerator. Each "AndTransformToBaseDataPojo" method calls the matching plain
 * method, then flatMaps every emitted SpecialDataPojoForHotNews through
 * SpecialDataPojoForHotNews.transformToBaseDataPojo. The class keeps no state between calls.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.HotNewsDataSetPojo
import zenmeto.com.xhbizlib.model.SpecialDataPojoForHotNews
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class HotNewsDataSourceImpl : HotNewsDataSource {

    /**
     * Custom getter with no backing field: every read calls createHotNewsUrl again, so each
     * request uses whatever proxy that call returns at that moment.
     */
    private val hotNewsApi: HotNewsDataSource
        get() = RetrofitServiceGenerator.createHotNewsUrl(HotNewsDataSource::class.java)

    /**
     * Wraps the converted value in a one-item Observable so it can be returned from flatMap. The
     * body matches toBaseDataObservable, but only the encrypted-data path uses this one.
     */
    private fun toBaseDataObservableOfEncrypted(it: SpecialDataPojoForHotNews<HotNewsDataSetPojo>) =
            Observable.just(SpecialDataPojoForHotNews.transformToBaseDataPojo(it))

    /**
     * Used by the channel-id path. It emits exactly one BaseDataPojo for each response it
     * receives.
     */
    private fun toBaseDataObservable(it: SpecialDataPojoForHotNews<HotNewsDataSetPojo>) =
            Observable.just(SpecialDataPojoForHotNews.transformToBaseDataPojo(it))

    /**
     * Passes the arguments by name to the proxy, and encryptionKey is sent as the service's key
     * parameter.
     */
    override fun loadHotNewsByChannelId(encryptionKey: String,
                                        userId: String,
                                        channelId: Int,
                                        pageSize: Int,
                                        pageNo: Int,
                                        companyName: String): Observable<SpecialDataPojoForHotNews<HotNewsDataSetPojo>> {
        return hotNewsApi.loadHotNewsByChannelId(
                key = encryptionKey,
                userId = userId,
                channelId = channelId,
                pageSize = pageSize, pageNo = pageNo, companyName = companyName
        )
    }

    /**
     * Runs the same request as loadHotNewsByChannelId and converts each response. An error from
     * the request reaches the subscriber unchanged, because flatMap forwards upstream errors.
     */
    fun loadHotNewsByChannelIdAndTransformToBaseDataPojo(encryptionKey: String,
                                                         userId: String,
                                                         channelId: Int,
                                                         pageSize: Int,
                                                         pageNo: Int,
                                                         companyName: String): Observable<BaseDataPojo<HotNewsDataSetPojo>> {
        return loadHotNewsByChannelId(
                encryptionKey = encryptionKey,
                userId = userId,
                channelId = channelId,
                pageSize = pageSize, pageNo = pageNo, companyName = companyName
        ).flatMap {
            toBaseDataObservable(it)
        }
    }

    /**
     * Sends the already-encrypted payload string as it is, with no local processing.
     */
    override fun loadHotNewsByEncryptedData(data: String): Observable<SpecialDataPojoForHotNews<HotNewsDataSetPojo>> {
        return hotNewsApi.loadHotNewsByEncryptedData(data = data)
    }

    fun loadHotNewsByEncryptedDataAndTransformToBaseDataPojo(data: String): Observable<BaseDataPojo<HotNewsDataSetPojo>> {
        return loadHotNewsByEncryptedData(data = data).flatMap {
            toBaseDataObservableOfEncrypted(it)
        }
    }
}
