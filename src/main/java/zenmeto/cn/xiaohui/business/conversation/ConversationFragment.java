package zenmeto.cn.xiaohui.business.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SortedList;

import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belretra.esignsdk.EsignSdk;
import com.belretra.esignsdk.data.AuthEvent;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.Watermark;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import zenmeto.cn.xhpermission.base.GuildEvent;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.bean.emoji.EmojiCheckRespBean;
import zenmeto.cn.xiaohui.bean.event.AccountAuthEvent;
import zenmeto.cn.xiaohui.bean.event.EmailEvent;
import zenmeto.cn.xiaohui.bean.event.EmailItemEvent;
import zenmeto.cn.xiaohui.bean.event.LogoutEvent;
import zenmeto.cn.xiaohui.bean.event.SmoothScrollToNextUnReadEvent;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateConversationFromClearCache;
import zenmeto.cn.xiaohui.bean.event.UpdateConversationTopListEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateUserName;
import zenmeto.cn.xiaohui.business.conversation.adapter.AbstractHeaderSortedListAdapterCallBack;
import zenmeto.cn.xiaohui.business.conversation.adapter.ConversationListItemAdapter;
import zenmeto.cn.xiaohui.business.conversation.adapter.HeaderWrapperAdapter;
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation;
import zenmeto.cn.xiaohui.business.conversation.view.SearchHeaderView;
import zenmeto.cn.xiaohui.cloudaccount.event.NetWorkEvent;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity;
import zenmeto.cn.xiaohui.guide.GuideUtils;
import zenmeto.cn.xiaohui.helper.AccountAuthHelper;
import zenmeto.cn.xiaohui.helper.SwitchAccountLog;
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AssociatedAccountRemovedEvent;
import zenmeto.cn.xiaohui.im.ConversationWithTopAutoSortedComparator;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.MultiForwardEvent;
import zenmeto.cn.xiaohui.im.QuitOrDismissGroupEvent;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.accountassociation.UserTopListService;
import zenmeto.cn.xiaohui.im.bean.ReadMessageWrapper;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsWithoutNFActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiApiHelper;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.helper.ReaderMessageHelper;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.XmppStatusEvent;
import zenmeto.cn.xiaohui.im.smack.log.MsgReceiveAndUpdateConvLog;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.layoutmanager.LinearLayoutManagerWithScrollTop;
import zenmeto.cn.xiaohui.main.widget.ConversationExtraPopupWindow;
import zenmeto.cn.xiaohui.report.biz.ImEventReporter;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.NetworkTipsActivity;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.TimeUtil;
import zenmeto.cn.xiaohui.utils.ViewUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.widget.InterceptTouchLinearLayout;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends AbstractMainActivityFragment implements ConversationInterface, Observer {
    private final String TAG = "ConversationFragment";
    private final List<String> pendingUpdateTargets = Collections.synchronizedList(new ArrayList<>());
    private final AssociateAccountService associateAccountService = AssociateAccountService.getInstance();
    private final Object listLock = new Object();
    private ConversationListItemAdapter conversationAdapter;
    private boolean isFirstLoad = true;
    private SortedList<Conversation> sortedConversations;
    private boolean isRefreshing = false;
    private ConversationExtraPopupWindow extraPopupWindow;
    public static final String EXTRA_ACTION_CODE = "action_code";
    public static final int REQUEST_CODE_ACTION = 1;
    private static final int MSG_UPDATE_TITLE = 2;
    private static final int MSG_UPDATE_EMAILS = 3;
    private static final int MSG_UPDATE_CONVERSATIONS = 4;
    private static final int MSG_UPDATE_ASSOCIATE = 5;
    private static final int MSG_UPDATE_FROM_CACHE = 6;
    private static final int MSG_UPDATE_READ_STATUS = 7;
    private static final int MAX_SWITCHING_DOTS = 3;
    private static final int SWITCHING_ANIM_INTERVAL = 200;
    private static final int UPDATE_DELAY = 300;
    private static final int CONVERSATION_UPDATE_DELAY = 300;
    private static final int REFRESH_DELAY = 300;
    private static boolean isFirstResume = true;
    private HeaderWrapperAdapter headerWrapperAdapter;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CommonConfirmDialog readAllDialog;
    private boolean isImReady = false;
    private SearchHeaderView searchHeaderView;
    private LinearLayoutManagerWithScrollTop layoutManager;
    private View rootView;

    private synchronized void updateTitleDelay() {
        LogUtils.i(TAG, "call updateTitleDelay...status=" + isTitleUpdatePending);
        if (isImReady && !isTitleUpdatePending) {
            synchronized (isTitleUpdatePending) {
                if (isImReady && !isTitleUpdatePending) {
                    isTitleUpdatePending = true;
                    updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_TITLE, UPDATE_DELAY);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateList(QuitOrDismissGroupEvent event) {
        String targetJid = event.getTargetAtDomain();
        LogUtils.d(TAG, "QuitOrDismissGroupEvent...." + targetJid);
        if(targetJid==null){
            loadConversationFromCache();
        }else{
            removeConversation(targetJid);
            updateTitleDelay();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateNetWork(NetWorkEvent event){
        if(event.getType()==0){
            showErrorMsgBar(Cxt.getStr(R.string.sys_network_not_connected2));
        }else{
            hideErrorMsgBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public synchronized void updateAssociateConversation(AssociateUnReadMsgChangedEvent event) {
        LogUtils.i(TAG, "receive AssociateUnReadMsgChanged event..."+isAssociateUpdatePending);
        synchronized (isAssociateUpdatePending){
            if(!isAssociateUpdatePending){
                isAssociateUpdatePending = true;
                updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_ASSOCIATE, UPDATE_DELAY);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateConversation(UpdateConversationEvent event) {
        String targetJid = event.getTargetAtDomain();
        LogUtils.i(TAG, "receive updateConversation Event:" + targetJid);
        if (!TextUtils.isEmpty(targetJid)) {
            scheduleConversationUpdate(targetJid);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public synchronized void updateEmails(EmailEvent event) {
        int eventType = event.type;
        if(eventType!=2){
            return;
        }
        LogUtils.i(TAG, "receive EmailList event...status=" + isEmailUpdatePending);
        if(!isEmailUpdatePending){
            synchronized (isEmailUpdatePending){
                if(!isEmailUpdatePending){
                    isEmailUpdatePending = true;
                    updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_EMAILS, UPDATE_DELAY);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateEmailItem(EmailItemEvent event) {
        LogUtils.i(TAG, "receive EmailItemEvent event..." + event.emailId);
        Disposable disposable = ConversationService.getInstance().getEmailByEmailId(event.emailId,
                (con) -> updateEmailConversation(con), () -> onEmailItemLoadFinished());
        compositeDisposable.add(disposable);
    }



    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void clearList(LogoutEvent event) {
        LogUtils.i(TAG, "receive LogoutEvent event......");
        if (sortedConversations != null) {
            synchronized (listLock) {
                sortedConversations.clear();
            }
            isFirstLoad = true;
        }
        if (conversationAdapter != null
                && headerWrapperAdapter != null) {
            headerWrapperAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onEvent(IMMessageWrapper imMessageWrapper) {
        AbstractIMMessage imMessage = imMessageWrapper.getImMessage();
        String targetJid = imMessage.getTargetAtDomain();
        LogUtils.i(TAG, "receive IMMessageWrapper Event:" + targetJid+"--fragment:"+this+"\nmsgId:"+imMessage.getMessageId());
        if (!TextUtils.isEmpty(targetJid)) {
            scheduleConversationUpdate(targetJid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateConversationFromClearCache(UpdateConversationFromClearCache event) {
        if(event.isUpdateAll()&& sortedConversations!=null){
            synchronized (listLock) {
                sortedConversations.clear();
            }
            isFirstLoad = true;
            headerWrapperAdapter.notifyDataSetChanged();
        }
        LogUtils.i(TAG, "receive UpdateConversationFromClearCache event......isUpdateAll=" + event.isUpdateAll());
        IMChatDataDao.getInstance().resetAllDaoCache();
        loadConversationFromCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateAssociateAccount(AssociatedAccountRemovedEvent event) {
        removeConversation(event.getImUser());
        updateTitleDelay();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateTopListItem(UpdateConversationTopListEvent event) {
        LogUtils.i(TAG, "receive UpdateConversationTopListEvent event ......");
        loadConversationFromCache();
    }

    private void removeConversation(String jid) {
        synchronized (listLock) {
            if (sortedConversations != null && sortedConversations.size() > 0) {
                int index = indexOfTarget(sortedConversations, jid);
                if (index >= 0&&index<sortedConversations.size()) {
                    sortedConversations.removeItemAt(index);
                    headerWrapperAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // Matches either the conversation target or the im user of an associated account
    private int indexOfTarget(SortedList<Conversation> list, String targetJid) {
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Conversation conversation = list.get(i);
                if (Objects.equals(conversation.getTargetAtDomain(), targetJid)) {
                    return i;
                }
                if (conversation instanceof AssociatedAccountConversation
                        && Objects.equals(((AssociatedAccountConversation) conversation).getUser().getImUser(), targetJid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void accountAuthMustAuth(AccountAuthEvent event) {
        if (AccountAuthHelper.getHelper().isAccountAuthFinish()) {
            searchHeaderView.hideAccountAuth();
        } else {
            if (event.getState() == 1) {
                if (searchHeaderView != null) {
                    searchHeaderView.showAccountAuth();
                }
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateAvatarEvent(UpdateUserAvatarEvent updateUserAvatarEvent) {
        loadToolbarAvatar();
        if (!TextUtils.isEmpty(updateUserAvatarEvent.getUserName()) && sortedConversations != null) {
            synchronized (sortedConversations) {
                for (int i = 0; i < sortedConversations.size(); i++) {
                    if (sortedConversations.get(i) != null
                            && !TextUtils.isEmpty(sortedConversations.get(i).getTargetImUserName())
                            && !TextUtils.isEmpty(updateUserAvatarEvent.getUserName())
                            && sortedConversations.get(i).getTargetImUserName().contains(updateUserAvatarEvent.getUserName())) {
                        //这里要重新加载缓存
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_FROM_CACHE, UPDATE_DELAY);
                        break;
                    }
                }
            }
        }

    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuildEvent event){
        GuideUtils.INSTANCE.checkNeedShowGuide(1);
    }
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void updateWaterMark(UpdateUserName event) {
        Watermark.getInstance().hide(conversationContainerFrame);
        ViewUtils.Companion.showCommonWatermark(getActivity(),conversationContainerFrame,DisplayUtil.dp2px(60));
    }
    @Keep
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventReaderMsg(ReadMessageWrapper wrapper) {
        LogUtils.v(TAG, "From IQProcessor or MsgReaderListPopupWindow or HeadLineProcessor");
        List<AbstractIMMessage> messageList = wrapper.getMessageList();
        for (AbstractIMMessage msg : messageList) {
            for (int i = 0; i < sortedConversations.size(); i++) {
                Conversation con = sortedConversations.get(i);
                if (con.getChatType() == ChatType.group) {
                    continue;
                }
                AbstractIMMessage imMessage = con.getImMessage();
                if (imMessage != null && TextUtils.equals(imMessage.getMessageId(), msg.getMessageId())) {
                    imMessage.setRead(true);
                    imMessage.setReaderNum(msg.getReaderNum());
                    con.setImMessage(imMessage);
                    if(!readStatusChangedConversations.contains(con)){
                        readStatusChangedConversations.add(con);
                        updateHandler.removeMessages(MSG_UPDATE_READ_STATUS);
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_READ_STATUS, UPDATE_DELAY);
                    }
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void smoothScrollToNextUnRead(SmoothScrollToNextUnReadEvent event) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (sortedConversations == null || conversationList.isComputingLayout()) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) conversationList.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        boolean scrollToNextUnRead = false;
        int lastVisItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisItemPosition == sortedConversations.size()) {
            linearLayoutManager.smoothScrollToPosition(conversationList, null, 0);
            return;
        }
        for (int i = firstVisibleItemPosition; i < sortedConversations.size(); i++) {
            Conversation conversation = sortedConversations.get(i);
            if (conversation instanceof MailConversation || (conversation.isHasUnread() && conversation.getUnReadNum() > 0)) {
                if (!conversation.isHasUnread()) {
                    continue;
                }
                linearLayoutManager.smoothScrollToPosition(conversationList, null, i + 1);
                scrollToNextUnRead = true;
                break;
            }
        }
        if (!scrollToNextUnRead) {
            linearLayoutManager.smoothScrollToPosition(conversationList, null, 0);
        }
    }

    private boolean isInConversationActivity() {
        return (getActivity() instanceof ConversationActivity);
    }

    private void startScan() {
        startActivity(new Intent(getActivity(), ScanActivity.class));
    }


    RecyclerView conversationList;
    LinearLayout conversationContainer;
    Button beginChatButton;
    ImageView loadingView;
    LinearLayout clearUnreadLayout;
    private boolean isScrolling = false;
    private final Handler updateHandler = new Handler(Looper.getMainLooper()) {
        private void ignoreAssociateReloadResult() {
            Nil.doNothing();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            isScrolling = conversationList!=null&&conversationList.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE;
            LogUtils.i(TAG, "receive update event:" + msg.what + "--isScrolling:" + isScrolling);
            if (isScrolling) {
                switch (msg.what) {
                    case MSG_UPDATE_TITLE:
                        isTitleUpdatePending = false;
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_TITLE, UPDATE_DELAY);
                        break;
                    case MSG_UPDATE_EMAILS:
                        isEmailUpdatePending = false;
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_EMAILS, UPDATE_DELAY);
                        break;
                    case MSG_UPDATE_CONVERSATIONS:
                        isConversationUpdatePending = false;
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_CONVERSATIONS, CONVERSATION_UPDATE_DELAY);
                        break;
                    case MSG_UPDATE_FROM_CACHE:
                        isCacheUpdatePending = false;
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_FROM_CACHE, UPDATE_DELAY);
                        break;
                    case MSG_UPDATE_ASSOCIATE:
                        isAssociateUpdatePending = false;
                        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_ASSOCIATE, UPDATE_DELAY);
                        break;
                }
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_CONVERSATIONS:
                    List<String> updateMesage;
                    synchronized (pendingUpdateTargets) {
                        updateMesage = new ArrayList<>(pendingUpdateTargets);
                        pendingUpdateTargets.clear();
                    }
                    isConversationUpdatePending = false;
                    loadConversations(updateMesage);
                    break;
                case MSG_UPDATE_TITLE:
                    isTitleUpdatePending = false;
                    updateTitleNow();
                    break;
                case MSG_UPDATE_FROM_CACHE:
                    isCacheUpdatePending = false;
                    LogUtils.i(TAG, "UPDATE_CONVERSATION_FROM_CACHE_CODE Running....");
                    loadConversationsFromDatabase();
                    break;
                case MSG_UPDATE_EMAILS:
                    isEmailUpdatePending = false;
                    updateEmailList();
                    break;
                case MSG_UPDATE_READ_STATUS:
                    if(ListUtils.isEmpty(readStatusChangedConversations)){
                        return;
                    }
                    List<String> jids = new ArrayList<>();
                    for (Conversation c:readStatusChangedConversations)
                        jids.add(c.getTargetAtDomain());
                    loadConversations(jids);
                    readStatusChangedConversations.clear();
                    break;
                case MSG_UPDATE_ASSOCIATE:
                    isAssociateUpdatePending = false;
                    loadAllConversation(true, () -> ignoreAssociateReloadResult());
                    updateTitleDelay();
                    break;

            }
        }
    };
    private final NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.begin_chat_btn) {
                Intent intent = new Intent(getContext(), IMContactsWithoutNFActivity.class);
                startActivity(intent);
            } else if (viewId == R.id.li_clear_unread) {
                showReadAllDialog();
            } else if (viewId == R.id.toolbar_back) {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    getActivity().finish();
                }
            }
        }
    };
    private Boolean isConversationUpdatePending = false;

    private final EmojiApiHelper emojiApiHelper = EmojiApiHelper.getInstance();
    private Boolean isEmailUpdatePending = false;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        conversationList = rootView.findViewById(R.id.conversation_list);
        conversationContainer = rootView.findViewById(R.id.ll_conversation_container);
        beginChatButton = rootView.findViewById(R.id.begin_chat_btn);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        titleView = rootView.findViewById(R.id.tv_title);
        loadingView = rootView.findViewById(R.id.iv_loading);
        clearUnreadLayout = rootView.findViewById(R.id.li_clear_unread);
        toolbarBack = rootView.findViewById(R.id.toolbar_back);
        toolbarAvatarLayout = rootView.findViewById(R.id.li_toolbar_avatar);
        toolbarAvatar = rootView.findViewById(R.id.iv_toolbar_avatar);
        scanView = rootView.findViewById(R.id.iv_scan);
        toolbarMore = rootView.findViewById(R.id.iv_toolbar_more);
        actionBar = rootView.findViewById(R.id.actionBar);
        conversationContainerFrame = rootView.findViewById(R.id.vConversationContainer);
        toolbarBack.setOnClickListener(clickListener);
        beginChatButton.setOnClickListener(clickListener);
        clearUnreadLayout.setOnClickListener(clickListener);
        initToolbar();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        stopLoadingAnimation();
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
        DestoryMsgHelper.getInstance().delEvent(this);
    }

    private void initToolbar() {
        ClipViewCornerUtil.clipViewCornerByDp(conversationContainerFrame, DensityUtil.dp2px(12));
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        toolbarMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                showExtraPopupWindow(toolbarMore);
                XhChatReporter.Companion.clickMore();
            }
        });

        if (isInConversationActivity()) {
            toolbarBack.setVisibility(View.VISIBLE);
            clearUnreadLayout.setVisibility(View.GONE);
            toolbarAvatarLayout.setVisibility(View.GONE);
            scanView.setVisibility(View.GONE);
        } else {
            toolbarBack.setVisibility(View.GONE);
            clearUnreadLayout.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            scanView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    XhChatReporter.Companion.clickScan();
                    if (currentUser.isPublicVersionAndHaveNoCompany()) {
                        if(getActivity()!=null&&getActivity() instanceof BaseActivity){
                            showJoinCompanyDialog((BaseActivity) getActivity());
                        }
                    } else {
                        ((BaseActivity)activity).checkMeetingAndVideoCallCameraStatusBridge(() -> launchScan());
                    }
                }

                private void launchScan() {
                    startScan();
                }
            });
            loadToolbarAvatar();
        }
    }

    private void loadToolbarAvatar() {
        currentUser = UserService.getInstance().getCurrentUser();
        String headerUrl = currentUser.getAvatarURL();
        RequestOptions requestOptions = currentUser.isUserHeadShape()
                     ? RequestOptions.placeholderOf(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                : RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.default_rounded_avator)
                .error(R.drawable.default_rounded_avator)
                .placeholder(R.drawable.default_rounded_avator);
        if(getActivity()!=null&&!getActivity().isFinishing()&&!getActivity().isDestroyed())
        Glide.with(getActivity()).load(headerUrl)
                .apply(requestOptions)
                .into(toolbarAvatar);
        toolbarAvatar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                MyPersonalCardActivity.goActivity(getActivity());
            }
        });

    }

    private void showReadAllDialog() {
        if (readAllDialog == null) {
            readAllDialog = new CommonConfirmDialog();
            readAllDialog.setTitle(Cxt.getStr(R.string.hint_title));
            readAllDialog.setContent(Cxt.getStr(R.string.user_im_set_unread_message));
            readAllDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            readAllDialog.setPositiveStr(Cxt.getStr(R.string.ok));
            readAllDialog.setClickCallBack((isLeft) -> onReadAllDialogClick(isLeft));
        }
        readAllDialog.show(getChildFragmentManager(), "ReadAllDialog");
    }

    private void showExtraPopupWindow(View v) {
        if (v == null)
            return;
        if (getActivity() == null)
            return;
        if (extraPopupWindow == null) {
            extraPopupWindow = new ConversationExtraPopupWindow(getActivity());
        }
        //已经显示，需要先关闭弹窗
        if (extraPopupWindow.isShowing())
            extraPopupWindow.dismiss();

        if (extraPopupWindow.getMFunctionList() == null) {
            extraPopupWindow.setMFunctionList(new ArrayList<>());
        }
        extraPopupWindow.setMAlreadyReadCallBack(() -> onAlreadyReadClick());
        extraPopupWindow.showAsDropDown(v);
    }

    private String currentTitle = "";

    SmartRefreshLayout refreshLayout;
    TextView titleView;

    ConstraintLayout actionBar;
    FrameLayout conversationContainerFrame;

    LinearLayout toolbarBack;
    LinearLayout toolbarAvatarLayout;
    ImageView toolbarAvatar;
    ImageView scanView;
    ImageView toolbarMore;

    private int switchingDotCount = 0;

    private void showNotConnectedTitle() {
        currentTitle = Cxt.getStr(R.string.conversation_title_with_status, "未连接");
        titleView.setText(currentTitle);
    }

    private User currentUser;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStartTime = System.currentTimeMillis();
        reloadPrimaryColor();
        updateConnectionStatus();
        if (!XiaohuiApp.getApp().isConnected()) {
            showNotConnectedTitle();
        }
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        DestoryMsgHelper.getInstance().registEvent(this);
        layoutManager = new LinearLayoutManagerWithScrollTop(getContext());
        conversationList.setLayoutManager(layoutManager);
        closeRecyclerViewDefaultAnimator();
        if (getContext() != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider);
            if (drawable != null)
                dividerItemDecoration.setDrawable(drawable);
            conversationList.addItemDecoration(dividerItemDecoration);
        }
        conversationAdapter = new ConversationListItemAdapter(getActivity(), compositeDisposable, this);
        conversationAdapter.setOnSwitchAccountListener(new ConversationListItemAdapter.SwitchAccountListener() {
            @Override
            public void onSwitchSuccess() {
                if(rootView instanceof  InterceptTouchLinearLayout) {
                    ((InterceptTouchLinearLayout) rootView).setAllowAllClick(true);}
            }

            @Override
            public void onSwitchFail(String msg, boolean isNotShowToast) {
                if(rootView instanceof  InterceptTouchLinearLayout) {
                    ((InterceptTouchLinearLayout) rootView).setAllowAllClick(true);}
                updateHandler.removeCallbacks(switchingTitleRunnable);
                if(titleView!=null && getActivity() != null && !getActivity().isFinishing()) {
                    titleView.post(() -> {
                        titleView.setText(currentTitle);
                    if(isNotShowToast){return;}
                    if(StringUtils.isNotBlank(msg)){ToastUtils.showShort(msg);}else{ToastUtils.showShort(R.string.associate_account_switch_user_failed);}});
                }
            }

            @Override
            public void onSwitching() {
                switchingDotCount = 0;
                updateHandler.post(switchingTitleRunnable);
                if(rootView instanceof  InterceptTouchLinearLayout) {
                    ((InterceptTouchLinearLayout) rootView).setAllowAllClick(false);}
            }


        });
        headerWrapperAdapter = new HeaderWrapperAdapter(conversationAdapter);
        searchHeaderView = new SearchHeaderView(getActivity());
        headerWrapperAdapter.addHeader(searchHeaderView);
        conversationList.setAdapter(headerWrapperAdapter);
        layoutManager.scrollToPosition(1);
        sortedConversations = new SortedList<>(Conversation.class, new AbstractHeaderSortedListAdapterCallBack<Conversation>(headerWrapperAdapter) {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                return ConversationWithTopAutoSortedComparator.instance.compare(o1, o2);
            }

            @Override
            public boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
                return ConversationService.getInstance().areContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(Conversation item1, Conversation item2) {
                return ConversationService.getInstance().areItemsTheSameTarget(item1, item2);
            }
        });
        conversationAdapter.setConList(sortedConversations);
        LogUtils.i(this.TAG, "try to login xmpp");
        CommonMessageService.getInstance().tryLogin();
        refreshLayout.setOnRefreshListener((l) -> onRefresh(l));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            private boolean movingDown = false;
            private int lastOffset = 0;
            private float translationY = 0;
            private float alphaValue = 0.0f;

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                if (isRefreshing) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    isRefreshing = false;
                }
                super.onHeaderFinish(header, success);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                int disOffset = offset - lastOffset;
                movingDown = disOffset > 0;
                lastOffset = offset;
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                if (layoutManager != null && conversationList != null && searchHeaderView != null) {
                    if (movingDown) {
                        translationY = -Math.min(searchHeaderView.getMeasuredHeight() * percent,
                                searchHeaderView.getMeasuredHeight());
                    } else if (percent <= 1.0f) {
                        translationY = -Math.max(searchHeaderView.getMeasuredHeight() * percent, 0);
                    }
                    conversationList.setTranslationY(translationY);
                    alphaValue = 1 - percent;
                    searchHeaderView.setAlpha(alphaValue);
                }

            }
        });
        UserTopListService.getInstance().firstInitConversation();
        YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(false);

        currentUser = UserService.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(currentUser.getUserAtDomain())) {
            if (currentUser.isPublicVersionAndHaveNoCompany()) {
                IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\uff0c\u52a0\u5165\u4f01\u4e1a\u4f7f\u7528\u5b8c\u6574\u529f\u80fd\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u5982\u4f55\u521b\u5efa</p>\n<p style=\"font-size: 14px; color: #666666\"><small><a href=\"xiaohui://schemas.zenmeto.cn/me/joinEnterprise\">\u70b9\u51fb\u8fd9\u91cc\u524d\u5f80 </a>\uff0c\u521b\u5efa\u65b0\u516c\u53f8\u6216\u52a0\u5165\u5df2\u6709\u4f01\u4e1a\u3002</small></p>",
                        Cxt.getStr(R.string.user_im_robot_title), 2, false);
            } else {
                IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\u52a9\u624b\uff0c\u8bf7\u6309\u7167\u6307\u5f15\u5b8c\u6210\u5de5\u4f5c\u5427\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u521b\u5efa\u7fa4\u804a</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> \u7fa4\u804a</a>\uff0c\u4e0e\u5c0f\u4f19\u4f34\u5728\u4e0d\u540c\u7684\u8ba8\u8bba\u7ec4\u4e2d\u8ddf\u8fdb\u5de5\u4f5c\u5185\u5bb9\u6216\u9879\u76ee\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> \u521b\u5efa\u89c6\u9891\u4f1a\u8bae</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> \u89c6\u9891\u4f1a\u8bae</a> \u8fdc\u7a0b\u9762\u5bf9\u9762\u6c9f\u901a\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> \u524d\u5f80\u4e91\u684c\u9762</p>\n<div style=\"font-size: 14px; color: #666666\"><small>\u524d\u5f80<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> \u4e91\u684c\u9762</a> \u968f\u65f6\u8fdb\u5165\u8fdc\u7a0b\u4e91\u684c\u9762\u529e\u516c\u3002</small></div>\n<div style=\"font-size: 14px; color: #666666\"><small>\u8bf7\u53c2\u8003<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://help.app.example/html/help/zhiyin.html\"> \u4e91\u684c\u9762\u767b\u5f55\u6307\u5f15 </a></small></div>",
                        Cxt.getStr(R.string.user_im_robot_title), 2, false);
            }
        }

        IMChatDataDao.getInstance().checkIsNeedImCobot();
        String refreshEmojiPacketKey = UserService.getInstance().getUserId(currentUser) + "refresh_emoji_packet_time";
        long refreshEmojiTimes = SPUtils.getInstance().getLong(refreshEmojiPacketKey, 0);
        if (!TimeUtil.isTheSameDay(refreshEmojiTimes)) {
            emojiApiHelper.checkEmojiPacket(new EmojiCallBack<EmojiCheckRespBean>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(EmojiCheckRespBean emojiCheckRespBean) {
                    SPUtils.getInstance().put(refreshEmojiPacketKey, System.currentTimeMillis());
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
        emojiApiHelper.getAddedEmojiPacketList(0, 0, null);

        ViewUtils.Companion.showCommonWatermark(requireActivity(),conversationContainerFrame,DisplayUtil.dp2px(60));
        if (currentUser.isPublic()) {
            DestoryMsgHelper.getInstance().start();
        }
        IMContactsService.getInstance().getSysPropertySetting();
        loadConversationsFromDatabase();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onXmppStatusChange(XmppStatusEvent event) {
        updateConnectionStatus();
    }

    @Subscribe
    public void processResult(AuthEvent event) {
        if (event == null) {
            LogUtils.v(TAG, "processResult :null");
            return;
        }
        String result = event.toString();
        LogUtils.v(TAG, "processResult :" + result);
        if (result.contains("success")) {
            EsignSdk.getInstance().finishH5Activity();
            AccountAuthHelper.getHelper().setAccountAuthFinishState(true);
            searchHeaderView.hideAccountAuth();
        }
    }

    private void loadConversationsFromDatabase() {
        ThreadPoolUtils.executeOnIo(this::getConversationFromCache);
    }

    private void showCachedConversations(List list) {
        mergeConversations(list);
    }

    private void getConversationFromCache() {
        List<Conversation> conversations = ConversationData.loadFromDatabase();
        for (Conversation c:conversations){
            LogUtils.v("ConversationFragment", "getConversationFromCache: " + c.getTitle()+",isTop="+c.isTop());
        }
        HandlerThreadUtils.runOnUIThreadAtFront(()->showCachedConversations(conversations));
        checkSelfSentReadStatus(conversations);
    }

    private void showJoinCompanyDialog(BaseActivity activity) {
        if (activity != null) {
            if (activity.isFinishing() && activity.isDestroyed()) {
                return;
            }
        }
        CommonConfirmDialog dialog = new CommonConfirmDialog();
        dialog.setTitle(Cxt.getStr(R.string.app_tip));
        dialog.setContent(Cxt.getStr(R.string.gf_join_company_dialog_tips_content));
        dialog.setNegativeStr(Cxt.getStr(R.string.cancel));
        dialog.setPositiveStr(Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx));
        dialog.setClickCallBack((isLeft) -> {
            return onJoinCompanyDialogClick(activity, isLeft);
        });
        dialog.show(activity.getSupportFragmentManager(), "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG");

    }

    private Unit onJoinCompanyDialogClick(BaseActivity activity, Boolean isLeft) {
        if (isLeft) {
            startCompanyManager(activity);
        }
        return null;
    }

    private void startCompanyManager(BaseActivity activity) {
        Intent intent = new Intent(activity, CompanyManagerActivity.class);
        activity.startActivity(intent);
    }

    private long loadStartTime = 0;

    private Unit onReadAllDialogClick(Boolean isLeft) {
        if (isLeft) {

            Disposable disposable = ConversationService.getInstance().setReadAllMessageAndUpdateConversations((conversations) -> {
                        onReadAllConversations(conversations);
                    },
                    () -> onReadAllFinished());
            compositeDisposable.add(disposable);
        }
        return null;
    }

    private void onReadAllFinished() {
        if (getActivity() != null) {
            ImageTextToast.show(getActivity(), Cxt.getStr(R.string.conversation_function_pop_read_success));
        }
        updateTitleDelay();
        AssociateUnReadMsgChangedEvent.updateAssociateUnReadMsgCntConversation();
    }

    private void onReadAllConversations(List<Conversation> conversations) throws Exception {
        LogUtils.i(TAG,"updateOrAddConversations...from read all");
        updateOrAddConversations(conversations);
    }

    private Unit onAlreadyReadClick() {
        showReadAllDialog();
        return null;
    }

    private void updateConnectionStatus() {
        XiaohuiException.tryCatch(this::refreshConnectionStatus);
    }

    public void onClicks(View v) {
        clickListener.noDoubleClick(v);
    }

    @Override
    public void refreshConversationList() {
        final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int top = 0;
        if (first > -1) {
            View view = layoutManager.findViewByPosition(first);
            if (view != null) {
                top = layoutManager.getDecoratedTop(view);
            } else {
                top = 0;
            }
        }
        layoutManager.scrollToPositionWithOffset(first, top);
        headerWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadPrimaryColor() {
        super.reloadPrimaryColor(null);
    }

    @Override
    public void setConversationTopAndRefresh(Conversation con, boolean isTop) {
        final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int top = 0;
        if (first > -1) {
            View view = layoutManager.findViewByPosition(first);
            if (view != null) {
                top = layoutManager.getDecoratedTop(view);
            } else {
                top = 0;
            }
        }
        synchronized (listLock) {
            int position = indexOfConversation(sortedConversations, con);
            if (position > -1) {
                sortedConversations.updateItemAt(position, con);
            } else {
                sortedConversations.add(con);
            }
        }
        if (isFirstLoad) {
            layoutManager.scrollToPositionWithOffset(1, top);
            isFirstLoad = false;
        } else {
            layoutManager.scrollToPositionWithOffset(first + (isTop ? 1 : 0), top);
        }
        headerWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG,"onActivityResult: " + requestCode + " resultcode " + resultCode);
        switch (requestCode) {
            case REQUEST_CODE_ACTION:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                int actionCode = data.getIntExtra(EXTRA_ACTION_CODE, 0);
                switch (actionCode) {
                    case 22:
                        updateConversationCompletely(() -> ignoreCompleteUpdateResult());
                        break;
                    case 11:
                        Activity activity = getActivity();
                        if (activity == null)
                            return;
                        if (activity instanceof ConversationActivity) {
                            activity.finish();
                        }

                        break;
                }
                break;
        }
    }

    private void stopLoadingAnimation() {
        if (loadingView != null) {
            Drawable loadingDrawable = loadingView.getDrawable();
            if (loadingDrawable instanceof Animatable) {
                Animatable loadingAnimatable = (Animatable) loadingDrawable;
                if (loadingAnimatable.isRunning()) {
                    loadingAnimatable.stop();
                }
            }
        }
    }
    private void scheduleConversationUpdate(String targetJid) {
        LogUtils.i(TAG, "update conversation invoke");
        if (pendingUpdateTargets.contains(targetJid)) {
            LogUtils.i(TAG, "pending batch have the same task , skip it");
            return;
        }
        synchronized (pendingUpdateTargets) {
            pendingUpdateTargets.add(targetJid);
            if(!ConversationService.getInstance().servantTargetMap.isEmpty()&&ConversationService.getInstance().servantTargetMap.containsKey(targetJid)){
                String servantRoomJid = ConversationService.getInstance().servantTargetMap.get(targetJid);
                if(!pendingUpdateTargets.contains(servantRoomJid))
                    pendingUpdateTargets.add(servantRoomJid);
            }
            LogUtils.i(TAG, "add pending batch update conversation");
        }
        LogUtils.i(TAG, "send update conversation event.... status:" + isConversationUpdatePending);
        if (!isConversationUpdatePending) {
            synchronized (isConversationUpdatePending) {
                if (!isConversationUpdatePending) {
                    isConversationUpdatePending = true;
                    updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_CONVERSATIONS, CONVERSATION_UPDATE_DELAY);
                }
            }
        }
    }
    private Boolean isTitleUpdatePending = false;
    private Boolean isCacheUpdatePending = false;

    @Override
    public void onResume() {
        super.onResume();
        stayStartTime =  System.currentTimeMillis();
        associateAccountService.setCurrentBadgeForOtherAssociationAccount();
        SystemTimeService.getInstance().updateAppccTime();
        ImNotificationHandler.getInstance().read();
        Disposable disposable = ConversationService.getInstance().loadEmailInfoFromNet();
        compositeDisposable.add(disposable);
        if (searchHeaderView != null) {
            searchHeaderView.init();
        }
        if (isFirstResume) {
            HandlerThreadUtils.runOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    checkAccountAuth();
                }
            }, 1500);
        } else {
            checkAccountAuth();
        }
        isFirstResume = false;
        reloadPrimaryColor();
        initImmersionBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (stayStartTime == 0) {
            return;
        }
        XhChatReporter.Companion.stayChatPage(stayStartTime, System.currentTimeMillis());
        stayStartTime = 0;
    }

    private void checkAccountAuth() {
        if (AccountAuthHelper.getHelper().isAccountAuthFinish()) {
            searchHeaderView.hideAccountAuth();
        } else {
            int isMustAccountAuth = AccountAuthHelper.getHelper().isMustAccountAuth();
            if (isMustAccountAuth == 1 && searchHeaderView != null) {
                //非强制性的授权
                searchHeaderView.showAccountAuth();
            } else if (isMustAccountAuth == 2) {
                //强制授权
                searchHeaderView.showAccountAuth();
                AccountAuthHelper.getHelper().showAccountAuthDialog(getActivity(), true);
            }
        }
    }

    private void checkNetworkAndLogin() {
        if (!XiaohuiApp.getApp().isConnected()) {
            showErrorMsgBar(Cxt.getStr(R.string.sys_network_not_connected2));
        } else {
            LogUtils.i(TAG, "OnRefresh try to login xmpp");
            CommonMessageService.getInstance().tryLogin();
            hideErrorMsgBar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(stayStartTime == 0){
            return;
        }
        if(isVisibleToUser){
            stayStartTime = System.currentTimeMillis();
        }else{
            XhChatReporter.Companion.stayChatPage(stayStartTime,System.currentTimeMillis());
            stayStartTime = 0;
        }
    }

    private void updateTitleNow() {
        LogUtils.i(TAG, "call updateTitleNow...");
        final StringBuilder titleBuilder = new StringBuilder(Cxt.getStr(R.string.conversation_title));
        Disposable disposable = Observable.<Long>unsafeCreate(observer -> emitTotalUnreadCount(observer))
                .delay(UPDATE_DELAY, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(unreadCount -> onUnreadCountLoaded(titleBuilder, unreadCount),
                e -> onUnreadCountError(titleBuilder, e));
        compositeDisposable.add(disposable);
    }

    private static void emitTotalUnreadCount(io.reactivex.Observer<? super Long> conversationEvents) {
        Long unReadCount = ConversationService.getInstance().getTotalUnReadCount();
        conversationEvents.onNext(unReadCount);
    }

    private void onUnreadCountError(StringBuilder sbTitle, Throwable e) throws Exception {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            currentTitle = sbTitle.toString();
            titleView.setText(currentTitle);
        }

        updateHandler.removeCallbacks(switchingTitleRunnable);
    }
    private void onUnreadCountLoaded(StringBuilder sbTitle, Long unreadCount) throws Exception {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            if (unreadCount > 0) {
                sbTitle.append("(");
                sbTitle.append(unreadCount);
                sbTitle.append(")");
            }
            currentTitle = sbTitle.toString();
            titleView.setText(currentTitle);
        }
        updateHandler.removeCallbacks(switchingTitleRunnable);
    }
    @Override
    public void showErrorMsgBar(String errorMsg) {
        showNotConnectedTitle();
        if (searchHeaderView == null) {
            return;
        }
        View errorView = searchHeaderView.findViewById(R.id.error_msg_bar);
        if (errorView == null) {
            return;
        }
        TextView txt = searchHeaderView.findViewById(R.id.error_msg_bar_txt);
        txt.setText(errorMsg);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                startActivity(new Intent(getActivity(), NetworkTipsActivity.class));
            }
        });
    }

    @Override
    public void hideErrorMsgBar() {
        if (searchHeaderView == null) {
            return;
        }
        View errorView = searchHeaderView.findViewById(R.id.error_msg_bar);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    //异步批量更新
    public void loadAllConversation(boolean includeAssociate, BizIgnoreResultListener finishListener) {
        LogUtils.i(TAG, "loadAllConversation....includeAssociate=" + includeAssociate);
        Disposable disposable = ConversationService.getInstance().loadAllConversation(includeAssociate, (cons) -> {
            onAllConversationLoaded(finishListener, cons);
        }, finishListener);
        compositeDisposable.add(disposable);
    }

    private void onAllConversationLoaded(BizIgnoreResultListener finishListener, List<Conversation> cons) throws Exception {
        updateOrAddConversations(cons);
        finishListener.callback();
    }

    public void closeRecyclerViewDefaultAnimator() {
        RecyclerView.ItemAnimator itemAnimator = conversationList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);// 去除默认动画
        }
    }
    // Animates the title while an associated account is being switched
    private final Runnable switchingTitleRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder(Cxt.getStr(R.string.conversation_title_switching));
            switchingDotCount++;
            if (switchingDotCount > 3) {
                switchingDotCount = 0;
            }
            for (int i = 0; i < switchingDotCount; i++) {
                builder.append(".");
            }
            titleView.setText(builder.toString());
            updateHandler.postDelayed(switchingTitleRunnable, SWITCHING_ANIM_INTERVAL);
        }
    };

    @Override
    public synchronized void loadConversationFromCache() {
        LogUtils.i(TAG, "loadConversationFromCache invoke.....status=" + isCacheUpdatePending);
        if (!isCacheUpdatePending) {
            synchronized (isCacheUpdatePending) {
                if (!isCacheUpdatePending) {
                    isCacheUpdatePending = true;
                    updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_FROM_CACHE, UPDATE_DELAY);
                }
            }
        }
    }

    @Override
    public void updateConversationCompletely(BizIgnoreResultListener finishListener) {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            LogUtils.i(TAG, "call updateConversationCompletely，需要全量更新Conversation........");
            if (currentUser.isPublicVersionAndHaveNoCompany()) {
                IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\uff0c\u52a0\u5165\u4f01\u4e1a\u4f7f\u7528\u5b8c\u6574\u529f\u80fd\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u5982\u4f55\u521b\u5efa</p>\n<p style=\"font-size: 14px; color: #666666\"><small><a href=\"xiaohui://schemas.zenmeto.cn/me/joinEnterprise\">\u70b9\u51fb\u8fd9\u91cc\u524d\u5f80 </a>\uff0c\u521b\u5efa\u65b0\u516c\u53f8\u6216\u52a0\u5165\u5df2\u6709\u4f01\u4e1a\u3002</small></p>",
                        Cxt.getStr(R.string.user_im_robot_title), 2, false);
            } else {
                IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\u52a9\u624b\uff0c\u8bf7\u6309\u7167\u6307\u5f15\u5b8c\u6210\u5de5\u4f5c\u5427\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u521b\u5efa\u7fa4\u804a</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> \u7fa4\u804a</a>\uff0c\u4e0e\u5c0f\u4f19\u4f34\u5728\u4e0d\u540c\u7684\u8ba8\u8bba\u7ec4\u4e2d\u8ddf\u8fdb\u5de5\u4f5c\u5185\u5bb9\u6216\u9879\u76ee\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> \u521b\u5efa\u89c6\u9891\u4f1a\u8bae</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> \u89c6\u9891\u4f1a\u8bae</a> \u8fdc\u7a0b\u9762\u5bf9\u9762\u6c9f\u901a\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> \u524d\u5f80\u4e91\u684c\u9762</p>\n<div style=\"font-size: 14px; color: #666666\"><small>\u524d\u5f80<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> \u4e91\u684c\u9762</a> \u968f\u65f6\u8fdb\u5165\u8fdc\u7a0b\u4e91\u684c\u9762\u529e\u516c\u3002</small></div>\n<div style=\"font-size: 14px; color: #666666\"><small>\u8bf7\u53c2\u8003<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://help.app.example/html/help/zhiyin.html\"> \u4e91\u684c\u9762\u767b\u5f55\u6307\u5f15 </a></small></div>",
                        Cxt.getStr(R.string.user_im_robot_title), 2, false);
            }
            associateAccountService.checkUnReadMessageCountChangedFromNet(currentUser,
                    (result, accountId) -> onUnReadCountChecked(finishListener, result, accountId),
                    (errorId, errorMsg) -> onUnReadCountCheckFailed(finishListener, errorId, errorMsg));
        }
    }

    private void reloadWithoutAssociate(BizIgnoreResultListener finishListener) {
        if (sortedConversations != null) {
            synchronized (listLock) {
                sortedConversations.clear();
            }
            isFirstLoad = true;
            headerWrapperAdapter.notifyDataSetChanged();
        }
        loadAllConversation(false, finishListener);
    }

    private void onUnReadCountChecked(BizIgnoreResultListener finishListener, List<Conversation> result, long accountId) {
        HandlerThreadUtils.runOnUIThread(() -> {
            reloadAfterAccountSwitch(finishListener);
        });
    }

    private void reloadAfterAccountSwitch(BizIgnoreResultListener finishListener) {
        LogUtils.i(TAG, "切换账号后，hasUnReadMessageCountChanged........");
        if (sortedConversations != null) {
            synchronized (listLock) {
                sortedConversations.clear();
            }
            isFirstLoad = true;
            headerWrapperAdapter.notifyDataSetChanged();
        }
        loadAllConversation(true, finishListener);
    }



    private void onUnReadCountCheckFailed(BizIgnoreResultListener finishListener, int errorId, String errorMsg) {
        HandlerThreadUtils.runOnUIThread(() -> {
            reloadWithoutAssociate(finishListener);
        });
    }

    private void onConversationsLoadFailed(int errorId, String errorMsg) {
        LogUtils.i(TAG,"code:" + errorId + " msg:" + errorMsg);
    }


    private void onConversationsLoaded(List<Conversation> result) {
        LogUtils.i(TAG,"get conversation list success, try to update or add Conversation....Thread:" + Thread.currentThread());
        updateOrAddConversations(result);
    }

    private void updateOrAddConversations(List<Conversation> result) {
        ThreadPoolUtils.executeOnIo(() -> {
            checkReadStatusOnIo(result);
        });
        getActivity().runOnUiThread(() -> {
            updateConversationsOnUi(result);
        });
    }

    private void checkReadStatusOnIo(List<Conversation> result) {
        checkSelfSentReadStatus(result);
    }

    private void updateConversationsOnUi(List<Conversation> result) {
        mergeConversations(result);
    }

    private void checkSelfSentReadStatus(List<Conversation> result) {
        if (UserService.getInstance().isShowReadStatus()) {
            currentUser = UserService.getInstance().getCurrentUser();
            for (Conversation con : result) {
                AbstractIMMessage imMessage = con.getImMessage();
                if (imMessage != null
                        && !con.getImMessage().isRead()
                        && imMessage.isSentFromSelf()
                        && imMessage.getChatType() != ChatType.group) {
                    if (imMessage.getCreateTime() >= UserService.getInstance().getShowReaderTimeStamp()) {
                        ReaderMessageHelper.getInstance().msgSendFromSelf(imMessage, imMessage.getTargetAtDomain(), currentUser);
                    }
                }
            }
        }
    }

    private void mergeConversations(List<Conversation> result) {
        LogUtils.d(TAG, "updateConversationsImmediately  Conversation.list.size=" + result.size());
        currentUser = UserService.getInstance().getCurrentUser();
        String currentRoster = String.valueOf(currentUser.getChatServerId());
        List<String> roomJidList = new ArrayList<>();
        for (Conversation con : result) {
            if (isCurrentCompany(currentRoster, con)) {
                roomJidList.add(con.getTargetAtDomain());
            }
        }
        synchronized (listLock) {
            for (int i = sortedConversations.size() - 1; i >= 0; i--) {
                Conversation roomRoster = sortedConversations.get(i);
                if (roomRoster == null) {
                    continue;
                }
                if (roomJidList.contains(roomRoster.getTargetAtDomain())) {
                    sortedConversations.removeItemAt(i);
                }
            }
        }

        synchronized (listLock) {
            for (Conversation con : result) {
                if (isCurrentCompany(currentRoster, con)) {
                    sortedConversations.add(con);
                }
            }
        }
        LogUtils.d(TAG, "updateConversationsImmediately sorted list add completed list size = " + sortedConversations.size() + " object = " + sortedConversations);
        refreshVisibleItems();

    }

    // Only conversations of the current company are shown
    private boolean isCurrentCompany(String currentRoster, Conversation con) {
        if (con != null) {
            return TextUtils.equals(currentRoster, con.getCompanyId());
        }
        return false;
    }

    private void refreshVisibleItems() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int top = 0;
        if (lastVisItemPosition >= 0) {
            View view = layoutManager.findViewByPosition(lastVisItemPosition);
            if (view != null) {
                top = layoutManager.getDecoratedTop(view);
            } else {
                top = 0;
            }
        }
        if (loadStartTime > 0) {
            SwitchAccountLog.i("conversation load done. time = " + (System.currentTimeMillis() - loadStartTime));
            loadStartTime = 0;
        }
        if (firstVisibleItem > -1) {
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem > -1) {
                //notify pre visible item
                int remainItems = sortedConversations.size() - firstVisibleItem;
                int changedItems = lastVisibleItem - firstVisibleItem + 1 + 5;
                if(remainItems<=changedItems){
                    changedItems = sortedConversations.size()-firstVisibleItem+1;
                }
                if (firstVisibleItem == 0) {
                    firstVisibleItem += 1;
                }
                LogUtils.i(TAG, "updateConversationsImmediately...update item range changed:" + firstVisibleItem + "\tcount:" + changedItems);
                headerWrapperAdapter.notifyItemRangeChanged(firstVisibleItem, changedItems);
            }
        } else {
            LogUtils.i(TAG, "updateConversationsImmediately...update whole list view");
            headerWrapperAdapter.notifyDataSetChanged();
        }
        if (isFirstLoad) {
            layoutManager.scrollToPositionWithOffset(1, top);
            isFirstLoad = false;
        } else {
            layoutManager.scrollToPositionWithOffset(lastVisItemPosition, top);
        }
    }

    private void loadConversations(List<String> targetJids) {
        if (targetJids != null && targetJids.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String targetJid : targetJids) {
                sb.append(targetJid);
                sb.append(";");
            }

            LogUtils.i(TAG, "start update conversations...." + sb.toString());
            MsgReceiveAndUpdateConvLog.getInstance().appendConvLoadLog(targetJids);
            ConversationService.getInstance().getConversations("ConversationFragment", targetJids
                    , cons -> {
                        onConversationsLoaded(cons);
                    },
                    (errorCode, errorMsg) -> {
                        onConversationsLoadFailed(errorCode, errorMsg);
                    }
            );
            updateTitleDelay();
        }
    }
    private void updateEmailList() {
        LogUtils.i(TAG,"updating email list...");
        Disposable disposable = ConversationService.getInstance().loadEmailInfoFromLocal((emails) -> onLocalEmailsLoaded(emails), () -> onLocalEmailLoadFinished());
        compositeDisposable.add(disposable);
    }

    private static void onLocalEmailLoadFinished() {
    }
    private void onLocalEmailsLoaded(List<MailConversation> emails) throws Exception {
        if (!CommonUtils.isListEmpty(emails)) {
            updateMailConversations(emails);
        } else {
            //移除邮件
            synchronized (listLock) {
                int count = sortedConversations.size();
                List<MailConversation> allCons = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    if (sortedConversations.get(i) instanceof MailConversation) {
                        allCons.add((MailConversation) sortedConversations.get(i));
                    }
                }
                for (MailConversation con : allCons) {
                    int index = indexOfConversation(sortedConversations, con);
                    if (index >= 0) {
                        sortedConversations.removeItemAt(index);
                        headerWrapperAdapter.notifyItemRemoved(index + 1);
                    }
                }
            }
        }
    }

    private void updateMailConversations(List<MailConversation> emails) {
        List<Conversation> result = new ArrayList<>();
        result.addAll(emails);
        updateOrAddConversations(result);
    }

    private void updateEmailConversation(Conversation email) {
        final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int top = 0;
        if (first > -1) {
            View view = layoutManager.findViewByPosition(first);
            if (view != null) {
                top = layoutManager.getDecoratedTop(view);
            } else {
                top = 0;
            }
        }
        synchronized (listLock) {
            int position = indexOfConversation(sortedConversations, email);
            if (position > -1) {
                sortedConversations.updateItemAt(position, email);
            } else {
                sortedConversations.add(email);//添加邮件
            }
        }

        if (isFirstLoad) {
            layoutManager.scrollToPositionWithOffset(1, top);
            isFirstLoad = false;
        } else {
            layoutManager.scrollToPositionWithOffset(first, top);
        }
        headerWrapperAdapter.notifyDataSetChanged();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        checkNetworkAndLogin();
        LogUtils.i(TAG, "OnRefresh....");
        isRefreshing = true;
        Disposable disposableBd = ConversationService.getInstance().loadEmailInfoFromNet();
        compositeDisposable.add(disposableBd);
        Disposable disposable = EmbedAppService.getInstance().tryInitAllUserEmbedments(() -> reloadAfterRefresh(refreshLayout));
        compositeDisposable.add(disposable);
    }

    private Boolean isAssociateUpdatePending = false;
    private void reloadAfterRefresh(RefreshLayout refreshLayout) {
        loadAllConversation(true, () -> refreshLayout.finishRefresh());
    }

    private void refreshConnectionStatus() throws Exception {
        SmackClient client = CommonMessageService.getInstance().getSmackClient();
        if (!client.isConnected()) {
            ThreadPoolUtils.executeOnIo(() -> startAssociateChecker());
            isImReady = false;
            loadingView.setVisibility(View.VISIBLE);
            Drawable loadingDrawable = loadingView.getDrawable();
            if (loadingDrawable instanceof Animatable) {
                ((Animatable) loadingDrawable).start();
            } else {
                loadingView.animate().rotation(36000).setDuration(100000);
            }
            currentTitle = Cxt.getStr(R.string.conversation_title_with_status, "连接中…");
            titleView.setText(currentTitle);
            updateHandler.removeCallbacks(switchingTitleRunnable);
        } else if (!client.isAuthed()) {
            isImReady = false;
            loadingView.setVisibility(View.VISIBLE);
            Drawable loadingDrawable = loadingView.getDrawable();
            if (loadingDrawable instanceof Animatable) {
                ((Animatable) loadingDrawable).start();
            } else {
                loadingView.animate().rotation(36000).setDuration(100000);
            }
            currentTitle = Cxt.getStr(R.string.conversation_title_with_status, "收取中…");
            titleView.setText(currentTitle);
            updateHandler.removeCallbacks(switchingTitleRunnable);
        } else {
            isImReady = true;
            loadingView.setVisibility(View.GONE);
            stopLoadingAnimation();
            updateTitleDelay();
            ImEventReporter.saveAppBootEvent(System.currentTimeMillis());
        }
    }

    private static void startAssociateChecker() {
        AssociateAccountService.getInstance().startChecker();
    }

    private int indexOfConversation(SortedList<Conversation> list, Conversation con) {
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Conversation conversation = list.get(i);
                if (ConversationService.getInstance().areItemsTheSameTarget(conversation, con)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            reloadPrimaryColor();
            initImmersionBar();
        }
    }

    @Override
    protected View getBackgroundView() {
        return actionBar;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onMultiForwardEvent(MultiForwardEvent event) {
        if (!event.isUpdate()) {
            return;
        }
        loadAllConversation(true, () -> ignoreMultiForwardReloadResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event) {
        if (event == null) {
            return;
        }
        loadAllConversation(true, () -> ignoreSyncDeleteReloadResult());
    }

    private long stayStartTime = 0;
    @Override
    public void initImmersionBar() {
        String titleBarColor = SkinService.getSkinEntity().getTitleBarColor();
        int color = CommonUtils.parseColor(titleBarColor);
        ImmersionBar immersionBar =
                ImmersionBar.with(this)
                        .titleBar(actionBar)
                        .titleBarMarginTop(actionBar)
                        .navigationBarColor(titleBarColor, 0.5f)
                        .statusBarColor(titleBarColor).transparentStatusBar();
        LogUtils.v("SkinService", "init immersion bar from conversation fragment:" + titleBarColor);
        actionBar.setBackgroundColor(color);
        statusBarDarkFont(immersionBar);
        immersionBar.init();
    }

    public static final int PAGE_SIZE = 20;

    private List<Conversation> readStatusChangedConversations = new ArrayList<>();
    @Override
    public void update(java.util.Observable o, Object arg) {
        LogUtils.i(TAG, "update Observable:" + o.toString());
        loadAllConversation(true, () -> ignoreObservableReloadResult());
    }

    private static void ignoreObservableReloadResult() {
        Nil.doNothing();
    }

    private static void ignoreSyncDeleteReloadResult() {
        Nil.doNothing();
    }

    private static void ignoreCompleteUpdateResult() {

    }

    private static void ignoreMultiForwardReloadResult() {
        Nil.doNothing();
    }
    private static void onEmailItemLoadFinished() {
    }
    @Override
    public void displayToast(String message) {
        super.displayToast(message);
    }

    @Override
    public void displayToast(int strId) {
        super.displayToast(strId);
    }

}
