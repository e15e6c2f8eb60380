/*
 * Lazily built singleton that owns one OkHttpClient and hands out Retrofit proxies for the token
 * and censor interfaces. Both proxies use that one client, so they share its timeouts and proxy
 * setting. Each proxy is created on its first request and then reused.
 */
package zenmeto.cn.xiaohui.im.censor.api;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaiduService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BaiduService instance;
    private final OkHttpClient client;
    private BaiduAccessToken accessTokenApi;
    private BaiduCensorApi censorApi;

    private BaiduService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 3000 ms, and Proxy.NO_PROXY makes
        // connections go direct instead of through a system proxy.
        client = builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    public static BaiduService getInstance() {
        if (instance == null) {
            synchronized (BaiduService.class) {
                if (instance == null) {
                    instance = new BaiduService();
                }
            }
        }
        return instance;
    }

    /**
     * 百度token接口服务
     * @return BaiduAccessToken
     */
    public BaiduAccessToken baiduAccessToken() {
        // Built once on the first call with a Gson converter; later calls return the same proxy.
        if (accessTokenApi == null) {
            accessTokenApi = new Retrofit.Builder().client(client).baseUrl(BaiduAccessToken.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(BaiduAccessToken.class);
        }
        return accessTokenApi;

    }

    /**
     * 百度智能审核接口服务
     * @return BaiduCensorApi
     */
    public BaiduCensorApi baiduApiService() {
        // Same lazy pattern as the token proxy, but pointed at the censor base URL.
        if (censorApi == null) {
            censorApi = new Retrofit.Builder().client(client).baseUrl(BaiduCensorApi.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(BaiduCensorApi.class);
        }
        return censorApi;
    }
}
