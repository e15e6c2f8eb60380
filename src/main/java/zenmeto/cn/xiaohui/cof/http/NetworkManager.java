/*
 * Process-wide holder of one OkHttpClient and at most two Retrofit APIService instances, one per
 * base URL. getApiService builds each service lazily and calls init first, so callers need not
 * initialise anything beforehand. Every service shares the same client, with its base-URL
 * interceptor and timeouts.
 */
package zenmeto.cn.xiaohui.cof.http;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    /**
     * Keyed by the enterprise-circle flag, so the map never holds more than two services.
     */
    private static final ConcurrentHashMap<Boolean, APIService> SERVICES = new ConcurrentHashMap<>();
    private OkHttpClient client;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and idempotent: only the first call sets the URL manager defaults and builds
     * the client, and later calls return at once.
     */
    public synchronized void init() {
        if (client != null) return;
        RetrofitUrlManager.initDefaultSetting();
        // Connect times out after 15 s, reads and writes after 30 s. The interceptor sees every
        // request of every service.
        client = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static APIService getApiService() {
        return getApiService(true);
    }

    public static APIService getApiService(boolean enterpriseCircle) {
        // computeIfAbsent builds each service at most once. true selects the enterprise-circle URL
        // and false the base URL; the no-argument overload passes true.
        return SERVICES.computeIfAbsent(enterpriseCircle, circle -> {
            INSTANCE.init();
            String base = circle ? HttpConstants.ENTERPRISE_CIRCLE_URL : HttpConstants.BASE_URL;
            return new Retrofit.Builder()
                    .baseUrl(base.endsWith("/") ? base : base + "/")
                    .client(INSTANCE.client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        });
    }
}
