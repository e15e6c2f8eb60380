/*
 * Tracks the chat server the signed-in user belongs to and fetches server records and lists from
 * the backend. Records are stored as JSON strings in key-value stores: each server id has its own
 * store holding that server's record, and one shared list store holds the full server list, the
 * recommend/search lists and each IM user's group list. Network callbacks parse responses with
 * parseChatServerInfo or parseChatServerList, write the cache, then pass results to the listener
 * interfaces declared in the class. The in-memory currentInfo is filled lazily from the per-server
 * store, or set by updateCurrentChatServer after it saves a record, and most getters read from it.
 * Several list calls deliver cached data first and then refresh it over the network.
 */
package zenmeto.cn.xiaohui.system;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatServerService {

    private static final String TAG = "ChatServerService";
    /**
     * Field names used in server JSON, both when reading responses and when writing the per-server
     * store; DOMAIN, COMPANY_NAME and CHAT_SERVER_ID also serve as request parameter names.
     */
    public static final String COMPANY_NAME = "company_name";
    public static final String DOMAIN = "domain";

    public static final String OPENFIRE_XMPP_HOST = "openfire_xmpp_host";
    public static final String OPENFIRE_XMPP_PORT = "openfire_xmpp_port";
    public static final String CHAT_SERVER_API = "chatserver_api";
    public static final String CHAT_SERVER_ID = "chatserver_id";
    public static final String OPENFIRE_CHATLET_CACHE = "openfire_chatlet_cache";
    public static final String VILLA_API = "villa_api";
    public static final String RECOMMEND_ENABLE = "recommend_enable";
    public static final String RECOMMEND_IMAGE = "recommend_image";
    public static final String SEARCH_ENABLE = "search_enable";
    public static final String COMPANY_LOGO_URL = "company_logo_url";
    /**
     * Key in the list store for the raw, unfiltered server array saved by a blank-domain search.
     */
    public static final String ALL_CHAT_SERVERS = "all_chatservers";
    public static final String CHAMELEON_API = "chameleon_api";
    public static final String SPACE_API = "space_api";
    public static final String MAIL_API = "mail_api";
    public static final String MEETING_API = "meeting_api";
    public static final String OFFICE_API = "office_api";
    public static final String OFFICE_AGENT_API = "officeagent_api";
    public static final String OFFICE_FILE_API = "officefile_api";
    public static final String CLOUD_PRINT_API = "cloudprint_api";
    public static final String CALLING_API = "calling_api";
    public static final String COBOT_URL = "cobot_url";
    public static final String POINT_API = "point_api";
    public static final String ELASTIC_API = "elastic_api";
    /**
     * Prefix of the recommend-list cache keys; buildRecommendKey appends the two flags as text.
     */
    public static String CURRENT_SERVER_KEY = "CURRENT_CHAT_SERVER_KEY";
    /**
     * Prefix of the per-IM-user group list key; the current IM name is appended.
     */
    public static String CURRENT_DOMAIN_SERVER_KEY = "CURRENT_CHAT_DOMAIN_SERVER_KEY";
    /**
     * Prefix of the key of a server's record inside its own store, followed by the server id.
     */
    public static String CHAT_SERVER_KEY_PREFIX = "CHAT_SERVER_KEY_PRE_";
    public static final String RECOMMEND_CACHE_KEY_PREFIX = "recommend_cache_";

    /**
     * Origin server id and company name captured by saveCallOriginChatInfo. They are static, so
     * every caller sees the last capture, and the id stays -1 until the first one.
     */
    private static long acrossDomainCallServerId = -1;
    private static String acrossDomainCallCompanyName = "";

    public static String DEFAULT_VALUE = "default";

    public static String FREEZE_TIME_KEY = "freeze_time";

    private static volatile ChatServerService instance;

    private ChatServerService() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    @NonNull
    public static ChatServerService getInstance() {
        if (instance == null) {
            synchronized (ChatServerService.class) {
                if (instance == null) {
                    instance = new ChatServerService();
                }
            }
        }
        return instance;
    }

    /**
     * Each server id has its own store, e.g. id 42 uses the store chatserver_42, and the record
     * inside it is keyed CHAT_SERVER_KEY_PRE_42.
     */
    private KeyValueDao getServerDao(long chatServerId) {
        return KeyValueDao.getDao("chatserver_" + chatServerId);
    }

    /**
     * One store shared by all lists: the full server array, the recommend lists and the
     * per-IM-user group lists.
     */
    private KeyValueDao getServerListDao() {
        return KeyValueDao.getDao("chatserver_list");
    }

    /**
     * Posts the url to the office agent API of the current server. Success and failure both go to
     * the same callback with the response code and message, on the main thread; with a null
     * callback only the log line runs.
     */
    public void agentFileCheck(String url, MessageCallListener callBack) {
        ChatServerRequest.build(ChatServerService.getInstance().getCurrentChatServer().getOfficeAgentApi())
                .url("/office/agent/file/check")
                .successOnMainThread(true)
                .failOnMainThread(true)
                .param("url", url)
                .success(jsonRestResponse -> ChatServerService.onAgentFileCheckSuccess(callBack, jsonRestResponse))
                .fail(jsonRestResponse -> ChatServerService.onAgentFileCheckFail(callBack, jsonRestResponse)).post();
    }

    private static void onAgentFileCheckSuccess(MessageCallListener callBack, JsonRestResponse jsonRestResponse) {
        LogUtils.i("agentFileCheck  success", jsonRestResponse.message() + "");
        if (callBack != null) {
            callBack.callback(jsonRestResponse.code(), jsonRestResponse.message());
        }
    }

    private static void onAgentFileCheckFail(MessageCallListener callBack, JsonRestResponse jsonRestResponse) {
        LogUtils.i("agentFileCheck  fail", jsonRestResponse.message() + "");
        if (callBack != null) {
            callBack.callback(jsonRestResponse.code(), jsonRestResponse.message());
        }
    }

    public long getAcrossDomainCallChatServerId() {
        return acrossDomainCallServerId;
    }

    public String getAcrossDomainCallOriginalCompanyName() {
        return acrossDomainCallCompanyName;
    }

    /**
     * Looks a server up by domain. No thread flags are set here, so delivery follows the request
     * builder's defaults.
     */
    public void getByDomain(String domain, @NonNull final ServerListener listener, BizFailListener bizFailListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param(ChatServerService.DOMAIN, domain)
                .success(jsonRestResponse -> onGetByDomainSuccess(domain, listener, jsonRestResponse))
                .fail((jsonRestResponse) -> onGetByDomainFail(bizFailListener, jsonRestResponse))
                .get();
    }

    private void onGetByDomainSuccess(String domain, @NonNull ServerListener listener, JsonRestResponse jsonRestResponse) {
        // The response object itself is parsed as the server record, so the fields are read from
        // its top level.
        ChatServerInfo serverInfo = parseChatServerInfo(jsonRestResponse);
        // Overwrites the domain parsed from the response with the one requested, so the listener
        // always sees the domain it asked for.
        serverInfo.setDomain(domain);
        listener.callback(serverInfo);
    }

    private static void onGetByDomainFail(BizFailListener bizFailListener, JsonRestResponse jsonRestResponse) {
        bizFailListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Same endpoint as getByDomain but keyed by chatserver_id; both callbacks are asked for off
     * the main thread, so listeners must not touch views directly.
     */
    public void getById(String id, final ServerListener listener, BizFailListener failListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param(CHAT_SERVER_ID, id)
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(jsonRestResponse -> onGetByIdSuccess(listener, jsonRestResponse))
                .fail((jsonRestResponse) -> onGetByIdFail(failListener, jsonRestResponse))
                .get();
    }

    private void onGetByIdSuccess(ServerListener listener, JsonRestResponse jsonRestResponse) {
        listener.callback(parseChatServerInfo(jsonRestResponse));
    }

    private static void onGetByIdFail(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Returns the cached full list from a blank-domain search, filtered by the two flags. When
     * nothing is cached or the JSON does not parse, the immutable empty list comes back, so
     * callers must not add to it.
     */
    @NonNull
    public List<ChatServerInfo> getCacheChatServerInfos(boolean isRecommend, boolean isSearch) {
        List<ChatServerInfo> chatServerInfos = Collections.emptyList();
        String serversString = getServerListDao().get(ALL_CHAT_SERVERS);
        if (StringUtils.isNotBlank(serversString)) {
            try {
                JSONArray serverArray = new JSONArray(serversString);
                chatServerInfos = parseChatServerList(serverArray, isRecommend, isSearch);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return chatServerInfos;
    }

    /**
     * Rebuilds a server record from its own store. It never returns null: with no record, or one
     * that fails to parse, the caller gets a fresh ChatServerInfo with default fields. A missing
     * port reads as 0 here, while parseChatServerInfo defaults it to 5222.
     */
    public ChatServerInfo getChatServer(long chatServerId) {
        ChatServerInfo chatServerInfo = new ChatServerInfo();
        String chatServerString = getServerDao(chatServerId).get(CHAT_SERVER_KEY_PREFIX + chatServerId);
        if (!TextUtils.isEmpty(chatServerString)) {
            try {
                JSONObject chatServer = new JSONObject(chatServerString);
                chatServerInfo.setChatServerId(chatServer.optLong(CHAT_SERVER_ID));
                chatServerInfo.setChatServerApi(chatServer.optString(CHAT_SERVER_API));
                chatServerInfo.setCompanyName(chatServer.optString(COMPANY_NAME));
                chatServerInfo.setDomain(chatServer.optString(DOMAIN));
                chatServerInfo.setOpenfireXmppHost(chatServer.optString(OPENFIRE_XMPP_HOST));
                chatServerInfo.setOpenfireXmppPort(chatServer.optInt(OPENFIRE_XMPP_PORT));
                chatServerInfo.setCacheServer(chatServer.optString(OPENFIRE_CHATLET_CACHE));
                chatServerInfo.setVilaApi(chatServer.optString(VILLA_API));
                chatServerInfo.setRecommendEnable(chatServer.optBoolean(RECOMMEND_ENABLE));
                chatServerInfo.setRecommendImage(chatServer.optString(RECOMMEND_IMAGE));
                chatServerInfo.setSearchEnable(chatServer.optBoolean(SEARCH_ENABLE));
                chatServerInfo.setCompanyLogoUrl(chatServer.optString(COMPANY_LOGO_URL));
                chatServerInfo.setChameleonApi(chatServer.optString(CHAMELEON_API));
                chatServerInfo.setSpaceApi(chatServer.optString(SPACE_API));
                chatServerInfo.setMailApi(chatServer.optString(MAIL_API));
                chatServerInfo.setMeetingApi(chatServer.optString(MEETING_API));
                chatServerInfo.setOfficeApi(chatServer.optString(OFFICE_API));
                chatServerInfo.setOfficeAgentApi(chatServer.optString(OFFICE_AGENT_API));
                chatServerInfo.setOfficeFileApi(chatServer.optString(OFFICE_FILE_API));
                chatServerInfo.setCloudPrintApi(chatServer.optString(CLOUD_PRINT_API));
                chatServerInfo.setCallingApi(chatServer.optString(CALLING_API));
                chatServerInfo.setCobotUrl(chatServer.optString(COBOT_URL));
                chatServerInfo.setPointApi(chatServer.optString(POINT_API));
                chatServerInfo.setElasticApi(chatServer.optString(ELASTIC_API));
            } catch (JSONException e) {
                LogUtils.e(TAG, e);
            }
        }
        return chatServerInfo;
    }

    /**
     * Both overloads delegate to a new SmartCloudBossRouteService, passing either the domain or
     * the id and null for the other.
     */
    public void getChatServerInfo(String domain, ServerListener listener, BizFailListener bizFailListener) {
        SmartCloudBossRouteService.Companion.newInstance().loadChatServerData(domain, null, listener, bizFailListener);
    }

    public void getChatServerInfo(long chatServerId, ServerListener listener, BizFailListener bizFailListener) {
        SmartCloudBossRouteService.Companion.newInstance().loadChatServerData(null, chatServerId, listener, bizFailListener);
    }

    /**
     * Repeats the domain lookup until it succeeds or retry runs out. With retry 2: the first
     * failure calls again with 1, the second failure calls with 0, and that call reports null to
     * the listener. A success goes straight to the listener from getChatServerInfo; a retry of 0
     * or less reports null at once without a request.
     */
    public void getChatServerRecursively(String domain, ServerListener listener, int retry) {
        if (retry <= 0) {
            listener.callback(null);
            return;
        }
        getChatServerInfo(domain, listener, (code, msg) -> onChatServerInfoError(domain, listener, retry, code, msg));
    }

    private void onChatServerInfoError(String domain, ServerListener listener, int retry, int code, String msg) {
        Log.e(TAG, "get chat server info failed, code:" + code + " msg:" + msg);
        getChatServerRecursively(domain, listener, retry - 1);
    }

    public String getCompanyLogo() {
        return getCurrentChatServer().getCompanyLogoUrl();
    }

    public String getCompanyName() {
        return getCurrentChatServer().getCompanyName();
    }

    public String getCompatibleCompanyName() {
        return getCompanyName();
    }

    /**
     * Prefers the current template's title; an empty or null title falls back to the current
     * server's company name.
     */
    public String getCompatibleTitle() {
        String currentTemplateTitle = TemplateService.getInstance().getCurrentTemplate().getTitle();
        if (!TextUtils.isEmpty(currentTemplateTitle)) {
            return currentTemplateTitle;
        } else {
            return getCompatibleCompanyName();
        }
    }

    public String getCurrentCacheServerApi() {
        return getCurrentChatServer().getCacheServerApi();
    }

    /**
     * In-memory current server; null until getCurrentChatServer, loadChatServerAndInit or a setter
     * fills it.
     */
    private ChatServerInfo currentInfo;

    /**
     * Loads from the store of the user's server id on first use, then keeps returning the same
     * object. It is not reloaded when the user's server id changes; only setCurrentChatServerId,
     * updateCurrentChatServer, setCurrentChatServerInfo or loadChatServerAndInit replace it.
     */
    public ChatServerInfo getCurrentChatServer() {
        if (null == currentInfo) {
            currentInfo = getChatServer(getCurrentChatServerId());
        }
        return currentInfo;
    }

    public String getCurrentChatServerApi() {
        return getCurrentChatServer().getChatServerApi();
    }

    /**
     * Keyed per IM user, so each IM account keeps its own cached group list.
     */
    private String getCurrentImCacheKey() {
        return CURRENT_DOMAIN_SERVER_KEY + UserService.getInstance().getCurrentIMName();
    }

    /**
     * Plain concatenation: flags 1 and 0 give CURRENT_CHAT_SERVER_KEY10, and -1 and 1 give
     * CURRENT_CHAT_SERVER_KEY-11.
     */
    private String buildRecommendKey(String recommendFlag, String searchFlag) {
        return CURRENT_SERVER_KEY + recommendFlag + searchFlag;
    }

    /**
     * Reads the list cached by getRecommandDomain with recommend -1 and search 1, and returns the
     * chat API of the entry whose id matches the current user's server id. An empty string comes
     * back when that list is null or empty or has no match.
     */
    public String getCurrentChatServerApiFromAllDomainList() {
        String jsonString = getServerListDao().get(buildRecommendKey("-1", "1"));
        List<ChatServerInfo> serverInfoList = GsonUtil.jsonToList(jsonString, new TypeToken<List<ChatServerInfo>>() {
        }.getType());
        if (null == serverInfoList || serverInfoList.size() <= 0) {
            return "";
        }
        long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
        for (ChatServerInfo chatServerInfo : serverInfoList) {
            if (chatServerInfo.getChatServerId() == chatServerId) {
                return chatServerInfo.getChatServerApi();
            }
        }
        return "";
    }

    /**
     * Read from the current user, not from currentInfo, so after setCurrentChatServerId with
     * another id it can differ from getCurrentChatServer().getChatServerId().
     */
    public long getCurrentChatServerId() {
        return UserService.getInstance().getCurrentUser().getChatServerId();
    }

    /**
     * Set when a non-empty cached list is served for the current IM user, and cleared at the start
     * of each getMineDomainInfoList call. While it is true, network results are still saved but not
     * delivered, and network failures are not reported.
     */
    boolean cacheLoaded = false;

    public interface AcrossServersListener {
        void callback(List<AcrossChatServerInfo> infoList);
    }

    /**
     * Delivers the cached group list for the current IM user first, then requests a fresh list in
     * every case. Non-null network data is saved whether or not it reaches the listener;
     * cacheLoaded decides delivery. Only success is asked for on the main thread.
     */
    public void getMineDomainInfoList(AcrossServersListener listener, BizFailListener failListener) {
        // Reset first so a cache hit from an earlier call cannot suppress this call's network
        // delivery.
        cacheLoaded = false;
        String infoList = getServerListDao().get(getCurrentImCacheKey());
        if (!TextUtils.isEmpty(infoList)) {
            List<AcrossChatServerInfo> serverInfoList = GsonUtil.jsonToList(infoList, new TypeToken<List<AcrossChatServerInfo>>() {
            }.getType());
            // A stored but empty list counts as a miss, so the network result is delivered
            // instead.
            if (!CommonUtils.isListEmpty(serverInfoList)) {
                LogUtils.i(TAG, "getMineDomainInfoList from cache:" + Arrays.toString(serverInfoList.toArray()));
                // Runs synchronously on the caller's thread, before the request is even built.
                listener.callback(serverInfoList);
                cacheLoaded = true;
            }
        }
        User user = UserService.getInstance().getCurrentUser();
        HotTubRestRequest.build()
                .param("chatserver_id", user.getChatServerId())
                .param("im_user_name", user.getImUser())
                .url("/hottub/user/group/listMyGroup")
                .success(new AbstractReqCallBackWithBean<AcrossChatServerInfo.ChatServerInfoResp>(
                        new TypeToken<AcrossChatServerInfo.ChatServerInfoResp>() {
                        }) {
                    @Override
                    public void callBack(AcrossChatServerInfo.ChatServerInfoResp chatServerInfoResp) {
                        // Missing data yields an empty list, only when no cache was shown, and
                        // leaves the stored list untouched.
                        if (chatServerInfoResp == null || chatServerInfoResp.data == null) {
                            if (null != listener && !cacheLoaded) {
                                LogUtils.i(TAG, "getMineDomainInfoList from net with empty data:"+chatServerInfoResp );
                                listener.callback(new ArrayList<>());
                            }
                            return;
                        }
                        // The key is computed when the response arrives, so it uses whichever IM
                        // user is current at that moment.
                        getServerListDao().save(getCurrentImCacheKey(), GsonUtil.objToJsonStr(chatServerInfoResp.data));
                        if (null != listener && !cacheLoaded) {
                            LogUtils.i(TAG, "getMineDomainInfoList from net:" + chatServerInfoResp.data);
                            listener.callback(chatServerInfoResp.data);
                        }
                    }
                }).fail(jsonRestResponse -> onMineDomainListFail(failListener, jsonRestResponse))
                .successOnMainThread(true)
                .get();
    }

    /**
     * Stays silent once cached data was shown, so the caller sees either the cached list or an
     * error, not both.
     */
    private void onMineDomainListFail(BizFailListener failListener, JsonRestResponse response) {
        if (cacheLoaded) {
            return;
        }
        LogUtils.i(TAG, "getMineDomainInfoList from net failure:" + response);
        failListener.callback(response.code(), response.message());
    }

    public interface ProductListener {
        void callback(String jumpUrl, String selfProductImageUrl);
    }

    /**
     * Fetches page config 1 from a fixed host rather than the current server, with both callbacks
     * on the main thread.
     */
    public void getProductBuyServiceNew(ProductListener productListener, BizFailListener failListener) {
        ChatServerRequest.build("https://api.example")
                .url("/wisdom/api/page/config/1")
                .successOnMainThread(true)
                .failOnMainThread(true)
                .param("id", 1)
                .success(jsonRestResponse -> onProductConfigSuccess(productListener, jsonRestResponse))
                .fail(jsonRestResponse -> onProductConfigFail(failListener, jsonRestResponse)).get();
    }

    /**
     * Passes on jumpLink and imageUrl from the response object; when that object is absent the
     * listener gets two nulls, and a missing field inside it becomes an empty string, as optString
     * returns.
     */
    private static void onProductConfigSuccess(ProductListener productListener, JsonRestResponse jsonRestResponse) {
        LogUtils.i("agentFileCheck  success", jsonRestResponse.message() + "");
        JSONObject jsonObject = jsonRestResponse.optJSONObject("response");
        if (jsonObject != null) {
            if (productListener != null) {
                productListener.callback(jsonObject.optString("jumpLink"), jsonObject.optString("imageUrl"));
            }
        } else {
            if (productListener != null) {
                productListener.callback(null, null);
            }
        }
    }

    private static void onProductConfigFail(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        LogUtils.i("agentFileCheck  fail", jsonRestResponse.message() + "");
        if (failListener != null) {
            failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
        }
    }

    public interface ServersListener {
        void callback(List<ChatServerInfo> serverInfoList);
    }

    /**
     * With no cache listener the cached list is never read; only the network result is delivered.
     */
    public void getRecommandDomain(int recommendFlag, int searchFlag, ServersListener serversListener, BizFailListener bizFailListener) {
        getRecommandDomain(recommendFlag, searchFlag, null, serversListener, bizFailListener);
    }

    /**
     * Gives ListV2Listener the cached list for these flags at once when it is non-empty, then asks
     * the server and gives listener the network result, so both listeners may fire. A
     * recommendFlag of -1 leaves out recommendEnable, yet -1 still goes into the cache key. An
     * absolute URL is used here, while the other HotTub calls pass paths.
     */
    public void getRecommandDomain(int recommendFlag, int searchFlag, ServersListener ListV2Listener, ServersListener listener, BizFailListener bizFailListener) {
        if (ListV2Listener != null) {
            String jsonString = getServerListDao().get(buildRecommendKey("" + recommendFlag, "" + searchFlag));
            List<ChatServerInfo> serverInfoList = GsonUtil.jsonToList(jsonString, new TypeToken<List<ChatServerInfo>>() {
            }.getType());
            if (!CommonUtils.isListEmpty(serverInfoList)) {
                ListV2Listener.callback(serverInfoList);
            }
        }

        JsonRestRequest.RequestWrapper requestWrapper = HotTubRestRequest.build()
                .url("https://api.example/wisdom/api/chameleonChatserver/queryForRecommend");
        if (recommendFlag != -1) {
            requestWrapper.param("recommendEnable", recommendFlag);
        }
        requestWrapper.param("searchEnable", searchFlag);
        requestWrapper.success(new AbstractReqCallBackWithBean<ChatServerInfo.ChatServerInfoResp>(new TypeToken<ChatServerInfo.ChatServerInfoResp>() {
        }) {
            @Override
            public void callBack(ChatServerInfo.ChatServerInfoResp chatServerInfoResp) {
                // An empty response gives listener an empty list and keeps the cached list; only
                // real data replaces it.
                if (chatServerInfoResp == null || chatServerInfoResp.response == null) {
                    listener.callback(new ArrayList<>());
                    return;
                }
                getServerListDao().save(buildRecommendKey("" + recommendFlag, "" + searchFlag), GsonUtil.objToJsonStr(chatServerInfoResp.response));
                listener.callback(chatServerInfoResp.response);
            }
        }).fail(jsonRestResponse -> onRecommendFail(bizFailListener, jsonRestResponse)).successOnMainThread(true).get();
    }

    private static void onRecommendFail(BizFailListener bizFailListener, JsonRestResponse jsonRestResponse) {
        bizFailListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Third lookup on the same endpoint, keyed by company name, with success delivered on the main
     * thread.
     */
    public void getRegisterChatServerInfo(String companyName, ServerListener listener, BizFailListener bizFailListener) {
        HotTubRestRequest.build().url("/hottub/chatserver/get")
                .param(COMPANY_NAME, companyName)
                .successOnMainThread(true)
                .success(jsonRestResponse -> onRegisterChatServerSuccess(listener, jsonRestResponse))
                .fail(jsonRestResponse -> onRegisterChatServerFail(bizFailListener, jsonRestResponse))
                .get();
    }

    private void onRegisterChatServerSuccess(ServerListener listener, JsonRestResponse jsonRestResponse) {
        listener.callback(parseChatServerInfo(jsonRestResponse));
    }

    private static void onRegisterChatServerFail(BizFailListener bizFailListener, JsonRestResponse jsonRestResponse) {
        bizFailListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    public String getSpaceApi() {
        return getCurrentChatServer().getSpaceApi();
    }

    /**
     * Treats server id 1 as the public server; this form checks the current user's id.
     */
    @Deprecated
    public boolean isPublicChatServer() {
        long chatServerId = getCurrentChatServerId();
        return isPublicChatServer(chatServerId);
    }

    @Deprecated
    public boolean isPublicChatServer(long chatServerId) {
        return chatServerId == 1;
    }

    /**
     * True only when the current server's space API passes StringUtils.isUrl.
     */
    public boolean isSpaceApiInited() {
        return StringUtils.isUrl(getSpaceApi());
    }

    /**
     * Loads the current server from local storage only, with no network call. Id 0 is reported
     * with code -1 as not logged in. On success currentInfo is replaced by the stored record,
     * which holds only default fields when nothing was saved.
     */
    public void loadChatServerAndInit(BizIgnoreResultListener success, BizFailListener fail) {
        long chatServerId = getCurrentChatServerId();
        if (chatServerId == 0) {
            fail.callback(-1, "chatserver id not found, not login");
            return;
        }
        currentInfo = getChatServer(chatServerId);
        if (currentInfo == null) {
            fail.callback(-1, "chatServer not found, not login");
            return;
        }
        success.callback();
    }

    /**
     * Reads the company name from the stored record and asks the backend for fresh server data
     * with that name passed as the domain. A success saves the result and makes it current; a
     * failure retries. It fails at once with code -1 when the user has no server id or no stored
     * company name.
     */
    public void loadChatServerIfNotInit(int retry, BizIgnoreResultListener success, BizFailListener fail) {
        long chatServerId = getCurrentChatServerId();
        if (chatServerId == 0) {
            fail.callback(-1, "chatserver id not found, not login");
            return;
        }
        ChatServerInfo chatServerInfo = getChatServer(chatServerId);
        final String company = chatServerInfo.getCompanyName();
        if (TextUtils.isEmpty(company)) {
            fail.callback(-1, "company name not found.");
            return;
        }
        // The lambda parameter shadows the currentInfo field; the field changes only inside
        // updateCurrentChatServer.
        getChatServerInfo(company, currentInfo -> onChatServerLoaded(success, currentInfo), (code, msg) -> onChatServerLoadFailed(retry, success, fail, code, msg));
    }

    private void onChatServerLoaded(BizIgnoreResultListener listener, ChatServerInfo currentInfo) {
        updateCurrentChatServer(currentInfo);
        listener.callback();
    }

    /**
     * Counts down attempts: starting from retry 3, failures leave 2, then 1, then 0, and at 0 the
     * last error goes to fail, so three requests are made. Each retry re-reads the user's id and
     * stored company name, so an id that becomes 0 meanwhile ends with the -1 failure.
     */
    private void onChatServerLoadFailed(int retry, BizIgnoreResultListener success, BizFailListener fail, int code, String msg) {
        Log.e(TAG, "code:" + code + "msg:" + msg);
        int remainingRetries = retry - 1;
        if (remainingRetries == 0) {
            fail.callback(code, msg);
            return;
        }
        loadChatServerIfNotInit(remainingRetries, success, fail);
    }

    /**
     * Clears only the company name; acrossDomainCallServerId keeps its last value.
     */
    public void resetCallOriginChatInfo() {
        acrossDomainCallCompanyName = "";
    }


    public void saveCallOriginChatInfo() {
        saveCallOriginChatInfo("");
    }

    /**
     * Captures the current server id and company name as the origin of a cross-domain call,
     * overwriting any earlier capture.
     */
    public void saveCallOriginChatInfo(String domainLang) {
        resetCallOriginChatInfo();
        acrossDomainCallServerId = ChatServerService.getInstance().getCurrentChatServerId();
        acrossDomainCallCompanyName = ChatServerService.getInstance().getCurrentChatServer().getCompanyName();
    }

    /**
     * Offline, answers at once from the cached full list, filtered by the flags, with no request
     * and no failure callback. Online, a blank domain omits the domain parameter.
     * callbackInMainThread applies only to success; failure delivery follows the builder's
     * default.
     */
    public void searchByDomain(String domain, boolean isRecommend, boolean isSearch, boolean callbackInMainThread, ServersListener listener, BizFailListener bizFailListener) {
        if (!BaseApplication.getBaseApp().isConnected()) {
            listener.callback(getCacheChatServerInfos(isRecommend, isSearch));
            return;
        }

        JsonRestRequest.RequestWrapper requestWrapper = HotTubRestRequest.build().url("/hottub/chatserver/searchByDomain");

        if (StringUtils.isNotBlank(domain)) {
            requestWrapper.param("domain", domain);
        }

        requestWrapper.success(jsonRestResponse -> onSearchByDomainSuccess(domain, isRecommend, isSearch, listener, jsonRestResponse))
                .fail(jsonRestResponse -> onSearchByDomainFail(bizFailListener, jsonRestResponse))
                .successOnMainThread(callbackInMainThread)
                .get();
    }

    /**
     * For a blank domain, a non-empty data array replaces the cache with the unfiltered array, and
     * filters apply only when parsing; an empty or missing array deletes the cache, so a later
     * offline search returns an empty list. A domain search leaves the cache as it is.
     */
    private void onSearchByDomainSuccess(String domain, boolean isRecommend, boolean isSearch, ServersListener listener, JsonRestResponse jsonRestResponse) {
        JSONArray dataJsonArray = jsonRestResponse.optJSONArray("data");
        if (dataJsonArray != null && dataJsonArray.length() > 0) {
            if (StringUtils.isBlank(domain)) {
                getServerListDao().save(ALL_CHAT_SERVERS, dataJsonArray.toString());
            }
            listener.callback(parseChatServerList(dataJsonArray, isRecommend, isSearch));
        } else {
            if (StringUtils.isBlank(domain)) {
                getServerListDao().remove(ALL_CHAT_SERVERS);
            }
            listener.callback(Collections.emptyList());
        }
    }

    /**
     * Keeps a server only if it passes each requested filter; a false flag means no filter. With A
     * (recommend on, search off) and B (recommend off, search on): isRecommend true and isSearch
     * false keeps [A], both true keeps [], both false keeps [A, B]. Array order is kept.
     */
    @NonNull
    private LinkedList<ChatServerInfo> parseChatServerList(JSONArray serverArray, boolean isRecommend, boolean isSearch) {
        LinkedList<ChatServerInfo> chatServerInfos = new LinkedList<>();
        ChatServerInfo chatServerInfo;
        for (int i = 0; i < serverArray.length(); i++) {
            JSONObject chatServer = serverArray.optJSONObject(i);
            chatServerInfo = parseChatServerInfo(chatServer);

            boolean isOk = !isRecommend || chatServerInfo.isRecommendEnable();
            boolean isOk2 = !isSearch || chatServerInfo.isSearchEnable();

            if (isOk && isOk2) {
                chatServerInfos.add(chatServerInfo);
            }
        }
        return chatServerInfos;
    }

    /**
     * Maps one server JSON object to ChatServerInfo. Missing strings become empty strings, missing
     * booleans false and missing ids 0, while a missing port becomes 5222.
     */
    @NonNull
    protected ChatServerInfo parseChatServerInfo(JSONObject jsonRestResponse) {
        ChatServerInfo chatServerInfo = new ChatServerInfo();
        chatServerInfo.setCompanyName(jsonRestResponse.optString(ChatServerService.COMPANY_NAME));
        chatServerInfo.setDomain(jsonRestResponse.optString(ChatServerService.DOMAIN));

        chatServerInfo.setOpenfireXmppHost(jsonRestResponse.optString(ChatServerService.OPENFIRE_XMPP_HOST));
        chatServerInfo.setOpenfireXmppPort(jsonRestResponse.optInt(ChatServerService.OPENFIRE_XMPP_PORT, 5222));
        chatServerInfo.setChatServerApi(jsonRestResponse.optString(ChatServerService.CHAT_SERVER_API));
        chatServerInfo.setChatServerId(jsonRestResponse.optLong(ChatServerService.CHAT_SERVER_ID));
        chatServerInfo.setCacheServer(jsonRestResponse.optString(ChatServerService.OPENFIRE_CHATLET_CACHE));
        chatServerInfo.setVilaApi(jsonRestResponse.optString(ChatServerService.VILLA_API));

        chatServerInfo.setRecommendEnable(jsonRestResponse.optBoolean(ChatServerService.RECOMMEND_ENABLE));
        chatServerInfo.setRecommendImage(jsonRestResponse.optString(ChatServerService.RECOMMEND_IMAGE));
        chatServerInfo.setSearchEnable(jsonRestResponse.optBoolean(ChatServerService.SEARCH_ENABLE));

        chatServerInfo.setCompanyLogoUrl(jsonRestResponse.optString(ChatServerService.COMPANY_LOGO_URL));
        chatServerInfo.setChameleonApi(jsonRestResponse.optString(ChatServerService.CHAMELEON_API));
        chatServerInfo.setSpaceApi(jsonRestResponse.optString(ChatServerService.SPACE_API));
        chatServerInfo.setMailApi(jsonRestResponse.optString(ChatServerService.MAIL_API));

        chatServerInfo.setMeetingApi(jsonRestResponse.optString(ChatServerService.MEETING_API));

        chatServerInfo.setOfficeApi(jsonRestResponse.optString(ChatServerService.OFFICE_API));
        chatServerInfo.setOfficeAgentApi(jsonRestResponse.optString(ChatServerService.OFFICE_AGENT_API));
        chatServerInfo.setOfficeFileApi(jsonRestResponse.optString(ChatServerService.OFFICE_FILE_API));

        chatServerInfo.setCloudPrintApi(jsonRestResponse.optString(ChatServerService.CLOUD_PRINT_API));
        chatServerInfo.setCallingApi(jsonRestResponse.optString(ChatServerService.CALLING_API));
        chatServerInfo.setCobotUrl(jsonRestResponse.optString(ChatServerService.COBOT_URL));
        chatServerInfo.setPointApi(jsonRestResponse.optString(ChatServerService.POINT_API));
        chatServerInfo.setElasticApi(jsonRestResponse.optString(ChatServerService.ELASTIC_API));
        // updateCurrentChatServer does not write freeze time. After a reload through
        // getChatServer it comes back as 0.
        chatServerInfo.setFreezeTime(jsonRestResponse.optLong(ChatServerService.FREEZE_TIME_KEY));
        return chatServerInfo;
    }

    private static void onSearchByDomainFail(BizFailListener bizFailListener, JsonRestResponse jsonRestResponse) {
        bizFailListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Null is ignored; otherwise the server is saved and made current.
     */
    public void setCurrentChatServer(ChatServerInfo info) {
        if (info != null) {
            updateCurrentChatServer(info);
        }
    }

    /**
     * Replaces currentInfo with the stored record for the id without changing the user's id.
     */
    public void setCurrentChatServerId(long chatServerId) {
        currentInfo = getChatServer(chatServerId);
    }

    /**
     * Sets the in-memory server only and writes nothing, so a later getChatServer reload will not
     * see it.
     */
    public void setCurrentChatServerInfo(ChatServerInfo currentInfo) {
        this.currentInfo = currentInfo;
    }

    /**
     * Writes every field that getChatServer reads back into the server's own store, then makes the
     * object current. If any step throws, the error is logged and currentInfo stays as it was.
     * Synchronized on the instance, so concurrent updates run one at a time.
     */
    public synchronized void updateCurrentChatServer(@NonNull ChatServerInfo chatServerInfo) {
        try {
            long chatServerId = chatServerInfo.getChatServerId();

            JSONObject serverObj = new JSONObject();
            serverObj.put(COMPANY_NAME, chatServerInfo.getCompanyName());
            serverObj.put(DOMAIN, chatServerInfo.getDomain());

            serverObj.put(OPENFIRE_XMPP_HOST, chatServerInfo.getOpenfireXmppHost());
            serverObj.put(OPENFIRE_XMPP_PORT, chatServerInfo.getOpenfireXmppPort());
            serverObj.put(CHAT_SERVER_API, chatServerInfo.getChatServerApi());
            serverObj.put(CHAT_SERVER_ID, chatServerId);
            serverObj.put(VILLA_API, chatServerInfo.getVilaApi());


            serverObj.put(OPENFIRE_CHATLET_CACHE, chatServerInfo.getCacheServerApi());

            serverObj.put(RECOMMEND_ENABLE, chatServerInfo.isRecommendEnable());
            serverObj.put(RECOMMEND_IMAGE, chatServerInfo.getRecommendImage());
            serverObj.put(SEARCH_ENABLE, chatServerInfo.isSearchEnable());

            serverObj.put(COMPANY_LOGO_URL, chatServerInfo.getCompanyLogoUrl());
            serverObj.put(CHAMELEON_API, chatServerInfo.getChameleonApi());
            serverObj.put(SPACE_API, chatServerInfo.getSpaceApi());
            serverObj.put(MAIL_API, chatServerInfo.getMailApi());
            serverObj.put(MEETING_API, chatServerInfo.getMeetingApi());
            serverObj.put(OFFICE_API, chatServerInfo.getOfficeApi());
            serverObj.put(OFFICE_AGENT_API, chatServerInfo.getOfficeAgentApi());
            serverObj.put(OFFICE_FILE_API, chatServerInfo.getOfficeFileApi());
            serverObj.put(CLOUD_PRINT_API, chatServerInfo.getCloudPrintApi());
            serverObj.put(CALLING_API, chatServerInfo.getCallingApi());
            serverObj.put(POINT_API, chatServerInfo.getPointApi());
            serverObj.put(ELASTIC_API, chatServerInfo.getElasticApi());
            serverObj.put(COBOT_URL, chatServerInfo.getCobotUrl());
            getServerDao(chatServerId).save(CHAT_SERVER_KEY_PREFIX + chatServerId, serverObj.toString());
            // Set only after the save returns, so a failed save never changes the current server.
            setCurrentChatServerInfo(chatServerInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Both outcomes are only logged; no listener is told.
     */
    public void userTouch(String id) {
        HotTubRestRequest.build().url("/hottub/chatserver/user/touch")
                .param("id", id)
                .success(jsonRestResponse -> onUserTouchSuccess(jsonRestResponse))
                .fail(jsonRestResponse -> onUserTouchFail(jsonRestResponse))
                .get();
    }

    private static void onUserTouchFail(JsonRestResponse jsonRestResponse) {
        LogUtils.i(TAG, "userTouch fail " + jsonRestResponse);
    }

    private static void onUserTouchSuccess(JsonRestResponse jsonRestResponse) {
        LogUtils.i(TAG, "userTouch success " + jsonRestResponse);
    }

    public interface MessageCallListener {
        void callback(int code, String context);
    }

    public interface ServerListener {
        void callback(ChatServerInfo chatServerInfo);
    }

    /**
     * Reads the stored record of the user's server, not currentInfo, so it reflects only what has
     * been saved.
     */
    public boolean isInitedApi() {
        long chatServerId = getCurrentChatServerId();
        ChatServerInfo chatServerInfo = ChatServerService.getInstance().getChatServer(chatServerId);
        return isInitComplete(chatServerInfo);
    }

    private boolean isInitComplete(ChatServerInfo chatServerInfo) {
        boolean chatApiIsInited = !TextUtils.isEmpty(chatServerInfo.getChatServerApi());

        String fileApi = chatServerInfo.getCacheServerApi();
        boolean fileApiIsSecurity = !TextUtils.isEmpty(fileApi) && fileApi.startsWith("https://");
        boolean logoIsInited = StringUtils.isNotBlank(chatServerInfo.getCompanyLogoUrl());
        boolean chameleonApiIsInited = StringUtils.isNotBlank(chatServerInfo.getSpaceApi());
        boolean mailApiIsInited = StringUtils.isNotBlank(chatServerInfo.getMailApi());
        return chatApiIsInited && fileApiIsSecurity && logoIsInited && chameleonApiIsInited && mailApiIsInited;
    }

    /**
     * Compares what StringUtils.getDomainNameWithPort extracts from the given space API with what
     * it extracts from the current server's one. False when there is no current server or its
     * space API is blank.
     */
    public boolean isCurrentFromNewSpaceApi(@NonNull String newSpaceApi) {
        if (currentInfo != null) {
            String oldSpaceApi = currentInfo.getSpaceApi();
            String oldDomain = StringUtils.getDomainNameWithPort(newSpaceApi);
            if (StringUtils.isNotBlank(oldSpaceApi)) {
                return Objects.equals(oldDomain, StringUtils.getDomainNameWithPort(oldSpaceApi));
            }
        }
        return false;
    }

}
