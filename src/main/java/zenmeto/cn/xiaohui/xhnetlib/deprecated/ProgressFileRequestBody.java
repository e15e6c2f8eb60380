/*
 * Wraps a multipart form so that its upload reports byte progress. Length and media type come
 * straight from the form. writeTo wraps the real sink in a forwarding sink that adds each written
 * chunk to bytesWritten and notifies the optional listener before passing the bytes on.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressFileRequestBody extends RequestBody {

    private RequestBody body;

    public interface UploadProgressListener {

        /**
         * 上传进度回调
         *
         * @param total 进度总量（内容长度的两倍）
         * @param current 当前已写入大小
         */
        void onProgress(long total, long current);

    }

    public ProgressFileRequestBody(MultipartBody form) {
        super();
        body = form;
    }

    private UploadProgressListener mProgressListener;
    /**
     * Kept across calls and never reset, so a second writeTo keeps counting: a 500-byte form
     * reports current 500 after one write and 1000 after a second, which matches the total of
     * 1000.
     */
    private long bytesWritten;

    public ProgressFileRequestBody(MultipartBody form, UploadProgressListener listener) {
        super();
        body = form;
        mProgressListener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A form of unknown length reports -1 here, so total becomes -2.
        long totalBytes = contentLength() * 2;

        BufferedSink sink1 = Okio.buffer(new ForwardingSink(sink) {

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                bytesWritten += byteCount;
                if (mProgressListener != null) {
                    mProgressListener.onProgress(totalBytes, bytesWritten);
                }

                super.write(source, byteCount);
            }
        });

        body.writeTo(sink1);
        // Without this flush the last buffered bytes would stay in sink1 and never reach the real
        // sink.
        sink1.flush();
    }

}
