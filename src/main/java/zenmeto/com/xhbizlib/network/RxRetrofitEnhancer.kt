/*
 * Wraps a Retrofit Observable with optional disk caching, configurable success codes and an error
 * toast, all set up once through Builder. Each load method sends the network stream through one
 * RxNetworkTransformer step and then through cacheTransformer, which toasts errors and stores each
 * result under cacheKey. readOption then picks network only, cache only, or cache followed by
 * network via concat. Builder setters only change Builder fields; build copies them into a new
 * enhancer, so later setter calls do not affect an enhancer already built.
 */
package zenmeto.com.xhbizlib.network

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil
import com.lanvalor.xhcommonlib.utils.disklrucache.DiskCacheProcessor

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo

/**
 * <p>针对Retrofit接口调用及结果进行加工封装</p>
 * <ul>
 *  <li>可弹出错误消息</li>
 *  <li>可配置成功定义码</li>
 *  <li>可缓存结果</li>
 *  <li>可使用缓存结果</li>
 * </ul>
 **/
class RxRetrofitEnhancer(builder: Builder) {

    /**读取方式*/
    sealed class ReadOption(type: Int) {
        /**仅从网络请求读取*/
        object OnlyReadNetwork: ReadOption(0)
        /**仅从缓存读取*/
        object OnlyReadCache: ReadOption(1)
        /**先从缓存读取，再从网络读取*/
        object ReadCacheThenNetwork: ReadOption(2)
    }

    /**缓存结果选项*/
    sealed class WriteCacheOption(type: Int) {
        /**不写入*/
        object NotWriteCache: WriteCacheOption(0)
        /**写入*/
        object WriteCache: WriteCacheOption(1)
    }

    private var context: Context
    private var readOption: ReadOption = ReadOption.OnlyReadNetwork
    private var writeCacheOption: WriteCacheOption = WriteCacheOption.NotWriteCache
    private var errorToastShown: Boolean = true
    /**
     * One key serves both cache reads and cache writes; writes are skipped while it is blank.
     */
    private var cacheKey: String = ""
    /**
     * Empty unless defineSuccessfulCode was called; only loadDataWithDefinedSuccessfulCode reads
     * it.
     */
    private var successCodes: IntArray = intArrayOf()

    /**错误消息主线程呈现Handler*/
    private val handlerLazy: Lazy<Handler> = lazy {
        // Created on the first toast, so an enhancer that never shows an error builds no Handler;
        // posting to the main looper lets an error arriving on any thread show its toast.
        Handler(Looper.getMainLooper())
    }

    /**
     * Copies the Builder's current values; the enhancer keeps no reference to the Builder.
     */
    init {
        this.readOption = builder.readOption
        this.writeCacheOption = builder.writeCacheOption
        this.errorToastShown = builder.isErrorToastShown
        this.cacheKey = builder.cacheKey
        this.context = builder.context
        this.successCodes = builder.successCodes
    }

    /**加载缓存数据*/
    private fun <M> readFromCache(): Observable<M>{
        // The disk lookup runs only on subscription, on the subscribing thread. A hit emits one
        // item and then completes; a miss completes with nothing, so a following concat moves
        // straight on to the network.
        return Observable.create<M> {
            try {
                val cached: M? = DiskCacheProcessor.getInstance(context).get<M>(cacheKey)

                if(cached != null){
                    LogUtils.v(TAG, "cacheKey: $cacheKey 不为空")
                    it.onNext(cached)
                    it.onComplete()
                }else{
                    LogUtils.v(TAG, "cacheKey: $cacheKey 为空")
                    it.onComplete()
                }
            } catch (e: Exception) {
                // Any read failure becomes an empty completion, not an error, so a failing cache
                // never ends the chain or shows a toast.
                it.onComplete()
            }
        }
    }

