/*
 * Sends asynchronous HTTP requests with OkHttp and reports each outcome through an
 * ICallback<String>. Each public method builds its own client with no proxy and 10-second connect,
 * write and read timeouts. It then copies the headers that have a non-empty name, adds a "key"
 * parameter to the URL query when the URL has none, and enqueues the call. Results arrive on an
 * OkHttp worker thread. A 2xx reply calls onSuccess(0, "", body); a transport error, a non-2xx
 * status or a failed body read calls onError(-1, message). toUrlPath cuts the scheme and host from
 * every URL before it is logged.
 */
package zenmeto.cn.xiaohui.videomeeting.base.manager;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;

import org.json.JSONObject;

/*
 * 该类用来管理网络请求。
 */
public class NetworkManager {
    /**
     * Log tag passed to MeetingLog and LogUtils for every message written by this class.
     */
    private static final String TAG = "xhmeeting";

    private static String appendKeyFromMap(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (params != null && params.containsKey("key")) {
            final Uri uri = Uri.parse(url);
            final Set<String> paramsList = uri.getQueryParameterNames();
            if (paramsList != null && !paramsList.contains("key")) {
                return uri.buildUpon().appendQueryParameter("key", params.get("key")).build().toString();
            }
        }
        return url;
    }

    /**
     * JSON counterpart of appendKeyFromMap, used by postJson. The value is read with optString, so
     * a non-string "key" is added in string form; the number 5 becomes "5".
     */
    private static String appendKeyFromJson(String url, JSONObject params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (params.has("key")) {
            final Uri uri = Uri.parse(url);
            final Set<String> paramsList = uri.getQueryParameterNames();
            if (paramsList != null && !paramsList.contains("key")) {
                return uri.buildUpon().appendQueryParameter("key", params.optString("key")).build().toString();
            }
        }
        return url;
    }

    private static String toUrlPath(String url) {
        if (url.toLowerCase().startsWith("http")) {
            final int nIdx = url.indexOf("/", 8);
            return nIdx >= 0 ? url.substring(nIdx) : url;
        }
        return url;
    }

