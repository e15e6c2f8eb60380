/*
 * Lazily created singleton that hands out ReportApi proxies bound to two servers: one from
 * createChatServerApi and one from createWisdomApi. Neither getter caches its proxy; each call
 * asks the generator again.
 */
package zenmeto.cn.xiaohui.user.report;

import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;

public class ReportApiService {
    private static String TAG = "ReportApiService";
    private static volatile ReportApiService instance;

    public static ReportApiService getInstance() {
        // Double-checked locking. The volatile instance field makes threads that skip the lock see
        // a fully constructed object.
        if (null == instance) {
            synchronized (ReportApiService.class){
                if (null == instance) {
                    instance = new ReportApiService();
                }
            }
        }
        return instance;
    }

    public ReportApi getReportApi() {
        return RetrofitServiceGenerator.createChatServerApi(ReportApi.class);
    }

    public ReportApi getWisdomReportApi() {
        return RetrofitServiceGenerator.createWisdomApi(ReportApi.class);
    }

}
