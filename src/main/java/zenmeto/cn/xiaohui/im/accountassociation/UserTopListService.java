/*
 * Keeps the user's pinned-conversation list in step across the chat server, a per-company
 * key-value store and the pin flags held by IMChatDataDao. Add and delete calls post to the server
 * and, on success, patch the cached list through setUserTopStatus. updateData fetches the whole
 * list, stores it when it differs from the stored copy, and replays cancel and set pins into
 * IMChatDataDao. Reads go through cachedTopBean, which is loaded lazily from the store under
 * dataKey. Results come back as Single<Boolean> that emit false, not an error, on server or
 * network failure.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import zenmeto.cn.xiaohui.bean.event.UpdateUserTopListEvent;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MultiMsgForwardConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.bean.UserTopAddBean;
import zenmeto.cn.xiaohui.im.bean.UserTopBean;
import zenmeto.cn.xiaohui.im.bean.UserTopDeleteBean;
import zenmeto.cn.xiaohui.im.bean.UserTopListResponseBean;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

/**
 * User 置顶列表数据结构保存类
 */
public class UserTopListService {
    /**
     * Type codes sent as the "type" request parameter and compared with UserTopBean.getType() and
     * the event's top type; the switch statements below handle exactly these seven values.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_SERVANT_GROUP = 3;
    public static final int TYPE_EMBEDMENT = 4;
    public static final int TYPE_ASSOCIATED_ACCOUNT = 5;
    public static final int TYPE_MAIL = 6;
    public static final int TYPE_MULTI_MSG_FORWARD = 7;
    private static final String TAG = "UserTopListService";
    private static volatile UserTopListService instance = null;
    /**
     * Names are suffixed with the company name so each company gets its own store, list and init
     * flag; refreshKeys rebuilds all four from the current company.
     */
    private String topListCacheName = "UserTopList" + ChatServerService.getInstance().getCompanyName();
    private String dataKey = "data" + ChatServerService.getInstance().getCompanyName();
    private String initKey = "isInit" + ChatServerService.getInstance().getCompanyName();
    private KeyValueDao keyValueDao = KeyValueDao.getDao(topListCacheName);
    /**
     * In-memory copy of the list stored under dataKey, loaded lazily by the readers and cleared by
     * refreshTopList so the next read goes back to the store.
     */
    private UserTopListResponseBean cachedTopBean = null;

    /**
     * 使用单例模式
     *
     * @return
     */
    public static UserTopListService getInstance() {
        // Double-checked locking on the volatile field creates the instance once even when several
        // threads race here.
        if (instance == null) {
            synchronized (UserTopListService.class) {
                if (instance == null) {
                    instance = new UserTopListService();
                }
            }
        }
        // Runs on every call, outside the lock, so a company switch between calls redirects the
        // keys and store before the caller uses them.
        instance.refreshKeys();
        return instance;
    }

    private String removeDomain(String imUserName) {
        if (imUserName.endsWith("conference.im.example")) {
            imUserName = imUserName.replace("@conference.im.example", "");
        } else if (imUserName.endsWith("im.example")) {
            imUserName = imUserName.replace("@im.example", "");
        }
        return imUserName;
    }

    /**
     * Returns the in-memory list, reading the store only when nothing is cached; the result is
     * null if the store holds nothing.
     */
    private UserTopListResponseBean loadCachedTopBean() {
        if (cachedTopBean == null) {
            cachedTopBean = (UserTopListResponseBean) keyValueDao.getObject(dataKey);
        }
        return cachedTopBean;
    }

    /**
     * The cache is cleared when this method is called, not when the Single is subscribed; each
     * subscription then sends a new list request.
     */
    private Single<Boolean> refreshTopList() {
        cachedTopBean = null;
        return Single.unsafeCreate(this::fetchTopList);
    }

    /**
     * Order-insensitive comparison that depends on UserTopBean equality: old [A,B] and new [B,A]
     * count as the same. A null bean on either side counts as different, so the first fetch always
     * proceeds, and two null lists count as equal.
     */
    private boolean isSameTopList(UserTopListResponseBean oldTopBean, UserTopListResponseBean newTopBean) {
        if (oldTopBean == null || newTopBean == null) {
            return false;
        }

        List<UserTopBean> data = oldTopBean.getData();
        List<UserTopBean> newData = newTopBean.getData();
        if(data==null&&newData==null){
            return true;
        }
        if(data!=null&&newData!=null&&data.size()==newData.size()){
            return newData.containsAll(data);
        }
        return false;
    }

