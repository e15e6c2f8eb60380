/*
 * Fetches the current user's accounts for a third-party site from the chat server and turns the
 * returned JSON array into SiteAccount objects handed to a listener. list sends the request,
 * handleAccountList parses the data array, and a failed request passes code and message to the
 * error listener. One lazily created instance is shared.
 */
package zenmeto.cn.xiaohui.scan;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteAccountService {

    private static volatile SiteAccountService instance;
    private static final String className = SiteAccountService.class.getName();

    private SiteAccountService() {
    }

    /**
     * Returns an empty list for a null or empty array. Missing fields take defaults: id becomes
     * "0", strings become empty, src_id 1 and share_status 0. If an element is not a JSON object,
     * the exception stops the loop and the accounts parsed so far are returned.
     */
    private List<SiteAccount> parseAccounts(JSONArray data) {
        List<SiteAccount> accounts = new ArrayList<SiteAccount>();
        try {
            if (data != null && data.length() > 0) {
                SiteAccount account;
                JSONObject jsonObject;
                LogUtils.v(className, data.toString());
                for (int i = 0; i < data.length(); i++) {
                    jsonObject = data.getJSONObject(i);
                    LogUtils.v(className, "thirdparty json: " + jsonObject);
                    account = new SiteAccount();
                    account.setId(String.valueOf(jsonObject.optInt("id")));
                    account.setThirdPartyId(jsonObject.optString("thirdparty_id"));
                    account.setThirdPartyName(jsonObject.optString("thirdparty_name"));
                    account.setUserName(jsonObject.optString("user_name"));
                    account.setUserRole(jsonObject.optString("user_role"));
                    account.setUserToken(jsonObject.optString("user_token"));
                    account.setRefId(jsonObject.optString("ref_id"));
                    account.setSrcId(jsonObject.optInt("src_id", 1));
                    account.setShareStatus(jsonObject.optInt("share_status", 0));
                    accounts.add(account);
                }
            }
        } catch (JSONException e) {
            Log.e(className, e.getMessage(), e);
        }
        return accounts;
    }

    public static SiteAccountService getInstance() {
        if (instance == null) {
            synchronized (SiteAccountService.class) {
                if (instance == null) {
                    instance = new SiteAccountService();
                }
            }
        }
        return instance;
    }

    public void list(String thirdPartyId, String refId, ThirdPartyAccountListListener listener, BizFailListener errorListener) {
        // A null or empty refId is sent as an empty ref_id.
        ChatServerRequest.build().url("/business/user/thirdparty/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("thirdparty_id", thirdPartyId)
                .param("ref_id", TextUtils.isEmpty(refId) ? "" : refId)
                .success(response -> handleAccountList(listener, response))
                .fail(r -> handleListFailure(errorListener, r))
                .get();
    }

    /**
     * The response code is not checked here: any response routed to success is parsed, and a
     * missing data array yields an empty list.
     */
    private void handleAccountList(ThirdPartyAccountListListener listener, JsonRestResponse r) {
        List<SiteAccount> accounts = parseAccounts(r.optJSONArray("data"));
        listener.callback(accounts);
    }

    private static void handleListFailure(BizFailListener errorListener, JsonRestResponse r) {
        errorListener.callback(r.code(), r.message());
    }

    /**
     * Receives the parsed list, which handleAccountList never passes as null.
     */
    public interface ThirdPartyAccountListListener {
        void callback(List<SiteAccount> accounts);
    }


}
