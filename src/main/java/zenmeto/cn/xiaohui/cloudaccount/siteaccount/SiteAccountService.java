/*
 * Fetches, caches and changes the current user's linked third-party site accounts through
 * chat-server REST endpoints, and hands results back through listener callbacks. Every list query
 * goes through queryAccounts. It picks a cache key from its filters and answers from the key-value
 * cache when the app reports no connection. Otherwise it requests the list, parses it with
 * getCloudAccounts and stores the raw JSON array under that key. Three keys hold the unfiltered
 * list, the list limited to third-party id "1", and the list excluding it, and the cached getters
 * read them back. Unbind and batch delete clear the whole store, so later cached reads cannot
 * return removed accounts.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class SiteAccountService {
    private UserService userService;
    /**
     * Read without a lock in getInstance; volatile makes sure another thread sees the fully built
     * instance, not a partly constructed one.
     */
    private static volatile SiteAccountService instance;
    /**
     * Backing store for all three cached lists; clearCache empties the whole store, not one key.
     */
    private KeyValueDao keyValueDao;

    private SiteAccountService() {
        userService = UserService.getInstance();
        keyValueDao = KeyValueDao.getDao("powerone");
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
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

    /**
     * Key for the unfiltered list; the two other keys add a suffix to it, so all three sit side by
     * side in the same store.
     */
    private static final String ALL_ACCOUNTS_CACHE_KEY = "OFFLINE_CLOUD_ACCOUNT_DATA_LIST";

    private static String poweroneOnlyCacheKey() {
        return ALL_ACCOUNTS_CACHE_KEY + "_POWERONE_ONLY";
    }

    private static String withoutPoweroneCacheKey() {
        return ALL_ACCOUNTS_CACHE_KEY + "_WITHOUT_POWERONE";
    }

    /**
     * Limiting the query to thirdparty id "1" alone makes buildCacheKey choose the powerone-only
     * key.
     */
    public void listPowerone(final ListListener successCallback, BizFailListener failCallback) {
        list("1", null, successCallback, failCallback);
    }

    /**
     * Excluding id "1" with no include filter makes buildCacheKey choose the without-powerone key.
     */
    public void listCloudAccountWithoutPowerone(final ListListener successCallback, BizFailListener failCallback) {
        list(null, "1", successCallback, failCallback);
    }


    /**
     * Serves the cached without-powerone list when it has entries, synchronously on the calling
     * thread, and queries the server only when it is empty. loadCachedAccounts returns an empty
     * list, not null, for a missing or unreadable entry, so an absent cache takes the server path.
     */
    public void listCloudAccountWithoutPoweronePreferCached(final ListListener successCallback, BizFailListener failCallback) {
        List<SiteAccount> cached = getWithoutPoweroneCachedList();
        if (cached == null || getWithoutPoweroneCachedList().isEmpty()) {
            listCloudAccountWithoutPowerone(successCallback, failCallback);
        } else {
            successCallback.callback(cached);
        }
    }

    /**
     * No filters at all, so the result is cached under the unfiltered key.
     */
    public void listAll(ListListener successCallback, BizFailListener failCallback) {
        list(null, null, successCallback, failCallback);
    }

    /**
     * A null withoutShared keeps the editable parameter off the request and lets the query use one
     * of the three cache keys.
     */
    public void list(String thirdpartyId, String excludedThirdpartyId, final ListListener successCallback, BizFailListener failCallback) {
        queryAccounts(thirdpartyId, excludedThirdpartyId, null, successCallback, failCallback);
    }


    /**
     * Passing true sends editable=true and makes buildCacheKey return a null key for this query.
     */
    public void listWithoudShared(final ListListener successCallback, BizFailListener failCallback) {
        queryAccounts(null, null, true, successCallback, failCallback);
    }

    public void listPoweroneRoot(final ListListener successCallback, BizFailListener failCallback) {
        // Fetches the powerone-only list and keeps only root accounts for the caller; the cache
        // still stores the full unfiltered array.
        list("1", null, list -> deliverRootList(successCallback, list), failCallback);
    }

    private void deliverRootList(ListListener successCallback, List<SiteAccount> list) {
        List<SiteAccount> res = filterRootAccounts(list);
        successCallback.callback(res);
    }

    /**
     * Copies accounts whose isRoot is true into a new list in their original order, leaving the
     * input untouched. Callers pass lists from getCloudAccounts or loadCachedAccounts, neither of
     * which returns null.
     */
    private List<SiteAccount> filterRootAccounts(List<SiteAccount> list) {
        List<SiteAccount> res = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SiteAccount account = list.get(i);
            if (account.isRoot()) {
                res.add(account);
            }
        }
        return res;
    }

    /**
     * Removes one linked account by its id on the server; the whole local cache is dropped
     * afterwards.
     */
    public void unbind(SiteAccount account, final BizIgnoreResultListener unbindCallback, BizFailListener failCallback) {
        String url = "/business/user/thirdparty/unbind";
        String token = userService.getCurrentUserToken();

        ChatServerRequest.
                build().
                url(url).
                param("token", token).
                param("user_thirdparty_id", account.getId()).
                success(response -> {
                    unbindCallback.callback();
                    // The cache is cleared only after the callback returns, so a callback that
                    // reads the cached lists still sees the unbound account.
                    clearCache();
                }).
                fail(response -> {
                    failCallback.callback(response.code(), response.message());
                }).get();
    }

    /**
     * Loads one account by id and parses the "data" object with parseSiteAccount, which also reads
     * the editable flag.
     */
    public void getSiteAccount(String id, final SiteAccountListener successListener, BizFailListener failCallback) {
        String url = "/business/user/thirdparty/get";
        String token = userService.getCurrentUserToken();
        ChatServerRequest.
                build().
                url(url).
                param("token", token).
                param("user_thirdparty_id", id).
                success(response -> handleSiteAccountResponse(successListener, failCallback, response)).
                fail(response -> {
                    failCallback.callback(response.code(), response.message());
                }).get();
    }

    private void handleSiteAccountResponse(final SiteAccountListener successListener, BizFailListener failCallback, JsonRestResponse response) {
        // With code 0 but no "data" object, neither listener is called.
        if (response.code() == 0) {
            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                SiteAccount siteAccount = parseSiteAccount(jsonObject);
                successListener.callback(siteAccount);
            }
        } else {
            failCallback.callback(response.code(), response.message());
        }
    }

    /**
     * Sends the comma-separated ids as given, by POST; of the requests here, only this one asks
     * for its callbacks on the main thread.
     */
    public void sortThirdparty(String thirdpartyIds, final BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String sortThirdpartyUrl = "/business/user/thirdparty/sort";
        String token = userService.getCurrentUserToken();

        ChatServerRequest.
                build().
                url(sortThirdpartyUrl).
                param("token", token).
                param("user_thirdparty_ids", thirdpartyIds).
                successOnMainThread(true).
                failOnMainThread(true).
                success((response) -> {
                    successCallback.callback();
                }).
                fail(response -> {
                    failCallback.callback(response.code(), response.message());
                }).post();

    }

    /**
     * Accepts an account shared through uuid; no cache is touched, so cached lists stay stale
     * until the next server fetch.
     */
    public void addShareSiteAccount(String uuid, final BizIgnoreResultListener successListener, BizFailListener failCallback) {
        //:uuid,:token
        String url = "/business/user/thirdparty/share/addfrom";
        String token = userService.getCurrentUserToken();

        ChatServerRequest.
                build().
                url(url).
                param("token", token).
                param("uuid", uuid).
                success(response -> handleAddShareResponse(successListener, failCallback, response)).
                fail(response -> {
                    failCallback.callback(response.code(), response.message());
                }).get();
    }

    private static void handleAddShareResponse(final BizIgnoreResultListener successListener, BizFailListener failCallback, JsonRestResponse response) {
        // The success handler checks the body code too, so a delivered reply with a nonzero code
        // still goes to the fail listener.
        if (response.code() == 0) {
            successListener.callback();
        } else {
            failCallback.callback(response.code(), response.message());
        }
    }

    public void getShareSiteAccount(String uuid, final SiteAccountListener successListener, BizFailListener failCallback) {
        //:uuid,:token
        String url = "/business/user/thirdparty/share/showfrom";
        String token = userService.getCurrentUserToken();
        ChatServerRequest.
                build().
                url(url).
                param("token", token).
                param("uuid", uuid).
                success(response -> handleShareAccountResponse(successListener, failCallback, response)).
                fail(response -> {
                    failCallback.callback(response.code(), response.message());
                }).get();
    }

    /**
     * Reads the share details from the top level of the response, not from a "data" object, and
     * fills only the fields a share preview needs.
     */
    private static void handleShareAccountResponse(final SiteAccountListener successListener, BizFailListener failCallback, JsonRestResponse response) {
        if (response.code() == 0) {
            SiteAccount siteAccount = new SiteAccount();
            siteAccount.setFromMobile(response.optString("mobile"));
            siteAccount.setUserName(response.optString("user_name"));
            Long validFrom = response.optLong("valid_from");
            Long validUntil = response.optLong("valid_until");
            siteAccount.setValidFrom(validFrom);
            siteAccount.setValidUntil(validUntil);
            siteAccount.setRemark(response.optString("remark"));
            siteAccount.setFromNickName(response.optString("nickname"));
            siteAccount.setSiteAccountId(response.optString("user_thirdparty_id"));
            successListener.callback(siteAccount);
        } else {
            failCallback.callback(response.code(), response.message());
        }
    }

    /**
     * Any failure, such as a missing "data" array or an entry that cannot be parsed, goes to the
     * fail listener. The cache is written only after the whole array has parsed, so a bad reply
     * leaves the old cache in place.
     */
    private void cacheAndDeliverList(String cacheKey, ListListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try {
            JSONArray cloudAccountsArray = response.getJSONArray("data");
            List<SiteAccount> cloudAccounts = getCloudAccounts(cloudAccountsArray);
            keyValueDao.save(cacheKey, cloudAccountsArray.toString());
            LogUtils.v("powerone","powerone size...." + cloudAccounts.size());
            successCallback.callback(cloudAccounts);
        } catch (Exception e) {
            Log.e("powerone", "error when getting list from server. ", e);
            // The fixed code replaces the server's code here, since the reply itself arrived but
            // could not be used.
            failCallback.callback(-104, "系统错误");
        }
    }

    @NonNull
    public List<SiteAccount> getCloudAccounts(JSONArray cloudAccountsArray) throws JSONException {
        // Null or empty input returns the shared immutable empty list, so callers must not add to
        // the result.
        if (cloudAccountsArray == null || cloudAccountsArray.length() == 0) {
            return Collections.emptyList();
        } else {
            List<SiteAccount> res = new ArrayList<>();
            for (int i = 0; i < cloudAccountsArray.length(); i++) {
                JSONObject o = cloudAccountsArray.getJSONObject(i);
                SiteAccount siteAccount = new SiteAccount();
                // The id is read as an int and turned into text, so a missing or non-numeric id
                // becomes "0"; parseSiteAccount reads it as a string instead.
                siteAccount.setId(String.valueOf(o.optInt("id")));
                siteAccount.setThirdPartyId(o.optString("thirdparty_id"));
                // The only required field: getString throws when thirdparty_name is missing,
                // failing the whole array. cacheAndDeliverList then skips the save, and
                // loadCachedAccounts returns an empty list.
                siteAccount.setThirdPartyName(o.getString("thirdparty_name"));
                siteAccount.setUserName(o.optString("user_name"));
                siteAccount.setUserRole(o.optString("user_role"));
                siteAccount.setUserToken(o.optString("user_token"));
                siteAccount.setRefId(o.optString("ref_id"));
                siteAccount.setAccessUrl(o.optString("access_url"));
                // Missing src_id defaults to 1 and missing share_status to 0, the same defaults
                // parseSiteAccount uses.
                siteAccount.setSrcId(o.optInt("src_id", 1));

                siteAccount.setShareStatus(o.optInt("share_status", 0));
                siteAccount.setValidFrom(o.optLong("valid_from"));
                siteAccount.setValidUntil(o.optLong("valid_until"));

                // The "from" object is optional; without it the sharer's mobile and nickname stay
                // unset.
                JSONObject fromObj = o.optJSONObject("from");
                if (fromObj != null) {
                    siteAccount.setFromMobile(fromObj.optString("mobile"));
                    siteAccount.setFromNickName(fromObj.optString("nickname"));
                }
                siteAccount.setRemark(o.optString("remark"));
                res.add(siteAccount);
            }
            return res;
        }
    }

    private static void reportListFailure(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * Reads the unfiltered list last stored by listAll or list with no filters; nothing is
     * fetched.
     */
    public List<SiteAccount> getCachedList() {
        return loadCachedAccounts(ALL_ACCOUNTS_CACHE_KEY);
    }


    public List<SiteAccount> getPoweroneOnlyCachedList() {
        return loadCachedAccounts(poweroneOnlyCacheKey());
    }

    /**
     * Root accounts from the cached powerone-only list, matching what listPoweroneRoot delivers
     * from the server.
     */
    public List<SiteAccount> getPoweroneRootCacheList() {
        List<SiteAccount> cachedList = getPoweroneOnlyCachedList();
        return filterRootAccounts(cachedList);
    }

    public List<SiteAccount> getWithoutPoweroneCachedList() {
        return loadCachedAccounts(withoutPoweroneCacheKey());
    }


    /**
     * A null or empty id list sends no request and calls neither listener.
     */
    public void deleteSiteAccountDesktops(List<String> userThirdpartyIds, final BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        if (userThirdpartyIds != null && !userThirdpartyIds.isEmpty()) {
            String ids = "";
            for (String id : userThirdpartyIds) {
                // Puts a comma before every id except the first: ["3","7"] builds "3", then "3,7".
                // An empty first id leaves ids empty, so ["", "5"] gives "5".
                if (!TextUtils.isEmpty(ids)) {
                    ids += ",";
                }
                ids += id;
            }
            LogUtils.v("desktop", ids);

            String url = "/business/user/thirdparty/batchDel";
            String token = userService.getCurrentUserToken();
            ChatServerRequest.
                    build().
                    url(url).
                    contentType(JsonRestRequest.jsonType).
                    param("token", token).
                    param("user_thirdParty_ids", ids).
                    success(response -> handleDeleteSuccess(successCallback, response)).
                    fail(response -> reportDeleteFailure(failCallback, response)).post();
        }
    }

    /**
     * Static, so it reaches the cache through getInstance; the callback runs before the cache is
     * cleared.
     */
    private static void handleDeleteSuccess(final BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
        getInstance().clearCache();
    }

    private static void reportDeleteFailure(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }


    public interface SiteAccountListener {
        void callback(SiteAccount siteAccount);
    }

    public interface ListListener {
        void callback(List<SiteAccount> siteAccounts);
    }

    /**
     * Drops every key in the store, including all three cached lists.
     */
    public void clearCache() {
        keyValueDao.clear();
    }

    /**
     * Any failure, whether unparseable JSON or an entry missing thirdparty_name, yields an empty
     * list, so callers cannot tell a corrupt cache from an absent one.
     */
    private List<SiteAccount> loadCachedAccounts(final String cacheKey) {
        List<SiteAccount> list;
        if (keyValueDao.has(cacheKey)) {
            try {
                String cloudAccounts = keyValueDao.get(cacheKey);
                JSONArray jsonArray = new JSONArray(cloudAccounts);
                list = getCloudAccounts(jsonArray);
            } catch (Exception e) {
                list = Collections.emptyList();
            }
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    @NonNull
    private SiteAccount parseSiteAccount(JSONObject data) {
        SiteAccount siteAccount = new SiteAccount();
        siteAccount.setId(data.optString("id"));
        siteAccount.setThirdPartyId(data.optString("thirdparty_id"));
        siteAccount.setThirdPartyName(data.optString("thirdparty_name"));
        siteAccount.setUserName(data.optString("user_name"));
        siteAccount.setUserRole(data.optString("user_role"));
        siteAccount.setUserToken(data.optString("user_token"));
        siteAccount.setRefId(data.optString("ref_id"));
        siteAccount.setSrcId(data.optInt("src_id", 1));
        siteAccount.setShareStatus(data.optInt("share_status", 0));
        siteAccount.setEditable(data.optBoolean("editable"));
        siteAccount.setAccessUrl(data.optString("access_url"));
        siteAccount.setRemark(data.optString("remark"));
        siteAccount.setValidFrom(data.optLong("valid_from"));
        siteAccount.setValidUntil(data.optLong("valid_until"));
        JSONObject fromObj = data.optJSONObject("from");
        if (fromObj != null) {
            siteAccount.setFromNickName(fromObj.optString("nickname"));
            siteAccount.setFromMobile(fromObj.optString("mobile"));
        }
        return siteAccount;
    }

    /**
     * Shared by every list method: the filters decide both the request parameters and the cache
     * key the reply is stored under.
     */
    private void queryAccounts(String thirdpartyId, String excludedThirdpartyId, Boolean withoutShared, final ListListener successCallback, BizFailListener failCallback) {
        String cacheKey = buildCacheKey(thirdpartyId, excludedThirdpartyId, withoutShared);
        // Offline, the cached list goes to the success listener even when it is empty; no request
        // is made and the fail listener is never called.
        if (!XiaohuiApp.getApp().isConnected()) {
            List<SiteAccount> cachedList = loadCachedAccounts(cacheKey);
            successCallback.callback(cachedList);
        } else {
            String url = "/business/user/thirdparty/list";
            String token = userService.getCurrentUserToken();

            JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.
                    build().
                    url(url).
                    param("token", token);
            // Filters are added only when non-empty, so an empty string behaves like null.
            if (!TextUtils.isEmpty(thirdpartyId)) {
                requestWrapper.param("thirdparty_id", thirdpartyId);
            }
            if (!TextUtils.isEmpty(excludedThirdpartyId)) {
                requestWrapper.param("exc_thirdparty_ids", excludedThirdpartyId);
            }
            if (withoutShared != null) {
                requestWrapper.param("editable", withoutShared);
            }
            requestWrapper.
                    success(response -> cacheAndDeliverList(cacheKey, successCallback, failCallback, response)).
                    fail(response -> {
                        reportListFailure(failCallback, response);
                    }).get();
        }
    }


    // Queries filtered by "editable" get no cache key.
    private String buildCacheKey(String thirdpartyId, String excludedThirdpartyId, Boolean withoutShared) {
        // Traces: ("1", null) gives the powerone-only key, (null, "1") the without-powerone key,
        // and (null, null) the unfiltered key. With both ids set, the first test fails and so does
        // the override below, leaving the unfiltered key.
        String key;
        if (withoutShared != null) {
            key = null;
        } else {
            if (!TextUtils.isEmpty(thirdpartyId) && TextUtils.isEmpty(excludedThirdpartyId)) {
                key = poweroneOnlyCacheKey();
            } else {
                key = ALL_ACCOUNTS_CACHE_KEY;
            }

            // Runs after the first choice and replaces the unfiltered key when only an exclusion
            // is given.
            if (TextUtils.isEmpty(thirdpartyId) && !TextUtils.isEmpty(excludedThirdpartyId)) {
                key = withoutPoweroneCacheKey();
            }
        }
        return key;
    }
}