    /**
     * 发送GET请求
     *
     * @param url      请求url
     * @param headers  http header
     * @param params   http参数
     * @param callback 结果回调。
     */
    public static void get(String url, Map<String, String> headers, Map<String, String> params, final ICallback<String> callback) {
        MeetingLog.i(TAG, "get url=" + toUrlPath(url));
        // A new client is built for every request, so no connection pool or other client state is
        // shared between calls. Proxy.NO_PROXY makes the request go direct even when a system
        // proxy is set.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final OkHttpClient client = builder
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();

        // header
        final Headers.Builder headersBuilder = new Headers.Builder();
        // Entries with a null or empty name are skipped; a null or empty map just gives a request
        // with no extra headers.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headersBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final Headers requestHeaders = headersBuilder.build();

        // For GET, only the "key" entry of params reaches the server, as a query parameter added
        // by appendKeyFromMap; the other entries are not sent.
        final Request request = new Request.Builder()
                .url(appendKeyFromMap(url, params))
                .headers(requestHeaders)
                .get()
                .build();
        final Call call = client.newCall(request);
        // enqueue returns at once; later exactly one of onFailure or onResponse runs on an OkHttp
        // worker thread, not on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as timeouts, DNS errors, refused connections or
                // cancellation are reported with code -1 and a message holding the shortened URL
                // and the exception text.
                final String errMsg = "onFailure is called! url=" + toUrlPath(call.request().url().toString()) + " IOException:" + e.toString();
                MeetingLog.i(TAG, errMsg);
                if (callback != null) {
                    callback.onError(-1, errMsg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every non-2xx status goes to onError with code -1; the HTTP status and the body
                // appear only inside the message text. If reading the body fails, onError is called;
                // if the callback itself throws, the exception is only logged.
                try {
                    // string() reads the whole body into memory and closes it; reading it before
                    // the status check lets the error branch put the server's body text into the
                    // message.
                    String msg = response.body().string();
                    final String url = toUrlPath(call.request().url().toString());
                    if (response.isSuccessful()) {
                        MeetingLog.i(TAG, "url=" + url + " response:" + msg);
                        if (callback != null) {
                            // Success always passes code 0 and an empty message; the raw body
                            // string is the data.
                            callback.onSuccess(0, "", msg);
                        }
                    } else {
                        final String errMsg = "onResponse is called! code=" + response.code() + " url=" + url + " message=" + msg;
                        MeetingLog.i(TAG, errMsg);
                        if (callback != null) {
                            callback.onError(-1, errMsg);
                        }
                    }
                } catch (IOException e) {
                    MeetingLog.e(TAG, e.toString());
                    if (callback != null) {
                        callback.onError(-1, e.toString());
                    }
                } catch (Exception e) {
                    MeetingLog.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * 发送POST请求
     *
     * @param url      请求url
     * @param headers  http header
     * @param params   http参数
     * @param callback 结果回调。
     */
    public static void postForm(String url, Map<String, String> headers, Map<String, String> params, final ICallback<String> callback) {
        MeetingLog.i(TAG, "post form to url=" + toUrlPath(url));
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final OkHttpClient client = builder
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();

        // body
        final FormBody.Builder fb = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries whose key or value is null or empty are left out of the form and logged
                // as errors instead, so empty fields are never sent.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    fb.add(entry.getKey(), entry.getValue());
                } else {
                    LogUtils.e(TAG, "key:" + entry.getKey() + " or value:" + entry.getValue() + " is null");
                }
            }
        }
        final FormBody body = fb.build();

        // header
        final Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headersBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final Headers requestHeaders = headersBuilder.build();

        // A "key" entry is sent twice: once as a form field and once in the URL query, unless the
        // URL already holds a "key".
        final Request request = new Request.Builder()
                .url(appendKeyFromMap(url, params))
                .headers(requestHeaders)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errMsg = "onFailure is called! url=" + toUrlPath(call.request().url().toString()) + " IOException:" + e.toString();
                MeetingLog.i(TAG, errMsg);
                if (callback != null) {
                    callback.onError(-1, errMsg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Status handling is the same as in get: the body is read first, 2xx goes to
                // onSuccess and anything else goes to onError with -1.
                try {
                    String msg = response.body().string();
                    String url = toUrlPath(call.request().url().toString());
                    if (response.isSuccessful()) {
                        MeetingLog.i(TAG, "url=" + url + " response:" + msg);
                        if (callback != null) {
                            callback.onSuccess(0, "", msg);
                        }
                    } else {
                        String errMsg = "onResponse is called! code=" + response.code() + " url=" + url + " message=" + msg;
                        MeetingLog.i(TAG, errMsg);
                        if (callback != null) {
                            callback.onError(-1, errMsg);
                        }
                    }
                } catch (IOException e) {
                    MeetingLog.e(TAG, e.toString());
                    if (callback != null) {
                        callback.onError(-1, e.toString());
                    }
                } catch (Exception e) {
                    MeetingLog.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * 发送图片类型的POST请求
     *
     * @param url      请求url
     * @param headers  http header
     * @param params   http参数
     * @param file     图片文件
     * @param callback 结果回调。
     */
    public static void postImageForm(String url, Map<String, String> headers, Map<String, String> params, File file, final ICallback<String> callback) {
        MeetingLog.i(TAG, "post image to url=" + toUrlPath(url));
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final OkHttpClient client = builder
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();

        // body
        final MultipartBody.Builder fb = new MultipartBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Text fields follow the same skip-and-log rule as postForm and are placed before
                // the file part in the multipart body.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    fb.addFormDataPart(entry.getKey(), entry.getValue());
                } else {
                    LogUtils.e(TAG, "key:" + entry.getKey() + " or value:" + entry.getValue() + " is null");
                }
            }
        }
        // The file becomes the part named "file", with the file's own name as filename. Its bytes
        // are read from disk only when the body is written, so the file must still exist when the
        // enqueued call runs. file must be non-null, since getName is called on it.
        fb.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), file));
        final MultipartBody body = fb.build();

