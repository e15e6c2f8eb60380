/*
 * Preloads a server-supplied list of pages into one off-screen WebView, one page after another, so
 * that their content lands in its storage and caches. loadPreloadUrls fetches the list for the
 * current user token on an IO thread. Back on the main thread it sorts the entries, appends the
 * token and fills a fresh queue, then loads the first URL. Each onPageFinished polls the next URL
 * until the queue runs dry. The object's init block builds the WebView on first access, and
 * dispose cancels a pending fetch.
 */
package zenmeto.cn.xiaohui.presenter

import android.content.Context
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.api.OthersApiDataSourceImpl
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.FileUtils
import zenmeto.com.xhbizlib.model.PreloadUrlsPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

object WebViewPreloadPresenter {

    private const val TAG = "WebViewPreloadProcessor"

    /**
     * Tracks the subscription of the latest list fetch; it is replaced on every loadPreloadUrls
     * call, so only one fetch is tracked at a time.
     */
    var compositeDisposable: CompositeDisposable? = null

    private val apiDataSource = OthersApiDataSourceImpl()

    private lateinit var webView: WebView

    /**
     * Stays null until a first non-empty list arrives; each later list replaces it, dropping any
     * URLs still waiting from the previous list.
     */
    private var preloadUrlQueue: LinkedBlockingQueue<String>? = null

    init {
        init()
    }

    // 加载队列里的下一个Url
    private fun loadNextUrl() {
        // poll removes the head and yields null when the queue is empty or was never created,
        // which ends the load chain.
        val url = preloadUrlQueue?.poll()
        if (url.isNullOrEmpty()) {
            LogUtils.v(TAG, "peekUrlAndLoad url 为空，不加载")
            return;
        }

        webView.loadUrl(url)
    }

    fun dispose() {
        compositeDisposable?.dispose()
    }

    fun init() {
        // Uses the application context, not the Context given to loadPreloadUrls, so the view does
        // not hold on to an activity.
        webView = WebView(XiaohuiApp.getApp(), null)
        webView.settings.apply {
            setDomStorageEnabled(true)
            // 8 × 1024 × 1024 bytes, an 8 MiB app-cache limit.
            setAppCacheMaxSize(8L * 1024 * 1024)
            setAppCachePath(FileUtils.getWebviewAppCachePath())
            setAllowFileAccess(true)
            setAppCacheEnabled(true)
            setDatabaseEnabled(true)
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.v(TAG, "onPageFinished url: $url")
                // Chains the loads, so URLs are fetched strictly one at a time in queue order.
                loadNextUrl()
            }
        }
    }

    fun loadPreloadUrls(context: Context) {
        // Cancels any earlier fetch first; the new container is created even when the token check
        // below returns early.
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()

        val currentUserToken = UserService.getInstance().currentUserToken;
        if (currentUserToken == null || currentUserToken.isNullOrEmpty()) {
            return;
        }

        // Reads only from the network and writes nothing to cache; failures show no toast and are
        // only logged in onError.
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .load(apiDataSource.loadPreLoadUrls(currentUserToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<PreloadUrlsPojo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        compositeDisposable?.add(d);
                    }

                    override fun onNext(preloadUrlsPojo: PreloadUrlsPojo) {
                        LogUtils.v(TAG, "loadPreloadUrls onNext, preloadUrls: $preloadUrlsPojo")

                        // A null list is treated as empty, so nothing is queued.
                        val lists = preloadUrlsPojo.lists ?: listOf();

                        // Example: entries (priorty 1, url "a") and (priorty 5, url "b") with
                        // token T give ["b?token=T", "a?token=T"]; entries with a null or empty
                        // url are dropped.
                        val preloadUrlStr = lists.sortedByDescending { it.priorty }.filter { ! it.url.isNullOrEmpty() }.map { (it.url ?: "") + "?token=" + currentUserToken };
                        if (preloadUrlStr.isNotEmpty()) {
                            preloadUrlQueue = LinkedBlockingQueue<String>()
                            preloadUrlQueue?.addAll(preloadUrlStr);

                            loadNextUrl()
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        LogUtils.v(TAG, "onError , code: $code , msg: $msg")
                    }
                })
    }

}
