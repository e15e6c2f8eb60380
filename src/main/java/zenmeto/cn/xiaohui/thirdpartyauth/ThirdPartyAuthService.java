/*
 * Resolves a third party's display name from its id by fetching the whole third-party list from
 * the chat server and scanning it. Success is delivered off the main thread, so the list is parsed
 * there and either the name or a not-found error is posted to the main thread. Request failures
 * are passed on with the response's code and message.
 */
package zenmeto.cn.xiaohui.thirdpartyauth;

import java.util.Objects;

import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdPartyAuthService {
    private static String TAG = "ThirdPartyAuthService";

    private static final ThirdPartyAuthService INSTANCE = new ThirdPartyAuthService();

    public static ThirdPartyAuthService getInstance() {
        return INSTANCE;
    }

    /**
     * For a successful response, exactly one of the two listeners is notified.
     */
    public void thirdPartyRegGet(String appId, ThirdPartyNameListener thirdPartyNameListener, BizFailListener failListener) {
        requestThirdPartyList(
                response -> handleListResponse(appId, thirdPartyNameListener, failListener, response),
                failListener
        );
    }


    private void requestThirdPartyList(ReqCallback successListener, BizFailListener failListener) {
        // With successOnMainThread false, handleListResponse runs off the main thread and must
        // post its results. notifyFailure does not post, so the thread it runs on depends on
        // ChatServerRequest.
        ChatServerRequest.build().url("/business/sys/thirdparty/list")
                .success(successListener)
                .fail(response -> notifyFailure(failListener, response))
                .successOnMainThread(false)
                .get();
    }

    // Looks up the third party whose id matches appId and reports its name on the main thread.
    private static void handleListResponse(String appId, ThirdPartyNameListener listener, BizFailListener failListener, JsonRestResponse response) {
        JSONArray jsonArray = response.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                // Ids are compared as text. optInt gives 0 for a missing or non-numeric id, so an
                // entry with id 42 matches appId "42" but not "042", and a null appId matches
                // nothing.
                if (json != null && Objects.equals(appId, String.valueOf(json.optInt("id")))) {
                    final String name = json.optString("name");
                    // The scan stops at the first match, so duplicate ids resolve to the earliest
                    // entry.
                    XiaohuiApp.getApp().postMain(() -> notifyName(listener, name));
                    return;
                }
            }
        }
        // Reached when the data array is missing or empty, as well as when no id matches.
        XiaohuiApp.getApp().postMain(() -> notifyNotFound(failListener));
    }

    private static void notifyName(ThirdPartyNameListener listener, String name) {
        listener.callback(name);
    }

    private static void notifyNotFound(BizFailListener failListener) {
        failListener.callback(-11, "thirdparty not fou8nd");
    }

    private static void notifyFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    public interface ThirdPartyNameListener {
        void callback(String name);
    }
}
