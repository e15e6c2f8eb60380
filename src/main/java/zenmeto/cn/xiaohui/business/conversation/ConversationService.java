package zenmeto.cn.xiaohui.business.conversation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.utils.ArtUtils;
import zenmeto.cn.xiaohui.bean.event.EmailEvent;
import zenmeto.cn.xiaohui.bean.event.EmailItemEvent;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CobotConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.YesPMPAssistantConversation;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.embed.EmbedInfoAbstractIm;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.bean.IMChatDraft;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.customerservice.ServantConversationService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.im.smack.dao.ChatConversationDao;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.com.model.NewMailInfo;
import zenmeto.com.model.XHMailRepository;
import zenmeto.com.xhbizlib.utils.SPUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话列表：把会话表的记录转成列表项，并处理未读数、草稿和邮件会话
 */
public class ConversationService {
    private static final String TAG = "ConversationService";
    private static final String YES_PMP = "YesPMPAssistantIdentity";
    private static volatile ConversationService instance;
    /** 客服咨询群 -> 所属的客服群，咨询群有变化时客服群一起刷新 */
    public final Map<String, String> servantTargetMap = new ConcurrentHashMap<>();

    public interface ConversationListener {
        void callback(@Nullable Conversation conversation);
    }

    public static ConversationService getInstance() {
        if (instance == null) {
            synchronized (ConversationService.class) {
                if (instance == null) {
                    instance = new ConversationService();
                }
            }
        }
        return instance;
    }

    private static IMChatDataDao dao() {
        return IMChatDataDao.getInstance();
    }

    private static User user() {
        return UserService.getInstance().getCurrentUser();
    }

    private static void runOnMain(Runnable runnable) {
        XiaohuiApp.getApp().postMain(runnable);
    }

