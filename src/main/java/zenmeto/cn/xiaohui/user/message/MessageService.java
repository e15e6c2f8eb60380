package zenmeto.cn.xiaohui.user.message;

import com.lanvalor.xhcommonlib.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

/**
 * Fetches the account's messages and unread count from the chat server. The full list is saved
 * under one key for offline reads, and unread counts are kept in memory per account.
 */
public class MessageService {

  private static final String TAG = MessageService.class.getName();
  private static final String keyId = "id";
  private static final String keyReadStatus = "read_status";
  private static final String keyData = "data";
  private static final int UNREAD_STATUS = 1;
  private static final int READ_STATUS = 2;
  private static final String keyMessageData = "message_data";
  /**
   * Values are weakly held, so an entry can read back as null at any time. Readers must then fall
   * back to a request.
   */
  private Map<String,WeakReference<Integer>> unreadCountCache  = new ConcurrentHashMap<>(); //根据帐号缓存
  private UserService userService = UserService.getInstance();
  private KeyValueDao keyValueDao = KeyValueDao.getDao("message");


  public void list(ListListener successListener, BizFailListener failListener) {
    // When offline, this answers from the last saved list, possibly empty, and sends no request.
    // The fail listener is never called on this path.
    if (!XiaohuiApp.getApp().isConnected()){
      successListener.callback(getCachedList());
      return;
    }
    String token = UserService.getInstance().getCurrentUserToken();
    ChatServerRequest.build()
            .url("/business/user/message/list")
            .param("token", token)
            .success(response -> this.onListResponse(successListener,response))
            .fail(response -> notifyListFailure(failListener,response))
            .get();
  }

  private void onListResponse(ListListener successListener, JsonRestResponse response) {
    Log.i(TAG, "message: " + response.toString());
    try {
      JSONArray data = response.getJSONArray(keyData);
      // The raw array is saved before parsing. If parsing then fails, neither listener is called
      // and later cached reads return an empty list.
      keyValueDao.save(keyMessageData,data.toString());
      successListener.callback(parseMessages(data));
    } catch (JSONException e) {
      Log.e(TAG, "json error", e);
    }
  }

  private static void notifyListFailure(BizFailListener failListener, JsonRestResponse response) {
    failListener.callback(response.code(), response.message());
  }

  /**
   * Returns an empty list both when nothing is saved and when the saved text does not parse.
   */
  public List<Message> getCachedList(){
     if (keyValueDao.has(keyMessageData)){
       try {
         return parseMessages(new JSONArray(keyValueDao.get(keyMessageData)));
       } catch (JSONException e) {
         return Collections.emptyList();
       }
     }
     return Collections.emptyList();
  }

  private List<Message> parseMessages(JSONArray data) throws JSONException {
    List<Message> messages = new ArrayList<>();
    for (int i = 0; i < data.length(); i++) {
      Message message = new Message();
      JSONObject messageObject = data.getJSONObject(i);
      message.setMsgId(messageObject.getInt(keyId));
      // Only read_status 2 counts as read. Any other value, including 1, is unread.
      message.setRead(messageObject.getInt(keyReadStatus) == READ_STATUS);
      message.setContent(messageObject.getString("content"));
      // created_at is taken as epoch milliseconds, e.g. 1000 is one second after the epoch.
      message.setTime(new Date(messageObject.getLong("created_at")));
      messages.add(message);
    }
    return messages;
  }

  public void getUnread(ReqCallback callback, BizFailListener failListener) {
    getUnread(callback,failListener,true);
  }

  public void getUnread(ReqCallback callback, BizFailListener failListener,boolean onSuccessOnMainThread) {
    // The account is captured before the request, so the count is cached under the account that
    // asked even if the user changes before the reply.
    String imUnameAtDomain = userService.getCurrentUser().getUserAtDomain();
    String token = userService.getCurrentUserToken();
    ChatServerRequest.build()
            .url("/business/user/message/list")
            .param("token", token)
            .param(keyReadStatus,UNREAD_STATUS)
            .successOnMainThread(onSuccessOnMainThread)
            .success(new ReqCallback() {
              @Override
              public void callback(JsonRestResponse chatServerResponse) {
                // The cache is updated before the caller's callback runs.
                cacheUnreadCount(imUnameAtDomain,chatServerResponse);
                callback.callback(chatServerResponse);
              }
            })
            .fail(response -> notifyUnreadFailure(failListener,response))
            .get();
  }

  private static void notifyUnreadFailure(BizFailListener failListener, JsonRestResponse response) {
    failListener.callback(response.code(), response.message());
  }

  private void cacheUnreadCount(String accountName,JsonRestResponse chatServerResponse){
    // A missing total_size is cached as 0.
    int totalSize    = chatServerResponse.optInt("total_size",0);
    unreadCountCache.remove(accountName);
    unreadCountCache.put(accountName,new WeakReference<>(totalSize));

  }

  /**
   * No fail listener is set, so a failed request reports nothing to the caller.
   */
  public void setRead(ReqCallback callback, int id) {
    ChatServerRequest.build()
            .url("/business/user/message/read")
            .param("token", userService.getCurrentUserToken())
            .param("message_ids", id)
            .success(callback)
            .get();
  }

  public void getUnreadSystemMsgCountWithCache(UnReadSystemMessageListener listener) {
    String accountName = UserService.getInstance().getCurrentUser().getUserAtDomain();
    if (accountName == null){
      // -1 means there is no current account, as distinct from a real count of 0.
      listener.callback(-1);
      return;
    }
    WeakReference<Integer> cache = unreadCountCache.get(accountName);
    if (cache != null){
      Integer count = cache.get();
      if (count != null){
        listener.callback(count);
        return;
      }
    }
     // On a cache miss or a cleared reference, this requests the count. A successful reply also
     // refreshes the cache.
     getUnreadSystemMessage(listener);
  }

  public void getUnreadSystemMessage(UnReadSystemMessageListener unReadSystemMessageListener) {
    // Passes false for onSuccessOnMainThread, so listeners on this path are not promised the main
    // thread.
    getUnread(response -> onUnreadCountResponse(unReadSystemMessageListener,response),
            (code, msg) -> onUnreadCountFailure(unReadSystemMessageListener,code,msg)
    ,false);
  }

  private static void onUnreadCountFailure(UnReadSystemMessageListener unReadSystemMessageListener, int code, String msg) {
    // Failures report 0 unread, so callers cannot tell an error from an empty inbox.
    unReadSystemMessageListener.callback(0);
  }

  private static void onUnreadCountResponse(UnReadSystemMessageListener unReadSystemMessageListener, JsonRestResponse response) {
    try {
      // Unlike cacheUnreadCount, a missing total_size here throws and is reported as 0.
      unReadSystemMessageListener.callback(response.getInt("total_size"));
    } catch (JSONException e) {
      Log.e("UserFragment", "json error", e);
      unReadSystemMessageListener.callback(0);
    }
  }

  public interface ListListener {
    void callback(List<Message> messages);
  }

}
