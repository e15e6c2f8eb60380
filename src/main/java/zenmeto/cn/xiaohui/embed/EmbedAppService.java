/*
 * Talks to the chat server's embedment endpoints to bind hard and soft embeds, create hard embeds,
 * decode soft-login data, and fetch, list and unbind the current user's embedments. Each public
 * request method reads the current user's token from UserService, builds a ChatServerRequest, and
 * routes success and failure to small helpers that parse the JsonRestResponse and call the
 * caller's listener. The two list calls store the raw "data" JSON array in a KeyValueDao keyed by
 * the user's IM name. They read that cache back when the app is offline, and the user's own list
 * also reads it when the request fails. Lookup helpers such as getEmbedmentInfo and getEmbedInfo
 * read only that cache, so they see whatever the last successful list call stored.
 */
package zenmeto.cn.xiaohui.embed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatkitViewBean;
import zenmeto.cn.xiaohui.im.EmbedChatkitViewBean;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides embedCacheDao; every caller shares the one instance created below.
 */
public class EmbedAppService {

    /**
     * Used as the log tag when cached JSON fails to parse.
     */
    private static String TAG = "EmbedAppService";
    /**
     * From listMyEmbedment this receives the server list, the cached list or an empty list, but
     * never null.
     */
    public interface ListEmbedAppInfoListener {
        void callback(List<EmbedmentInfo> embedmentInfoList);
    }
    /**
     * Receives null when the response carries no "data" object.
     */
    public interface EmbedAppInfoListener{
        void callback(@Nullable EmbedmentInfo embedmentInfoList);
    }

    /**
     * Both values come from optLong/optInt without a default, so each is 0 when the server omits
     * it.
     */
    public interface CreatingHardEmbedStatusListener{

        void callback(long embedment_id,int flag);
    }

    /**
     * Receives the server's user_embedment_id, or -1 when the response lacks it.
     */
    public interface BindSuccessListener{

        void callback(long embedment_id );
    }

    public interface PollHardEmbedStatusListener{
        void callback(int flag);
    }

    /**
     * Receives a list parsed from the server or the cache; it is empty rather than null when there
     * is no data.
     */
    public interface SysEmbedmentListener{
        void callback(List<SysEmbedment> sysEmbedments);
    }

    /**
     * Values are read with optString, so a key missing from the decoded JSON arrives as an empty
     * string.
     */
    public interface DecodeSuccessListener{
        void callback(String outerId,String token,String rid ,String role);
    }

    //嵌入类型
    /**
     * 硬嵌入
     */
    public static final int HARD_EMBED_TYPE = 1;

    /**
     * 软嵌入
     */
    public static final int SOFT_EMBED_TYPE = 2;

    /**
     * 嵌入状态
     */

    public static final  int STATUS_ONE=1;
    public static  final  int STATUS_TWO=2;
    public static final int STATUS_THREE=3;
    public static final int STATUS_FOUR =4;

    /**
     * One store holds two key families: "embedlist_" plus the IM user name for the user's own
     * list, and "sysembed_" plus the IM user name for the system list.
     */
    private KeyValueDao embedCacheDao = KeyValueDao.getDao("embed");

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final EmbedAppService instance = new EmbedAppService();

    public static EmbedAppService getInstance() {
        return instance;
    }

    /**
     * 硬嵌入
     * @param chatServerId
     * @param xiaohui
     * @param outerId
     * @param agentType
     * @param agentVersion
     * @param onSuccess
     * @param onFail
     */
    public void bindHardnessEmbed(long chatServerId, String xiaohui, String outerId,
                                  String agentType, String agentVersion, final BindSuccessListener onSuccess,
                                  final BizFailListener onFail) {
        // Requires a logged-in user, because the token is read from the user without a null check.
        User user = UserService.getInstance().getCurrentUser();

        ChatServerRequest.build()
                .url("/business/user/embedment/bindhardness")
                .param("token", user.getToken())
                .param("chatserver_id", chatServerId)
                .param("xiaohui", xiaohui)
                .param("outer_id", outerId)
                .param("agent_type", agentType)
                .param("agent_version", agentVersion)
                .success(response -> handleHardBindSuccess(onSuccess, response))
                .fail(response -> notifyHardBindFail(onFail, response))
                .post();
    }

    private static void handleHardBindSuccess(BindSuccessListener onSuccess, JsonRestResponse response) {
        // A missing id becomes -1, which the listener has to treat as "no id".
        long userEmbedmentId = response.optLong("user_embedment_id",-1);
        onSuccess.callback(userEmbedmentId);
    }

