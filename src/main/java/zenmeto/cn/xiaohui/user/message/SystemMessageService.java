/*
 * Talks to the chat server's message list and mark-read endpoints. Unread queries use the list
 * endpoint filtered to read_status 1 and cache the returned total for each user address as weak
 * references, so a cached count can vanish at any garbage collection and the next request then
 * goes to the network. Full list requests parse the data array into Message objects and store its
 * raw JSON under one key. That stored JSON is returned when the device is offline or a reply can't
 * be parsed. Request failures reach a BizFailListener as code and message.
 */
package zenmeto.cn.xiaohui.user.message;

import com.lanvalor.xhcommonlib.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.UnReadSystemMessageListener;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageService {

    private static final String ID_KEY = "id";
    private static final String READ_STATUS_KEY = "read_status";
    private static final String DATA_KEY = "data";
    /**
     * Status codes as this class uses them: 1 filters the list request to unread messages, and 2
     * marks a parsed message as read.
     */
    private static final int READ_STATUS_UNREAD = 1;
    private static final int READ_STATUS_READ = 2;
    private static final String MESSAGE_DATA_KEY = "message_data";
    private static final String TAG = SystemMessageService.class.getName();
    private UserService userService;
    private KeyValueDao keyValueDao;

    {
        // Set in an instance initializer, and each instance opens the key-value store named
        // message.
        userService = UserService.getInstance();
        keyValueDao = KeyValueDao.getDao("message");
    }

    private void cacheUnreadCount(String userAtDomain, JsonRestResponse response) {
        // A missing total_size counts as 0, and it is read before the user check.
        int totalSize = response.optInt("total_size", 0);
        if (userAtDomain == null) {
            return;
        }
        unreadCountCache.remove(userAtDomain);
        // The boxed count is held only weakly, so the cache entry can be cleared by the collector,
        // and getUnreadSystemMsgCountWithCache then falls back to the network.
        unreadCountCache.put(userAtDomain, new WeakReference<>(totalSize));
    }

    private void fetchUnreadList(ReqCallback callback, BizFailListener failListener, boolean successOnMainThread) {
        // The user address and token are taken when the request is built, so the reply is cached
        // under the user who was current at send time.
        String userAtDomain = userService.getCurrentUser().getUserAtDomain();
        String token = userService.getCurrentUserToken();
        // Only the success callback's thread is chosen by the flag, and failures go straight to
        // the given listener.
        ChatServerRequest.build().url
                ("/business/user/message/list").param("token", token)
                .param(READ_STATUS_KEY, READ_STATUS_UNREAD)
                .successOnMainThread(successOnMainThread)
                .success(response -> onUnreadResponse(userAtDomain, callback, response))
                .fail(response -> notifyFailure(failListener, response))
                .get();
    }

    private void onUnreadResponse(String userAtDomain, ReqCallback callback, JsonRestResponse response) {
        // The cache is written before the caller runs, so a callback that reads the cached count
        // sees the new value.
        cacheUnreadCount(userAtDomain, response);
        callback.callback(response);
    }

    private static void notifyFailure(BizFailListener listener, JsonRestResponse response) {
        listener.callback(response.code(), response.message());
    }

    /**
     * 获取未读的系统消息条数。
     *
     * @param listener 本地或网络获取未读的系统消息条数listner
     */
    public void getUnreadSystemMessage(UnReadSystemMessageListener listener) {
        // Success is delivered off the main thread, and an error reports 0, the same value as
        // having no unread messages.
        fetchUnreadList(response -> onUnreadCountResponse(listener, response), (code, message) -> onUnreadCountError(listener, code, message), false);
    }

    private static void onUnreadCountResponse(UnReadSystemMessageListener listener, JsonRestResponse response) {
        // optInt without a default also yields 0 when total_size is absent.
        int totalSize = response.optInt("total_size");
        LogUtils.i(TAG, "getUnreadSystemMsgCountWithNetWork--:" + totalSize);
        listener.callback(totalSize);
    }

    private static void onUnreadCountError(UnReadSystemMessageListener listener, int code, String message) {
        LogUtils.e(TAG, "get unread system msg count from network error:" + code + "-msg:" + message);
        listener.callback(0);
    }

    //按用户缓存未读消息条数
    private Map<String, WeakReference<Integer>> unreadCountCache = new ConcurrentHashMap<>();

    /**
     * 优先返回缓存中的未读消息总数，如果没有则从服务器获取。
     */
    public void getUnreadSystemMsgCountWithCache(UnReadSystemMessageListener listener) {
        // Returns -1 when the current user has no address. Otherwise a live cache entry answers at
        // once, so a cached 3 calls listener.callback(3) with no request. A missing or collected
        // entry goes to getUnreadSystemMessage, which also refills the cache.
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (userAtDomain == null) {
            LogUtils.e(TAG, "get unread system msg count error cause im user name is null");
            listener.callback(-1);
            return;
        }
        WeakReference<Integer> ref = unreadCountCache.get(userAtDomain);
        if (ref != null) {
            Integer integer = ref.get();
            if (integer != null) {
                LogUtils.i(TAG, "getUnreadSystemMsgCountWithCache--:" + integer);
                listener.callback(integer);
                return;
            }
        }
        getUnreadSystemMessage(listener);
    }

    public void getUnread(ReqCallback callback, BizFailListener failListener) {
        // Same unread query and caching, but success runs on the main thread and the caller gets
        // the raw response.
        fetchUnreadList(callback, failListener, true);
    }

    public List<Message> getCachedList() {
        // Both a missing key and stored JSON that fails to parse give Collections.emptyList, which
        // is immutable.
        if (keyValueDao.has(MESSAGE_DATA_KEY)) {
            try {
                return parseMessages(new JSONArray(keyValueDao.get(MESSAGE_DATA_KEY)));
            } catch (JSONException e) {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    private List<Message> parseMessages(JSONArray jsonArray) throws JSONException {
        // Each element needs id, read_status, content and created_at, or a JSONException aborts
        // the whole parse. Any status other than 2 counts as unread, so 1 gives isRead false.
        // created_at goes straight into Date, so it is read as milliseconds since the epoch. title
        // is never set here.
        List<Message> messages = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Message message = new Message();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            message.setMsgId(jsonObject.getInt(ID_KEY));
            message.setRead(jsonObject.getInt(READ_STATUS_KEY) == READ_STATUS_READ);
            message.setContent(jsonObject.getString("content"));
            message.setTime(new Date(jsonObject.getLong("created_at")));
            messages.add(message);
        }
        return messages;
    }

    private static void notifyListFailure(BizFailListener listener, JsonRestResponse response) {
        listener.callback(response.code(), response.message());
    }

    private void onListResponse(ListListener listener, JsonRestResponse response) {
        // Logs the full response body at verbose level.
        LogUtils.v(TAG, "message: " + response.toString());
        try {
            // getJSONArray throws when data is missing or is not an array, which also leads to the
            // cached-list fallback.
            JSONArray jsonArray = response.getJSONArray(DATA_KEY);
            // Raw JSON is stored only after it parses, so a parse failure keeps the old cache.
            List<Message> messages = parseMessages(jsonArray);
            keyValueDao.save(MESSAGE_DATA_KEY, jsonArray.toString());
            listener.callback(messages);
        } catch (JSONException e) {
            // On a parse error the cached list is delivered, as when offline.
            Log.e(TAG, "json error", e);
            listener.callback(getCachedList());
        }
    }

    /**
     * 获取系统消息列表。
     *
     * @param success 成功返回消息列表
     */
    public void list(ListListener success, BizFailListener failCallback) {
        // When offline, the cache answers synchronously on the caller's thread, with no request
        // and no failure callback.
        if (!XiaohuiApp.getApp().isConnected()) {
            List<Message> messages = getCachedList();
            success.callback(messages);
            return;
        }
        // Unlike the unread query, this request has no read_status filter and does not set
        // successOnMainThread.
        String token = UserService.getInstance().getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/message/list")
                .param("token", token).success(response -> onListResponse(success, response))
                .fail(response -> notifyListFailure(failCallback, response))
                .get();
    }

    public void setRead(ReqCallback callback, int msgId) {
        String token = userService.getCurrentUserToken();
        // Only success is reported, and callback runs only when the server request succeeds.
        ChatServerRequest.build().
                url("/business/user/message/read")
                .param("token", token)
                .param("message_ids", msgId)
                .success(callback).get();
    }

    /**
     * Receives the parsed messages from list, whether freshly fetched or taken from the cache.
     */
    public interface ListListener {
        void callback(List<Message> messages);
    }

}
