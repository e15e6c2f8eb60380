/*
 * Sends points events and screenshot reports as POST requests built with ChatServerRequest.
 * doRequest takes its base address from the current chat server's point API, or a built-in address
 * when that is empty. It posts the product and event codes with a random message id and the
 * current IM user, and on completion records the time under the event code. portUserScreenShot
 * posts the type, description and time with the current user's token. Both catch and log any
 * exception instead of throwing it.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.UUID;

import zenmeto.cn.xiaohui.cof.util.DateUtils;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.com.xhbizlib.route.IntegralToolRouteService;

import org.jetbrains.annotations.NotNull;

/**
 * Registered with ARouter under this path; newInstance lazily creates one shared instance for
 * direct callers.
 */
@Route(path = "/integral/tool_route")
public class IntegralToolRouteServiceImpl implements IntegralToolRouteService {

    private static final String TAG = IntegralToolRouteServiceImpl.class.getSimpleName();
    private static IntegralToolRouteServiceImpl instance;
    private KeyValueDao keyValueDao = new KeyValueDao(IntegralToolRouteServiceImpl.class.getSimpleName());
    private final long sourceType = 2;

    @Override
    public void init(Context context) {

    }

    // 保存请求时间
    private void saveRequestTime(String eventCode, String response) {
        // Only the current time is kept, keyed by event code, so each code holds the time of its
        // latest completed request; the response is not stored.
        keyValueDao.save(eventCode, System.currentTimeMillis());
    }

    public static IntegralToolRouteServiceImpl newInstance() {
        if (instance == null) {
            synchronized (IntegralToolRouteServiceImpl.class) {
                if (instance == null) {
                    instance = new IntegralToolRouteServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * @param productCode :产品编号
     * @param eventCode   :事件编码
     */
    @Override
    public void doRequest(@NotNull String productCode, @NotNull String eventCode) {
        try {
            String pointDoMain = ChatServerService.getInstance().getCurrentChatServer().getPointApi();
            String requestUrl;
            // TextUtils.isEmpty treats both null and an empty string as missing.
            if (TextUtils.isEmpty(pointDoMain)){
                // 默认地址
                requestUrl = "https://points-admin.example/";
            }else {
                requestUrl=pointDoMain;
            }
            ChatServerRequest.build(requestUrl)
                    .url("bonus/api/open/event/send.json")
                    .header("clientCode", "YOUR_CLIENT_CODE")
                    .header("accessToken", "YOUR_ACCESS_TOKEN")
                    .contentType(JsonRestRequest.jsonType)
                    .param("msgId", UUID.randomUUID().toString().replace("-", ""))// 消息ID
                    .param("dateTime", DateUtils.getTime(System.currentTimeMillis()))// 请求时间
                    .param("domain", "示例公司")
                    .param("productCode", productCode)
                    .param("eventCode", eventCode)
                    .param("value", "1")
                    .param("imUserName", UserService.getInstance().getCurrentUser().getImUser())
                    .successOnMainThread(false)
                    .complete(response -> saveRequestTime(eventCode, response))
                    .post();
        } catch (Exception e) {
            // An exception thrown while building or sending, such as from a null current server or
            // user, is logged and the call returns without retrying.
            LogUtils.e(TAG, e);
        }
    }

    public void portUserScreenShot(int type, String description, String time) {
        try {
            ChatServerRequest.build()
                    .url("/business/user/statistics/report/screenshot")
                    .param("token", UserService.getInstance().getCurrentUserToken())
                    .param("type", type)
                    .param("description", description)
                    .param("time", time)
                    .post();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }
}