    private static void notifyHardBindFail(BizFailListener onFail, JsonRestResponse response) {
        // Forwards the server's code and message unchanged.
        onFail.callback(response.code(), response.message());
    }

    /**
     * 软嵌入
     *
     * @param thirdpartyId
     * @param loginName
     * @param outerId
     * @param onSuccess
     * @param onFail
     */
    public void bindSoftEmbed(String thirdpartyId, String loginName, String outerId, String rid, String roleName,
                              final BindSuccessListener onSuccess, final BizFailListener onFail) {
        User user = UserService.getInstance().getCurrentUser();
        LogUtils.v("embed", "bindSoftEmbed");
        // Soft binding sends the third-party id, login name, outer id, ref id and role instead of
        // the hard-binding chat server and agent fields.
        ChatServerRequest.build()
                .url("/business/user/embedment/bindsoftness")
                .param("token", user.getToken())
                .param("thirdparty_id", thirdpartyId)
                .param("login_name", loginName)
                .param("outer_id",outerId)
                .param("ref_id",rid)
                .param("role",roleName)
                .success(response -> handleSoftBindSuccess(onSuccess, response))
                .fail(response -> notifySoftBindFail(onFail, response))
                .post();
    }

    private static void handleSoftBindSuccess(BindSuccessListener onSuccess, JsonRestResponse response) {
        // Same -1 fallback as the hard-binding handler.
        long user_embedmentId= response.optLong("user_embedment_id", -1);
        onSuccess.callback(user_embedmentId);
    }

    private static void notifySoftBindFail(BizFailListener onFail, JsonRestResponse response) {
        onFail.callback(response.code(), response.message());
    }

    /**
     * 创建硬嵌入
     * @param key
     * @param embedmentId
     * @param callback
     * @param onFail
     */
public void createHardnessEmbed(String key,long embedmentId, CreatingHardEmbedStatusListener callback,final BizFailListener onFail){
    User user = UserService.getInstance().getCurrentUser();

    ChatServerRequest.build()
        .url("/business/user/embedment/createhardness")
        .param("key",key)
        .param("embedment_id",embedmentId)
        .param("token", user.getToken())
        .successOnMainThread(false)
        .failOnMainThread(false)
        .success(response -> notifyCreateHardSuccess(callback, response))
        .fail(response -> notifyCreateHardFail(onFail, response))
        .post();
}

    private static void notifyCreateHardSuccess(CreatingHardEmbedStatusListener callback, JsonRestResponse response) {
        // Unlike the bind handlers, a missing id here yields 0, not -1.
        long userEmbededmentId= response.optLong("user_embedment_id");
        int state=response.optInt("flag");
        callback.callback(userEmbededmentId,state);
    }

    private static void notifyCreateHardFail(BizFailListener onFail, JsonRestResponse response) {
        onFail.callback(response.code(), response.message());
    }

    /**
     *
     * @param thirdPartId
     * @param data
     * @param onSuccess
     * @param onFail
     */
   public void decodeLoginNameInfo(String thirdPartId,String data,final DecodeSuccessListener onSuccess,final BizFailListener onFail){
       User user = UserService.getInstance().getCurrentUser();
       // The server answers with the decoded record as a JSON string inside "data".
       ChatServerRequest.build()
           .url("/business/user/embedment/showsoftnessencrypt")
           .param("token", user.getToken())
           .param("thirdparty_id", thirdPartId)
           .param("data",data)
           .success(response -> parseDecodeResponse(onSuccess, onFail, response))
           .fail(response ->  notifyDecodeFail(onFail,response))
           .post();
   }

    private static void parseDecodeResponse( DecodeSuccessListener onSuccess, BizFailListener onFail,JsonRestResponse response) {
        // "data" holds JSON text rather than an object, so it is parsed a second time; if it is
        // absent, optString gives "" and the JSONObject constructor throws, which sends the caller
        // to the failure branch.
        String json = response.optString("data");
        try {
            JSONObject data = new JSONObject(json);
            String outerId = data.optString("name");
            String token     = data.optString("token");
            String rid = data.optString("rid");
            // Key mapping: "name" becomes outerId and "ro" becomes the role; for example
            // {"name":"u1","token":"t","rid":"r","ro":"admin"} calls back with
            // ("u1","t","r","admin").
            String roleName = data.optString("ro");
            onSuccess.callback(outerId,token,rid,roleName);
        } catch (JSONException e) {
            e.printStackTrace();
            // A local parse failure is reported with code -1 and a fixed message, because no
            // server code exists for it.
            onFail.callback(-1,"格式数据错误");
        }
    }