    /**
     * On server code 0 with a known type, the new entry is appended to the cached list and true is
     * emitted. Only the cached list is changed here; IMChatDataDao pin flags are left to the
     * caller.
     */
    private void addTop(int type, String imUserName, SingleObserver observer) {
        ChatServerRequest.build()
                .url("/business/user/chat/top/add")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("type", type)
                .param("id_name", imUserName)
                .param("resource", "xiaohui")
                .success(new AbstractReqCallBackWithBean<UserTopAddBean>(new TypeToken<UserTopAddBean>() {
                }) {
                    @Override
                    public void callBack(UserTopAddBean bean) {
                        LogUtils.d("UserTop", "UserTopAddBean=" + bean.toString());
                        if (bean.getCode() == 0) {
                            switch (type) {
                                case TYPE_USER:
                                case TYPE_GROUP:
                                case TYPE_SERVANT_GROUP:
                                case TYPE_EMBEDMENT:
                                case TYPE_ASSOCIATED_ACCOUNT:
                                case TYPE_MAIL:
                                case TYPE_MULTI_MSG_FORWARD:
                                    setUserTopStatus(imUserName, type, true);
                                    observer.onSuccess(true);
                                    break;
                                default:
                                    observer.onSuccess(false);
                                    break;
                            }
                        } else {
                            observer.onSuccess(false);
                        }
                    }
                })
                .fail(response -> onAddTopFail(observer, response))
                .post();

    }

    /**
     * Request failure is reported as false through onSuccess, so subscribers never see onError
     * from this path.
     */
    private static void onAddTopFail(SingleObserver observer, JsonRestResponse response) {
        observer.onSuccess(false);
    }

    /**
     * Mirror of addTop: on success the entry is removed from the cached list by id and true is
     * emitted; any other outcome emits false.
     */
    private void deleteTop(int type, String imUserName, SingleObserver observer) {
        ChatServerRequest.build()
                .url("/business/user/chat/top/delete")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("type", type)
                .param("id_name", imUserName)
                .param("resource", "xiaohui")
                .success(new AbstractReqCallBackWithBean<UserTopDeleteBean>(new TypeToken<UserTopDeleteBean>() {
                }) {
                    @Override
                    public void callBack(UserTopDeleteBean bean) {
                        LogUtils.d("UserTop", "UserTopDeleteBean=" + bean.toString());
                        if (bean.getCode() == 0) {
                            switch (type) {
                                case TYPE_USER:
                                case TYPE_GROUP:
                                case TYPE_SERVANT_GROUP:
                                case TYPE_EMBEDMENT:
                                case TYPE_ASSOCIATED_ACCOUNT:
                                case TYPE_MAIL:
                                case TYPE_MULTI_MSG_FORWARD:
                                    setUserTopStatus(imUserName, type, false);
                                    observer.onSuccess(true);
                                    break;
                                default:
                                    observer.onSuccess(false);
                                    break;
                            }
                        } else {
                            observer.onSuccess(false);
                        }
                    }
                })
                .fail(response -> onDeleteTopFail(observer, response))
                .post();
    }

    private static void onDeleteTopFail(SingleObserver observer, JsonRestResponse response) {
        observer.onSuccess(false);
    }

