/*
 * Downloads a URL's response body into a newly named file under the app's external files directory
 * and reports the result through callbacks. A caller gets a RequestWrapper from build(), sets it
 * up through the chained setters, then calls download() or download2(). Either call builds an
 * OkHttp request on a pool thread and enqueues it on the shared static client. The OkHttp callback
 * writes the body with read(), and handleDownloadResponse turns the outcome into a FileResponse
 * for the success or fail callback, posted to the main thread unless that is switched off. A
 * static map keyed by URL lets requests for the same URL share one call and its file.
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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

/**
 * 文件下载管理
 *
 */
public class FileRequestOpen {

    /**
     * Holds one download's settings and callbacks, plus its outcome (file and response), which
     * later wrappers for the same URL read through requestCache.
     */
    public static class RequestWrapper {
        private String host;
        /**
         * Either a full URL beginning with "http" (which includes "https") or a path that is
         * joined to host, or DEFAULT_HOST, with a slash.
         */
        private String contextUrl;
        /**
         * Starts with the two platform headers set in the constructor; header() adds to them or
         * overwrites them by key.
         */
        private Map<String, String> headers;
        /**
         * Created on the first param() call. Only String values are sent, as multipart form
         * fields, and a non-empty map turns the request into a POST.
         */
        private Map<String, Object> paramsMap;

        /**
         * When a callback is null its outcome is only logged.
         */
        private FileReqCallback successCallback;
        private FileReqCallback failCallback;

        /**
         * When true the callback is posted to the main looper. When false it runs on the OkHttp
         * callback thread, and a success callback that takes longer than 1500 ms is logged as an
         * error.
         */
        private boolean successMainThread = true;
        private boolean failMainThread = true;
        /**
         * Set in onResponse after read() returns, so that other wrappers for the same URL can
         * reuse the file.
         */
        private File file;
        private Response response;
        /**
         * True only while read() is copying the body into the file.
         */
        private boolean reading = false;

        /**
         * Used only for IMAGE folder names: when false, non-gif suffixes are dropped and no ".png"
         * is added.
         */
        private boolean extensionFlag = true;
        /**
         * A null value means XiaohuiFolder.TMP.
         */
        private XiaohuiFolder folder;
        /**
         * Kept so that a later wrapper for the same URL can check whether this call has already
         * been executed.
         */
        private Call call;

        /**
         * Private, so instances come only from build(). The app version header is read from
         * NetReqInitHelp at construction time.
         */
        private RequestWrapper() {
            headers = new HashMap<>();
            headers.put("Oc_Platform_Type", "1");
            headers.put("Oc_Platform_AppVersion", NetReqInitHelp.getInstance().appVersionName);
        }

        /**
         * Expects failCallback to be non-null; every caller checks this before posting.
         */
        private void notifyFail(FileResponse fileResponse) {
            failCallback.callback(fileResponse);
        }

        private void failWithCode(int i) {
            failCallback.callback(new FileResponse(i, "和服务器连接出现了问题"));

        }

        private void failWithServerError() {
            failCallback.callback(new FileResponse(-101, "和服务器连接出现了问题"));
        }

        /**
         * The name is dirName + "_" + current millis + "_" + a random number from 0 to 9999 +
         * suffix, and no check is made for an existing file. The suffix is everything from the
         * last dot in the whole URL string, so ".../pic.JPG" gives ".JPG".
         */
        private File createDownloadFile(String url) {
            XiaohuiFolder targetFolder = folder;
            if (targetFolder == null) {
                targetFolder = XiaohuiFolder.TMP;
            }
            String dirName = targetFolder.getName();
            // Needs the static context to be set; a missing directory is created, and the mkdirs
            // result is only logged.
            File tmpDir = context.getExternalFilesDir(dirName);
            if (!tmpDir.exists() || !tmpDir.isDirectory()) {
                boolean ret = tmpDir.mkdirs();
                LogUtils.v(TAG, "make dir: " + ret);
            }

            String suffix = "";
            String lowerCase = url.toLowerCase();
            // The index is found on the lowercased copy but the substring is taken from the
            // original URL, which has the same length, so the suffix keeps its case.
            int indexOfSuffix = lowerCase.lastIndexOf(".");
            if (indexOfSuffix >= 0) {
                suffix = url.substring(indexOfSuffix);
                // IMAGE folder only: any case of ".gif" becomes ".gif", and other suffixes are
                // removed when extensionFlag is false.
                if (folder == XiaohuiFolder.IMAGE) {
                    if (".gif".equalsIgnoreCase(suffix)) {
                        suffix = ".gif";
                    } else if (!extensionFlag) {
                        suffix = "";
                    }
                }
            } else {
                // An image URL with no dot gets ".png" unless extensionFlag is false.
                if (folder == XiaohuiFolder.IMAGE) {
                    if (extensionFlag) {
                        suffix = ".png";
                    }
                }
            }

            String fileName = dirName + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000) + suffix;
            return new File(tmpDir, fileName);
        }