    private static void notifyDecodeFail(BizFailListener onFail, JsonRestResponse response){
        onFail.callback(response.code(),response.message());
    }

    public void getEmbedment(long userEmbedmentId, final EmbedAppInfoListener onSuccess, final BizFailListener onFail) {
        User user = UserService.getInstance().getCurrentUser();
        // Fetches one user embedment by id with GET; the callback receives the parsed
        // EmbedmentInfo or null.
        ChatServerRequest.build()
                .url("/business/user/embedment/get")
                .param("user_embedment_id", userEmbedmentId)
                .param("token", user.getToken())
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> notifyEmbedmentLoaded(onSuccess, response))
                .fail(response -> notifyGetEmbedmentFail(onFail, response))
                .get();
    }

    private static void notifyGetEmbedmentFail(BizFailListener onFail, JsonRestResponse response) {
        onFail.callback(response.code(),response.message());
    }

    private void notifyEmbedmentLoaded(EmbedAppInfoListener onSuccess, JsonRestResponse response) {
        // optJSONObject returns null when "data" is missing or not an object, and
        // parseEmbedmentInfo passes that null on to the listener.
        JSONObject data = response.optJSONObject("data");
        onSuccess.callback(parseEmbedmentInfo(data));
    }

    public void listMyEmbedment(final ListEmbedAppInfoListener onSuccess) {

        // When offline, no request is made; the cache is read on the IO pool, so in this case the
        // listener runs on an IO thread.
        if (!XiaohuiApp.getApp().isConnected()) {
            ThreadPoolUtils.executeOnIo(() -> notifyCachedMyEmbedments(onSuccess));
            return;
        }
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build()
                .url("/business/user/embedment/list")
                .param("token", user.getToken())
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> cacheAndNotifyMyEmbedments(user, onSuccess, response))
                .fail(response -> notifyListMyEmbedmentFail(onSuccess, response))
                .get();
    }

    private void notifyCachedMyEmbedments(ListEmbedAppInfoListener onSuccess) {
        onSuccess.callback(loadCachedMyEmbedments());
    }

    /**
     * Replaces the cached list with the fresh array, or removes it when the server sent none, so a
     * later offline read returns an empty list rather than stale entries.
     */
    private void cacheAndNotifyMyEmbedments(User user, ListEmbedAppInfoListener onSuccess, JsonRestResponse response) {
        JSONArray data = response.optJSONArray("data");
        String cacheKey = myEmbedmentsCacheKey(user.getImUser());
        if (data != null) {
            embedCacheDao.save(cacheKey, data.toString());
        } else {
            embedCacheDao.remove(cacheKey);
        }

        // parseEmbedmentInfoList copes with a null array, so the listener still gets an empty
        // list.
        onSuccess.callback(parseEmbedmentInfoList(data));
    }

    /**
     * Re-reads the current user to build the key; a blank cache, or one that fails to parse,
     * yields an immutable empty list and logs the parse error.
     */
    private List<EmbedmentInfo> loadCachedMyEmbedments() {
        User user = UserService.getInstance().getCurrentUser();
        String cacheKey = myEmbedmentsCacheKey(user.getImUser());
        String cacheContent = embedCacheDao.get(cacheKey);
        if (!StringUtils.isBlank(cacheContent)) {
            try {
                JSONArray jsonArray = new JSONArray(cacheContent);
                return parseEmbedmentInfoList(jsonArray);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * There is no failure listener for this call: on failure the response is ignored and the
     * cached list goes to the success listener instead.
     */
    private void notifyListMyEmbedmentFail(ListEmbedAppInfoListener onSuccess, JsonRestResponse response) {
        onSuccess.callback(loadCachedMyEmbedments());
    }

    public void listSysEmbedment(int type, SysEmbedmentListener sysEmbedmentListener, BizFailListener onFail) {
        // Unlike listMyEmbedment, the offline path calls the listener at once on the caller's
        // thread.
        if (!XiaohuiApp.getApp().isConnected()) {
            sysEmbedmentListener.callback(loadCachedSysEmbedments());
            return;
        }
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build()
                .url("/business/sys/embedment/list")
                .param("token", user.getToken())
                .param("type", type)
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> cacheAndNotifySysEmbedments(user, sysEmbedmentListener, response))
                .fail(response -> notifyListSysEmbedmentFail(onFail, response))
                .get();
    }

    /**
     * Applies the same save-or-remove cache rule as the user's own list, under the sysembed key.
     */
    private void cacheAndNotifySysEmbedments(User user, SysEmbedmentListener sysEmbedmentListener, JsonRestResponse response) {
        JSONArray data = response.optJSONArray("data");
        String cacheKey = sysEmbedmentsCacheKey(user);
        if (data != null) {
            embedCacheDao.save(cacheKey, data.toString());
        } else {
            embedCacheDao.remove(cacheKey);
        }

        sysEmbedmentListener.callback(parseSysEmbedments(data));
    }

    @NonNull
    private LinkedList<SysEmbedment> parseSysEmbedments( JSONArray embedments) {
        LinkedList<SysEmbedment> sysEmbedments = new LinkedList<>();
        if (embedments == null) {
            return sysEmbedments;
        }
        for (int i = 0, count = embedments.length(); i < count; i++) {
            JSONObject embedmentJson = embedments.optJSONObject(i);
            SysEmbedment embedment = new SysEmbedment();
            embedment.setId(embedmentJson.optLong("id"));
            embedment.setName(embedmentJson.optString("name"));
            embedment.setType(embedmentJson.optInt("type"));
            embedment.setAgentType(embedmentJson.optString("agent_type"));
            embedment.setAgentVersion(embedmentJson.optString("agent_version"));
            embedment.setIcon(embedmentJson.optString("icon"));
            embedment.setDescription(embedmentJson.optString("description"));
            embedment.setReceivalUri(embedmentJson.optString("receivalUri"));
            sysEmbedments.add(embedment);
        }
       return sysEmbedments;
    }

    /**
     * On failure there is no cache fallback here, unlike listMyEmbedment; the caller gets the
     * server's code and message.
     */
    private void notifyListSysEmbedmentFail(BizFailListener onFail, JsonRestResponse response) {
        onFail.callback(response.code(), response.message());
    }


    /**
     * 解綁内嵌应用
     * @param userEmbedmentId
     * @param onSuccess
     * @param onFail
     */
    public void unBindEmbedment(long userEmbedmentId,String imUserName,
            final BizIgnoreResultListener onSuccess, final BizFailListener onFail) {
        // POST to unbind; on success the local conversation and history for the embedment's IM
        // user are also deleted.
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build()
                .url("/business/user/embedment/unbind")
                .param("user_embedment_id", userEmbedmentId)
                .param("token", user.getToken())
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> onUnbindSuccess(imUserName, onSuccess, response))
                .fail(response -> notifyUnbindFail(onFail, response))
                .post();
    }

    /**
     * Turns an embedment's menus into chat-kit beans for display: one EmbedChatkitViewBean per
     * menu, carrying its id, icon, name and URL.
     */
    public List<ChatkitViewBean> getChatkits(EmbedmentInfo embedmentInfo) {
        if (embedmentInfo != null) {
            LinkedList<EmbedmentMenu> menus = embedmentInfo.getMenus();
            if (menus != null) {
                LinkedList<ChatkitViewBean> chatkitViewBeans = new LinkedList<>();
                for (EmbedmentMenu menu : menus) {
                    EmbedChatkitViewBean viewBean = new EmbedChatkitViewBean();
                    // The numeric menu id is stored as text, so 42 becomes "42".
                    viewBean.setId(String.valueOf(menu.getId()));
                    viewBean.setIcon(menu.getIcon());
                    viewBean.setName(menu.getName());
                    viewBean.setUrl(menu.getUrl());
                    chatkitViewBeans.add(viewBean);
                }
                return chatkitViewBeans;
            }
        }
        // A null embedment or null menus yield Collections.emptyList, which is immutable, so
        // callers must not add to the result.
        return Collections.emptyList();
    }

    @Nullable
    private EmbedmentInfo parseEmbedmentInfo(JSONObject data) {
        if (data == null) {
            return null;
        }

        EmbedmentInfo embedmentInfo = new EmbedmentInfo();
        embedmentInfo.setId(data.optLong("id"));
        embedmentInfo.setFlag(data.optInt("flag"));
        embedmentInfo.setImUserName(data.optString("im_user_name"));
        // The server's "login_name" is stored as the outer id.
        embedmentInfo.setOuterId(data.optString("login_name"));
        JSONObject embedment = data.optJSONObject("embedment");
        if (embedment != null) {
            // The nested embedment's id goes into embedmentId, kept separate from the top-level id
            // set above.
            embedmentInfo.setEmbedmentId(embedment.optLong("id"));
            embedmentInfo.setName(embedment.optString("name"));
            embedmentInfo.setType(embedment.optLong("type"));
            embedmentInfo.setAgentType(embedment.optString("agent_type"));
            embedmentInfo.setAgentVersion(embedment.optString("agent_version"));
            embedmentInfo.setIcon(embedment.optString("icon"));
            embedmentInfo.setDescription(embedment.optString("description"));
        }
        JSONObject desktop = data.optJSONObject("desktop");
        if (desktop != null) {
            embedmentInfo.setIp(desktop.optString("ip"));
            embedmentInfo.setPort(desktop.optInt("port"));
            embedmentInfo.setDeskUserName(desktop.optString("username"));
            embedmentInfo.setDomain(desktop.optString("domain"));
            embedmentInfo.setPassword(desktop.optString("password"));
        }
        // Menus are set only when the array exists; otherwise setMenus is never called.
        JSONArray embedmentMenus = data.optJSONArray("embedment_menus");
        if (embedmentMenus != null) {
            LinkedList<EmbedmentMenu> menus = new LinkedList<>();
            for (int i = 0; i < embedmentMenus.length(); i++) {
                EmbedmentMenu embedmentMenu = new EmbedmentMenu();
                JSONObject opt = embedmentMenus.optJSONObject(i);
                embedmentMenu.setId(opt.optLong("id"));
                embedmentMenu.setName(opt.optString("name"));
                embedmentMenu.setIcon(opt.optString("icon"));
                embedmentMenu.setUrl(opt.optString("url"));

                menus.add(embedmentMenu);
            }
            embedmentInfo.setMenus(menus);
        }
        return embedmentInfo;
    }

    /**
     * Entries that are not JSON objects parse to null and are skipped, so the result may be
     * shorter than the array.
     */
    private LinkedList<EmbedmentInfo> parseEmbedmentInfoList(JSONArray data) {
        LinkedList<EmbedmentInfo> embedmentInfos = new LinkedList<>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                EmbedmentInfo embedmentInfo = parseEmbedmentInfo(data.optJSONObject(i));
                if (embedmentInfo != null) {
                    embedmentInfos.add(embedmentInfo);
                }
            }
        }
        return embedmentInfos;
    }

    /**
     * Builds the full IM address from the bare name, deletes the single conversation and then its
     * history, and recomputes the red badge count after the deletions before telling the caller.
     */
    private static void onUnbindSuccess(String imUserName, BizIgnoreResultListener onSuccess, JsonRestResponse response) {
        CommonMessageService.getInstance().deleteSingleConversation(imUserName+"@im.example");
        CommonMessageService.getInstance().deleteHistory(imUserName+"@im.example");
        ImNotificationHandler.getInstance().setRedBadgeMsgNum();
        onSuccess.callback();
    }

    private static void notifyUnbindFail(BizFailListener onFail, JsonRestResponse response) {
        onFail.callback(response.code(), response.message());
    }

    /**
     * Fire-and-forget variant; the returned Disposable is dropped and no callback is made.
     */
    public void tryInitAllUserEmbedments() {
        tryInitAllUserEmbedments(null);
    }

    /**
     * subscribeOn(io) starts emitMyEmbedments on an IO thread and the result is delivered on the
     * main thread; success and error both call the same listener, so the caller learns only that
     * the attempt finished.
     */
    public Disposable tryInitAllUserEmbedments(BizIgnoreResultListener onSuccess) {
        return Observable.<Boolean>unsafeCreate(this::emitMyEmbedments)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> notifyInitSuccess(onSuccess, aBoolean), throwable -> notifyInitError(onSuccess, throwable));
    }

    /**
     * listMyEmbedment supplies the network list, the cached list or an empty list, and its
     * callback drives the observer.
     */
    private void emitMyEmbedments(Observer<? super Boolean> observer) {
        listMyEmbedment(embedmentInfos -> saveWelcomeTips(observer, embedmentInfos));
    }

    /**
     * The emitted Boolean carries no information and is ignored.
     */
    private static void notifyInitSuccess(BizIgnoreResultListener onSuccess, Boolean aBoolean) throws Exception {
        if (onSuccess != null) {
            onSuccess.callback();
        }
    }

    private static void notifyInitError(BizIgnoreResultListener onSuccess, Throwable throwable) throws Exception {
        if (onSuccess != null) {
            onSuccess.callback();
        }
    }

    /**
     * Saves one welcome tip per embedment, formatted with its name and addressed to its full IM
     * address with its icon and outer account description, then emits true once; an empty list
     * still emits true.
     */
    private static void saveWelcomeTips(Observer<? super Boolean> observer, List<EmbedmentInfo> embedmentInfos) {
        for (EmbedmentInfo embedmentInfo : embedmentInfos) {
            String outerAccountDesc = embedmentInfo.getOuterAccountDesc();
            IMChatDataDao.getInstance().saveEmbedmentTip(
                    XiaohuiApp.getApp().getString(R.string.embedapp_welcome_use, embedmentInfo.getName()),
                    embedmentInfo.getImUserName() + "@im.example", embedmentInfo.getIcon(), outerAccountDesc);
        }

        observer.onNext(true);
    }

    /**
     * Keys are full IM addresses (im_user_name plus the domain suffix); when two entries share an
     * IM name, the later one replaces the earlier in the HashMap. Null or empty input gives a new,
     * mutable empty map.
     */
    public Map<String, EmbedmentInfo> getEmbedAppMap(JSONArray embedments) {
        Map<String, EmbedmentInfo> embedMap = new HashMap<>();
        if (embedments == null || embedments.length() <= 0) {
            return embedMap;
        }

        for (int i = 0; i < embedments.length(); i++) {
            EmbedmentInfo embedmentInfo = parseEmbedmentInfo(embedments.optJSONObject(i));
            if (embedmentInfo != null) {
                embedMap.put(embedmentInfo.getImUserName() + "@im.example", embedmentInfo);
            }
        }

        return embedMap;
    }

    /**
     * Parses the cache again on every call with no in-memory copy; a blank or unparsable cache
     * gives an immutable empty map.
     */
    public Map<String, EmbedmentInfo> mapMyEmbedmentCache(@NonNull String imUserName) {
        String cacheKey = myEmbedmentsCacheKey(imUserName);
        String cacheContent = embedCacheDao.get(cacheKey);
        if (!StringUtils.isBlank(cacheContent)) {
            try {
                JSONArray jsonArray = new JSONArray(cacheContent);
                return getEmbedAppMap(jsonArray);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Looks up under the user's own IM name; the second argument must be the full address.
     */
    public EmbedmentInfo getEmbedmentInfo(@NonNull User user, String fullImUserName) {
        return getEmbedmentInfo(user.getImUser(), fullImUserName);
    }

    /**
     * fullImUserName must include the domain suffix to match a key, since getEmbedAppMap appends
     * it to each im_user_name.
     */
    public EmbedmentInfo getEmbedmentInfo(String imUser, String fullImUserName) {
        Map<String, EmbedmentInfo> embedmentInfoMap = mapMyEmbedmentCache(imUser);
        return embedmentInfoMap.get(fullImUserName);
    }

    @Nullable

    public EmbedInfoAbstractIm getEmbedInfo(@NonNull User user, String fullImUserName) {
        EmbedmentInfo embedmentInfo = getEmbedmentInfo(user, fullImUserName);
        if (embedmentInfo != null) {
            EmbedInfoAbstractIm embedInfo = new EmbedInfoAbstractIm();
            embedInfo.setImUserNameAtDomain(fullImUserName);

            embedInfo.setNickName(embedmentInfo.getOuterAccountDesc());
            embedInfo.setAvatar(embedmentInfo.getIcon());

            return embedInfo;
        }
        return null;
    }

    /**
     * For example, "alice" gives "embedlist_alice".
     */
    private String myEmbedmentsCacheKey(String imUserName) {
        return "embedlist_" + imUserName;
    }

    @NonNull
    private String sysEmbedmentsCacheKey(User user) {
        return "sysembed_" + user.getImUser();
    }

    /**
     * Offline source for listSysEmbedment; a blank or unparsable cache gives an immutable empty
     * list.
     */
    private List<SysEmbedment> loadCachedSysEmbedments() {
        User user = UserService.getInstance().getCurrentUser();
        String cacheKey = sysEmbedmentsCacheKey(user);
        String cacheContent = embedCacheDao.get(cacheKey);
        if (!StringUtils.isBlank(cacheContent)) {
            try {
                JSONArray jsonArray = new JSONArray(cacheContent);
                return parseSysEmbedments(jsonArray);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return Collections.emptyList();
    }
}
