/*
 * Keeps the signed-in user's IM contacts and per-chat switches in step between the chat server's
 * REST endpoints and two local stores. Friend lists from "/business/user/friend/list" are parsed
 * into insertion-ordered maps keyed by IM name plus domain, written through IMChatDataDao, and
 * read back through toContactImInfo. Per-chat switches are read and written through
 * "/business/user/chat/setting/list", "get" and "set" with numeric type codes, and cached in the
 * "couplechat_secretmsg" key-value store under keys built from the current user's chat server id
 * and IM user. Almost every path reads UserService's current user when it runs, so a user must be
 * logged in before these methods are called. Several handlers move listener calls to the UI thread
 * through HandlerThreadUtils.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager;
import zenmeto.cn.xiaohui.im.groupseach.SearchTimeLimitViewHelper;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ChatSettingInfo;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.user.model.FriendInfo;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Normally reached through getInstance, but the constructor is public, so other instances can be
 * made; each one asks KeyValueDao for the store named "couplechat_secretmsg", while the
 * fetch-throttle timestamp is static and shared by all of them.
 */
public class IMContactsService {
    private static final String logTag = "IMContactsService";
    /**
     * Cache for every per-chat value this class keeps, not only one setting: no-disturb and robot
     * auto-reply booleans, the JSON of ChatSettingInfo per chat, and the offline-login marker key.
     * Each kind uses its own key format from the build*Key methods.
     */
    private final KeyValueDao secretMsgDao;
    /**
     * Captured once at construction; tokens and the current user are still read through it on each
     * request, so a user change after construction is seen by later calls.
     */
    private final UserService userService = UserService.getInstance();

    public IMContactsService() {
        secretMsgDao = KeyValueDao.getDao("couplechat_secretmsg");
    }

    /**
     * Offline, the listener gets the locally stored contacts at once on the caller's thread.
     * Online, fetchFriendListFromServer parses, saves and then posts the list to the UI thread.
     * With a blank token only failListener hears back, with code -1, and a reply without a "data"
     * array reaches neither listener.
     */
    public void loadContactsListFromNet(ContactsListListener listener, BizFailListener failListener) {
        if (!XiaohuiApp.getApp().isConnected()) {
            if (listener != null) {
                listener.callback(new ArrayList<>(getContactInfos().values()));
            }
            return;
        }
        fetchFriendListFromServer(contactsMap -> {
            if (listener != null) {
                listener.callback(new ArrayList<>(contactsMap.values()));
            }
        }, failListener);
    }

    /**
     * Looks the friend id up in the rows that belong to the current user's at-domain; returns null
     * when no such row exists, otherwise a fresh ContactImInfo copied from the row.
     */
    public ContactImInfo getContactInfoByFriendId(String friendId) {
        String currentUserDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        IMContact imContact = IMChatDataDao.getInstance().getContactByFriendId(currentUserDomain, friendId);
        if (imContact != null) {
            return toContactImInfo(imContact);
        }
        return null;
    }

    /**
     * The listener may be called twice: first, synchronously, with the cached value when one
     * exists, and again when the server answers. On a server failure the caller still has only the
     * cached value, and failListener is told.
     */
    public void getRobotNoDisturbStateByImName(String imUserName, GetMsgStateListener listener,
                                               BizFailListener failListener) {
        String noDisturbKey = buildNoDisturbKey(imUserName);
        if (secretMsgDao.has(noDisturbKey)) {
            listener.callback(secretMsgDao.getBoolean(noDisturbKey));
        }
        getRobotNoDisturbState(imUserName, listener, failListener);
    }

    /**
     * Reads only the cache and never goes to the network; a chat whose state was never fetched or
     * set reads as false.
     */
    public boolean getNoDisturbStateByImName(String imUserName) {
        String noDisturbKey = buildNoDisturbKey(imUserName);
        if (secretMsgDao.has(noDisturbKey)) {
            return secretMsgDao.getBoolean(noDisturbKey);
        }
        return false;
    }

    /**
     * Same as the one-argument form, but the key is built from the given user instead of the
     * current one, so a state cached for another account can be read. Passing null is not handled
     * here.
     */
    public boolean getNoDisturbStateByImName(User user, String imUserName) {
        String noDisturbKey = buildNoDisturbKeyForUser(user, imUserName);
        if (secretMsgDao.has(noDisturbKey)) {
            return secretMsgDao.getBoolean(noDisturbKey);
        }
        return false;
    }

    /**
     * Asks the server for every setting of the chat; handleRobotNoDisturbResponse takes type 2
     * from the reply, caches it under the no-disturb key and passes it on.
     */
    public void getRobotNoDisturbState(String imUserName, final GetMsgStateListener listener, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/list").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .success(jsonResponse -> handleRobotNoDisturbResponse(imUserName, listener, jsonResponse))
                .fail(response -> notifyFailure(failListener, response))
                .post();
    }

    /**
     * Same cache-then-network pattern as the no-disturb variant, so the listener can be called
     * twice; the key here is built by buildRobotAutoReplyKey, which is scoped to the robot account
     * rather than the IM user.
     */
    public void getRobotAutoReplyStateByImName(String imUserName, GetMsgStateListener listener, BizFailListener failListener) {
        String noDisturbKey = buildRobotAutoReplyKey(imUserName);
        if (secretMsgDao.has(noDisturbKey)) {
            listener.callback(secretMsgDao.getBoolean(noDisturbKey));
        }
        getRobotAutoReplyState(imUserName, listener, failListener);
    }

    /**
     * 获取消息爆破状态
     */
    public void getSecretMsgState(String chatTarget, GetMsgStateListener listener) {
        final String[] s = chatTarget.split("@");
        if (s.length == 0) {
            listener.callback(false);
        }
        getSecretMsgStateByImName(s[0], listener, (code, msg) -> listener.callback(false));
    }

    /**
     * Network only: unlike the two synchronous overloads, this one does not consult the cache
     * before asking the server.
     */
    public void getNoDisturbStateByImName(String imName, GetMsgStateListener listener,
                                          BizFailListener failListener) {
        getNoDisturbMsgState(imName, listener, failListener);
    }

    /**
     * Same list request as the robot variant, but handleNoDisturbMsgResponse also applies setting
     * type 11 to the per-chat destroy state as a side effect.
     */
    public void getNoDisturbMsgState(String imUserName, final GetMsgStateListener listener, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/list").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .success(jsonResponse -> handleNoDisturbMsgResponse(imUserName, listener, jsonResponse))
                .fail(response -> notifyNoDisturbMsgFailure(failListener, response))
                .post();
    }

    /**
     * Sends setting type 3; the Boolean parameter is sent as the value. On success the value is
     * cached under the robot auto-reply key without looking at the reply body, then callback runs.
     */
    public void setRobotAutoReplyState(String imUserName, Boolean noDisturb, final BizIgnoreResultListener callback, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/set").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .param("type", 3)
                .param("value", noDisturb)
                .success(jsonResponse -> handleRobotAutoReplySetResponse(imUserName, noDisturb, callback, jsonResponse))
                .fail(response -> notifyRobotAutoReplySetFailure(failListener, response))
                .post();
    }