        // header
        final Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headersBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final Headers requestHeaders = headersBuilder.build();

        final Request request = new Request.Builder()
                .url(appendKeyFromMap(url, params))
                .headers(requestHeaders)
                .post(body)
                .build();
        // The Call is enqueued directly without a local variable; the outcome handling below is
        // the same as in get.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errMsg = "onFailure is called! url=" + toUrlPath(call.request().url().toString()) + " IOException:" + e.toString();
                MeetingLog.i(TAG, errMsg);
                if (callback != null) {
                    callback.onError(-1, errMsg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String msg = response.body().string();
                    final String url = toUrlPath(call.request().url().toString());
                    if (response.isSuccessful()) {
                        MeetingLog.i(TAG, "url=" + url + " response:" + msg);
                        if (callback != null) {
                            callback.onSuccess(0, "", msg);
                        }
                    } else {
                        final String errMsg = "onResponse is called! code=" + response.code() + " url=" + url + " message=" + msg;
                        MeetingLog.i(TAG, errMsg);
                        if (callback != null) {
                            callback.onError(-1, errMsg);
                        }
                    }
                } catch (IOException e) {
                    MeetingLog.e(TAG, e.toString());
                    if (callback != null) {
                        callback.onError(-1, e.toString());
                    }
                } catch (Exception e) {
                    MeetingLog.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * 发送json类型的POST请求
     *
     * @param url      请求url
     * @param headers  http header
     * @param params   http参数
     * @param callback 结果回调。
     */
    public static void postJson(String url, Map<String, String> headers, JSONObject params, final ICallback<String> callback) {
        MeetingLog.i(TAG, "post json to url=" + toUrlPath(url));
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same settings as the other methods plus retryOnConnectionFailure(true), which lets
        // OkHttp retry some connectivity failures before onFailure is reported.
        final OkHttpClient client = builder
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true).build();


        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The whole JSONObject, including any "key", becomes the body. params must be non-null,
        // because both toString here and appendKeyFromJson are called on it.
        final RequestBody body = RequestBody.create(JSON, params.toString());

        // header
        final Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headersBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final Headers requestHeaders = headersBuilder.build();
        final Request request = new Request.Builder()
                .url(appendKeyFromJson(url, params))
                .headers(requestHeaders)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        // Outcomes go through the named WSCallback class instead of an anonymous one; its handling
        // matches the other methods.
        call.enqueue(new WSCallback(callback));
    }

    /**
     * Callback used by postJson that holds the caller's ICallback and maps OkHttp outcomes onto
     * it; a null ICallback makes every outcome only logged.
     */
    private static class WSCallback implements Callback {
        private ICallback<String> callback;

        public WSCallback(ICallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            String errMsg = "onFailure is called! url=" + toUrlPath(call.request().url().toString()) + " IOException:" + e.toString();
            MeetingLog.i(TAG, errMsg);
            if (callback != null) {
                callback.onError(-1, errMsg);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                String msg = response.body().string();
                String url = toUrlPath(call.request().url().toString());
                if (response.isSuccessful()) {
                    MeetingLog.i(TAG, "url=" + url + " response:" + msg);
                    if (callback != null) {
                        callback.onSuccess(0, "", msg);
                    }
                } else {
                    // Code -1 is used for both transport and HTTP errors, so a caller can tell
                    // them apart only by the message prefix: "onFailure is called!" versus
                    // "onResponse is called! code=...".
                    final String errMsg = "onResponse is called! code=" + response.code() + " url=" + url + " message=" + msg;
                    MeetingLog.i(TAG, errMsg);
                    if (callback != null) {
                        callback.onError(-1, errMsg);
                    }
                }
            } catch (IOException e) {
                MeetingLog.e(TAG, e.toString());
                if (callback != null) {
                    callback.onError(-1, e.toString());
                }
            } catch (Exception e) {
                MeetingLog.e(TAG, e.toString());
            }
        }
    }
}
