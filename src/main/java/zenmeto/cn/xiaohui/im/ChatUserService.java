/*
 * Resolves chat users by IM user name and keeps them in a two-level cache: a concurrent in-memory
 * map and a persisted key-value store whose keys are scoped by the current user's chat server id.
 * Lookups try memory, then the store, and otherwise request the user from the chat server. The
 * response is parsed and cached off the main thread, then handed to listeners, on the UI thread
 * when asked. When a local avatar is wanted, the avatar URL is downloaded into the image folder
 * and its path saved before the user is returned.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserService {
    /**
     * Public prefix for persisted keys; buildCacheKey appends the chat server id and the user name
     * to it.
     */
    public static final String keyPrefix = "chatUser_";
    private static String logTag = "ChatUserService";

    /**
     * Persisted store holding one JSON string per user, under keys from buildCacheKey.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao("chatUser");

    /**
     * Memory cache keyed by IM user name; as a ConcurrentHashMap it rejects null keys and values,
     * so a user whose chat user name is null cannot be put here.
     */
    private Map<String, ChatUser> userCache = new ConcurrentHashMap<>();
    private static volatile ChatUserService instance;
    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads, and
     * the second null check inside the lock stops two racing callers from each creating one.
     */
    public static ChatUserService getInstance() {
        if (instance == null) {
            synchronized (ChatUserService.class) {
                if (instance == null) {
                    instance = new ChatUserService();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads the file at url into the image folder; with onMainThread true both the success and
     * the failure callbacks are delivered on the main thread.
     */
    private void downloadAvatar(String url, boolean onMainThread, UserLocalAvatarPathListener localAvatarPathListener, BizFailListener bizFailListener) {
        ChatServerRequest.fileReqBuild()
                           .url(url)
                           .to(XiaohuiFolder.IMAGE)
                           .successOnMainThread(onMainThread)
                           .failOnMainThread(onMainThread)
                           .success((f) -> notifyAvatarDownloaded(localAvatarPathListener, f))
                           .fail((code) -> notifyAvatarDownloadFailed(bizFailListener, code))
                           .download();
    }

    /**
     * Builds a user from either a server response or a JSON string read back from the store, using
     * the same keys toJson writes. Missing keys fall back to the opt defaults (empty string, 0,
     * false, null tags). Because org.json drops a key put with a null value, a user saved with no
     * avatar path reads back with "" instead of null.
     */
    @NonNull
    private ChatUser parseChatUser(JSONObject response) {
        ChatUser chatUser = new ChatUser();
        chatUser.setXiaohuiId(response.optString("name"));
        chatUser.setUserGrade(UserGrade.from(response.optInt("grade")));
        chatUser.setTrueName(response.optString("nick_name"));
        chatUser.setAvatarURL(response.optString("avatar_url"));
        chatUser.setChatUserName(response.optString("im_user_name"));
        chatUser.setMobile(response.optString("mobile"));
        chatUser.setEmail(response.optString("email"));
        chatUser.setWeChat(response.optString("wechat"));
        chatUser.setAvatarPath(response.optString("avatar_path"));
        JSONArray names = response.optJSONArray("tags");
        chatUser.setNicknames(names);
        chatUser.setRemark(response.optString("remark"));
        chatUser.setQuit(response.optBoolean("quit"));
        return chatUser;
    }

    /**
     * Fetches one user with the current user's token, so a signed-in current user is required.
     * Success is always delivered off the main thread so parsing and the cache write run in the
     * background; onMainThread only decides where the failure and listener callbacks run.
     */
    private void requestChatUser(@NonNull String chatUserName, ChatUserListener chatUserListener, BizFailListener bizFailListener, boolean onMainThread) {
        User currentUser = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build()
                .url("/business/user/getuser")
                .param("token", currentUser.getToken())
                .param("im_user_name", chatUserName)
                .successOnMainThread(false) // try to write user to cache
                .failOnMainThread(onMainThread)
                .success((response) -> handleUserResponse(onMainThread, bizFailListener, chatUserListener, response))
                .fail((code) -> notifyRequestFailed(bizFailListener, code))
                .get();
    }
    /**
     * Example: id 7 and name "u1" give "chatUser_7_u1", so users cached under one chat server id
     * are not found after switching to another.
     */
    private String buildCacheKey(long accountId, String im_user_name) {
        return keyPrefix+accountId+"_"+im_user_name;

    }

    /**
     * Keeps the part before the first '@', so "u1@d" becomes "u1"; input without '@', including
     * null, comes back unchanged.
     */
    private String stripDomain(String userAtDomain) {
        if (userAtDomain != null && userAtDomain.contains("@")) {
            return userAtDomain.substring(0, userAtDomain.indexOf("@"));
        } else {
            return userAtDomain;
        }
    }

    /**
     * Only a response with code 0 reaches the listener; any other code calls neither listener.
     */
    private static void notifyAvatarDownloaded(UserLocalAvatarPathListener localAvatarPathListener, FileResponse fileResponse) {
        if (fileResponse.code() == 0) {
            File downloadedFile = fileResponse.getDownloadedFile();
            localAvatarPathListener.callback(downloadedFile);
        }
    }

    /**
     * Forwards the download's code and message; bizFailListener must be non-null when a download
     * fails.
     */
    private static void notifyAvatarDownloadFailed(BizFailListener bizFailListener, FileResponse fail) {
        bizFailListener.callback(fail.code(),fail.message());
    }

    /**
     * A user flagged as quit is reported as failure code 116 with the server message instead of
     * being returned; either listener may be null and is then skipped.
     */
    private static void dispatchUserResponse(JsonRestResponse response, BizFailListener bizFailListener, ChatUserListener chatUserListener, ChatUser chatUser) {
        if (response.optBoolean("quit")) {
            if (bizFailListener != null) {
                bizFailListener.callback(116, response.message());
            }
        } else {
            if (chatUserListener != null) {
                chatUserListener.callback(chatUser);
            }
        }
    }

    /**
     * The user is parsed and cached before the quit check, so a quit user still lands in both
     * caches. With onMainThread the quit-or-user choice is posted to the UI thread; otherwise the
     * same choice runs at once on the current thread.
     */
    private void handleUserResponse(boolean onMainThread, BizFailListener bizFailListener, ChatUserListener chatUserListener, JsonRestResponse response) {
        ChatUser chatUser = parseChatUser(response);
        cacheUser(chatUser);
        if (onMainThread) {
            HandlerThreadUtils.runOnUIThread(() -> {
                dispatchUserResponse(response, bizFailListener, chatUserListener, chatUser);
            });
        } else {
            if (response.optBoolean("quit")) {
                if (bizFailListener != null) {
                    bizFailListener.callback(116, response.message());
                }
            } else {
                if (chatUserListener != null) {
                    chatUserListener.callback(chatUser);
                }
            }
        }
    }

    /**
     * bizFailListener must be non-null when the request fails.
     */
    private static void notifyRequestFailed(BizFailListener bizFailListener, JsonRestResponse fail) {
        bizFailListener.callback(fail.code(), fail.message());
    }

    /**
     * 加载用户的头像到ImageView
     *
     * @param context 上下文
     * @param imageView ImageView
     * @param bizFailListener 出错监听
     * @param chatUser 要加载的用户
     */
    private void loadUserAvatar(Context context, ImageView imageView, BizFailListener bizFailListener, ChatUser chatUser) {
        loadInto(context, imageView, chatUser.getAvatarURL(), bizFailListener);
    }

    /**
     * 头像已经下载到本地，保存头像路径并缓存用户
     *
     * @param chatUser 需要下载头像的聊天用户
     * @param chatUserListener 下载好头像的listener
     * @param localFile 头像文件
     */
    private void onAvatarFileReady(ChatUser chatUser, ChatUserListener chatUserListener, File localFile) {
        // The absolute path is saved before caching so later loadChatUser calls with localAvatar
        // can find the file and skip the network.
        chatUser.setAvatarPath(localFile.getAbsolutePath());
        cacheUser(chatUser);
        chatUserListener.callback(chatUser);
    }

    /**
     * 当时下载头像失败（代码和消息）
     * @param chatUser 需要下载头像的聊天用户
     * @param chatUserListener 下载好头像的listener
     * @param code 错误代码
     * @param message 错误消息
     */
    private void onAvatarDownloadFailed(ChatUser chatUser, ChatUserListener chatUserListener, int code, String message) {
        // The code and message are not passed on: the user is cached without a new avatar path and
        // the listener receives it as on success.
        cacheUser(chatUser);
        chatUserListener.callback(chatUser);
    }

    /**
     * 尝试下载头像到本地（如果avatar未打开，直接返回chatUser到listener）
     * @param avatar 是否打开本地头像
     * @param onMainThread 是否在主线程返回
     * @param chatUserListener 聊天用户回调
     * @param chatUser 聊天用户
     */
    private void maybeDownloadAvatar(boolean avatar, boolean onMainThread, ChatUserListener chatUserListener, ChatUser chatUser) {
        // Both branches end by caching the user and calling chatUserListener, which must be
        // non-null.
        if (avatar) {
            downloadAvatar(chatUser.getAvatarURL(), onMainThread,
                    (localFile) -> onAvatarFileReady(chatUser, chatUserListener, localFile),
                    (code, message) -> onAvatarDownloadFailed(chatUser, chatUserListener, code, message)
            );
        } else {
            cacheUser(chatUser);
            chatUserListener.callback(chatUser);
        }
    }

    /**
     * 将聊天用户 转换成JSONObject供Cache持久化
     * @param chatUser 聊天用户
     * @return json对象
     */
    private JSONObject toJson(ChatUser chatUser) {
        // Writes the keys parseChatUser reads back; grade is left out when null, so it later reads
        // as 0.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("name", chatUser.getXiaohuiId());
            UserGrade userGrade = chatUser.getUserGrade();
            if (userGrade != null) {
                jsonObject.put("grade", userGrade.toInt());
            }
            jsonObject.put("nick_name", chatUser.getTrueName());
            jsonObject.put("avatar_url", chatUser.getAvatarURL());
            jsonObject.put("im_user_name", chatUser.getChatUserName());
            jsonObject.put("mobile", chatUser.getMobile());
            jsonObject.put("email", chatUser.getEmail());
            jsonObject.put("wechat", chatUser.getWeChat());
            jsonObject.put("avatar_path", chatUser.getAvatarPath());
            jsonObject.put("tags", chatUser.getNicknames());
            jsonObject.put("remark", chatUser.getRemark());
            jsonObject.put("quit", chatUser.isQuit());
        } catch (JSONException e) {
            Log.e(logTag,e.getMessage(),e);
        }
        return jsonObject;
    }

    /**
     * Writes the user to the memory map and, as JSON, to the store under the current chat server
     * id; a null user is ignored.
     */
    private void cacheUser(ChatUser chatUser) {
        // The memory map is created together with the service.
        if (userCache == null) {
            userCache = new ConcurrentHashMap<>();
        }
        if (chatUser != null) {
            String im_user_name = chatUser.getChatUserName();
            userCache.put(im_user_name, chatUser);
            long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
            JSONObject chatUserJson = toJson(chatUser);
            keyValueDao.save(buildCacheKey(chatServerId, im_user_name), chatUserJson.toString());
        }
    }

    /**
     * Batch form of cacheUser; each non-null entry is saved under its map key rather than read
     * from the user object.
     */
    private void cacheUsers(Map<String, ChatUser> chatUserMap) {
        if (userCache == null) {
            userCache = new ConcurrentHashMap<>();
        }
        userCache.putAll(chatUserMap);
        long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
        if (chatUserMap != null) {
            for (String im_user_name : chatUserMap.keySet()) {
                ChatUser chtUse = chatUserMap.get(im_user_name);
                if (chtUse != null) {
                    JSONObject chatUserJson = toJson(chtUse);
                    keyValueDao.save(buildCacheKey(chatServerId, im_user_name), chatUserJson.toString());
                }
            }
        }
    }

    /**
     * 尝试从网络获取用户
     * @param chatUserName 聊天账号
     * @param chatUserListener 聊天用户监听（可为空，为空则只更新缓存）
     * @param bizFailListener 网络失败或biz失败监听
     */
    public void getChatUser(@NonNull String chatUserName, ChatUserListener chatUserListener, BizFailListener bizFailListener) {
        // Always goes to the network and answers on the main thread; the cache is not read first,
        // but the result is written to it.
        requestChatUser(chatUserName, chatUserListener, bizFailListener, true);
    }

    /**
     * 从缓存获取用户
     * @param chatUserName 聊天账号
     * @return 聊天用户（可为null）
     */
    public ChatUser getChatUserFromCache(String chatUserName) {
        // A user read from the persisted store is not put back into the memory map, so every
        // later miss parses the JSON again.
        if (userCache != null) {
            // A memory hit returns the shared object, so changes a caller makes to it are seen by
            // later lookups.
            ChatUser chatUser = userCache.get(chatUserName);
            if (chatUser != null) {
                return chatUser;
            } else {
                // The key uses the current chat server id, matching what cacheUser wrote.
                long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
                String userSaved = keyValueDao.get(buildCacheKey(chatServerId, chatUserName));
                if (userSaved != null) {
                    try {
                        JSONObject chatUserJson = new JSONObject(userSaved);
                        // A stored string that is not valid JSON is logged and treated as a miss.
                        return parseChatUser(chatUserJson);
                    } catch (JSONException e) {
                        Log.e(logTag,e.getMessage(),e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载聊天用户的图像到imageView（如果已经本地图像，则自动加载，否则会下载头像到本地）
     * @param context 当前上下文
     * @param userAtDomain 聊天用户@domain
     * @param imageView 图像视图
     * @param bizFailListener 失败监听
     */
    public void into(Context context, String userAtDomain, ImageView imageView,BizFailListener bizFailListener) {
        // Shows the default image first so the view does not keep an earlier picture while the
        // user is being resolved.
        imageView.setImageResource(R.drawable.default_avatar);
        // Goes through loadChatUser without a local avatar, so a cached user answers at once on
        // the calling thread and a network result arrives on the UI thread.
        loadChatUser(userAtDomain, (chatUser) -> loadUserAvatar(context, imageView,bizFailListener, chatUser), bizFailListener);
    }

    /**
     * 加载用户聊天信息（如果没有缓存，则从网络获取）
     * @param userAtDomain xiaohuiid@domain
     * @param chatUserListener 用户聊天监听
     * @param bizFailListener 失败监听
     */
    public void loadChatUser(@NonNull String userAtDomain, ChatUserListener chatUserListener, BizFailListener bizFailListener) {
        // Defaults: no local avatar download, network results on the main thread.
        loadChatUser(userAtDomain, chatUserListener, bizFailListener, false, true);
    }

    public interface ChatUserListener {
        void callback(ChatUser chatUser);
    }

    public interface UserLocalAvatarPathListener {
        void callback(File avatarFile);
    }

    /**
     * A non-empty URL is loaded with the default avatar as placeholder and error image. An empty
     * URL shows the default, circle-cropped unless the current user's isUserHeadShape flag is set.
     * If loading throws IllegalArgumentException, failure code -1 is sent, so bizFailListener must
     * then be non-null.
     */
    public void loadInto(Context context, ImageView imageView, String url, BizFailListener bizFailListener) {
        try {
            if (!TextUtils.isEmpty(url)) {
                ConvertUtils.dp2px(40.0F);
                GlideUtils.getInstance().loadContextBitmap(context, url, imageView, R.drawable.default_avatar, R.drawable.default_avatar);
            } else {
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    GlideApp.with(imageView).load(R.drawable.default_avatar).into(imageView);
                } else {
                    GlideApp.with(imageView).load(R.drawable.default_avatar).circleCrop().into(imageView);
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e(logTag,e.getMessage());
            bizFailListener.callback(-1,"load user avator failed");
        }
    }

    public void updateChatUserCache(@NonNull ChatRoomEntity chatRoom) {
        // Only group state 0 is processed; any other state is logged and nothing is cached.
        if (chatRoom.getGroupState() != 0) {
            LogUtils.e(logTag, "failed to update chat room cache because of kicked or destroyed:" + chatRoom.getGroupState());
            return;
        }
        // Members already cached are updated on top of the cached user, so fields not set here
        // (mobile, email, remark, grade) are kept; the local avatar path is dropped when the
        // avatar URL changes. Duplicate names merge into one entry, and the last member wins.
        Map<String, ChatUser> chatUsers = new HashMap<>();
        List<RoomMember> members = chatRoom.getMembers();
        if (members != null) {
            for (RoomMember member : members) {
                String im_user_name = member.getImUserName();
                ChatUser chatuser = chatUsers.get(im_user_name);
                if (chatuser == null) {
                    // The cached user is read first so the merge below starts from stored fields.
                    chatuser = getChatUserFromCache(im_user_name);
                }
                if (chatuser == null) {
                    chatuser = new ChatUser();
                } else if (!TextUtils.equals(chatuser.getAvatarURL(), member.getAvatar())) {
                    chatuser.setAvatarPath(null);
                }
                chatuser.setChatUserName(im_user_name);
                chatuser.setAvatarURL(member.getAvatar());
                chatuser.setTrueName(member.getTrueName());
                chatuser.setXiaohuiId(member.getName());
                chatUsers.put(im_user_name, chatuser);
            }
        }
        // Writes every merged user to both the memory map and the store.
        cacheUsers(chatUsers);
    }

    /**
     * For a received message in an active room, finds the member whose name equals the message's
     * sender id. When that member's true name differs from the nickname on the message, the stored
     * chat history with the message's history id gets the member's name. Only the first match is
     * handled; sent messages, empty member lists and null true names change nothing.
     */
    public void updateConversationHistory(@NonNull ChatRoomEntity chatRoom,AbstractIMMessage message){
        //如果群聊被解散或者被踢出
        if (chatRoom.getGroupState()!= 0) {
            Log.e(logTag, "failed to update chat room cache because of kicked or destroyed:" + chatRoom.getGroupState());
            return;
        }
        if(message==null){
            return;
        }
        if(message.imMessageDirect!=IMMessageDirect.receive){
            return;
        }
        List<RoomMember> members = chatRoom.getMembers();
        if (members==null||members.size()<=0){
            return;
        }
        for (RoomMember owner : members) {
            if (owner.getName()==null||!owner.getName().equals(message.getXiaoHuiId())) {
                continue;
            }
            if(owner.getTrueName()!=null&&!owner.getTrueName().equals(message.getTargetUserNickName())){
                ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByHistoryId(message.getHistoryId());
                if(chatHistory!= null){
                    chatHistory.setTargetNickName(owner.getTrueName());
                    IMChatDataDao.getInstance().updateChatHistory(chatHistory);
                }
            }
            break;
        }
    }
    /**
     * A cached user is returned at once on the calling thread when no local avatar is needed, or
     * when its saved avatar path names an existing file. Otherwise, including a cache hit whose
     * file is gone, the user is fetched and passed through maybeDownloadAvatar. chatUserListener
     * must be non-null.
     */
    public void loadChatUser(@NonNull String userAtDomain, ChatUserListener chatUserListener, BizFailListener bizFailListener, boolean localAvatar, boolean onMainThread) {
        String chatUserName = stripDomain(userAtDomain);
        ChatUser chatUser = getChatUserFromCache(chatUserName);
        if (chatUser != null) {
            //回传一次缓存的用户
            if (localAvatar && !TextUtils.isEmpty(chatUser.getAvatarPath()) && new File(chatUser.getAvatarPath()).exists()) {
                chatUserListener.callback(chatUser);
                return;
            } else if (!localAvatar) {
                chatUserListener.callback(chatUser);
                return;
            }
        }
        requestChatUser(chatUserName, (remoteChatUser) -> maybeDownloadAvatar(localAvatar, onMainThread, chatUserListener, remoteChatUser), bizFailListener, onMainThread);
    }

    /**
     * Owners are merged first, then members, so a name in both lists ends as one user with the
     * member's avatar, name and id. Each entry starts from a new user, not the cached one, so
     * fields such as mobile or remark are not carried into the saved entry.
     */
    @Deprecated
    public void updateChatUserCache(@NonNull ChatRoom chatRoom) {
        if (chatRoom.getGroupState() != 0) {
            Log.e(logTag, "failed to update chat room cache because of kicked or destroyed:" + chatRoom.getGroupState());
            return;
        }
        Map<String, ChatUser> chatUsers = new HashMap<>();
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (owners != null) {
            for (ChatRoom.OwnersBean owner : owners) {
                String im_user_name = owner.getIm_user_name();
                ChatUser chatuser = chatUsers.get(im_user_name);
                if (chatuser == null) {
                    chatuser = new ChatUser();
                }
                chatuser.setChatUserName(im_user_name);
                chatuser.setAvatarURL(owner.getAvatar());
                chatuser.setTrueName(owner.getTrueName());
                chatuser.setXiaohuiId(owner.getName());
                chatUsers.put(im_user_name, chatuser);
            }
        }
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        if (members != null) {
            for (ChatRoom.MembersBean member : members) {
                String im_user_name = member.getIm_user_name();
                ChatUser chatuser = chatUsers.get(im_user_name);
                if (chatuser == null) {
                    chatuser = new ChatUser();
                }
                chatuser.setChatUserName(im_user_name);
                chatuser.setAvatarURL(member.getAvatar());
                chatuser.setTrueName(member.getTrueName());
                chatuser.setXiaohuiId(member.getName());
                chatUsers.put(im_user_name, chatuser);
            }
        }
        cacheUsers(chatUsers);
    }

}