    private static <T> Disposable io(Callable<T> task, Consumer<T> onResult, Action onEnd) {
        return Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, e -> {
                    LogUtils.e(TAG, e);
                    onEnd.run();
                }, onEnd);
    }

    @Nullable
    Conversation toConversation(User user, ChatConversation c, boolean excludeQuit, @Nullable Map<String, ContactImInfo> contacts) {
        String target = c.getTarget();
        Conversation con;
        if (ChatType.group.equals(c.getChatType())) {
            ChatRoomEntity room = dao().getChatRoomEntity(user.getUserAtDomain(), target);
            if (room == null || (room.getIsQuit() && excludeQuit)) {
                return null;
            }
            AbstractGroupConversation group;
            long unread = c.getUnReadMsgCnt();
            switch (room.getRoomType()) {
                case 2:
                    group = new UserConsulterConversation(room);
                    break;
                case 3:
                    ChatRoomEntity servant = dao().getChatRoomByRoomId(room.getRefImRoomId());
                    if (servant != null) {
                        servantTargetMap.put(target, servant.getImRoomName() + "@" + servant.getMucName());
                    }
                    return null;
                case 1:
                    ServantGroupConversation servantGroup = new ServantGroupConversation();
                    servantGroup.setNoDisturb(room);
                    unread += ServantConversationService.getServantUnreadCount(room.getImRoomId());
                    group = servantGroup;
                    break;
                default:
                    GroupConversation normal = new GroupConversation();
                    normal.setNoDisturb(room);
                    group = normal;
            }
            group.setSubjectId(room.getSubjectId());
            group.setRefImUserName(room.getRefImUserName());
            group.setImRoomId((int) room.getImRoomId());
            group.setSomeOneAtMe(c.getSomeOneAtMe());
            group.setNewEssenceKanban(c.getNewEssenceKanban());
            group.setTitle(TextUtils.isEmpty(room.getNaturalName()) ? c.getTargetNickName() : room.getNaturalName());
            group.setIconUrl(room.getRoomAvatar());
            fill(group, c);
            group.setUnReadNum(unread);
            group.setHasUnread(unread > 0);
            return group;
        }
        if (Objects.equals(target, user.getImCobotNameAtDomain())) {
            con = new CobotConversation();
            con.setTitle(TextUtils.isEmpty(c.getTargetNickName()) ? "Cobot" : c.getTargetNickName());
        } else if (YES_PMP.equals(target)) {
            con = new YesPMPAssistantConversation();
            con.setTitle(c.getTargetNickName());
            fill(con, c);
            // 通知内容保存在会话的 coupleConversationTitle 中，列表里作为内容显示
            con.setTargetNickName(c.getCoupleConversationTitle());
            return con;
        } else {
            EmbedInfoAbstractIm embed = EmbedAppService.getInstance().getEmbedInfo(user, target);
            if (embed != null) {
                con = new EmbedmentConversation();
                con.setTitle(embed.getNickName());
                con.setIconUrl(embed.getAvatar());
            } else {
                ContactImInfo contact = contacts != null ? contacts.get(target)
                        : IMContactsService.getInstance().getContactInfo(user, user.getUserAtDomain(), target);
                if (contact == null && (contacts != null || c.getChatHistory() == null)) {
                    return null;
                }
                CoupleConversation couple = new CoupleConversation();
                if (contact != null) {
                    couple.setFriendId(contact.getFriendId());
                    couple.setMobile(contact.getMobile());
                    couple.setXiaoHuiId(contact.getName());
                    couple.setIconUrl(contact.getAvatar());
                    couple.setTitle(TextUtils.isEmpty(contact.getRemark()) ? contact.getNickName() : contact.getRemark());
                } else {
                    couple.setTitle(c.getTargetNickName());
                }
                con = couple;
            }
        }
        fill(con, c);
        return con;
    }

    private static void fill(Conversation con, ChatConversation c) {
        ChatHistory history = c.getChatHistory();
        AbstractIMMessage message = history != null ? XMPPMessageParser.transform(history) : null;
        con.setImMessage(message);
        con.setTime(c.getLatestMessageDate());
        con.setTargetAtDomain(c.getTarget());
        con.setChatType(c.getChatType());
        con.setUnReadNum(c.getUnReadMsgCnt());
        con.setHasUnread(c.getUnReadMsgCnt() > 0);
        con.setDraft(c.getDraft());
        con.setTop(c.getTop());
        con.setCompanyId(c.getCompanyId());
        if (history != null) {
            if (TextUtils.isEmpty(con.getTitle())) {
                con.setTitle(history.getTargetNickName());
            }
            con.setTargetNickName(history.getTargetNickName());
            con.setDirect(history.isSendFromMe() ? IMMessageDirect.send : IMMessageDirect.receive);
        }
    }

    public List<Conversation> getConversations(User user, boolean excludeQuit, String imUser, long chatServerId) {
        List<Conversation> list = new ArrayList<>();
        if (TextUtils.isEmpty(imUser)) {
            return list;
        }
        for (ChatConversation c : dao().getAllConversations(imUser, chatServerId)) {
            Conversation con = toConversation(user, c, excludeQuit, null);
            if (con != null) {
                list.add(con);
            }
        }
        return list;
    }

    @Nullable
    private Conversation yesPmpConversation(User user) {
        List<ChatConversation> list = dao().getDaoSession().getChatConversationDao().queryBuilder()
                .where(ChatConversationDao.Properties.UserName.eq(YES_PMP), ChatConversationDao.Properties.Target.eq(YES_PMP)).limit(1).list();
        return list.isEmpty() ? null : toConversation(user, list.get(0), true, null);
    }

    public List<Conversation> getCacheConList(User user) {
        List<Conversation> list = getConversations(user, true, user.getImUser(), user.getChatServerId());
        Conversation yesPmp = yesPmpConversation(user);
        if (yesPmp != null) {
            list.add(yesPmp);
        }
        return list;
    }

    public List<Conversation> getCacheConList(boolean excludeQuit) {
        User user = user();
        return excludeQuit ? getCacheConList(user) : getConversations(user, false, user.getImUser(), user.getChatServerId());
    }

    public List<Conversation> getCacheConList() {
        return getCacheConList(true);
    }

    public List<Conversation> getCacheConListByDomain(boolean excludeQuit, String imUser, long chatServerId) {
        return getConversations(user(), excludeQuit, imUser, chatServerId);
    }

    @Nullable
    public ChatConversation getChatConversation(String targetAtDomain) {
        User user = user();
        return dao().getChatConversation(user.getImUser(), user.getChatServerId(), targetAtDomain);
    }

    public void getConversation(String tag, String targetAtDomain, ConversationListener listener, BizFailListener failListener) {
        ThreadPoolUtils.executeOnIo(() -> loadConversation(tag, targetAtDomain, listener, failListener));
    }

    private void loadConversation(String tag, String target, ConversationListener listener, BizFailListener failListener) {
        User user = user();
        ChatConversation c = getChatConversation(target);
        if (c == null) {
            runOnMain(() -> failListener.callback(-1, "conversation not in db"));
            return;
        }
        Conversation con = toConversation(user, c, true, null);
        if (con != null) {
            runOnMain(() -> listener.callback(con));
        } else if (ChatType.group.equals(c.getChatType())) {
            GroupChatService.getInstance().getChatRoomByRoomAtDomain(target, rooms -> {
                Conversation loaded = toConversation(user, c, true, null);
                runOnMain(() -> deliver(loaded, listener, failListener));
            }, false, failListener);
        } else {
            IMContactsService.getInstance().getContactInfosFromNet(tag,
                    new ContactsMapCallback(this, user.getImUser(), c, listener, failListener), failListener, false);
        }
    }

    private static void deliver(@Nullable Conversation con, ConversationListener listener, BizFailListener failListener) {
        if (con != null) {
            listener.callback(con);
        } else {
            failListener.callback(-2, "conversation not in network");
        }
    }

    static void invokeContactCallback(ConversationService service, String imUser, ChatConversation conversation,
                                      ConversationListener listener, BizFailListener failListener, Map contactsMap) {
        @SuppressWarnings("unchecked")
        Conversation con = service.toConversation(user(), conversation, true, (Map<String, ContactImInfo>) contactsMap);
        runOnMain(() -> deliver(con, listener, failListener));
    }

    public void getConversations(String tag, List<String> targets, BizResultListener<List<Conversation>> listener, BizFailListener failListener) {
        ThreadPoolUtils.executeOnIo(() -> {
            User user = user();
            List<Conversation> list = new ArrayList<>();
            try {
                for (ChatConversation c : dao().getChatConversationsBatch(user.getImUser(), user.getChatServerId(), targets)) {
                    Conversation con = toConversation(user, c, true, null);
                    if (con != null) {
                        list.add(con);
                    }
                }
                if (targets.contains(YES_PMP)) {
                    Conversation yesPmp = yesPmpConversation(user);
                    if (yesPmp != null) {
                        list.add(yesPmp);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, tag + " load conversations failed", e);
                failListener.callback(-1, e.getMessage());
                return;
            }
            listener.callback(list);
        });
    }

    public Disposable loadAllConversation(boolean includeAssociate, Consumer<List<Conversation>> onLoaded, BizIgnoreResultListener onFail) {
        return Observable.fromCallable(() -> includeAssociate ? ConversationData.loadFromDatabase() : getCacheConList(user()))
                .subscribeOn(Schedulers.io())
                .subscribe(onLoaded, e -> {
                    LogUtils.e(TAG, e);
                    onFail.callback();
                });
    }

    public long getUnReadMessageCount(User user, @Nullable List<ChatConversation> conversations) {
        long total = 0;
        if (conversations == null) {
            return total;
        }
        for (ChatConversation c : conversations) {
            if (c.getUnReadMsgCnt() <= 0) {
                continue;
            }
            boolean noDisturb;
            if (ChatType.group.equals(c.getChatType())) {
                ChatRoomEntity room = dao().getChatRoomEntity(user.getUserAtDomain(), c.getTarget());
                Map<String, Object> setting = room == null ? null : StringUtils.getMap(room.getSetting());
                noDisturb = setting != null && Boolean.TRUE.equals(StringUtils.getBoolean(setting, "1"));
            } else {
                noDisturb = IMContactsService.getInstance().getNoDisturbStateByImName(user, StringUtils.getTargetName(c.getTarget()));
            }
            if (!noDisturb) {
                total += c.getUnReadMsgCnt();
            }
        }
        return total;
    }

    public Long getTotalUnReadCount() {
        User user = user();
        return getUnReadMessageCount(user, dao().getAllConversations(user.getImUser(), user.getChatServerId()))
                + dao().getYesPMPAssistantUnreadCount();
    }

    public long getCurrentUserUnReadCount() {
        return getTotalUnReadCount();
    }

    public void postUpdateConversationEvent(@Nullable String targetAtDomain) {
        UpdateConversationEvent.updateConversation(targetAtDomain);
    }

    public boolean areItemsTheSameTarget(Conversation item1, Conversation item2) {
        if (item1 == null || item2 == null || item1.getClass() != item2.getClass()) {
            return false;
        }
        if (item1 instanceof MailConversation) {
            return Objects.equals(((MailConversation) item1).emailId, ((MailConversation) item2).emailId);
        }
        return Objects.equals(item1.getTargetAtDomain(), item2.getTargetAtDomain());
    }

    public boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
        return oldItem.equals(newItem);
    }

    public void setUnReadMessageByTargetDomain(Conversation item) {
        String target = item.getTargetAtDomain();
        boolean read = item.isHasUnread();
        ThreadPoolUtils.executeOnIo(() -> {
            if (item instanceof YesPMPAssistantConversation) {
                dao().clearYesPMPAssistantUnreadCount();
                return;
            }
            dao().setConversationHadReadOrUnRead(target, read);
            postUpdateConversationEvent(target);
        });
    }

    public Disposable setReadAllMessageAndUpdateConversations(Consumer<List<Conversation>> onLoaded, Action onFinish) {
        return io(() -> {
            dao().setAllConversationsHadRead();
            dao().clearYesPMPAssistantUnreadCount();
            return getCacheConList(user());
        }, onLoaded, onFinish);
    }

    public void clearCache() {
        servantTargetMap.clear();
        dao().resetChatConversationCache();
    }

    public IMChatDraft getConversationDraft(String targetAtDomain) {
        ChatConversation c = getChatConversation(targetAtDomain);
        String draft = c == null ? null : c.getDraft();
        if (TextUtils.isEmpty(draft)) {
            return new IMChatDraft("", Collections.emptyList());
        }
        try {
            JSONObject json = new JSONObject(draft);
            JSONArray quotes = json.optJSONArray("quote_list");
            return new IMChatDraft(json.optString("draft"), quotes == null ? Collections.emptyList()
                    : IMMsgQuoteHelper.convertQuoteMsgJsonToIMMsg(quotes.toString()));
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return new IMChatDraft("", Collections.emptyList());
        }
    }

    public void setConversationDraft(String targetAtDomain, String draft, ChatType chatType, JSONArray quotes) {
        User user = user();
        ThreadPoolUtils.executeOnIo(() -> {
            dao().updateConversationDraft(user.getImUser(), user.getChatServerId(), targetAtDomain, draft, chatType, quotes);
            postUpdateConversationEvent(targetAtDomain);
        });
    }

    private static List<MailConversation> localMails() {
        User user = user();
        List<MailConversation> list = new ArrayList<>();
        for (EmailInfo email : dao().getEmails(user.getImUser(), user.getChatServerId())) {
            list.add(toMail(email, user));
        }
        return list;
    }

    private static MailConversation toMail(EmailInfo email, User user) {
        MailConversation mail = new MailConversation();
        mail.convert(email);
        if (mail.content != null && mail.content.length() > 20) {
            mail.content = mail.content.substring(0, 20) + "...";
        }
        mail.setCompanyId(String.valueOf(user.getChatServerId()));
        return mail;
    }

    public Disposable loadEmailInfoFromLocal(Consumer<List<MailConversation>> onLoaded, Action onFinish) {
        return io(ConversationService::localMails, onLoaded, onFinish);
    }

    public Disposable getEmailByEmailId(String emailId, Consumer<Conversation> onLoaded, Action onFinish) {
        return io(() -> {
            User user = user();
            EmailInfo email = dao().getEmailByEmailId(emailId, user.getImUser(), user.getChatServerId());
            return email == null ? Collections.<Conversation>emptyList() : Collections.<Conversation>singletonList(toMail(email, user));
        }, list -> {
            for (Conversation mail : list) {
                onLoaded.accept(mail);
            }
        }, onFinish);
    }

    public Disposable markEmailAsReadOrNot(boolean read, String emailId, Action onFinish) {
        return io(() -> {
            User user = user();
            boolean changed = dao().markEmailAsReadOrNot(user.getImUser(), user.getChatServerId(), emailId, read);
            if (changed) {
                EventBus.getDefault().post(new EmailItemEvent(emailId));
            }
            return changed;
        }, changed -> {
        }, onFinish);
    }

    private static Observable<List<NewMailInfo>> recentMails(User user) {
        XHMailRepository repository = new XHMailRepository(ArtUtils.obtainAppComponentFromContext(XiaohuiApp.getApp()).repositoryManager());
        return repository.getRencentMailByImUserName(user.getChatServerId(), user.getImUser())
                .map(response -> response.data == null ? Collections.<NewMailInfo>emptyList() : response.data)
                .subscribeOn(Schedulers.io());
    }

    public Disposable loadEmailInfoFromNet() {
        User user = user();
        return recentMails(user).subscribe(mails -> {
            List<EmailInfo> emails = new ArrayList<>();
            for (NewMailInfo mail : mails) {
                EmailInfo email = new EmailInfo();
                email.emailId = mail.value == null ? null : mail.value.confId;
                email.chatServerId = user.getChatServerId();
                email.imUserId = user.getImUser();
                email.mailAccount = mail.value == null ? null : mail.value.receiveAddress;
                email.sendFrom = mail.getSend();
                email.contentDes = mail.getContentTxt();
                email.time = mail.getSendTime();
                email.isRead = mail.value == null || !mail.value.typeNew;
                email.receiveEmailId = mail.getEmailId();
                emails.add(email);
            }
            dao().saveOrUpdateEmailInfo(emails);
            EventBus.getDefault().post(new EmailEvent(EmailEvent.TYPE_REFRESH_MAIL_LIST));
        }, e -> LogUtils.e(TAG, e));
    }

    public Disposable loadNewestEmailFromNet() {
        User user = user();
        return recentMails(user).subscribe(mails -> {
            NewMailInfo newest = null;
            for (NewMailInfo mail : mails) {
                if (newest == null || mail.getSendTime() > newest.getSendTime()) {
                    newest = mail;
                }
            }
            if (newest == null || newest.value == null) {
                return;
            }
            JSONObject info = new JSONObject()
                    .put("type", 8)
                    .put("content", newest.getSend() + "：" + newest.getContentTxt())
                    .put("createAt", newest.getSendTime())
                    .put("businessId", newest.value.confId)
                    .put("subBusinessId", newest.value.receiveAddress);
            SPUtils.put(XiaohuiApp.getApp(), "newest_email" + user.getImUser() + user.getChatServerId(), info.toString());
            EventBus.getDefault().post(new EmailEvent(EmailEvent.TYPE_REFRESH_NEW));
        }, e -> LogUtils.e(TAG, e));
    }
}
