package zenmeto.cn.xiaohui.im;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareDesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareSiteAccountService;
import zenmeto.cn.xiaohui.fragment.EmojiFragment;
import zenmeto.cn.xiaohui.im.bean.AccessDescriptorServiceBean;
import zenmeto.cn.xiaohui.im.bean.ClearHistorys;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEvent;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEventBus;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.dialog.FilePrinterDetailsDialog;
import zenmeto.cn.xiaohui.im.emoji.EmojiChildFragment;
import zenmeto.cn.xiaohui.im.emoji.EmojiCollectorFragment;
import zenmeto.cn.xiaohui.im.emoji.EmojiFragmentPagerAdapter;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitManager;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.ClickSendMsgBean;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.widget.PublicVersionAddConfirmUtils;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener, IMChatProtocol.View, SyncDeleteMessageListener {
    public RecyclerView recyclerView;

    TextView conTitle;
    ImageView bottomIconLeft, bottomIconCenter, bottomIconRight;
    EditText inputEditText;
    protected AbstractChatMsgAdapter msgAdapter;
    protected SortedList<AbstractIMMessage> messageList2;
    protected int keyboardHeight;
    protected boolean keyboardVisible;
    // 聊天点(如果是单聊，则是其他人ImOrg;如果是群聊，则是群ID)
    private static String currentChatTarget;
    protected EmojiFragment emojiFragment;
    /**
     * 正在聊天人的 name
     */
    protected String chattingTargetName;
    protected List<ChatkitViewBean> chatkitViewBeans;
    protected String atDomain;
    protected Map<String, Serializable> extraData;
    private int shortAnimDuration;
    //聊天内容列表下拉刷新加载数据
    protected ChatPageRefresh pageRefresh;
    // 用于判断，单群聊天是否是用户从会话列表进入的
    public boolean isGroupConvertCoupleFromConversation;
    ConstraintLayout rootLayout, actionBar;
    LinearLayout chatView, bottomLayout;
    private final Set<String> selectedMessageIds = new HashSet<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    TabLayout tabLayout;
    /**
     * 查看大图的列表
     */
    ViewPagerFixed chatImage;
    //保存选中的消息
    private SortedList<AbstractIMMessage> selectedMessages;
    private ChatImgAdpter imagePagerAdapter;
    FilePrinterDetailsDialog filePrinterDetailsDialog;
    protected long markHistoryId;
    ViewPager emojiViewPager;

    protected String chatId;
    protected List<EmojiPacketEntity> emojiPackets;
    protected List<Fragment> emojiFragments;
    private EmojiFragmentPagerAdapter emojiPagerAdapter;
    protected volatile boolean isDisabled;
    protected EmojiDbUtil emojiDbUtil;
    protected ArrayList<AbstractIMMessage> quoteMessages;

    /**
     * Uses the given list as is, not a copy, so changes to it show in the pager.
     */
    static class ChatImgAdpter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;

        public ChatImgAdpter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public ChatRoomEntity m2oChatRoom;

    public String groupNickName;

    protected AitManager aitManager;

    protected void setupEmojiTabs() {
        // Clears old tabs first so repeated calls do not pile up tabs.
        tabLayout.removeAllTabs();

        emojiFragments = new ArrayList<>();
        emojiFragments.add(emojiFragment);
        tabLayout.addTab(tabLayout.newTab());
        addEmojiFragments();
        // 创建 ViewPager 的 FragmentPagerAdapter 对象并将 TabLayout 关联起来
        emojiPagerAdapter = new EmojiFragmentPagerAdapter(getSupportFragmentManager(), emojiFragments);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are set only
        // after it.
        tabLayout.setupWithViewPager(emojiViewPager, false);

        // 遍历 tabCount，自定义 Emoji 图标
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View customView = createEmojiTabView();
            ImageView iconImageView = customView.findViewById(R.id.tab_iv);
            if (i == 0) {
                iconImageView.setImageResource(R.mipmap.emoji_tab_icon);
            } else if (i == 1) {
                iconImageView.setImageResource(R.mipmap.emoji_add_custom_icon);
            } else {
                EmojiPacketEntity emojiPacket = emojiPackets.get(i - 2);
                // Without an icon URL the tab keeps whatever image the tab layout defines.
                if (!TextUtils.isEmpty(emojiPacket.getIconUrl())) {
                    Glide.with(this).load(emojiPacket.getIconUrl())
                            .placeholder(R.mipmap.emoji_tab_icon)
                            .into(iconImageView);
                }
            }
            tabLayout.getTabAt(i).setCustomView(customView);
        }
    }

    protected void loadMessageHistory(long targetMsgRowId, String searchKey) {
        // The source emits only what loadMessagesByHistoryId pushes to the observer. Loading runs
        // on the io scheduler, appending runs on the main thread, and errors are only logged.
        Disposable disposable = Observable.unsafeCreate((ObservableSource<List<AbstractIMMessage>>) observer -> loadMessagesByHistoryId(targetMsgRowId, searchKey, observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> appendMessageList(targetMsgRowId, messages), AbstractChatActivity::logLoadError);
        // Registered so the load is disposed with the activity's other subscriptions.
        compositeDisposable.add(disposable);
    }

    protected void showImageViewer(AbstractIMMessage message, View imageView, boolean audio) {
        // Swipe-back stays off while the image viewer is open.
        needLoginBizEntity.setSwipeBackEnable(false);
        //记录滑动图片的下标
        int currCharImageIndex = 0;
        // Drops the previous viewer's listener so it cannot fire for this pager.
        chatImage.clearOnPageChangeListeners();
        // fragmentList is shared with the new adapter, so it is rebuilt before the adapter is
        // created.
        fragmentList.clear();
        final ChatImageFragment chatImageFragment = ChatImageFragment.newInstance(0, message, audio,
                view -> AbstractChatActivity.this.onSaveImageViewClick(view),
                message1 -> AbstractChatActivity.this.notifyAdapterMessage(message1),
                (filePath, isOriginal) -> AbstractChatActivity.this.sendImageMessageFromPath(filePath, isOriginal));
        fragmentList.add(chatImageFragment);
        imagePagerAdapter = new ChatImgAdpter(getSupportFragmentManager(), fragmentList);
        chatImage.setAdapter(imagePagerAdapter);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                AbstractChatActivity.this.onChatImagePageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        chatImage.addOnPageChangeListener(pageChangeListener);
        chatImage.setCurrentItem(currCharImageIndex, false);//设置当前页
        // Selecting the page the pager is already on fires no callback, so the handler is called
        // by hand for page 0.
        pageChangeListener.onPageSelected(chatImage.getCurrentItem());
        showImageOverlay(imageView);//执行动画
        // The remaining image messages load off the main thread; the same listener is handed over
        // so later selections still reach onChatImagePageSelected.
        ThreadPoolUtils.executeOnIo(() -> loadImageMessagesForPager(message, audio, pageChangeListener));
    }

    protected AbstractIMMessage sendFile2(File file) {
        // Only group-converted chats and multi-chat rooms reset extraData to the single
        // isMultiChat flag (1 or 0). Other chats send extraData unchanged.
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            extraData.clear();
            extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        }
        return getMessageService().sendFileMessage(file, extraData, new OnCloudCallback<AbstractIMMessage>("sendFileMessage") {
            @Override
            public void onSuccess(AbstractIMMessage obj) {
                addSendingMessage(obj);
                ClickSendMsgBean.addDataAnalystBean(obj);
            }
        });
    }

    protected void initKeyboardListener() {
        keyboardHeight = getDefaultKeyboardHeight();
        // 监听屏幕高度变化
        chatView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardVisibility);
        aitManager = new AitManager();
    }

    protected void sendCloudAccountMessage(String url, String accountId, String accountName, int interval, Long targetTime, String accountRemark) {
        int multiChatState = getMultiChatState();
        // The returned message and the one passed to onSuccess are both added; the SortedList
        // matches them by message id, so the second add replaces the first.
        addSendingMessage(getMessageService().sendCloudAccountMsg(url, accountId, accountName, interval,
                targetTime, accountRemark, multiChatState, new OnCloudCallback<AbstractIMMessage>("sendCloudAccountMsg") {
                    @Override
                    public void onSuccess(AbstractIMMessage obj) {
                        addSendingMessage(obj);
                        ClickSendMsgBean.addDataAnalystBean(obj);
                    }
                }));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Null disposables are ignored.
        if (disposable != null) compositeDisposable.add(disposable);
    }

    /**
     * 添加 选中的消息
     *
     * @param message 消息体
     */
    public void addSelectedListItem(AbstractIMMessage message) {
        // Selection is kept in two collections; containSelectedItem checks only the id set, so
        // both must change together.
        selectedMessages.add(message);
        selectedMessageIds.add(message.getMessageId());
    }

    public void addSendingMessage(@NonNull AbstractIMMessage message) {
        LogUtils.v("AbstractChatActivity", "addSendingMessage: " + message.toString());
        messageList2.add(message);
        // Size is at least 1 here because the message was just added.
        recyclerView.smoothScrollToPosition(messageList2.size() - 1);
        if (pageRefresh != null) {
            pageRefresh.sentNewMsg();
        } else {
            LogUtils.e("AbstractChatActivity", "chatPageRefresh not inited");
        }
    }

    public void agentFileCheck(String msgId, AbstractDownloadableContent source, final TextView tv_progress) {
        ChatServerService.getInstance().agentFileCheck(msgId, (sysNo, errMsg) -> handleDownloadResult(tv_progress, source, sysNo, errMsg));
    }

    @JavascriptInterface
    public void appQuit() {
        LogUtils.i("AbstractChatActivity", "appQuit: ");
        filePrinterDetailsDialog.dismiss();
    }

    //刷新二维码
    protected void refreshDesktopQRCode(final String desktopId, String dispalyName, Long usageTime, boolean fileEnable, String subPermission, String permissionStr, String description) {
        ShareDesktopService.getInstance().refreshQRCode(desktopId, usageTime, Integer.MAX_VALUE, description, fileEnable, subPermission, permissionStr, null, (shareURL, sharingId) -> {
            sendCloudDesktopMessage(desktopId, dispalyName, description, shareURL, sharingId);
        }, this::handleBizError);
    }

    protected void refreshDesktopQRCodeWithConfirm(final String desktopId, String dispalyName, Long usageTime, boolean fileEnable, String subPermission, String subPermissionConfirm, String permissionStr, String description) {
        ShareDesktopService.getInstance().refreshQRCode(desktopId, usageTime, Integer.MAX_VALUE, description, fileEnable, subPermission, subPermissionConfirm, permissionStr, null, (destopInfoURL, sharingId) -> {
            sendCloudDesktopInfo(desktopId, dispalyName, description, destopInfoURL, sharingId);
        }, this::handleBizError);
    }

    public void clearAllSelecteList() {
        selectedMessages.clear();
        selectedMessageIds.clear();
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void clearHistorys(ClearHistorys message) {
        // The adapter cache is cleared along with the list so cleared messages are not shown again
        // from it.
        msgAdapter.cachedMessages.clear();
        messageList2.clear();
        msgAdapter.notifyDataSetChanged();
    }

    public boolean containSelectedItem(String msgId) {
        return selectedMessageIds.contains(msgId);
    }

    public void createVideoMeeting() {
        PublicVersionAddConfirmUtils.publicVersionCheck(this, () -> startVideoMeeting());
    }

    protected void refreshFileQRCode(final String fileId, String fileName, long usageTime, boolean fileEnable, String description) {
        CloundDeskFileService.getInstance().refreshQRCode(fileId, usageTime, Integer.MAX_VALUE, description, fileEnable, null, (sharePwd, sharingId) -> {
            openDesktopFile(fileId, fileName, description, sharePwd, sharingId);
        }, this::handleBizError);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch dismisses open text-selection popups; the event is still passed on in
        // every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SelectTextEventBus.getDefault().dispatch(new SelectTextEvent("dismissAllPopDelayed"));
        }
        return super.dispatchTouchEvent(ev);
    }

    public void displayToastIfNeeded(int resId) {
        // A resId of 0 or less shows nothing.
        if (resId > 0) displayToast(resId);
    }

    //加载需要展示的操作器数据
    public List<ChatkitViewBean> getUserDefineData(int m2oSubscriberSysno) {
        return buildChatletList(m2oSubscriberSysno, false);
    }

    protected boolean isMultiChatRoom() {
        // False when no room is set.
        return null != m2oChatRoom && (m2oChatRoom.getRoomType() == 4 || m2oChatRoom.getRoomType() == 5);
    }

    protected void refreshGroupQRCode(final String groupId, String groupName, Long usageTime, String description) {
        ShareDesktopGroupService.getInstance().refreshQRCode(groupId, usageTime, Integer.MAX_VALUE, description, null, (shareURL, sharingId) -> {
            openDesktopGroup(groupId, groupName, description, shareURL, sharingId);
        }, this::handleBizError);
    }

    @Override
    public void finish() {
        // The draft is saved before the activity finishes; audio playback is stopped afterwards.
        saveConversationDraft();
        getMessageService().markReadNewEssenceKanban();
        super.finish();
        MediaManager.getInstance().stop();
    }

    /**
     * 获取用户定义操作器数据
     */
    public AccessDescriptorServiceBean getUserDefineList() {
        return AccessDescriptorService.getInstance().getUserDefineBean();
    }

    protected void refreshSiteAccountQRCode(final String accountId, String dispalyName, Long usageTime, String description) {
        ShareSiteAccountService.getInstance().refreshQRCode(accountId, usageTime, Integer.MAX_VALUE, description, null, (shareURL, sharingId) -> {
            openSiteAccount(accountId, dispalyName, description, shareURL, sharingId);
        }, this::handleBizError);
    }

    public String getChattingTargetAtDomain() {
        return atDomain;
    }

    public String getQuoteMsgName(AbstractIMMessage message) {
        AbstractIMMessageService messageService = getMessageService();
        return IMMsgQuoteHelper.getUserNickName(messageService, message, groupNickName);
    }

    @Override
    protected View getRedefinedActionBar() {
        return actionBar;
    }

    protected void addEmojiFragments() {
        if (emojiPackets == null || emojiFragments == null || tabLayout == null) {
            return;
        }
        // 收藏的表情
        Fragment emojiCollectorFragment = EmojiCollectorFragment.newInstance(-1L);
        // An empty Bundle is set on the collector fragment.
        emojiCollectorFragment.setArguments(new Bundle());
        emojiFragments.add(emojiCollectorFragment);
        tabLayout.addTab(tabLayout.newTab());
        // Each child fragment gets its index into emojiPackets, matching tab index + 2.
        for (int i = 0; i < emojiPackets.size(); i++) {
            EmojiChildFragment emojiChildFragment = new EmojiChildFragment(i);
            emojiFragments.add(emojiChildFragment);
            tabLayout.addTab(tabLayout.newTab());
        }
    }

    protected void sendText(String content) {
        JSONObject ext = new JSONObject();
        sendMessage(content, ext);
    }

    protected void sendTextWithData(String content, Map<String, Serializable> data, JSONObject ext) {
        // Blank input is rejected before the length check.
        if (StringUtils.isBlank(content)) {
            displayToast(R.string.user_im_can_not_send_empty_msg);
            return;
        }
        // Length is counted in UTF-16 chars: a 1001-char text is refused, and the tip shows 1001
        // and 1000.
        int wordMax = 1000;
        if (content.length() > wordMax) {
            String message = getString(R.string.user_im_send_quota_tip, content.length(), wordMax);
            displayToast(message);
            return;
        }
        // 引用的消息已被撤回时不发送
        List<AbstractIMMessage> withdrawQuoteList = IMMsgQuoteHelper.getWithdrawQuoteList(quoteMessages);
        // If any quoted message was withdrawn, the text is not sent. Those quotes are dropped, and
        // the input is kept so the user can send again.
        if (CommonUtils.isListNotEmpty(withdrawQuoteList)) {
            showQuoteWithdrawDialog();
            for (AbstractIMMessage message : withdrawQuoteList) {
                removeWithdrawnQuote(message);
            }
            return;
        }
        // Writes into the caller's map.
        data.put("isNickName", groupNickName);
        AbstractIMMessageService messageService = getMessageService();
        AbstractIMMessage message = messageService.sendTextMessageWithCensor(content, data, ext, new OnCloudCallback<AbstractIMMessage>("sendTextMessageWithCensor") {
            @Override
            public void onSuccess(AbstractIMMessage obj) {
            }
        });
        // The returned message is shown at once, so onSuccess has nothing left to add.
        addSendingMessage(message);
        ClickSendMsgBean.addDataAnalystBean(message);
        // Input and quotes are cleared only after a send was started.
        inputEditText.setText("");
        onClearQuote();
    }

    @Override
    public void initData() {
        findViews();

        Intent intent = getIntent();
        // True whenever the extra exists, even if it is empty.
        isGroupConvertCoupleFromConversation = null != intent.getStringExtra("refImUserName");
        // currentChatTarget is static, so the chat opened last overwrites it for every instance.
        atDomain = currentChatTarget = intent.getStringExtra("username");
        chattingTargetName = intent.getStringExtra("conTitle");
        UserService.getInstance().setCurrentIMName(chattingTargetName);
        conTitle.setText(chattingTargetName);
        String hint = getResources().getString(R.string.msg_input_hint, chattingTargetName);
        inputEditText.setHint(hint);
        shortAnimDuration = getResources().getInteger(
            android.R.integer.config_shortAnimTime);//设置动画时间
        loadChatDraft();
        inputEditText.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChanged(view, hasFocus));
        inputEditText.setOnClickListener(this::hideChatletPanel);
    }

    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this)
            .titleBarMarginTop(actionBar)
            .navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f);
        final String statusBarColor = SkinService.getSkinEntity().getTitleBarColor();
        immersionBar.statusBarColor(statusBarColor);
        statusBarDarkFont(immersionBar, statusBarColor);
        immersionBar.init();
        reloadPrimaryColor();
    }

    public void initMsgData() {
        // Orders messages by create time and treats two entries with the same non-empty message id
        // as one item, so adding a message that is already present replaces it instead of
        // duplicating it.
        messageList2 = new SortedList<>(AbstractIMMessage.class, new SortedListAdapterCallback<AbstractIMMessage>(msgAdapter) {

            @Override
            public void onChanged(int position, int count) {
                super.onChanged(position, count);
                LogUtils.v("AutoAudioMsgPlayHelper", "SortedList更新数据:" + messageList2.get(position) + "--count:" + count);
            }

            @Override
            public void onInserted(int position, int count) {
                super.onInserted(position, count);
                LogUtils.v("AutoAudioMsgPlayHelper", "SortedList添加数据---position:" + position + "---count:" + count);
                // Runs after the insert, so size already includes the new items. An empty list
                // stops here.
                int size = messageList2.size();
                if(size == 0) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    int targetPos = position + i;
                    // Clamps to the last index, e.g. size 5, position 4, count 2 reads index 4
                    // twice instead of reading past the end.
                    if(targetPos >= size) {
                        targetPos = size > 0 ? (size - 1) : 0;
                    }
                    AbstractIMMessage abstractIMMessage = messageList2.get(targetPos);
                    // Only messages not yet played are queued for automatic voice playback.
                    if(!AutoAudioMsgPlayHelper.getVoiceMsgPlayStatus(abstractIMMessage)) {
                        LogUtils.v("AutoAudioMsgPlayHelper", "Activity--onInserted--输出对象地址:" + abstractIMMessage);
                        AutoAudioMsgPlayHelper.addVoiceMsg(abstractIMMessage);
                    }
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                super.onRemoved(position, count);
                LogUtils.v("AutoAudioMsgPlayHelper", "SortedList删除数据---position:" + position + "---count:" + count);
                // Runs after the removal, so it reads whatever now sits at position to
                // position+count-1, clamped to the last index; nothing is read once the list is
                // empty.
                int size = messageList2.size();
                if(size == 0) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    int targetPos = position + i;
                    if(targetPos >= size) {
                        targetPos = size > 0 ? (size - 1) : 0;
                    }
                    AbstractIMMessage abstractIMMessage = messageList2.get(targetPos);
                    if(!AutoAudioMsgPlayHelper.getVoiceMsgPlayStatus(abstractIMMessage)) {
                        LogUtils.v("AutoAudioMsgPlayHelper", "Activity--onRemoved--输出对象地址:" + abstractIMMessage);
                        AutoAudioMsgPlayHelper.removeVoiceMsg(abstractIMMessage);
                    }
                }
            }

            @Override
            public boolean areItemsTheSame(AbstractIMMessage item1, AbstractIMMessage item2) {
                String msgId1 = item1.getMessageId();
                String msgId2 = item2.getMessageId();
                // An empty or null id never matches, so messages without an id are never merged
                // and can appear twice.
                return !TextUtils.isEmpty(msgId1) && !TextUtils.isEmpty(msgId2) && msgId1.equals(msgId2);
            }

            @Override
            public int compare(AbstractIMMessage a, AbstractIMMessage b) {
                if (areItemsTheSame(a, b)) {
                    return 0;
                } else {
                    // Different ids with equal create times compare as 0; SortedList then keeps
                    // both and places them next to each other.
                    return Long.compare(a.getCreateTime(), b.getCreateTime());
                }
            }

            @Override
            public boolean areContentsTheSame(AbstractIMMessage oldItem, AbstractIMMessage newItem) {
                // Always false, so every replace of an existing item is reported through onChanged
                // and the row is rebound, even when nothing differs.
                return false;
            }
        });

        msgAdapter.setMessages(messageList2);

        // -1 when the intent carries no mark id.
        markHistoryId = getIntent().getLongExtra("markHistoryId", -1);
        String searchKey = getIntent().getStringExtra("searchKey");
        loadMessageHistory(markHistoryId, searchKey);

        bottomLayout.setOnClickListener(this::hideNewMsgNotify);
        // Empties the list before the history load kicks in. That load delivers its results later
        // on the main thread, so they are appended after this clear.
        messageList2.replaceAll(new AbstractIMMessage[0]);

        createHistoryMessageList();
    }
}
