// Stand-in for MVPArt (me.jessyan:art, not served): OkHttp interceptor that logs requests/responses at the set Level and hands each response body to the GlobalHttpHandler.
package me.jessyan.art.http.log;

import java.io.IOException;

import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class RequestInterceptor implements Interceptor {
    public enum Level { NONE, REQUEST, RESPONSE, ALL }

    private final GlobalHttpHandler handler;
    private final FormatPrinter printer;
    private final Level level;

    public RequestInterceptor(GlobalHttpHandler handler, FormatPrinter printer, Level level) {
        this.handler = handler;
        this.printer = printer;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.ALL || level == Level.REQUEST) {
            // The log lines carry only the method, URL, status and any text body, with no headers,
            // whereas MVPArt's printer output also lists request and response headers.
            StringBuilder sb = new StringBuilder(request.method()).append(' ').append(request.url());
            if (request.body() != null && isText(request.body().contentType())) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                sb.append('\n').append(buffer.readUtf8());
            }
            printer.printRequest(sb.toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        String body = response.body() != null && isText(response.body().contentType())
                ? response.peekBody(Long.MAX_VALUE).string() : null;
        if (level == Level.ALL || level == Level.RESPONSE) {
            printer.printResponse(tookMs, response.code() + " " + request.url() + (body == null ? "" : "\n" + body));
        }
        return handler == null ? response : handler.onHttpResultResponse(body, chain, response);
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String s = type.toString().toLowerCase();
        return type.type().equals("text") || s.contains("json") || s.contains("xml") || s.contains("x-www-form-urlencoded");
    }
}
