package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import com.blankj.utilcode.util.ToastUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import io.reactivex.Observable;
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
import java.util.concurrent.atomic.AtomicBoolean;
import zenmeto.cn.xiaohui.bean.event.IMMessageEvent;
import zenmeto.cn.xiaohui.bean.event.MsgReaderEvent;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateAbsMessageEvent;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.helper.SyncDeleteMessageHelper;
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.bean.ReadMessageWrapper;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.censor.UnqualifiedDialog;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.dialog.FilePrinterDetailsDialog;
import zenmeto.cn.xiaohui.im.dialog.PrintForwardPopupWindow;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteMsgInputAdapter;
import zenmeto.cn.xiaohui.im.smack.CloudPrintMessageContent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.IMChatPresenter;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class AbstractChatActivity extends AbstractIMActivity implements 
        WithdrawMessageListener,
        IMChatProtocol.View, SyncDeleteMessageListener {
    protected String targetUserName;
    protected String targetAvatar;
    TextView conTitle;
    RelativeLayout chatImageContainer;
    private SortedList<AbstractIMMessage> selectedMessages;
    EditText inputEditText;
    LinearLayout bottomPanel;             // 底部操作面板
    LinearLayout multiSelectLayout;    // 多选面板
    LinearLayout audioVideoLayout;     // 音视频面板
    FilePrinterDetailsDialog filePrinterDetailsDialog;
    // 引用消息输入适配器
    protected QuoteMsgInputAdapter quoteAdapter;
    protected String chatId;
    protected String chatletBizType;
    protected SortedList<AbstractIMMessage> messageList2;
    // 聊天消息适配器
    protected AbstractChatMsgAdapter msgAdapter;
    /**
     * 群聊转为和某人的单聊
     */
    public boolean isGroupConvertCoupleFromConversation;
    LinearLayout mixChatLayout;
    protected int keyboardHeight;
    protected String chattingTargetName;
    protected ChatPageRefresh pageRefresh;
    public RecyclerView recyclerView;
    protected List<ChatkitViewBean> chatkitViewBeans;
    protected List<EmojiPacketEntity> emojiPackets;
    // 音视频面板是否显示
    public boolean isShowSelectAudioVideoMode;
    // 混合聊天面板是否显示
    public boolean isShowMixChatMode;
    protected volatile boolean keyboardVisible;
    protected Map<String, Serializable> extraData;
    protected EmojiDbUtil emojiDbUtil;
    // 已选消息的ID,与selectedMessages中的消息相对应
    private final Set<String> selectedMessageIds;
    // 为-1时新消息到来才会滚动到底部
    protected long markHistoryId;
    private boolean multiSelectEnabled;
    // 当前界面的引用消息合集
    protected ArrayList<AbstractIMMessage> quoteMessages;
    private boolean isInputInitialized;
    private final AtomicBoolean isUnReadRefreshing;

    @Subscribe(threadMode = ThreadMode.ASYNC)
    @Keep
    public void onEmojiRefreshEvent(EmojiRefreshEvent emojiRefreshEvent) {
        if (emojiRefreshEvent.isRefresh()&&  emojiRefreshEvent.isPacket()){
            this.emojiPackets=emojiDbUtil.queryNetPacket();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onEvent(IMMessageEvent event) {
        AbstractIMMessage abstractIMMessage = event.imMessage;
        if (abstractIMMessage == null) {
            return;
        }
        String targetAtDomain = abstractIMMessage.getTargetAtDomain();
        if (TextUtils.equals(targetAtDomain, getChattingTargetAtDomain())) {
            this.addSendingMessage(abstractIMMessage);
        }
    }

    //收到新消息
    @Override
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onEventMainThread(AbstractIMMessage message) {
        LogUtils.i("AbstractChatActivity", "onEvent: " + message);
        String targetAtDomain = message.getTargetAtDomain();
        if (message instanceof GroupChatMessage) {
            String targetUserAtDomain = ((GroupChatMessage) message).getTargetUserAtDomain();
            msgAdapter.addGroupNickNameMap(targetUserAtDomain, message.getTargetUserNickName());
        }
        if (TextUtils.equals(targetAtDomain, getChattingTargetAtDomain())) {
            //用户在该聊天界面的时候，重置unread数据
            if (this == TopActivityUtils.getTopActivity() && !AppStatusUtil.isBackground()) {
                this.getMessageService().resetUnreadCount();
            }
            if (IMMessageStatus.withdrawed.equals(message.getStatus())) {
                int index = messageList2.indexOf(message);
                if (index != -1) {
                    int msgIndex = messageList2.add(message);
                    onWithdrawQuoteContent(message);
                    msgAdapter.notifyItemChanged(msgIndex);
                }
            } else {
                int startIndex = messageList2.add(message);
                if (pageRefresh != null) {
                    pageRefresh.receivedNewMsg();
                } else {
                    LogUtils.e("AbstractChatActivity", "chatPageRefresh not init...");
                }
                msgAdapter.notifyItemInserted(startIndex);
            }
        }
        receiveMessage(message);
        if (TextUtils.equals(message.getTargetAtDomain(), getChattingTargetAtDomain())
                && chatImageContainer.getVisibility() == View.GONE && markHistoryId == -1L) {
            boolean atBottom = isAtBottom();
            if (atBottom) {
                if (message.getContent() instanceof IMComplexChatletSticker) {
                    IMComplexChatletSticker content = (IMComplexChatletSticker) message.getContent();
                    if (content != null && TextUtils.isEmpty(content.getLocalImageFile())) {
                        content.setChatHistoryId(message.getHistoryId());
                        content.downloadImage(this::scrollToLastMessageAfterUpload);
                        return;
                    } else {
                        recyclerView.postDelayed(this::scrollToLastMessage, 200);
                    }
                } else {
                    recyclerView.scrollToPosition(messageList2.size() - 1);
                }
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int count = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int diffCount = count - lastVisibleItemPosition;
                // 最后一条消息不可见时
                if (diffCount != 1) {
                    updateUnreadOnNewMessage(message);
                }
            }
        }
        onMessageProcessed(message);
    }

    /**
     * 消息已读状态变化的回调,更新列表中对应的消息
     *
     * @param wrapper
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void onEventReaderMsg(ReadMessageWrapper wrapper) {
        LogUtils.v("AbstractChatActivity", "From IQProcessor or MsgReaderListPopupWindow or HeadLineProcessor");
        // loop change the msg
        for (AbstractIMMessage msg : wrapper.getMessageList()) {
            if (TextUtils.equals(getChattingTargetAtDomain(), msg.getTargetAtDomain())) {
                int index = messageList2.indexOf(msg);
                if (index == -1) {
                    continue;
                }
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        messageList2.updateItemAt(index, msg);
                        msgAdapter.notifyItemChanged(index);
                    }
                });
            }
        }
    }

    /**
     * 更改message
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onEventUpdateMsg(UpdateAbsMessageEvent event) {
        if (ListUtils.isEmpty(this.messageList2)) {
            return;
        }
        if (event == null) {
            return;
        }
        List<AbstractIMMessage> messageList = event.getMessageList();
        if (ListUtils.isEmpty(messageList)) {
            return;
        }
        for (AbstractIMMessage msg : messageList) {
            int index = messageList2.indexOf(msg);
            if (index == -1) {
                continue;
            }
            messageList2.updateItemAt(index, msg);
            msgAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 处理引用消息
     *
     * @param message
     */
    public void onMessageQuote(AbstractIMMessage message) {
        onMessageQuote(message, true);
    }

    /**
     * 消息已读人变化,重新加载对应的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMsgReaderEvent(MsgReaderEvent event) {
        String dialogueId = event.getDialogueId();
        String chattingTargetAtDomain = getChattingTargetAtDomain();
        if (!chattingTargetAtDomain.contains(dialogueId)) {
            LogUtils.v("AbstractChatActivity", "onMsgReaderEvent :chattingTargetAtDomain is not contains " +
                    "targetAtDomain ---" + chattingTargetAtDomain + " : " + dialogueId);
            return;
        }
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                Set<String> msgSet = event.getMsgSet();
                List<AbstractIMMessage> list = new ArrayList<>();
                Set<Integer> set = new HashSet<>();
                for (String msgId : msgSet) {
                    ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(msgId);
                    if (chatHistory == null) {
                        continue;
                    }
                    AbstractIMMessage msg = XMPPMessageParser.transform(chatHistory);
                    int i = messageList2.indexOf(msg);
                    if (i != -1) {
                        set.add(i);
                        list.add(msg);
                    }
                }
                messageList2.replaceAll(list);
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Integer i : set) {
                            msgAdapter.notifyItemChanged(i);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyConversationUpdate();
        stopScreenShotListen();
    }

    /**
     * 点击引用消息,跳转到原始消息页面
     *
     * @param messageId
     */
    public void onQuoteClick(String messageId) {
        if (messageId == null) {
            return;
        }
        Disposable disposable = Observable.unsafeCreate(emitter -> fetchWithdrawHistoryId(messageId, emitter))
                .map(withdrawHistoryId -> loadMessagesForQuote(messageId, withdrawHistoryId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuoteMessagesLoaded,
                        AbstractChatActivity::logInitError);
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncGlobalChattingTarget();
        AssociateAccountService.getInstance().cancelChecker();
        ThreadExecutorUtil.getInstance().getFixedPool().execute(this::onChatPageResumed);
        if (!TextUtils.isEmpty(ImNotificationHandler.getInstance().getNotifyMsgId())){
            EasyFloat.hideAppFloat(ImNotificationHandler.getInstance().getNotifyMsgId());
        }
        startScreenShotListen();
        reloadFunctionPages();
        SmackClient smackClient = CommonMessageService.getInstance().getSmackClientOrNull();
        if (smackClient != null) {
            smackClient.sendQueryOnlineIq(getChattingUserName());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaManager.getInstance().stop();
    }

    @Override
    public void onSyncDeleteMessage(List<AbstractIMMessage> messages) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                User currentUser = UserService.getInstance().getCurrentUser();
                for (AbstractIMMessage message : messages) {
                    //保存从其他设备同步过来的删除消息
                    SyncDeleteMessageHelper.getInstance().saveSyncDeleteMessage(message.getMessageId(),
                            currentUser.getUserAtDomain(), getChattingTargetAtDomain(), message.getChatType());
                    //更新引用消息删除状态
                    List<ChatHistory> quoteMsgChatHistory = IMChatDataDao.getInstance().getQuoteMsgChatHistory(message.getMessageId());
                    List<AbstractIMMessage> result = null;
                    for (ChatHistory chatHistory : quoteMsgChatHistory) {
                        chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgDeleteStatus(chatHistory.getExtendData(), message.getMessageId())));
                        IMChatDataDao.getInstance().updateChatHistory(chatHistory);
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(XMPPMessageParser.transform(chatHistory));
                    }
                    if (!ListUtils.isEmpty(result)){
                        UpdateAbsMessageEvent updateAbsMessageEvent = new UpdateAbsMessageEvent();
                        updateAbsMessageEvent.setMessageList(result);
                        EventBus.getDefault().post(updateAbsMessageEvent);
                    }
                }
            }
        });
    }

    /**
     * 同步删除后的结果处理事件总线
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event) {
        List<AbstractIMMessage> messageList = event.getMessageList();
        if (ListUtils.isEmpty(messageList) || ListUtils.isEmpty(this.messageList2)) {
            return;
        }
        boolean existDeleteMsg = false;
        boolean existDeleteQuoteMsg = false;
        for (AbstractIMMessage message : messageList) {
            if (!ListUtils.isEmpty(quoteMessages)) {
                int existQuoteMsgIndex = IMMsgQuoteHelper.getExistQuoteMsgIndex(quoteMessages, message);
                if (existQuoteMsgIndex != -1) {
                    quoteMessages.remove(existQuoteMsgIndex);
                    existDeleteQuoteMsg = true;
                }
            }
            if (messageList2.remove(message)) {
                existDeleteMsg = true;
            }
        }
        if (existDeleteMsg) {
            msgAdapter.notifyDataSetChanged();
        }
        if (existDeleteQuoteMsg) {
            quoteAdapter.notifyDataSetChanged();
            showSyncDeleteTip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onUpdateUserAvatarEvent(UpdateUserAvatarEvent event) {
        if (TextUtils.isEmpty(event.getUserName()) || TextUtils.isEmpty(event.getAvatar())) {
            return;
        }
        boolean isTrue = this.targetUserName != null && this.targetUserName.contains(event.getUserName());
        if (getGlobalChattingTargetAtDomain().contains(event.getUserName()) || isTrue) {
            if (!event.getAvatar().equals(this.targetAvatar)) {
                this.targetAvatar = event.getAvatar();
                if (this.msgAdapter instanceof CoupleMsgAdapter) {
                    ((CoupleMsgAdapter) this.msgAdapter).setTargetAvatar(this.targetAvatar);
                    this.msgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onWithdrawQuoteContent(AbstractIMMessage withDrawMessage) {
        if (IMMsgQuoteHelper.isQuoteMessageExist(quoteMessages, withDrawMessage)) {
            if (!withDrawMessage.isSentFromSelf()) {
                showQuoteWithdrawDialog();
            }
            removeWithdrawnQuote(withDrawMessage);
        } else {
            markQuoteWithdrawn(withDrawMessage);
        }
    }

    protected AbstractIMMessage sendPicFileMessage(File f, boolean sendSourceImg) {
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            extraData.clear();
            extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        }
        return this.getMessageService().sendImageMessage(f, extraData, sendSourceImg, null, new zenmeto.cn.xiaohui.im.AbstractChatActivity.MessageListener("sendImageMessage"));
    }

    protected void showOnlineStatus(String onlineStatus) {
        conTitle.setText(chattingTargetName + getString(zenmeto.cn.xiaohui.R.string.chat_user_online));
    }

    public void relayToNewSpace(AbstractIMMessage currentmsg) {
        ((IMChatPresenter) presenter).relayToNewSpace(currentmsg);
    }

    public void removeSelectedListItem(AbstractIMMessage item) {
        this.selectedMessages.remove(item);
        this.selectedMessageIds.remove(item.getMessageId());
    }

    public void scrollToTargetMessage(final AbstractIMMessage message) {
        if (pageRefresh != null) {
            pageRefresh.scrollToSearchMsg(message);
        }
    }

    public void seInputText(String txt) {
        if (!isInputInitialized) {
            enterVoiceInputMode();
        }
        inputEditText.setText(txt);
        inputEditText.setSelection(inputEditText.getText().length());
    }

    /**
     * 选择音视频通话
     *
     * @param showVideoMode
     */
    public void selectAudioVideoFunc(boolean showVideoMode) {
        this.isShowSelectAudioVideoMode = showVideoMode;
        if (audioVideoLayout == null) {
            return;
        }
        if (mixChatLayout != null) {
            mixChatLayout.setVisibility(View.GONE);
        }
        if (isShowSelectAudioVideoMode) {
            this.hideKeyboard();
            this.restoreInputLayout();
            bottomPanel.setVisibility(View.INVISIBLE);
            audioVideoLayout.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
            audioVideoLayout.setVisibility(View.GONE);
        }
    }

    public void selectMixChatFunc(boolean showMixChatMode) {
        this.isShowMixChatMode = showMixChatMode;
        if (mixChatLayout == null) {
            return;
        }
        if (audioVideoLayout != null) {
            audioVideoLayout.setVisibility(View.GONE);
        }
        if (multiSelectLayout != null) {
            multiSelectLayout.setVisibility(View.GONE);
        }
        if (isShowMixChatMode) {
            this.hideKeyboard();
            this.restoreInputLayout();
            bottomPanel.setVisibility(View.INVISIBLE);
            mixChatLayout.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
            mixChatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 动态插件化点击后,发送消息
     *
     * @param json
     */
    public void sendChatletWebActionMsg(JSONObject json) {
        getMessageService().sendSimpleChatletWebActionMsg(json, chatId, chatletBizType,
                this::showChatletActionResult);
    }

    /**
     * 发送图片
     *
     * @param item
     */
    public void sendImageMessage(ImageItem item) {
        boolean original = item.isOrigin;
        Map<String, Serializable> data = this.getExtraData();
        if (data != null) {
            extraData = data;
        } else {
            extraData.clear();
        }
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            extraData.clear();
            extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        }
        this.addSendingMessage(getMessageService().sendBatchImageMessage(item, extraData, original
                , new zenmeto.cn.xiaohui.im.AbstractChatActivity.MessageListener("sendBatchImageMessage")).getImMessage());

    }

    /**
     * 发送分享聊天气泡消息
     *
     * @param bubble
     */
    public void sendShareChatletBubbleMsg(String bubble) {
        JSONObject jsonObject = JSONConstructor.builder(bubble).build();
        sendShareChatletBubbleMsg(jsonObject);
    }

    /**
     * 分享桌面直播转换成消息
     *
     * @param businessId
     * @param name
     * @param remark
     * @param topic
     */
    public void sendShareDesktopLive(String businessId, String name, String remark, String topic) {
        OnLookService.getInstance().refreshQRCode(businessId, remark, Integer.MAX_VALUE, (topicNumber, qrImage) -> {
            this.openBusinessTopic(businessId, name, topic, topicNumber, qrImage);
        }, this::handleBizError);
    }

    /**
     * 多选mode控制
     *
     * @param mode
     */
    public void setMultiSelectMode(boolean mode) {
        this.multiSelectEnabled = mode;
        if (this.mixChatLayout != null) {
            this.mixChatLayout.setVisibility(View.GONE);
        }
        if (this.multiSelectEnabled) {
            this.hideKeyboard();
            this.restoreInputLayout();
            bottomPanel.setVisibility(View.INVISIBLE);
            multiSelectLayout.setVisibility(View.VISIBLE);
            setUnreadText(getString(zenmeto.cn.xiaohui.R.string.cancel));
        } else {
            refreshUnReadCount();
            bottomPanel.setVisibility(View.VISIBLE);
            multiSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络错误
     */
    public void showErrorToast() {
        ToastUtils.showShort(getString(zenmeto.cn.xiaohui.R.string.net_error_new));
    }

    /**
     * 显示云打印的文件详情页
     *
     * @param cloudPrintMessageContent
     */
    public void showFilePrinterDetailsDialog(CloudPrintMessageContent cloudPrintMessageContent) {
        filePrinterDetailsDialog = new FilePrinterDetailsDialog(this, cloudPrintMessageContent);
        filePrinterDetailsDialog.show(msgAdapter.activity.getSupportFragmentManager(), "FilePrinterDetailsDialog");
    }

    /**
     * 添加打印转发气泡框
     */
    public void showTopPopWindow() {
        PrintForwardPopupWindow printForwardPopupWindow = new PrintForwardPopupWindow(this);
        printForwardPopupWindow.showAsDropDown(conTitle);
    }

    /**
     * 显示不合格消息弹窗
     *
     * @param messageId
     */
    public void showUnqualifiedDialog(String messageId) {
        UnqualifiedDialog.show(messageId, getSupportFragmentManager());
    }

    protected AbstractIMMessage getLastReceivedMessage() {
        if (ListUtils.isEmpty(messageList2)) {
            return null;
        }
        for (int i = messageList2.size() - 1; i > -1; i--) {
            AbstractIMMessage message = messageList2.get(i);
            if (!message.isSentFromSelf() && message.getMessageType() == MessageType.normal) {
                return message;
            }
        }
        return null;
    }

    protected void refreshUnReadCount() {
        if (isMultiSelectMode()) {
            return;
        }
        if (isUnReadRefreshing.compareAndSet(false, true)) {
            ThreadPoolUtils.executeOnIo(this::updateConversationUnreadStatus, 0L);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateUnReadCount(AssociateUnReadMsgChangedEvent associateUnReadMsgChangedEvent) {
        LogUtils.v("AbstractChatActivity", "associate account unread message changed and update conversation");
        refreshUnReadCount();
    }
}
