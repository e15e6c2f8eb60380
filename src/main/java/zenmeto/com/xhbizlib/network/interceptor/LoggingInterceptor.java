/*
 * Adds the configured headers and query parameters to each outgoing request, derives a hash key
 * from the final URL, headers and body, and can log the request and response under that key.
 * Responses whose media subtype looks like text (json, xml, plain, html) are read in full, passed
 * through Printer.processBody and given a new body holding that output. Other responses pass
 * through unchanged. The nested Builder is kept by reference, so its maps and level are read again
 * on every call. ConnectRequestWrapper and the two static maps keep per-key state and retry counts
 * shared by all instances.
 */
package zenmeto.com.xhbizlib.network.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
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

/*
 * 功    能：拦截器
 */
public class LoggingInterceptor implements Interceptor {

    private static final String logTag = "NetworkInterceptor";

    /**
     * Read live on every intercept call through getRequestHeaders, getQueryParams and getLevel.
     */
    private final Builder builder;
    /**
     * Copied once at construction, so calling Builder.loggable after build has no effect on this
     * instance.
     */
    private final boolean loggable;
    /**
     * Keyed by request hash key and shared by all instances; ConnectRequestWrapper.clear removes
     * its own entry.
     */
    private static final Map<String, ConnectRequestWrapper> connectRequests = new ConcurrentHashMap<>();
    /**
     * Timeout count per hash key; timeout() raises it only while it is below 2, and removes it
     * when state is 1.
     */
    private static final Map<String, Integer> retryCounts = new ConcurrentHashMap<>();
    /**
     * Longest response prefix, in chars, written to the LogUtils line; a 300-char body logs its
     * first 128.
     */
    private static final int MAX_LOG_BODY_LENGTH = 128;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        this.loggable = builder.isLoggable;
    }

    /**
     * Matches by substring, so both "json" and "vnd.api+json" count as text; null means not text.
     */
    private boolean isTextContentType(String contentType) {
        return contentType != null && (contentType.contains("json") ||
                contentType.contains("xml") ||
                contentType.contains("plain") ||
                contentType.contains("html"));
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String respString = "";
        Request request = chain.request();
        HashMap<String, String> reqHeaderParams = builder.getRequestHeaders();
        // The request is rebuilt only when extra headers are configured; with an empty map its
        // headers stay as they were.
        if (reqHeaderParams.size() > 0) {
            Headers headers = request.headers();
            Set<String> headerKeySet = headers.names();
            Iterator<String> iterator = headerKeySet.iterator();
            // Starting from an empty header set puts the configured headers first and the
            // request's own after them. addHeader appends, so a name present in both keeps both
            // values.
            Request.Builder reqBuilder = request.newBuilder().headers(new Headers.Builder().build());


            for (String key : reqHeaderParams.keySet()) {
                String value = reqHeaderParams.get(key);
                // Null values are skipped rather than sent.
                if (value != null)
                    reqBuilder.addHeader(key, value);
            }

            while (iterator.hasNext()) {
                // names() is unique. Each original header is re-added once with all of its values.
                String next = iterator.next();
                for (String value : headers.values(next)) {
                    reqBuilder.addHeader(next, value);
                }
            }

            request = reqBuilder.build();
        }

        HashMap<String, String> queryParams = builder.getQueryParams();
        if (queryParams.size() > 0) {
            // newBuilder(String) returns null for a URL it cannot parse, and then no query
            // parameters are added.
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder(request.url().toString());
            if (httpUrlBuilder != null) {
                for (String key : queryParams.keySet()) {
                    String value = queryParams.get(key);
                    // addQueryParameter appends, so a key already in the URL appears twice; a null
                    // value adds the name with no "=" part.
                    httpUrlBuilder.addQueryParameter(key, value);
                }

                request = request.newBuilder()
                        .url(httpUrlBuilder.build())
                        .build();
            }
        }

        // Key material is the URL with the added query, then the header text, then the body text.
        // The hash is String.hashCode in decimal, so equal requests share a key and different ones
        // can collide.
        String jsonData = request.url().url().toString() + CommonUtils.headersToString(request.headers()) + CommonUtils.bodyToKeyString(request);
        String hashKey = String.valueOf(jsonData.hashCode());
        // Needs loggable true (it defaults to false) and any level except NONE; BASIC, HEADERS and
        // BODY behave alike here.
        if (loggable && builder.getLevel() != Level.NONE) {
            LogUtils.i(logTag,"request" + " RX_hashKey=" + hashKey + " url="+ jsonData);
        }

        Response response = chain.proceed(request);
        ResponseBody peekBody = response.body();
        MediaType mediaType = peekBody != null ? peekBody.contentType() : null;
        // subtype() drops the type and any parameters, e.g. "application/json; charset=utf-8"
        // gives "json". A null body or content type skips the read and the response is returned as
        // received.
        if (isTextContentType(mediaType != null ? mediaType.subtype() : null)) {
            String respStr = "";
            try {
                // string() reads the whole body and consumes it. An IOException is passed on to the
                // caller.
                respStr = peekBody.string();
                respString = Printer.processBody(respStr);
            }catch (IOException e) {
                LogUtils.e(logTag,e);
                throw e;
            }
            if (loggable && builder.getLevel() != Level.NONE) {
                // These two lines write the full key and the whole body, apart from the truncated
                // LogUtils line below.
                Log.d("LoggingInterceptor", "request url=" + jsonData);
                Log.d("LoggingInterceptor", "response=" + respStr);
                String log;
                if (respStr.length() > MAX_LOG_BODY_LENGTH) {
                    log = respStr.substring(0, MAX_LOG_BODY_LENGTH);
                }else {
                    log = respStr;
                }
                LogUtils.i(logTag,"response" + " RX_hashKey:" + hashKey + " length:" + respStr.length() + " before64Char:" + log);
            }
            // 响应体已被读取，需要重新构建
            ResponseBody body = ResponseBody.create(mediaType, respString);
            // The caller gets Printer.processBody's output with the original media type, not the
            // raw text that was read.
            response = response.newBuilder().body(body).build();
        }
        return response;
    }

    /**
     * Per-request record keyed by hashKey, holding a stripped URL and a state flag. State 1 makes
     * timeout() clear after a delay and drop the retry count.
     */
    private static class ConnectRequestWrapper {
        String data;
        String url;
        String hashKey;
        MediaType contentType;
        int state = 0;

        /**
         * Drops data and content type and removes this entry from connectRequests, while url,
         * hashKey and state stay. hashKey must be non-null, because ConcurrentHashMap rejects null
         * keys.
         */
        void clear() {
            data = null;
            contentType = null;
            synchronized (connectRequests) {
                connectRequests.remove(hashKey);
            }
        }

        /**
         * Runs clear with no wait of its own; timeout() hands it to ThreadPoolUtils.executeOnIo
         * together with the delay.
         */
        private void clearAfterDelay() {
            clear();
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            if (url != null &&
                    (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                int first = url.indexOf("//") + 2;
                int last = url.indexOf("/", first);
                this.url = url.substring(last + 1);
            } else {
                this.url = url;
            }
        }

        public MediaType getContentType() {
            return contentType;
        }

        public void setContentType(MediaType contentType) {
            this.contentType = contentType;
        }

        public String getHashKey() {
            return hashKey;
        }

        public void setHashKey(String hashKey) {
            this.hashKey = hashKey;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * With state 0, the first two timeouts for a key raise the count 0→1→2 and clear at once.
         * From the third on, or whenever state is 1, clearing is scheduled with the cacheDurations
         * value for url, or 1000 if there is none. Only state 1 removes the count.
         */
        public void timeout() {
            int retryCnt = 0;
            if (retryCounts.containsKey(hashKey)) {
                retryCnt = retryCounts.get(hashKey);
            }
            if (state == 1 || retryCnt >= 2) {
                int delay = 1000;
                if (RequestConstant.cacheDurations.containsKey(url)) {
                    delay = RequestConstant.cacheDurations.get(url);
                }
                ThreadPoolUtils.executeOnIo(this::clearAfterDelay, delay);
                if (state == 1) {
                    retryCounts.remove(hashKey);
                }
            } else {
                retryCounts.put(hashKey, retryCnt + 1);
                clear();
            }
        }
    }

    /**
     * Defaults are not loggable, level BASIC, priority INFO and no tags. The header and query maps
     * are handed out live, so changing them after build affects later requests.
     */
    public static class Builder {
        private boolean isLoggable;
        private Level level = Level.BASIC;
        private int logPriority = android.util.Log.INFO;
        private String requestTag;
        private String responseTag;
        /**
         * Static, so tag() changes the fallback for every Builder, not just this one.
         */
        private static String defaultTag = "LoggingI";

        private final HashMap<String, String> requestHeaders = new HashMap<>();
        private final HashMap<String, String> queryParams = new HashMap<>();

        HashMap<String, String> getRequestHeaders() {
            return requestHeaders;
        }


        /**
         * The interceptor keeps this builder, so setLevel still takes effect after build while
         * loggable does not.
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }


        HashMap<String, String> getQueryParams() {
            return queryParams;
        }

        Level getLevel() {
            return level;
        }

        /**
         * A null or empty tag for the given direction falls back to the shared defaultTag.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        int getLogPriority() {
            return logPriority;
        }

        public Builder log(int priority) {
            logPriority = priority;
            return this;
        }

        public Builder loggable(boolean loggable) {
            isLoggable = loggable;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder tag(String tag) {
            defaultTag = tag;
            return this;
        }
    }
}
