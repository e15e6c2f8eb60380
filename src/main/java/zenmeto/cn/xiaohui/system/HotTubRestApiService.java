/*
 * Wraps the server's REST endpoints behind a lazily created singleton: each public method builds
 * one request through HotTubRestRequest, adds parameters, success and failure callbacks and, in
 * some methods, dispatch-thread flags, then sends it with get() or post(). Failures become
 * BizFailListener calls carrying the response code and message; successes are either parsed into
 * ChatServerInfo objects through ChatServerService or handed raw to caller callbacks. Chat server
 * lists are cached in the "chatserver_list" key-value store: recommendation results under a key
 * built from the two flags, and the unfiltered search result under "all_chatservers", which also
 * answers searches made while offline. Group deletions unload the affected users from UserService
 * once the server confirms.
 */
package zenmeto.cn.xiaohui.system;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;
import com.qihoo360.replugin.sdk.device.DeviceUtils;
import com.qihoo360.replugin.sdk.device.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields besides the singleton reference; all persisted state goes through KeyValueDao
 * stores.
 */
public class HotTubRestApiService {
    private static final String TAG = "HotTubRestApiService";
    /**
     * volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed instance.
     */
    private volatile static HotTubRestApiService instance;


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static HotTubRestApiService getInstance() {
        if (instance == null) {
            synchronized (HotTubRestApiService.class) {
                if (instance == null) {
                    instance = new HotTubRestApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private HotTubRestApiService() {
    }

    /**
     * Fire-and-forget GET that reports the IM user by id; both outcomes are only logged, so
     * callers get no feedback.
     */
    public void userTouch(String imUsername) {
        HotTubRestRequest.build().url("/hottub/chatserver/user/touch")
                .param("id", imUsername).success(HotTubRestApiService::onUserTouchSuccess)
                .fail(HotTubRestApiService::onUserTouchFail).get();
    }

    private static void onUserTouchFail(JsonRestResponse response) {
        LogUtils.i(TAG, "userTouch fail " + response);
    }

    private static void onUserTouchSuccess(JsonRestResponse response) {
        LogUtils.i(TAG, "userTouch success " + response);
    }

    /**
     * Looks up the chat server registered for a company name; success is parsed into a
     * ChatServerInfo and delivered on the main thread, failure passes code and message to
     * failListener. Neither listener is null-checked, so both must be supplied.
     */
    public void getRegisterChatServerInfo(String companyName, ChatServerService.ServerListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param("company_name", companyName)
                .successOnMainThread(true)
                .success(resp -> dispatchServerInfo(listener, resp))
                .fail(resp -> notifyRegisterFailure(failListener, resp)).get();
    }

    /**
     * ChatServerService parses the response before the listener sees it, so listeners only ever
     * receive ChatServerInfo, not JSON.
     */
    private static void dispatchServerInfo(ChatServerService.ServerListener listener, JsonRestResponse jsonRestResponse) {
        listener.callback(ChatServerService.getInstance().parseChatServerInfo(jsonRestResponse));
    }

    /**
     * Every notify*Failure helper has this shape, forwarding code and message; apart from
     * notifyListFailure none of them checks for a null listener.
     */
    private static void notifyRegisterFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Same endpoint as getRegisterChatServerInfo but queried by the domain parameter, whose value
     * is the imUserName argument.
     */
    public void getByDomain(String imUserName, ChatServerService.ServerListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param("domain", imUserName)
                .success(jsonRestResponse -> onDomainServerLoaded(imUserName, listener, jsonRestResponse))
                .fail(resp -> notifyDomainFailure(failListener, resp))
                .get();
    }

    /**
     * Sets the domain on the parsed info to the value that was queried, so the listener always
     * gets back the lookup key whatever parseChatServerInfo filled in.
     */
    private static void onDomainServerLoaded(String imUserName, ChatServerService.ServerListener listener, JsonRestResponse jsonRestResponse) {
        ChatServerInfo chatServerInfo = ChatServerService.getInstance().parseChatServerInfo(jsonRestResponse);
        chatServerInfo.setDomain(imUserName);
        listener.callback(chatServerInfo);
    }

    private static void notifyDomainFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Looks up by chat server id; both callbacks are requested off the main thread, so listeners
     * must not touch views directly.
     */
    public void getById(String imUserName, ChatServerService.ServerListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param("chatserver_id", imUserName)
                .successOnMainThread(false).failOnMainThread(false)
                .success(response -> onChatServerLoaded(listener, response))
                .fail(resp -> notifyIdFailure(failListener, resp))
                .get();
    }

    private static void onChatServerLoaded(ChatServerService.ServerListener listener, JsonRestResponse jsonRestResponse) {
        listener.callback(ChatServerService.getInstance().parseChatServerInfo(jsonRestResponse));
    }

    private static void notifyIdFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Two-stage delivery: cached recommendations go to cacheServerListener synchronously, before
     * the request is even sent, then fresh results go to listener when the network replies. A null
     * cacheServerListener skips the cache read.
     */
    public void getRecommandDomain(int recommendEnable, int searchEnable, ChatServerService.ServersListener cacheServerListener,
                                   ChatServerService.ServersListener listener,
                                   BizFailListener failListener) {
        if (cacheServerListener != null) {
            // Cache key example: recommendEnable 1 and searchEnable 0 give
            // RECOMMEND_CACHE_KEY_PREFIX + "10", so each flag combination keeps its own list.
            String chatServers = getChatServerListDao().get(buildCacheKey(String.valueOf(recommendEnable), String.valueOf(searchEnable)));
            List<ChatServerInfo> chatServerInfos;
            chatServerInfos = GsonUtil.jsonToList(chatServers, new TypeToken<List<ChatServerInfo>>() {
            }.getType());
            // An empty cached list does not call the cache listener, so callers only hear from the
            // cache when it has entries.
            if (!CommonUtils.isListEmpty(chatServerInfos)) {
                cacheServerListener.callback(chatServerInfos);
            }
        }
        JsonRestRequest.RequestWrapper url = HotTubRestRequest.build()
                .url("https://cloud.example/wisdom/api/chameleonChatserver/queryForRecommend");
        // -1 means no recommend filter: the parameter is left out, while searchEnable is always
        // sent. The cache key still carries the -1, e.g. -1 and 1 give the prefix + "-11".
        if (recommendEnable != -1) {
            url.param("recommendEnable", recommendEnable);
        }

        url.param("searchEnable", searchEnable);

        // The response is deserialized into ChatServerInfoResp; only a non-null response list is
        // cached and delivered, otherwise listener gets an empty list, so listener is called on
        // every success.
        url.success(new AbstractReqCallBackWithBean<ChatServerInfo.ChatServerInfoResp>(new TypeToken<ChatServerInfo.ChatServerInfoResp>() {
        }) {
            @Override
            public void callBack(ChatServerInfo.ChatServerInfoResp resp) {
                if (resp != null && resp.response != null) {
                    // Overwrites the entry for this flag pair, which is what the cache stage of
                    // the next call with the same flags reads.
                    getChatServerListDao().save(buildCacheKey(String.valueOf(recommendEnable), String.valueOf(searchEnable)), GsonUtil.objToJsonStr(resp.response));
                    listener.callback(resp.response);
                } else {
                    listener.callback(new ArrayList<>());
                }
            }
        })
                .fail(resp -> notifyRecommendFailure(failListener, resp))
                .successOnMainThread(true)
                .get();
    }

    private static void notifyRecommendFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Searches chat servers, optionally narrowed to one domain. When offline, the cached full list
     * is filtered and returned synchronously, no request is made and failListener is never called.
     */
    public void searchByDomain(String domain, boolean recommendEnable, boolean searchEnable, boolean successOnMainThread, ChatServerService.ServersListener listener, BizFailListener failListener) {
        if (!BaseApplication.getBaseApp().isConnected()) {
            listener.callback(getCacheChatServerInfos(recommendEnable, searchEnable));
            return;
        }
        JsonRestRequest.RequestWrapper url = HotTubRestRequest.build().url("/hottub/chatserver/searchByDomain");
        // A blank domain requests the whole list; only that unfiltered result is cached.
        if (StringUtils.isNotBlank(domain)) {
            url.param("domain", domain);
        }
        url.success(response -> {
            // A domain-scoped result is filtered but not cached, so it never replaces the full
            // list stored under all_chatservers.
            if (StringUtils.isNotBlank(domain)) {
                JSONArray array = response.optJSONArray("data");
                if (array != null) {
                    listener.callback(filterChatServers(array, recommendEnable, searchEnable));
                } else {
                    listener.callback(Collections.emptyList());
                }
            } else {
                onSearchResponse(recommendEnable, searchEnable, listener, response);
            }
        })
                .fail(resp -> notifySearchFailure(failListener, resp))
                .successOnMainThread(successOnMainThread)
                .get();
    }


    /**
     * Caches the raw array before filtering, so later offline calls can apply any flag
     * combination. A missing or empty data array removes the cached list, making offline searches
     * return empty as well.
     */
    private void onSearchResponse(boolean recommendEnable, boolean searchEnable, ChatServerService.ServersListener listener, JsonRestResponse jsonRestResponse) {
        JSONArray array = jsonRestResponse.optJSONArray("data");
        if (array != null && array.length() > 0) {
            getChatServerListDao().save("all_chatservers", array.toString());
            listener.callback(filterChatServers(array, recommendEnable, searchEnable));
        } else {
            getChatServerListDao().remove("all_chatservers");
            listener.callback(Collections.emptyList());
        }
    }

    private static void notifySearchFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Never returns null: a missing, blank or unparsable cache entry yields
     * Collections.emptyList(), which is immutable, while a parsed entry yields the LinkedList from
     * filterChatServers.
     */
    @NonNull
    public List<ChatServerInfo> getCacheChatServerInfos(boolean recommendEnable, boolean searchEnable) {
        List<ChatServerInfo> chatServerInfos;
        String allChatServers = getChatServerListDao().get("all_chatservers");
        if (StringUtils.isNotBlank(allChatServers)) {
            JSONArray array;
            try {
                array = new JSONArray(allChatServers);
                chatServerInfos = filterChatServers(array, recommendEnable, searchEnable);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                chatServerInfos = Collections.emptyList();
            }
        } else {
            chatServerInfos = Collections.emptyList();
            // 是否要从本地文件读取？
        }
        return chatServerInfos;
    }

    /**
     * The flags are conditions combined with AND: with both false every entry passes;
     * recommendEnable requires isRecommendEnable; searchEnable additionally requires
     * isSearchEnable. Example: an entry that is recommended but not searchable is kept for (true,
     * false) and dropped for (true, true). Array order is preserved.
     */
    @NonNull
    private LinkedList<ChatServerInfo> filterChatServers(JSONArray array, boolean recommendEnable, boolean searchEnable) {
        LinkedList<ChatServerInfo> resultAll = new LinkedList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ChatServerInfo chatServerInfo = ChatServerService.getInstance().parseChatServerInfo(object);
            boolean enableStatus = true;
            if (recommendEnable) {
                enableStatus = chatServerInfo.isRecommendEnable();
            }
            if (searchEnable) {
                enableStatus = enableStatus && chatServerInfo.isSearchEnable();
            }
            if (enableStatus) {
                resultAll.add(chatServerInfo);
            }
        }
        return resultAll;
    }

    /**
     * Store per chat server, named by its id, e.g. id 42 gives "chatserver_42".
     */
    private KeyValueDao getChatServerDao(long chatServerId) {
        return KeyValueDao.getDao("chatserver_" + chatServerId);
    }

    /**
     * Both chat server list caches live in this one store under different keys.
     */
    private KeyValueDao getChatServerListDao() {
        return KeyValueDao.getDao("chatserver_list");
    }


    /**
     * Plain concatenation with no separator between the two flag strings.
     */
    private String buildCacheKey(String recommendEnable, String searchEnable) {
        return ChatServerService.RECOMMEND_CACHE_KEY_PREFIX + recommendEnable + searchEnable;
    }

    /**
     * Links the current user with another user: server id, IM credentials, avatar, user name and
     * nickname of both sides go as _src and _dest parameters in one POST. Success only signals the
     * listener; nothing is stored locally.
     */
    public void add(User currentUser, User user, BizIgnoreResultListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("hottub/user/group/add")
                .param("chatserver_id_src", currentUser.getChatServerId())
                .param("im_user_name_src", currentUser.getImUser())
                .param("im_user_pwd_src", currentUser.getImPwd())
                .param("avatar_url_src", currentUser.getAvatarURL())
                .param("user_name_src", currentUser.getXiaohuiHao())
                .param("nick_name_src", currentUser.getTrueName())
                .param("chatserver_id_dest", user.getChatServerId())
                .param("im_user_name_dest", user.getImUser())
                .param("im_user_pwd_dest", user.getImPwd())
                .param("avatar_url_dest", user.getAvatarURL())
                .param("user_name_dest", user.getXiaohuiHao())
                .param("nick_name_dest", user.getTrueName())
                .success(response -> onGroupAddSuccess(listener, response))
                .fail(resp -> notifyAddFailure(failListener, resp))
                .post();
    }

    private static void notifyAddFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    private static void onGroupAddSuccess(BizIgnoreResultListener listener, JsonRestResponse jsonRestResponse) {
        listener.callback();
    }

    /**
     * Removes a single association; the other user is unloaded from UserService only after the
     * server confirms.
     */
    public void del(User currentUser, User user, BizIgnoreResultListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("hottub/user/group/delete")
                .param("chatserver_id_src", currentUser.getChatServerId())
                .param("im_user_name_src", currentUser.getImUser())
                .param("chatserver_id_dest", user.getChatServerId())
                .param("im_user_name_dest", user.getImUser())
                .success(resp -> onGroupDeleteSuccess(user, listener, resp))
                .fail(resp -> notifyDeleteFailure(failListener, resp)).get();
    }

    private static void notifyDeleteFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    private static void onGroupDeleteSuccess(User user, BizIgnoreResultListener listener, JsonRestResponse jsonRestResponse) {
        // The UserService key is chatServerId and IM user joined by an underscore, e.g. server 12
        // and user bob give "12_bob".
        UserService.getInstance().unloadUser(user.getChatServerId() + "_" + user.getImUser());
        listener.callback();
    }

    /**
     * Only the target user's server id and IM name are sent; currentUser is not read. Success is
     * delivered on the main thread.
     */
    public void setTacit(User currentUser, User user, BizIgnoreResultListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("hottub/user/group/settacit")
                .param("chatserver_id", user.getChatServerId())
                .param("im_user_name", user.getImUser())
                .successOnMainThread(true)
                .success(response -> onSetTacitSuccess(listener, response))
                .fail((resp) -> notifySetTacitFailure(failListener, resp)).get();
    }


    private static void notifySetTacitFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    private static void onSetTacitSuccess(BizIgnoreResultListener listener, JsonRestResponse jsonRestResponse) {
        listener.callback();
    }

    /**
     * Batch removal: user ids are joined with commas into the ids parameter, e.g. ids 3 and 7 give
     * "3,7"; a null or empty list sends an empty string.
     */
    public void del(User currentUser, List<User> deletingUserList, BizIgnoreResultListener listener, BizFailListener failListener) {
        StringBuilder temp = new StringBuilder();
        if (deletingUserList != null && deletingUserList.size() > 0) {
            for (int i = 0; i < deletingUserList.size(); i++) {
                temp.append(deletingUserList.get(i).getId());
                temp.append(",");
            }
            // Drops the trailing comma left by the loop; the non-empty check keeps it from running
            // on an empty builder.
            temp.deleteCharAt(temp.length() - 1);
        }
        HotTubRestRequest.build().url("hottub/user/group/delete")
                .param("chatserver_id_src", currentUser.getChatServerId())
                .param("im_user_name_src", currentUser.getImUser())
                .param("ids", temp.toString())
                .success(response -> onGroupBatchDeleteSuccess(deletingUserList, listener, response))
                .fail(resp -> notifyBatchDeleteFailure(failListener, resp))
                .get();
    }

    /**
     * Unloads each deleted user with the same chatServerId_imUser key as the single delete, then
     * signals the listener once.
     */
    private static void onGroupBatchDeleteSuccess(List<User> deletingUserList, BizIgnoreResultListener listener, JsonRestResponse response1) {
        for (int i = 0; i < deletingUserList.size(); i++) {
            UserService.getInstance().unloadUser(deletingUserList.get(i).getChatServerId() + "_" + deletingUserList.get(i).getImUser());
        }
        listener.callback();
    }

    private static void notifyBatchDeleteFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Sends the order as comma-joined association ids following the list's order, built the same
     * way as in the batch delete; success arrives on the main thread.
     */
    public void sort(User currentUser, List<AssociatedUserPo> userList, BizIgnoreResultListener listener, BizFailListener failListener) {
        StringBuilder temp = new StringBuilder();
        if (userList != null && userList.size() > 0) {
            for (int i = 0; i < userList.size(); i++) {
                temp.append(userList.get(i).getId());
                temp.append(",");
            }
            temp.deleteCharAt(temp.length() - 1);
        }
        HotTubRestRequest.build().url("hottub/user/group/sort")
                .param("chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", currentUser.getImUser())
                .param("ids", temp.toString())
                .successOnMainThread(true)
                .success(response1 -> onSortSuccess(listener, response1))
                .fail(resp -> notifySortFailure(failListener, resp))
                .get();
    }

    private static void notifySortFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    private static void onSortSuccess(BizIgnoreResultListener listener, JsonRestResponse response1) {
        listener.callback();
    }

    /**
     * The raw response goes straight to the caller's success callback; include is forwarded as a
     * parameter and the caller chooses the delivery thread.
     */
    public void list(User currentUser, boolean successedOnMainThread, boolean include, AbstractReqCallBack<JsonRestResponse> success, BizFailListener failListener) {
        HotTubRestRequest.build().url("hottub/user/group/list")
                .param("chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", currentUser.getImUser())
                .param("include", include)
                .successOnMainThread(successedOnMainThread)
                .success(success)
                .fail(resp -> notifyListFailure(failListener, resp)).get();
    }

    /**
     * The only failure helper that tolerates a null failListener, so list is the one call whose
     * failures may be ignored.
     */
    private static void notifyListFailure(BizFailListener failListener, JsonRestResponse resp) {
        if (failListener != null) {
            failListener.callback(resp.code(), resp.message());
        }
    }

    /**
     * Requests message deletion for the current user's group; result handling matches the other
     * group calls.
     */
    public void clear(User currentUser, BizIgnoreResultListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("hottub/user/group/deletemessage")
                .param("chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", currentUser.getImUser())
                .success(response1 -> onClearSuccess(listener, response1))
                .fail(resp -> notifyClearFailure(failListener, resp))
                .get();
    }

    private static void notifyClearFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    private static void onClearSuccess(BizIgnoreResultListener listener, JsonRestResponse response1) {
        listener.callback();
    }

    /**
     * Queries notices for a set of company ids on a separate host, with both callbacks off the
     * main thread; loadNoticeBoardListFromNetwork sends the same request but sets only the success
     * flag.
     */
    public void listCompanyNotice(String companyIds,
                                  AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().url("/enterprisecircle/notice/list")
                .param("company_ids", companyIds)
                .host("https://teamwork.example")
                .successOnMainThread(false).failOnMainThread(false)
                .success(success).fail(fail).get();
    }

    /**
     * The host comes from the companyId argument and only the config key expireTime is requested;
     * getControlTag uses the same endpoint for enableEventPush.
     */
    public void loadExpireTimeData(String companyId, AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().host(companyId).url("/config/getConfig")
                .param("keys", "expireTime")
                .success(success).fail(fail).get();
    }

    /**
     * Raw-callback variants of the chat server lookup, by company name here and by numeric id in
     * the overload below; parsing is left to the caller.
     */
    public void loadChatServerData(String companyName, AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param("company_name", companyName)
                .successOnMainThread(false)
                .success(success).fail(fail).get();
    }

    public void loadChatServerData(long chatserverId, AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param("chatserver_id", chatserverId)
                .successOnMainThread(false)
                .success(success).fail(fail).get();
    }

    /**
     * Both overloads call the component endpoint on the host given as their first argument,
     * selecting by company name here and by numeric id below.
     */
    public void chatserverComponent(String domain, String companyName, AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().host(domain).url("/chatserver/component/")
                .param("companyName", companyName)
                .success(success).fail(fail).get();
    }

    public void chatserverComponent(String imDomain, long comId, AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().host(imDomain).url("/chatserver/component/")
                .param("id", comId)
                .success(success).fail(fail).get();
    }


    public void getControlTag(String companyId,
                              AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().host(companyId).url("/config/getConfig")
                .param("keys", "enableEventPush")
                .successOnMainThread(false)
                .success(success).fail(fail).get();
    }


    /**
     * Same endpoint, parameters and off-main-thread delivery as loadDiligenceDataFromNetwork.
     */
    public void getEveryDayInfo(long chatserverId, String userId, AbstractReqCallBack<JsonRestResponse> successCall,
                                AbstractReqCallBack<JsonRestResponse> failureCall) {
        HotTubRestRequest.build().url("/hottub/chatserver/function/list").param("chatserver_id", chatserverId)
                .param("im_user_name", userId)
                .param("function_type", "8")
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(successCall)
                .fail(failureCall)
                .get();

    }

    /**
     * Sends data under key through a GET; the response body is ignored and only success or failure
     * is reported.
     */
    public void send(String key, String data, BizIgnoreResultListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("/connection/send")
                .param("key", key)
                .param("data", data)
                .success(response -> onSendSuccess(listener, response))
                .fail(resp -> notifySendFailure(failListener, resp))
                .get();
    }

    private static void onSendSuccess(BizIgnoreResultListener listener, JsonRestResponse response1) {
        {
            listener.callback();
        }
    }

    private static void notifySendFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * Cancels on the connection endpoint by key and token; as with send, success carries no data.
     */
    public void sendCancel(String key, String token, BizIgnoreResultListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("/connection/cancel")
                .param("key", key)
                .param("token", token)
                .success(response -> onCancelSuccess(listener, response))
                .fail(resp -> notifyCancelFailure(failListener, resp))
                .get();
    }

    private static void onCancelSuccess(BizIgnoreResultListener listener, JsonRestResponse response1) {
        {
            listener.callback();
        }
    }

    private static void notifyCancelFailure(BizFailListener failListener, JsonRestResponse resp) {
        failListener.callback(resp.code(), resp.message());
    }

    /**
     * POST with no callbacks, so its result is never observed; platform type and app version are
     * fixed values.
     */
    public void feekback(String imUserName, long chatServerId) {
        HotTubRestRequest.build().url("/hottub/stat/version/install/feedback")
                .param("platform_type", "1")
                .param("app_version", "4.5.02212091904")
                .param("token", imUserName)
                .param("chatserver_id", chatServerId)
                .post();
    }


    /**
     * Returns the request unsent: the caller must attach callbacks and call get or post, or
     * nothing is requested.
     */
    public JsonRestRequest.RequestWrapper checkUpdate() {
        return HotTubRestRequest.build()
                .url("/api/update/android/latest");
    }

    /**
     * Builds a plugin query from the token, user, product name, device details (network type,
     * Android id, brand, model, app version code), the current time, a request id and the local
     * plugin list, then sends it with POST.
     */
    public void checkUpgradePlugins(Context context, String token, String xiaoHuiHao, String pluginAppName,
                                    String requestId, String localPlugins,
                                    AbstractReqCallBack<JsonRestResponse> success,
                                    AbstractReqCallBack<JsonRestResponse> fail) {
        JsonRestRequest.RequestWrapper requestWrapper = HotTubRestRequest.build()
                .url("/hottub/android/plugin/get")
                .param("token", token)
                .param("xiaohuiId", xiaoHuiHao)
                .param("productName", pluginAppName)
                .param("netType", DeviceUtils.getDetailNetworkType(context))
                .param("uuid", DeviceUtils.getAndroidId(context))
                .param("mobileType", android.os.Build.BRAND)
                .param("mobileVendor", android.os.Build.MODEL)
                .param("appVersionCode", PackageUtils.getPackageVersionCode(context, context.getPackageName()))
                .param("timestamp", System.currentTimeMillis())
                .param("requestId", requestId)
                .param("localPlugins", localPlugins.toString());
        // Logged before the callbacks are attached, so the log reflects the parameters only.
        LogUtils.d(TAG, "requestWrapper=" + requestWrapper.toString());
        requestWrapper.success(success)
                .fail(fail)
                .post();
    }

    /**
     * 从网络获取
     */
    public void loadDiligenceDataFromNetwork(long chatServerId, String userName,
                                             AbstractReqCallBack<JsonRestResponse> successAction, AbstractReqCallBack<JsonRestResponse> failAction) {
        // function_type is sent as the string "8"; both callbacks run off the main thread.
        HotTubRestRequest.build().url("/hottub/chatserver/function/list")
                .param("chatserver_id", chatServerId)
                .param("im_user_name", userName)
                .param("function_type", "8")
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(successAction)
                .fail(failAction).get();
    }

    /**
     * 从网络获取
     */
    public void loadNoticeBoardFromNetwork(long chatServerId, String userName,
                                           AbstractReqCallBack<JsonRestResponse> successAction, AbstractReqCallBack<JsonRestResponse> failAction) {
        // Notice board for one chat server and user; no thread flags are set, so delivery follows
        // HotTubRestRequest's defaults.
        HotTubRestRequest.build().url("/hottub/chatserver/notice/list")
                .param("chatserver_id", chatServerId)
                .param("im_user_name", userName)
                .success(successAction)
                .fail(failAction).get();
    }

    /**
     * 从网络获取
     */
    public void loadNoticeBoardListFromNetwork(String companyIds,
                                               AbstractReqCallBack<JsonRestResponse> successAction, AbstractReqCallBack<JsonRestResponse> failAction) {
        // Company notice list on the separate host; only the success callback is forced off the
        // main thread.
        HotTubRestRequest.build().url("/enterprisecircle/notice/list")
                .param("company_ids", companyIds)
                .host("https://teamwork.example")
                .successOnMainThread(false)
                .success(successAction)
                .fail(failAction).get();
    }

    /**
     * Fetches the login public key, sending the PushManager registration id and the OS release
     * along; only the response's key field reaches keyCallback.
     */
    public void getLoginPasswordKey(UserApiService.UpdateAvatarSucCall keyCallback, BizFailListener bizFailListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/user/uso/getpubkey")
                .param("type", 1)
                .param("platform_type", 1)
                .param("app_version", "4.5.02212091904")
                .param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
                .param("sys_version", Build.VERSION.RELEASE)
                .success(new ReqCallback() {
                    @Override
                    public void callback(JsonRestResponse response) {
                        keyCallback.callback(response.optString("key"));
                    }
                })
                .fail(resp -> notifyLoginKeyFailure(bizFailListener, resp)).get();
    }

    private static void notifyLoginKeyFailure(BizFailListener bizFailListener, JsonRestResponse resp) {
        bizFailListener.callback(resp.code(), resp.message());
    }

    /**
     * Sends the same parameters as getLoginPasswordKey to the SMS subscription endpoint and
     * likewise forwards the response's key field to keyCallback.
     */
    public void saveOrUpdateSmsSubri(UserApiService.UpdateAvatarSucCall keyCallback, BizFailListener bizFailListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/user/smsconfig/saveOrUpdateSmsSubri")
                .param("type", 1)
                .param("platform_type", 1)
                .param("app_version", "4.5.02212091904")
                .param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
                .param("sys_version", Build.VERSION.RELEASE)
                .success(new ReqCallback() {
                    @Override
                    public void callback(JsonRestResponse response) {
                        keyCallback.callback(response.optString("key"));
                    }
                })
                .fail(resp -> notifySmsSubscribeFailure(bizFailListener, resp))
                .get();
    }

    private static void notifySmsSubscribeFailure(BizFailListener bizFailListener, JsonRestResponse resp) {
        bizFailListener.callback(resp.code(), resp.message());
    }


    /**
     * Login by mobile and code, both sent as GET parameters; accountDomainLogin below sends
     * account and password with POST instead.
     */
    public void getDomainLogin(String phone, String code,
                               AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().url("/hottub/chatserver/user/uso/login")
                .param("mobile", phone)
                .param("code", code)
                .success(success).fail(fail).get();
    }

    public void accountDomainLogin(String phone, String password,
                                   AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().url("/hottub/chatserver/user/uso/login1")
                .param("account", phone)
                .param("password", password)
                .success(success).fail(fail).post();
    }

    /**
     * Requests an SMS for the given mobile via GET; the outcome goes to the raw callbacks.
     */
    public void sendCode(String phone, AbstractReqCallBack<JsonRestResponse> success, AbstractReqCallBack<JsonRestResponse> fail) {
        HotTubRestRequest.build().url("/hottub/sms/senduso")
                .param("mobile", phone)
                .success(success).fail(fail).get();
    }
}
