/*
 * Builds HTTP requests through a fluent RequestWrapper, sends them with OkHttp on an IO pool, and
 * merges identical requests so that only one network call runs per key. executeRequest hashes the
 * full URL, headers and body into a key that indexes the shared pendingRequests map. Each entry
 * there is a ConnectRequestWrapper that holds the waiting wrappers, a state and the last result.
 * When the call ends, its callbacks pass the body to every waiter's raw callback, then run the
 * success or failure callbacks, and finally call cancelPendingConnection. Through retryOrFinish,
 * that either keeps the result for a short replay window or drops the entry at once. appContext
 * must be set before the first client is built, because the shared disk cache reads its cache
 * directory.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.interceptor.Level;
import com.lanvalor.xhcommonlib.interceptor.LoggingInterceptor;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.JSONUtil;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.constants.RequestConstant;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class JsonRestRequest {
    /**
     * buildBody and encodeBody compare contentType by reference with ==, so only these constant
     * instances select a body format; an equal MediaType parsed elsewhere matches no branch.
     * JSON_TYPE is the same instance as jsonType and behaves identically.
     */
    public static final MediaType multipartType = MediaType.parse("multipart/form-data; charset=utf-8");
    public static final MediaType formType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType JSON_TYPE = jsonType;
    public static final MediaType pngType = MediaType.parse("image/png");
    private static final String TAG = "NetworkInterceptor";
    /**
     * Base that buildUrl uses when url is not an http or https URL and no host was set.
     */
    private static final String defaultBaseUrl = "https://api.example";
    /**
     * Maps the string form of the request key's hashCode to the shared in-flight or recently
     * finished request. The check-and-insert in executeRequest and the state updates in the batch
     * handlers also synchronize on this map, so each acts as one step.
     */
    private static final Map<String, ConnectRequestWrapper> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Counts, per key, how many failed requests were released at once. retryOrFinish keeps a
     * failure for replay once the count reaches 2, and clears the count only after a success.
     */
    private static final Map<String, Integer> retryCounts = new ConcurrentHashMap<>();
    /**
     * handleResponse logs at most this many characters of a body; the full string is still
     * delivered to callbacks.
     */
    public static final int MAX_PREVIEW_LENGTH = 4096;
    /**
     * Read by sharedCache through getCacheDir and by executeRequest's connectivity check, so it
     * must be assigned before init, buildListenerClient or any request runs.
     */
    public static Context appContext;
    private static OkHttpClient client;
    private static OkHttpClient listenerClient;
    private static EventListener cancelListener;
    private static Cache httpCache;

    /**
     * Creates the 10 * 1024 * 1024 = 10,485,760 byte disk cache once and hands the same instance
     * to both clients. It is synchronized so that concurrent first builds cannot create two caches
     * over the same directory.
     */
    private static synchronized Cache sharedCache() {
        if (httpCache == null) {
            httpCache = new Cache(appContext.getCacheDir(), 10 * 1024 * 1024);
        }
        return httpCache;
    }

    /**
     * 拿到客户端，如果listenerClient为空，才执行一次buildListenerClient，保证不重复创建client
     */
    static void ensureListenerClient() {
        // buildListenerClient returns at once when listenerClient already exists, so only the
        // first call builds anything.
        buildListenerClient();
    }

    /**
     * Works only on the main client built by init; calls made through listenerClient keep running.
     * OkHttp reports a canceled enqueued call to onFailure, which reports -100 to that call's
     * waiters and runs cancelPendingConnection.
     */
    public static void cancelAllCurrentRequest() {
        OkHttpClient client = JsonRestRequest.client;
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
        client.dispatcher().cancelAll();
    }

    /**
     * Cancels main-client calls whose request tag equals the string that was given to
     * RequestWrapper.tag, whether they are still queued or already running.
     */
    public static void cancelRequests(String tag) {
        OkHttpClient client = JsonRestRequest.client;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (Objects.equals(tag, call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (Objects.equals(tag, call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static OkHttpClient getHttpClient() {
        return client;
    }

    /**
     * Builds the main client with a 30 s connect timeout, 60 s read and write timeouts, no overall
     * call timeout, the shared cache, and Proxy.NO_PROXY so system proxy settings are ignored.
     * Interceptors run in the order added: timing first, then logging. A Throwable while
     * configuring is only logged, and the builder is still built with whatever settings were
     * applied before it.
     */
    public static void init() {
        OkHttpClient.Builder builder;
        builder = new OkHttpClient.Builder();
        try {
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);

            builder.cache(sharedCache());
            builder.proxy(Proxy.NO_PROXY);

            builder.addInterceptor(new RequestTimeAnalysisInterceptor());
            builder.addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                .loggable(false) //是否开启日志打印
                .setLevel(Level.BODY) //打印的等级
                .log(4) // 打印类型
                .request("http_logger")
                .response("http_logger")
                .build());

            builder.retryOnConnectionFailure(true);

        } catch (Throwable e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
        client = builder.build();
    }

    /**
     * Builds the second client, used when a wrapper sets setCallTimeout(true). It matches init's
     * settings but adds a 60 s limit on the whole call, after which OkHttp cancels the call, and
     * an event listener that reacts to cancellation. The early return makes this a one-time build.
     */
    private static void buildListenerClient() {
        if (listenerClient != null) {
            return;
        }

        // Kept in a static field so the client's listener below can forward to it. It tells
        // waiters that set callTimeout about the cancel right away, with code -100.
        cancelListener = new EventListener() {
            @Override
            public void canceled(@NonNull Call call) {
                super.canceled(call);
                final Request request = call.request();
                // Must be built exactly as in executeRequest (URL, header string, body key, then
                // hashCode), or the lookup misses the entry for this call.
                String key = request.url().url().toString() + CommonUtils.headersToString(request.headers())
                    + CommonUtils.bodyToKeyString(request);
                int hashCode = key.hashCode();
                String hashKey = String.valueOf(hashCode);
                ConnectRequestWrapper connectRequestWrapper = pendingRequests.get(hashKey);
                if (!(connectRequestWrapper == null || connectRequestWrapper.getWaiters() == null || connectRequestWrapper.getWaiters().size() <= 0)) {
                    // Iterates a copy so that a waiter added concurrently to the synchronized list
                    // does not disturb the loop. Only waiters with callTimeout set are told here,
                    // and handleBatchFailure later skips those same waiters so they are not told
                    // twice.
                    for (RequestWrapper requestWrapper : new ArrayList<>(connectRequestWrapper.waiters)) {
                        if (requestWrapper != null && requestWrapper.failCallback != null && requestWrapper.callTimeout) {
                            JsonRestResponse errorResponse = new JsonRestResponse(-100, "和服务器连接出现了问题");
                            // With failOnMainThread the callback is posted to the UI thread;
                            // otherwise it runs on the thread that reports the cancel.
                            if (requestWrapper.failOnMainThread) {
                                HandlerThreadUtils.runOnUIThread(() -> dispatchResponse(requestWrapper, errorResponse));
                            } else {
                                requestWrapper.failCallback.callback(errorResponse);
                            }
                        }
                    }
                }
            }

            private void dispatchResponse(RequestWrapper wrapper, JsonRestResponse response) {
                wrapper.failCallback.callback(response);
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.callTimeout(60000L, TimeUnit.MILLISECONDS);

            builder.cache(sharedCache());
            builder.proxy(Proxy.NO_PROXY);

            builder.addInterceptor(new RequestTimeAnalysisInterceptor());
            builder.addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                .loggable(false) //是否开启日志打印
                .setLevel(Level.BODY) //打印的等级
                .log(4) // 打印类型
                .request("http_logger")
                .response("http_logger")
                .build());

            // Forwards only cancellation events to cancelListener; other events keep
            // EventListener's empty defaults.
            builder.eventListener(new EventListener() {
                @Override
                public void canceled(@NonNull Call call) {
                    super.canceled(call);
                    if (cancelListener != null) {
                        cancelListener.canceled(call);
                    }
                }
            });
            builder.retryOnConnectionFailure(true);

        } catch (Throwable e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
        listenerClient = builder.build();
    }

    /**
     * Runs from the finally block of both callbacks, so every finished call either schedules or
     * performs its entry's release. A key whose entry was already removed is ignored.
     */
    private static void cancelPendingConnection(String hashKey) {
        if (pendingRequests.containsKey(hashKey)) {
            ConnectRequestWrapper connectRequestWrapper = JsonRestRequest.pendingRequests.get(hashKey);
            if (connectRequestWrapper != null) {
                connectRequestWrapper.retryOrFinish();
            }
        }
    }

    /**
     * Each request starts here; since the RequestWrapper constructor is private, this is how
     * callers obtain one.
     */
    public RequestWrapper build() {
        return new RequestWrapper();
    }

    /**
     * One entry per request key, shared by all wrappers that sent the same request. state is 0
     * while the call is in flight, and new identical requests join waiters. It becomes 1 after
     * success and -1 after failure, and in those states the stored response is replayed to
     * identical requests until release clears it.
     */
    private static class ConnectRequestWrapper {
        int state = 0;
        String hashKey;
        JsonRestResponse response;
        String url;
        long completedAt;

        /**
         * Created lazily as a synchronized list; readers copy it before iterating.
         */
        List<RequestWrapper> waiters;
        /**
         * Guards the clearing of response and waiters against the replay branch in executeRequest,
         * which reads response under the same lock. A null response seen there means the entry was
         * released, and a fresh request is sent.
         */
        Object lock = new Object();

        /**
         * 释放自己
         */
        private void releaseSelf() {
            // Target of the delayed release that retryOrFinish schedules.
            release();
        }

        void addWaiter(RequestWrapper requestWrapper) {
            if (waiters == null) {
                waiters = Collections.synchronizedList(new ArrayList<>());
            }
            waiters.add(requestWrapper);
        }

        JsonRestResponse getResponse() {
            return response;
        }

        List<RequestWrapper> getWaiters() {
            return waiters;
        }

        int getState() {
            return state;
        }

        /**
         * Clears the shared state first, so that a concurrent identical request reading a null
         * response starts a new call, and then unlinks the map entry.
         */
        void release() {
            synchronized (lock) {
                if(waiters!=null)
                 waiters.clear();
                response = null;
            }

            synchronized (pendingRequests) {
                if (pendingRequests.get(hashKey) == this) pendingRequests.remove(hashKey); // not the entry a caller made after the response was cleared
            }

        }

        void setResponse(JsonRestResponse response) {
            this.response = response;
            this.completedAt = System.currentTimeMillis();
        }

        void setHashKey(String hashKey) {
            this.hashKey = hashKey;
        }

        void setState(int state) {
            this.state = state;
        }

        void setUrl(String url) {
            this.url = url;
        }

        /**
         * Decides how long the entry outlives its call. A success (state 1), or a third failure
         * since the last success, keeps the entry for cacheTime before releaseSelf runs. cacheTime
         * is 1000 by default, or the value RequestConstant.cacheDurations gives for the caller's
         * url. A first or second failure releases at once, so the next identical request goes back
         * to the network. Example: with no count, failures raise the count to 1 and then 2, each
         * released at once; the next failure finds 2 and is kept for replay.
         */
        void retryOrFinish() {

            int count = 0;
            if (retryCounts.containsKey(hashKey)) {
                count = retryCounts.get(hashKey);
            }

            if (state == 1 || count >= 2) {
                int cacheTime = 1000;
                if (RequestConstant.cacheDurations.containsKey(url)) {
                    cacheTime = RequestConstant.cacheDurations.get(url);
                }
                // The delay is passed to ThreadPoolUtils; until it ends, identical requests get
                // the stored response without a network call.
                ThreadPoolUtils.executeOnIo(this::releaseSelf, cacheTime);
                if (state == 1) {
                    // Only a success clears the count, so after two failures every later failure
                    // for this key is also kept for the replay window.
                    retryCounts.remove(hashKey);
                }
            } else {
                count++;
                retryCounts.put(hashKey, count);
                // 释放自己，后续请求才可再次请求
                release();
            }
        }
    }

    /**
     * Fluent builder for one request and, once sent, a waiter on a ConnectRequestWrapper. The
     * batch methods run on the wrapper whose call completed, but they read the callbacks and
     * thread flags of every waiter, so each waiter's own settings decide how it is told.
     */
    public static class RequestWrapper {
        private String host;
        private String url;
        private ReqCallback successCallback;
        private ReqCallback failCallback;
        private ReqRawCallback rawCallback;
        private String tag;
        private Map<String, Object> params;
        private boolean successOnMainThread = true;
        private boolean failOnMainThread = true;
        private String logTag = TAG;
        /**
         * Always holds the two platform headers added by the constructor, and nothing removes
         * entries, so hasHeaders is true for every wrapper. These headers are also part of the
         * request key.
         */
        private final Map<String, String> headers = new HashMap<>();
        private MediaType contentType = formType;
        /**
         * Selects listenerClient in executeRequest. It also decides whether the cancel listener or
         * handleBatchFailure reports a cancellation to this wrapper.
         */
        private boolean callTimeout = false;
        /**
         * Set only on the wrapper that actually sends. A wrapper that joined an existing entry
         * keeps null here, and cancel does nothing for it.
         */
        private Call call;

        /**
         * A null app version stays in the map, but buildHeaders leaves it out of the request.
         */
        private RequestWrapper() {
            headers.put("Oc_Platform_Type", "1");
            headers.put("Oc_Platform_AppVersion", NetReqInitHelp.getInstance().getAppVersionName());
        }

        /**
         * Cancels the shared call, so every wrapper waiting on the same key gets the failure, not
         * only this one.
         */
        public void cancel() {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }

        /**
         * The raw body string reaches this callback before success or failure, including for
         * non-2xx responses. Its thread follows successOnMainThread.
         */
        public RequestWrapper complete(ReqRawCallback rawCallback) {
            this.rawCallback = rawCallback;
            return this;
        }

        public RequestWrapper contentType(MediaType contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestWrapper fail(ReqCallback failCallback) {
            this.failCallback = failCallback;
            return this;
        }

        public RequestWrapper failOnMainThread(boolean failOnMainThread) {
            this.failOnMainThread = failOnMainThread;
            return this;
        }

        /**
         * Params go into the query string through encodeBody, whose format follows contentType.
         * With the default form type, {a=1} gives url?a=1; with jsonType the JSON text is
         * appended. With multipartType encodeBody returns an empty string, so the URL ends in "?".
         * Keys are not encoded but values are, and the request is then sent from the IO pool.
         */
        public void get() {
            String url = buildUrl();
            if (hasParams()) {
                url += "?";
                url += encodeBody();
            }

            LogUtils.d(TAG, "get url: " + url);

            Request.Builder builder = new Request.Builder().url(url);
            if (hasHeaders()) {
                builder.headers(buildHeaders());
            }
            if (tag != null)
                builder.tag(tag);
            executeOnIo(builder.build());
        }

        /**
         * A null key or value is ignored. An existing key is overwritten, including the two
         * platform headers.
         */
        public RequestWrapper header(String key, String value) {
            if (null != key && null != value) {
                headers.put(key, value);
            }

            return this;
        }

        public RequestWrapper host(String host) {
            this.host = host;
            return this;
        }

        /**
         * Keeps the caller's map itself, so later changes to it still affect the request until the
         * request is built.
         */
        public RequestWrapper keyValueBody(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public RequestWrapper logTag(String tag) {
            if (TextUtils.isEmpty(tag)) {
                return this;
            }

            logTag = tag;
            return this;
        }

        /**
         * Creates the map on first use; a repeated key overwrites the earlier value.
         */
        public RequestWrapper param(String key, Object value) {
            if (null == params) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * Without params no body is attached and OkHttp's builder stays on GET, so the request
         * goes out as GET to the same URL. With params the body follows contentType through
         * buildBody.
         */
        public void post() {
            String url = buildUrl();

            LogUtils.d(TAG, "post to url: " + url);

            Request.Builder builder = new Request.Builder().url(url);
            if (hasParams()) {
                builder.post(buildBody());
            }

            if (hasHeaders()) {
                builder.headers(buildHeaders());
            }

            if (tag != null) {
                builder.tag(tag);
            }

            executeOnIo(builder.build());
        }

        /**
         * Builds on the fixed pool and then hands off to the IO pool. String values become text
         * parts, and File values become parts typed image/png with a URL-encoded file name; values
         * of other types are skipped. Without params no body is attached and the request goes out
         * as GET.
         */
        public void postAvatar() {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(() -> {
                String url = buildUrl();

                Request.Builder builder = new Request.Builder().url(url);
                if (hasHeaders()) {
                    builder.headers(buildHeaders());
                }
                LogUtils.d(TAG, "post avatar to url: " + url);

                MultipartBody.Builder body = new MultipartBody.Builder();
                if (hasParams()) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry.getValue() instanceof String) {
                            body.addFormDataPart(entry.getKey(), (String) entry.getValue());
                        } else if (entry.getValue() instanceof File) {
                            File file = (File) entry.getValue();
                            String encodeFileName = StringUtils.encodeURLToUTF8(file.getName());
                            body.addFormDataPart(entry.getKey(), encodeFileName,
                                RequestBody.create(pngType, file));
                        }
                    }
                    builder.post(body.build());
                }

                if (tag != null) {
                    builder.tag(tag);
                }

                executeOnIo(builder.build());
            });
        }

        /**
         * true sends through listenerClient, which cancels after 60 s overall and reports the
         * cancel at once to waiters that have this flag.
         */
        public RequestWrapper setCallTimeout(boolean callTimeout) {
            this.callTimeout = callTimeout;
            return this;
        }

        public RequestWrapper success(ReqCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        /**
         * 设置成功回调是否在主线程执行
         * [注 : 默认为回调在主线程]
         *
         * @return 当前Builder
         */
        public RequestWrapper successOnMainThread(boolean successOnMainThread) {
            // Also governs the thread of the raw callback set by complete.
            this.successOnMainThread = successOnMainThread;
            return this;
        }

        /**
         * Becomes the OkHttp request tag that cancelRequests matches.
         */
        public RequestWrapper tag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public String toString() {
            return "RequestWrapper{" +
                "host='" + host + '\'' +
                ", contextUrl='" + url + '\'' +
                ", paramsMap=" + params +
                '}';
        }

        /**
         * A full http or https URL is used as given; anything else is joined to host or the
         * default base by buildUrl. The value is also stored on the entry as the key for
         * RequestConstant.cacheDurations.
         */
        public RequestWrapper url(String url) {
            this.url = url;
            return this;
        }

        //--------------------------- 多部分并带有进度的方法 --------------------------------

        public void withProgressPostFile(String fileType, ProgressRequestBody.ProgressListener listener) {
            // Each File is wrapped in a ProgressRequestBody that reports to the same listener. Its
            // part is always named "file" whatever the map key, with a URL-encoded file name. The
            // MIME type is fileType, else the type guessed from the path, else
            // application/octet-stream.
            ThreadExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
                @Override
                public void run() {
                    String url = buildUrl();
                    Request.Builder builder = new Request.Builder().url(url);

                    if (hasHeaders()) {
                        builder.headers(buildHeaders());
                    }

                    LogUtils.d(TAG, "post file with progress to url: " + url);

                    MultipartBody.Builder body = new MultipartBody.Builder();
                    if (hasParams()) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            if (entry.getValue() instanceof String) {
                                body.addFormDataPart(entry.getKey(), (String) entry.getValue());
                            } else if (entry.getValue() instanceof File) {
                                File file = (File) entry.getValue();
                                String fileMIMType = fileType;
                                if (TextUtils.isEmpty(fileMIMType)) {
                                    fileMIMType = MimeType.getMimeType(file.getAbsolutePath());
                                }
                                if (TextUtils.isEmpty(fileMIMType)) {
                                    fileMIMType = "application/octet-stream";
                                }
                                ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, fileMIMType, listener);
                                body.addPart(
                                    Headers.of("Content-Disposition", String.format("form-data; name=file; filename=%s", StringUtils.encodeURLToUTF8(file.getName()))), progressRequestBody);
                            }
                        }
                        builder.post(body.build());
                    }

                    if (tag != null) {
                        builder.tag(tag);
                    }

                    executeOnIo(builder.build());
                }
            });
        }

        /**
         * Reports progress for the whole multipart body by wrapping it in ProgressFileRequestBody,
         * not file by file. Unlike withProgressPostFile, it applies no application/octet-stream
         * fallback when fileType is empty and no type can be guessed.
         */
        public void withProgressPostFilePro(String fileType, ProgressFileRequestBody.UploadProgressListener listener) {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
                @Override
                public void run() {
                    String url = buildUrl();
                    Request.Builder builder = new Request.Builder().url(url);

                    if (hasHeaders()) {
                        builder.headers(buildHeaders());
                    }

                    LogUtils.d(TAG, "post file with pro url: " + url);

                    MultipartBody.Builder body = new MultipartBody.Builder();
                    if (hasParams()) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            if (entry.getValue() instanceof String) {
                                body.addFormDataPart(entry.getKey(), (String) entry.getValue());
                            } else if (entry.getValue() instanceof File) {
                                File file = (File) entry.getValue();
                                String fileMIMType = fileType;
                                if (TextUtils.isEmpty(fileMIMType)) {
                                    fileMIMType = MimeType.getMimeType(file.getAbsolutePath());
                                }

                                body.addPart(
                                    Headers.of("Content-Disposition", String.format("form-data; name=file; filename=%s", StringUtils.encodeURLToUTF8(file.getName()))),
                                    RequestBody.create(MediaType.parse(fileMIMType), file));
                            }
                        }
                        builder.post(new ProgressFileRequestBody(body.build(), listener));
                    }

                    if (tag != null) {
                        builder.tag(tag);
                    }

                    executeOnIo(builder.build());
                }
            });
        }

        /**
         * Uses the map key as the part name and the plain, unencoded file name, with the same MIME
         * fallback chain as withProgressPostFile. No progress is reported.
         */
        public void postFile(String fileType) {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
                @Override
                public void run() {
                    String url = buildUrl();
                    Request.Builder builder = new Request.Builder().url(url);

                    if (hasHeaders()) {
                        builder.headers(buildHeaders());
                    }

                    LogUtils.d(TAG, "post file url: " + url);

                    MultipartBody.Builder body = new MultipartBody.Builder();
                    if (hasParams()) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            if (entry.getValue() instanceof String) {
                                body.addFormDataPart(entry.getKey(), (String) entry.getValue());
                            } else if (entry.getValue() instanceof File) {
                                File file = (File) entry.getValue();
                                String fileMIMType = fileType;
                                if (TextUtils.isEmpty(fileMIMType)) {
                                    fileMIMType = MimeType.getMimeType(file.getAbsolutePath());
                                }
                                if (TextUtils.isEmpty(fileMIMType)) {
                                    fileMIMType = "application/octet-stream";
                                }
                                body.addFormDataPart(entry.getKey(), file.getName(),
                                    RequestBody.create(MediaType.parse(fileMIMType), file));
                            }
                        }
                        builder.post(body.build());
                    }

                    if (tag != null) {
                        builder.tag(tag);
                    }

                    executeOnIo(builder.build());
                }
            });
        }

        /**
         * Works like withProgressPostFilePro, but the part name is chosen from the file name as
         * CommonWebViewUtil classifies it: photo for image files, video for video files, and file
         * otherwise.
         */
        public void withProgressPostVideoPro(String fileType, ProgressFileRequestBody.UploadProgressListener listener) {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(() -> {
                String url = buildUrl();
                Request.Builder builder = new Request.Builder().url(url);

                if (hasHeaders()) {
                    builder.headers(buildHeaders());
                }

                LogUtils.d(TAG, "post file with pro url: " + url);

                MultipartBody.Builder body = new MultipartBody.Builder();
                if (hasParams()) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry.getValue() instanceof String) {
                            body.addFormDataPart(entry.getKey(), (String) entry.getValue());
                        } else if (entry.getValue() instanceof File) {
                            File file = (File) entry.getValue();
                            String fileMIMType = fileType;
                            if (TextUtils.isEmpty(fileMIMType)) {
                                fileMIMType = MimeType.getMimeType(file.getAbsolutePath());
                            }

                            String encodeFileName = StringUtils.encodeURLToUTF8(file.getName());
                            if (CommonWebViewUtil.isImageFile(file.getName())) {
                                body.addPart(
                                    Headers.of("Content-Disposition", String.format("form-data; name=photo; filename=%s", encodeFileName)),
                                    RequestBody.create(MediaType.parse(fileMIMType), file));
                            } else if (CommonWebViewUtil.isVideoFile(file.getName())) {
                                body.addPart(
                                    Headers.of("Content-Disposition", String.format("form-data; name=video; filename=%s", encodeFileName)),
                                    RequestBody.create(MediaType.parse(fileMIMType), file));
                            } else {
                                body.addPart(
                                    Headers.of("Content-Disposition", String.format("form-data; name=file; filename=%s", encodeFileName)),
                                    RequestBody.create(MediaType.parse(fileMIMType), file));
                            }

                        }
                    }
                    builder.post(new ProgressFileRequestBody(body.build(), listener));
                }

                if (tag != null) {
                    builder.tag(tag);
                }

                executeOnIo(builder.build());
            });

        }

        /**
         * Example: if host ends in /api and url is ../v2/list, the joined path /api/../v2/list
         * normalizes to /v2/list. URI.create throws IllegalArgumentException for characters a URI
         * does not allow, such as an unescaped space.
         */
        private String buildUrl() {
            String realUrl;
            if (URLUtil.isNetworkUrl(url)) {
                realUrl = url;
            } else {
                String baseUrl = defaultBaseUrl;
                if (!TextUtils.isEmpty(host)) {
                    baseUrl = host;
                }
                realUrl = URI.create(baseUrl + '/' + url).normalize().toString();
            }
            return realUrl;
        }

        private boolean hasHeaders() {
            return headers != null && !headers.isEmpty();
        }

        /**
         * The post and upload methods attach a body, and get appends a query, only when this is
         * true.
         */
        private boolean hasParams() {
            return params != null && !params.isEmpty();
        }

        /**
         * Form and JSON bodies carry the encodeBody string. A multipart body adds File values as
         * files typed multipart/form-data and everything else as text, with a null value becoming
         * an empty string. Any other contentType returns null.
         */
        private RequestBody buildBody() {
            RequestBody body = null;
            if (contentType == formType || contentType == jsonType) {
                body = RequestBody.create(contentType, encodeBody());
            } else if (contentType == multipartType) {
                final MultipartBody.Builder builder = new MultipartBody.Builder();
                if (hasParams()) {
                    if (params != null) {
                        for (String key : params.keySet()) {
                            Object value = params.get(key);
                            if (value instanceof File) {
                                File file = (File) value;
                                builder.addFormDataPart(key, file.getName(),
                                    RequestBody.create(multipartType, file));
                            } else {
                                builder.addFormDataPart(key, value == null ? "" : value.toString());
                            }
                        }
                    }
                }
                body = builder.build();
            }
            return body;
        }

        /**
         * Copies the map into OkHttp headers, leaving out entries with a null key or value.
         */
        private Headers buildHeaders() {
            Headers.Builder headerBuilder = new Headers.Builder();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (null != key && null != value) {
                        headerBuilder.add(key, value);
                    }
                }
            }
            return headerBuilder.build();
        }

        /**
         * Form: each entry becomes key=value, with the value URL-encoded and null treated as
         * empty, joined by & in the map's iteration order; {a=1} gives a=1. JSON: null values are
         * dropped and every other value becomes its toString, so {n=1, s=null} becomes {"n":"1"}.
         * Exceptions are logged with the wrapper's toString and rethrown. The form branch
         * dereferences params directly, so callers invoke this only after hasParams.
         */
        private String encodeBody() {
            String realContent = "";
            try {
                if (contentType == formType) {
                    final Set<Map.Entry<String, Object>> entrySet = params.entrySet();
                    for (Iterator<Map.Entry<String, Object>> iterator = entrySet
                        .iterator(); iterator.hasNext(); ) {
                        final Map.Entry<String, Object> entry = iterator.next();
                        realContent += entry.getKey() + "=" + StringUtils
                            .encodeURLToUTF8(entry.getValue() == null ? "" : entry.getValue().toString());
                        if (iterator.hasNext()) {
                            realContent += "&";
                        }
                    }
                } else if (contentType == jsonType) {
                    if (params != null) {
                        HashMap<String, String> map = new HashMap<>();
                        for (String key : params.keySet()) {
                            Object value = params.get(key);
                            if (value != null) {
                                map.put(key, value.toString());
                            }
                        }

                        realContent = JSONUtil.getJSON(map).toString();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, toString(), e);
                throw e;
            }
            return realContent;
        }

        /**
         * Runs on the IO pool. Without a connection it reports -99 to this wrapper alone and
         * creates no entry. Otherwise it builds the key and, under the map lock, does one of three
         * things. It joins an in-flight entry (state 0) and returns without a call, or it replays
         * a stored success or failure (states 1 and -1). If no entry exists, or the stored
         * response was already cleared, it registers a new entry with this wrapper as the first
         * waiter and sends the call.
         */
        private void executeRequest(Request request) {
            if (!NetworkStateUtils.isConnected(appContext)) {
                if (failCallback != null) {
                    JsonRestResponse failResponse = new JsonRestResponse(-99, "网络连接不可用");
                    if (failOnMainThread) {
                        HandlerThreadUtils.runOnUIThread(() -> deliverFailure(failResponse));
                    } else {
                        failCallback.callback(failResponse);
                    }
                }
                return;
            }
            // The key covers the full URL with its query, every header, and the body, so two
            // requests that differ only in one header value get separate entries.
            String requestUrl = request.url().url().toString();
            String key = requestUrl + CommonUtils.headersToString(request.headers()) +
                CommonUtils.bodyToKeyString(request);
            int hashCode = key.hashCode();
            String hashKey = String.valueOf(hashCode);
            // 只打印地址，请求头和请求体可能包含敏感信息
            LogUtils.i(TAG, "request hashKey=" + hashKey + " url=" + requestUrl);

            synchronized (pendingRequests) {
                if (pendingRequests.containsKey(hashKey)) {
                    ConnectRequestWrapper connectRequestWrapper = pendingRequests.get(hashKey);
                    boolean shouldProceedToRequest = false;
                    // Joining needs no call of its own; this wrapper gets the result from the
                    // sender's batch handlers.
                    if (connectRequestWrapper.getState() == 0) {
                        LogUtils.d(TAG, "add connecting queue..." + hashKey);
                        connectRequestWrapper.addWaiter(this);
                    } else if (connectRequestWrapper.getState() == 1) {
                        synchronized (connectRequestWrapper.lock) {
                            JsonRestResponse response = connectRequestWrapper.getResponse();
                            if (response != null) {
                                LogUtils.d(TAG, "callback from successed queue..." + hashKey);
                                deliverRawTo(this, response.getBody());
                                deliverSuccessTo(this, response);
                            } else {
                                shouldProceedToRequest = true;
                            }
                        }
                    } else if (connectRequestWrapper.getState() == -1) {
                        synchronized (connectRequestWrapper.lock) {
                            JsonRestResponse response = connectRequestWrapper.getResponse();
                            if (response != null) {
                                LogUtils.d(TAG, "callback from failed queue..." + hashKey);
                                deliverRawTo(this, response.getBody());
                                deliverFailureTo(this, response);
                            } else {
                                shouldProceedToRequest = true;
                            }
                        }
                    }
                    if (!shouldProceedToRequest) {
                        return;
                    }
                }

                // A new entry may replace one whose response was cleared but which release has not
                // yet removed; release's identity check then leaves this new one in place.
                ConnectRequestWrapper requestWrapper = new ConnectRequestWrapper();
                requestWrapper.setHashKey(hashKey);
                requestWrapper.setUrl(url); // RequestConstant.cacheDurations is keyed by the path a caller gives, not the full URL
                requestWrapper.addWaiter(this);
                pendingRequests.put(hashKey, requestWrapper);
            }

            Call call;
            // listenerClient is built on first need, and the main client is also built here if
            // init was never called.
            if (callTimeout) {
                ensureListenerClient();
                call = listenerClient.newCall(request);
            } else {
                if (client == null) {
                    init();
                }
                call = client.newCall(request);
            }
            this.call = call;
            // The callbacks run on OkHttp's dispatcher threads. onFailure also covers cancellation
            // and the 60 s call timeout on listenerClient. Both paths end in
            // cancelPendingConnection even if reporting throws.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String message = e.getMessage();
                    LogUtils.e(logTag, "request failed. hashKey: " + hashKey + " error:" + message, e);
                    try {
                        failWithCode(hashKey, -100, "和服务器连接出现了问题");
                    } catch (Exception ex) {
                        LogUtils.e(TAG, "failCallbackBatch:" + ex.toString());
                    } finally {
                        cancelPendingConnection(hashKey);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        handleResponse(hashKey, call, response);
                    } catch (Exception ex) {
                        LogUtils.e(TAG, "onResponseBatch:" + ex.toString());
                    } finally {
                        cancelPendingConnection(hashKey);
                    }
                }
            });
        }

        /**
         * Moves request sending off the caller's thread. get and post call it directly, and the
         * upload methods call it after building on the fixed pool.
         */
        private void executeOnIo(Request request) {
            ThreadPoolUtils.executeOnIo(() -> executeRequest(request));
        }

        /**
         * Rejects a missing body, or one whose declared length is at least two thirds of available
         * memory: with 300 MB free, the limit is 200 MB. OkHttp reports an unknown length as -1,
         * so such a body passes. If reading fails, processing continues with an empty string.
         */
        private void handleResponse(String hashKey, Call call, Response response) {
            ResponseBody responseBody = response.body();
            ActivityManager manager = (ActivityManager) Cxt.get().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            if (responseBody == null || responseBody.contentLength() >= memoryInfo.availMem * 2 / 3) {
                response.request();
                String msg = "data to large. hashKey:" + hashKey + " response length:" + (responseBody == null ? 0 : responseBody.contentLength());
                LogUtils.i(logTag,msg);
                CommonUtils.closeSafe(response);
                failWithCode(hashKey, -101, "数据太大，无法解析");
                return;
            }
            String results = "";
            try {
                results = responseBody.string();
            } catch (Throwable t) {
                LogUtils.e(TAG, t);
            }
            String preview = results;
            if (results.length() > MAX_PREVIEW_LENGTH) {
                preview = results.substring(0, MAX_PREVIEW_LENGTH);
            }

            Request originalRequest = response.request();
            LogUtils.i(TAG, "requestUrl: " + originalRequest.url() + "\nresponse hashKey:" + hashKey + " length:" + results.length() + " before64Char:\n" + preview);

            // Raw callbacks get the body before the outcome is known. A 2xx response is then
            // judged by JsonRestResponse.isSuccess, while a non-2xx status or any exception while
            // parsing or delivering becomes -100 for all waiters. The response is closed in every
            // case.
            try {
                deliverRawBatch(hashKey, results);

                if (response.isSuccessful()) {
                    JsonRestResponse jsonRestResponse = new JsonRestResponse(results);
                    if (jsonRestResponse.isSuccess()) {
                        handleSuccessBatch(hashKey, jsonRestResponse);
                    } else {
                        handleBatchFailure(hashKey, jsonRestResponse);
                    }
                } else {
                    LogUtils.e(logTag, "request error. hashKey:" + hashKey + " code:" + response.code());
                    failWithCode(hashKey, -100, "和服务器连接出现了问题");
                }
            } catch (Exception exception) {
                LogUtils.e(logTag, "request error. hashKey:" + hashKey + " exception:" + exception.toString(), exception);
                failWithCode(hashKey, -100, "和服务器连接出现了问题");
            } finally {
                CommonUtils.closeSafe(response);
            }
        }

        /**
         * Wraps a local error code in a response and sends it through the same batch path as
         * server failures.
         */
        private void failWithCode(String hashKey, int code, String message) {
            handleBatchFailure(hashKey, new JsonRestResponse(code, message));
        }

        /**
         * Does nothing when the entry is gone or has no waiters. Otherwise it marks the entry
         * failed and stores the response before any callback, so identical requests in the replay
         * window receive this failure. Code 117 shows the domain-frozen dialog unless this is the
         * login URL, then opens the notice screen for a chat server id taken from params or the
         * user service. When an id is found, it returns without failure callbacks.
         */
        private void handleBatchFailure(String hashKey, JsonRestResponse response) {
            ConnectRequestWrapper wrapper = pendingRequests.get(hashKey);
            if (wrapper == null || wrapper.getWaiters() == null || wrapper.getWaiters().size() <= 0) {
                return;
            }
            List<RequestWrapper> waiters;
            synchronized (pendingRequests) {
                wrapper.setState(-1);
                wrapper.setResponse(response);
                waiters = new ArrayList<>(wrapper.getWaiters());
            }
            //117 企业域名被冻结
            int responseCode = response.code();
            if(responseCode == 117){
                if(!isLoginUrl()) {
                    ((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).showDomainFrozenNoticeDialog();
                }
                if(params != null) {
                    // Looks in this wrapper's own params, which are the sender's, not those of
                    // other waiters.
                    Object chatserver_id_to_obj = params.get("chatserver_id");
                    if (chatserver_id_to_obj == null) {
                        chatserver_id_to_obj = params.get("chatserver_id_to");
                    }

                    if (chatserver_id_to_obj != null) {
                        String server_id = String.valueOf(chatserver_id_to_obj);
                        ARouter.getInstance().build("/noticeboard/NoticeDomainFrozenActivity")
                            .withString("chatServerId", server_id).navigation();
                        return;
                    }
                }

                // Used only when params hold neither id; a non-positive id falls through to the
                // normal failure callbacks.
                long chatServerId = ((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).getChatServerId();
                if (chatServerId > 0) {
                    ARouter.getInstance().build("/noticeboard/NoticeDomainFrozenActivity")
                        .withString("chatServerId", String.valueOf(chatServerId)).navigation();
                    return;
                }

            }else {
                // 117 never reaches here, so this range covers 110–116, 118, 119 and 702. These
                // codes log out, show the message as a toast and return without any failure
                // callback.
                if (responseCode == 702 || (responseCode >= 110 && responseCode <= 119)) {
                    LogUtils.e(TAG, "logout reason: code=" + responseCode + " message=" + response.message());
                    //如果状态码是702或110-119那么退出登录
                    ((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).logout();
                    ToastUtil.getInstance().showToast(response.message());
                    return;
                }
            }

            // Waiters that set setCallTimeout(true) already got -100 from the cancel listener.
            boolean canceledByListener = callTimeout && call != null && call.isCanceled() && responseCode == -100;
            // canceledByListener comes from the sender's flag and call, while each waiter's own
            // callTimeout decides whether that waiter is skipped.
            for (RequestWrapper requestWrapper : waiters) {
                if (!(canceledByListener && requestWrapper.callTimeout)) {
                    deliverFailureTo(requestWrapper, response);
                }
            }
        }

        /**
         * A plain substring check on the built URL, so a match in the query also counts.
         */
        private boolean isLoginUrl() {
            String url = buildUrl();
            if (zenmeto.cn.xiaohui.utils.StringUtils.isBlank(url)) {
                return false;
            }
            boolean isLoginUrl = url.contains("business/user/login2");
            return isLoginUrl;
        }

        /**
         * Marks success and stores the response under the map lock before delivery. A business
         * code of 112 asks the user service to refresh the token, and the success callbacks still
         * run. Returns quietly when the entry or its waiters are gone.
         */
        private void handleSuccessBatch(String hashKey, JsonRestResponse response) {
            ConnectRequestWrapper requestWrapper = pendingRequests.get(hashKey);
            if(requestWrapper == null || requestWrapper.getWaiters() == null || requestWrapper.getWaiters().size() <= 0){
                return;
            }
            List<RequestWrapper> waiters;
            synchronized (pendingRequests) {
                requestWrapper.setState(1);
                requestWrapper.setResponse(response);
                waiters = new ArrayList<>(requestWrapper.getWaiters());
            }
            if (response.code().intValue() == 112) {
                LogUtils.e(TAG, "token going to expired and refresh:" + response.code());
                ((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).refreshToken();
            }
            for (RequestWrapper pendingWrapper : waiters) {
                deliverSuccessTo(pendingWrapper, response);
            }
        }

        /**
         * A null wrapper or callback is skipped. On the main thread the call goes through
         * deliverSuccessTimed.
         */
        private void deliverSuccessTo(RequestWrapper pendingWrapper, JsonRestResponse response) {
            if(pendingWrapper != null && pendingWrapper.successCallback != null){
                if(pendingWrapper.successOnMainThread){
                    HandlerThreadUtils.runOnUIThread(() -> deliverSuccessTimed(pendingWrapper, response));
                }else{
                    pendingWrapper.successCallback.callback(response);
                }
            }
        }

        /**
         * Uses successOnMainThread, not failOnMainThread, even when the result turns out to be a
         * failure.
         */
        private void deliverRawTo(RequestWrapper pendingWrapper, String body) {
            if(pendingWrapper != null && pendingWrapper.rawCallback != null) {
                if (pendingWrapper.successOnMainThread) {
                    HandlerThreadUtils.runOnUIThread(() -> deliverRaw(pendingWrapper, body));
                } else {
                    pendingWrapper.rawCallback.callback(body);
                }
            }
        }

        /**
         * 获取Response并遍历等待的waiters
         */
        private void deliverRawBatch(String hashKey, String body) {
            // Does not change the entry's state, so a request that joins during delivery still
            // counts as in flight and receives the later success or failure. It gets this raw body
            // only if it joined before the copy below.
            ConnectRequestWrapper requestWrapper = pendingRequests.get(hashKey);
            if(requestWrapper == null || requestWrapper.getWaiters() == null || requestWrapper.getWaiters().size() <= 0){
                return;
            }
            for (RequestWrapper pendingWrapper : new ArrayList<>(requestWrapper.getWaiters())) {
                deliverRawTo(pendingWrapper, body);
            }
        }

        /**
         * Same null checks and thread rule as deliverSuccessTo, driven by failOnMainThread
         * instead.
         */
        private void deliverFailureTo(RequestWrapper wrapper, JsonRestResponse response) {
            if(wrapper != null && wrapper.failCallback != null){
                if (wrapper.failOnMainThread) {
                    HandlerThreadUtils.runOnUIThread(() -> deliverFailureStatic(wrapper, response));
                }else{
                    wrapper.failCallback.callback(response);
                }
            }
        }

        /**
         * Used only for the no-connection case, where this wrapper has no entry and no waiters.
         */
        private void deliverFailure(JsonRestResponse response) {
            failCallback.callback(response);
        }

        private static void deliverFailureStatic(RequestWrapper wrapper, JsonRestResponse response) {
            wrapper.failCallback.callback(response);
        }

        /**
         * Logs a warning when a success callback holds the main thread for 50 ms or more, naming
         * the URL and the callback.
         */
        private void deliverSuccessTimed(RequestWrapper wrapper, JsonRestResponse response) {
            long timeLen = System.currentTimeMillis();
            wrapper.successCallback.callback(response);
            timeLen = System.currentTimeMillis() - timeLen;
            if(timeLen >= 50){
                LogUtils.w("ThreadTimeOut", "JsonRestRequest timeLen=" + timeLen + " url=" + wrapper.buildUrl() + " successCb=" + wrapper.successCallback.toString());
            }
        }

        private static void deliverRaw(RequestWrapper wrapper, String body) {
            wrapper.rawCallback.callback(body);
        }
    }
}
