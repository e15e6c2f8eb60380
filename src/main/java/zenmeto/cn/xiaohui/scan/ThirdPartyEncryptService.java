/*
 * Asks the server for the stored account data of one third-party site and turns the reply into a
 * ThirdPartyEncryptInfo for the caller. show sends the current user token, the site id and the
 * caller's content as a GET. On success, handleShowResponse reads the site name, the site id and a
 * nested JSON string "data". On failure, the server code and message go to the failure listener.
 * Empty data and malformed JSON are also reported to that failure listener, as an ErrorCode whose
 * text comes from description.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Application;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.system.ErrorCode;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyEncryptService {
    private static final String LOG_TAG = ThirdPartyEncryptService.class.getName();
    private static volatile ThirdPartyEncryptService instance;

    /**
     * Receives the parsed entry; handleShowResponse calls it only when "data" is non-empty and its
     * three required keys parse.
     */
    interface ShowEncryptInfo {
        void callback(ThirdPartyEncryptInfo encryptInfo);
    }

    private ThirdPartyEncryptService() {
    }

    public static ThirdPartyEncryptService getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyEncryptService.class) {
                if (instance == null) {
                    instance = new ThirdPartyEncryptService();
                }
            }
        }
        return instance;

    }

    public void show(String thirdPartyId, String content, final ShowEncryptInfo showEncryptInfo, final BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/thirdparty/encrypt/show")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("thirdparty_id", thirdPartyId)
                .param("data", content)
                .success(response -> handleShowResponse(showEncryptInfo, failListener, response))
                .fail(response -> {
                    notifyShowFailure(failListener, response);
                }).get();
    }

    public String description(ErrorCode ec) {
        Application app = XiaohuiApp.getApp();
        // The resource name is the enum name in lower case, so ERROR_JSON_FORMAT_ERROR looks up
        // the string "error_json_format_error" in the app package. getIdentifier returns 0 when no
        // such string exists, and the enum's own msg() is used instead.
        int resId = app.getResources().getIdentifier(ec.name().toLowerCase(), "string", app.getPackageName());
        if (resId != 0) {
            return app.getString(resId);
        }
        return ec.msg();
    }

    private static void notifyShowFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private void handleShowResponse(ShowEncryptInfo showEncryptInfo, BizFailListener failListener, JsonRestResponse response) {
        String thirdpartyName = response.optString("thirdparty_name");
        String thirdpartyId = response.optString("thirdparty_id");
        String data = response.optString("data");
        try {
            // TextUtils.isEmpty treats both null and "" as empty; either case reports
            // ERROR_NO_SITE_ACCOUNT_INFO instead of parsing.
            if (!TextUtils.isEmpty(data)) {
                ThirdPartyEncryptInfo encryptInfo = new ThirdPartyEncryptInfo();
                // A "data" value that is not a JSON object throws JSONException here, which is
                // reported as ERROR_JSON_FORMAT_ERROR.
                JSONObject jsonObject = new JSONObject(data);
                // name, xh and token are required, and getString throws if any is missing. url
                // uses optString, so a missing url becomes an empty string rather than an error.
                String name = jsonObject.getString("name");
                String xh = jsonObject.getString("xh");
                String token = jsonObject.getString("token");
                String url = jsonObject.optString("url");
                encryptInfo.thirdPartyId = thirdpartyId;
                encryptInfo.thirdPartyName = thirdpartyName;
                encryptInfo.setName(name);
                encryptInfo.setXh(xh);
                encryptInfo.setToken(token);
                encryptInfo.setUrl(url);
                showEncryptInfo.callback(encryptInfo);
            } else {
                failListener.callback(ErrorCode.ERROR_NO_SITE_ACCOUNT_INFO.code(), description(ErrorCode.ERROR_NO_SITE_ACCOUNT_INFO));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            failListener.callback(ErrorCode.ERROR_JSON_FORMAT_ERROR.code(), description(ErrorCode.ERROR_JSON_FORMAT_ERROR));
        }
    }

}
