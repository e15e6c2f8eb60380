package zenmeto.cn.xiaohui.im;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.ScreenShotListenManager;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.fragment.EmojiFragment;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.bean.ChatletUserModelsBean;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.dialog.FilePrinterDetailsDialog;
import zenmeto.cn.xiaohui.im.emoji.EmojiFragmentPagerAdapter;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitManager;
import zenmeto.cn.xiaohui.im.groupseach.ChatSearchBottomDialog;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteMsgInputAdapter;
import zenmeto.cn.xiaohui.im.smack.ComplexChatLetHostDisplayListener;
import zenmeto.cn.xiaohui.im.widget.audio_record.AudioInputDialog;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener, IMChatProtocol.View, SyncDeleteMessageListener {

    static class ChatImgAdpter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;

        public ChatImgAdpter(FragmentManager fm, List<Fragment> fList) {
            super(fm);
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

    protected static final int MSG_TYPE_TEXT = 0;
    protected static final int MSG_TYPE_IMAGE = 0;
    protected static final int REQUEST_CODE_PICK_MEDIA = 501;
    private static final int REQUEST_CODE_VIDEO = 1000;
    public static final String DAO_KEY = "chat";
    public static final int DEFAULT_KEYBOARD_HEIGHT = 280;
    private static final String KEYBOARD_HEIGHT_KEY = "DEFAULT_KEYBOARD_HEIGHT";
    private static final String SLIDE_BAR_TAG = "SLIDE_BAR_FRAGMENT_TAG";
    private static final String EMOJI_FRAGMENT_TAG = "EMOJI_FRAGMENT_FRAGMENT_TAG";
    private static final int SCROLL_DELAY_MS = 200;
    public static final String IS＿FROM＿NOTIFICATION = "isFromNotification";
    private static final String LOG_TAG = "AbstractChatActivity";
    private static String currentChatTarget;
    protected final static int MSG_REFRESH_LAST_ITEM = 0X00200;
    public final static float MAX_FUNCTION_PAGE_SIZE = 8f;
    public final static int MAX_QUOTE_SIZE = 3;
    public static final String SENDING_MESSAGE = "sendingMessages";
    public static final int UPDATE_CONVERSATION_UNREAD_STATUS_LIMIT = 0;
    public static final int USER_DEFINE_FUNCTION_TYPE_GROUP = 2;
    public static final int USER_DEFINE_FUNCTION_TYPE_SINGLE = 1;
    protected static final int PAGE_SIZE = 20;
    protected static final int CHAT_MODE_SINGLE = 1;
    protected static final int CHAT_MODE_GROUP = 2;
    private static final Long readerIntervalMillis = 3000L;
    public static String ACTION_SEND_FINISHED = "zenmeto.xiaohui.send_finished";
    public static String CALLBACK_MESSAGE = "message";
    public static String CALLBACK_TOAST_ID = "resId";
    private static final KeyValueDao chatKeyValueDao = KeyValueDao.getDao(DAO_KEY);

    protected String chattingTargetName;
    LinearLayout multiSelectLayout; //多选布局
    private ChatImgAdpter imgAdapter;
    ConstraintLayout wrapbeChatmenuContainer; // 消息体下面展示的自定义工具条容器布局
    protected String chatletBizType;
    TabLayout emojiTabLayout;
    ImageView actionMoreButton;
    ImageView showCustomMsgButton;
    LinearLayout voiceVideoLayout;
    LinearLayout bottomPanel; //多选删除转发 布局
    TextView unreadCountText;
    ChatLetPopWindow chatletPopWindow; //自定义功能，底部功能列表弹框
    ConstraintLayout chatMainLayout;
    ViewPagerFixed imagePager; // 图片预览
    private SortedList<AbstractIMMessage> messageList;
    RelativeLayout imagePreviewLayout; // 图片预览容器，点击后退出预览
    private SortedList<AbstractIMMessage> selectedMessages;//被选中的Messages，需要标记
    FrameLayout chatletContainer;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView backButton;
    TextView conTitle;
    ImageView emojiButton; // 表情按钮
    ImageView keyboardButton;
    EditText inputEditText;//输入框
    ImageButton sendButton; //下方input框右侧button
    private Animator currentAnimator;
    LinearLayout inputLinearLayout; //输入模块
    private int currentMode;
    RecyclerView quoteRecyclerView;
    View chatContent; //聊天界面内容
    private MessageSendFinishedReceiver sendFinishedReceiver;
    LinearLayout customLayout;
    private CustomViewVpAdpter customPagerAdapter;
    ConstraintLayout topTipLayout;
    private List<ChatCustomFunctionFragment> customFragments;
    LinearLayout toolLayout;
    ViewPager emojiViewPager;
    ViewPager customViewPager;
    TextView singleDisconnectText; // 联系人离在线状态
    private boolean multiSelectEnabled; //是否是多选
    LinearLayout newMsgLayout; // 新消息提示
    private int newMsgCount;
    TextView newMsgText; //新消息个数
    private ImmersionBar immersionBar;
    LinearLayout audioVideoLayout;
    LinearLayout mixChatLayout;
    private double popupDisplayHeight; //自定义功能弹起在下方高度
    private ComplexChatletViewBean currentComplexChatlet; //自定义功能对象
    FilePrinterDetailsDialog filePrinterDetailsDialog;
    protected QuoteMsgInputAdapter quoteAdapter; // 聊天页输入框上面显示引用布局 adapter
    protected String chatId;
    private LinearLayoutManager layoutManager2;
    protected String atDomain;
    private int firstVisiblePosition; //第一个可见项的位置
    protected SortedList<AbstractIMMessage> messageList2;
    private int lastVisiblePosition; //最后一个可见项的位置
    public String groupNickName;
    protected AbstractChatMsgAdapter msgAdapter;
    private boolean canResetMark;
    private CommonOkayDialog withdrawDialog;
    public boolean isGroupConvertCoupleFromConversation;
    protected boolean chattingNewMsgBar;
    LinearLayout bottomLayout; //最底部布局
    TextView conSubTitle;
    private AudioInputDialog audioInputDialog;
    protected int chatType;
    public ChatRoomEntity m2oChatRoom;
    private TelephonyManager telephonyManager;
    protected String chattingTargetBusinessId;
    protected ChatPageRefresh pageRefresh;
    protected AitManager aitManager;
    protected WrapContentLinearLayoutManager layoutManager;
    protected ChatSearchBottomDialog searchDialog;
    protected CustomViewVpAdpter chatkitAdapter;
    private AbstractIMMessage historyMarkMessage;
    public RecyclerView recyclerView;
    protected List<ChatkitViewBean> chatkitViewBeans; // 自定义工具条的集合
    private AbstractIMMessage quoteMarkMessage;
    protected String chatTargetTitle;
    private TextWatcher inputTextWatcher; // 输入框变化逻辑
    protected EmojiFragment emojiFragment;
    TextView multiDeleteButton;
    TabLayout customTabLayout;
    ImageView voiceButton;
    ImageView addButton;
    private ScreenShotListenManager screenShotListener;
    protected List<EmojiPacketEntity> emojiPackets;
    ImageView imgSmallVideoButton;
    private EmojiFragmentPagerAdapter emojiPagerAdapter;
    FrameLayout customContainer; //自定义view popwindow 显示内容
    protected List<Fragment> emojiFragments;
    FrameLayout slideBarContainer;
    protected boolean isDisabled;
    RelativeLayout inputFuncLayout;
    public boolean isFromNotification = false;
    /**
     * Tied to the looper of the thread that builds the activity. It only runs connectCheckTask,
     * which shows the no-response tip.
     */
    final Handler handler = new Handler();
    final Runnable connectCheckTask = this::showServiceNoResponse;
    public boolean isShowSelectAudioVideoMode = false;
    public boolean isShowMixChatMode = false;
    protected volatile boolean isLoadingHistory = false;
    protected boolean scrollPending = false;
    protected Map<String, Serializable> extraData = new HashMap<>();
    protected EmojiDbUtil emojiDbUtil = EmojiDbUtil.getInstance();
    private int currentTabIndex = 0;
    private final Set<String> handledMessageIds = new HashSet<>();
    private boolean customViewShown = false;
    private int screenHeight = 0;
    private int lastVisibleHeight = 0;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final Map<AbstractIMMessageContent, Integer> imageDataContentCache = new HashMap<>();
    /**
     * -1 means no history message is marked.
     */
    protected long markHistoryId = -1L;
    private long markQuoteHistoryId = -1L;
    private boolean pendingRefresh = false;
    protected ArrayList<AbstractIMMessage> quoteMessages = new ArrayList<>();
    private long lastRefreshTime = 0L;
    private boolean firstShow = true;

    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // The item is refreshed immediately. The scroll waits 300 ms and reads the list size
            // when it runs, so messages added in between are included.
            if (msg.what == MSG_REFRESH_LAST_ITEM) {
                // Skipped entirely when the adapter, list or view is not ready or the list is
                // empty, which avoids a -1 position.
                if (msgAdapter != null && !ListUtils.isEmpty(messageList2) && recyclerView != null) {
                    msgAdapter.notifyItemChanged(messageList2.size() - 1);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(messageList2.size() - 1);
                        }
                    }, 300);
                }
            }

        }
    };

    protected KeyboardUtils.OnSoftInputChangedListener softInputChangedListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            // A height of 0 means the soft keyboard is hidden. Any positive height means it is
            // shown, and the emoji and small-video buttons are deselected so they do not look
            // active beside it.
            boolean visible = height > 0;

            if (visible) {
                LogUtils.v("[KB]", "onSoftInputChanged 显示 height: " + height);
                emojiButton.setSelected(false);
                imgSmallVideoButton.setSelected(false);
            } else {
                LogUtils.v("[KB]", "onSoftInputChanged 不显示 height: " + height);
            }
        }
    };

    private volatile boolean hidingKeyboard = false;
    private final AtomicBoolean isUnReadRefreshing = new AtomicBoolean(false);
    private boolean screenShotListening = false;

    protected AbstractChatActivity() {
    }

    /**
     * 获取当前聊天用户的用户名（去掉@之后的域名部分）
     */
    private String getChattingUserName() {
        String chattingTarget = getChattingTargetAtDomain();
        // Blank or null targets yield an empty name rather than null.
        if (StringUtils.isBlank(chattingTarget)) {
            return "";
        }
        String userName = chattingTarget;
        // '@' must be past index 0. A target that starts with '@' is returned whole, and
        // "user01@host" gives "user01".
        if (chattingTarget.indexOf("@") > 0) {
            userName = chattingTarget.substring(0, chattingTarget.indexOf("@"));
        }
        return userName;
    }

    private void onImageViewerClosed(View surface, View originalView) {
        surface.setAlpha(1f);
        imagePager.setVisibility(View.GONE);
        imagePreviewLayout.setVisibility(View.GONE);
        chatMainLayout.setVisibility(View.VISIBLE);
        reloadPrimaryColor();
        currentAnimator = null;
        // Swipe-back is re-enabled here, and the animator reference is cleared so a finished
        // animation is not cancelled later.
        needLoginBizEntity.setSwipeBackEnable(true);

        //关闭阅后即焚图片时刷新列表并取消防截屏
        int currentItem = imagePager.getCurrentItem();
        // The bounds check guards against the pager index outliving the fragment list. Screenshot
        // blocking (FLAG_SECURE) is lifted only when the page being closed is a burn-after-reading
        // image, which also needs a list refresh.
        if (currentItem < fragmentList.size()) {
            Fragment fragment = fragmentList.get(currentItem);
            if (fragment instanceof FireImageFragment) {
                msgAdapter.notifyDataSetChanged();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        onTopMarginChanged(10);
    }

    private void onSaveImageViewClick(View saveBtn) {
        // Every exit path from the preview goes through the preview layout's click handler, so
        // closing logic stays in one place.
        imagePreviewLayout.performClick();
    }

    private void onCloseImageViewClick(View closeBtn) {
        imagePreviewLayout.performClick();
    }

    private void performHeaderClick() {
        //点空白部分，退出图片预览界面
        imagePreviewLayout.performClick();
    }

    private void showFireImage() {
        // Only the first page is checked; a burn-after-reading image is shown only when it sits at
        // index 0.
        if (fragmentList.size() > 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof FireImageFragment) {
                ((FireImageFragment) fragment).showFireImg();
            }
        }
    }

    private void notifyAdapterImageMessage(AbstractIMMessage message) {
        msgAdapter.refreshMessage(message);
    }

    private void requestChatletDisplay() {
        String requestId = StanzaIdUtil.newStanzaId();
        Map<String, Object> request = new HashMap<>();
        Map payload = new HashMap<>();
        // The server id is sent as a string, whatever its numeric type.
        payload.put("chatserverId", "" + UserService.getInstance().getCurrentUser().getChatServerId());
        payload.put("token", UserService.getInstance().getCurrentUserToken());
        request.put("payload", payload);
        request.put("type", "notice");
        request.put("method", "GET");
        request.put("path", currentComplexChatlet.getOnclickUrl());
        // Timestamp uses an ISO-8601 offset form with the device's current offset.
        request.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.o));
        getMessageService().getDisplay(requestId, chatId, atDomain, request, new ComplexChatLetHostDisplayListener(chatletPopWindow, requestId) {
            @Override
            public void callback(int code, String stanzaId, int messageResId,
                                 org.jivesoftware.smack.packet.Message message) {
                super.callback(code, stanzaId, messageResId, message);
                // Any pending no-response check is cancelled first, so repeated callbacks never
                // stack several tips. A new one is armed only while disconnected, and fires after
                // 3000 ms unless another callback cancels it.
                handler.removeCallbacks(connectCheckTask);
                //未连接时延迟提示服务无响应
                if (!XiaohuiApp.getApp().isConnected()) {
                    handler.postDelayed(connectCheckTask, 3000L);
                }
            }
        });
    }

    private void showOriginImageAt(int position) {
        LogUtils.v(LOG_TAG, "onPageSelected:" + position);
        // Out-of-range positions, including -1 from an empty pager, are ignored. Every page here
        // is built as a ChatImageFragment.
        if (position > -1 && position < fragmentList.size()) {
            ((ChatImageFragment) fragmentList.get(position)).showOriginImage();
        }
    }

    private void resetMarkedHistory() {
        if (markHistoryId != -1L && canResetMark) {
            LogUtils.e(LOG_TAG, "markHistoryId:" + markHistoryId + "\n\u5f53\u524d\u53ef\u89c6\u7684Item\uff1a" + firstVisiblePosition + "-" + lastVisiblePosition);
            // Walks only the attached children. With first 10 and last 14 visible that is 5 views,
            // child indexes 0 to 4. The index here is a child index, not a position in
            // messageList2.
            for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
                View childAt = layoutManager.getChildAt(i);
                if (childAt != null) {
                    View leftMsg = childAt.findViewById(R.id.left_msg);
                    View rightMsg = childAt.findViewById(R.id.right_msg);
                    // Only rows that carry both a left and a right message TextView take part in
                    // the reset.
                    if (leftMsg instanceof TextView && rightMsg instanceof TextView) {
                        // The marked message is looked up once and cached. It stays null when no
                        // loaded message has markHistoryId, and then the mark is kept.
                        if (historyMarkMessage == null) {
                            for (int index = 0; index < messageList2.size(); index++) {
                                if (messageList2.get(index).getHistoryId().longValue() == markHistoryId) {
                                    historyMarkMessage = messageList2.get(index);
                                    break;
                                }
                            }
                        }
                        AbstractIMMessage markMessage = historyMarkMessage;
                        if (markMessage != null && Objects.equals(markMessage.getHistoryId(), Long.valueOf(markHistoryId))) {
                            // -1 is the "no mark" sentinel for both this field and the adapter. It
                            // is cleared only once the marked message has been found.
                            markHistoryId = -1L;
                            msgAdapter.setMarkHistoryId(-1L);
                            msgAdapter.setMarkSearchKey(false);
                            msgAdapter.setSearchKey("");
                            msgAdapter.notifyItemChanged(i);
                            LogUtils.e(LOG_TAG, "\u91cd\u7f6eHistoryId:" + markHistoryId + "\n\u66f4\u65b0\u7684Item\u4fe1\u606f\uff1a" + i);
                            historyMarkMessage = null;
                        }
                    }
                }
            }
        }
    }

    private void sendImageMessageFromChatImage(String path, boolean original) {
        sendImageMessage(path, original);
    }

    private void collectChatletsForField(List<ChatkitViewBean> data, ChatletUserModelsBean bean, int field) {
        // Beans whose field differs from the requested one add nothing.
        if (bean.getField() == field) {
            String[] chatletIds;
            // The id field may hold a comma-separated list. Empty entries are skipped, and each id
            // adds only its first matching view bean. Output follows the id order, and a repeated
            // id adds the bean again.
            if (bean.getChatletId().contains(",")) {
                chatletIds = bean.getChatletId().split(",");
            } else {
                chatletIds = new String[]{bean.getChatletId()};
            }
            for (String chatletId : chatletIds) {
                for (ChatkitViewBean viewBean : chatkitViewBeans) {
                    if (!TextUtils.isEmpty(chatletId) && chatletId.equals(viewBean.getId())) {
                        data.add(viewBean);
                        break;
                    }
                }
            }
        }
    }

    private void showQuoteWithdrawDialog() {
        // The dialog is built once and reused. It is not shown again while already visible, so
        // repeated withdraw events produce a single dialog.
        if (withdrawDialog == null) {
            withdrawDialog = new CommonOkayDialog();
            withdrawDialog.setTitle(Cxt.getStr(R.string.hint_title));
            withdrawDialog.setContent(Cxt.getStr(R.string.user_im_quote_msg_withdrawed_by_user));
            withdrawDialog.setPositiveStr(Cxt.getStr(R.string.alert_got_it));
            withdrawDialog.setConfirmTextSize(17);
        }
        if (!withdrawDialog.isVisible()) {
            withdrawDialog.show(getSupportFragmentManager(), "quoteWithdrawDialog");
        }
    }

    private void resetMarkedQuote() {
        // Runs only while a quote is marked and canResetMark allows it.
        if (markQuoteHistoryId != -1L && canResetMark) {
            LogUtils.e(LOG_TAG, "quoteMarkHistoryId:" + markQuoteHistoryId + "\n\u5f53\u524d\u53ef\u89c6\u7684Item\uff1a" + firstVisiblePosition + "-" + lastVisiblePosition);
            for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
                View childAt = layoutManager.getChildAt(i);
                if (childAt != null) {
                    View leftMsg = childAt.findViewById(R.id.left_msg);
                    View rightMsg = childAt.findViewById(R.id.right_msg);
                    if (leftMsg instanceof TextView && rightMsg instanceof TextView) {
                        // Same one-time lookup as for the history mark, keyed by
                        // markQuoteHistoryId.
                        if (quoteMarkMessage == null) {
                            for (int index = 0; index < messageList2.size(); index++) {
                                if (messageList2.get(index).getHistoryId().longValue() == markQuoteHistoryId) {
                                    quoteMarkMessage = messageList2.get(index);
                                    break;
                                }
                            }
                        }
                        AbstractIMMessage markMessage = quoteMarkMessage;
                        if (markMessage != null && Objects.equals(markMessage.getHistoryId(), Long.valueOf(markQuoteHistoryId))) {
                            markQuoteHistoryId = -1L;
                            msgAdapter.setMarkQuoteMsg(false);
                            // The "QUOTE" payload lets the adapter rebind only the quote highlight
                            // instead of the whole row.
                            msgAdapter.notifyItemChanged(i, "QUOTE");
                            quoteMarkMessage = null;
                            LogUtils.e(LOG_TAG, "\u91cd\u7f6eQuoteHistoryId:" + markHistoryId + "\n\u66f4\u65b0\u7684Item\u4fe1\u606f\uff1a" + i);
                        }
                    }
                }
            }
        }
    }

    private void onImagePreviewBackClick(View back) {
        imagePreviewLayout.performClick();
    }

    private void onPreviewMessageChanged(AbstractIMMessage message) {
        msgAdapter.refreshMessage(message);
    }

    private void sendPreviewImage(String path, boolean original) {
        sendImageMessage(path, original);
    }

    private void showSyncDeleteTipDialog() {
        DialogHelper.getHelper().showCommonIKnow(this,
                getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx),
                b -> onDeleteTipClosed(b));
    }

    private void sendPictureFile(File picFile) {
        LogUtils.d(LOG_TAG, "is file exist::" + picFile.exists());
        // A file that vanished after selection is logged and dropped without creating a message.
        // Pictures sent this way are never marked as original.
        if (!picFile.exists()) {
            LogUtils.e(LOG_TAG, "image no found after selected:" + picFile);
            return;
        }
        LogUtils.d(LOG_TAG, "images original size:" + picFile.length());
        addSendingMessage(createImageMessage(picFile, false));
    }

    private void showImagePreviewPages(List imageMessages, AbstractIMMessage message, boolean fireMode, ViewPager.OnPageChangeListener listener) {
        // Old listeners are dropped first so a previous preview session cannot react to page
        // changes of the new one.
        imagePager.clearOnPageChangeListeners();
        fragmentList.clear();
        int size = imageMessages.size();
        // Falls back to the last page when the tapped message is not in the list. With an empty
        // list this is -1 and the pager stays on its first item.
        int selectedIndex = size - 1;
        long startTime = System.currentTimeMillis();
        for (int index = 0; index < size; index++) {
            AbstractIMMessage imageMessage = (AbstractIMMessage) imageMessages.get(index);
            if (TextUtils.equals(imageMessage.getMessageId(), message.getMessageId())) {
                selectedIndex = index;
            }
            ChatImageFragment fragment = ChatImageFragment.newInstance(index, imageMessage, fireMode,
                    view -> onImagePreviewBackClick(view),
                    changedMessage -> onPreviewMessageChanged(changedMessage),
                    (path, original) -> sendPreviewImage(path, original));
            fragmentList.add(fragment);
        }
        // The adapter keeps a reference to fragmentList rather than a copy. That is why the list
        // is cleared and refilled above and a new adapter is set each time.
        imgAdapter = new ChatImgAdpter(getSupportFragmentManager(), fragmentList);
        imagePager.setAdapter(imgAdapter);
        LogUtils.v(LOG_TAG, "last time:" + (System.currentTimeMillis() - startTime) + "ms");
        imagePager.addOnPageChangeListener(listener);
        // setCurrentItem reports no page that is already current, such as index 0 on a fresh
        // adapter, so the listener is called directly below. For other indices it may then run
        // twice, so it must tolerate repeats.
        imagePager.setCurrentItem(selectedIndex, false);
        listener.onPageSelected(imagePager.getCurrentItem());
    }

    private void onNewMessageAdded(AbstractIMMessage message) {
        // Received messages never scroll the list. Off the bottom they raise the unread banner
        // count; at the bottom they reset it to 0 and hide the banner.
        if (message.getDirect() == IMMessageDirect.receive) {
            if (!isScrolledToBottom()) {
                newMsgCount++;
                newMsgLayout.setVisibility(View.VISIBLE);
                newMsgText.setText(getString(R.string.newmsg_title3, Integer.valueOf(newMsgCount)));
            } else {
                newMsgCount = 0;
                newMsgLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The user's own messages scroll to the end unless the banner is showing and the list is
        // scrolled away from the bottom.
        if (newMsgLayout.getVisibility() == View.GONE || isScrolledToBottom()) {
            recyclerView.scrollToPosition(messageList2.size() - 1);
        }
    }

    private void loadImagePreview(AbstractIMMessage message, boolean fireMode, ViewPager.OnPageChangeListener listener) {
        // Duplicates by message id are removed and the order is reversed before paging. The page
        // building itself is posted to the main thread because it touches views and fragments.
        List imageMessages = IMMessageUtil.filterDuplicatedMsgId(getMessageService().getImageMessages(), null);
        Collections.reverse(imageMessages);
        ThreadUtils.getMainHandler().post(() -> showImagePreviewPages(imageMessages, message, fireMode, listener));
    }

}
