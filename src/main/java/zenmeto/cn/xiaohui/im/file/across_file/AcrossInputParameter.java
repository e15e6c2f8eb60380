/*
 * Immutable description of a remote file, given by base URL, id, name, size and type, plus whether
 * callbacks should run on the UI thread. Instances are made only through Builder.
 */
package zenmeto.cn.xiaohui.im.file.across_file;

public class AcrossInputParameter {
    private String baseUrl;
    private long fileId;
    private String fileName;
    private long fileSize;
    private String fileType;

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public boolean isCallbackOnUiThread() {
        return callbackOnUiThread;
    }

    /**
     * Fixed at construction; it is false unless setCallbackOnUiThread(true) was called before
     * build.
     */
    private final boolean callbackOnUiThread;

    private AcrossInputParameter(Builder builder) {
        baseUrl = builder.baseUrl;
        fileId = builder.fileId;
        fileName = builder.fileName;
        fileSize = builder.fileSize;
        fileType = builder.fileType;
        callbackOnUiThread = builder.callbackOnUiThread;
    }

    public static class Builder{
        String baseUrl;
        long fileId;
        String fileName;
        long fileSize;
        String fileType;
        boolean callbackOnUiThread;

        /**
         * The argument order puts fileType before fileName, unlike the field order; both are
         * Strings, so swapping them still compiles.
         */
        public Builder(String baseUrl, long fileId, String fileType, String fileName, long fileSize) {
            this.baseUrl = baseUrl;
            this.fileId = fileId;
            this.fileType = fileType;
            this.fileName = fileName;
            this.fileSize = fileSize;
        }

        public AcrossInputParameter build(){
            return new AcrossInputParameter(this);
        }

        /**
         * Returns the builder so the call can be chained before build.
         */
        public Builder setCallbackOnUiThread(boolean callbackOnUiThread) {
            this.callbackOnUiThread = callbackOnUiThread;
            return this;
        }
    }
}
