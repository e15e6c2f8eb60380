/*
 * Sends HTTP requests through OkHttp without blocking and hands each result to an
 * ICallback<String>. Each of the four request methods builds its own client with 10-second
 * connect, write and read timeouts and a direct connection. It then copies the header entries that
 * have a non-empty name, attaches its own kind of payload (query string, URL-encoded form,
 * multipart with a file, or JSON) and enqueues the call. Every outcome passes through WSCallback,
 * which turns OkHttp's failure and response events into onError or onSuccess on a background
 * thread. Logged URLs have their scheme and host removed by stripHost.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.network;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback;

/**
 * @description: 网络请求工具类
 */
public class NetworkManager {
    private static final String TAG = "VideoCall>>NetworkManager";
    private static String stripHost(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            return url;
        }
        int pathStart = url.indexOf("/", 8);
        return pathStart < 0 ? url : url.substring(pathStart);
    }

    /**
     * Sends a GET and returns at once; the result reaches callBack later. A URL that OkHttp cannot
     * parse makes HttpUrl.get throw IllegalArgumentException straight to the caller, and callBack
     * is not called.
     */
    public void get(String url, Map<String, String> header, Map<String, String> parameter,
                    final ICallback<String> callBack) {
        LogUtils.i(TAG, "get url=" + stripHost(url));
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        // A new client is built on every call, so requests made through this class share no
        // connection pool or dispatcher; Proxy.NO_PROXY makes the request connect directly even
        // when the system has a proxy configured.
        OkHttpClient client = httpBuilder
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY )
                .build();
        Headers.Builder builder = new Headers.Builder();
        // Entries whose name is null or empty are dropped, and values are passed through as given;
        // a null or empty map gives a request with no extra headers.
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Headers headers = builder.build();
        // Parameters go into the query string, after any the URL already has; a pair with a null
        // or empty name is skipped.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (parameter != null && parameter.size() > 0) {
            for (Map.Entry<String, String> entry : parameter.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        Request request = new Request.Builder().url(urlBuilder.build()).headers(headers).get().build();
        //注意！这个回调函数在子线程里
        client.newCall(request).enqueue(new WSCallback(callBack));

    }

    /**
     * Posts the parameters as an application/x-www-form-urlencoded body. Unlike get, a pair is
     * kept only when both key and value are non-empty; any other pair is logged as an error and
     * left out, so {"a":"1","b":""} sends only a=1.
     */
    public void postForm(String url, Map<String, String> header, Map<String, String> parameter,
                         final ICallback<String> callBack) {
        LogUtils.i(TAG, "post form to url=" + stripHost(url));
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        OkHttpClient client = httpBuilder
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (parameter != null && parameter.size() > 0) {
            for (Map.Entry entry : parameter.entrySet()) {
                if (!TextUtils.isEmpty((String) entry.getKey()) && !TextUtils.isEmpty((String) entry.getValue())) {
                    formBuilder.add((String) entry.getKey(), (String) entry.getValue());
                } else {
                    LogUtils.e(TAG, "key:" + (String) entry.getKey() + " or value:" + (String) entry.getValue() + " is null");
                }
            }
        }
        FormBody formBody = formBuilder.build();
        Headers.Builder headBuilder = new Headers.Builder();
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        Headers headers = headBuilder.build();
        // The URL goes to Request.Builder as a string here, so an unparseable URL throws
        // IllegalArgumentException to the caller before anything is enqueued.
        Request request = new Request.Builder().url(url).headers(headers).post(formBody).build();
        //注意！这个回调函数在子线程里
        client.newCall(request).enqueue(new WSCallback(callBack));
    }

    /**
     * Posts a multipart/form-data body: each parameter with a non-empty key and value becomes a
     * text part, in map iteration order, followed by the file part; other pairs are logged and
     * skipped as in postForm.
     */
    public void postImageForm(String url, Map<String, String> header, Map<String, String> parameter, File file,
                              final ICallback<String> callBack) {
        LogUtils.i(TAG, "post image to url=" + stripHost(url));
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        OkHttpClient client = httpBuilder
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
        MultipartBody.Builder multipartBuilder2 = new MultipartBody.Builder();
        if (parameter != null && parameter.size() > 0) {
            for (Map.Entry entry : parameter.entrySet()) {
                if (!TextUtils.isEmpty((String) entry.getKey()) && !TextUtils.isEmpty((String) entry.getValue())) {
                    multipartBuilder2.addFormDataPart((String) entry.getKey(), (String) entry.getValue());
                } else {
                    LogUtils.e(TAG, "key:" + (String) entry.getKey() + " or value:" + (String) entry.getValue() + " is null");
                }
            }
        }
        // The part is named "file" and carries the file's own name as its filename; file must not
        // be null, and its content is read from disk when OkHttp writes the body, so the file must
        // still exist when the request goes out.
        multipartBuilder2.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), file));

        MultipartBody multipartBody = multipartBuilder2.build();
        Headers.Builder headBuilder = new Headers.Builder();
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        Headers headers = headBuilder.build();
        Request request = new Request.Builder().url(url).headers(headers).post(multipartBody).build();
        //注意！这个回调函数在子线程里
        client.newCall(request).enqueue(new WSCallback(callBack));

    }

    /**
     * Posts json unchanged with a UTF-8 application/json content type; the string is not checked
     * here. It is the only method that sets retryOnConnectionFailure itself.
     */
    public void postJson(String url, Map<String, String> header, String json,
                         final ICallback<String> callBack) {
        LogUtils.i(TAG, "post json to url=" + stripHost(url));
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        OkHttpClient client = httpBuilder
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY)
                .retryOnConnectionFailure(true)
                .build();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Headers.Builder headBuilder = new Headers.Builder();
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        Headers headers = headBuilder.build();
        Request request = new Request.Builder().url(url).headers(headers).post(requestBody).build();
        //注意！这个回调函数在子线程里
        client.newCall(request).enqueue(new WSCallback(callBack));

    }

    /**
     * Adapts OkHttp's Callback to ICallback. Transport failures and non-2xx responses become
     * onError with code -1; 2xx responses become onSuccess with code 0, an empty message and the
     * body text. With a null callback, results are only logged.
     */
    private static class WSCallback implements Callback {
        private ICallback<String> callback;

        public WSCallback(ICallback<String> callBack) {
            this.callback = callBack;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            //注意！这个回调函数在子线程里
            String retMsg = "onFailure is called! url=" + stripHost(call.request().url().toString()) + " IOException:" + e.toString();
            LogUtils.i(TAG, retMsg);
            if (null != callback) {
                // The message holds the request path and the exception text, for example
                // "onFailure is called! url=/room IOException:java.net.SocketTimeoutException:
                // timeout".
                callback.onError(-1, retMsg);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            //注意！这个回调函数在子线程里
            try {
                // The body is read in full before the status is checked, so the body of an error
                // response also goes into the error message; string() also closes the body.
                String retMsg = response.body().string();
                final String url = stripHost(call.request().url().toString());

                if (response.isSuccessful()) {
                    LogUtils.i(TAG, "url=" + url + " response:" + retMsg);
                    if (null != callback) {
                        callback.onSuccess(0, "", retMsg);
                    }
                } else {
                    // For a 404 on /room, for example, this gives "onResponse is called! code=404
                    // url=/room message=" followed by the server's body text.
                    String reqMsg = "onResponse is called! code=" + response.code() + " url=" + url + " message=" + retMsg;
                    LogUtils.i(TAG, reqMsg);
                    if (null != callback) {
                        callback.onError(-1, reqMsg);
                    }
                }

            } catch (IOException e) {
                // Reading the body failed, so the caller hears an error.
                LogUtils.e(TAG, e.toString());
                if (null != callback) {
                    callback.onError(-1, e.toString());
                }
            } catch (Exception e) {

                // Anything else came from the caller's own callback, which has already run; it is
                // only logged.
                LogUtils.e(TAG, e.toString());
            }
        }
    }


}
