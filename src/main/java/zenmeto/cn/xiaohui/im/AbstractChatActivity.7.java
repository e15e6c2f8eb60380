package zenmeto.cn.xiaohui.im;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lanvalor.xhcommonlib.utils.ScreenShotListenManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEventBus;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.filepicker.Utils;
import zenmeto.cn.xiaohui.im.fileprogress.SubjectManager;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitManager;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteMsgInputAdapter;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.PhotoUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;
import zenmeto.cn.xiaohui.utils.ViewUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base screen for one chat. It wires the message list, the input bar, the quote strip and the
 * activity results shared by the concrete chat screens. Subclasses supply the adapter, the page
 * refresh, the message service and the send actions.
 */
public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener, IMChatProtocol.View, SyncDeleteMessageListener {

    public static String ACTION_SEND_FINISHED = "zenmeto.xiaohui.send_finished";
    private MessageSendFinishedReceiver sendFinishedReceiver;
    private static String currentChatTarget;


    private boolean isScrolling;
    protected volatile boolean keyboardVisible;
    protected ChatPageRefresh pageRefresh;

    protected SortedList<AbstractIMMessage> messageList2;
    //用于多选的消息
    private SortedList<AbstractIMMessage> selectedMessages;
    protected AbstractChatMsgAdapter msgAdapter;
    protected WrapContentLinearLayoutManager layoutManager;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private int newMsgCount;
    public ChatRoomEntity m2oChatRoom;

    public boolean isGroupConvertCoupleFromConversation;//群聊记录只剩下2个人，转单聊处理
    public boolean isFromNotification = false;//是否来源与通知点击
    protected AitManager aitManager;//群@管理

    ChatLetPopWindow chatletPopWindow;

    ImageView bottomIconRight;
    ImageView bottomIconCenter;
    ImageView atButton;
    ImageView emojiButton;
    ImageView imgPictureButton;
    ImageView imgUserDefineIcon;
    ImageView imgSmallVideoButton;
    ImageButton sendButton;
    EditText inputEditText;
    RelativeLayout chatImageContainer;
    FrameLayout listContainer;
    SwipeRefreshLayout refreshLayout;
    LinearLayout bottomPanel;
    RecyclerView quoteRecyclerView;
    ConstraintLayout chatRootLayout;
    LinearLayout chatView;
    ViewPager customMsgViewPager;
    LinearLayout bottomLayout;
    FrameLayout customContainer;
    public RecyclerView recyclerView;

    public String groupNickName;//名字
    protected String atDomain;//域名
    protected String chatTarget;
    protected String chattingTargetName;
    private TextWatcher inputTextWatcher;

    protected List<ChatkitViewBean> chatkitViewBeans;

    LinearLayout audioVideoLayout;//音视频选择框
    LinearLayout mixChatLayout;

    //监听截图
    private ScreenShotListenManager screenShotListener;

    protected QuoteMsgInputAdapter quoteAdapter;
    //引用的消息列表
    protected ArrayList<AbstractIMMessage> quoteMessages;
    protected EmojiDbUtil emojiDbUtil;

    protected Map<String, Serializable> extraData;
    protected int keyboardHeight;
    protected boolean inputPanelShown;
    protected KeyboardUtils.OnSoftInputChangedListener softInputChangedListener;
    //当前消息模式
    private int currentMode;
    private boolean customViewShown;
    private boolean multiSelectEnabled;


    public void initMsgView() {
        if (getMessageService() != null) {
            getMessageService().setTargetNickName(chattingTargetName);
        }
        // Touches on empty list space go through onBlankAreaTouch, separate from the item listener
        // below.
        recyclerView.setOnTouchListener((v, event) -> onBlankAreaTouch(v, event));

        layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, changes redraw items in place and do not animate.
        recyclerView.setItemAnimator(null);
        //下拉刷新
        pageRefresh = createPageRefresh();
        refreshLayout.setOnRefreshListener(pageRefresh);
        msgAdapter = createMsgAdapter();
        msgAdapter.setItemTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                restoreInputLayout();
                onRecyclerTouch();
                if (inputEditText.hasFocus()) {
                    inputEditText.clearFocus();
                }
                selectAudioVideoFunc(false);
                // Returning false leaves the touch unconsumed, so the item still gets its own
                // clicks and long presses.
                return false;
            }
        });
        recyclerView.setAdapter(msgAdapter);
        //保存缓存
        recyclerView.setItemViewCacheSize(10);

        //滑到底部时隐藏新消息提示条并将新消息数量置零，拖动时记录可见范围
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean isSlideToBottom = false;
                if (layoutManager != null) {
                    // The list is at the bottom when the last visible index is the final item. For
                    // example, 50 items with index 49 visible gives 50 - 49 = 1. With no visible
                    // item the layout manager reports -1, so an empty list also counts as bottom.
                    isSlideToBottom = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() == 1;//判断是否滑到底部
                }
                // The new-message count is zeroed only while its bar is showing. Reaching the
                // bottom with the bar hidden leaves the count as it is.
                if (isSlideToBottom && bottomLayout.getVisibility() == View.VISIBLE) {
                    newMsgCount = 0;
                    bottomLayout.setVisibility(View.GONE);
                }

                // The visible range is sampled only when a drag starts. Flings and idle states
                // keep the last sampled values.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (layoutManager != null) {
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    }
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
                LogUtils.e("AbstractChatActivity", "滚动状态" + isScrolling + "\nfirstVisiblePosition:" + firstVisiblePosition + "-lastVisiblePosition:" + lastVisiblePosition);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Quote and history highlights are refreshed on every scroll step, as items move
                // on or off screen.
                markQuoteItemHighlight();
                markHistoryItemHighlight();
            }
        });
        // This screen receives sync-delete callbacks from the adapter.
        msgAdapter.setSyncDeleteMessageListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();

        initSendButton();
        initKeyboardListener();
        initListener();

        final Rect r = new Rect();
        // get the visible part
        chatView.getWindowVisibleDisplayFrame(r);

        //弹窗发送的消息
        sendFinishedReceiver = new MessageSendFinishedReceiver();
        // Registered here and unregistered in onDestroy. This receiver picks up messages sent from
        // popups.
        LocalBroadcastManager.getInstance(this).registerReceiver(sendFinishedReceiver, new IntentFilter(ACTION_SEND_FINISHED));

        //表情选择 fragment
        initEmojiFragment();

        // The layouts are looked up only when not already bound. A failed lookup is printed and
        // leaves the field null.
        if (audioVideoLayout == null) {
            try {
                audioVideoLayout = (LinearLayout) findViewById(R.id.im_audiovideo_select_ll);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mixChatLayout == null) {
            try {
                mixChatLayout = (LinearLayout) findViewById(R.id.im_mixchat_select_ll);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bottomIconRight.setVisibility(View.VISIBLE);

        expandIconTouchAreas();

        // Paired with the unregister call in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(this, softInputChangedListener);
        screenShotListener = ScreenShotListenManager.newInstance(this);
        //初始化撤回引用消息的群组id
        IMMsgQuoteHelper.initWithdrawQuoteMsgList(atDomain);
        //添加引用消息视图
        initQuoteAdapter();
        ViewUtils.Companion.showCommonWatermark(this, listContainer);

        // The notification flag is read only when the intent carries extras. Otherwise it stays
        // false.
        if (getIntent().getExtras() != null) {
            isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        }
        SystemTimeService.getInstance().updateAppccTime();
        sendReadStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sendFinishedReceiver);

        // The target is static, shared across instances, and is cleared when this screen is
        // destroyed.
        if (currentChatTarget != null) {
            currentChatTarget = null;
        }
        aitManager.reset();
        if (chatletPopWindow != null && !chatletPopWindow.isDestroy()) {
            chatletPopWindow.cancel();
            chatletPopWindow = null;
        }
        // The input watcher is removed on destroy so it stops receiving text changes.
        inputEditText.removeTextChangedListener(inputTextWatcher);

        AssociateAccountService.getInstance().startChecker();

        SubjectManager.getInstance().releaseAllSubject();

        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        AutoAudioMsgPlayHelper.clearAllVoiceMsg();

        SelectTextEventBus.getDefault().unregister();
        releaseCustomFragments();

        ImNotificationHandler.getInstance().release();

        // The custom message pager's adapter is detached on destroy.
        if (customMsgViewPager != null && customMsgViewPager.getAdapter() != null) {
            customMsgViewPager.setAdapter(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                handleImagePickerResult(resultCode, data);
                return;
            case 8:
                if (resultCode == RESULT_OK && data != null) {
                    String msgJsonStr = data.getStringExtra("jsonStr");
                    if (StringUtils.isNotBlank(msgJsonStr)) {
                        try {
                            JSONObject jsStr = new JSONObject(msgJsonStr);
                            if ("chatlet-tip".equals((String) jsStr.get("type"))) {
                                sendChatletWebActionMsg(jsStr);
                            } else {
                                sendShareChatletBubbleMsg(jsStr);
                            }
                        } catch (JSONException e) {
                            LogUtils.e("AbstractChatActivity", e.getMessage(), e);
                        }
                    }
                }
                break;
            case 294:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String fireTime = data.getStringExtra(TakePhotoActivity.FIRETIME);
                        String picFilepath = data.getStringExtra(TakePhotoActivity.PICPATH);
                        sendImageFile(picFilepath, fireTime);
                    }
                }
                break;
            case 295:
                if (data != null) {
                    String filepath = data.getStringExtra("video_filepath");
                    if (!StringUtils.isBlank(filepath)) {
                        int pos = data.getIntExtra("msg_position", -1);
                        // The position defaults to -1 when absent. An index at or past the list
                        // end returns at once. For example, size 10 with pos 10 returns.
                        if (messageList2.size() <= pos) {
                            return;
                        }
                        // -1 passes the size check above, so it is filtered out here before
                        // indexing.
                        if (pos != -1) {
                            AbstractIMMessage singleMesg = messageList2.get(pos);
                            AbstractIMMessageContent content = singleMesg.getContent();
                            if (content instanceof IMVideoContent) {
                                ((IMVideoContent) content).setVideoFilepath(filepath);
                                msgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The extra is cast to a message list without checking; a missing extra
                        // yields null and is skipped below.
                        ArrayList<AbstractIMMessage> sendingMessages = (ArrayList<AbstractIMMessage>) data.getSerializableExtra("sendingMessages");
                        if (sendingMessages != null && sendingMessages.size() > 0) {
                            //假如跳转到同一聊天页面，则加入列表展示
                            for (AbstractIMMessage sendMessage : sendingMessages) {
                                String fullDomain = sendMessage.getTargetAtDomain();
                                // Only messages aimed at the chat now open are added to this list.
                                // The conversation entry is refreshed for every target, including
                                // other chats.
                                if (TextUtils.equals(fullDomain, getChattingTargetAtDomain())) {
                                    if (sendMessage.getContent() != null) {
                                        // The content's JSON is rebuilt before the message joins
                                        // the local list.
                                        sendMessage.getContent().resetJson();
                                    }
                                    addSendingMessage(sendMessage);
                                }
                                UpdateConversationEvent.updateConversation(fullDomain);
                            }
                            displayToast(R.string.user_im_sent);
                        }
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    LogUtils.v("AbstractChatActivity", "data:" + data);
                    for (Uri uri : Utils.getSelectedFilesFromResult(data)) {
                        File file = Utils.getFileForUri(uri);
                        sendFile(file);
                    }
                }
                break;
            case 7:
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                String jsonStr = data.getStringExtra("jsonStr");
                sendShareChatletBubbleMsg(jsonStr);
                break;
            case 23:
                if (resultCode == 103) {
                    // Video results are handled on the IO pool, not on the main thread.
                    ThreadPoolUtils.executeOnIo(() -> handleVideoResult(data));
                } else if (resultCode == 102) {
                    //图片处理
                    final String picPath = data.getStringExtra("photo_filepath");
                    if (TextUtils.isEmpty(picPath)) {
                        return;
                    }
                    PhotoUtils.INSTANCE.compressPicture(mContext, picPath, new PhotoUtils.OnPictureCompressListener() {
                        @Override
                        public void onError(@NotNull Throwable e) {
                            ToastUtil.getInstance().showToast("图片解析失败,请重试");
                            LogUtils.e("AbstractChatActivity", "compress picture failed", e);
                        }

                        @Override
                        public void onSuccess(@NotNull File file) {
                            // The compressed output is copied into a fresh image file before it is
                            // queued. The compressed file is only marked for deletion at VM exit.
                            File newFile = FileUtil.createImageFile(AbstractChatActivity.this);
                            try {
                                copyFile(file, newFile);
                                addPickedImageFile(newFile);
                                // Reached only after the copy succeeds. On an IOException the
                                // picked image is not added, and a toast is shown instead.
                                file.deleteOnExit();
                            } catch (IOException ex) {
                                showToastMsg("图片解析失败,请重试");
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case 292:
                if (chatletPopWindow != null) {
                    chatletPopWindow.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 310:
                if (resultCode == RESULT_OK) {
                    reloadFunctionPages();
                }
            default:
                if (!VideoMeetingDispatcherUtils.onActivityResult(mContext, requestCode, resultCode, groupNickName)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        //多选的逻辑
        if (msgAdapter.isMultiSelectMode()) {
            msgAdapter.setMultiSelectMode(false);
            clearAllSelecteList();
            msgAdapter.notifyDataSetChanged();
            return;
        }

        if (isGroupConvertCoupleFromConversation && m2oChatRoom != null) {
            getMessageService().markReadSomeOneAtMe();
        }

        // The draft is saved before the input panel or image viewer is dismissed, so it is kept
        // whichever branch runs next.
        saveConversationDraft();
        if (inputPanelShown) {
            restoreInputLayout();
        } else if (chatImageContainer!=null&&chatImageContainer.getVisibility() != View.GONE) {
            handleBackPressed(() -> {
                clickChatImageContainer();
            });
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Hides the quote strip and empties the quote list. The adapter is refreshed so the strip
     * holds no stale rows.
     */
    public void onClearQuote() {
        quoteRecyclerView.setVisibility(View.GONE);
        quoteMessages.clear();
        quoteAdapter.notifyDataSetChanged();
    }

    public void onClicks(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.multi_forward:
                if (selectedMessages != null && selectedMessages.size() > 0) {
                    msgAdapter.forwardMessages(selectedMessages);
                }
                break;
            case R.id.multi_delete:
                if (selectedMessages != null && selectedMessages.size() > 0) {
                    msgAdapter.deleteMessages(selectedMessages);
                }
                break;
            case R.id.toolbar_back:
                //多选的逻辑
                if (msgAdapter.isMultiSelectMode()) {
                    msgAdapter.setMultiSelectMode(false);
                    clearAllSelecteList();
                    msgAdapter.notifyDataSetChanged();
                    return;
                }

                if (isGroupConvertCoupleFromConversation && m2oChatRoom != null) {
                    getMessageService().markReadSomeOneAtMe();
                }
                // Opened from a notification, so MainActivity is relaunched with CLEAR_TOP before
                // finishing. A conversation position of -1 means that tab is missing, and the home
                // tab is picked instead.
                if (isFromNotification) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (MainActivityChameleonTabs.INSTANCE.getConversationPosition() == -1) {
                        intent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getHomeTabPosition());
                    } else {
                        intent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getConversationPosition());
                    }
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.ivAt:
                enterVoiceInputMode();
                showAitMemberSelector();
                break;
            case R.id.ivEmoj: {
                enterVoiceInputMode();
                toggleEmojiPanel(v);
            }
            break;
            case R.id.ivKeyBoard:
                enterVoiceInputMode();
                break;
            case R.id.ivUserDefine: {
                enterVoiceInputMode();
                toggleFunctionPanel(v);
            }
            break;
            case R.id.ivVoice: {
                requestMicrophonePermission(() -> {
                    requestPhoneStateAndProceed();
                });
            }
            break;
            case R.id.ivPicture: {
                enterVoiceInputMode();
                requestStoragePermission(() -> {
                    onImagePickerClick();
                });
            }
            break;
            case R.id.ivSmallVideo: {
                enterVoiceInputMode();
                requestStoragePermission(() -> {
                    scheduleDelayedScroll();
                });
            }
            break;
            case R.id.send_btn: {
                String text = inputEditText.getText().toString();
                // Group chats, and a two-person chat converted from a group, attach @ and
                // reference lists. Both lists are joined with commas.
                if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {

                    List<String> aitTeamMember = aitManager.getAitTeamMember();
                    List<String> referenceIdsSet = aitManager.getReferenceIds();
                    boolean isAitAll = aitManager.getAitAll();

                    JSONConstructor.Builder builder = JSONConstructor.builder();
                    builder.put("at_all", isAitAll).put("at_list", StringUtils.join(",", aitTeamMember))
                            .put("ref_list", StringUtils.join(",", referenceIdsSet));

                    // Quoted messages are merged into the same JSON as the @ data only when
                    // present.
                    if (!quoteMessages.isEmpty()) {
                        IMMsgQuoteHelper.handleQuoteMessageToJson(quoteMessages, builder, getMessageService(), groupNickName);
                    }

                    JSONObject jsonObject = builder.build();
                    // extraData is cleared and refilled here, so only the isMultiChat flag (1 or
                    // 0) goes out with a group message.
                    extraData.clear();
                    extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
                    sendTextWithData(text, extraData, jsonObject);
                } else {
                    //单聊
                    if (quoteMessages.isEmpty()) {
                        sendText(text);
                    } else {
                        JSONConstructor.Builder builder = JSONConstructor.builder();
                        IMMsgQuoteHelper.handleQuoteMessageToJson(quoteMessages, builder, getMessageService(), groupNickName);

                        long minDestroyTime = 0;
                        // Each quoted message takes the burn time from its stored history row. A
                        // message with no row or no time counts as 0, and the first message seeds
                        // the minimum.
                        for (int i = 0; i < quoteMessages.size(); i++) {
                            long currentDestroyTime = 0;
                            AbstractIMMessage message = quoteMessages.get(i);
                            //单聊引用消息的阅后即焚时间
                            ChatHistory history = IMChatDataDao.getInstance().getChatHistoryByHistoryId(message.getHistoryId());
                            if (history != null && history.getDestoryTime() != null) {
                                currentDestroyTime = history.getDestoryTime().getTime();
                                message.setDestoryTime(currentDestroyTime);
                            }
                            if (i == 0) {
                                // The reply keeps the shortest burn time of all quotes. For
                                // example, quotes with 5000 and 3000 give 3000, and any quote
                                // without a stored time makes it 0.
                                minDestroyTime = currentDestroyTime;
                            } else if (currentDestroyTime < minDestroyTime) {
                                //后续消息销毁时间小于最小销毁时间 选择短的时间
                                minDestroyTime = currentDestroyTime;
                            }
                        }
                        JSONObject jsonObject = builder.build();
                        try {
                            jsonObject.put("destroy_time", minDestroyTime);
                        } catch (JSONException e) {
                            LogUtils.e("AbstractChatActivity", e.getMessage());
                        }
                        sendTextWithData(text, extraData, jsonObject);
                    }
                }
            }
            break;
            case R.id.show_custom_msg_view:
                customContainer.setVisibility(View.GONE);
                customMsgViewPager.setVisibility(View.VISIBLE);
                customViewShown = true;
                // The custom view counts as shown only when the keyboard was up at the tap. With
                // the keyboard already down the flag is reset to false.
                keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
                if (keyboardVisible) {
                    hideKeyboard();
                } else {
                    customViewShown = false;
                }
                // With the input panel closed, the list jumps to the last message and the content
                // height is recalculated. Otherwise the keyboard is brought back.
                if (!inputPanelShown) {
                    recyclerView.scrollToPosition(messageList2.size() - 1);
                    updateContentHeight(false);
                } else {
                    showKeyboard();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reports multiSelectEnabled, which is separate from the adapter's own multi-select mode used
     * by back handling.
     */
    public boolean isMultiSelectMode() {
        return multiSelectEnabled;
    }

    /**
     * Sends with the screen's current extraData as it stands.
     */
    protected void sendTextWithExtMap(String msg, JSONObject extMap) {
        sendTextWithData(msg, extraData, extMap);
    }

    /**
     * Both focus flags are set, so a disabled input can be neither focused nor tapped into.
     */
    protected void setInputEnabled(boolean enable) {
        sendButton.setEnabled(enable);
        emojiButton.setEnabled(enable);
        atButton.setEnabled(enable);
        bottomIconRight.setEnabled(enable);
        bottomIconCenter.setEnabled(enable);
        imgPictureButton.setEnabled(enable);
        imgUserDefineIcon.setEnabled(enable);
        imgSmallVideoButton.setEnabled(enable);
        inputEditText.setFocusable(enable);
        inputEditText.setFocusableInTouchMode(enable);
    }

    /**
     * Mode 0 shows normal messages with the bottom panel. Modes 1 and 2 hide the panel and refresh
     * the list with true or false. Mode 2 also drops any quote. Any other value is only stored.
     */
    protected void switchInputMode(int mode) {
        currentMode = mode;
        if (mode == 0) {
            msgAdapter.showNormalMessages(messageList2);
            bottomPanel.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            bottomPanel.setVisibility(View.GONE);
            refreshMessageList(true, messageList2);
        } else if (mode == 2) {
            bottomPanel.setVisibility(View.GONE);
            refreshMessageList(false, messageList2);
            clearQuoteIfAny();
        }
    }


}