    /**
     * The handler treats a missing or blank type 3 as true, so auto-reply reads as on until the
     * server says otherwise.
     */
    public void getRobotAutoReplyState(String imUserName, final GetMsgStateListener listener, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/list").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .success(jsonResponse -> handleRobotAutoReplyResponse(imUserName, listener, jsonResponse))
                .fail(response -> notifyRobotAutoReplyFailure(failListener, response))
                .post();
    }

    /**
     * 获取消息爆破状态
     */
    public void getSecretMsgStateByImName(String imUserName, GetMsgStateListener listener,
                                          BizFailListener failListener) {
        // Plain delegation; the request and its threading live in the three-argument
        // getSecretMsgState.
        getSecretMsgState(imUserName, listener, failListener);
    }

    /**
     * Uses "setting/get" for one type instead of "setting/list". Success is handled off the main
     * thread and failure on it, so a listener doing UI work must switch threads itself. The result
     * is not cached here, although setSecretMsgState caches under buildSecretMsgKey.
     */
    public void getSecretMsgState(String imUserName, final GetMsgStateListener listener, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/get").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .param("type", 1) //1 消息爆破设置
                .successOnMainThread(false)
                .failOnMainThread(true)
                .success(jsonRestResponse -> notifyBooleanValue(listener, jsonRestResponse))
                .fail(response -> notifySecretMsgStateFailure(failListener, response))
                .post();
    }

    /**
     * Returns without doing anything unless both listeners are given. It queries an existing
     * dismiss record; handleDismissGetResponse decides between the two listeners from the record's
     * id.
     */
    public void delAccount(BizIgnoreResultListener listener, BizFailListener failListener) {
        if (listener == null || failListener == null) {
            return;
        }
        ChatServerRequest.build().url("/business/user/dismiss/getone").param("token", userService.getCurrentUserToken())
                .success(jsonRestResponse -> handleDismissGetResponse(listener, failListener, jsonRestResponse))
                .fail(response -> notifyDismissGetFailure(failListener, response))
                .post();
    }

    /**
     * Posts a new dismiss request; the outcome is judged by the reply's isSuccess flag. Neither
     * listener is null-checked, so callers must pass both.
     */
    public void applyDelAccount(BizIgnoreResultListener listener, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/dismiss/add").param("token", userService.getCurrentUserToken())
                .success(jsonRestResponse -> handleDismissAddResponse(listener, failListener, jsonRestResponse))
                .fail(response -> notifyDismissAddFailure(failListener, response))
                .post();
    }

    /**
     * Sends setting type 2 for the chat; after a successful reply the same value is cached under
     * the no-disturb key, which is what getNoDisturbStateByImName later reads.
     */
    public void setNoDisturbMsgState(String imUserName, Boolean noDisturb, final BizIgnoreResultListener callback, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/set").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .param("type", 2)
                .param("value", noDisturb)
                .success(jsonResponse -> handleNoDisturbSetResponse(imUserName, noDisturb, callback, jsonResponse))
                .fail(response -> notifyNoDisturbSetFailure(failListener, response))
                .post();
    }

    /**
     * Sends setting type 1; on success the value is cached under buildSecretMsgKey, a key format
     * different from the other switches.
     */
    public void setSecretMsgState(String imUserName, Boolean boom, final BizIgnoreResultListener callback,
                                  BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/set").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .param("type", 1) //1 消息爆破设置
                .param("value", boom)
                .success(jsonResponse -> handleSecretMsgSetResponse(imUserName, boom, callback, jsonResponse))
                .fail(response -> notifySecretMsgSetFailure(failListener, response))
                .post();
    }

    /**
     * Deletes the contact row from the current user's local store only; the server is not told.
     */
    public void removeItemContact(final String targetUserNameAtDomain) {
        String currentUserDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        IMChatDataDao.getInstance().removeContact(currentUserDomain, targetUserNameAtDomain);
    }

    /**
     * Local only as well: the row is handed to the DAO's mark-removed call instead of being
     * deleted, so it can still come back from getAllContacts with its removed flag.
     */
    public void markRemoved(final String imUserNameAtDomain) {
        String currentUserDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        IMChatDataDao.getInstance().markContactRemovd(currentUserDomain, imUserNameAtDomain);
    }

    /**
     * Sent as GET. The local row is deleted only when the reply code is 0, and the listener is
     * called before that deletion.
     */
    public void deleteContact(String friendId, BizIgnoreResultListener callback, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/friend/delete").param("token", userService.getCurrentUserToken())
                .param("friend_id", friendId)
                .success(jsonResponse -> handleDeleteContactResponse(callback, friendId, failListener, jsonResponse))
                .fail(response -> notifyDeleteContactFailure(failListener, response))
                .get();
    }

    /**
     * The declared type is HashMap but the object is a LinkedHashMap, so iteration follows the
     * DAO's row order. Key is the row's IM name at domain; if two rows share a key the later one
     * wins but the entry keeps its first position.
     */
    @NonNull
    public HashMap<String, ContactImInfo> getContactInfos(String userAtDomain) {
        List<IMContact> allContacts = IMChatDataDao.getInstance().getAllContacts(userAtDomain);
        HashMap<String, ContactImInfo> res = new LinkedHashMap<>();
        for (IMContact imContact : allContacts) {
            ContactImInfo imContactInfo = toContactImInfo(imContact);
            res.put(imContact.getImUnameAtDomain(), imContactInfo);
        }
        return res;
    }

    /**
     * Snapshot of the current user's stored contacts in the DAO's order; changes to the list do
     * not touch the database.
     */
    public List<ContactImInfo> getContactInfoList() {
        HashMap<String, ContactImInfo> contactInfos = getContactInfos();
        return new ArrayList<>(contactInfos.values());
    }

    /**
     * Same conversion as the one-argument form, with the at-domain taken from the current user.
     */
    @NonNull
    public HashMap<String, ContactImInfo> getContactInfos() {
        String currentUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        List<IMContact> allContacts = IMChatDataDao.getInstance().getAllContacts(currentUserAtDomain);
        HashMap<String, ContactImInfo> res = new LinkedHashMap<>();
        for (IMContact imContact : allContacts) {
            ContactImInfo imContactInfo = toContactImInfo(imContact);
            res.put(imContact.getImUnameAtDomain(), imContactInfo);
        }
        return res;
    }

    /**
     * Field-by-field copy from the database entity; the stored grade number goes through
     * UserGrade.from. nickNameLetter is not set here, so contacts read from the database carry
     * none, while ones parsed from the friend list do.
     */
    @NonNull
    private ContactImInfo toContactImInfo(IMContact imContact) {
        ContactImInfo imContactInfo = new ContactImInfo();
        imContactInfo.setFriendId(imContact.getFriendId());
        imContactInfo.setNickName(imContact.getNickName());
        imContactInfo.setName(imContact.getName());
        imContactInfo.setAvatar(imContact.getAvatar());
        imContactInfo.setImUserNameAtDomain(imContact.getImUnameAtDomain());
        imContactInfo.setJgImUsername(imContact.getJgImUname());
        imContactInfo.setMobile(imContact.getMobile());
        imContactInfo.setEmail(imContact.getEmail());
        imContactInfo.setWeChat(imContact.getWechat());
        imContactInfo.setUserGrade(UserGrade.from(imContact.getUserGrade()));
        imContactInfo.setStatus(imContact.getStatus());
        imContactInfo.setRemark(imContact.getRemark());
        imContactInfo.setAppNew(imContact.getAppNew());
        imContactInfo.setAppVersion(imContact.getAppVersion());
        imContactInfo.setRemoved(imContact.getRemoved());
        imContactInfo.setImRoomId(imContact.getImRoomId());
        imContactInfo.setImRoomName(imContact.getImRoomName());
        imContactInfo.setImUserName(imContact.getImUserName());
        imContactInfo.setPosition(imContact.getPosition());
        imContactInfo.setNickNamePy(imContact.getNicknamePy());
        return imContactInfo;
    }