        /**
         * Success requires a 2xx status plus a non-null file that exists. Otherwise the status is
         * mapped to a fail code. The finally block closes the response on every path, including
         * when a callback throws.
         */
        private void handleDownloadResponse(Response response, File downloadFile, String url) {
            try {
                if (response.isSuccessful() && null != downloadFile && downloadFile.exists()) {
                    LogUtils.v(TAG, "File download and write to file success:" + downloadFile.getAbsolutePath());
                    //返回下载成功
                    FileResponse fileResponse = new FileResponse(response, downloadFile);
                    // Code 0 means the body was present. Code -1 (no body) goes to the fail
                    // callback with that same FileResponse.
                    if (fileResponse.code() == 0) {
                        if (null != successCallback) {
                            if (successMainThread) {
                                runOnMainThread(() -> notifySuccess(fileResponse));
                            } else {
                                long start = System.currentTimeMillis();

                                successCallback.callback(fileResponse);

                                long finalStart = System.currentTimeMillis() - start;
                                if (finalStart > 1500) {
                                    Request req = response.request();
                                    LogUtils.e(TAG, "request:" + req.url() + " param:" + paramsMap + " " + finalStart + "ms callback last too long on network thread, and you should optimise it");
                                }
                            }
                        }
                    } else {
                        LogUtils.e(TAG, "request error occurs when connect to [" + response.request().url() + "] code is " + response.code());
                        if (null != failCallback) {
                            if (failMainThread) {
                                runOnMainThread(() -> notifyFail(fileResponse));
                            } else {
                                failCallback.callback(fileResponse);
                            }
                        }
                    }
                } else {
                    // This branch also covers a 2xx reply whose body could not be written, because
                    // read() then returns null; for example, 200 with a write error becomes -101.
                    LogUtils.v(TAG, "fail to download...error occurs when connect to [" + response.request().url() + "] code is " + response.code());
                    if (null != failCallback) {
                        int code = response.code();
                        final int failCode;
                        // Only 401 to 499 become 404: 403 gives 404, while 400 and 500 both give
                        // -101.
                        if (code > 400 && code < 500) {
                            failCode = 404;
                        } else {
                            failCode = -101;
                        }
                        if (failMainThread) {
                            runOnMainThread(() -> failWithCode(failCode));
                        } else {
                            failCallback.callback(new FileResponse(failCode, "和服务器连接出现了问题"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "request error occurs when connect to [" + response.request().url() + "]\n" + e.getMessage());
                if (null != failCallback) {
                    if (failMainThread) {
                        runOnMainThread(() -> failWithServerError());
                    } else {
                        failCallback.callback(new FileResponse(-101, "和服务器连接出现了问题"));
                    }
                }
            } finally {
                response.close();
                LogUtils.v(TAG, "Download file is already complete--release");
            }
        }

        /**
         * A new main-looper Handler is made on each call; the command runs later, after the
         * calling method has returned.
         */
        private void runOnMainThread(Runnable command) {
            Handler handlerThree = new Handler(Looper.getMainLooper());
            handlerThree.post(command);
        }

        /**
         * When offline, -99 is always posted to the main thread whatever failMainThread says, and
         * no cache entry is made. A null static context counts as offline.
         */
        private void enqueueRequest(Request request) {
            if (!NetworkStateUtils.isConnected(context)) {
                if (null != failCallback) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyNetworkUnavailable());
                }
                return;
            }
            // The full URL string, including the query, is the cache key, so the same path with
            // different queries is downloaded separately.
            final String url = request.url().toString();
            RequestWrapper existReqWrapper = requestCache.putIfAbsent(url, this);
            // Only one call per full URL string; putIfAbsent takes a free slot in one step. If a
            // wrapper for this URL already ran and its file exists, that result is handed to this
            // wrapper's callbacks. While its call still runs, this wrapper returns and none of its
            // callbacks fire. One whose call ended with no file left is replaced by this one.
            if (existReqWrapper != null && (reading || (null != existReqWrapper.call && existReqWrapper.call.isExecuted()))
                    && (null == existReqWrapper.response || (null != existReqWrapper.file && existReqWrapper.file.exists()))) {
                if (null != existReqWrapper.response && existReqWrapper.response.isSuccessful() && null != existReqWrapper.file && existReqWrapper.file.exists()) {
                    handleDownloadResponse(existReqWrapper.response, existReqWrapper.file, url);
                } else {
                    LogUtils.v(TAG, "pre [" + url + "]+ call is still running...");
                }
                return;
            }
            // The wrapper is registered before enqueueing so that same-URL requests find it. The
            // entry is removed only on failure or a non-2xx reply. After a success it stays, and
            // later requests for the URL reuse its file while that file exists.
            requestCache.put(url, this);
            LogUtils.v(TAG, "requesting url:" + request);
            // The call is stored before enqueueing so that same-URL wrappers can see isExecuted()
            // while it runs.
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Request request = call.request();
                    e.printStackTrace();
                    LogUtils.e(TAG, "request: " + (null != request ? request.url() : "") + " param:" + paramsMap + " error:" + e.getMessage());
                    if (null != failCallback) {
                        FileResponse response = new FileResponse(-100, "和服务器连接出现了问题");
                        if (failMainThread) {
                            runOnMainThread(() -> deliverSuccess(response));
                        } else {
                            failCallback.callback(response);
                        }
                    }
                    requestCache.remove(url);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtils.v(TAG, "FileRequest response:" + response);
                    // A non-2xx reply never reaches handleDownloadResponse; it is mapped to a fail
                    // code here, the cache entry is freed and the response is closed.
                    if (!response.isSuccessful()) {
                        if (null != failCallback) {
                            int code = response.code();
                            final int failCode;
                            if (code > 400 && code < 500) {
                                failCode = 404;
                            } else {
                                failCode = -101;
                            }
                            if (failMainThread) {
                                runOnMainThread(() -> deliverFailCode(failCode));
                            } else {
                                failCallback.callback(new FileResponse(failCode, "和服务器连接出现了问题"));
                            }
                        }
                        reading = false;
                        requestCache.remove(url);
                        response.close();
                        return;
                    }

                    // Blocks this OkHttp thread until the whole body is on disk; returns null if
                    // there is no body or the write fails.
                    File downloadFile = read(response);

                    // Both are stored before the callbacks are handled, so a same-URL request that
                    // arrives now can reuse them.
                    file = downloadFile;
                    RequestWrapper.this.response = response;

                    LogUtils.v(TAG, "File is return but may be still reading:" + reading);
                    handleDownloadResponse(response, downloadFile, url);
                }

                private void deliverFailCode(int i) {
                    failCallback.callback(new FileResponse(i, "和服务器连接出现了问题"));
                }

                private void deliverSuccess(FileResponse response) {
                    failCallback.callback(response);
                }
            });
        }

        private String resolveUrl() {
            final String tmp;
            if (null != this.contextUrl && this.contextUrl.startsWith("http")) {
                tmp = URI.create(this.contextUrl).normalize().toString();
            } else {
                tmp = URI.create((TextUtils.isEmpty(host) ? DEFAULT_HOST : host) + "/" + this.contextUrl).normalize().toString();
            }
            return tmp;
        }

        /**
         * Differs from resolveUrl only for full URLs, which are parsed with java.net.URL without
         * normalizing; it returns null when the URL is malformed.
         */
        private String resolveUrlChecked() {
            final String tmp;
            if (null != this.contextUrl && this.contextUrl.startsWith("http")) {
                try {
                    URL url = new URL(this.contextUrl);
                    tmp = url.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                tmp = URI.create((TextUtils.isEmpty(host) ? DEFAULT_HOST : host) + "/" + this.contextUrl).normalize().toString();
            }
            return tmp;
        }

        private boolean hasHeaders() {
            return null != this.headers && !this.headers.isEmpty();
        }

        private boolean hasParams() {
            return null != paramsMap && !paramsMap.isEmpty();
        }

        private void notifyNetworkUnavailable() {
            FileResponse response = new FileResponse(-99, "网络连接不可用");
            failCallback.callback(response);
        }

        /**
         * Runs on a pool thread: it resolves the URL, replaces the builder's headers with the
         * wrapper's map, adds a multipart POST body when there are params, and enqueues the
         * request.
         */
        private void runRequest() {
            String tmp = resolveUrl();

            Request.Builder builder = new Request.Builder().url(tmp);

            if (hasHeaders()) {
                builder.headers(Headers.of(headers));
            }

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            if (hasParams()) {
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        multipartBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                    }
                }
                RequestBody body = multipartBuilder.build();
                builder.post(body);
            }
            final Request request = builder.build();

            enqueueRequest(request);
        }

        /**
         * Same steps as runRequest, but the URL comes from resolveUrlChecked.
         */
        private void runRequestChecked() {
            String tmp = resolveUrlChecked();

            Request.Builder builder = new Request.Builder().url(tmp);

            if (hasHeaders()) {
                builder.headers(Headers.of(headers));
            }

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            if (hasParams()) {
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        multipartBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                    }
                }
                RequestBody body = multipartBuilder.build();
                builder.post(body);
            }
            final Request request = builder.build();

            enqueueRequest(request);
        }

        private void notifySuccess(FileResponse response) {
            successCallback.callback(response);

        }

        /**
         * Returns at once; all work, including the connectivity check, happens on
         * ThreadExecutorUtil's fixed pool.
         */
        public void download() {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(() -> runRequest());
        }

        /**
         * URL校验
         */
        public void download2() {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(() -> runRequestChecked());
        }

        public RequestWrapper extension(boolean extensionFlag) {
            this.extensionFlag = extensionFlag;
            return this;
        }

        public RequestWrapper fail(FileReqCallback fail) {
            this.failCallback = fail;
            return this;
        }

        public RequestWrapper failOnMainThread(boolean mainThreadFlag) {
            failMainThread = mainThreadFlag;
            return this;
        }

        /**
         * Overwrites any earlier value for the same key, including the two preset platform
         * headers.
         */
        public RequestWrapper header(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public RequestWrapper param(String key, Object param) {
            if (paramsMap == null) {
                paramsMap = new HashMap<>();
            }
            paramsMap.put(key, param);
            return this;
        }

        /**
         * 读取响应数据到本地并返回存储文件
         */
        @Nullable
        public File read(Response response) {
            File downloadFile = createDownloadFile(response.request().url().toString());
            LogUtils.v(TAG, "DownloadFileName:" + downloadFile.getAbsolutePath());
            ResponseBody body = response.body();
            if (body != null) {
                LogUtils.v(TAG, "getResponse Body--Length:" + response.body().contentLength() + "\nBodyInfo:" + response.body());
                BufferedSource source = body.source();
                if (source != null) {
                    BufferedSink sink = null;
                    try {
                        sink = Okio.buffer(Okio.sink(downloadFile));
                        LogUtils.v(TAG, "Okio start write:" + sink);
                        reading = true;
                        long len = sink.writeAll(source);
                        LogUtils.v(TAG, "Okio Buffer in:" + len);
                        return downloadFile;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "Okio write to local file error:" + e.getMessage());
                    } finally {
                        LogUtils.v(TAG, "Okio write to local file finish:" + downloadFile.getAbsolutePath());
                        reading = false;
                        CommonUtils.closeSafe(sink);
                        CommonUtils.closeSafe(source);
                    }
                }
            }
            // Reached only when the body or source is missing or the write failed; the partial
            // file is deleted and the delete result is logged.
            if (downloadFile.exists()) {
                LogUtils.v(TAG, "try to delete file " + downloadFile.delete());
            }
            return null;
        }


        public RequestWrapper success(FileReqCallback success) {
            this.successCallback = success;
            return this;
        }

        public RequestWrapper successOnMainThread(boolean mainThreadFlag) {
            successMainThread = mainThreadFlag;
            return this;
        }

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

        public RequestWrapper url(String url) {
            this.contextUrl = url;
            return this;
        }

        /**
         * Package-private; an empty or null host falls back to DEFAULT_HOST when the URL is
         * resolved.
         */
        RequestWrapper setHost(String host) {
            this.host = host;
            return this;
        }

    }

    private static final String DEFAULT_HOST = "https://files.example";
    /**
     * Shared by all wrappers and keyed by the full request URL, including the query. Pool threads
     * and OkHttp callback threads use it at the same time.
     */
    private static Map<String, RequestWrapper> requestCache = new ConcurrentHashMap<>();

    /**
     * Must be set before downloading: it is used for the connectivity check and to find the
     * external files directory.
     */
    public static Context context;

    private static String TAG = "FileRequest";

    /**
     * One client shared by every wrapper, with 20-second connect, read and write timeouts and no
     * proxy.
     */
    private static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.proxy(Proxy.NO_PROXY);
        } catch (Throwable e) {
            LogUtils.e(TAG, String.valueOf(e.getMessage()));
        }

        client = builder.build();
    }

    /**
     * Package-private, so build() is reached only through an instance created inside this package.
     */
    FileRequestOpen() {
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Each call gives a new wrapper with only the default headers set.
     */
    public RequestWrapper build() {
        return new RequestWrapper();
    }

}