    /**错误消息转换器*/
    private fun <T> cacheTransformer(): ObservableTransformer<T, T> {
        // doOnError only observes: after the toast is posted, the error still reaches the
        // subscriber unchanged.
        return ObservableTransformer {
            it.doOnError {
                // 错误信息弹出
                val e: Throwable = it
                if(e is RxThrowable){
                    val code: Int = e.errorCode
                }
                // RxThrowable supplies its errorDescription, other throwables their
                // localizedMessage; a null from either becomes blank, and a blank message
                // suppresses the toast.
                val msg = if(e is RxThrowable) e.errorDescription ?: "" else e.localizedMessage ?: ""

                if(msg.isNotBlank() && errorToastShown){
                    handlerLazy.value.post {
                        ToastUtils.showShort(msg)
                    }
                }
            }.map {
                // 对结果进行缓存
                if(cacheKey.isNotBlank() && writeCacheOption == WriteCacheOption.WriteCache){
                    // The write goes to a fixed thread pool and is not awaited, so the item passes
                    // downstream before it is stored.
                    ThreadExecutorUtil.getInstance()
                        .fixedPool
                        .execute {
                            LogUtils.i(TAG, "缓存网络数据： key=$cacheKey，data=$it")
                            DiskCacheProcessor.getInstance(context).put(cacheKey, it)
                        }
                }

                return@map it
            }
        }
    }

    /**加载网络数据，统一合并对象*/
    fun <M: BasePojo> load(fromNetwork: Observable<M>): Observable<M> {
        // Built on every call, but the lookup only runs if subscribed, so OnlyReadNetwork never
        // touches the disk.
        val fromCache: Observable<M> = readFromCache()

        val processedNetwork = fromNetwork
            .compose(RxNetworkTransformer.process())
            .compose(cacheTransformer())

        // OnlyReadCache never subscribes to the network Observable, so no request is sent.
        // ReadCacheThenNetwork emits the cached item, if any, and then the network result, so a
        // subscriber can get onNext twice.
        return when(readOption){
            ReadOption.OnlyReadNetwork -> processedNetwork
            ReadOption.OnlyReadCache -> fromCache
            ReadOption.ReadCacheThenNetwork -> Observable.concat(fromCache, processedNetwork)
        }
    }

    /**加载网络数据，统一合并类型，仅对BaseDataPojo合并[BaseDataPojo.data]*/
    fun <M> loadData(fromNetwork: Observable<BaseDataPojo<M>>): Observable<M> {
        // Caching happens after processData, so the cache holds the unwrapped value of type M
        // rather than the BaseDataPojo, matching what readFromCache returns.
        val fromCache: Observable<M> = readFromCache()

        val processedNetwork = fromNetwork
            .compose(RxNetworkTransformer.processData())
            .compose(cacheTransformer())

        return when(readOption){
            ReadOption.OnlyReadNetwork -> processedNetwork
            ReadOption.OnlyReadCache -> fromCache
            ReadOption.ReadCacheThenNetwork -> Observable.concat(fromCache, processedNetwork)
        }
    }
    /**加载网络数据，统一合并类型，仅对BaseDataPojo合并[BaseDataPojo.data]*/
    fun <M> loadDataWithDefinedSuccessfulCode(fromNetwork: Observable<out BaseDataPojo<M>>): Observable<M> {
        // Uses the codes given to defineSuccessfulCode; if none were set, an empty array is
        // passed.
        val fromCache: Observable<M> = readFromCache()

        val processedNetwork = fromNetwork
            .compose(RxNetworkTransformer.processDataWithDefinedSuccessfulCode(successCodes))
            .compose(cacheTransformer())

        return when(readOption){
            ReadOption.OnlyReadNetwork -> processedNetwork
            ReadOption.OnlyReadCache -> fromCache
            ReadOption.ReadCacheThenNetwork -> Observable.concat(fromCache, processedNetwork)
        }
    }

