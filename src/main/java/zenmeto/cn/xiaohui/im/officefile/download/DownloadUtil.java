/*
 * Runs downloads through Retrofit on a shared executor and reports the outcome to a
 * DownloadListener. Each call builds an OkHttp client carrying a DownloadInterceptor around the
 * listener and creates a DownloadService for the parameter's base URL. It then queues a task on
 * singlePool that executes the call synchronously, reads the whole body and hands the bytes to a
 * file helper: saved directly for across files, decrypted first otherwise. Results go to onFinish
 * or onFailed, either on the pool thread or posted to the UI thread.
 */
package zenmeto.cn.xiaohui.im.officefile.download;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import zenmeto.cn.xiaohui.im.file.across_file.AcrossFileUtil;
import zenmeto.cn.xiaohui.im.file.across_file.AcrossInputParameter;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private OkHttpClient.Builder mBuilder;
    /**
     * The holder class is initialized only on the first call, so the instance is created lazily
     * and the JVM's class initialization guards its creation.
     */
    public static DownloadUtil getInstance() {
        return DownloadUtil.SingletonHolder.INSTANCE;
    }
    /**
     * Both download methods queue their work here, so they return before the download runs.
     */
    ExecutorService singlePool = ThreadExecutorUtil.getInstance().getSinglePool();


    public void downloadAcrossFile(AcrossInputParameter params, final DownloadListener listener) {
        LogUtils.i(TAG, "download file:" + params.getFileName()
                + "\nfileId:" + params.getFileId()
                + "\nfileType:" + params.getFileType()
                + "\nsizeFile:" + params.getFileSize()
        );
        DownloadInterceptor interceptor = new DownloadInterceptor(listener);

        // A builder set through initConfig takes priority; otherwise a default with no proxy and
        // 60-second connect, read and write timeouts is created once and kept.
        if (mBuilder == null) {
            mBuilder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        }

        // build() followed by newBuilder() yields a copy, so each call's interceptor goes on the
        // copy and does not pile up on the shared mBuilder.
        OkHttpClient mClient = mBuilder.build().newBuilder().addInterceptor(interceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(params.getBaseUrl())
                .client(mClient)
                .build();
        final DownloadService service = retrofit.create(DownloadService.class);
        singlePool.execute(() -> {
            try {
                // The user token is read when the task runs, not when the download was requested.
                Call<ResponseBody> responseBodyCall = service.downloadAcrossFile(UserService.getInstance().getCurrentUserToken(), params.getFileId());
                Response<ResponseBody> execute = responseBodyCall.execute();
                ResponseBody body = execute.body();
                // The whole response is loaded into one byte array before saving, so memory use
                // grows with file size.
                byte[] bytes = body.bytes();
                File file = AcrossFileUtil.saveFile(bytes, params.getFileName());
                if (listener != null) {
                    // With the flag set, onFinish is posted to the UI thread; otherwise it runs on
                    // the pool thread.
                    if (params.isCallbackOnUiThread()) {
                        HandlerThreadUtils.runOnUIThread(() -> listener.onFinish(file));
                    } else {
                        listener.onFinish(file);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a missing body or from saving, ends here; the
                // message given to onFailed may be null.
                if (listener != null) {
                    if (params.isCallbackOnUiThread()) {
                        HandlerThreadUtils.runOnUIThread(() -> listener.onFailed(e.getMessage()));
                    } else {
                        listener.onFailed(e.getMessage());
                    }
                }
                LogUtils.e(TAG, e.getMessage(), e);
            }
        });
    }

    /**
     * Unlike downloadAcrossFile, this always builds a fresh client with fixed 60-second timeouts
     * and ignores any builder set through initConfig.
     */
    public void downloadFileWithDecrypt(InputParameter params, final DownloadListener listener) {

        LogUtils.i(TAG, "download file:" + params.getFileName()
                + "\nbaseUrl:" + params.getBaseUrl()
                + "\nfileUrl:" + params.getOriginUrl()
        );
        DownloadInterceptor interceptor = new DownloadInterceptor(listener);

        OkHttpClient mClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(params.getBaseUrl())
                .client(mClient)
                .build();
        final DownloadService service = retrofit.create(DownloadService.class);
        singlePool.execute(() -> {
            try {
                Call<ResponseBody> responseBodyCall = service.downloadWithDynamicUrl(params.getKey());
                Response<ResponseBody> execute = responseBodyCall.execute();
                ResponseBody body = execute.body();

                byte[] bytes = body.bytes();
                // The cipher string is the AES key; decryptData returns null instead of throwing
                // when decryption or saving fails.
                File file = FileOfficeUtil.decryptData(bytes, params.getCipher(), params.getFileName(), params.getOriginUrl());
                // Turning that null into an exception routes it to the shared failure path, so
                // onFailed gets the file name in its message.
                if (file == null) {
                    throw new IOException("decrypt or save failed: " + params.getFileName());
                }
                if (listener != null) {
                    if (params.isCallbackOnUiThread()) {
                        HandlerThreadUtils.runOnUIThread(() -> listener.onFinish(file));
                    } else {
                        listener.onFinish(file);
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    if (params.isCallbackOnUiThread()) {
                        HandlerThreadUtils.runOnUIThread(() -> listener.onFailed(e.getMessage()));
                    } else {
                        listener.onFailed(e.getMessage());
                    }
                }
                LogUtils.e(TAG, e.getMessage(), e);
            }
        });

    }



    /**
     * Replaces the builder used by later downloadAcrossFile calls; downloadFileWithDecrypt does
     * not read it.
     */
    public void initConfig(OkHttpClient.Builder builder) {
        mBuilder = builder;
    }

    private static class SingletonHolder {
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    private DownloadUtil() {
    }

}
