/*
 * An OkHttp interceptor that wraps a response body in ProgressResponseBody, so that reading it
 * reports percent, speed and total length to the DownloadListener. When there is no listener or no
 * body, the response passes through unchanged. Progress is reported only while the body is being
 * read.
 */
package zenmeto.cn.xiaohui.im.officefile.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody;

public class DownloadInterceptor implements Interceptor {
    private final DownloadListener listener;

    public DownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), new ProgressResponseBody.ProgressListener() {
            // Taken when the wrapper is built, after proceed has returned with the headers, so
            // speed covers body reading only.
            private final long startTime = System.currentTimeMillis();
            private long contentLength;

            @Override
            public void onPreExecute(long length) {
                // An unknown length of -1 becomes 0, which keeps progress at 0 below.
                contentLength = Math.max(length, 0);
            }

            @Override
            public void update(long totalBytes, boolean done) {
                // For example, 512 of 2048 bytes gives 25; the long product is computed before the
                // int cast.
                int progress = contentLength > 0 ? (int) (totalBytes * 100 / contentLength) : 0;
                // Bytes per second since the wrapper was built, e.g. 1,000,000 bytes after 2000 ms
                // gives 500,000. It is -1 once reading is done, and the 1 ms floor avoids division
                // by zero.
                long speed = done ? -1 : totalBytes * 1000 / Math.max(System.currentTimeMillis() - startTime, 1);
                listener.onProgress(progress, speed, contentLength);
            }

            @Override
            public void onError(String msg) {
            }
        })).build();
    }
}
