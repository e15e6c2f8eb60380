/*
 * Downloads one url over OkHttp into a file, optionally from a byte offset. The constructor builds
 * a client whose network interceptor wraps each response body in ProgressResponseBody, so reads
 * report to the listener. download enqueues a request and writes the body at the offset the server
 * honoured, and pause cancels the latest call, whose failures then stay silent.
 */
package zenmeto.cn.xiaohui.downloader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into destination with the user token, resuming from a byte offset (HTTP Range)
 * and reporting progress through the listener. pause() cancels the running request.
 */
public class ProgressDownloader {
    private final String token;
    private final String url;
    private final long resumePoint;
    private final File destination;
    private final ProgressResponseBody.ProgressListener listener;
    private final OkHttpClient client;
    /**
     * Replaced by each download call, so pause only reaches the latest request.
     */
    private Call call;

    public ProgressDownloader(Context context, String token, String url, long resumePoint, File destination,
                              ProgressResponseBody.ProgressListener listener) {
        this.token = token;
        this.url = url;
        this.resumePoint = resumePoint;
        this.destination = destination;
        this.listener = listener;
        this.client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
        }).build();
    }

    public void download(long startsPoint) {
        // The later of the two offsets wins: download(0) with resumePoint 5000 sends bytes=5000-.
        // With both at zero, no Range header is sent and the whole file is fetched.
        long start = Math.max(startsPoint, resumePoint);
        // OkHttp rejects a null header value, so a missing token is sent as an empty value.
        Request.Builder builder = new Request.Builder().url(url).header("token", token == null ? "" : token);
        if (start > 0) builder.header("RANGE", "bytes=" + start + "-");
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // A 416 means the requested range starts past the end, so the file is taken as
                // complete and its current length is reported with true.
                if (response.code() == 416) {
                    response.close();
                    listener.update(destination.length(), true);
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) response.body().close();
                    listener.onError("HTTP " + response.code());
                    return;
                }
                // A 206 means the range was honoured, so writing continues at start; a 200 carries
                // the whole file, so the file is truncated and rewritten from 0.
                long offset = response.code() == 206 ? start : 0;
                try (InputStream in = response.body().byteStream(); RandomAccessFile out = new RandomAccessFile(destination, "rw")) {
                    if (offset == 0) out.setLength(0);
                    out.seek(offset);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                } catch (IOException e) {
                    if (!call.isCanceled()) listener.onError(e.getMessage());
                }
            }
        });
    }

    public void pause() {
        if (call != null) call.cancel();
    }
}
