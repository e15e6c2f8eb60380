/*
 * Streams a file as a request body in chunks of at most BUFFER_SIZE bytes. It reports the running
 * byte count after each chunk and stops early when the listener asks to cancel. Length is the file
 * size, and the media type is parsed from the stored string.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    public static final int BUFFER_SIZE = 1024;

    protected String mediaType;
    protected File file;
    protected ProgressListener progressListener;

    /**
     * Lets subclasses fill the protected fields themselves; the methods here dereference file,
     * mediaType and progressListener without checks, so all three must be set before use.
     */
    protected ProgressRequestBody() {
    }

    public ProgressRequestBody(File file, String mediaType, ProgressListener progressListener) {
        this.file = file;
        this.mediaType = mediaType;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            //已写入的字节数
            long total = 0;
            long read, len = 0;
            // Reads go straight into the sink's buffer. Cancellation is checked only after a
            // successful read, so the chunk read in that same test is left unflushed and
            // unreported.
            while ((read = source.read(bufferedSink.buffer(), BUFFER_SIZE)) != -1 && (!progressListener.isCancel())) {
                total += read;
                bufferedSink.flush();
                len = total;
                // Reports the cumulative count: a 2500-byte file read in full chunks gives 1024,
                // 2048, then 2500.
                progressListener.updateProgress(len);
            }
        } finally {
            Util.closeQuietly(source);
        }
    }

    public interface ProgressListener {

        /**
         * @param len 当前长度
         */
        void updateProgress(long len);

        boolean isCancel();

    }

}
