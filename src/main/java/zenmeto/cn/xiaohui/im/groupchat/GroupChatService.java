/*
 * Keeps the current user's group chat rooms in step with the chat server and wraps each room
 * operation as a request whose outcome goes to small callback interfaces, paired with a
 * BizFailListener that receives the server code and message. Several read paths check connectivity
 * first and, when offline, answer from IMChatDataDao's local store instead. Successful list and
 * fetch responses are written into that store (saveAllRoomCache, saveSingleRoomCache,
 * updateRoomCache, markQuit) before listeners run, so later local lookups such as isQuited,
 * getCacheState or getNoDisturbWithCache reflect them. After membership changes the merged group
 * avatar's disk-cache entry is deleted or rebuilt. The class is a lazily created singleton holding
 * the UserService and an "im" key-value store.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.groupchat.helper.ConversationHelper;
import zenmeto.cn.xiaohui.im.multiforward.bean.SendBatchResult;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomInviteInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomInviteOutputBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ChatRoomViewModel;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ViewModelListener;
import zenmeto.cn.xiaohui.siv.ImageLoader;
import zenmeto.cn.xiaohui.siv.MergedBitmapLoader;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.network.RxThrowable;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatService {
    /**
     * Public store key; the private helpers at the end of the class return it either as is or
     * followed by an underscore.
     */
    public static final String OFFLINE_ROOM_LIST_KEY = "OFFLINE_IM_CHATGROUP_DATA_LIST_ALL";
    /**
     * The values 1 to 3 match the groupState cases that getGroupStateStr turns into strings for a
     * quit room, while groupState 0 is what isNormal treats as normal.
     */
    public static final int STATE_QUIT = 1;
    public static final int STATE_DISSOLVED = 2;
    public static final int STATE_DISABLED = 3;
    public static final int FLAG_4 = 4;
    public static final int FLAG_5 = 5;
    public static final int FLAG_6 = 6;
    /**
     * Prefix of the per-user flag key; getCachedRoomsKey appends the current IM user, so each
     * account records its own completed full download.
     */
    private static final String CACHED_ROOMS_KEY = "CACHED_CHAT_ROOMS";
    private static String TAG = GroupChatService.class.getName();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile GroupChatService instance = null;
    private UserService userService;
    /**
     * Store opened under the "im" name in the constructor; it holds the per-user flag written
     * after the first full room list is saved.
     */
    private KeyValueDao keyValueDao;


    public static final int DEFAULT_LIMIT = 200;

    public interface ChatRoomsListListener {
        void callback(List<ChatRoomEntity> chatRooms);
    }


    /**
     * Receives rooms keyed by im_room_name@muc_name, as built by parseRoomMap; offline paths pass
     * IMChatDataDao's cached map instead.
     */
    public interface ChatRoomsMapListener {
        void callback(HashMap<String, ChatRoom> chatRoomMap);
    }


    /**
     * requestRoomSetting uses it for any requested setting type, passing the boolean value field
     * of the setting/get response.
     */
    public interface GetRoomNoDisturbEnable {
        void callback(boolean enable);
    }


    /**
     * The entity may be null: offline lookups of unknown rooms and lookups with an empty room name
     * pass null.
     */
    public interface GetChatRoomEntityListener {
        void callback(@Nullable ChatRoomEntity chatRoomEntity);
    }

    /**
     * onCreateRoomResult fills the long argument from the response's subject_id field, and the
     * strings from im_room_name and muc_name.
     */
    public interface CreateRoomListener {
        void callback(String imRoomName, long chatroomId, String mucName);
    }

    public interface GetMyInRoomTime {
        void callback(long inRoomTime);
    }


    /**
     * Failures and rooms missing from the network result are reported as an empty name rather than
     * through a fail listener.
     */
    public interface GroupNameListener {
        void callback(String groupName);
    }


    /**
     * Private so that only getInstance creates it; it holds the UserService singleton and the "im"
     * key-value store used for the sync flag.
     */
    private GroupChatService() {
        userService = UserService.getInstance();
        keyValueDao = KeyValueDao.getDao("im");
    }

    /**
     * Double-checked locking: the first unsynchronized test keeps later calls lock-free, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static GroupChatService getInstance() {
        if (instance == null) {
            synchronized (GroupChatService.class) {
                if (instance == null) {
                    instance = new GroupChatService();
                }
            }
        }
        return instance;
    }

    /**
     * Syncs the current user's room list into the local store and does nothing when offline. On a
     * user's first run (no flag stored) it downloads the whole list and then sets the flag; on
     * later runs it asks only through fetchUnsyncedRooms, ignoring that call's completion and
     * error.
     */
    public void cachedAllChatRooms() {
        if (!XiaohuiApp.getApp().isConnected()) {
            return;
        }
        // An empty or absent value means this user has no completed full download; the flag is
        // written only after a successful save, so a failed request leaves it unset and a later
        // call tries the full download again.
        String value = keyValueDao.get(getCachedRoomsKey());
        LogUtils.i(TAG, "get group chat from local cache:" + value);
        if (TextUtils.isEmpty(value)) {
            // The success callback is requested off the main thread, so the store write in
            // onCachedRoomsLoaded runs there; no fail handler is attached, so a failure only
            // leaves the flag unset.
            ChatServerRequest.build()
                    .url("/business/user/chat/room/list")
                    .param("token", userService.getCurrentUserToken())
                    .param("fromnow", true)
                    .success(this::onCachedRoomsLoaded)
                    .successOnMainThread(false)
                    .post();
        } else {
            // Both no-op listeners discard the outcome; this branch is run only for its effect on
            // the local store.
            fetchUnsyncedRooms(GroupChatService::doNothing, (code, message) -> doNothingWithArgs(code, message));
        }
    }

    /**
     * The IM user name is appended with no separator, e.g. user "u1" gives the key
     * CACHED_CHAT_ROOMSu1.
     */
    private String getCachedRoomsKey() {
        return CACHED_ROOMS_KEY + UserService.getInstance().getCurrentUser().getImUser();
    }

    /**
     * Saves the whole data array with no exclusion string, logs how long the save took, and only
     * then records "true" under the per-user key.
     */
    private void onCachedRoomsLoaded(JsonRestResponse response) {
        JSONArray data = response.optJSONArray("data");
        long startTime = System.currentTimeMillis();
        IMChatDataDao.getInstance().saveAllRoomCache(data, null, true);
        LogUtils.i(TAG, "saveAllRoomCache last time:" + (System.currentTimeMillis() - startTime) + " ms");
        keyValueDao.save(getCachedRoomsKey(), "true");
    }

    /**
     * No-op callbacks passed where a listener is required but its result is not needed; they hand
     * their arguments to Nil so nothing is left unused.
     */
    private static void doNothing() {
        Nil.doNothing();
    }

    private static void doNothingWithArgs(Object o1, Object o2) {
        Nil.doNothing(o1, o2);
    }

    static void doNothingStatic(int code, String message) {
        Nil.doNothing(code, message);
    }

    /**
     * Offline fallback of requestRoomsByName; returns the DAO's map of rooms for the current user,
     * declared non-null.
     */
    @NonNull
    public HashMap<String, ChatRoom> getCachedMap() {
        return IMChatDataDao.getInstance().myRoomMap();
    }

    /**
     * Fetches rooms from the list endpoint, narrowed to one room when a name is given; with an
     * empty name no filter is sent and the whole list comes back. Offline it answers at once from
     * the local map and never calls the fail listener.
     */
    private void requestRoomsByName(String imRoomName, String tag, ChatRoomsMapListener chatRoomsMapListener, boolean successOnMainThread, BizFailListener bizFailListener) {
        if (!XiaohuiApp.getApp().isConnected()) {
            chatRoomsMapListener.callback(getCachedMap());
            return;
        }
        String currentImUser = userService.getCurrentUser().getImUser();
        IMChatDataDao imChatDataDao = IMChatDataDao.getInstance();
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/list")
                .param("token", userService.getCurrentUserToken());
        // im_room_names and search_type 0 are sent together and only when a name exists.
        if (!TextUtils.isEmpty(imRoomName)) {
            requestWrapper.param("im_room_names", imRoomName);
            requestWrapper.param("search_type", 0);
        } else {
            Log.w(TAG, "imRoomName is empty");
        }
        // The IM user and DAO are captured before the request is sent, so onRoomsMapLoaded marks
        // the room for the user who was current at call time.
        requestWrapper.param("fromnow", true)
                .tag(tag)
                .success(response -> this.onRoomsMapLoaded(imRoomName, imChatDataDao, currentImUser, chatRoomsMapListener, response))
                .fail(response -> onRoomByNameFailed(bizFailListener, response))
                .successOnMainThread(successOnMainThread)
                .get();
    }

    /**
     * Parses the response into a map keyed by name@muc and, for a named lookup, writes the
     * matching room back to the store. A named lookup with an empty result is logged as not found
     * and the room is marked quit for the captured user. The listener gets the parsed map in every
     * case, possibly empty.
     */
    private void onRoomsMapLoaded(String imRoomName, IMChatDataDao imChatDataDao, String currentImUser, ChatRoomsMapListener chatRoomsMapListener, JsonRestResponse response) {
        HashMap<String, ChatRoom> chatRoomMap = parseRoomMap(response.optJSONArray("data"));
        if (!TextUtils.isEmpty(imRoomName)) {
            // The key appends a fixed conference-domain suffix to the bare name; only an entry
            // stored under exactly that key is written back with updateRoomCache.
            ChatRoom chatRoom = chatRoomMap.get(imRoomName + "@conference.im.example");
            if (chatRoom != null)
                imChatDataDao.updateRoomCache(chatRoom, true);
        } else {
            Log.w(TAG, "there more than one chatRoom loaded");
        }
        if (!TextUtils.isEmpty(imRoomName) && chatRoomMap.size() == 0) {
            LogUtils.e(TAG, imRoomName + " room not found");
            imChatDataDao.markQuit(imRoomName, currentImUser);
        }

        chatRoomsMapListener.callback(chatRoomMap);
    }

    private static void onRoomByNameFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Strips the domain with getRoomName before delegating; the result map is still keyed by
     * name@muc, e.g. "r1@m" is requested as "r1" and, if the response's muc_name is "m", returned
     * under "r1@m".
     */
    public void getChatRoomByRoomAtDomain(String imRoomNameAtDomain, ChatRoomsMapListener chatRoomListener, boolean successOnMainThread, BizFailListener failListener) {
        final String imRoomName = getRoomName(imRoomNameAtDomain);
        getChatRoomFromNet(imRoomName, chatRoomListener, successOnMainThread, failListener);
    }

    /**
     * Untagged form of requestRoomsByName.
     */
    public void getChatRoomFromNet(String imRoomName, ChatRoomsMapListener chatRoomsMapListener, boolean successOnMainThread, BizFailListener bizFailListener) {
        requestRoomsByName(imRoomName, null, chatRoomsMapListener, successOnMainThread, bizFailListener);
    }

    /**
     * Overload that does not ask the server for the online check.
     */
    public void getSingleChatRoomFromNet(String imRoomNameAtDomain, String tag, GetChatRoomEntityListener getChatRoomEntityListener, BizFailListener bizFailListener) {
        getSingleChatRoomFromNet(imRoomNameAtDomain, false, tag, getChatRoomEntityListener, bizFailListener);
    }

    /**
     * 根据群名查询群
     *
     * @param imRoomNameAtDomain 群名@群域名
     */
    public void getSingleChatRoomFromNet(String imRoomNameAtDomain, boolean checkOnline, String tag, GetChatRoomEntityListener getChatRoomEntityListener, BizFailListener bizFailListener) {
        String currentImUser = userService.getCurrentUser().getImUser();
        IMChatDataDao imChatDataDao = IMChatDataDao.getInstance();
        // Offline, the listener gets the locally stored entity, which may be null, and the fail
        // listener is not used.
        if (!XiaohuiApp.getApp().isConnected()) {
            ChatRoomEntity chatRoom = imChatDataDao.getChatRoomEntity(imRoomNameAtDomain);
            if (getChatRoomEntityListener != null)
                getChatRoomEntityListener.callback(chatRoom);
            return;
        }
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/get")
                .param("token", userService.getCurrentUserToken());
        // The room/get endpoint takes the bare name; a null or empty name skips the request and
        // reports null to the listener.
        final String imRoomName = getRoomName(imRoomNameAtDomain);
        if (!TextUtils.isEmpty(imRoomName)) {
            requestWrapper.param("im_room_name", imRoomName);
            // checkOnline is sent as 1 only when requested; otherwise the parameter is left out.
            if (checkOnline) {
                requestWrapper.param("checkOnline", 1);
            }
            // Both callbacks are requested off the main thread, where onSingleRoomLoaded writes to
            // the store before calling the listener.
            requestWrapper.param("fromnow", true)
                    .tag(tag)
                    .successOnMainThread(false)
                    .failOnMainThread(false)
                    .success(response -> onSingleRoomLoaded(imChatDataDao, imRoomName, currentImUser, imRoomNameAtDomain, getChatRoomEntityListener, response)
                    )
                    .fail(response -> onSingleRoomFailed(bizFailListener, response))
                    .get();
        } else {
            LogUtils.w(TAG, "imRoomName is empty");
            if (getChatRoomEntityListener != null)
                getChatRoomEntityListener.callback(null);
        }
    }

    /**
     * True only when a local ChatRoom exists and its groupState is 0; an unknown room counts as
     * not normal.
     */
    public boolean isNormal(String imRoomAtDomain) {
        ChatRoom chatRoom = getChatRoomFromLocal(imRoomAtDomain);
        return chatRoom != null && chatRoom.getGroupState() == 0;
    }

    /**
     * An unknown room counts as quit, so this cannot tell a room never stored from one the user
     * left; exists() separates those two cases.
     */
    public boolean isQuited(String imRoomAtDomain) {
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(imRoomAtDomain);
        return chatRoom == null || chatRoom.getIsQuit();
    }

    /**
     * Returns the stored groupState, or 0 for an unknown room, which is the same value a normal
     * room has.
     */
    public int getCacheState(String imRoomAtDomain) {
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(imRoomAtDomain);
        if (chatRoom != null) {
            return chatRoom.getGroupState();
        }
        return 0;
    }

    public void updateRoomCacheWithoutUpdateMembers(final ChatRoom chatRoom) {
        IMChatDataDao imRoomDaos = IMChatDataDao.getInstance();
        imRoomDaos.updateRoomCacheWithoutUpdateMembers(chatRoom);
    }

    /**
     * Looks up by the current user's user@domain form, whereas the list and fetch paths use the
     * bare IM user name.
     */
    @Nullable
    public ChatRoom getChatRoomFromLocal(String imRoomNameAtDomain) {
        String currentImUser = UserService.getInstance().getCurrentUser().getUserAtDomain();
        return IMChatDataDao.getInstance().getChatRoom(currentImUser, imRoomNameAtDomain);
    }


    /**
     * A non-empty data object is saved to the store; a missing or empty one is logged and marks
     * the room quit for the user. The listener then gets the entity re-read from the store rather
     * than parsed from the response, so it reflects that save or quit mark. If the store has no
     * entity afterwards, the listener is not called at all.
     */
    private static void onSingleRoomLoaded(IMChatDataDao imChatDataDao, String imRoomName, String currentImUser, String imRoomAtDomain, GetChatRoomEntityListener getChatRoomEntityListener, JsonRestResponse response) {
        JSONObject singleRoom = response.optJSONObject("data");
        if (singleRoom != null && singleRoom.length() > 0) {
            imChatDataDao.saveSingleRoomCache(singleRoom, true);
        } else if (singleRoom == null || singleRoom.length() == 0) {
            LogUtils.e(TAG, imRoomName + " room not found");
            imChatDataDao.markQuit(imRoomName, currentImUser);
        }
        ChatRoomEntity chatRoomEntity = imChatDataDao.getChatRoomEntity(imRoomAtDomain);
        if (chatRoomEntity == null) return;
        if (getChatRoomEntityListener != null)
            getChatRoomEntityListener.callback(chatRoomEntity);
    }

    /**
     * Callers may pass no fail listener, so it is checked for null.
     */
    private static void onSingleRoomFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        if (bizFailListener != null)
            bizFailListener.callback(response.code(), response.message());
    }

    public interface GetHasCouplePermissionMembersListener {
    }

    /**
     * 获取有句号权限的群成员列表
     **/
    @Deprecated
    public void getHasCouplePermisMembers(String imRoomId, GetHasCouplePermissionMembersListener getHasCouplePermissionMembersListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("business/user/chat/room/setting/getinline")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", imRoomId);

    }

    public interface ListRoomSetting {
        void callback(Map<String, Boolean> settings);
    }

    /**
     * Loads every setting of a room as a map from setting key to boolean; this request does not
     * check connectivity first.
     */
    public void listRoomSetting(long roomId, ListRoomSetting listRoomSetting, BizFailListener bizFailListener) {
        ChatServerRequest.build().url("/business/user/chat/room/setting/list")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", roomId)
                .success(response -> onRoomSettingLoaded(listRoomSetting, bizFailListener, response))
                .fail(response -> onRoomSettingFailed(bizFailListener, response))
                .get();
    }

    /**
     * Every key of the setting object must hold a boolean or the text true or false: a missing
     * setting object or any other value throws JSONException, and then the fail listener gets the
     * response's code and message, so no partial map is delivered.
     */
    private static void onRoomSettingLoaded(ListRoomSetting listRoomSetting, BizFailListener bizFailListener, JsonRestResponse response) {
        try {
            JSONObject jsonObjectData = response.getJSONObject("setting");
            Iterator<String> roomKeys = jsonObjectData.keys();
            Map<String, Boolean> settingMap = new HashMap<>();
            while (roomKeys.hasNext()) {
                String key = roomKeys.next();
                settingMap.put(key, jsonObjectData.getBoolean(key));
            }
            listRoomSetting.callback(settingMap);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            bizFailListener.callback(response.code(), response.message());
        }
    }

    private static void onRoomSettingFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }


    /**
     * Adds or removes admins through one of two endpoints chosen by isAdd. When either listener is
     * null it returns without sending, which lets the result handlers call both without checks.
     */
    public void mangerGroupAdmin(boolean isAdd, long imChatRoomId, String imUserName, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        if (null == bizIgnoreResultListener || null == bizFailListener) return;

        String url = "";
        if (isAdd) {
            url = "/business/user/chat/room/setting/addadmin";
        } else {
            url = "/business/user/chat/room/setting/deleteadmin";
        }
        ChatServerRequest.build()
                .url(url)
                .param("token", userService.getCurrentUserToken())
                .param("imRoomId", imChatRoomId)
                .param("imUserNames", imUserName)
                .param("origin", "xiaohui-Android")
                .param("timestamp", System.currentTimeMillis())
                .success(response -> onMangerAdminResult(bizFailListener, bizIgnoreResultListener, response))
                .fail(response -> onMangerAdminFailed(bizFailListener, response))
                .post();

    }

    /**
     * A null response is reported as code -1 with an empty message; a body that is not isSuccess
     * goes to the fail listener even though the request itself succeeded.
     */
    private static void onMangerAdminResult(BizFailListener bizFailListener, BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        if (null == response) {
            bizFailListener.callback(-1, "");
            return;
        }
        if (response.isSuccess()) {
            bizIgnoreResultListener.callback();
        } else {
            bizFailListener.callback(response.code(), response.message());
        }
    }

    private static void onMangerAdminFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        if (null == response) {
            bizFailListener.callback(-1, "");
            return;
        }
        bizFailListener.callback(response.code(), response.message());

    }

    /**
     * Adds or removes silence through one of two endpoints chosen by isAddLitmit; returns without
     * sending when either listener is null.
     */
    public void mangerSpeakLitmit(boolean isAddLitmit, long imRoomId, String im_user_name,
                                  BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        if (null == bizIgnoreResultListener || null == bizFailListener) return;
        String strUrl = isAddLitmit ? "/business/user/chat/room/setting/addsilence"
                : "/business/user/chat/room/setting/deletesilence";
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url(strUrl)
                .param("token", userService.getCurrentUserToken())
                .param("imRoomId", imRoomId)
                .param("origin", "xiaohui-Android")
                .param("timestamp", System.currentTimeMillis());
        // imUserNames is sent only when non-empty, so an empty name posts the request for the room
        // with no user named.
        if (!TextUtils.isEmpty(im_user_name)) {
            requestWrapper.param("imUserNames", im_user_name);
        }
        requestWrapper.success(response -> onSpeakLimitResult(bizFailListener, bizIgnoreResultListener, response))
                .fail(response -> onSpeakLimitFailed(bizFailListener, response))
                .post();
    }

    /**
     * A null response is reported as -1 with the message "fail", unlike the admin handlers, which
     * pass an empty message.
     */
    private static void onSpeakLimitResult(BizFailListener bizFailListener, BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        if (null == response) {
            bizFailListener.callback(-1, "fail");
            return;
        }
        if (response.isSuccess()) {
            bizIgnoreResultListener.callback();
        } else {
            bizFailListener.callback(response.code(), response.message());
        }
    }

    private static void onSpeakLimitFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        if (null == response) {
            bizFailListener.callback(-1, "fail");
            return;
        }
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Uses the default host; the listener receives rows read from the store after the save, not
     * the raw response.
     */
    public void listChatRoomEntity(String tag, ChatRoomsListListener chatRoomsListListener, BizFailListener bizFailListener, boolean successOnMainThread) {
        requestMyRoomList(null, tag, chatRoomsListListener, bizFailListener, successOnMainThread);
    }

    /**
     * Each subscription posts a new list request to the given host with the given token and chat
     * server id, and nothing is sent before subscription. The rooms are parsed straight from the
     * response and are not written to the local store, unlike requestMyRoomList.
     */
    public Observable<List<ChatRoomEntity>> listChatRoomByHost(
            String host,
            final long chatServerId,
            String token) {
        return Observable.create(subscriber -> {
            ChatServerRequest.build(host)
                    .url("/business/user/chat/room/list")
                    .param("token", token)
                    .param("chatserver_id", chatServerId)
                    .success(totalResult -> emitChatRooms(subscriber, totalResult))
                    .fail(totalResult -> emitError(subscriber, totalResult))
                    .post();
        });
    }

    /**
     * Emits a single list of parsed rooms and then completes the stream.
     */
    private void emitChatRooms(ObservableEmitter subscriber, JsonRestResponse jsonRestResponse) {
        JSONArray data = jsonRestResponse.optJSONArray("data");
        subscriber.onNext(parseChatRooms(data));
        subscriber.onComplete();
    }

    /**
     * Wraps the response code and message in an RxThrowable passed to onError.
     */
    private static void emitError(ObservableEmitter subscriber, JsonRestResponse jsonRestResponse) {
        subscriber.onError(new RxThrowable(jsonRestResponse.code(), jsonRestResponse.message(), null));
        subscriber.onComplete();
    }

    /**
     * Maps each room object to a new entity, leaving out any whose im_room_type is 3. The setting
     * object is kept as a string and read back as a map to fill two flags: the value under "9"
     * goes to enableAllSpeakLimit and the value under "11" to enableFriendLimit, each left
     * untouched when absent. The owner name comes from getOwnerImName.
     */
    private List<ChatRoomEntity> parseChatRooms(JSONArray jsonArray) {
        ArrayList<ChatRoomEntity> chatRooms = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            int im_room_type = jsonObject.optInt("im_room_type");
            if (im_room_type != 3) {
                ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
                chatRoomEntity.setCanChangeSubject(jsonObject.optBoolean("can_change_subject"));
                chatRoomEntity.setCanInvite(jsonObject.optBoolean("can_invite"));
                chatRoomEntity.setCapacity(jsonObject.optInt("capacity"));
                chatRoomEntity.setCreatedAt(jsonObject.optLong("created_at"));
                chatRoomEntity.setUpdatedAt(jsonObject.optLong("updated_at"));
                chatRoomEntity.setDescription(jsonObject.optString("description"));
                chatRoomEntity.setImRoomId(jsonObject.optLong("im_room_id"));
                chatRoomEntity.setImRoomName(jsonObject.optString("im_room_name"));
                chatRoomEntity.setRoomType(im_room_type);
                chatRoomEntity.setRefImRoomId(jsonObject.optLong("ref_im_room_id"));
                chatRoomEntity.setRoomAvatar(jsonObject.optString("room_avatar"));
                chatRoomEntity.setImRoomPwd(jsonObject.optString("im_room_pwd"));
                chatRoomEntity.setMeJoinAt(jsonObject.optLong("me_join_at"));
                chatRoomEntity.setMeLastJoinAt(jsonObject.optLong("me_last_join_at"));
                chatRoomEntity.setRoomActiveAt(jsonObject.optLong("room_active_at"));
                chatRoomEntity.setMucName(jsonObject.optString("muc_name"));
                chatRoomEntity.setNaturalName(jsonObject.optString("natural_name"));
                chatRoomEntity.setSubjectId(jsonObject.optLong("subject_id"));
                chatRoomEntity.setSubjectName(jsonObject.optString("subject_name"));
                chatRoomEntity.setSetting(StringUtils.getString(jsonObject.optJSONObject("setting")));
                chatRoomEntity.setRefImUserName(jsonObject.optString("ref_im_user_name"));
                // These two values are not read from the response; every parsed entity starts as
                // not quit with groupState 0.
                chatRoomEntity.setIsQuit(false);
                chatRoomEntity.setGroupState(0);
                Map<String, Object> setMap = StringUtils.getMap(chatRoomEntity.getSetting());
                Boolean hasTotalBan = StringUtils.getBoolean(setMap, "9");
                if (hasTotalBan != null)
                    chatRoomEntity.setEnableAllSpeakLimit(hasTotalBan);
                Boolean enableFriendLimit = StringUtils.getBoolean(setMap, "11");
                if (enableFriendLimit != null) {
                    chatRoomEntity.setEnableFriendLimit(enableFriendLimit);
                }
                chatRoomEntity.setOwnerIMName(getOwnerImName(jsonObject));
                LogUtils.i(TAG, "room is not exist in local..update chat room to database and memory cache:" + chatRoomEntity.getImRoomName() + "\tupdateJson:" + jsonObject);
                chatRooms.add(chatRoomEntity);
            }
        }

        return chatRooms;
    }

    /**
     * 获取当前用户所有群列表
     */
    private void requestMyRoomList(String host, String tag, ChatRoomsListListener chatRoomsListListener, BizFailListener bizFailListener, boolean successOnMainThread) {
        // The local list is read before the connectivity check but used only offline; online, the
        // listener instead gets a fresh read made after the response has been saved.
        List<ChatRoomEntity> myAllRoomEntitys = IMChatDataDao.getInstance().listMyAllRoomEntitys();
        if (!XiaohuiApp.getApp().isConnected()) {
            chatRoomsListListener.callback(myAllRoomEntitys);
            return;
        }
        ChatServerRequest.build(host)
                .url("/business/user/chat/room/list")
                .param("token", userService.getCurrentUserToken())
                .param("fromnow", true)
                .tag(tag)
                .success(response -> onRoomListLoaded(chatRoomsListListener, response))
                .fail(response -> onRoomListFailed(bizFailListener, response))
                .successOnMainThread(successOnMainThread)
                .post();
    }


    /**
     * 获取当前用户所有群列表
     */
    private static void onRoomListLoaded(ChatRoomsListListener chatRoomsListListener, JsonRestResponse response) {
        // The full data array goes to saveAllRoomCache with no exclusion string, and the save time
        // is logged before the listener runs.
        JSONArray myAllRooms = response.optJSONArray("data");
        long startTime = System.currentTimeMillis();
        IMChatDataDao.getInstance().saveAllRoomCache(myAllRooms, null, true);
        LogUtils.v(TAG, "saveAllRoomCache last time:" + (System.currentTimeMillis() - startTime) + " ms");
        // The list is read back from the store after the save, so the listener sees stored rows
        // rather than the raw JSON.
        List<ChatRoomEntity> chatRoomEntities = IMChatDataDao.getInstance().listMyAllRoomEntitys();
        chatRoomsListListener.callback(chatRoomEntities);
    }

    private static void onRoomListFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    private void requestRoomSetting(Long imRoomId, String imRoomAtDomain, int type, GetRoomNoDisturbEnable getRoomNoDisturbEnable, BizFailListener bizFailListener, boolean successOnMainThread) {
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/setting/get")
                .param("token", userService.getCurrentUserToken());
        if (imRoomId != null) {
            wrapper.param("im_room_id", imRoomId);
        } else if (imRoomAtDomain != null && imRoomAtDomain.contains("@")) {
            String imRoomName = imRoomAtDomain.substring(0, imRoomAtDomain.indexOf("@"));
            String mucName = imRoomAtDomain.substring(imRoomAtDomain.indexOf("@") + 1, imRoomAtDomain.length());
            wrapper.param("im_room_name", imRoomName);
            wrapper.param("muc_name", mucName);
        }
        wrapper.param("type", type);
        wrapper.successOnMainThread(successOnMainThread);
        wrapper.success(response -> onNoDisturbLoaded(getRoomNoDisturbEnable, bizFailListener, response))
                .fail(response -> onNoDisturbFailed(bizFailListener, response))
                .get();
    }

    /**
     * The response must carry a value field readable as a boolean; when it is absent or of another
     * kind, the JSONException path reports the response's code and message to the fail listener
     * instead.
     */
    private static void onNoDisturbLoaded(GetRoomNoDisturbEnable getRoomNoDisturbEnable, BizFailListener bizFailListener, JsonRestResponse response) {
        try {
            boolean isNoDisturb = response.getBoolean("value");
            getRoomNoDisturbEnable.callback(isNoDisturb);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            bizFailListener.callback(response.code(), response.message());
        }
    }

    private static void onNoDisturbFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Incremental sync: the names of locally held rooms that are not quit are sent as
     * exc_im_room_names. Offline counts as success and calls the result listener at once; a blank
     * token fails with -1 and "user has logout" before any request is made.
     */
    private void fetchUnsyncedRooms(BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        List<ChatRoomEntity> myRooms = IMChatDataDao.getInstance().listMyAvailableAllRoomEntitys();
        String imRoomNames = joinRoomNames(myRooms);

        if (!XiaohuiApp.getApp().isConnected()) {
            bizIgnoreResultListener.callback();
            return;
        }
        if (StringUtils.isBlank(UserService.getInstance().getCurrentUserToken())) {
            bizFailListener.callback(-1, "user has logout");
            return;
        }

        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/list")
                .param("token", userService.getCurrentUserToken());
        // With no such local rooms the exc_im_room_names parameter is left out entirely.
        if (!TextUtils.isEmpty(imRoomNames)) {
            wrapper.param("exc_im_room_names", imRoomNames);
        }
        wrapper.param("fromnow", true);
        wrapper.success(response -> onExcRoomListLoaded(bizIgnoreResultListener, response))
                .fail(response -> onExcRoomListFailed(bizFailListener, response))
                .successOnMainThread(false)
                .post();
    }

    /**
     * The reply's exc_im_room_names_not_found string is passed with the data array to
     * saveAllRoomCache, and the save time is logged before the result listener runs.
     */
    private static void onExcRoomListLoaded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        JSONArray myAllRooms = response.optJSONArray("data");
        String excImRoomNamesNotFound = response.optString("exc_im_room_names_not_found");
        long startTime = System.currentTimeMillis();

        IMChatDataDao.getInstance().saveAllRoomCache(myAllRooms, excImRoomNamesNotFound, true);
        LogUtils.i(TAG, "exc saveAllRoomCache last time:" + (System.currentTimeMillis() - startTime) + " ms");
        bizIgnoreResultListener.callback();
    }

    private static void onExcRoomListFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Joins names of rooms not marked quit with commas and no spaces, e.g. rooms a, b (quit) and c
     * give "a,c"; count only decides whether a comma comes first, so skipped rooms leave no stray
     * commas. An empty or all-quit list gives an empty string.
     */
    private String joinRoomNames(List<ChatRoomEntity> myAllRoomEntitys) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (ChatRoomEntity chatRoomEntity : myAllRoomEntitys) {
            if (chatRoomEntity.getIsQuit()) continue;
            if (count != 0) sb.append(",");
            sb.append(chatRoomEntity.getImRoomName());
            count++;
        }
        return sb.toString();
    }


    /**
     * Compares the bare IM user name with the owner name the DAO reports; through Objects.equals
     * two nulls count as equal.
     */
    public boolean isCreatedByMe(ChatRoomEntity chatRoomEntity) {
        String currentImUser = UserService.getInstance().getCurrentUser().getImUser();
        String ownerIMUserName = IMChatDataDao.getInstance().getRoomOwnerIMName(chatRoomEntity);
        return Objects.equals(currentImUser, ownerIMUserName);
    }

    /**
     * True when the current user appears anywhere in owners, not only in the first entry; a null
     * owners list gives false.
     */
    public boolean isCreatedByMe(ChatRoom chatRoom) {
        String currentImUser = UserService.getInstance().getCurrentUser().getImUser();
        List<ChatRoom.OwnersBean> ownerIMUserNames = chatRoom.getOwners();
        if (ownerIMUserNames != null) {
            for (ChatRoom.OwnersBean bean : ownerIMUserNames) {
                if (Objects.equals(bean.getIm_user_name(), currentImUser)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the merged avatar only when the stored member count is from 1 to 8; e.g. 5
     * rebuilds, while 0, or 9 and above, returns at once.
     */
    public void updateGroupAvatarForInviteIfNessesary(String chatRoomAtDomain) {
        long roomMemberCount = IMChatDataDao.getInstance().getRoomMemberCount(chatRoomAtDomain);
        if (roomMemberCount <= 0 || roomMemberCount >= 9) return;
        regenerateRoomAvatar(chatRoomAtDomain);
    }

    /**
     * Refreshes the room through getChatRoomByRoomAtDomain, whose success path writes it to the
     * store, and only then rebuilds the avatar; the returned map itself is not used. If the
     * refresh fails, the avatar's disk-cache entry is only deleted. The current user is captured
     * before the request.
     */
    private void regenerateRoomAvatar(String chatRoomAtDomain) {
        String currentImUser = UserService.getInstance().getCurrentUser().getUserAtDomain();
        getChatRoomByRoomAtDomain(chatRoomAtDomain, new ChatRoomsMapListener() {
            @Override
            public void callback(HashMap<String, ChatRoom> chatRoomMap) {
                reGenerateGroupBitmap(chatRoomAtDomain, currentImUser);
            }
        }, false, (code, message) -> clearGroupAvatarCache(chatRoomAtDomain, code, message));
    }

    /**
     * Deletes the 44dp disk-cache entry first, so the loader does not find the old merged image,
     * then merges the avatar URLs that getFirst9MembersAvatars returns from the store. When the
     * bitmap is ready, a conversation update is posted for the room; the bitmap itself is not used
     * here.
     */
    public void reGenerateGroupBitmap(String chatRoomAtDomain, String currentImUser) {
        Context applicationContext = XiaohuiApp.getApp().getApplicationContext();
        // Every disk-cache delete in this class uses the same 44dp square size.
        ImageLoader.getInstance(applicationContext).deleteDiskCache(
                chatRoomAtDomain,
                DisplayUtil.dp2px(44),
                DisplayUtil.dp2px(44));
        new MergedBitmapLoader(applicationContext, chatRoomAtDomain, new ImageLoader.AllUrlsLoader() {
            @Override
            public String[] getUrls() {
                return IMChatDataDao.getInstance().getFirst9MembersAvatars(currentImUser, chatRoomAtDomain);
            }
        }).load(new ImageLoader.BitmapListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                UpdateConversationEvent.updateConversation(chatRoomAtDomain);
            }
        });


    }

    /**
     * Failure path of regenerateRoomAvatar; the code and message are not used.
     */
    private static void clearGroupAvatarCache(String chatRoomAtDomain, int code, String message) {
        ImageLoader.getInstance(XiaohuiApp.getApp().getApplicationContext()).deleteDiskCache(
                chatRoomAtDomain,
                DisplayUtil.dp2px(44),
                DisplayUtil.dp2px(44));
    }

    /**
     * Unlike the invite variant there is no member-count check, so every call refreshes the room
     * and rebuilds the avatar.
     */
    public void updateGroupAvatarForKickIfNessesary(String chatRoomAtDomain) {
        regenerateRoomAvatar(chatRoomAtDomain);
    }

    /**
     * Only deletes the cached avatar; it is static so the static onKickSucceeded handler can call
     * it.
     */
    public static void deleteGroupAvatarForKickIfNessesary(String chatRoomAtDomain) {
        ImageLoader.getInstance(XiaohuiApp.getApp().getApplicationContext()).deleteDiskCache(
                chatRoomAtDomain,
                DisplayUtil.dp2px(44),
                DisplayUtil.dp2px(44));
    }

    /**
     * Same 1 to 8 member range as the rebuild variant, but it only deletes the cached avatar; both
     * invite paths call it after success.
     */
    public void deleteGroupAvatarForInviteIfNesseary(String chatRoomAtDomain) {
        long roomMemberCount = IMChatDataDao.getInstance().getRoomMemberCount(chatRoomAtDomain);
        if (roomMemberCount <= 0 || roomMemberCount >= 9) return;
        ImageLoader.getInstance(XiaohuiApp.getApp().getApplicationContext()).deleteDiskCache(
                chatRoomAtDomain,
                DisplayUtil.dp2px(44),
                DisplayUtil.dp2px(44));
    }

    /**
     * Null or empty names are ignored rather than passed to the DAO.
     */
    public void removeCacheRoom(String imRoomAtDomain) {
        if (TextUtils.isEmpty(imRoomAtDomain)) return;

        IMChatDataDao.getInstance().deleteChatRoom(imRoomAtDomain);

    }

    public String getRoomName(String imRoomAtDomain) {
        return (imRoomAtDomain != null && imRoomAtDomain.contains("@")) ? imRoomAtDomain.substring(0, imRoomAtDomain.indexOf('@')) : imRoomAtDomain;
    }

    public boolean exists(String targetAtDomain) {
        return IMChatDataDao.getInstance().getChatRoomEntity(targetAtDomain) != null;
    }

    /**
     * Builds the same name@muc form that parseRoomMap uses as map keys.
     */
    public String getRoomAtDomain(ChatRoom chatRoom) {
        return chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
    }

    /**
     * Refreshes one room from the network only for its effect on the store; the result map and any
     * failure message are just logged.
     */
    public void updateGroupInfo(String chatRoomAtDomain) {
        getChatRoomByRoomAtDomain(chatRoomAtDomain, new ChatRoomsMapListener() {
            @Override
            public void callback(HashMap<String, ChatRoom> chatRoomMap) {
                Log.e(TAG, "update chatRoomMap:" + chatRoomMap);
            }
        }, false, (code, message) -> logError(code, message));
    }

    private static void logError(int code, String message) {
        Log.e(TAG, message);
    }

    /**
     * Creates a room with natural_name always sent; password, subject, description and capacity
     * are added only when non-empty or non-null.
     */
    public void addChatRoom(String naturalName, String chatRoomPwd, String subjectName, String description, Integer capacity, List<String> invitees, String reason, CreateRoomListener createRoomListener, BizFailListener bizFailListener) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/add")
                .param("token", userService.getCurrentUserToken())
                .param("natural_name", naturalName);
        if (!TextUtils.isEmpty(chatRoomPwd)) {
            requestWrapper.param("im_room_pwd", chatRoomPwd);
        }
        if (!TextUtils.isEmpty(subjectName)) {
            requestWrapper.param("subject_name", subjectName);
        }
        if (!TextUtils.isEmpty(description)) {
            requestWrapper.param("description", description);
        }
        if (capacity != null) {
            requestWrapper.param("capacity", capacity);
        }
        // Invitees are joined with commas; when the joined text is empty the parameter is left
        // out.
        String inviteesStr = StringUtils.join(",", invitees);
        if (!TextUtils.isEmpty(inviteesStr)) {
            requestWrapper.param("invitees", inviteesStr);
        }
        if (!TextUtils.isEmpty(reason)) {
            requestWrapper.param("reason", reason);
        }
        requestWrapper.success(response -> onCreateRoomResult(createRoomListener, response))
                .fail(response -> onAddRoomFailed(bizFailListener, response))
                .post();
    }

    /**
     * Missing fields arrive as empty strings or 0 through optString and optLong.
     */
    private static void onCreateRoomResult(CreateRoomListener createRoomListener, JsonRestResponse response) {
        createRoomListener.callback(response.optString("im_room_name"), response.optLong("subject_id"), response.optString("muc_name"));
    }

    private static void onAddRoomFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * The success handler does not inspect the response body.
     */
    public void changeRoomOwner(long imRoomId, String userName, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/changeowner")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", imRoomId)
                .param("to_im_user_name", userName)
                .success(response -> onChangeOwnerSucceeded(bizIgnoreResultListener, response))
                .fail(response -> onChangeOwnerFailed(bizFailListener, response))
                .post();
    }

    private static void onChangeOwnerSucceeded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onChangeOwnerFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * The reason is sent only when non-empty; the success handler does not inspect the body.
     */
    public void dismissRoom(String imRoomName, String reason, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/dismiss")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_name", imRoomName);
        if (!TextUtils.isEmpty(reason)) {
            wrapper.param("reason", reason);
        }
        wrapper.success(response -> onDismissSucceeded(bizIgnoreResultListener, response))
                .fail(response -> onDismissFailed(bizFailListener, response))
                .post();
    }

    private static void onDismissSucceeded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onDismissFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * The success handler only signals success and reads nothing from the response.
     */
    public void getNickName(long roomId, SelectRickNameListener selectRickNameListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/setting/getnickname")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", roomId)
                .success(response -> onNickNameLoaded(selectRickNameListener, response))
                .fail(response -> onNickNameFailed(bizFailListener, response))
                .post();
    }

    private static void onNickNameLoaded(SelectRickNameListener selectRickNameListener, JsonRestResponse response) {
        selectRickNameListener.success();
    }

    private static void onNickNameFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Resolves a display name in three steps, stopping at the first hit: a non-empty trueName, the
     * natural name from the local store, then a lookup through getChatRoomByRoomAtDomain. In the
     * last step the listener gets an empty string when the room is not in the returned map or the
     * request fails.
     */
    public void getGroupNameIfNotExists(String targetAtDomain, GroupNameListener groupNameListener, String trueName) {
        if (!TextUtils.isEmpty(trueName)) {
            groupNameListener.callback(trueName);
            return;
        }
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(targetAtDomain);
        if (chatRoomEntity != null) {
            groupNameListener.callback(chatRoomEntity.getNaturalName());
            return;
        }
        getInstance().getChatRoomByRoomAtDomain(targetAtDomain, chatRoomMap -> notifyGroupNameFromMap(targetAtDomain, groupNameListener, chatRoomMap), false, (code, message) -> notifyEmptyGroupName(groupNameListener, code, message));

    }

    /**
     * The map is keyed by name@muc, so targetAtDomain must carry the same muc name to match.
     */
    private static void notifyGroupNameFromMap(String targetAtDomain, GroupNameListener groupNameListener, HashMap chatRoomMap) {
        ChatRoom chatRoom = (ChatRoom) chatRoomMap.get(targetAtDomain);
        if (chatRoom != null)
            groupNameListener.callback(chatRoom.getNatural_name());
        else groupNameListener.callback("");
    }

    private static void notifyEmptyGroupName(GroupNameListener groupNameListener, int code, String message) {
        groupNameListener.callback("");
    }

    /**
     * Builds {operator: currentUserInfo, content: [...]} with one object per stored member holding
     * im_uname, avatar_url and nick_name, the last taken from the member's trueName; a null member
     * list gives an empty content array.
     */
    public JSONObject getGroupMembersJson(ChatRoomEntity chatRoomEntity, JSONObject currentUserInfo) {
        JSONArray members = new JSONArray();
        List<RoomMember> roomMembers = chatRoomEntity.getMembers();
        if (roomMembers != null) {
            for (int i = 0; i < roomMembers.size(); i++) {
                RoomMember roomMember = roomMembers.get(i);
                members.put(JSONConstructor.builder().put("im_uname", roomMember.getImUserName()).put("avatar_url", roomMember.getAvatar()).put("nick_name", roomMember.getTrueName()).build());
            }
        }
        return JSONConstructor.builder().put("operator", currentUserInfo).put("content", members).build();
    }

    /**
     * Returns 0 for a room not in the store, whereas the entity overload returns
     * user_im_not_exists for null.
     */
    public int getStateStrId(String imRoomNameAtDomain) {
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(imRoomNameAtDomain);
        int strId = 0;
        if (chatRoomEntity != null) {
            strId = getGroupStateStr(chatRoomEntity);
        }
        return strId;
    }

    /**
     * A null entity gives user_im_not_exists; any other goes through getGroupStateStr.
     */
    public int getStateStrId(@Nullable ChatRoomEntity chatRoomEntity) {
        int strId = R.string.user_im_not_exists;
        if (chatRoomEntity != null) {
            strId = getGroupStateStr(chatRoomEntity);
        }
        return strId;
    }

    /**
     * Only the first owners entry is read; missing or empty owners, or a non-object first entry,
     * give an empty string.
     */
    private String getOwnerImName(JSONObject chatRoomJson) {
        String ownerName = "";
        JSONArray jsonArray = chatRoomJson.optJSONArray("owners");
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            if (jsonObject != null) {
                ownerName = jsonObject.optString("im_user_name");
            }
        }
        return ownerName;
    }

    /**
     * Deserializes the array with Gson and keys each room by im_room_name@muc_name; a later entry
     * with the same key replaces an earlier one, and null or empty input gives an empty map.
     */
    private HashMap<String, ChatRoom> parseRoomMap(JSONArray roomList) {
        HashMap<String, ChatRoom> chatRooms = new HashMap<>();
        if (roomList != null && roomList.length() > 0) {
            List<ChatRoom> chatRoomList = GsonUtil.jsonToList(roomList.toString(), ChatRoom.class);
            for (int i = 0; i < chatRoomList.size(); i++) {
                ChatRoom chatRoom = chatRoomList.get(i);
                String key = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
                chatRooms.put(key, chatRoom);
            }
        }
        return chatRooms;
    }

    /**
     * Maps a quit room's groupState to a string resource: 1 to user_im_quit, 2 to
     * user_im_dissgroup, and 3 to a string chosen by room type (type 1 gets the disabled-send
     * string, others user_im_kit). A room not marked quit, or quit with any other state, returns
     * 0.
     */
    public int getGroupStateStr(@Nullable ChatRoomEntity chatRoomEntity) {
        if (chatRoomEntity == null) {
            return R.string.user_im_not_exists;
        }
        if (chatRoomEntity.getIsQuit()) {
            switch (chatRoomEntity.getGroupState()) {
                case 1:
                    return R.string.user_im_quit;
                case 2:
                    return R.string.user_im_dissgroup;
                case 3:
                    int roomType = chatRoomEntity.getRoomType();
                    if (roomType == 1) {
                        return R.string.user_im_servant_group_disabled_send_msg;
                    } else {
                        return R.string.user_im_kit;
                    }
            }
        }
        return 0;
    }

    /**
     * Posts the invite directly; on success the cached avatar is deleted when the room has 1 to 8
     * members, then the result listener runs.
     */
    public void inviteToRoom(String imRoomName, String mucName, List<String> invites, String reason, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/invite")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_name", imRoomName);
        String inviteesStr = StringUtils.join(",", invites);
        if (!TextUtils.isEmpty(inviteesStr)) {
            wrapper.param("invitees", inviteesStr);
        }
        if (!TextUtils.isEmpty(reason)) {
            wrapper.param("reason", reason);
        }

        wrapper.success(response -> onInviteSucceeded(imRoomName, mucName, bizIgnoreResultListener, response))
                .fail(response -> onInviteFailed(bizFailListener, response))
                .post();
    }

    /**
     * Same operation through ChatRoomViewModel with an already joined invitee string. Success
     * deletes the cached avatar for small rooms before calling the result listener. On failure a
     * non-blank toast from the server is shown and neither listener is called; otherwise the
     * message is shown and passed with the code to the fail listener.
     */
    public void inviteToRoom(String imRoomName, String mucName, String invites, String reason, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        new ChatRoomViewModel().invite(new ChatRoomInviteInputBean(userService.getCurrentUserToken(), imRoomName, invites, reason), new ViewModelListener<ChatRoomInviteOutputBean>() {
            @Override
            public void onResult(ChatRoomInviteOutputBean outputBean) {
                if (outputBean.success()) {
                    deleteGroupAvatarForInviteIfNesseary(imRoomName + "@" + mucName);
                    bizIgnoreResultListener.callback();
                } else if (StringUtils.isNotBlank(outputBean.toast)) {
                    ToastUtil.getInstance().showToast(outputBean.toast);
                } else {
                    ToastUtil.getInstance().showToast(outputBean.message);
                    bizFailListener.callback(outputBean.code, outputBean.message);
                }
            }
        });
    }

    private void onInviteSucceeded(String imRoomName, String mucName, BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        deleteGroupAvatarForInviteIfNesseary(imRoomName + "@" + mucName);
        bizIgnoreResultListener.callback();
    }

    private static void onInviteFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Kickees are joined with commas and sent only when not blank; on success the cached avatar is
     * deleted for every room size, then the listener runs.
     */
    public void kickToRoom(String imRoomName, String mucName, List<String> kicks, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/kick")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_name", imRoomName);
        String kicksStr = StringUtils.join(",", kicks);
        if (!StringUtils.isBlank(kicksStr)) {
            wrapper.param("kickees", kicksStr);
        }
        wrapper.success(jsonObject -> onKickSucceeded(imRoomName, mucName, bizIgnoreResultListener, jsonObject))
                .fail(jsonObject -> notifyKickFailed(bizFailListener, jsonObject))
                .post();
    }

    private static void onKickSucceeded(String imRoomName, String mucName, BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        deleteGroupAvatarForKickIfNessesary(imRoomName + "@" + mucName);
        bizIgnoreResultListener.callback();
    }

    private static void notifyKickFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Both callbacks are requested off the main thread; the success handler does not inspect the
     * body.
     */
    public void quitRoom(String imRoomName, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/quit")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_name", imRoomName)
                .success(response -> onQuitSucceeded(bizIgnoreResultListener, response))
                .fail(response -> onQuitFailed(bizFailListener, response))
                .successOnMainThread(false)
                .failOnMainThread(false)
                .post();

    }

    private static void onQuitSucceeded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onQuitFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Renames by numeric id together with the muc name; the success handler does not inspect the
     * body.
     */
    public void renameRoom(long imRoomId, String mucName, String naturalName, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/rename")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", imRoomId)
                .param("muc_name", mucName)
                .param("natural_name", naturalName)
                .success(response -> onRenameSucceeded(bizIgnoreResultListener, response))
                .fail(response -> onRenameFailed(bizFailListener, response))
                .post();
    }

    private static void onRenameSucceeded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onRenameFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * 批量转发消息
     */
    public void sendMultiMsgForward(String fromTarget, @NonNull List<Conversation> toTarget, String type, String content,
                                    Map<String, String> optionParams, BizResultListener<SendBatchResult> bizResultListener,
                                    BizFailListener bizFailListener) {
        // Returns without sending when either listener is null. ConversationHelper turns the
        // targets into comma-style strings of user names, room ids and true names, which are
        // captured so the success path can report them.
        if (bizResultListener == null || bizFailListener == null) return;

        ConversationHelper conversationHelper = new ConversationHelper(toTarget, null);
        String userNames = conversationHelper.getTargetUserNames();
        String roomIds = conversationHelper.getTargetRoomIds();
        String trueNames = conversationHelper.getTrueNames();

        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/outer/business/user/chat/sendbatch")
                .param("token", userService.getCurrentUserToken())
                .param("fromImUserName", fromTarget)
                .param("toImUserNames", userNames)
                .param("toImRoomIds", roomIds)
                .param("type", type)
                .param("content", content)
                .param("origin", "xiaohui-Android")
                .param("timestamp", System.currentTimeMillis());

        // Optional parameters are added after the fixed ones, one per map entry; a null map adds
        // nothing.
        if (optionParams != null) {
            for (Map.Entry<String, String> entry : optionParams.entrySet()) {
                wrapper.param(entry.getKey(), entry.getValue());
            }
        }

        wrapper.success(response -> onSendBatchResult(bizFailListener, toTarget, userNames, roomIds, trueNames, bizResultListener, response))
                .fail(response -> onSendBatchFailed(bizFailListener, response))
                .post();
    }

    /**
     * On a successful body, a non-empty notSendImRoomName builds a second ConversationHelper from
     * the same conversations and that name, and the result carries its recomputed strings with the
     * flag true; otherwise the original strings are returned with the flag false. A null response
     * gives -1 and "fail"; a non-success body goes to the fail listener.
     */
    private static void onSendBatchResult(BizFailListener bizFailListener, List<Conversation> conversations, String userNames, String roomIds, String trueNames, BizResultListener<SendBatchResult> bizResultListener, JsonRestResponse response) {
        if (null == response) {
            bizFailListener.callback(-1, "fail");
            return;
        }
        if (response.isSuccess()) {
            String notSendImRoomName = response.optString("notSendImRoomName");
            LogUtils.i(TAG, "notSendImRoomName: " + notSendImRoomName);
            SendBatchResult serverReceivedResult;
            if (!TextUtils.isEmpty(notSendImRoomName)) {
                ConversationHelper conversationHelper = new ConversationHelper(conversations, notSendImRoomName);
                String userNamesData = conversationHelper.getTargetUserNames();
                String roomIdsData = conversationHelper.getTargetRoomIds();
                String trueNamesData = conversationHelper.getTrueNames();
                serverReceivedResult = new SendBatchResult(userNamesData, roomIdsData, trueNamesData, true);
            } else {
                serverReceivedResult = new SendBatchResult(userNames, roomIds, trueNames, false);
            }
            bizResultListener.callback(serverReceivedResult);
        } else {
            bizFailListener.callback(response.code(), response.message());
        }
    }

    private static void onSendBatchFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        if (null == response) {
            bizFailListener.callback(-1, "fail");
            return;
        }
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Looks the room up by name@muc only, since the id passed on is null.
     */
    public void getChatRoomSetting(String imRoomNameAtDomain, int type, GetRoomNoDisturbEnable getRoomNoDisturbEnable, BizFailListener bizFailListener, boolean successOnMainThread) {
        requestRoomSetting(null, imRoomNameAtDomain, type, getRoomNoDisturbEnable, bizFailListener, successOnMainThread);
    }

    /**
     * Prefers groupId when it is not null and falls back to the name@muc text; the success
     * callback is requested on the main thread.
     */
    public void getChatRoomSetting(Long groupId, String roomNameAtDomain, int type, GetRoomNoDisturbEnable getRoomNoDisturbEnable, BizFailListener bizFailListener) {
        requestRoomSetting(groupId, roomNameAtDomain, type, getRoomNoDisturbEnable, bizFailListener, true);
    }

    /**
     * Sends the boolean as the text "true" or "false" through the string overload.
     */
    public void setRoomCfg(long imRoomId, int type, boolean enable, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        setRoomCfg(imRoomId, type, String.valueOf(enable), bizIgnoreResultListener, bizFailListener);

    }

    /**
     * Writes one setting, given by type, with its value as text; the success handler does not
     * inspect the body.
     */
    public void setRoomCfg(long imRoomId, int type, String action, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/setting/set")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", imRoomId)
                .param("type", type)
                .param("value", action)
                .success(response -> onSetRoomCfgSucceeded(bizIgnoreResultListener, response))
                .fail(response -> onSetRoomCfgFailed(bizFailListener, response))
                .post();
    }

    private static void onSetRoomCfgSucceeded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onSetRoomCfgFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Same request as setRoomCfg, but both callbacks are requested off the main thread.
     */
    public void setRoomCfgCallbackOnIo(long imRoomId, int type, String action, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/setting/set")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", imRoomId)
                .param("type", type)
                .param("value", action)
                .success(response -> onSetRoomCfgCallbackSucceeded(bizIgnoreResultListener, response))
                .fail(response -> onSetRoomCfgCallbackFailed(bizFailListener, response))
                .successOnMainThread(false)
                .failOnMainThread(false)
                .post();

    }

    private static void onSetRoomCfgCallbackSucceeded(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onSetRoomCfgCallbackFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Reads the value under "3" from the stored setting text, defaulting to false when the entity,
     * the map or the key is missing.
     */
    public boolean getAnonymityWithCache(ChatRoomEntity chatRoomEntity) {
        if (chatRoomEntity != null) {
            Map<String, Object> setMap = StringUtils.getMap(chatRoomEntity.getSetting());
            if (setMap != null) {
                return StringUtils.getBoolean(setMap, "3", false);
            }
        }
        return false;
    }


    /**
     * Reads the value under "1"; returns null rather than false when the room or its setting map
     * is unknown, so callers can tell unknown from off.
     */
    @Nullable
    public Boolean getNoDisturbWithCache(String imRoomAtDomain) {
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(imRoomAtDomain);
        if (chatRoomEntity != null) {
            Map<String, Object> setMap = StringUtils.getMap(chatRoomEntity.getSetting());
            if (setMap != null) {
                return StringUtils.getBoolean(setMap, "1");
            }
        }
        return null;
    }

    /**
     * Reads the value under "2", with the same null result as getNoDisturbWithCache when the room
     * or its setting map is unknown.
     */
    @Nullable
    public Boolean getIsSecrtMsgWithCache(String imRoomAtDomain) {
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(imRoomAtDomain);
        if (chatRoomEntity != null) {
            Map<String, Object> setMap = StringUtils.getMap(chatRoomEntity.getSetting());
            if (setMap != null) {
                return StringUtils.getBoolean(setMap, "2");
            }
        }
        return null;
    }

    /**
     * Builds the public key followed by an underscore.
     */
    private String getOfflineRoomListKeyPrefix() {
        return OFFLINE_ROOM_LIST_KEY + "_";
    }

    private String getOfflineRoomListKey() {
        return OFFLINE_ROOM_LIST_KEY;
    }

}