    /**
     * Fetches the server list. When it differs from the stored copy, the list is stored and
     * cached, pins dropped by the server are cancelled, and every listed pin is set in
     * IMChatDataDao. Emits false when nothing changed or when any entry has an unknown type.
     */
    private void fetchTopList(SingleObserver observer) {
        ChatServerRequest.build()
                .url("/business/user/chat/top/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .successOnMainThread(false)
                .success(new AbstractReqCallBackWithBean<UserTopListResponseBean>(new TypeToken<UserTopListResponseBean>() {
                }) {
                    @Override
                    public void callBack(UserTopListResponseBean responseBean) {
                        // Compared against the stored copy rather than cachedTopBean, which
                        // refreshTopList has already cleared.
                        UserTopListResponseBean oldTopBean = (UserTopListResponseBean) keyValueDao.getObject(dataKey);
                        if (isSameTopList(oldTopBean, responseBean)){
                            observer.onSuccess(false);
                            return;
                        }
                        // Stored and cached before local flags are touched, so readers see the new
                        // list even while the loops below run.
                        keyValueDao.putObject(dataKey, responseBean);

                        cachedTopBean = responseBean;
                        List<UserTopBean> data = responseBean.getData();
                        // Stays true unless an entry with an unrecognised type is met in either
                        // loop, so an empty or null new list still emits true when it differs.
                        boolean hasSetCache = true;

                        // The cancel and set passes run only when the new list has entries; an
                        // empty or null list is stored but changes no local pin flags.
                        if (data != null && data.size() > 0) {
                            User currentUser = UserService.getInstance().getCurrentUser();
                            // Used for associated-account pins, which are keyed by the current
                            // account's chat name instead of the chat server id.
                            String imUserName = currentUser.getImUser();

                            // 取消已不在服务端置顶列表中的会话置顶
                            if (oldTopBean != null && oldTopBean.getData() != null) {
                                // Mutates the stored copy's list in place so that only entries
                                // missing from the new server list remain. For example, old
                                // [A,B,C] and new [B] leave [A,C] to cancel.
                                oldTopBean.getData().removeAll(data);
                                for (UserTopBean userTopBean : oldTopBean.getData()) {
                                    // Maps each type to its local key: user, servant group and
                                    // embedment ids get the plain domain, groups get the
                                    // conference domain, associated accounts and mails use the
                                    // bare id, and multi-forward has one flag per account.
                                    switch (userTopBean.getType()) {
                                        case TYPE_USER:
                                        case TYPE_SERVANT_GROUP:
                                        case TYPE_EMBEDMENT:
                                            String targetImUserName = userTopBean.getId_name() + "@im.example";
                                            IMChatDataDao.getInstance().cancelTopForCurrentAccount(currentUser.getImUser(), targetImUserName, currentUser.getChatServerId());
                                            break;
                                        case TYPE_GROUP:
                                            String groupId = userTopBean.getId_name() + "@conference.im.example";
                                            IMChatDataDao.getInstance().cancelTopForCurrentAccount(currentUser.getImUser(), groupId, currentUser.getChatServerId());
                                            break;
                                        case TYPE_ASSOCIATED_ACCOUNT:
                                            String associatedAccountImUserName = userTopBean.getId_name();
                                            IMChatDataDao.getInstance().cancelTopForAssociateAccount(imUserName, associatedAccountImUserName);
                                            break;
                                        case TYPE_MAIL:
                                            IMChatDataDao.getInstance().markEmailTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), userTopBean.getId_name(), false);
                                            break;
                                        case TYPE_MULTI_MSG_FORWARD:
                                            IMChatDataDao.getInstance().markMultiMsgForwardTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), false);
                                            break;
                                        default:
                                            hasSetCache = false;
                                            break;
                                    }
                                }
                            }


                            // Re-applies every server pin, including ones already set locally, so
                            // local flags match the full list after the cancel pass.
                            for (UserTopBean userTopBean : data) {
                                LogUtils.v("TopList", "UserTopBean=" + userTopBean.toString());

                                switch (userTopBean.getType()) {
                                    case TYPE_USER:
                                    case TYPE_SERVANT_GROUP:
                                    case TYPE_EMBEDMENT:
                                        String targetImUserName = userTopBean.getId_name() + "@im.example";
                                        IMChatDataDao.getInstance().setTopForCurrentAccount(currentUser.getImUser(), targetImUserName, currentUser.getChatServerId());
                                        break;
                                    case TYPE_GROUP:
                                        String groupId = userTopBean.getId_name() + "@conference.im.example";
                                        IMChatDataDao.getInstance().setTopForCurrentAccount(currentUser.getImUser(), groupId, currentUser.getChatServerId());
                                        break;
                                    case TYPE_ASSOCIATED_ACCOUNT:
                                        String associatedAccountImUserName = userTopBean.getId_name();
                                        IMChatDataDao.getInstance().setTopForAssociateAccount(imUserName, associatedAccountImUserName);
                                        break;
                                    case TYPE_MAIL:
                                        IMChatDataDao.getInstance().markEmailTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), userTopBean.getId_name(), true);
                                        break;
                                    case TYPE_MULTI_MSG_FORWARD:
                                        IMChatDataDao.getInstance().markMultiMsgForwardTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), true);
                                        break;
                                    default:
                                        hasSetCache = false;
                                        break;
                                }
                            }
                        }
                        // Reached only when the list changed; unchanged lists returned false at
                        // the comparison above.
                        observer.onSuccess(hasSetCache);
                    }
                })
                .fail(response -> onFetchTopListFail(observer, response))
                .post();
    }

    /**
     * Failure maps to false through onSuccess, the same as in the add and delete paths.
     */
    private static void onFetchTopListFail(SingleObserver observer, JsonRestResponse response) {
        observer.onSuccess(false);
    }

    /**
     * Clears every key in the current company's store, including the init flag, so
     * firstInitConversation would upload again; cachedTopBean in memory is not reset.
     */
    public void clearCatch() {
        keyValueDao.clear();
    }

    /**
     * 添加置顶
     *
     * @param type
     * @param imUserName
     */
    public Single<Boolean> conversationAddTop(@TopStatus int type, String imUserName) {
        // Each subscription sends its own add request; nothing is sent until subscribe is called.
        return Single.unsafeCreate(observer -> UserTopListService.this.addTop(type, imUserName, observer));
    }

    /**
     * 删除置顶
     *
     * @param type
     * @param imUserName
     */
    public Single<Boolean> conversationDeleteTop(@TopStatus int type, String imUserName) {
        UserTopListResponseBean userTopListResponseBean = loadCachedTopBean();
        String realImUserName = "";
        if (userTopListResponseBean != null && userTopListResponseBean.getData() != null && userTopListResponseBean.getData().size() > 0) {
            for (UserTopBean userTopBean : userTopListResponseBean.getData()) {
                if (imUserName.startsWith(userTopBean.getId_name())) {
                    realImUserName = userTopBean.getId_name();
                    break;
                }
            }
        }
        // A local copy is needed because the lambda can capture only effectively final variables.
        String finalRealImUserName = realImUserName;
        return Single.unsafeCreate(observer -> deleteTop(type, finalRealImUserName, observer));
    }

    /**
     * Runs once per company: on first use it uploads every locally pinned cached conversation to
     * the server, then sets the init flag.
     */
    public void firstInitConversation() {
        if (!keyValueDao.getBoolean(initKey)) {
            List<Conversation> cacheConList = ConversationService.getInstance().getCacheConList();
            for (Conversation con : cacheConList) {
                if (con.isTop()) {
                    if (con instanceof AssociatedAccountConversation) {//关联账户
                        // Associated accounts are pinned by the linked user's chat name, not by
                        // the conversation target.
                        conversationAddTop(TYPE_ASSOCIATED_ACCOUNT, ((AssociatedAccountConversation) con).getUser().getImUser())
                                .subscribe();
                    } else if (con instanceof CoupleConversation //单聊
                            || con instanceof GroupConversation //群组
                            || con instanceof EmbedmentConversation//植入
                            || con instanceof UserConsulterConversation//会话
                            || con instanceof ServantGroupConversation//服务账号群组
                    ) {
                        int type;
                        // A single chat whose target starts with "_" is sent as an embedment; any
                        // other single chat is sent as a user.
                        if (con instanceof CoupleConversation) {
                            if (con.getTargetImUserName().startsWith("_")) {//植入
                                type = TYPE_EMBEDMENT;
                            } else {//单聊
                                type = TYPE_USER;
                            }
                        } else {//群组
                            // Group, servant-group and consulter conversations are all sent as
                            // TYPE_GROUP; only the remaining branch (an embedment conversation
                            // that is not a single chat) is sent as TYPE_SERVANT_GROUP.
                            if (con instanceof GroupConversation
                                    || con instanceof ServantGroupConversation
                                    || con instanceof UserConsulterConversation) {
                                type = TYPE_GROUP;
                            } else {
                                type = TYPE_SERVANT_GROUP;
                            }
                        }
                        // Fire-and-forget: the result and any failure are ignored.
                        conversationAddTop(type, con.getTargetImUserName())
                                .subscribe();
                    } else if (con instanceof MailConversation) {
                        conversationAddTop(UserTopListService.TYPE_MAIL, ((MailConversation) con).emailId)
                                .subscribe();
                    } else if (con instanceof MultiMsgForwardConversation) {
                        // Multi-message-forward pins are keyed by the current user's chat name,
                        // since there is one such conversation per account.
                        conversationAddTop(UserTopListService.TYPE_MULTI_MSG_FORWARD, UserService.getInstance().getCurrentUser().getImUser())
                                .subscribe();
                    } else {
                        Log.e(TAG, "unknown conversation type " + con);
                    }

                }
            }
            // Saved right after the requests are issued, not after they complete, so adds that
            // fail are not retried on a later call.
            keyValueDao.save(initKey, true);
        }
    }

    public boolean getChatConversationTopStatus(String targetImUserName) {
        if (TextUtils.isEmpty(targetImUserName)){
            return false;
        }
        String targetImUserNameNew = removeDomain(targetImUserName);
        // Lazy load from the store; it stays null if nothing was ever stored, and the method then
        // returns false.
        if (cachedTopBean == null) {
            cachedTopBean = (UserTopListResponseBean) keyValueDao.getObject(dataKey);
            LogUtils.d(TAG, dataKey + " : " + cachedTopBean);
        }
        if (cachedTopBean != null && cachedTopBean.getData() != null && cachedTopBean.getData().size() > 0) {
           // Domain removal can leave an empty string, e.g. "@im.example" becomes "".
           if (TextUtils.isEmpty(targetImUserNameNew)) {
               return false;
           }
            for (UserTopBean b : cachedTopBean.getData()) {
                if (targetImUserNameNew.equals(b.getId_name())) {
                    LogUtils.d(TAG, "top: " + targetImUserNameNew);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取用户置顶状态
     *
     * @param con
     */
    public boolean getUserTopStatus(User currentUser, Conversation con) {
        if (con == null) {
            return false;
        }

        if (cachedTopBean == null) {
            cachedTopBean = (UserTopListResponseBean) keyValueDao.getObject(dataKey);
            LogUtils.d(TAG, dataKey + " : " + cachedTopBean);
        }
        if (cachedTopBean != null && cachedTopBean.getData() != null && cachedTopBean.getData().size() > 0) {
            String emailId;
            if (con instanceof MailConversation) {
                emailId = ((MailConversation) con).emailId;
            }else {
                // Unlike getChatConversationTopStatus, the target name is not domain-stripped here
                // before the exact comparison.
                emailId = con.getTargetImUserName();
            }
            if (TextUtils.isEmpty(emailId)) {
                return false;
            }
            for (UserTopBean b : cachedTopBean.getData()) {
                if (emailId.equals(b.getId_name())) {
                    LogUtils.d(TAG, "top: " + emailId);
                    return true;
                }
            }
        }
        // Reached when the cache is empty or has no match; it clears the local pin so the local
        // flag follows the list.
        if (con instanceof AssociatedAccountConversation) {//关联账户
            String targetImUserName = ((AssociatedAccountConversation) con).getUser().getImUser();
            String imUserName = currentUser.getImUser();
            IMChatDataDao.getInstance().cancelTopForAssociateAccount(imUserName, targetImUserName);
        } else if (con instanceof CoupleConversation //单聊
                || con instanceof GroupConversation //群组
                || con instanceof EmbedmentConversation//植入
                || con instanceof UserConsulterConversation//会话
                || con instanceof ServantGroupConversation//服务账号群组
        ) {
            // getTargetAtDomain supplies the domain-qualified key, matching the keys set in
            // fetchTopList.
            IMChatDataDao.getInstance().cancelTopForCurrentAccount(currentUser.getImUser(), con.getTargetAtDomain(), currentUser.getChatServerId());
        } else if (con instanceof MailConversation){
            MailConversation mailConversation = (MailConversation) con;
            IMChatDataDao.getInstance().markEmailTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), mailConversation.emailId, false);
        } else {
            // Conversation types not listed above keep their local flag and are only logged.
            Log.e(TAG, "unknown conversation type " + con);
        }
        return false;


    }

    /**
     * Applies a pushed pin change to IMChatDataDao using the same type-to-key mapping as
     * fetchTopList, then refreshes the full list from the server. An unknown type changes no flag
     * but still triggers the refresh. The method returns false on every path.
     */
    public boolean setChatConversationTopStatus(UpdateUserTopListEvent bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getTop_id_name())) {
            User currentUser = UserService.getInstance().getCurrentUser();
            String imUserName = currentUser.getImUser();
            switch (bean.getTop_type()) {
                case TYPE_USER:
                case TYPE_SERVANT_GROUP:
                case TYPE_EMBEDMENT:
                    String targetImUserName = bean.getTop_id_name() + "@im.example";
                    if (bean.getTop() == true) {
                        IMChatDataDao.getInstance().setTopForCurrentAccount(currentUser.getImUser(), targetImUserName, currentUser.getChatServerId());
                    } else {
                        IMChatDataDao.getInstance().cancelTopForCurrentAccount(currentUser.getImUser(), targetImUserName, currentUser.getChatServerId());
                    }
                    break;
                case TYPE_GROUP:
                    String groupId = bean.getTop_id_name() + "@conference.im.example";
                    if (bean.getTop() == true) {
                        IMChatDataDao.getInstance().setTopForCurrentAccount(currentUser.getImUser(), groupId, currentUser.getChatServerId());
                    } else {
                        IMChatDataDao.getInstance().cancelTopForCurrentAccount(currentUser.getImUser(), groupId, currentUser.getChatServerId());
                    }
                    break;
                case TYPE_ASSOCIATED_ACCOUNT:
                    String associatedAccountImUserName = bean.getTop_id_name();
                    if (bean.getTop()) {
                        IMChatDataDao.getInstance().setTopForAssociateAccount(imUserName, associatedAccountImUserName);
                    } else {
                        IMChatDataDao.getInstance().cancelTopForAssociateAccount(imUserName, associatedAccountImUserName);
                    }
                    break;
                case TYPE_MAIL:
                    IMChatDataDao.getInstance().markEmailTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), bean.getTop_id_name(), bean.getTop());
                    break;
                case TYPE_MULTI_MSG_FORWARD:
                    IMChatDataDao.getInstance().markMultiMsgForwardTopOrNot(currentUser.getImUser(), currentUser.getChatServerId(), bean.getTop());
                    break;
            }


            // Fire-and-forget refresh; it also clears cachedTopBean immediately, so the next read
            // reloads from the store.
            updateData().subscribe();
        }
        return false;
    }

    /**
     * 修改置顶对应的值
     *
     * @param imUserName
     * @param type
     * @param isAdd
     */

    public void setUserTopStatus(String imUserName, int type, boolean isAdd) {
        // Patches the cached list and writes it back under dataKey, without touching IMChatDataDao
        // flags.
        if (TextUtils.isEmpty(imUserName)) {
            return;
        }
        if (cachedTopBean == null) {
            // If the store is empty too, the list stays null and the write below stores null.
            cachedTopBean = (UserTopListResponseBean) keyValueDao.getObject(dataKey);
        }
        if (cachedTopBean != null && cachedTopBean.getData() != null) {
            List<UserTopBean> data = cachedTopBean.getData();
            if (isAdd) {
                // Appends without a duplicate check, so adding an id twice leaves two entries.
                data.add(new UserTopBean(1, type, imUserName));
            } else {
                if (cachedTopBean.getData().size() > 0) {
                    for (UserTopBean b : data) {
                        if (imUserName.equals(b.getId_name())) {
                            // The break right after remove ends the for-each before the iterator
                            // advances over the changed list, so only the first matching entry is
                            // removed.
                            data.remove(b);
                            break;
                        }
                    }
                }
            }
        }
        keyValueDao.putObject(dataKey, cachedTopBean);
    }

    /**
     * Package-private and called from getInstance. It switches keys and store to the current
     * company but leaves cachedTopBean as it is.
     */
    void refreshKeys() {
        topListCacheName = "UserTopList" + ChatServerService.getInstance().getCompanyName();
        dataKey = "data" + ChatServerService.getInstance().getCompanyName();
        initKey = "isInit" + ChatServerService.getInstance().getCompanyName();
        keyValueDao = KeyValueDao.getDao(topListCacheName);
    }

    /**
     * Public entry to a full server refresh; see refreshTopList and fetchTopList for what the
     * emitted Boolean means.
     */
    public Single<Boolean> updateData() {
        return refreshTopList();
    }

    /**
     * Source-retained marker on the type parameters of the add and delete methods; it has no
     * members and carries no allowed-value list.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopStatus {

    }

}
