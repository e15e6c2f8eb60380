/*
 * OkHttp interceptor that adds the Builder's extra headers and query parameters to each request
 * and logs a hash-keyed description of it. For text responses it reads the body, formats it with
 * Printer.formatBody and logs it. Reading consumes the body, so the response is rebuilt with the
 * formatted text, and code above this interceptor receives that text rather than the raw body. The
 * same hashKey appears on request and response log lines, so pairs can be matched. The static
 * connectRequests and timeoutCounts maps are shared by every instance; ConnectRequestWrapper
 * removes its own entries from them.
 */
package com.lanvalor.xhcommonlib.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import zenmeto.cn.xiaohui.constants.RequestConstant;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "NetworkInterceptor";
    /**
     * Response log lines show at most this many leading characters of the body.
     */
    private static final int MAX_BODY_LENGTH = 128;
    /**
     * Static, so shared by all instances; ConnectRequestWrapper.clear removes its entry while
     * holding this map's lock.
     */
    private static final Map<String, ConnectRequestWrapper> connectRequests = new ConcurrentHashMap<>();
    /**
     * Per-hashKey count of timeouts kept by ConnectRequestWrapper.timeout.
     */
    private static final Map<String, Integer> timeoutCounts = new ConcurrentHashMap<>();
    /**
     * Held rather than copied, so each request reads the Builder's header and query maps as they
     * are at that moment.
     */
    private final Builder builder;
    /**
     * Copied at construction, so later Builder.loggable calls do not affect this instance.
     */
    private final boolean loggable;

    /**
     * Matches by substring, so vnd.api+json counts as text; a null subtype, which comes from a
     * missing body or content type, gives false.
     */
    private boolean isTextContent(String subtype) {
        if (subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"))) {
            return true;
        }
        return false;
    }

    /**
     * An IOException while reading the response body is logged and rethrown to the caller.
     */
    @Override // okhttp3.Interceptor
    public Response intercept(@NonNull Chain chain) throws IOException {
        String bodyString = "";
        Request request = chain.request();
        HashMap<String, String> headers = this.builder.getHeaders();
        if (headers.size() > 0) {
            Headers oldHeaders = request.headers();
            Iterator<String> iterator = oldHeaders.names().iterator();
            // Starts from an empty header set, adds Builder headers first (null values skipped),
            // then re-adds every original header; addHeader appends, so a name set in both keeps
            // both values.
            Request.Builder newBuilder = request.newBuilder().headers(new Headers.Builder().build());
            for (String key : headers.keySet()) {
                String values = headers.get(key);
                if (values != null) {
                    newBuilder.addHeader(key, values);
                }
            }
            while (iterator.hasNext()) {
                String name = iterator.next();
                for (String value : oldHeaders.values(name)) {
                    newBuilder.addHeader(name, value);
                }
            }
            request = newBuilder.build();
        }
        HashMap<String, String> params = this.builder.getQueries();
        if (params.size() > 0) {
            // newBuilder(String) returns null for a URL it cannot parse, and then the queries are
            // skipped; addQueryParameter appends, so an existing parameter of the same name stays
            // beside the new one.
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder(request.url().toString());
            if (httpUrlBuilder != null) {
                for (String queryName : params.keySet()) {
                    httpUrlBuilder.addQueryParameter(queryName, params.get(queryName));
                }
                request = request.newBuilder().url(httpUrlBuilder.build()).build();
            }
        }
        // URL plus CommonUtils' header and body strings; its hashCode as decimal text becomes
        // hashKey, so identical requests share a key.
        String reqestDes = request.url().url().toString() + CommonUtils.headersToString(request.headers()) + CommonUtils.bodyToKeyString(request);
        String hashKey = String.valueOf(reqestDes.hashCode());
        if (this.loggable) {
            LogUtils.i(TAG, "request RX_hashKey=" + hashKey + " url=" + reqestDes);
        }
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody != null ? responseBody.contentType() : null;
        // Non-text responses, or ones with no body or content type, are returned untouched and are
        // not logged.
        if (isTextContent(contentType != null ? contentType.subtype() : null)) {
            String responseString = "";
            try {
                // string() reads the whole body and closes it, so it cannot be read again, and the
                // response is rebuilt below.
                responseString = responseBody.string();
                bodyString = Printer.formatBody(responseString);
            } catch (IOException e) {
                LogUtils.e(TAG, e);
                throw e;
            }
            if (this.loggable) {
                String before64Char;
                Log.d("LoggingInterceptor", "request url=" + reqestDes);
                Log.d("LoggingInterceptor", "response=" + responseString);
                // A 300-character body is logged as its first 128 characters; shorter bodies are
                // logged whole.
                if (responseString.length() > MAX_BODY_LENGTH) {
                    before64Char = responseString.substring(0, MAX_BODY_LENGTH);
                } else {
                    before64Char = responseString;
                }
                LogUtils.i(TAG, "response RX_hashKey:" + hashKey + " length:" + responseString.length() + " before64Char:" + before64Char);
            }
            // Gives the consumed response a new body holding bodyString under the original content
            // type.
            response = response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();
        }
        return response;
    }

    /**
     * Per-request record keyed by hashKey; its state and the shared timeoutCounts decide in
     * timeout whether it is cleared at once or disposed after a delay.
     */
    private static class ConnectRequestWrapper {
        String hashKey;
        MediaType contentType;
        String data;
        String url;
        int state = 0;

        private void dispose() {
            clear();
        }

        /**
         * Nulls the held data and removes this hashKey from connectRequests, locking the map
         * during removal.
         */
        void clear() {
            this.data = null;
            this.contentType = null;
            synchronized (LoggingInterceptor.connectRequests) {
                LoggingInterceptor.connectRequests.remove(this.hashKey);
            }
        }

        public MediaType getContentType() {
            return this.contentType;
        }

        public String getData() {
            return this.data;
        }

        public String getHashKey() {
            return this.hashKey;
        }

        public int getState() {
            return this.state;
        }

        public String getUrl() {
            return this.url;
        }

        public void setContentType(MediaType contentType) {
            this.contentType = contentType;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setHashKey(String hashKey) {
            this.hashKey = hashKey;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUrl(String url) {
            if (url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                url = url.substring(url.indexOf("/", url.indexOf("//") + 2) + 1);
            }
            this.url = url;
        }

        /**
         * count is this hashKey's earlier timeouts, or 0. With state 0, the first and second calls
         * store 1 and 2 and clear at once; the third sees 2 and schedules dispose, leaving the
         * count at 2. With state 1, dispose is scheduled on the first call and the count is
         * removed.
         */
        public void timeout() {
            int count = 0;
            if (LoggingInterceptor.timeoutCounts.containsKey(this.hashKey)) {
                count = LoggingInterceptor.timeoutCounts.get(this.hashKey);
            }
            if (this.state == 1 || count >= 2) {
                // Default delay, replaced by RequestConstant.cacheDurations' entry for the
                // stripped url when there is one.
                int delay = 1000;
                if (RequestConstant.cacheDurations.containsKey(this.url)) {
                    delay = RequestConstant.cacheDurations.get(this.url);
                }
                ThreadPoolUtils.executeOnIo(() -> {
                    ConnectRequestWrapper.this.dispose();
                }, delay);
                if (this.state == 1) {
                    LoggingInterceptor.timeoutCounts.remove(this.hashKey);
                    return;
                }
                return;
            }
            LoggingInterceptor.timeoutCounts.put(this.hashKey, Integer.valueOf(count + 1));
            clear();
        }
    }

    /**
     * Private: instances come only from Builder.build, which passes the Builder itself.
     */
    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        this.loggable = builder.loggable;
    }

    /**
     * Fluent setup where each setter returns this; headers and queries are reached only through
     * package-private getters and are read live by the built interceptor.
     */
    public static class Builder {
        /**
         * Static, so tag() changes the fallback for every Builder, not just this one.
         */
        private static String defaultTag = "LoggingI";
        private boolean loggable;
        private Level level = Level.BASIC;
        private int logLevel = 4;
        private final HashMap<String, String> headers = new HashMap<>();
        private final HashMap<String, String> queries = new HashMap<>();
        private String requestTag;
        private String responseTag;

        HashMap<String, String> getHeaders() {
            return this.headers;
        }

        HashMap<String, String> getQueries() {
            return this.queries;
        }

        int getLogLevel() {
            return this.logLevel;
        }

        Level getLevel() {
            return this.level;
        }

        /**
         * Falls back to defaultTag when the request or response tag is null or empty.
         */
        String resolveTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(this.requestTag) ? defaultTag : this.requestTag;
            }
            return TextUtils.isEmpty(this.responseTag) ? defaultTag : this.responseTag;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder tag(String tag) {
            defaultTag = tag;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