    /**
     * 加载遥感网络数据，统一合并类型，仅对BaseDataPojo合并[BaseDataPojo.data]
     * @deprecated 临时写的方法，可改为loadDataWithDefinedSuccessfulCode，更有扩展性
     */
    @Deprecated("临时写的方法，可改为loadDataWithDefinedSuccessfulCode，更有扩展性")
    fun <M> loadRemoteSensingData(fromNetwork: Observable<BaseDataPojo<M>>): Observable<M> {
        val fromCache: Observable<M> = readFromCache()

        val processedNetwork = fromNetwork
            .compose(RxNetworkTransformer.processRemoteSensingData())
            .compose(cacheTransformer())

        return when(readOption){
            ReadOption.OnlyReadNetwork -> processedNetwork
            ReadOption.OnlyReadCache -> fromCache
            ReadOption.ReadCacheThenNetwork -> Observable.concat(fromCache, processedNetwork)
        }
    }

    /**加载网络数据*/
    fun <M: BasePojo> loadWithExtra(fromNetwork: Observable<M>): Observable<M> {
        val fromCache: Observable<M> = readFromCache()

        val processedNetwork = fromNetwork
            .compose(RxNetworkTransformer.processWithExtra())
            .compose(cacheTransformer())

        return when(readOption){
            ReadOption.OnlyReadNetwork -> processedNetwork
            ReadOption.OnlyReadCache -> fromCache
            ReadOption.ReadCacheThenNetwork -> Observable.concat(fromCache, processedNetwork)
        }
    }

    /**
     * Open so that it can be subclassed; every setter returns this for chaining.
     */
    open class Builder(
        internal var context: Context,
        internal var readOption: ReadOption = ReadOption.OnlyReadNetwork,
        internal var writeCacheOption: WriteCacheOption = WriteCacheOption.NotWriteCache,
        internal var isErrorToastShown: Boolean = true,
        internal var cacheKey: String = "",
        internal var successCodes: IntArray = intArrayOf()){

        companion object {
            @JvmStatic
            fun newBuilder(context: Context): Builder{
                return Builder(context)
            }
        }

        /**仅从网络请求读取*/
        fun onlyReadNetwork(): Builder {
            this.readOption = ReadOption.OnlyReadNetwork
            return this
        }

        /**仅从缓存读取*/
        fun onlyReadCache(cacheKey: String): Builder {
            // onlyReadCache, readCacheThenNetwork and writeCache all overwrite the same cacheKey,
            // so whichever is called last sets the key for both reading and writing.
            this.readOption = ReadOption.OnlyReadCache
            this.cacheKey = cacheKey
            return this
        }

        /**先从缓存读取，再从网络读取*/
        fun readCacheThenNetwork(cacheKey: String): Builder  {
            this.readOption = ReadOption.ReadCacheThenNetwork
            this.cacheKey = cacheKey
            return this
        }

        /**写入缓存*/
        fun writeCache(cacheKey: String): Builder {
            this.writeCacheOption = WriteCacheOption.WriteCache
            this.cacheKey = cacheKey
            return this
        }

        /**不写缓存*/
        fun dontWriteCache(): Builder {
            // Also blanks the shared key, so calling this after onlyReadCache or
            // readCacheThenNetwork leaves reads with a blank key; the call order matters.
            this.writeCacheOption = WriteCacheOption.NotWriteCache
            this.cacheKey = ""
            return this
        }

        fun errorToastShown(shown: Boolean): Builder {
            this.isErrorToastShown = shown
            return this
        }

        fun defineSuccessfulCode(vararg codes: Int): Builder {
            // Replaces any earlier codes rather than adding to them; calling it with no arguments
            // sets an empty array.
            successCodes = codes
            return this
        }

        fun build(): RxRetrofitEnhancer{
            return RxRetrofitEnhancer(this)
        }
    }

    companion object {
        const val TAG: String = "RxRetrofitEnhancer"
    }
}
