/*
 * Carries a download result: for failures, a numeric code and message; for a received body, code 0
 * with its media type, length and local file. The response constructor sets code -1 when the body
 * is null and leaves the other fields unset.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import androidx.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class FileResponse {

    private int code;
    private File downloadedFile;
    private MediaType mediaType;
    private long contentLength;
    private String message;
    private BufferedSource source;

    public FileResponse(int c, String msg) {
        this.code = c;
        this.message = msg;
    }

    public int code() {
        return code;
    }

    private String className = FileResponse.class.getName();

    /**
     * Reads the body's source, type and length without consuming the body; the file is stored only
     * when a body exists.
     */
    public FileResponse(Response response, File f) {
        ResponseBody body = response.body();
        if (null != body) {
            source = body.source();
            mediaType = body.contentType();
            contentLength = body.contentLength();
            downloadedFile = f;
            code = 0;
        } else {
            code = -1;
        }
    }

    public long getContentLength() {
        return contentLength;
    }

    @NonNull
    public File getDownloadedFile() {
        return downloadedFile;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String message() {
        return message;
    }
}
