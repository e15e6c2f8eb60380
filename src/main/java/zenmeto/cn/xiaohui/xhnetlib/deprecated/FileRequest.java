/*
 * Downloads a file over HTTP into the app's external files directory and reports the outcome
 * through callbacks. A caller gets a RequestWrapper from build(), sets URL, headers, params,
 * target folder and callbacks in a chain, then calls download() or download2(); either one builds
 * the request on a shared pool thread and passes it to execute(). execute() checks connectivity,
 * can merge duplicate requests through the static requestCache, and enqueues the call on the
 * shared OkHttpClient. onResponse streams the body to a new file with read(), and
 * handleDownloadedFile() turns the result into a success or failure callback, posted to the main
 * thread unless the caller turns that off. appContext must be set before any download runs.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class FileRequest {

    private static String TAG = "FileRequest";
    /**
     * Keyed by the full request URL, query string included; used only when filterSameRequest is
     * on. Pool threads and OkHttp callback threads use it at the same time.
     */
    private static Map<String, RequestWrapper> requestCache = new ConcurrentHashMap<>();
    /**
     * Shared by every wrapper and built once in the static block below.
     */
    private static final OkHttpClient client;

    FileRequest() {

    }

    /**
     * Base used when no host is set; it is joined to contextUrl with a "/".
     */
    private static final String BASE_URL = "https://files.example";

    /**
     * Read directly by createDownloadFile for the target directory and passed to the connectivity
     * check, so it must be assigned before download() or download2().
     */
    public static Context appContext;

    static {
        // Connect, read and write each time out after 20 seconds, and NO_PROXY makes the client
        // ignore system proxy settings.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.proxy(Proxy.NO_PROXY);

        } catch (Throwable e) {
            LogUtils.e(TAG, e.getMessage() + "");
        }
        // Built outside the try, so a client exists even if a setting above threw; it then carries
        // only the settings applied before the throw.
        client = builder.build();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Each call returns a fresh wrapper, which holds all per-request state.
     */
    public RequestWrapper build() {
        return new RequestWrapper();
    }

    public static class RequestWrapper {
        private String host;
        private String contextUrl;
        private Map<String, Object> paramsMap;
        private XiaohuiFolder folder;

        private Map<String, String> headers = new HashMap<>();

        /**
         * Either callback may be null; each delivery path checks before posting. callSuccess and
         * callFail read the field when the posted runnable runs, so a callback swapped in by a
         * merged request in the meantime is the one invoked.
         */
        private FileReqCallback successCallback;
        private FileReqCallback failCallback;
        private boolean successOnMainThread = true;
        private boolean failOnMainThread = true;
        private boolean useExtension = true;
        /**
         * call, response and downloadedFile are set during the download and read by other wrappers
         * through requestCache to decide whether to merge.
         */
        private Call call;
        private Response response;
        private File downloadedFile;
        private boolean filterSameRequest = false;
        /**
         * True only while read() is writing the body to disk.
         */
        private boolean reading = false;

        private void callSuccess(FileResponse fileResponse) {
            successCallback.callback(fileResponse);
        }

        private void callFail(FileResponse fileResponse) {
            failCallback.callback(fileResponse);
        }

        /**
         * Used for mapped HTTP failures; the code is 404 or -101, with the shared
         * connection-problem message.
         */
        private void callFailWithCode(int code) {
            failCallback.callback(new FileResponse(code, "和服务器连接出现了问题"));
        }

        /**
         * -101 marks an unexpected failure, such as an exception while handling a response.
         */
        private void callFailUnknown() {
            failCallback.callback(new FileResponse(-101, "和服务器连接出现了问题"));
        }

        private RequestWrapper() {
            // Nothing removes entries from headers, so with these two keys hasHeaders() is always
            // true.
            headers.put("Oc_Platform_Type", "1");
            headers.put("Oc_Platform_AppVersion", NetReqInitHelp.getInstance().appVersionName);
        }

        /**
         * Creates the target directory when needed and returns a new, not yet created, file path
         * in it; the suffix is taken from the last dot of the full request URL.
         */
        private File createDownloadFile(String fileName) {
            XiaohuiFolder tmp = folder == null ? XiaohuiFolder.TMP : folder;
            String fileDir = tmp.getName();

            File fileDirectory = appContext.getExternalFilesDir(fileDir);

            if (!fileDirectory.exists() || !fileDirectory.isDirectory()) {
                boolean mkdirs = fileDirectory.mkdirs();
                LogUtils.v(FileRequest.getTag(), String.format("make dir: %s", mkdirs));
            }

            // Suffix rules. In the IMAGE folder, ".jpg" is kept only when useExtension is on, and
            // any ".GIF" becomes ".gif". A URL with no dot gets ".png" when useExtension is on.
            // Other folders keep the URL's suffix as is.
            String suffix = "";
            int dotIndex = fileName.toLowerCase().lastIndexOf(".");
            if (dotIndex >= 0) {
                suffix = fileName.substring(dotIndex);
                if (folder == XiaohuiFolder.IMAGE && !".gif".equalsIgnoreCase(suffix)) {
                    suffix = useExtension ? suffix : "";
                } else if (folder == XiaohuiFolder.IMAGE) {
                    // gif images always keep a lower-case extension
                    suffix = ".gif";
                }
            } else if (folder == XiaohuiFolder.IMAGE && useExtension) {
                suffix = ".png";
            }
            // Name is folder name, millis and a random 0 to 9999 joined by "_", plus the suffix;
            // the random part makes it unlikely that two downloads in the same millisecond share a
            // path.
            return new File(fileDirectory, fileDir + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000) + suffix);
        }

        /**
         * Turns a finished response and its written file into one callback. A successful response
         * with an existing file goes to success when FileResponse reports code 0, and otherwise to
         * failure with that FileResponse. A failed response or a missing file goes to failure with
         * a mapped code.
         */
        private void handleDownloadedFile(Response response, File downloadFile, String url) {
            try {
                if (response.isSuccessful() && downloadFile != null && downloadFile.exists()) {
                    LogUtils.v(FileRequest.getTag(), "File download and write to file success:" + downloadFile.getAbsolutePath());

                    FileResponse fileResponse = new FileResponse(response, downloadFile);
                    if (fileResponse.code() == 0) {
                        if (successCallback != null) {

                            if (successOnMainThread) {
                                runOnMainThread(() -> callSuccess(fileResponse));
                            } else {
                                // Inline callbacks run on the OkHttp thread, so a callback taking
                                // over 1500 ms is logged as an error.
                                long start = System.currentTimeMillis();
                                successCallback.callback(fileResponse);
                                long end = System.currentTimeMillis();
                                long last = end - start;
                                if (last > 1500) {
                                    Request request = response.request();
                                    LogUtils.e(FileRequest.getTag(), "request:" + request.url() + " param:" + paramsMap + " " + last + "ms callback last too long on network thread, and you should optimise it");
                                }
                            }
                        }
                    } else {
                        LogUtils.e(FileRequest.getTag(), "request error occurs when connect to [" + response.request().url() + "] code is " + response.code());
                        if (failCallback != null) {
                            if (failOnMainThread) {
                                runOnMainThread(() -> callFail(fileResponse));
                            } else {
                                failCallback.callback(fileResponse);
                            }
                        }
                    }
                } else {//读取文件异常
                    LogUtils.v(FileRequest.getTag(), "fail to download...error occurs when connect to [" + response.request().url() + "] code is " + response.code());
                    if (failCallback != null) {
                        // Only 401 to 499 map to 404; for example 403 gives 404, while 400, 500
                        // and a 200 whose file failed to write all give -101.
                        int code = response.code();
                        int errorCode;
                        if (code > 400 && code < 500) {
                            errorCode = 404;
                        } else {
                            errorCode = -101;
                        }
                        if (failOnMainThread) {
                            runOnMainThread(() -> callFailWithCode(errorCode));
                        } else {
                            failCallback.callback(new FileResponse(errorCode, "和服务器连接出现了问题"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(FileRequest.getTag(), "request error occurs when connect to [" + response.request().url() + "]\n" + e.getMessage());
                if (failCallback != null) {
                    if (failOnMainThread) {
                        runOnMainThread(this::callFailUnknown);
                    } else {
                        failCallback.callback(new FileResponse(-101, "和服务器连接出现了问题"));
                    }
                }
            } finally {
                // The response is closed on every path, including after an exception.
                response.close();
                LogUtils.v(FileRequest.getTag(), "Download file is already complete--release");
            }
        }

        /**
         * Posts to the main looper through a new Handler each time; the runnable runs later, never
         * inline.
         */
        private void runOnMainThread(Runnable runnable) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }

        private void execute(Request request) {

            // Checked before any cache or call work, so an offline request leaves requestCache
            // untouched.
            boolean connected = NetworkStateUtils.isConnected(appContext);

            if (!connected) {
                if (failCallback != null) {
                    // -99 with the network-unavailable message; it is always posted to the main
                    // thread, whatever failOnMainThread says.
                    new Handler(Looper.getMainLooper()).post(() -> callNetworkUnavailable());
                }
                return;
            }

            String url = request.url().toString();

            if (filterSameRequest) {
                RequestWrapper requestWrapper = requestCache.putIfAbsent(url, this);
                // A wrapper takes the cache slot when no entry exists for this URL (putIfAbsent
                // takes a free slot in one step), when this wrapper is not reading and the stored
                // wrapper has no executed call, or when the stored call ended with no file left;
                // otherwise this request is folded into the stored one and no new call is made.
                if (requestWrapper == null || (!reading && (requestWrapper.call == null || !requestWrapper.call.isExecuted()))
                        || (requestWrapper.response != null && (requestWrapper.downloadedFile == null || !requestWrapper.downloadedFile.exists()))) {
                    requestCache.put(url, this);
                } else {//有相同的连接被执行 取消这次访问
                    // The earlier wrapper's callbacks are replaced, not chained, so only the
                    // latest requester hears when the running call ends.
                    if (successCallback != null) {
                        requestWrapper.successCallback = successCallback;
                    }

                    if (failCallback != null) {
                        requestWrapper.failCallback = failCallback;
                    }
                    // After a successful download the cache entry stays. A later request for the
                    // same URL lands here while the file exists and is answered from the stored
                    // response and file, with no network call, using this wrapper's callbacks and
                    // thread flags.
                    if (requestWrapper.response != null && requestWrapper.response.isSuccessful() && requestWrapper.downloadedFile != null && requestWrapper.downloadedFile.exists()) {
                        handleDownloadedFile(requestWrapper.response, requestWrapper.downloadedFile, url);

                    } else {
                        LogUtils.v(FileRequest.getTag(), "pre [" + url + "]+ call is still running...");
                    }
                    return;
                }
            }

            LogUtils.v(FileRequest.getTag(), "requesting url:" + request);

            // call is assigned before enqueue, so a wrapper arriving next sees isExecuted() as
            // true and merges instead of starting a second call.
            call = client.newCall(request);
            call.enqueue(new Callback() {
                private void deliverResponse(FileResponse fileResponse) {
                    failCallback.callback(fileResponse);
                }

                private void deliverFailureCode(int failureCodeNumber) {
                    failCallback.callback(new FileResponse(failureCodeNumber, "和服务器连接出现了问题"));
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Request request = call.request();

                    e.printStackTrace();

                    LogUtils.e(FileRequest.getTag(), "request: " + (request != null ? request.url() : "") + " param:" + paramsMap + " error:" + e.getMessage());

                    if (failCallback != null) {
                        // -100 marks an IOException from OkHttp, such as a timeout or a refused
                        // connection.
                        FileResponse failResponse = new FileResponse(-100, "和服务器连接出现了问题");
                        if (failOnMainThread) {
                            runOnMainThread(() -> deliverResponse(failResponse));
                        } else {
                            failCallback.callback(failResponse);
                        }
                    }

                    // A failed call frees the slot so the next request for this URL starts a fresh
                    // call.
                    if (filterSameRequest) {
                        requestCache.remove(url);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtils.v(FileRequest.getTag(), "FileRequest response:" + response);

                    if (!response.isSuccessful()) {
                        if (failCallback != null) {
                            int code = response.code();
                            int errorCode;
                            // Same mapping as handleDownloadedFile: 401 to 499 give 404, and every
                            // other unsuccessful code gives -101.
                            if (code > 400 && code < 500) {
                                errorCode = 404;
                            } else {
                                errorCode = -101;
                            }
                            if (failOnMainThread) {
                                runOnMainThread(() -> deliverFailureCode(errorCode));
                            } else {
                                failCallback.callback(new FileResponse(errorCode, "和服务器连接出现了问题"));
                            }
                        }

                        reading = false;
                        // Only failures release the cache slot; after a success the entry stays,
                        // which is what lets a later request for the same URL reuse the stored
                        // file while it exists.
                        if (filterSameRequest) {
                            requestCache.remove(url);
                        }

                        response.close();
                        return;
                    }
                    // read() returns null when nothing usable was written; handleDownloadedFile
                    // then reports a -101 failure.
                    File downloadFile = read(response);
                    // Both are stored before the callbacks run, so a later request for this URL
                    // can reuse the file or, if it is gone, start a new download.
                    downloadedFile = downloadFile;
                    RequestWrapper.this.response = response;
                    LogUtils.v(FileRequest.getTag(), "File is return but may be still reading:" + reading);
                    handleDownloadedFile(response, downloadFile, url);
                }
            });
        }

        private String resolveUri() {
            String result;

            if (contextUrl != null && contextUrl.startsWith("http")) {
                result = URI.create(contextUrl).normalize().toString();
            } else {
                result = URI.create((TextUtils.isEmpty(host) ? BASE_URL : host) + "/" + contextUrl).normalize().toString();
            }

            return result;
        }

        /**
         * Differs from resolveUri only for absolute values: they pass through URL without
         * normalization, and a malformed one yields null.
         */
        private String resolveUrl() {
            String resultStr;
            if (contextUrl != null && contextUrl.startsWith("http")) {
                try {
                    resultStr = new URL(contextUrl).toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    resultStr = null;
                }
            } else {
                resultStr = URI.create((TextUtils.isEmpty(host) ? BASE_URL : host) + "/" + contextUrl).normalize().toString();
            }
            return resultStr;
        }

        private boolean hasHeaders() {
            return this.headers != null && !this.headers.isEmpty();
        }

        private boolean hasParams() {
            return this.paramsMap != null && !this.paramsMap.isEmpty();
        }

        private void callNetworkUnavailable() {
            FileResponse fileResponse = new FileResponse(-99, "网络连接不可用");
            failCallback.callback(fileResponse);
        }

        /**
         * Sends a GET unless params exist. With params it sends a multipart POST with the String
         * values only; other value types are left out with no error.
         */
        private void requestWithUri() {
            String url = resolveUri();
            Request.Builder builder = new Request.Builder().url(url);

            boolean hasHeaders = hasHeaders();
            if (hasHeaders) {
                Headers headers = Headers.of(this.headers);
                builder.headers(headers);
            }
            // Built even when unused; only with params does it become the POST body.
            MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

            boolean hasParams = hasParams();
            if (hasParams) {
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        multiBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                    }
                }
                builder.post(multiBuilder.build());
            }

            Request request = builder.build();

            execute(request);
        }

        /**
         * Same request building as requestWithUri, with the URL taken from resolveUrl.
         */
        private void requestWithUrl() {
            String url = resolveUrl();
            Request.Builder builder = new Request.Builder().url(url);

            boolean hasHeaders = hasHeaders();
            if (hasHeaders) {
                Headers headers = Headers.of(this.headers);
                builder.headers(headers);
            }
            MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

            boolean hasParams = hasParams();
            if (hasParams) {
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        multiBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                    }
                }
                builder.post(multiBuilder.build());
            }

            Request request = builder.build();

            execute(request);
        }

        /**
         * Runs URL resolution, the connectivity check and enqueueing on the shared fixed pool, off
         * the caller's thread.
         */
        public void download() {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(this::requestWithUri);
        }

        public void download2() {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(this::requestWithUrl);
        }

        public RequestWrapper extension(boolean useExtension) {
            this.useExtension = useExtension;
            return this;
        }

        public RequestWrapper fail(FileReqCallback failCallback) {
            this.failCallback = failCallback;
            return this;
        }

        public RequestWrapper failOnMainThread(boolean failOnMainThread) {
            this.failOnMainThread = failOnMainThread;
            return this;
        }

        public RequestWrapper filterSameRequest(boolean filterSameRequest) {
            this.filterSameRequest = filterSameRequest;
            return this;
        }

        public RequestWrapper header(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        /**
         * Any object is accepted here, but only String values reach the request body.
         */
        public RequestWrapper param(String key, Object value) {
            if (paramsMap == null) {
                paramsMap = new HashMap<>();
            }
            paramsMap.put(key, value);
            return this;
        }

        /**
         * Streams the body into a new file named from the request URL and returns it; on a missing
         * body or a write error it deletes any partial file and returns null.
         */
        @Nullable
        public File read(Response response) {
            File downloadFileName = createDownloadFile(response.request().url().toString());
            LogUtils.v(FileRequest.getTag(), "DownloadFileName:" + downloadFileName.getAbsolutePath());
            ResponseBody bodyDetail = response.body();
            if (bodyDetail != null) {
                LogUtils.v(FileRequest.getTag(), "getResponse Body--Length:" + response.body().contentLength() + "\nBodyInfo:" + response.body());
                BufferedSource source = bodyDetail.source();
                if (source != null) {
                    BufferedSink sink = null;
                    try {//Okio
                        //请求连接返回的文件写文件
                        sink = Okio.buffer(Okio.sink(downloadFileName));
                        LogUtils.v(FileRequest.getTag(), "Okio start write:" + sink);
                        // Set just before the blocking writeAll and cleared in finally, so it is
                        // true only while bytes are being copied.
                        reading = true;
                        long len = sink.writeAll(source);
                        LogUtils.v(FileRequest.getTag(), "Okio Buffer in:" + len);
                        // The finally block still runs before this return, closing sink and source
                        // once the whole body is written.
                        return downloadFileName;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(FileRequest.getTag(), "Okio write to local file error:" + e.getMessage());
                    } finally {
                        LogUtils.v(FileRequest.getTag(), "Okio write to local file finish:" + downloadFileName.getAbsolutePath());
                        reading = false;
                        CommonUtils.closeSafe(sink);
                        CommonUtils.closeSafe(source);
                    }
                }
            }
            // nothing usable was written, drop the partial file
            if (downloadFileName.exists()) {
                boolean delete = downloadFileName.delete();
                LogUtils.v(FileRequest.getTag(), "try to delete file " + delete);
            }
            return null;
        }

        public RequestWrapper success(FileReqCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public RequestWrapper successOnMainThread(boolean successOnMainThread) {
            this.successOnMainThread = successOnMainThread;
            return this;
        }

        /**
         * With no folder set, files go to XiaohuiFolder.TMP, and the IMAGE suffix rules in
         * createDownloadFile do not apply.
         */
        public RequestWrapper to(XiaohuiFolder folder) {
            this.folder = folder;
            return this;
        }

        @Override
        public String toString() {
            return "RequestWrapper{" +
                    "host='" + host + '\'' +
                    ", contextUrl='" + contextUrl + '\'' +
                    ", paramsMap=" + paramsMap +
                    '}';
        }

        /**
         * Either an absolute URL starting with "http" or a path resolved against host or BASE_URL.
         */
        public RequestWrapper url(String contextUrl) {
            this.contextUrl = contextUrl;
            return this;
        }

        /**
         * A null or empty host falls back to BASE_URL when the URL is resolved.
         */
        RequestWrapper setHost(String host) {
            this.host = host;
            return this;
        }
    }

}