    /**
     * Wraps the callback-style request in an Observable: the request starts on an io thread and
     * both results are delivered on the Android main thread. Disposing the returned Disposable
     * stops delivery to listener and failListener; listener must also be non-null.
     */
    public Disposable getContactByFriendIdFromNet(String friendId, ContactListener listener, BizFailListener failListener) {
        return Observable.<ContactImInfo>unsafeCreate(observer -> requestContactByFriendId(friendId, observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(listener::callback,
                        throwable -> {
                            // failListener must be non-null. A XiaohuiException carries the server's
                            // code; any other throwable reaches it with code -1.
                            if (throwable instanceof XiaohuiException) {
                                failListener.callback(((XiaohuiException) throwable).getCode(), throwable.getMessage());
                            } else {
                                failListener.callback(-1, throwable.getMessage());
                            }
                        });
    }


    /**
     * Uses the current user as the owner; see the three-argument form for the self and robot
     * cases.
     */
    public ContactImInfo getContactInfo(final String meAtDomain, final String targetAtDomain) {
        return getContactInfo(UserService.getInstance().getCurrentUser(), meAtDomain, targetAtDomain);
    }

    private HashMap<String, ContactImInfo> parseContactsMap(JSONArray data) {

        final LinkedHashMap<String, ContactImInfo> contactsMap = new LinkedHashMap<>();
        try {
            int length = data.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                ContactImInfo contactInfo = new ContactImInfo();
                contactInfo.setFriendId(String.valueOf(jsonObject.optLong("id")));
                contactInfo.setName(jsonObject.optString("name"));
                contactInfo.setNickName(jsonObject.optString("nick_name"));
                contactInfo.setAvatar(jsonObject.optString("avatar"));
                contactInfo.setStatus(jsonObject.optInt("status"));
                // remark and nick_name_py are set only when present, so an absent key leaves the
                // object's default instead of an empty string.
                if (jsonObject.has("remark")) {
                    contactInfo.setRemark(jsonObject.optString("remark"));
                }
                contactInfo.setMobile(jsonObject.optString("mobile"));
                String jgImUsername = jsonObject.optString("im_user_name");
                contactInfo.setJgImUsername(jgImUsername);
                contactInfo.setImUserNameAtDomain(jgImUsername + "@" + UserService.getInstance().getCurrentUser().getImDomain());
                contactInfo.setUserGrade(UserGrade.from(jsonObject.optInt("grade")));
                // A missing "app_new" counts as true; parseContactImInfo uses the same default.
                if (jsonObject.has("app_new")) {
                    contactInfo.setAppNew(jsonObject.optBoolean("app_new"));
                } else {
                    contactInfo.setAppNew(true);
                }
                contactInfo.setAppVersion(jsonObject.optString("app_version"));
                contactInfo.setNickNameLetter(jsonObject.optString("nick_name_letter"));
                contactInfo.setImUserName(jsonObject.optString("im_user_name"));
                contactInfo.setImRoomId(jsonObject.optLong("im_room_id"));
                contactInfo.setImRoomName(jsonObject.optString("im_room_name"));
                contactInfo.setPosition(jsonObject.optString("position"));
                if (jsonObject.has("nick_name_py")) {
                    contactInfo.setNickNamePy(jsonObject.optString("nick_name_py"));
                }
                contactsMap.put(contactInfo.getImUserNameAtDomain(), contactInfo);
            }
        } catch (JSONException e) {
            LogUtils.e(logTag, e.getMessage(), e);
        }
        return contactsMap;
    }

    /**
     * Resolves a target to a display record in three steps. If the owner is meAtDomain and the
     * target is the owner, a self record with friendId "0" is built from the User. If the target
     * is the owner's robot, a record with friendId "-1" is built. Otherwise the owner's stored
     * contacts are searched, giving null when none match. A null user means the current user.
     */
    @Nullable
    public ContactImInfo getContactInfo(User user, final String meAtDomain, final String targetAtDomain) {
        final User currentUser = user == null ? UserService.getInstance().getCurrentUser() : user;

        if (Objects.equals(currentUser.getUserAtDomain(), meAtDomain) && meAtDomain.equals(targetAtDomain)) {
            ContactImInfo meInfo = new ContactImInfo();
            meInfo.setFriendId("0");
            meInfo.setAvatar(currentUser.getAvatarURL());
            meInfo.setNickName(currentUser.getTrueName());
            meInfo.setName(currentUser.getXiaohuiHao());
            meInfo.setImUserNameAtDomain(targetAtDomain);
            return meInfo;
        } else {
            if ((currentUser.getImRobotNameAtDomain() == null && ("_" + currentUser.getUserAtDomain()).equals(targetAtDomain)) ||
                    ((currentUser.getImRobotNameAtDomain() != null && currentUser.getImRobotNameAtDomain().equals(targetAtDomain)))) {
                ContactImInfo meInfo = new ContactImInfo();
                meInfo.setFriendId("-1");
                meInfo.setAvatar(currentUser.getImRobotAvatar());
                meInfo.setNickName(XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
                meInfo.setName(currentUser.getImRobotName());
                meInfo.setImUserNameAtDomain(targetAtDomain);
                return meInfo;
            }
        }
        IMContact imContact = IMChatDataDao.getInstance().getContactsWithAtDoMain(currentUser.getUserAtDomain(), targetAtDomain);
        if (imContact != null) {
            return toContactImInfo(imContact);
        }
        return null;
    }

    /**
     * Passes null as the host, leaving ChatServerRequest.build to choose the server.
     */
    public void getContactInfosFromNet(String tag, ContactsMapListener listener, BizFailListener failListener, boolean successOnMainThread) {
        getContactInfosFromNet(null, tag, listener, failListener, successOnMainThread);
    }

    /**
     * Offline, the stored map is handed back synchronously and no request is made. Online,
     * successOnMainThread decides where the reply is parsed and saved;
     * handleContactsListWithMainThread calls the listener directly when true and posts it to the
     * UI thread when false.
     */
    public void getContactInfosFromNet(String host, String tag, ContactsMapListener listener, BizFailListener failListener, boolean successOnMainThread) {
        if (!XiaohuiApp.getApp().isConnected()) {
            HashMap<String, ContactImInfo> contactInfos = getContactInfos();
            if (listener != null) {
                listener.callback(contactInfos);
            }
            return;
        }
        // Read before the request so the reply is saved under the user who asked, even if the
        // current user changes while the request is in flight.
        final String currentUserAtDomain = userService.getCurrentUser().getUserAtDomain();
        ChatServerRequest.build(host).url("/business/user/friend/list").param("token", userService.getCurrentUserToken())
                .tag(tag)
                .successOnMainThread(successOnMainThread)
                .success(jsonResponse -> handleContactsListWithMainThread(currentUserAtDomain, successOnMainThread, listener, jsonResponse))
                .fail(response -> notifyFriendListFailure(failListener, response))
                .get();
    }

    /**
     * Argument order is reversed for the DAO: owner first, then the contact being checked.
     */
    public boolean exists(String fromUserNameAtDomain, String meAtDomain) {
        return IMChatDataDao.getInstance().hasContact(meAtDomain, fromUserNameAtDomain);
    }

    /**
     * A non-empty cached JSON is delivered first; with needRefresh false the method stops there,
     * otherwise the server is asked too and the listener is called a second time with fresh data.
     * With no cache, only the server reply reaches the listener.
     */
    public void getChatSettings(boolean needRefresh, final String imUserName, GetChatSettingListener listener, BizFailListener failListener) {
        String cacheData = secretMsgDao.get(buildChatSettingKey(imUserName));
        if (!TextUtils.isEmpty(cacheData)) {
            listener.callback(GsonUtil.gsonToBean(cacheData, ChatSettingInfo.class));
            if (!needRefresh) {
                return;
            }
        }

        ChatServerRequest.build().url("/business/user/chat/setting/list")
                .param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .success(jsonRestResponse -> handleChatSettingsResponse(imUserName, listener, jsonRestResponse))
                .fail(response -> notifyChatSettingsFailure(failListener, response))
                .post();
    }

    /**
     * Generic setter for any type code; handleChatSettingSetResponse updates the cached
     * ChatSettingInfo only for codes 1 to 8, and code 11 goes to the destroy state instead.
     */
    public void setChatSettings(String imUserName, Boolean settingValue, int settingKey, final BizIgnoreResultListener callback,
                                BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/chat/setting/set").param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .param("type", settingKey)
                .param("value", settingValue)
                .success(jsonResponse -> handleChatSettingSetResponse(callback, imUserName, settingKey, settingValue, jsonResponse))
                .fail(response -> notifyChatSettingSetFailure(failListener, response))
                .post();
    }

    /**
     * Skips the request when the last one started less than 3000 ms ago. Example: last fetch at
     * 10000, a call at 12500 returns early and a call at 13000 goes ahead. A zero timestamp means
     * no fetch yet, so the first call always proceeds.
     */
    public void getSysPropertySetting() {
        long now = System.currentTimeMillis();
        // 3秒以内不在重复请求
        if (now - lastSysPropertyFetchTime < 3000 && lastSysPropertyFetchTime != 0) {
            return;
        }
        // Stamped before the request is sent, so a request that fails still blocks retries for the
        // next 3 seconds.
        lastSysPropertyFetchTime = System.currentTimeMillis();
        getRemoteConfig(jsonRestResponse -> applySysProperties(jsonRestResponse), IMContactsService::applySysPropertiesFailure);
    }

    /**
     * 获取对方信息
     */
    public void getFriend(String imUserName, GetFriendListener listener, BizFailListener failListener) {
        // The listener is called on the main thread with whatever parseFriendInfo built; a reply
        // without a usable "data" object still yields an empty FriendInfo rather than a failure.
        ChatServerRequest.build().url("/business/user/friend/get")
                .param("token", userService.getCurrentUserToken())
                .param("im_user_name", imUserName)
                .success(jsonResponse -> handleFriendResponse(listener, jsonResponse))
                .fail(response -> notifyFriendFailure(failListener, response))
                .successOnMainThread(true).get();
    }

    public ContactImInfo getContactInfo(String originSenderUser, String originReceiveUser, String userNameDomain) {
        final String s = originSenderUser + userNameDomain;
        HashMap<String, ContactImInfo> contactInfosMap = getContactInfos(originReceiveUser + userNameDomain);
        for (Map.Entry<String, ContactImInfo> entry : contactInfosMap.entrySet()) {
            String key = entry.getKey();
            if (key.contains(s)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 修改用户头像信息
     */
    public boolean updateAvatar(String receiverUserName, String senderUserName,
                                String avatarUrl) {
        // Resolved through the two-argument getContactInfo with the receiver as owner. Returns
        // false, changing nothing, when no record is found, when the stored avatar is null, or
        // when it already equals avatarUrl; only a real change is written to the database.
        ContactImInfo contactInfo = getContactInfo(receiverUserName, senderUserName);
        if (contactInfo == null || contactInfo.getAvatar() == null || contactInfo.getAvatar().equals(avatarUrl)) {
            return false;
        }
        contactInfo.setAvatar(avatarUrl);
        updateContact(contactInfo);
        return true;
    }

    /**
     * Listeners of this type may be called twice by the cache-then-network methods above, first
     * with the cached value and then with the server's.
     */
    public interface GetMsgStateListener {
        void callback(boolean state);
    }

    /**
     * Same double-call pattern: getChatSettings may deliver the cached object and then the
     * refreshed one.
     */
    public interface GetChatSettingListener {
        void callback(ChatSettingInfo chatSettingInfo);
    }

    /**
     * friend获取信息
     */
    public interface GetFriendListener {
        void callback(FriendInfo res);
    }

    /**
     * Receives a list built from the map's values, so it keeps the map's insertion order.
     */
    public interface ContactsListListener {
        void callback(List<ContactImInfo> contactInfos);
    }

    /**
     * Called on the main thread by getContactByFriendIdFromNet.
     */
    public interface ContactListener {
        void callback(ContactImInfo contactImInfo);

    }

    /**
     * Keys are IM user names at domain; the map may be empty but is never null when coming from
     * this class.
     */
    public interface ContactsMapListener {
        void callback(Map<String, ContactImInfo> map);
    }

    /**
     * volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built object.
     */
    private volatile static IMContactsService instance;
    /**
     * Static, so the 3-second throttle in getSysPropertySetting applies across all instances; 0
     * means no fetch has happened yet.
     */
    private static long lastSysPropertyFetchTime = 0;

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from both creating an instance.
     */
    public static IMContactsService getInstance() {
        if (instance == null) {
            synchronized (IMContactsService.class) {
                if (instance == null) {
                    instance = new IMContactsService();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes by friend id within the current user's rows; used only after the server has
     * confirmed the deletion.
     */
    private void removeLocalContact(String friendId) {
        String currentUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        IMChatDataDao.getInstance().removeContactByFriendId(currentUserAtDomain, friendId);
    }

    /**
     * Marker key scoped to chat server, IM user and robot name, e.g. server 3, user "alice" and
     * robot "rb" give "chat_login_setting_3_alice_rb". A null robot name becomes the text "null"
     * through string concatenation.
     */
    public String getOffLineLoginActionKey() {
        User currentUser = UserService.getInstance().getCurrentUser();
        return "chat_login_setting_" + currentUser.getChatServerId() + "_"
                + currentUser.getImUser() + "_" + currentUser.getImRobotName();
    }

    /**
     * Key-value reads and writes are moved off the main thread by handing the work to the IO pool;
     * on any other thread it runs right away.
     */
    public void doOffLineLoginTaskAction() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolUtils.executeOnIo(this::runOffLineLoginSync);
        } else {
            syncOffLineLoginSetting();
        }
    }

    private void runOffLineLoginSync() {
        syncOffLineLoginSetting();
    }

    /**
     * Failure listener that drops the error; since the marker key is removed only on success, a
     * failed report is retried on the next call.
     */
    private static void ignoreResult(int code, String msg) {
    }

    private void removeOffLineLoginKey() {
        secretMsgDao.remove(getOffLineLoginActionKey());
    }

    /**
     * Only acts when the marker key exists. It first flags login error in the robot's cached
     * ChatSettingInfo so the UI reads it at once, then reports type 4 true to the server; the
     * marker is cleared only after the server accepts. Without a cached setting only the server
     * call is made.
     */
    private void syncOffLineLoginSetting() {
        User currentUser = UserService.getInstance().getCurrentUser();
        String key = getOffLineLoginActionKey();
        if (secretMsgDao.has(key)) {
            String cacheSetting = secretMsgDao.get(buildChatSettingKey(currentUser.getImRobotName()));
            if (!TextUtils.isEmpty(cacheSetting)) {
                ChatSettingInfo chatSettingInfo = GsonUtil.gsonToBean(cacheSetting, ChatSettingInfo.class);
                chatSettingInfo.setSettingImRobotLoginError(true);
                secretMsgDao.save(buildChatSettingKey(currentUser.getImRobotName()), GsonUtil.gsonString(chatSettingInfo));
            }
            setChatSettings(currentUser.getImRobotName(), true, 4,
                    () -> removeOffLineLoginKey(), IMContactsService::ignoreResult);
        }
    }

    /**
     * Sends no token, unlike the other requests here. Success callbacks run off the main thread,
     * so successCb must not touch views directly.
     */
    public void getRemoteConfig(ReqCallback successCb, ReqCallback failCb) {
        ChatServerRequest.build()
                .url("/business/sys/property/list")
                .success(successCb)
                .fail(failCb)
                .successOnMainThread(false)
                .get();
    }

    /**
     * Checks the token before sending; a blank token fails at once with code -1 and a fixed
     * message. The owner's at-domain is captured now so the reply is saved for the user who asked.
     */
    private void fetchFriendListFromServer(ContactsMapListener listener, BizFailListener failListener) {
        final String token = userService.getCurrentUserToken();
        if (StringUtils.isBlank(token)) {
            if (failListener != null) {
                failListener.callback(-1, "user not login");
            }
            return;
        }
        final String currentUserDomain = userService.getCurrentUser().getUserAtDomain();
        ChatServerRequest.build()
                .url("/business/user/friend/list")
                .param("token", token)
                .successOnMainThread(false)
                .success(jsonRestResponse -> handleContactsListResponse(currentUserDomain, listener, jsonRestResponse))
                .fail(response -> notifyFailureOnUiThread(failListener, response))
                .get();
    }

    /**
     * Both callbacks run off the main thread; the Observable in getContactByFriendIdFromNet then
     * moves the result to the main thread.
     */
    private void requestContactByFriendId(String friendId, Observer<? super ContactImInfo> observer) {
        ChatServerRequest.build()
                .url("/business/user/friend/getuser")
                .param("token", userService.getCurrentUserToken())
                .param("friend_id", friendId)
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(jsonRestResponse -> handleContactByFriendIdResponse(friendId, observer, jsonRestResponse))
                .fail(response -> notifyContactByFriendIdFailure(observer, response))
                .get();
    }

    /**
     * Never returns null: if "data" is missing or not an object the exception is printed and an
     * empty FriendInfo is returned.
     */
    private FriendInfo parseFriendInfo(JSONObject jsonResponse) {
        JSONObject data = null;
        try {
            data = jsonResponse.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FriendInfo friendInfo = new FriendInfo();
        if (data != null) {
            friendInfo.setImRoomId(data.optLong("im_room_id"));
            friendInfo.setImRoomName(data.optString("im_room_name"));
            friendInfo.setImUserName(data.optString("im_user_name"));
            friendInfo.setMySelf(data.optBoolean("myself"));
        }
        return friendInfo;
    }

    /**
     * Setting values arrive as strings keyed by type code. Type 2 is parsed with Boolean.valueOf,
     * so only "true" in any case counts as true, and it is cached only when non-blank. Type 11
     * sets the destroy time to 300 when true and 0 when false. Without a value the listener gets
     * false and the cache is left alone.
     */
    private void handleNoDisturbMsgResponse(String imUserName, GetMsgStateListener listener, JsonRestResponse jsonResponse) {
        JSONObject setting = jsonResponse.optJSONObject("setting");
        boolean noDisturbMsgState = false;
        if (setting != null) {
            String noDisturbMsgStateStr = setting.optString(String.valueOf(2));
            if (StringUtils.isNotBlank(noDisturbMsgStateStr)) {
                noDisturbMsgState = Boolean.valueOf(noDisturbMsgStateStr);
                saveBooleanSetting(buildNoDisturbKey(imUserName), noDisturbMsgState);
            }
            String destoryState = setting.optString(String.valueOf(11));
            if (StringUtils.isNotBlank(destoryState)) {
                Boolean destoryFlag = Boolean.valueOf(destoryState);
                Long destoryTime = destoryFlag ? 300L : 0L;
                DestoryMsgHelper.getInstance().saveDestroyState(imUserName, destoryTime);
            }
        }
        listener.callback(noDisturbMsgState);
    }

    /**
     * Unlike no-disturb, the default here is true: a reply without type 3 reports auto-reply as on
     * and leaves the cache unchanged.
     */
    private void handleRobotAutoReplyResponse(String imUserName, GetMsgStateListener listener, JsonRestResponse jsonResponse) {
        JSONObject setting = jsonResponse.optJSONObject("setting");
        boolean robotAutoReplyState = true;
        if (setting != null) {
            String autoReplyState = setting.optString(String.valueOf(3));
            if (StringUtils.isNotBlank(autoReplyState)) {
                robotAutoReplyState = Boolean.valueOf(autoReplyState);
                saveBooleanSetting(buildRobotAutoReplyKey(imUserName), robotAutoReplyState);
            }
        }
        listener.callback(robotAutoReplyState);
    }

    private void saveBooleanSetting(String noDisturbKey, Boolean loginState) {
        secretMsgDao.save(noDisturbKey, loginState);
    }


    private String buildRobotAutoReplyKey(String imUserName) {
        final User currentUser = UserService.getInstance().getCurrentUser();
        return "robot_auot_reply_" + currentUser.getChatServerId() + "_"
                + currentUser.getImRobotNameAtDomain() + "_" + imUserName;
    }

    /**
     * Same reading of type 2 as handleNoDisturbMsgResponse, but setting type 11 is ignored here.
     */
    private void handleRobotNoDisturbResponse(String imName, GetMsgStateListener listener, JsonRestResponse jsonResponse) {
        JSONObject setting = jsonResponse.optJSONObject("setting");
        boolean noDisturbMsgState = false;
        if (setting != null) {
            String noDisturbMsgStateStr = setting.optString(String.valueOf(2));
            if (StringUtils.isNotBlank(noDisturbMsgStateStr)) {
                noDisturbMsgState = Boolean.valueOf(noDisturbMsgStateStr);
                saveBooleanSetting(buildNoDisturbKey(imName), noDisturbMsgState);
            }
        }
        listener.callback(noDisturbMsgState);
    }

    private String buildNoDisturbKey(String imName) {
        final User currentUser = UserService.getInstance().getCurrentUser();
        return buildNoDisturbKeyForUser(currentUser, imName);
    }

    /**
     * Example: server 3, IM user "alice" and chat "bob" give "no_disturb_3_alice_bob"; setters and
     * getters must build the key for the same user to see each other's value.
     */
    private String buildNoDisturbKeyForUser(final User currentUser, String imName) {
        return "no_disturb_" + currentUser.getChatServerId() + "_"
                + currentUser.getImUser() + "_" + imName;
    }

    /**
     * No prefix or separator: server 3, user "alice" and chat "bob" give "3alicebob".
     */
    private String buildSecretMsgKey(String imName) {
        final User currentUser = UserService.getInstance().getCurrentUser();
        return currentUser.getChatServerId() + currentUser.getImUser() + imName;
    }

    /**
     * Hands the whole parsed map to the DAO for this owner; whether old rows missing from the map
     * are kept depends on saveAllContacts.
     */
    public void updateContacts(final String currentUserAtDomain, HashMap<String, ContactImInfo> finalContactsMap) {
        IMChatDataDao.getInstance().saveAllContacts(currentUserAtDomain, finalContactsMap);
    }

    /**
     * Writes one contact under the current user's at-domain; used after a single-contact fetch and
     * an avatar change.
     */
    public void updateContact(ContactImInfo dbInfo) {
        String currentUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        IMChatDataDao.getInstance().updateContact(currentUserAtDomain, dbInfo);
    }

    /**
     * Holds the JSON form of ChatSettingInfo; read by getChatSettings and syncOffLineLoginSetting,
     * rewritten whenever settings are fetched or set.
     */
    private String buildChatSettingKey(String imName) {
        final User currentUser = UserService.getInstance().getCurrentUser();
        return "chat_setting_" + currentUser.getChatServerId() + "_"
                + currentUser.getImUser() + "_" + imName;
    }

    @NonNull
    private ContactImInfo parseContactImInfo(String friendId, JsonRestResponse jsonRestResponse) {
        final ContactImInfo contactInfo = new ContactImInfo();
        contactInfo.setFriendId(friendId);
        contactInfo.setName(jsonRestResponse.optString("name"));
        contactInfo.setMobile(jsonRestResponse.optString("mobile"));
        contactInfo.setEmail(jsonRestResponse.optString("email"));
        contactInfo.setNickName(jsonRestResponse.optString("nick_name"));
        contactInfo.setAvatar(jsonRestResponse.optString("avatar_url"));
        contactInfo.setJgImUsername(jsonRestResponse.optString("jg_im_uname"));
        contactInfo.setImUserNameAtDomain(jsonRestResponse.optString("jg_im_uname") + "@im.example");
        contactInfo.setWeChat(jsonRestResponse.optString("wechat"));
        contactInfo.setUserGrade(UserGrade.from(jsonRestResponse.optInt("grade")));
        if (jsonRestResponse.has("app_new")) {
            contactInfo.setAppNew(jsonRestResponse.optBoolean("app_new"));
        } else {
            contactInfo.setAppNew(true);
        }
        contactInfo.setAppVersion(jsonRestResponse.optString("app_version"));
        contactInfo.setPosition(jsonRestResponse.optString("position"));
        if (jsonRestResponse.has("remark")) {
            contactInfo.setRemark(jsonRestResponse.optString("remark"));
        }
        if (jsonRestResponse.has("nick_name_py")) {
            contactInfo.setNickNamePy(jsonRestResponse.optString("nick_name_py"));
        }
        return contactInfo;
    }

    /**
     * Any failure turns the global destroy feature off, so it is never left on after a failed
     * fetch.
     */
    private static void applySysPropertiesFailure(JsonRestResponse jsonRestResponse) {
        DestoryMsgHelper.getInstance().saveGlobalDestroyState(false);
        if (jsonRestResponse != null) {
            LogUtils.e(logTag, "getSysPropertySetting" + jsonRestResponse.message());
        }
    }

    /**
     * Applies server-side properties from "key_values" to local state in order: read status,
     * destroy flag, withdraw time, group info switch, lookback switch, file size limit and group
     * grade. Without "key_values" only the global destroy state is changed, to off.
     */
    private static void applySysProperties(JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse == null) {
            return;
        }
        final JSONObject values = jsonRestResponse.optJSONObject("key_values");
        if (values != null) {
            final String SHOW_READ_STATUS_KEY = "message.client.reader.show";
            boolean showStatus = values.optBoolean(SHOW_READ_STATUS_KEY, false);
            UserService.getInstance().setShowReadStatus(showStatus);

            final String SHOW_READ_STATUS_Timestamp = "message.client.reader.show.update.time";
            String showUpdateStr = values.optString(SHOW_READ_STATUS_Timestamp);
            // The digits-only check guards parseLong against text such as "abc"; an empty or
            // non-numeric value leaves the stored timestamp unchanged.
            if (!TextUtils.isEmpty(showUpdateStr) && TextUtils.isDigitsOnly(showUpdateStr)) {
                long showUpdate = Long.parseLong(showUpdateStr);
                UserService.getInstance().setShowReaderTimeStamp(showUpdate);
            }
            // Only public users may have the destroy feature; others are forced off. For a public
            // user an empty value returns from the whole method, so none of the settings after
            // this block are applied in that case.
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                final String KEY_AUTO_READ_DESTORY_ENABLED = "message.client.destroy.enable";
                String destoryEnableStr = values.optString(KEY_AUTO_READ_DESTORY_ENABLED);

                if (TextUtils.isEmpty(destoryEnableStr)) {
                    return;
                }
                boolean destoryEnable = Boolean.parseBoolean(destoryEnableStr);
                DestoryMsgHelper.getInstance().saveGlobalDestroyState(destoryEnable);
            } else {
                DestoryMsgHelper.getInstance().saveGlobalDestroyState(false);
            }

            final String KEY_MSG_WITHDRAW_LIFETIME = "message.client.withdraw.expiry";
            // -2 marks the key as absent, leaving the cached or default lifetime in place.
            // Positive values are seconds turned into milliseconds, e.g. 120 becomes 120000; zero
            // and other negatives are passed on unchanged.
            long withdrawTime = values.optLong(KEY_MSG_WITHDRAW_LIFETIME, -2);
            if(withdrawTime == -2) {
                LogUtils.e(logTag, "后台配置不含message.client.withdraw.expiry, 使用缓存或默认的消息撤回时长。");
            } else {
                if(withdrawTime > 0) {
                    withdrawTime *= 1000;
                }
                CommonUtils.setWithdrawLifetime(UserService.getInstance().getCurrentImUserName(), withdrawTime);
            }
            // Stored in the shared "im" store, not per user, with false when the key is absent.
            boolean queryGroupInfoDisable = values.optBoolean("query.group.info.disable", false);
            LogUtils.i("queryGroupInfoDisable", "queryGroupInfoDisable=" + queryGroupInfoDisable);
            KeyValueDao speDao = KeyValueDao.getDao("im");
            speDao.save("query.group.info.disable", queryGroupInfoDisable);

            // The user-scoped store may be null, in which case the lookback switch is skipped; the
            // calls below still receive the possibly null store.
            KeyValueDao userDao = UserService.getInstance().getUserDao(UserService.getInstance().getCurrentUserId());
            if (userDao != null) {
                userDao.saveWithoutCommit(userDao.getContentValues(), "message.client.lookback.disable",
                        values.optBoolean("message.client.lookback.disable"));
            }

            //后台设置的文件上传大小
            int serverSetMaxSize = values.optInt("cross.file.transmit.max.size", -1);
            // -1 is passed on when the server sets no limit; saveMaxAcrossFileSendSize decides how
            // to treat it.
            UserService.getInstance().saveMaxAcrossFileSendSize(userDao, serverSetMaxSize);
            //后台设置群等级开关
            boolean groupChatGradeEnable = values.optBoolean("group.chat.grade.enable", false);
            UserService.getInstance().saveEnableGroupGrade(userDao, groupChatGradeEnable);
            // Runs after the grade switch is saved so the group grade data and the file time limit
            // are refreshed from the new settings.
            GroupGradeManager.getInstance().getGroupGradeInfo(null);
            SearchTimeLimitViewHelper.SearchFileLimitUtil.initFileSaveTimeLimit();
        } else {
            DestoryMsgHelper.getInstance().saveGlobalDestroyState(false);
        }
    }

    /**
     * Expects "dismiss_id" as a decimal string: a positive id calls listener, zero or negative
     * goes to failListener with the reply's code and message. A null reply calls neither.
     */
    private static void handleDismissGetResponse(BizIgnoreResultListener listener, BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse != null) {
            int dismissId = Integer.parseInt(jsonRestResponse.optString("dismiss_id"));
            if (dismissId > 0) {
                listener.callback();
            } else {
                failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
            }
        }
    }

    /**
     * failListener is non-null here because delAccount returns early when either listener is
     * missing.
     */
    private static void notifyDismissGetFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * A null reply calls neither listener; otherwise isSuccess decides which one runs.
     */
    private static void handleDismissAddResponse(BizIgnoreResultListener listener, BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse != null) {
            if (jsonRestResponse.isSuccess()) {
                listener.callback();
            } else {
                failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
            }
        }
    }

    /**
     * applyDelAccount does not check failListener, so callers must pass one for this call to work.
     */
    private static void notifyDismissAddFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Caches the value that was sent, not one read back from the reply, then calls the callback.
     */
    private void handleRobotAutoReplySetResponse(String imUserName, Boolean robotAutoReplySwitch,
                                                 BizIgnoreResultListener callback, JsonRestResponse jsonRestResponse) {
        saveBooleanSetting(buildRobotAutoReplyKey(imUserName), robotAutoReplySwitch);
        callback.callback();
    }

    private static void notifyRobotAutoReplySetFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Same pattern: the sent value becomes the cached no-disturb state under the current user's
     * key.
     */
    private void handleNoDisturbSetResponse(String imUserName, Boolean noDisturbFlag, BizIgnoreResultListener callback, JsonRestResponse jsonResponse) {
        saveBooleanSetting(buildNoDisturbKey(imUserName), noDisturbFlag);
        callback.callback();
    }

    private static void notifyNoDisturbSetFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * The callback runs before the cache update. The cached ChatSettingInfo is changed only when
     * one already exists; otherwise the next getChatSettings fetch fills it. Type codes outside
     * the ones handled below resave the object unchanged, and type 11 updates the destroy state
     * instead of the JSON, again only when a cache exists.
     */
    private void handleChatSettingSetResponse(BizIgnoreResultListener callback, String imUserName, int type, Boolean enable, JsonRestResponse jsonRestResponse) {
        callback.callback();
        String cacheData = secretMsgDao.get(buildChatSettingKey(imUserName));
        if (!TextUtils.isEmpty(cacheData)) {
            ChatSettingInfo chatSettingInfo = GsonUtil.gsonToBean(cacheData, ChatSettingInfo.class);
            if (type == 1) {
                chatSettingInfo.setSettingSecretMsg(enable);
            } else if (type == 2) {
                chatSettingInfo.setSettingNoDisturb(enable);
            } else if (type == 3) {
                chatSettingInfo.setSettingImRobotAutoReply(enable);
            } else if (type == 4) {
                chatSettingInfo.setSettingImRobotLoginError(enable);
            } else if (type == 5) {
                chatSettingInfo.setSettingImRobotRemoteLogin(enable);
            } else if (type == 6) {
                chatSettingInfo.setSettingImRobotVideoMeeting(enable);
            } else if (type == 7) {
                chatSettingInfo.setSettingImRobotAnnounceNotify(enable);
            } else if (type == 8) {
                chatSettingInfo.setSettingImRobotTradeRecord(enable);
            } else if (type == 11) {
                Long destoryTime = Boolean.TRUE.equals(enable) ? 300L : 0L;
                DestoryMsgHelper.getInstance().saveDestroyState(imUserName, destoryTime);
            }
            secretMsgDao.save(buildChatSettingKey(imUserName), GsonUtil.gsonString(chatSettingInfo));
        }
    }

    private static void notifyChatSettingSetFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Builds a fresh object from the reply and overwrites the whole cached JSON, so fields missing
     * from the reply fall back to ChatSettingInfo's defaults. Each code is set only when its value
     * is non-blank. Type 11 sets the per-chat destroy time to 300 or 0 as a side effect. The cache
     * is written before the listener is called.
     */
    private void handleChatSettingsResponse(String imUserName, GetChatSettingListener listener, JsonRestResponse jsonResponse) {
        ChatSettingInfo chatSettingInfo = new ChatSettingInfo();
        final JSONObject setting = jsonResponse.optJSONObject("setting");
        if (setting != null) {
            String settingSecretMsg = setting.optString(String.valueOf(1));
            if (StringUtils.isNotBlank(settingSecretMsg)) {
                chatSettingInfo.setSettingSecretMsg(Boolean.valueOf(settingSecretMsg));
            }
            String settingNoDisturb = setting.optString(String.valueOf(2));
            if (StringUtils.isNotBlank(settingNoDisturb)) {
                chatSettingInfo.setSettingNoDisturb(Boolean.valueOf(settingNoDisturb));
            }

            String robotAutoReplay = setting.optString(String.valueOf(3));
            if (StringUtils.isNotBlank(robotAutoReplay)) {
                chatSettingInfo.setSettingImRobotAutoReply(Boolean.valueOf(robotAutoReplay));
            }

            String robotLoginError = setting.optString(String.valueOf(4));
            if (StringUtils.isNotBlank(robotLoginError)) {
                chatSettingInfo.setSettingImRobotLoginError(Boolean.valueOf(robotLoginError));
            }

            String robotRemoteLogin = setting.optString(String.valueOf(5));
            if (StringUtils.isNotBlank(robotRemoteLogin)) {
                chatSettingInfo.setSettingImRobotRemoteLogin(Boolean.valueOf(robotRemoteLogin));
            }

            String robotVideoMeeting = setting.optString(String.valueOf(6));
            if (StringUtils.isNotBlank(robotVideoMeeting)) {
                chatSettingInfo.setSettingImRobotVideoMeeting(Boolean.valueOf(robotVideoMeeting));
            }

            String robotAnnounceNotify = setting.optString(String.valueOf(7));
            if (StringUtils.isNotBlank(robotAnnounceNotify)) {
                chatSettingInfo.setSettingImRobotAnnounceNotify(Boolean.valueOf(robotAnnounceNotify));
            }

            String robotTradeRecord = setting.optString(String.valueOf(8));
            if (StringUtils.isNotBlank(robotTradeRecord)) {
                chatSettingInfo.setSettingImRobotTradeRecord(Boolean.valueOf(robotTradeRecord));
            }

            String destroyMsgStateStr = setting.optString(String.valueOf(11));
            if (StringUtils.isNotBlank(destroyMsgStateStr)) {
                Boolean destoryFlag = Boolean.valueOf(destroyMsgStateStr);
                Long destoryTime = destoryFlag ? 300L : 0L;
                DestoryMsgHelper.getInstance().saveDestroyState(imUserName, destoryTime);
            }
        }
        secretMsgDao.save(buildChatSettingKey(imUserName), GsonUtil.gsonString(chatSettingInfo));
        listener.callback(chatSettingInfo);
    }

    private static void notifyChatSettingsFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * The database row is updated before emission, so a subscriber that reads the store sees the
     * new record; onComplete ends the one-shot Observable.
     */
    private void handleContactByFriendIdResponse(String friendId, Observer<? super ContactImInfo> emitter, JsonRestResponse jsonRestResponse) {
        final ContactImInfo contactImInfo = parseContactImInfo(friendId, jsonRestResponse);
        updateContact(contactImInfo);
        emitter.onNext(contactImInfo);
        emitter.onComplete();
    }

    private static void notifySecretMsgSetFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Stored under the separator-free secret key; nothing in this class reads that key back.
     */
    private void handleSecretMsgSetResponse(String imName, Boolean secretMsgState, BizIgnoreResultListener callback, JsonRestResponse jsonResponse) {
        saveBooleanSetting(buildSecretMsgKey(imName), secretMsgState);
        callback.callback();
    }

    /**
     * Only reply code 0 counts as success. The listener runs before the local row is removed, so
     * it must not expect the row to be gone yet.
     */
    private void handleDeleteContactResponse(BizIgnoreResultListener listener, String friendId, BizFailListener failListener, JsonRestResponse jsonResponse) {
        if (jsonResponse.code() == 0) {
            listener.callback();
            removeLocalContact(friendId);
        } else {
            failListener.callback(jsonResponse.code(), jsonResponse.message());
        }
    }

    private static void notifyDeleteContactFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Wraps the server's code and message so the error branch in getContactByFriendIdFromNet can
     * pass the code on instead of -1.
     */
    private static void notifyContactByFriendIdFailure(Observer<? super ContactImInfo> emitter, JsonRestResponse response) {
        emitter.onError(new XiaohuiException(response.code(), response.message()));
    }

    private static void notifyRobotAutoReplyFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Used by getRobotNoDisturbState, whose failListener must be non-null.
     */
    private static void notifyFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void notifyNoDisturbMsgFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void notifyFriendFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Always calls the listener, even with an empty FriendInfo when the reply had no usable data.
     */
    private void handleFriendResponse(GetFriendListener listener, JsonRestResponse jsonResponse) {
        final FriendInfo friendInfo = parseFriendInfo(jsonResponse);
        listener.callback(friendInfo);
    }

    /**
     * Null-safe, unlike most failure notifiers here, because getContactInfosFromNet allows a null
     * failListener.
     */
    private static void notifyFriendListFailure(BizFailListener failListener, JsonRestResponse response) {
        if (failListener != null) {
            failListener.callback(response.code(), response.message());
        }
    }

    /**
     * Null-safe wrapper used for posting to the UI thread, where the listener may legally be null.
     */
    private static void notifyContactsMapOnUi(ContactsMapListener listener, HashMap<String, ContactImInfo> contactsMap) {
        if (listener != null) {
            listener.callback(contactsMap);
        }
    }

    /**
     * With a "data" array the list is parsed, saved for the captured owner, and remark and
     * enterprise contact data are refreshed. Without one an empty map is delivered and nothing is
     * saved, unlike handleContactsListResponse, which delivers nothing.
     */
    private void handleContactsListWithMainThread(String currentUserDomain, boolean successOnMainThread, ContactsMapListener listener, JsonRestResponse jsonResponse) {
        JSONArray data = jsonResponse.optJSONArray("data");
        HashMap<String, ContactImInfo> contactsMap;
        if (data != null) {
            contactsMap = parseContactsMap(data);
            updateContacts(currentUserDomain, contactsMap);
            IMRemarkService.Companion.getInstance().syncUserRemarkData();
            EnterpriseContactService.getInstance().saveAllContactData(data.toString());
        } else {
            contactsMap = new LinkedHashMap<>();
        }

        if (successOnMainThread) {
            if (listener != null) {
                listener.callback(contactsMap);
            }
        } else {
            // Copied into a final local because a lambda may only capture effectively final
            // variables, and contactsMap is assigned in two branches.
            HashMap<String, ContactImInfo> finalContactsMap = contactsMap;
            HandlerThreadUtils.runOnUIThread(() -> notifyContactsMapOnUi(listener, finalContactsMap));
        }
    }

    private static void notifySecretMsgStateFailure(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Reports the reply's "value" field as the state; used only by the single-setting
     * getSecretMsgState.
     */
    private static void notifyBooleanValue(GetMsgStateListener listener, JsonRestResponse jsonRestResponse) {
        boolean stateValue = jsonRestResponse.optBoolean("value");
        listener.callback(stateValue);
    }

    /**
     * Runs off the main thread: parse, save, refresh remarks and enterprise data, then post the
     * map to the UI thread. A reply without "data" calls no listener at all.
     */
    private void handleContactsListResponse(String currentUserDomain, ContactsMapListener listener, JsonRestResponse jsonResponse) {
        JSONArray data = jsonResponse.optJSONArray("data");
        if (data != null) {
            final HashMap<String, ContactImInfo> contactsMap = parseContactsMap(data);
            updateContacts(currentUserDomain, contactsMap);
            IMRemarkService.Companion.getInstance().syncUserRemarkData();
            EnterpriseContactService.getInstance().saveAllContactData(data.toString());
            HandlerThreadUtils.runOnUIThread(() -> notifyContactsMapOnUi(listener, contactsMap));
        }
    }

    /**
     * Posts to the UI thread first and checks for a null listener there, so
     * fetchFriendListFromServer's callers may pass null.
     */
    private static void notifyFailureOnUiThread(BizFailListener failListener, JsonRestResponse response) {
        HandlerThreadUtils.runOnUIThread(() -> notifyFailureIfListener(failListener, response));
    }

    private static void notifyFailureIfListener(BizFailListener failListener, JsonRestResponse response) {
        if (failListener != null) {
            failListener.callback(response.code(), response.message());
        }
    }
}
