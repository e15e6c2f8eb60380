package zenmeto.cn.xiaohui.im;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiSendMsgBean;
import zenmeto.cn.xiaohui.bean.event.UpdateUserOnlineEvent;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.fragment.EmojiFragment;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.groupseach.ChatSearchBottomDialog;
import zenmeto.cn.xiaohui.im.groupseach.SearchTimeLimitViewHelper;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteMsgInputAdapter;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.IMImageFireContent;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.IMChatPresenter;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;

public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener, IMChatProtocol.View, SyncDeleteMessageListener {

    private static String currentChatTarget;
    public static String CALLBACK_MESSAGE = "message";
    public static String CALLBACK_TOAST_ID = "resId";
    ConstraintLayout actionBar;
    ViewPagerFixed chatImage;
    RelativeLayout chatImageContainer;
    SwipeRefreshLayout refreshLayout;
    RecyclerView quoteRecyclerView;
    View chatContent;
    ViewPager customMsgViewPager;
    private boolean hasNavigationBar;
    protected QuoteMsgInputAdapter quoteAdapter;
    protected String chatId;
    protected String chatletBizType;
    protected SortedList<AbstractIMMessage> messageList2;
    public String groupNickName;
    protected AbstractChatMsgAdapter msgAdapter;
    public boolean isGroupConvertCoupleFromConversation;
    protected boolean scrollPending;

    TextView multiDeleteButton;
    protected int keyboardHeight;
    protected String chattingTargetName;
    protected ChatPageRefresh pageRefresh;// For partial message pagination
    protected ChatSearchBottomDialog searchDialog;
    public RecyclerView recyclerView;
    protected EmojiFragment emojiFragment;
    TabLayout tabLayout2;
    protected boolean isDisabled;
    final Handler handler = new Handler();
    final Runnable connectCheckTask;

    /**
     * This is volatile because it can be written outside the main thread while layout code reads
     * it.
     */
    protected volatile boolean keyboardVisible;

    protected boolean inputPanelShown;

    protected Map<String, Serializable> extraData;
    protected EmojiDbUtil emojiDbUtil;
    /**
     * When the mode is not 0, each loaded page is filtered too. Mode 1 is single.
     */
    private int currentMode;//0 is normal, 1 is single
    private int screenHeight;
    private final List<Fragment> fragmentList;
    protected long markHistoryId;
    protected ArrayList<AbstractIMMessage> quoteMessages;
    private long scrollTargetIndex;
    private Handler uiHandler;

    abstract AbstractChatMsgAdapter createMsgAdapter();

    protected void onFixedChatkitBean(FixedChatkitViewBean fixedChatkitViewBean) {

    }

    protected void onMessageProcessed(AbstractIMMessage imMessage) {

    }

    abstract void setupChatViews();

    @Override
    public void updateWithdrawedMessage(AbstractIMMessage imMessage) {
        LogUtils.v("AbstractChatActivity", "withdrawMessage: " + imMessage.toString());
        runOnUiThread(() -> {
            appendMessage(imMessage);
        });
    }

    /**
     * Loads up to limit messages counted from the newest. A limit of zero or less returns an empty
     * list, which also ends the recursion below. Duplicate message ids are filtered out and
     * deleted from CHAT_HISTORY, then the gap is refilled from further back. For example, with
     * limit 20 and 3 duplicates, 17 are kept and a second call reads 3 more from offset + 17. The
     * result can still be shorter than limit when the table runs out.
     */
    protected List<AbstractIMMessage> loadMessagesPage(int offset, int limit) {
        if (limit <= 0) {
            return Collections.emptyList();
        }
        List<AbstractIMMessage> imMessageList = getMessageService().getMessagesFromNewest(offset, limit);
        Queue<Long> duplicatedIds = new LinkedList<>();
        imMessageList = IMMessageUtil.filterDuplicatedMsgId(imMessageList, duplicatedIds);
        if (duplicatedIds.size() > 0) {
            Database database = IMChatDataDao.getInstance().getDaoSession().getDatabase();
            IMChatDataDao.getInstance().removeDuplicateMessages(database, "CHAT_HISTORY", duplicatedIds);
            List<AbstractIMMessage> newMessageList = loadMessagesPage(offset + imMessageList.size(), limit - imMessageList.size());
            if (newMessageList.size() > 0) {
                imMessageList.addAll(newMessageList);
                duplicatedIds = new LinkedList<>();
                // The merged list is filtered again because the refill can repeat an id already
                // kept from the first read.
                imMessageList = IMMessageUtil.filterDuplicatedMsgId(imMessageList, duplicatedIds);
                if (duplicatedIds.size() > 0) {
                    IMChatDataDao.getInstance().removeDuplicateMessages(database, "CHAT_HISTORY", duplicatedIds);
                }
            }
        }
        return imMessageList;
    }

    public abstract void receiveMessage(final AbstractIMMessage imMessage);

    protected long getUnreadCount() {
        return ConversationService.getInstance().getTotalUnReadCount();
    }

    protected void updateContentHeight(boolean forceUpdate) {
        // The layout is applied once per panel opening, because inputPanelShown is set below,
        // unless forceUpdate is true.
        if ((!inputPanelShown) || forceUpdate) {
            int dp9_9 = actionBar.getHeight() - DensityUtils.dp2px(9.9f);// Action bar height
            if (hasNavigationBar) {
                if (keyboardVisible) {
                } else {
                }

            }
            // Content height is the screen minus the keyboard minus the action bar less 9.9dp.
            int height = screenHeight - keyboardHeight - dp9_9;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            chatContent.setLayoutParams(layoutParams);


            inputPanelShown = true;
            customMsgViewPager.setVisibility(View.INVISIBLE);
        }
    }

    protected void showEmojiFragment2() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is only added the first time, since adding an already added fragment
        // throws. Later calls only show it again.
        if (!emojiFragment.isAdded()) {
            transaction.add(R.id.flEmojiContainer, emojiFragment, "EMOJI_FRAGMENT_FRAGMENT_TAG");
        }
        transaction.show(emojiFragment).commit();
    }

    public void zoomFireImg(View thumbView, IMImageFireContent im, boolean trustRead) {
        showImageOverlay(thumbView);
        FireImageFragment fragment = FireImageFragment.newInstance(im, view -> onCloseImageViewClick(view),
                () -> performHeaderClick());
        // The pager shares this list with its adapter, so clearing it leaves this image as the
        // only page.
        fragmentList.clear();
        fragmentList.add(fragment);
        PagerAdapter adpter = new zenmeto.cn.xiaohui.im.adapter.ChatImgAdpter(getSupportFragmentManager(), fragmentList);
        chatImage.setAdapter(adpter);
        adpter.notifyDataSetChanged();

        // Show the image directly, or wait until the reader opens it
        if (trustRead) {
            refreshFireImage();
        } else {
            showFireImage();
        }
    }


    public void zoomImg(View thumbView, AbstractIMMessage imMessage, boolean needImmersive) {
        // The time limit only applies to image content. Other or null messages go straight to the
        // viewer.
        if(imMessage != null && imMessage.getContent() instanceof IMImageContent){
            IMImageContent imageContent = (IMImageContent) imMessage.getContent();
            long createTime = imageContent.getCreateTime().getTime();
            if(SearchTimeLimitViewHelper.SearchFileLimitUtil.isImageTimeLimit(createTime)){
                showToast(Cxt.getStr(R.string.image_with_time_limit));
                return;
            }
        }
        showImageViewer(imMessage, thumbView, needImmersive);
    }

    @NonNull
    @Override
    public IMChatPresenter initPresenter() {
        return new IMChatPresenter(AbstractChatActivity.this);
    }

    /**
     *Set the quoted layout bottom
     */
    public void onMessageQuote(AbstractIMMessage imMessage, boolean isClick) {
        if (null == imMessage || null == imMessage.getContent()) {
            return;
        }
        // A click can hold at most 3 quoted messages, and the same message cannot be quoted twice.
        // A call with isClick false adds nothing and only refreshes visibility and the whole
        // adapter.
        if (isClick && quoteMessages.size() >= 3) {
            ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_limit));
            return;
        }
        if (isClick && IMMsgQuoteHelper.isQuoteMessageExist(quoteMessages, imMessage)) {
            ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_exist));
            return;
        }
        if (isClick) {
            quoteMessages.add(imMessage);
        }
        // An empty quote list hides the quote bar.
        if (CommonUtils.isListEmpty(quoteMessages)) {
            quoteRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            quoteRecyclerView.setVisibility(View.VISIBLE);
        }
        if (null == quoteAdapter) {
            return;
        }
        if (isClick) {
            // The insert position is looked up after the add, so it points at the new row.
            int index = IMMsgQuoteHelper.getExistQuoteMsgIndex(quoteMessages, imMessage);
            if (null != quoteAdapter) {
                quoteAdapter.notifyItemInserted(index);
            }
        } else {
            if (null != quoteAdapter) {
                quoteAdapter.notifyDataSetChanged();
            }
        }
    }

    private class MessageResultListenerImpl implements AbstractIMMessageService.MessageResultListener {

        private String sendTag = "";

        public MessageResultListenerImpl(String methodName) {
            this.sendTag = methodName;
        }

        @Override
        public void callback(int resId, AbstractIMMessage imMessage) {
            LogUtils.d("AbstractChatActivity", sendTag + " resId =" + resId);
            // A send result only triggers the handler message when the message is the last one in
            // the list.
            if (messageList2.indexOf(imMessage) == (messageList2.size() - 1)) {
                uiHandler.sendEmptyMessage(512);
            }
        }
    }

    public void sendShareChatletBubbleMsg(JSONObject paramObj) {
        final AbstractIMMessage imMessage = getMessageService().sendSimpleChatletMessage(paramObj, chatletBizType, chatId, new MessageResultListenerImpl("sendShareChatletBubbleMsg"));
        addSendingMessage(imMessage);
    }


    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UpdateUserOnlineEvent event) {
        // Online status only applies to non-group chats that are not disabled, and only to the
        // user being chatted with. Only the value "1" counts as online, and nothing happens for
        // other values.
        if (getChatType() != ChatType.group && !isDisabled) {
            String userName = event.getUserName();
            if (null != userName && userName.equals(getChattingUserName())) {
                if (null != chattingTargetName) {// Single chat only
                    String online = event.getOnline();
                    boolean isOnline = null != online && online.equals("1");
                    if (isOnline) {
                        String onlineDevice = event.getOnlineDevice();
                        showOnlineStatus(onlineDevice);
                    }
                }
            }
        }
    }

    //-----------------------------Send image message---------------------
    public void sendImageMessage(String imgPath, boolean isOriginImg) {
        if (StringUtils.isBlank(imgPath)) {
            return;
        }
        // extraData is replaced by the map getExtraData returns, not a copy of it. Otherwise it is
        // cleared, so it must already be non-null here.
        Map<String, Serializable> currentExtra = getExtraData();
        if (null != currentExtra) {
            extraData = currentExtra;
        } else {
            extraData.clear();
        }

        // For multi-chat, any other extras are dropped and only the isMultiChat flag is sent, as 1
        // or 0.
        if (isGroupConvertCoupleFromConversation|| isMultiChatRoom()) {//If you are converted from a conversation
            extraData.clear();
            extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        }
        chatImageContainer.performClick();
        AbstractIMMessage imMessage = getMessageService().sendImageMessage(
                new File(imgPath), extraData, isOriginImg, null, new MessageResultListenerImpl("sendImageMessage"));
        addSendingMessage(imMessage);
    }

    /**
     * Send an expression with a text meaning
     */
    public void sendImageMessage(EmojiSendMsgBean emojiSendMsgBean, Map<String, Serializable> baseData) {

        baseData.put("isNickName", groupNickName);
        final AbstractIMMessage imMessage = getMessageService().sendStickerImageMessage(emojiSendMsgBean, baseData, new MessageResultListenerImpl("sendStickerImageMessage")).getImMessage();

        // SortedList.add returns the position the message was sorted into. The delayed scroll
        // looks the index up again because later inserts can move it.
        int endIndex = messageList2.add(imMessage);
        if (null != pageRefresh) {
            pageRefresh.sentNewMsg();
        } else {
            LogUtils.e("AbstractChatActivity", "chatPageRefresh not inited");
        }
        msgAdapter.notifyItemChanged(endIndex);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = messageList2.indexOf(imMessage);
                recyclerView.scrollToPosition(index);
            }
        }, 500);
    }


    protected abstract FastAdapterItemChildClickListener getItemClickListener();

    protected class ChatPageRefresh implements SwipeRefreshLayout.OnRefreshListener {
        int indexDiff;
        protected int maskCount = 0;
        protected int currentPage = 1;//The number of pages of current paging
        protected long totalRecord;
        protected long totalPage;
        private int pageSize;

        ChatPageRefresh(long totalRecord) {
            this.totalRecord = totalRecord;
            // The page count always includes one extra page, even at an exact multiple of 20. For
            // example, 45 records give 3 pages, and so do 40.
            this.totalPage = totalRecord / 20L + 1L;
            LogUtils.i("AbstractChatActivity", "refresh--current pager:" + currentPage + "\ntotalRecord:" + totalRecord + "\ntotalPage:" + totalPage);
            this.pageSize = 20;
        }

        private void fetchPage(int offset, Observer<? super List<AbstractIMMessage>> emitter) {
            List<AbstractIMMessage> tempList = loadMessagesPage(offset, pageSize);
            emitter.onNext(tempList);
            emitter.onComplete();
        }

        /**
         * Loads the next older page of messages.
         */
        @Override
        public void onRefresh() {
            // The page number is copied before the background load. The field itself is only
            // advanced on the main thread once the page arrives.
            final int currentPage = this.currentPage;
            if (currentPage + 1 > totalPage) {
                refreshLayout.setRefreshing(false);
                return;
            }
            // The offset counts every row already shown: full pages times 20, plus maskCount rows
            // that arrived since. For example, currentPage 2 and maskCount 5 give offset 45.
            final int offset = currentPage * 20 + maskCount;
            if (currentPage + 1 == totalPage) {
                // The last page only reads what is left. For example, with totalRecord 57 and
                // offset 45, pageSize becomes 12.
                this.pageSize = (int) totalRecord - offset;
            }

            Disposable disposable = Observable.<List<AbstractIMMessage>>unsafeCreate(observer -> {
                fetchPage(offset, observer);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(moreMsgsList -> {
                        messageList2.addAll(moreMsgsList);
                        if (currentMode != 0) {
                            filterMessages(currentMode == 1, null, moreMsgsList);
                        }
                        this.currentPage++;
                        LogUtils.i("AbstractChatActivity", "onRefresh: offset=" + offset + " limit=" + pageSize + " size=" + moreMsgsList.size() + " currentPage=" + this.currentPage + " totalPage=" + this.totalPage + " maskCount=" + maskCount);
                        recyclerView.scrollToPosition(pageSize - 1);
                        refreshLayout.setRefreshing(false);
                    }, throwable -> LogUtils.e("AbstractChatActivity", throwable.getMessage()));
            compositeDisposable.add(disposable);
        }

        public void receivedNewMsg() {
            newMsg();
        }

        public void sentNewMsg() {
            newMsg();
        }

        /**
         * Each new message pushes older rows one step further from the newest. maskCount wraps at
         * 20 and currentPage advances on the wrap, so currentPage * 20 + maskCount grows by
         * exactly one. For example, page 1 with mask 19 (39) becomes page 2 with mask 0 (40).
         */
        public void newMsg() {
            this.totalRecord++;
            this.totalPage = totalRecord / 20L + 1L;
            this.maskCount = (maskCount + 1) % 20;
            this.currentPage += (maskCount != 0) ? 0 : 1;
        }

        /**
         * This stores the index in scrollTargetIndex before emitting it, because showSearchResult
         * reads the field later on the main thread.
         */
        private void findTargetIndex(final AbstractIMMessage imMessage, ObservableEmitter<Long> emitter) throws Exception {
            scrollTargetIndex = IMChatDataDao.getInstance().getTargetHistoryIndex(imMessage.getMessageId(), currentChatTarget);
            LogUtils.i("AbstractChatActivity", "get  scrollTargetIndex:" + scrollTargetIndex);
            emitter.onNext(scrollTargetIndex);
            emitter.onComplete();
        }

        /**
         * Target indexes count from the newest message. The missing rows from the current offset
         * through the target are loaded. For example, offset 40 and target 55 give indexDiff 16,
         * which loads rows 40 to 55. An empty list means the target is already loaded. With 20
         * records or fewer, the offset is totalRecord, so nothing is loaded unless the target is
         * the oldest row.
         */
        private List loadMessagesAround(Long targetHistoryId) throws Exception {
            boolean isInOnePage = totalRecord <= 20L;
            int totalOffset = currentPage * 20 + maskCount;
            int offset = isInOnePage ? (int) totalRecord : totalOffset;
            LogUtils.i("AbstractChatActivity", "isInOnePage:" + isInOnePage + "\ntotalRecord:" + totalRecord + "\ncurrentPage:" + currentPage + "\nmaskCount:" + maskCount + "\ntotalOffset:" + totalOffset + "\noffset:" + offset);
            if (offset <= targetHistoryId + 1) {
                indexDiff = targetHistoryId.intValue() - offset + 1;
                LogUtils.i("AbstractChatActivity", "offset is smaller than indexPosition:" + indexDiff);
                return loadMessagesPage(offset, indexDiff);
            }
            return new ArrayList<>();
        }

        private void showSearchResult(AbstractIMMessage imMessage, List moreMsgs) {
            if (CommonUtils.isListNotEmpty(moreMsgs)) {
                LogUtils.i("AbstractChatActivity", "get new messages list success...add to msgList");
                messageList2.beginBatchedUpdates();
                messageList2.addAll(moreMsgs);
                messageList2.endBatchedUpdates();
                // This folds the extra rows into the page counters the same way newMsg does. For
                // example, indexDiff 16 with maskCount 5 gives 21 rows, so currentPage grows by 1
                // and maskCount becomes 1.
                currentPage += (indexDiff + maskCount) / 20;//The number of pages extended by batch
                LogUtils.i("AbstractChatActivity", "moreMsgsList:" + moreMsgs.size() + "\ndiff:" + indexDiff + "\nmask count :" + maskCount + "\ncurrent pager:" + currentPage);

                // This must use the old maskCount, so it has to stay after the currentPage update
                // above.
                maskCount = (indexDiff + maskCount) % 20;
                LogUtils.i("AbstractChatActivity", "new mask count :" + maskCount);
                markHistoryId = imMessage.getHistoryId();
                msgAdapter.setMarkSearchKey(true);
                msgAdapter.setMarkHistoryId(markHistoryId);
                if ((imMessage.getContent() instanceof IMTextContent)) {
                    msgAdapter.setSearchKey(((IMTextContent) imMessage.getContent()).text);
                }

                // The target is the farthest-back row just loaded, so it is expected at the top of
                // the list.
                recyclerView.scrollToPosition(0);
            } else {
                int totalOffset = currentPage * 20 + maskCount;
                LogUtils.i("AbstractChatActivity", "totalOffset:" + totalOffset + "\ncurrentPage:" + currentPage + "\nmask Count:" + maskCount);

                // This converts the newest-based target index into a list position. For example,
                // totalOffset 40 and target 10 give position 29.
                int scrollIndex = (int) (totalOffset - scrollTargetIndex - 1);
                LogUtils.i("AbstractChatActivity", "scrollTargetIndex -1 is bigger than CHAT_LIMIT...is more than one pager---\nscrollIndex:" + scrollIndex);
                markHistoryId = imMessage.getHistoryId();
                msgAdapter.setMarkSearchKey(true);
                msgAdapter.setMarkHistoryId(markHistoryId);
                if ((imMessage.getContent() instanceof IMTextContent)) {
                    msgAdapter.setSearchKey(((IMTextContent) imMessage.getContent()).text);
                }

                recyclerView.scrollToPosition(scrollIndex);
            }
            if (null != searchDialog) {
                searchDialog.dismiss();
            }
        }

        public void scrollToSearchMsg(AbstractIMMessage imMessage) {
            if (null == imMessage) return;
            LogUtils.i("AbstractChatActivity", "scrollToSearchMsg:" + imMessage.getMessageId());
            // The index lookup and the page read both run on the io scheduler. Only
            // showSearchResult touches the list and views on the main thread.
            Disposable disposable = Observable.create((ObservableOnSubscribe<Long>) emitter -> {
                findTargetIndex(imMessage, emitter);
            }).map(targetHistoryId -> loadMessagesAround(targetHistoryId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(moreMsgs -> {
                        showSearchResult(imMessage, moreMsgs);
                    }, throwable -> LogUtils.e("AbstractChatActivity", throwable.getMessage()));
            compositeDisposable.add(disposable);
        }
    }

    private class MessageSendFinishedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Serializable messageExtra = intent.getSerializableExtra(CALLBACK_MESSAGE);
                if (messageExtra == null) {
                    return;
                }
                try {
                    AbstractIMMessage imMessage = (AbstractIMMessage) messageExtra;
                    AbstractIMMessageContent content = imMessage.getContent();
                    if (content != null) {
                        content.resetJson();
                    }
                    // Only messages for the open chat are shown. A toast id of 0 means there is no
                    // toast. Any failure, including a wrong extra type, is only logged.
                    if (TextUtils.equals(imMessage.getTargetAtDomain(), getChattingTargetAtDomain())) {
                        int toastResId = intent.getIntExtra(CALLBACK_TOAST_ID, 0);
                        if (toastResId > 0) {
                            displayToast(toastResId);
                        }
                        int index = messageList2.add(imMessage);
                        msgAdapter.notifyItemChanged(index);
                        // Scroll only when the message is the newest one, or is a chatlet voice message
                        if (index != messageList2.size() - 1
                                && !(imMessage.getContent() instanceof IMComplexChatletVoiceContent)) {
                            return;
                        }
                        recyclerView.scrollToPosition(messageList2.size() - 1);
                    }
                } catch (Exception e) {
                    LogUtils.e("AbstractChatActivity", e);
                }
            }
        }
    }

    public boolean isAnonymityOpen() {
        return false;
    }

    public void onRecyclerTouch() {
    }

    protected Map<String, Serializable> getExtraData() {
        return null;
    }

    protected abstract boolean canSendMessage();

    public abstract AbstractIMMessageService getMessageService();

    protected abstract List<ChatkitViewBean> getChatkitViews();

    protected abstract ChatType getChatType();

    protected void onChatResume() {

    }

    protected void onChatPrepare() {

    }

    protected void onChatReady() {

    }


    protected void onTopMarginChanged(int newTopMargin) {

    }

    public abstract int getMultiChatState();

    public abstract String getTargetNameParam();

    public interface FragmentFinishListener {
        void callFinish();
    }

    /**
     * This adapter uses the caller's list directly. Changes to that list need
     * notifyDataSetChanged.
     */
    static class ChatImgAdpter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;

        public ChatImgAdpter(FragmentManager supportFragmentManager, List<Fragment> fList) {
            super(supportFragmentManager);
            this.fragments = fList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


    }

}
