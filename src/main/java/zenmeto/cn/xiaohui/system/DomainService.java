/*
 * Fetches a domain's login-page configuration from the chat-server endpoint
 * /outer/business/user/loginPage and turns it into an AccountDomain. Each successful response is
 * stored as raw JSON text in the account_domain key-value store under domain_ plus the domain, and
 * then delivered to the listener. getDomainEffectively answers from that cache when it holds
 * parseable JSON and still refreshes it through the network. The class is used through its single
 * static instance.
 */
package zenmeto.cn.xiaohui.system;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainService {

    private static final DomainService instance = new DomainService();

    private KeyValueDao keyValueDao = KeyValueDao.getDao("account_domain");

    private String logTag = "DomainService";

    @NonNull
    private AccountDomain parseAccountDomain(JSONObject jsonObject) {
        // optString returns an empty string for a missing key, so every AccountDomain field is
        // set, never null.
        AccountDomain accountDomain = new AccountDomain();
        accountDomain.setBanner(jsonObject.optString("banner"));
        accountDomain.setButtonColor(jsonObject.optString("button_color"));
        accountDomain.setLinkUrl(jsonObject.optString("link_url"));
        accountDomain.setPointOut(jsonObject.optString("ponit_out"));
        return accountDomain;
    }

    @NonNull
    private String cacheKey(String domain) {
        // For example, the domain example yields the key domain_example.
        return "domain_" + domain;
    }

    private void cacheAndNotify(String domain, DomainListener domainListener, JsonRestResponse jsonRst) {
        // The cache is written before the listener runs, and the stored text is JSON that
        // getDomainEffectively later parses back.
        keyValueDao.save(cacheKey(domain), jsonRst.toString());
        domainListener.callback(parseAccountDomain(jsonRst));
    }

    public static DomainService getInstance() {
        return instance;
    }

    public void getDomain(String domain, DomainListener domainListener, BizFailListener bizFailListener) {
        ChatServerRequest.build(domain)
                .url("/outer/business/user/loginPage")
                .success(jsonRst -> cacheAndNotify(domain, domainListener, jsonRst))
                .fail(resp -> reportFailure(bizFailListener, resp))
                .successOnMainThread(false)
                .get();
    }

    /**
     * 获取域名登录页配置,如果有缓存则先使用缓存并在后台刷新,没有则进行网络请求
     */
    public void getDomainEffectively(String domain, DomainListener domainListener, BizFailListener bizFailListener) {
        String cacheKey = cacheKey(domain);
        String cached = keyValueDao.get(cacheKey);
        // A null or blank cache entry skips the cached path and goes straight to the network
        // request.
        if (StringUtils.isNotBlank(cached)) {
            try {
                domainListener.callback(parseAccountDomain(new JSONObject(cached)));
                // The background refresh only rewrites the cache for the next call. Its success
                // and failure callbacks discard their arguments, so the listener is not called a
                // second time.
                getDomain(domain, DomainService::ignore, DomainService::ignorePair);
                return;
            } catch (JSONException e) {
                // A cache entry that fails to parse is logged, and the method then falls through
                // to a normal request with the caller's listeners.
                Log.e(logTag, e.getMessage(), e);
            }
        }
        getDomain(domain, domainListener, bizFailListener);
    }

    private static void reportFailure(BizFailListener bizFailListener, JsonRestResponse resp) {
        // Passes the response's code and message to the failure listener unchanged.
        bizFailListener.callback(resp.code(), resp.message());
    }

    public interface DomainListener {
        void callback(AccountDomain accountDomain);
    }

    /**
     * Does nothing with its argument; ignore and ignorePair exist only to fill listener slots
     * whose results are unwanted.
     */
    private static void ignore(Object v){
        Nil.doNothing(v);
    }

    static void ignorePair(Object e, Object item){
        Nil.doNothing(e, item);
    }

}
