/*
 * Sends a SensitiveBody to the server through SmartCloudBossViewModel with the current user's
 * token, either as a plain report with no callback or as an appeal that relabels the body first.
 * Server replies and errors are routed to an optional ReportListener, which gets onSuccess only
 * when the reply is a BasePojo whose success() is true.
 */
package zenmeto.cn.xiaohui.im.censor.report;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.viewmodel.SmartCloudBossViewModel;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhbizlib.model.BasePojo;

/**敏感上报*/
public class SensitiveReporter {
    private static final String TAG = "SensitiveReporter";

    /**敏感上报
     * @param listener 上报结果回调
     * */
    private static void doReport(SensitiveBody sensitiveBody, @Nullable ReportListener listener) {
        String token = UserService.getInstance().getCurrentUserToken();
        // A new view model is created for each report; the two lambdas forward its result and
        // error callbacks to the handlers below.
        SmartCloudBossViewModel smartCloudBossViewModel = new SmartCloudBossViewModel();
        smartCloudBossViewModel.reportSensitive(token,sensitiveBody,(bean) -> handleReportResponse(listener, bean),
                (error) -> handleReportError(listener, error));
    }

    /**
     * 敏感数据广播
     * @param sensitiveBody     敏感数据
     * */
    public static void report(SensitiveBody sensitiveBody) {
        doReport(sensitiveBody, null);
    }

    /**敏感申诉*/
    public static void appeal(SensitiveBody sensitiveBody, @Nullable ReportListener listener) {
        // Changes the caller's object in place, so the same body keeps SOURCE_APPEAL after this
        // call.
        sensitiveBody.setDataSource(ReportType.SOURCE_APPEAL);
        doReport(sensitiveBody, listener);

    }

    private static void handleReportResponse(ReportListener listener, Object object) throws Exception {
        // Any reply that is not a BasePojo, including null, counts as a failure and is not logged.
        if (object instanceof BasePojo) {
            BasePojo pojo = (BasePojo) object;
            LogUtils.i(TAG,"sensitive report: " + pojo);
            if (listener != null) {
                if (pojo.success()) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }
        } else if (listener != null) {
            listener.onError();
        }
    }

    private static void handleReportError(ReportListener listener, Object error) throws Exception {
        LogUtils.e(TAG,"sensitive report error: " + error);
        if (listener != null) {
            listener.onError();
        }
    }

    public static interface ReportListener {
        void onSuccess();

        void onError();
    }
}
