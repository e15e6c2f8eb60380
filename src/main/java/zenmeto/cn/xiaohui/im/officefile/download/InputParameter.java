/*
 * Carries the inputs of downloadFileWithDecrypt: the base URL for Retrofit, the key sent as a
 * query parameter, the AES key string, and the file name and origin URL used to name the saved
 * file. Instances come only from Builder; every field is fixed except fileName and originUrl,
 * which setters can change after build.
 */
package zenmeto.cn.xiaohui.im.officefile.download;

public class InputParameter {
    private final String baseUrl;
    private final String key;
    private final String cipher;
    private String originUrl;
    private String fileName;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCipher() {
        return cipher;
    }

    public String getFileName() {
        return fileName;
    }

    public String getKey() {
        return key;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public boolean isCallbackOnUiThread() {
        return isCallbackOnUiThread;
    }

    private final boolean isCallbackOnUiThread;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    private InputParameter(Builder builder) {
        baseUrl = builder.baseUrl;
        key = builder.key;
        cipher = builder.cipher;
        originUrl = builder.originUrl;
        fileName = builder.fileName;
        isCallbackOnUiThread = builder.isCallbackOnUiThread;
    }

    public static class Builder {
        String baseUrl;
        String key;
        String originUrl;
        String fileName;
        boolean isCallbackOnUiThread;
        String cipher;

        /**
         * The argument order puts cipher before fileName and originUrl; the UI-thread flag is not
         * taken here and defaults to false.
         */
        public Builder(String baseUrl, String key, String cipher, String fileName, String originUrl) {
            this.baseUrl = baseUrl;
            this.key = key;
            this.fileName = fileName;
            this.originUrl = originUrl;
            this.cipher = cipher;
        }
        public InputParameter build() {
            return new InputParameter(this);
        }

        /**
         * Returns the same builder so the call can be chained before build.
         */
        public Builder setCallbackOnUiThread(boolean callbackOnUiThread) {
            isCallbackOnUiThread = callbackOnUiThread;
            return this;
        }
    }
}
