/*
 * Base screen for one conversation. It keeps the loaded messages in messageList2, a SortedList
 * ordered by create time and keyed by message id, which feeds the adapter returned by
 * createMsgAdapter. It sends text, media, files, stickers, chatlets and cloud-account shares
 * through getMessageService and appends each returned message with addSendingMessage. initMsgView
 * must run before initMsgData, because the list is bound to msgAdapter and ChatPageRefresh pages
 * older history at offsets shifted by maskCount. EventBus handlers merge received, withdrawn,
 * read-receipt and sync-deleted messages into the same list, while quoteMessages, extraData, the
 * keyboard and panel flags and the static currentChatTarget are shared across these paths.
 */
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
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import com.blankj.utilcode.util.ImageTextToast;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import kotlin.Unit;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity;
import zenmeto.cn.xiaohui.matisse.Matisse;
import zenmeto.cn.xiaohui.matisse.MimeType;
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy;
import zenmeto.cn.xiaohui.noticeboard.VideoAbstractFilter;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.MyImageEngine;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import androidx.recyclerview.widget.SortedListAdapterCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.im.bean.IMChatDraft;
import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent;
import zenmeto.cn.xiaohui.im.smack.FileUploaderService;
import zenmeto.cn.xiaohui.matisse.internal.entity.Item;
import zenmeto.cn.xiaohui.matisse.internal.utils.PathUtils;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.com.xhbizlib.route.IMNotificationProvider;
import org.json.JSONArray;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;
import zenmeto.cn.xiaohui.im.bean.AccessDescriptorServiceBean;
import zenmeto.cn.xiaohui.im.chatlet.CommonChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.im.helper.ReaderMessageHelper;
import zenmeto.cn.xiaohui.utils.BitmapUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiViewUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import top.zibin.luban.Luban;
import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentTransaction;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import java.util.Iterator;
import zenmeto.cn.xiaohui.activity.UserDefineMenuActivity;
import zenmeto.cn.xiaohui.adapter.EmojiItemViewModel;
import zenmeto.cn.xiaohui.cloudaccount.AbstractChooseCloudAccountActivity;
import zenmeto.cn.xiaohui.im.dialog.MsgReaderListPopupWindow;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerActivity;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.upcoming.UpcomingActivity;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhbizlib.utils.BizConstants;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import android.webkit.JavascriptInterface;
import androidx.annotation.Keep;
import com.bumptech.glide.Glide;
import io.reactivex.ObservableSource;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareDesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareSiteAccountService;
import zenmeto.cn.xiaohui.im.bean.ClearHistorys;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEvent;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEventBus;
import zenmeto.cn.xiaohui.im.emoji.EmojiChildFragment;
import zenmeto.cn.xiaohui.im.emoji.EmojiCollectorFragment;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.ClickSendMsgBean;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.widget.PublicVersionAddConfirmUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import zenmeto.cn.xiaohui.im.filepicker.Utils;
import zenmeto.cn.xiaohui.im.fileprogress.SubjectManager;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.PhotoUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;
import zenmeto.cn.xiaohui.utils.ViewUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import org.json.JSONException;
import com.lzf.easyfloat.EasyFloat;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import zenmeto.cn.xiaohui.bean.event.IMMessageEvent;
import zenmeto.cn.xiaohui.bean.event.MsgReaderEvent;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateAbsMessageEvent;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.helper.SyncDeleteMessageHelper;
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.bean.ReadMessageWrapper;
import zenmeto.cn.xiaohui.im.censor.UnqualifiedDialog;
import zenmeto.cn.xiaohui.im.dialog.PrintForwardPopupWindow;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.smack.CloudPrintMessageContent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.presenter.IMChatPresenter;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.user.User;
import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import io.reactivex.ObservableOnSubscribe;
import java.util.LinkedList;
import java.util.Queue;
import zenmeto.cn.xiaohui.bean.emoji.EmojiSendMsgBean;
import zenmeto.cn.xiaohui.bean.event.UpdateUserOnlineEvent;
import zenmeto.cn.xiaohui.im.groupseach.SearchTimeLimitViewHelper;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.IMImageFireContent;
import org.greenrobot.greendao.database.Database;

/**
 * Subclasses supply the adapter, the message service, the chatlet list, the chat type and several
 * hooks, and this base owns the input bar, panels, image viewer, paging and event handling. It is
 * also the withdraw listener through updateWithdrawedMessage, the sync-delete listener through
 * onSyncDeleteMessage (registered with the adapter at the end of initMsgView) and the presenter's
 * view. Any subclass must call initData, initMsgView and initMsgData in an order that creates
 * views, then the adapter, then the list.
 */
public abstract class AbstractChatActivity extends AbstractIMActivity<IMChatProtocol.Presenter> implements WithdrawMessageListener, IMChatProtocol.View, SyncDeleteMessageListener {

    /**
     * Pager adapter over a fragment list that it holds by reference, so it reads the very list
     * passed in. showImageViewer and showImagePreviewPages clear and refill fragmentList and then
     * install a fresh instance of this adapter, so the pager is always given an adapter built over
     * the current contents.
     */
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
    /**
     * Default keyboard height in dp. getDefaultKeyboardHeight converts the same 280 to pixels
     * whenever no height has been saved or the saved text does not parse as a number.
     */
    public static final int DEFAULT_KEYBOARD_HEIGHT = 280;
    /**
     * Key under which the measured keyboard height is stored. getDefaultKeyboardHeight and
     * saveKeyboardHeight spell the same key as a literal, so all three must stay identical for a
     * saved height to be found on the next launch.
     */
    private static final String KEYBOARD_HEIGHT_KEY = "DEFAULT_KEYBOARD_HEIGHT";
    private static final String SLIDE_BAR_TAG = "SLIDE_BAR_FRAGMENT_TAG";
    /**
     * Tag of the emoji fragment. initEmojiFragment looks it up by the same literal so a fragment
     * restored by the FragmentManager is reused, and showEmojiFragment and hideEmojiFragment add
     * the fragment under this tag on first use.
     */
    private static final String EMOJI_FRAGMENT_TAG = "EMOJI_FRAGMENT_FRAGMENT_TAG";
    private static final int SCROLL_DELAY_MS = 200;
    /**
     * Its value is the intent extra key that onCreate reads into isFromNotification; when that
     * flag is set, the toolbar back button reopens the main screen before finishing.
     */
    public static final String IS＿FROM＿NOTIFICATION = "isFromNotification";
    private static final String LOG_TAG = "AbstractChatActivity";
    /**
     * Static, so shared by every chat screen in the process. initData and syncGlobalChattingTarget
     * set it to this chat's target, onDestroy nulls it, and ChatPageRefresh.findTargetIndex and
     * onUpdateUserAvatarEvent read it, so the value always reflects the chat that last resumed or
     * was created.
     */
    private static String currentChatTarget;
    /**
     * Hex 0x200 is 512, so the literal 512 sent by MessageResultListenerImpl.callback and
     * showChatletActionResult reaches the uiHandler branch that redraws the newest row and scrolls
     * to it.
     */
    protected final static int MSG_REFRESH_LAST_ITEM = 0X00200;
    public final static float MAX_FUNCTION_PAGE_SIZE = 8f;
    /**
     * onMessageQuote enforces this limit with the literal 3: with three quotes already in the
     * input bar, a further tap shows a toast and adds nothing.
     */
    public final static int MAX_QUOTE_SIZE = 3;
    public static final String SENDING_MESSAGE = "sendingMessages";
    public static final int UPDATE_CONVERSATION_UNREAD_STATUS_LIMIT = 0;
    public static final int USER_DEFINE_FUNCTION_TYPE_GROUP = 2;
    public static final int USER_DEFINE_FUNCTION_TYPE_SINGLE = 1;
    /**
     * Page size of history loading. ChatPageRefresh, loadMessagesByHistoryId and
     * loadMessagesForQuote all use the literal 20 in their page arithmetic, so changing the page
     * size means changing every one of them together.
     */
    protected static final int PAGE_SIZE = 20;
    protected static final int CHAT_MODE_SINGLE = 1;
    protected static final int CHAT_MODE_GROUP = 2;
    /**
     * Pause between passes of runReaderTask, the background loop that reports which of the user's
     * own sent messages are currently on screen.
     */
    private static final Long readerIntervalMillis = 3000L;
    /**
     * Local broadcast action that sendFinishedReceiver is registered for in onCreate. The sender
     * puts the finished message under CALLBACK_MESSAGE and, optionally, a string resource id under
     * CALLBACK_TOAST_ID, which the receiver shows as a toast.
     */
    public static String ACTION_SEND_FINISHED = "zenmeto.xiaohui.send_finished";
    public static String CALLBACK_MESSAGE = "message";
    public static String CALLBACK_TOAST_ID = "resId";
    /**
     * Key-value store opened once for the whole class under DAO_KEY; it keeps the measured
     * keyboard height between chat screens and between launches, so a new screen can size its
     * panel before the keyboard is first measured.
     */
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
    /**
     * Filtered copy of the conversation shown in input modes 1 and 2. createQuoteMessageList
     * builds it lazily and filterMessages fills it from messageList2; mode 0 points the adapter
     * back at messageList2 itself.
     */
    private SortedList<AbstractIMMessage> messageList;
    RelativeLayout imagePreviewLayout; // 图片预览容器，点击后退出预览
    /**
     * Messages ticked in multi-select mode, kept in create-time order. selectedMessageIds mirrors
     * it by id so containSelectedItem can answer by id, and both must be changed together as
     * addSelectedListItem, removeSelectedListItem and clearAllSelecteList do.
     */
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
    /**
     * Last mode passed to switchInputMode: 0 shows every message, 1 and 2 show filtered lists.
     * ChatPageRefresh.onRefresh reads it so each older page is filtered the same way as the rows
     * already shown.
     */
    private int currentMode;
    RecyclerView quoteRecyclerView;
    View chatContent; //聊天界面内容
    private MessageSendFinishedReceiver sendFinishedReceiver;
    private CustomViewVpAdpter customPagerAdapter;
    ConstraintLayout topTipLayout;
    private List<ChatCustomFunctionFragment> customFragments;
    LinearLayout toolLayout;
    ViewPager emojiViewPager;
    ViewPager customViewPager;
    TextView singleDisconnectText; // 联系人离在线状态
    private boolean multiSelectEnabled; //是否是多选
    LinearLayout newMsgLayout; // 新消息提示
    /**
     * Messages that arrived while the list was scrolled up. It is shown in the new-message bar and
     * reset to 0 when the user reaches the bottom, taps the bar, or a new message arrives while at
     * the bottom.
     */
    private int newMsgCount;
    TextView newMsgText; //新消息个数
    private ImmersionBar immersionBar;
    LinearLayout audioVideoLayout;
    LinearLayout mixChatLayout;
    /**
     * Popup height for the complex chatlet. onChatletClicked sets it before asking for
     * permissions, and the permission callbacks read it later, so it must be assigned before those
     * callbacks can fire.
     */
    private double popupDisplayHeight; //自定义功能弹起在下方高度
    /**
     * Complex chatlet last tapped. requestChatletDisplay reads its click URL, so onChatletClicked
     * has to set it before any popup is shown.
     */
    private ComplexChatletViewBean currentComplexChatlet; //自定义功能对象
    FilePrinterDetailsDialog filePrinterDetailsDialog;
    protected QuoteMsgInputAdapter quoteAdapter; // 聊天页输入框上面显示引用布局 adapter
    /**
     * Holds the id of the last tapped chatlet: onChatletClicked assigns it, and
     * requestChatletDisplay, sendChatletWebActionMsg and sendShareChatletBubbleMsg pass it on as
     * the chatlet identifier.
     */
    protected String chatId;
    private LinearLayoutManager layoutManager2;
    /**
     * Target of this conversation in user@domain form, read from the "username" intent extra.
     * Every event handler compares incoming messages with it through getChattingTargetAtDomain,
     * and getChattingUserName strips the domain for presence queries.
     */
    protected String atDomain;
    /**
     * Range of adapter positions visible when the user last started dragging. resetMarkedHistory
     * and resetMarkedQuote walk that many child views, so the range is only as current as the last
     * drag.
     */
    private int firstVisiblePosition; //第一个可见项的位置
    /**
     * Main list behind the adapter, created in initMsgData. Ordered by create time; two entries
     * with the same non-empty message id are one item, so adding a message that is already present
     * replaces it in place instead of inserting a copy.
     */
    protected SortedList<AbstractIMMessage> messageList2;
    private int lastVisiblePosition; //最后一个可见项的位置
    public String groupNickName;
    protected AbstractChatMsgAdapter msgAdapter;
    private boolean canResetMark;
    private CommonOkayDialog withdrawDialog;
    /**
     * True when the intent carries "refImUserName". Like isMultiChatRoom, it makes each sender
     * clear extraData and put isMultiChat in it, and it makes back navigation mark @-mentions as
     * read when a room is set.
     */
    public boolean isGroupConvertCoupleFromConversation;
    protected boolean chattingNewMsgBar;
    LinearLayout bottomLayout; //最底部布局
    TextView conSubTitle;
    private AudioInputDialog audioInputDialog;
    protected int chatType;
    /**
     * Room of this chat when it has one. Room types 4 and 5 make isMultiChatRoom true, and a null
     * room in a user chat hides the @ button in initBottomPanel.
     */
    public ChatRoomEntity m2oChatRoom;
    private TelephonyManager telephonyManager;
    protected String chattingTargetBusinessId;
    /**
     * Paging state for pull-to-refresh, null until initMsgView runs; that is why
     * addSendingMessage, onEventMainThread and the sticker sender check it before counting a new
     * message.
     */
    protected ChatPageRefresh pageRefresh;
    protected AitManager aitManager;
    protected WrapContentLinearLayoutManager layoutManager;
    protected ChatSearchBottomDialog searchDialog;
    protected CustomViewVpAdpter chatkitAdapter;
    /**
     * Message carrying markHistoryId, found once by a linear scan in resetMarkedHistory and cached
     * here until the highlight is cleared.
     */
    private AbstractIMMessage historyMarkMessage;
    public RecyclerView recyclerView;
    protected List<ChatkitViewBean> chatkitViewBeans; // 自定义工具条的集合
    /**
     * Same role as historyMarkMessage, for the quote highlight identified by markQuoteHistoryId.
     */
    private AbstractIMMessage quoteMarkMessage;
    protected String chatTargetTitle;
    /**
     * Kept as a field so the watcher can detach itself while resetting over-long text, and so
     * onDestroy removes the same instance it added.
     */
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
    RelativeLayout inputFuncLayout;
    public boolean isFromNotification = false;
    /**
     * Created together with the activity on the main thread, so posted tasks run there; it only
     * schedules connectCheckTask.
     */
    final Handler handler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks in the chatlet paths cancels any earlier
     * delayed no-response toast before a new one is posted, keeping at most one pending.
     */
    final Runnable connectCheckTask = this::showServiceNoResponse;
    // 音视频面板是否显示
    public boolean isShowSelectAudioVideoMode = false;
    // 混合聊天面板是否显示
    public boolean isShowMixChatMode = false;
    protected volatile boolean isLoadingHistory = false;
    protected boolean scrollPending = false;
    /**
     * Extra data passed with each sent message. Senders clear and refill it; sendImageMessage and
     * the video senders may replace it with the map from getExtraData, and sendTextWithData also
     * puts isNickName into whatever map it receives.
     */
    protected Map<String, Serializable> extraData = new HashMap<>();
    protected EmojiDbUtil emojiDbUtil = EmojiDbUtil.getInstance();
    private int currentTabIndex = 0;
    private final Set<String> handledMessageIds = new HashSet<>();
    private boolean customViewShown = false;
    /**
     * Real display height minus the status bar, measured once on the first layout pass in
     * checkKeyboardVisibility. It stays 0 until then and feeds both the keyboard height and the
     * content height.
     */
    private int screenHeight = 0;
    /**
     * Height of the visible window frame at the previous layout pass; 0 means no baseline has been
     * taken yet.
     */
    private int lastVisibleHeight = 0;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final Map<AbstractIMMessageContent, Integer> imageDataContentCache = new HashMap<>();
    /**
     * History id of a message to highlight and jump to, -1 for none. It comes from the intent, is
     * set again by search results, and is reset to -1 by resetMarkedHistory once the row has been
     * seen; while it is not -1 new messages do not auto-scroll.
     */
    protected long markHistoryId = -1L;
    /**
     * History id of a quoted message that onQuoteClick jumps to, -1 for none;
     * fetchWithdrawHistoryId sets it and resetMarkedQuote clears it.
     */
    private long markQuoteHistoryId = -1L;
    private boolean pendingRefresh = false;
    /**
     * Messages quoted in the input bar, at most three. The same list instance backs quoteAdapter,
     * so every change here must be followed by a notify call on that adapter.
     */
    protected ArrayList<AbstractIMMessage> quoteMessages = new ArrayList<>();
    private long lastRefreshTime = 0L;
    private boolean firstShow = true;

    /**
     * Main-looper handler whose only case is MSG_REFRESH_LAST_ITEM; it redraws the last row and
     * then scrolls to it, and does nothing while the adapter, list or view is missing.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_REFRESH_LAST_ITEM) {
                if (msgAdapter != null && !ListUtils.isEmpty(messageList2) && recyclerView != null) {
                    msgAdapter.notifyItemChanged(messageList2.size() - 1);
                    // The scroll waits 300 ms so the changed row has been rebound and measured
                    // before the list moves to it.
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

    /**
     * Registered in onCreate and unregistered in onDestroy. A positive height means the soft
     * keyboard is up, and the emoji and small-video buttons lose their selected state, matching
     * what showKeyboard does.
     */
    protected KeyboardUtils.OnSoftInputChangedListener softInputChangedListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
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

    /**
     * Set by hideKeyboard and cleared 200 ms later by clearPendingRefresh on an IO thread, hence
     * volatile. While set, further hide requests return early, so one toggle is sent per hide.
     */
    private volatile boolean hidingKeyboard = false;
    /**
     * Allows one unread-count refresh at a time: refreshUnReadCount sets it with compareAndSet,
     * and updateConversationUnreadStatus clears it as soon as its work starts.
     */
    private final AtomicBoolean isUnReadRefreshing = new AtomicBoolean(false);
    /**
     * True between startScreenShotListen and stopScreenShotListen; it keeps the screenshot
     * listener from being started twice across repeated onResume calls.
     */
    private boolean screenShotListening = false; // 是否显示了手机软键盘

    protected AbstractChatActivity() {
    }

    /**
     * 获取当前聊天用户的用户名（去掉@之后的域名部分）
     */
    private String getChattingUserName() {
        String chattingTarget = getChattingTargetAtDomain();
        if (StringUtils.isBlank(chattingTarget)) {
            return "";
        }
        String userName = chattingTarget;
        if (chattingTarget.indexOf("@") > 0) {
            userName = chattingTarget.substring(0, chattingTarget.indexOf("@"));
        }
        return userName;
    }

    private void onImageViewerClosed(View surface, View originalView) {
        // Undoes showImageOverlay: the thumbnail was hidden with alpha 0, the action bar hidden
        // and the status bar darkened, so all three are put back here.
        surface.setAlpha(1f);
        imagePager.setVisibility(View.GONE);
        imagePreviewLayout.setVisibility(View.GONE);
        chatMainLayout.setVisibility(View.VISIBLE);
        reloadPrimaryColor();
        currentAnimator = null;
        // Swipe-back was turned off in showImageViewer so that a swipe inside the viewer does not
        // close the chat.
        needLoginBizEntity.setSwipeBackEnable(true);

        //关闭阅后即焚图片时刷新列表并取消防截屏
        int currentItem = imagePager.getCurrentItem();
        // The pager page may lie past the end of fragmentList when the list was rebuilt, so the
        // index is bounded before the fragment is read.
        if (currentItem < fragmentList.size()) {
            Fragment fragment = fragmentList.get(currentItem);
            if (fragment instanceof FireImageFragment) {
                msgAdapter.notifyDataSetChanged();
                // Closing a burn-after-reading image redraws the whole list and removes
                // FLAG_SECURE from the window, so screenshots of the chat are possible again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Restores the top margin that showImageOverlay set to 0; the value reaches subclasses
        // through the onTopMarginChanged hook.
        onTopMarginChanged(10);
    }

    private void onSaveImageViewClick(View saveBtn) {
        // imagePreviewLayout and chatImageContainer are the same view (see findViews), so this
        // click runs the close listener that showImageOverlay installed.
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
        // Only the first page is checked because zoomFireImg puts exactly one FireImageFragment
        // into fragmentList.
        if (fragmentList.size() > 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof FireImageFragment) {
                ((FireImageFragment) fragment).showFireImg();
            }
        }
    }

    private void requestChatletDisplay() {
        // The stanza id tags the request and is handed to ComplexChatLetHostDisplayListener so the
        // reply can be matched to the popup that asked.
        String requestId = StanzaIdUtil.newStanzaId();
        Map<String, Object> request = new HashMap<>();
        Map payload = new HashMap<>();
        // The payload carries the current user's chat-server id and token; the path is the click
        // URL of currentComplexChatlet, which must not be null when this runs.
        payload.put("chatserverId", "" + UserService.getInstance().getCurrentUser().getChatServerId());
        payload.put("token", UserService.getInstance().getCurrentUserToken());
        request.put("payload", payload);
        request.put("type", "notice");
        request.put("method", "GET");
        request.put("path", currentComplexChatlet.getOnclickUrl());
        request.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        // After the base listener handles the reply, any pending no-response toast is cancelled;
        // if the client is offline at that moment, a new toast is scheduled 3 s later.
        getMessageService().getDisplay(requestId, chatId, atDomain, request, new ComplexChatLetHostDisplayListener(chatletPopWindow, requestId) {
            @Override
            public void callback(int code, String stanzaId, int messageResId,
                                 org.jivesoftware.smack.packet.Message message) {
                super.callback(code, stanzaId, messageResId, message);
                handler.removeCallbacks(connectCheckTask);
                //未连接时延迟提示服务无响应
                if (!XiaohuiApp.getApp().isConnected()) {
                    handler.postDelayed(connectCheckTask, 3000L);
                }
            }
        });
    }

    private void showOriginImageAt(int position) {
        // Reached through the page listeners of showImageViewer and showImagePreviewPages, whose
        // lists hold ChatImageFragment instances only; the cast relies on that. Out-of-range
        // positions are ignored.
        LogUtils.v(LOG_TAG, "onPageSelected:" + position);
        if (position > -1 && position < fragmentList.size()) {
            ((ChatImageFragment) fragmentList.get(position)).showOriginImage();
        }
    }

    private void resetMarkedHistory() {
        // Removes the search or jump highlight once the marked message has been on screen. It runs
        // from onScrolled and acts only when canResetMark is true and a mark exists.
        if (markHistoryId != -1L && canResetMark) {
            LogUtils.e(LOG_TAG, "markHistoryId:" + markHistoryId + "\n\u5f53\u524d\u53ef\u89c6\u7684Item\uff1a" + firstVisiblePosition + "-" + lastVisiblePosition);
            // Walks the child views of the range captured at drag start: first 12 and last 18 give
            // seven children, indexes 0 to 6.
            for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
                View childAt = layoutManager.getChildAt(i);
                if (childAt != null) {
                    View leftMsg = childAt.findViewById(R.id.left_msg);
                    View rightMsg = childAt.findViewById(R.id.right_msg);
                    // Only rows whose layout holds both a left_msg and a right_msg TextView count
                    // as message rows for this check.
                    if (leftMsg instanceof TextView && rightMsg instanceof TextView) {
                        // The marked message is searched for once and cached in
                        // historyMarkMessage, so later scroll events skip the linear scan over
                        // messageList2.
                        if (historyMarkMessage == null) {
                            for (int index = 0; index < messageList2.size(); index++) {
                                if (messageList2.get(index).getHistoryId().longValue() == markHistoryId) {
                                    historyMarkMessage = messageList2.get(index);
                                    break;
                                }
                            }
                        }
                        AbstractIMMessage markMessage = historyMarkMessage;
                        // Setting markHistoryId to -1 first makes the next scroll event stop at
                        // the top guard; the adapter's mark id, search flag and key are cleared
                        // before the row is redrawn without highlight.
                        if (markMessage != null && Objects.equals(markMessage.getHistoryId(), Long.valueOf(markHistoryId))) {
                            markHistoryId = -1L;
                            msgAdapter.setMarkHistoryId(-1L);
                            msgAdapter.setMarkSearchKey(false);
                            msgAdapter.setSearchKey("");
                            msgAdapter.notifyItemChanged(messageList2.indexOf(markMessage));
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
        // Collects the chatlets one user-defined model lists for one chat type; field is 1 for
        // single chat and 2 for group, as computed by the callers.
        if (bean.getField() == field) {
            String[] chatletIds;
            // Ids are comma separated: "a,b" yields "a" and "b". Each id is looked up in
            // chatkitViewBeans and its first match added; unknown or empty ids add nothing, and
            // the output follows the model's id order.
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
        // Built once and reused. The visibility check stops a second show while the first dialog
        // is still up, which matters when several withdrawn quotes are processed in a row.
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
        // Quote counterpart of resetMarkedHistory: clears the quote highlight set by
        // loadMessagesForQuote once the marked message has been on screen.
        if (markQuoteHistoryId != -1L && canResetMark) {
            LogUtils.e(LOG_TAG, "quoteMarkHistoryId:" + markQuoteHistoryId + "\n\u5f53\u524d\u53ef\u89c6\u7684Item\uff1a" + firstVisiblePosition + "-" + lastVisiblePosition);
            for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
                View childAt = layoutManager.getChildAt(i);
                if (childAt != null) {
                    View leftMsg = childAt.findViewById(R.id.left_msg);
                    View rightMsg = childAt.findViewById(R.id.right_msg);
                    if (leftMsg instanceof TextView && rightMsg instanceof TextView) {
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
                            // Passes "QUOTE" as the change payload, which the adapter can use to
                            // rebind only the quote area instead of the whole row.
                            msgAdapter.notifyItemChanged(messageList2.indexOf(markMessage), "QUOTE");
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

    private void sendPreviewImage(String path, boolean original) {
        sendImageMessage(path, original);
    }

    private void showSyncDeleteTipDialog() {
        // Shown when a sync delete from another device removed a message that was quoted in the
        // input bar.
        DialogHelper.getHelper().showCommonIKnow(this,
                getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx),
                b -> onDeleteTipClosed(b));
    }

    /**
     * Kotlin callback for the tip dialog; it returns Unit and ignores the user's choice.
     */
    private Unit onDeleteTipClosed(Boolean confirmed) {
        return Unit.INSTANCE;
    }

    private void sendPictureFile(File picFile) {
        // Used for camera photos after they were compressed and copied; the image goes out as
        // non-original and the returned message is appended. A file that vanished in between is
        // logged and skipped.
        LogUtils.d(LOG_TAG, "is file exist::" + picFile.exists());
        if (!picFile.exists()) {
            LogUtils.e(LOG_TAG, "image no found after selected:" + picFile);
            return;
        }
        LogUtils.d(LOG_TAG, "images original size:" + picFile.length());
        addSendingMessage(sendPicFileMessage(picFile, false));
    }

    private void showImagePreviewPages(List imageMessages, AbstractIMMessage message, boolean fireMode, ViewPager.OnPageChangeListener listener) {
        // Rebuilds the viewer with every image message of the chat. The single-page listener is
        // removed first and the given listener re-added after the new adapter is set, so pages are
        // never reported twice.
        imagePager.clearOnPageChangeListeners();
        fragmentList.clear();
        int size = imageMessages.size();
        // Defaults to the last page; the loop moves it to the page of the tapped message, matched
        // by message id.
        int selectedIndex = size - 1;
        long startTime = System.currentTimeMillis();
        for (int index = 0; index < size; index++) {
            AbstractIMMessage imageMessage = (AbstractIMMessage) imageMessages.get(index);
            if (TextUtils.equals(imageMessage.getMessageId(), message.getMessageId())) {
                selectedIndex = index;
            }
            ChatImageFragment fragment = ChatImageFragment.newInstance(index, imageMessage, fireMode,
                    view -> onImagePreviewBackClick(view),
                    forwarded -> msgAdapter.forwardMessage(forwarded),
                    (path, original) -> sendPreviewImage(path, original));
            fragmentList.add(fragment);
        }
        imgAdapter = new ChatImgAdpter(getSupportFragmentManager(), fragmentList);
        imagePager.setAdapter(imgAdapter);
        LogUtils.v(LOG_TAG, "last time:" + (System.currentTimeMillis() - startTime) + "ms");
        imagePager.addOnPageChangeListener(listener);
        imagePager.setCurrentItem(selectedIndex, false);
        // Called by hand because the pager does not report a selection when the position does not
        // change, for example when the tapped image is already page 0; the call loads that page's
        // original image.
        listener.onPageSelected(imagePager.getCurrentItem());
    }

    private void onNewMessageAdded(AbstractIMMessage message) {
        // A received message updates the new-message bar only while the user is scrolled up; a
        // sent message scrolls to the end unless the bar is showing and the list is not at the
        // bottom.
        if (message.getDirect() == IMMessageDirect.receive) {
            if (!isAtBottom()) {
                newMsgCount++;
                newMsgLayout.setVisibility(View.VISIBLE);
                // With three unseen messages, the bar text is built from newmsg_title3 with the
                // number 3.
                newMsgText.setText(getString(R.string.newmsg_title3, Integer.valueOf(newMsgCount)));
            } else {
                newMsgCount = 0;
                newMsgLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (newMsgLayout.getVisibility() == View.GONE || isAtBottom()) {
            recyclerView.scrollToPosition(messageList2.size() - 1);
        }
    }

    private void loadImagePreview(AbstractIMMessage message, boolean fireMode, ViewPager.OnPageChangeListener listener) {
        // Runs on an IO thread, started by showImageViewer. Duplicate message ids are dropped and
        // the order reversed before the pages are built, and the building is posted to the main
        // thread because it touches views.
        List imageMessages = IMMessageUtil.filterDuplicatedMsgId(getMessageService().getImageMessages(), null);
        Collections.reverse(imageMessages);
        ThreadUtils.getMainHandler().post(() -> showImagePreviewPages(imageMessages, message, fireMode, listener));
    }
    ConstraintLayout customLayout;
    LinearLayout customMsgLayout;
    ConstraintLayout customMsgView;

    LinearLayout toolbarBack;
    LinearLayout inputLayout;
    LinearLayout chatView;

    ConstraintLayout actionBar;
    FrameLayout listContainer; //侧边栏
    RelativeLayout chatImageContainer;
    TextView unreadCount;
    TextView voiceInputText;
    TextView multiForwardButton;
    TabLayout tabLayout;
    TabLayout tabLayout2;

    ImageView bottomIconCenter;

    ImageView bottomIconRight; //表情图标
    ImageView atButton; //@按钮
    ImageView imgPictureButton;
    ImageView imgUserDefineIcon;

    ViewPagerFixed chatImage;
    ViewPager customMsgViewPager;

    SwipeRefreshLayout refreshLayout;
    protected int keyboardHeight;
    protected volatile boolean keyboardVisible;

    //文字输入模式（非语音输入）时为true
    private boolean isInputInitialized;
    //hasNavigationBar是否有底部虚拟导航栏
    private boolean hasNavigationBar;

    private void scrollToMessage(long initMsgHistoryId, List<AbstractIMMessage> messagesFromNewest) {
        // Results arrive asynchronously, so the activity may already be closing by the time this
        // runs.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // With a target history id, scrolls to its position in messageList2; the loop keeps the
        // last matching index, and pos stays -1 when none matches. Without a target, the newest
        // message is placed at offset 0.
        if (initMsgHistoryId != -1) {
            if (messagesFromNewest == null || messagesFromNewest.size() == 0) {
                return;
            }
            int pos = -1;
            for (int i = 0; i < messageList2.size(); i++) {
                AbstractIMMessage abstractIMMessage = messageList2.get(i);
                if (initMsgHistoryId == abstractIMMessage.getHistoryId()) {
                    pos = i;
                }
            }
            recyclerView.scrollToPosition(pos);
        } else {
            layoutManager.scrollToPositionWithOffset(messageList2.size() - 1, 0);
        }
    }

    private void checkKeyboardVisibility() {
        // Global-layout listener registered in initKeyboardListener; it runs on every layout pass
        // and infers the keyboard from the visible window height. Landscape is skipped, so heights
        // measured there never overwrite the saved portrait height.
        if (isLandscape()) {
            LogUtils.v("AbstractChatActivity", "screen is landscape and ignore");
            return;
        }
        Rect rect = new Rect();
        chatView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();

        // The first pass only takes a baseline: screenHeight becomes the real display height minus
        // the status bar.
        if (lastVisibleHeight == 0) {
            screenHeight = getScreenHeight() - getStatusBarHeight();
            lastVisibleHeight = visibleHeight;
            return;
        }
        // Most layout passes leave the visible height unchanged and stop here, which keeps this
        // listener cheap.
        if (lastVisibleHeight == visibleHeight) {
            return;
        }
        hasNavigationBar = ImmersionBar.hasNavigationBar(this);
        lastVisibleHeight = visibleHeight;

        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if (keyboardVisible) {
            // The keyboard height is the part of the screen the frame lost: real height 2400 and
            // status bar 80 give screenHeight 2320, and a visible frame of 1500 gives 820. A new
            // value is saved so later screens start with it; either way the content area is
            // resized.
            int curKeyboardHeight = screenHeight - visibleHeight;
            if (keyboardHeight != curKeyboardHeight) {
                keyboardHeight = curKeyboardHeight;
                saveKeyboardHeight(keyboardHeight);
                updateContentHeight(true);
            } else {
                updateContentHeight(true);
            }
            // Keeps the newest message in view after the content area shrinks above the keyboard.
            recyclerView.scrollToPosition(messageList2.size() - 1);
            LogUtils.v("AbstractChatActivity", "set keyboard height : " + keyboardHeight);
            inputFuncLayout.setBackgroundColor(CommonUtils.parseColor("#D5D7DD"));
        } else {
            inputFuncLayout.setBackgroundColor(CommonUtils.parseColor("#D5D7DD"));
            // The keyboard is gone, so the content returns to full height unless a panel has just
            // taken the keyboard's place (see resetInputLayout).
            restoreInputLayout();
        }
    }

    private void openCameraRecorder() {
        // Recording is refused during an in-app call or meeting; the recorder result returns with
        // request code 23.
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        Intent intent = new Intent(this, CameraRecorderActivity.class);
        startActivityForResult(intent, 23);
    }

    private void sendVideoFromFiles(String filePath, String videoPath, long duration) {
        // Sends a recorded video with its cover frame. Both files must exist and be regular files;
        // otherwise only a toast is shown.
        File coverFile = new File(filePath);
        File videoFile = new File(videoPath);
        if (coverFile.exists() && coverFile.isFile() && videoFile.exists() && videoFile.isFile()) {
            // getExtraData returns null in this class, which clears the shared map; a subclass may
            // return its own map, which then becomes extraData for this and later sends.
            Map<String, Serializable> tempData = getExtraData();
            if (tempData != null) {
                this.extraData = tempData;
            } else {
                this.extraData.clear();
            }
            //如果是多人聊天或者群转一
            if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
                extraData.clear();
                extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
            }
            AbstractIMMessage iMMessage = getMessageService().sendVideoMessage(coverFile, videoFile, duration, extraData, new MessageResultListenerImpl("sendVideoMessage") {
                @Override
                public void callback(int errorCode, AbstractIMMessage message) {
                    super.callback(errorCode, message);
                    // Error codes above 0 are string resource ids shown as a toast.
                    if (0 < errorCode) {
                        displayToast(errorCode);
                    }
                }

                @Override
                public void onSuccess(AbstractIMMessage data) {

                }

                @Override
                public void onFail(int status, Throwable err) {
                }
            });
            addSendingMessage(iMMessage);
        } else {
            displayToast("视频或首帧图获取失败！");
        }
    }

    private void hideNewMsgNotify(View view) {
        // Tap on the new-message bar: resets the counter, hides the bar and jumps to the newest
        // message.
        newMsgCount = 0;
        bottomLayout.setVisibility(View.GONE);
        recyclerView.scrollToPosition(messageList2.size() - 1);
    }

    private void openTakePhoto() {
        // Same call and meeting guards as openCameraRecorder; the burn-after-reading photo comes
        // back with request code 294.
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        Intent intent = new Intent(this, TakePhotoActivity.class);
        this.startActivityForResult(intent, 294);
    }

    private void sendVideoWithSize(String coverPatch, String videoPatch, String width, String height,
                                   long duration) {
        File coverFile = new File(coverPatch);
        File videoFile = new File(videoPatch);
        if (coverFile.exists() && coverFile.isFile() && videoFile.exists() && videoFile.isFile()) {
            Map<String, Serializable> tempData = getExtraData();
            if (tempData != null) {
                this.extraData = tempData;
            } else {
                this.extraData.clear();
            }
            //如果是多人聊天或者群转一
            if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
                extraData.clear();
                extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
            }
            // Known width and height go into an IMVideoContent built here with both files;
            // Integer.parseInt throws when the metadata is not numeric. Without dimensions the
            // service builds the content from the files alone.
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                IMVideoContent imVideoContent = new IMVideoContent(Integer.parseInt(width), Integer.parseInt(height), coverFile.getName(), coverFile.length(), coverFile.getAbsolutePath(), null, videoFile.getName(), videoFile.length(), videoFile.getAbsolutePath(), null, null, JSONConstructor.builder().build());
                Map<String, File> mediaFileMap = new HashMap<>();
                mediaFileMap.put("photo", coverFile);
                mediaFileMap.put("video", videoFile);
                AbstractIMMessage iMMessage = getMessageService().sendVideoMessage(imVideoContent, mediaFileMap, duration, extraData, new MessageResultListenerImpl("sendVideoMessage") {
                    @Override
                    public void callback(int errorCode, AbstractIMMessage message) {
                        super.callback(errorCode, message);
                        if (0 < errorCode) {
                            // The result may be reported off the main thread, so the toast is
                            // posted to it.
                            runOnUiThread(() -> displayToast(errorCode));
                        }
                    }

                    @Override
                    public void onSuccess(AbstractIMMessage data) {
                    }

                    @Override
                    public void onFail(int status, Throwable err) {
                    }
                });
                runOnUiThread(() -> {
                    onSendingMessageCreated(iMMessage);
                });
            } else {
                AbstractIMMessage iMMessage = getMessageService().sendVideoMessage(coverFile, videoFile, duration, extraData, new MessageResultListenerImpl("sendVideoMessage") {
                    @Override
                    public void callback(int errorCode, AbstractIMMessage message) {
                        super.callback(errorCode, message);
                        if (0 < errorCode) {
                            runOnUiThread(() -> displayToast(errorCode));
                        }
                    }

                    @Override
                    public void onSuccess(AbstractIMMessage data) {
                    }

                    @Override
                    public void onFail(int status, Throwable err) {
                    }
                });
                runOnUiThread(() -> {
                    onSendingMessagePrepared(iMMessage);
                });
            }
        } else {
            runOnUiThread(() -> {
                showCoverLoadFailed();
            });
        }
    }

    private boolean onChatListTouch(View view, MotionEvent event) {
        // Touching the list closes the keyboard and any panel, drops input focus and hides the
        // audio/video chooser; returning false lets the list still scroll.
        hideKeyboard();
        restoreInputLayout();
        onRecyclerTouch();
        if (inputEditText.hasFocus()) {
            inputEditText.clearFocus();
        }
        selectAudioVideoFunc(false);
        return false;
    }

    private void openFilePicker() {
        // Opens the file picker in the app's external files/files directory, creating it first
        // when missing; chosen files come back with request code 2.
        File rootFile = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
        File filesFile = new File(rootFile, "files");
        if (!filesFile.exists() || !filesFile.isDirectory()) {
            filesFile.mkdirs();
        }
        FilePickerActivity.openFilePickerActivityWithInitialPath(this, filesFile.getAbsolutePath());
    }

    private void sendReadStatus() {
        // Starts runReaderTask on an IO thread only when read receipts are enabled and the chat is
        // not with the built-in assistant; the task keeps looping until the activity finishes.
        if (!UserService.getInstance().isShowReadStatus()) {
            //用户没有开已读回执
            return;
        }
        if (AssistantUtils.isXiaohuiAssistant(UserService.getInstance().getCurrentUser().getUserAtDomain(),
                getChattingTargetAtDomain())) {
            LogUtils.v("AbstractChatActivity", "小慧助手");
            return;
        }
        ThreadPoolUtils.executeOnIo(() -> runReaderTask());
    }

    private void removeQuoteMessage(AbstractIMMessage abstractIMMessage) {
        quoteMessages.remove(abstractIMMessage);
        quoteAdapter.notifyDataSetChanged();
    }

    private void openImagePicker() {
        // Picks up to nine images or videos, numbered in pick order, with an original-size option;
        // the result comes back with request code 1 and is handled by handleImagePickerResult.
        Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(false)
                .captureStrategy(
                        new CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider", "test"))
                .maxSelectable(9)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(new VideoAbstractFilter(100))
                .thumbnailScale(0.85f)
                .imageEngine(new MyImageEngine())
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1);
    }

    private Unit onRedPacketModeChecked(double totalHeight, ComplexChatletViewBean complexChatletViewBean, NdbPayModeBean ndbPayModeBean) {
        // Kotlin callback of requestPayMode: a missing mode or disabled red packets shows a toast,
        // otherwise the popup opens with the given height.
        if (ndbPayModeBean == null || ndbPayModeBean.isDisableRedPacket()) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.ndb_red_packet_not_allow_now));
        } else {
            showChatletPopup(totalHeight, complexChatletViewBean);
        }
        return null;
    }

    private void showServiceNoResponse() {
        // Toast posted 3 s after a chatlet action made while the client was offline.
        showToastMsg(getString(R.string.chatlet_service_no_response));
    }

    private void syncGlobalChattingTarget() {
        // Restores the static chat target on resume, because another chat screen's initData or
        // onDestroy may have replaced or cleared it.
        String globalTarget = getGlobalChattingTargetAtDomain();
        if (globalTarget == null || !globalTarget.equals(atDomain)) {
            setGlobalChattingTargetAtDomain(atDomain);
        }
    }

    private void showTextInputMode() {
        // Text mode: keyboard icon and hold-to-talk text hidden, voice icon and input row shown.
        // isInputInitialized records the mode for the emoji and seInputText paths.
        isInputInitialized = true;
        bottomIconCenter.setVisibility(View.GONE);
        voiceInputText.setVisibility(View.GONE);
        bottomIconRight.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
    }

    private void handleVideoResult(Intent data) {
        // Runs on an IO thread for resultCode 103. Width and height come from the recorded file's
        // metadata and may be null; the retriever is released in finally even when setDataSource
        // throws, then sendVideoWithSize gets cover, video and duration.
        if (data != null) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String widthVideo;
            String heightVideo;
            try {
                mmr.setDataSource(data.getStringExtra("video_filepath"));
                widthVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                heightVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } finally {
                releaseRetriever(mmr);
            }
            sendVideoWithSize(data.getStringExtra("photo_filepath"), data.getStringExtra("video_filepath"), widthVideo, heightVideo, data.getLongExtra("video_duration", 0));
        }
    }

    private void filterMessages(boolean isSingleChat, SortedList<AbstractIMMessage> messageListTemp, List<AbstractIMMessage> messages) {
        // Copies into messageList the messages that pass the active filter, reading from
        // messageListTemp when given and otherwise from messages.
        for (int i = 0; i < (messageListTemp != null ? messageListTemp.size() : messages.size()); i++) {
            AbstractIMMessage imMessage = messageListTemp != null ? messageListTemp.get(i) : messages.get(i);
            boolean isTipMsg = false;
            AbstractIMMessageContent content = imMessage.getContent();
            if (content instanceof IMTextContent) {
                MessageType messageType = ((IMTextContent) content).getMessageType();
                isTipMsg = messageType == MessageType.tip;
            }
            // Mode 1 keeps group-chat messages whose multi-chat type is 0 or -1, never tip
            // messages. Mode 2 keeps group-chat messages of type 1 plus every tip message,
            // whatever its class.
            if (isSingleChat) {
                if (imMessage instanceof GroupChatMessage) {
                    if ((imMessage.getMultiChatType() == 0 || imMessage.getMultiChatType() == -1) && !isTipMsg) {
                        messageList.add(imMessage);
                    }
                }
            } else {
                if ((imMessage instanceof GroupChatMessage && imMessage.getMultiChatType() == 1) || isTipMsg) {
                    messageList.add(imMessage);
                }
            }
        }
    }

    private void showVoiceInputMode() {
        // Voice mode hides the text row and the keyboard and collapses any open panel.
        isInputInitialized = false;
        bottomIconCenter.setVisibility(View.VISIBLE);
        voiceInputText.setVisibility(View.VISIBLE);
        bottomIconRight.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        hideKeyboard();
        restoreInputLayout();
        // Each switch to voice mode installs a fresh touch listener, replacing the previous one.
        voiceInputText.setOnTouchListener((v, event) -> {
            return onVoiceButtonTouch(v, event);
        });
    }

    private void clickChatImageContainer() {
        chatImageContainer.performClick();
    }

    private void findViews() {
        // Several fields are aliases of one view: actionBar and chatMainLayout, chatImage and
        // imagePager, chatImageContainer and imagePreviewLayout, bottomLayout and newMsgLayout. A
        // change made through either name affects the same view.
        toolbarBack = findViewById(R.id.toolbar_back);
        conTitle = findViewById(R.id.conTitle);
        actionBar = chatMainLayout = findViewById(R.id.actionBar);
        chatImage = imagePager = findViewById(R.id.chat_img);
        chatImageContainer = imagePreviewLayout = findViewById(R.id.chat_img_container);
        listContainer = findViewById(R.id.fl_list_container);
        recyclerView = findViewById(R.id.chat_msg_list);
        refreshLayout = findViewById(R.id.chat_msg_refresh);
        showCustomMsgButton = findViewById(R.id.show_custom_msg_view);
        inputEditText = findViewById(R.id.msg_input);
        sendButton = findViewById(R.id.send_btn);
        bottomPanel = findViewById(R.id.edit_view);
        quoteRecyclerView = findViewById(R.id.rvQuote);
        chatContent = findViewById(R.id.chat_content);
        customMsgLayout = findViewById(R.id.li_custom_msg_view);
        customMsgView = findViewById(R.id.custom_msg_view);
        chatView = findViewById(R.id.chat_view);
        customMsgViewPager = findViewById(R.id.vp_customview);
        emojiViewPager = findViewById(R.id.emojiViewPager);
        unreadCount = findViewById(R.id.unread_count);
        bottomLayout = newMsgLayout = findViewById(R.id.li_newmsg_notify);
        newMsgText = findViewById(R.id.tv_newmsg);
        multiSelectLayout = findViewById(R.id.multi_select_func_layout);
        multiForwardButton = findViewById(R.id.multi_forward);
        multiDeleteButton = findViewById(R.id.multi_delete);
        tabLayout2 = findViewById(R.id.tl_tab);
        tabLayout = findViewById(R.id.tab_layout);
        emojiButton = findViewById(R.id.ivEmoj);
        atButton = findViewById(R.id.ivAt);
        bottomIconRight = findViewById(R.id.ivVoice);
        bottomIconCenter = findViewById(R.id.ivKeyBoard);
        voiceInputText = findViewById(R.id.tvVoiceInput);
        imgPictureButton = findViewById(R.id.ivPicture);
        imgUserDefineIcon = findViewById(R.id.ivUserDefine);
        customContainer = findViewById(R.id.flEmojiContainer);
        slideBarContainer = findViewById(R.id.flSlideBarContainer);
        inputFuncLayout = findViewById(R.id.input_func_layout);
        inputLinearLayout = findViewById(R.id.input_linear_layout);
        customLayout = findViewById(R.id.input_func_const_layout);
        imgSmallVideoButton = findViewById(R.id.ivSmallVideo);
        inputLayout = findViewById(R.id.input_layout);

        // All buttons share onClicks, which switches on the view id.
        sendButton.setOnClickListener(this::onClicks);
        showCustomMsgButton.setOnClickListener(this::onClicks);
        toolbarBack.setOnClickListener(this::onClicks);
        multiForwardButton.setOnClickListener(this::onClicks);
        multiDeleteButton.setOnClickListener(this::onClicks);
        emojiButton.setOnClickListener(this::onClicks);
        atButton.setOnClickListener(this::onClicks);
        bottomIconRight.setOnClickListener(this::onClicks);
        bottomIconCenter.setOnClickListener(this::onClicks);
        imgSmallVideoButton.setOnClickListener(this::onClicks);
        imgPictureButton.setOnClickListener(this::onClicks);
        imgUserDefineIcon.setOnClickListener(this::onClicks);
    }

    private void scheduleDelayedScroll() {
        // Waits 500 ms, then asks for media permission; once granted, the camera recorder opens.
        HandlerThreadUtils.runOnUIThreadDelay(() -> checkMediaPermission(), 500);
    }

    private void releaseCustomFragments() {
        // Lets each function page release what it holds before the list is emptied, so a rebuild
        // never leaves pages from an older build behind.
        if (customFragments != null) {
            for (ChatCustomFunctionFragment fragment : customFragments) {
                fragment.release();
            }
            customFragments.clear();
        }
    }

    private void notifyConversationUpdate() {
        // Tells the conversation list that this chat's unread status may have changed; runs on
        // every pause.
        LogUtils.i("AbstractChatActivity", "Abstract chat activity onPause...conversation read status change, notify conversation " + "fragment to update");
        UpdateConversationEvent.updateConversation(atDomain);
    }

    private void onImagePickerClick() {
        openImagePicker();
    }

    private void removeWithdrawnQuote(AbstractIMMessage mOldMessage) {
        // Removes one pending quote as matched by IMMsgQuoteHelper; -1 means the message was not
        // quoted and nothing changes.
        int quoteIndex = IMMsgQuoteHelper.getExistQuoteMsgIndex(quoteMessages, mOldMessage);
        if (quoteIndex != -1) {
            quoteMessages.remove(quoteIndex);
            quoteAdapter.notifyDataSetChanged();
        }
    }

    private void switchToVoiceInput() {
        showVoiceInputMode();
    }

    private void resetUnreadStatus() {
        // Runs on a pool thread from onChatPageResumed. When the service reports that it reset the
        // unread count, the associate-account checker is restarted; the unread label and red badge
        // are refreshed either way.
        if (getMessageService() != null) {
            LogUtils.i("AbstractChatActivity", "start and reset current conversation unread status");
            if (getMessageService().resetUnreadCount()) {
                AssociateAccountService.getInstance().startChecker();
            }
        }
        refreshUnReadCount();
        ImNotificationHandler.getInstance().setRedBadgeMsgNum();
    }

	//== region 消息引用
	ConstraintLayout quoteLayout;

	private void initQuoteAdapter()
	{
		// The adapter is given quoteMessages itself, so edits to the list show after a notify;
		// deleting a quote row removes it from that same list.
		quoteAdapter = new QuoteMsgInputAdapter(this, quoteMessages);
		layoutManager2 = new LinearLayoutManager(this);
		quoteRecyclerView.setLayoutManager(layoutManager2);
		quoteRecyclerView.setAdapter(quoteAdapter);
		quoteAdapter.setOnQuoteMsgDeleteListener(imMessage -> removeQuoteMessage(imMessage));
	}
	//== endregion

	/**
	 * 获取聊天系统诸如记住键盘高度这样的通过保存Key-Value来实现的功能
	 *
	 * @return
	 */
	public static int getDefaultKeyboardHeight()
	{
		// Returns the saved height in pixels, or 280 dp in pixels when nothing is saved or the
		// saved text is not a number.
		if (chatKeyValueDao.has("DEFAULT_KEYBOARD_HEIGHT"))
		{
			String value = chatKeyValueDao.get("DEFAULT_KEYBOARD_HEIGHT");
			try
			{
				return Integer.parseInt(value);
			} catch (Throwable e)
			{
				// 解析失败时返回默认高度
				return XiaohuiApp.getApp().dp2pixel(280);
			}
		} else
		{
			// 如果没有键盘高度提供默认高度
			return XiaohuiApp.getApp().dp2pixel(280);
		}
	}

	public static String getGlobalChattingTargetAtDomain()
	{
		return currentChatTarget;
	}

	private void initListener()
	{
		// Caps the input at 1000 characters, the same limit sendTextWithData enforces before
		// sending.
		inputTextWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// s is the text before the pending edit, so s.length() - count + after is the length
				// the field would reach. For example, length 990 with count 0 and after 15 gives
				// remain -5, which triggers the reset.
				int remain = 1000 - (s.length() - count + after);
				LogUtils.v("AbstractChatActivity", "beforeTextChanged:" + s
						+ "\nstart:" + start
						+ "---count:" + count
						+ "---after:" + after
						+ "---remain:" + remain);
				if (remain <= 0)
				{
					displayToast(Cxt.getStr(R.string.user_im_input_reach_max));
					// The watcher is detached around setText so the reset does not re-enter this
					// method, and the cursor is put back at the end of the kept text.
					inputEditText.removeTextChangedListener(inputTextWatcher);
					inputEditText.setText(s);
					inputEditText.setSelection(s.length());
					inputEditText.addTextChangedListener(inputTextWatcher);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				LogUtils.v("AbstractChatActivity", "onTextChanged:" + s
						+ "\nstart:" + start
						+ "---count:" + count);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				LogUtils.v("AbstractChatActivity", "afterTextChanged:" + s);
			}
		};
		inputEditText.addTextChangedListener(inputTextWatcher);
	}

	private void scrollToLastMessage()
	{
		recyclerView.scrollToPosition(messageList2.size() - 1);
	}

	private void copyFile(File inFile, File outFile) throws IOException
	{
		// try-with-resources closes both streams even when a read or write throws; the copy goes 1
		// KB at a time until read returns no more bytes.
		try (FileInputStream in = new FileInputStream(inFile);
		     FileOutputStream out = new FileOutputStream(outFile))
		{
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, bytesRead);
			}
		}
	}

	private void markQuoteWithdrawn(AbstractIMMessage withDrawMessage)
	{
		String historyId = withDrawMessage.getMessageId();
		int size = messageList2.size();
		for (int i = 0; i < size; i++)
		{
			AbstractIMMessage imMessage = messageList2.get(i);
			IMQuoteTextContent quoteTextContent;
			if (imMessage.getContent() instanceof IMQuoteTextContent)
			{
				quoteTextContent = (IMQuoteTextContent) imMessage.getContent();
			} else
			{
				continue;
			}
			List<IMQuoteSubMsgContent> quoteSubMsgContents = quoteTextContent.getQuoteSubMsgContents();
			// Only the first matching quote in each message is flagged and redrawn, with the quote
			// passed as payload.
			for (IMQuoteSubMsgContent quoteSubMsgContent : quoteSubMsgContents)
			{
				// A match in either direction counts, so an id that contains the other, or is
				// contained in it, is flagged. A quote without an id (an essence quote) never
				// matches. An empty historyId is contained in every quote id and therefore matches
				// all quotes.
				boolean isQuoteWithdraw = !TextUtils.isEmpty(quoteSubMsgContent.getQuoteMessageId())
						&& (quoteSubMsgContent.getQuoteMessageId().contains(historyId)
								|| historyId.contains(quoteSubMsgContent.getQuoteMessageId()));
				if (isQuoteWithdraw)
				{
					quoteSubMsgContent.setWithdraw(true);
					msgAdapter.notifyItemChanged(i, quoteSubMsgContent);
					break;
				}
			}
		}
	}

	private void requestPhoneStateAndProceed()
	{
		// Asks for phone-state permission, then switches the input bar to voice mode.
		requestPhoneStatePermission(this::switchToVoiceInput);
	}

	private void saveConversationDraft()
	{
		String inputText = inputEditText.getText().toString();
		// 保存草稿
		JSONArray quoteMsgIdArray = IMMsgQuoteHelper.convertImMsgToQuoteMsgJson(quoteMessages,
				getMessageService(),
				groupNickName);
		ConversationService.getInstance().setConversationDraft(atDomain,
				StringUtils.isNotBlank(inputText) ? inputText : "",
				getChatType(),
				quoteMsgIdArray);
	}

	private void createQuoteMessageList()
	{
		// Builds messageList with the same ordering and identity rules as messageList2, bound to
		// the same adapter.
		messageList = new SortedList<>(AbstractIMMessage.class, new SortedListAdapterCallback<AbstractIMMessage>(msgAdapter)
		{
			@Override
			public boolean areItemsTheSame(AbstractIMMessage item1, AbstractIMMessage item2)
			{
				// Two items are the same only when both ids are non-empty and equal; an empty id
				// never matches, not even the same message.
				String id1 = item1.getMessageId();
				String id2 = item2.getMessageId();
				return !TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && id1.equals(id2);
			}

			@Override
			public int compare(AbstractIMMessage o1, AbstractIMMessage o2)
			{
				// Messages are ordered by create time, and equal times compare as 0.
				if (areItemsTheSame(o1, o2))
				{
					return 0;
				}
				long time1 = o1.getCreateTime();
				long time2 = o2.getCreateTime();
				if (time1 > time2)
				{
					return 1;
				} else if (time1 < time2)
				{
					return -1;
				} else
				{
					return 0;
				}
			}

			@Override
			public boolean areContentsTheSame(AbstractIMMessage oldItem, AbstractIMMessage newItem)
			{
				// Always false, so every update of a known item redraws its row.
				return false;
			}
		});
	}

	private void onMediaPermissionGranted()
	{
		// Permission-granted step of the small-video button: opens the camera recorder.
		openCameraRecorder();
	}

	private void showImageOverlay(View thumbView)
	{
		// Switches the screen into image-viewer mode: keyboard and action bar hidden, black status
		// bar, top margin 0.
		hideKeyboard();
		actionBar.setVisibility(View.GONE);
		setStatusBarColor(R.color.black_overlay);
		chatImageContainer.setVisibility(View.VISIBLE);
		// 顶部边距置零
		onTopMarginChanged(0);
		// The thumbnail is hidden while the viewer is open; onImageViewerClosed sets its alpha
		// back to 1.
		thumbView.setAlpha(0f);
		chatImage.setVisibility(View.VISIBLE);
		// The same close listener is set on the pager and its container, so a tap on either closes
		// the viewer.
		final View.OnClickListener listener = view -> onImageViewerClosed(thumbView, view);
		chatImage.setOnClickListener(listener);
		chatImageContainer.setOnClickListener(listener);
	}

	private void checkMediaPermission()
	{
		// Permission step for the small-video button; the granted path opens the recorder.
		requestMediaPermission(this::onMediaPermissionGranted);
	}

	private void compressAndSendImages(List<ImageItem> images)
	{
		// Compresses on a computation thread and sends on the main thread; the subscription is
		// tracked so it is disposed with the activity. A null or empty list returns at once.
		if (images == null || images.size() == 0)
			return;

		compositeDisposable.add(
				Observable.unsafeCreate(observer -> compressImagesInBackground(images, observer))
						.subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(list -> sendImageList((List<ImageItem>) list))
		);
	}

	private void scrollToLastMessageAfterUpload(int inputLength,
                                                String filePath, File videoFile)
	{
		// Callback of the sticker download in onEventMainThread; its arguments are not needed, it
		// only scrolls to the end.
		scrollToLastMessage();
	}

	private void sendImageFile(final String picPath, final String ttl)
	{
		File file = new File(picPath);
		LogUtils.d("AbstractChatActivity", "is file exist::" + file.exists());
		if (!file.exists())
		{
			LogUtils.e("AbstractChatActivity", "image no found after selected:" + picPath);
			return;
		}
		File compressedFile = FileUploaderService.getInstance().compressFile(file, this);

		// When compression returns null, the original file is sent instead.
		boolean useFallback = (compressedFile == null);

		// 消息扩展数据
		if (isGroupConvertCoupleFromConversation || isMultiChatRoom())
		{
			extraData.clear();
			extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
		}

		File targetFile = useFallback ? file : compressedFile;
		AbstractIMMessage progressMessage = getMessageService().sendImageMessage(targetFile, extraData, false, ttl,
				new MessageResultListenerImpl("sendImageMessage")
				{
					@Override
					public void callback(int errorCode, AbstractIMMessage message)
					{
						super.callback(errorCode, message);
						if (0 < errorCode)
						{
							displayToast(errorCode);
						}
					}
				});
		addSendingMessage(progressMessage);
	}

	private void fetchWithdrawHistoryId(String quoteMessageId, Observer<? super Long> callback)
	{
		markQuoteHistoryId = -1L;
		if (!quoteMessageId.isEmpty())
		{
			String currentUserId = UserService.getInstance().getCurrentUser().getUserAtDomain();
			markQuoteHistoryId = getMessageService().getChatHistoryIdByMessageIdWithdraw(quoteMessageId, currentUserId);
		}
		callback.onNext(markQuoteHistoryId);
		callback.onComplete();
	}

	private void createHistoryMessageList()
	{
		// Sorted list of selected messages; its change callbacks are empty because it is not bound
		// to any adapter.
		selectedMessages = new SortedList<>(AbstractIMMessage.class, new SortedList.Callback<AbstractIMMessage>()
		{
			@Override
			public boolean areItemsTheSame(AbstractIMMessage item1, AbstractIMMessage item2)
			{
				String id1 = item1.getMessageId();
				String id2 = item2.getMessageId();
				return !TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && id1.equals(id2);
			}

			@Override
			public int compare(AbstractIMMessage o1, AbstractIMMessage o2)
			{
				if (areItemsTheSame(o1, o2))
				{
					return 0;
				}
				long time1 = o1.getCreateTime();
				long time2 = o2.getCreateTime();
				if (time1 > time2)
				{
					return 1;
				} else if (time1 < time2)
				{
					return -1;
				} else
				{
					return 0;
				}
			}

			@Override
			public boolean areContentsTheSame(AbstractIMMessage oldItem, AbstractIMMessage newItem)
			{
				return false;
			}

			@Override
			public void onChanged(int position, int count)
			{
			}

			@Override
			public void onInserted(int position, int count)
			{
			}

			@Override
			public void onRemoved(int position, int count)
			{
			}

			@Override
			public void onMoved(int fromPosition, int toPosition)
			{
			}
		});


	}

	private List loadMessagesForQuote(String quoteMessageId, Long historyId) throws Exception
	{
		List<AbstractIMMessage> messagesFromNewest = new ArrayList<>();
		if (historyId == -1L)
		{
			return messagesFromNewest;
		}
		final int pageSize = 20;
		if (!TextUtils.isEmpty(quoteMessageId))
		{
			// Loads by the quoted message id, then sets currentPage to the number of 20-row pages
			// the result fills, rounded up: 45 rows give page 3, 40 rows give page 2.
			messagesFromNewest = getMessageService().getMessagesByMessageId(quoteMessageId, pageSize);
			int dataCount = messagesFromNewest.size();
			pageRefresh.currentPage = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
			// Marks the quoted message for highlighting; resetMarkedQuote clears the mark once it
			// has been scrolled into view.
			msgAdapter.setMarkHistoryId(historyId);
			msgAdapter.setMarkQuoteMsg(true);
		} else
		{
			// Empty quote id: falls back to the newest page.
			messagesFromNewest = loadMessagesPage(0, pageSize);
		}
		return messagesFromNewest;
	}

	private void onQuoteMessagesLoaded(List items) throws Exception
	{
		List<AbstractIMMessage> messagesFromNewest = items;
		if (messagesFromNewest.isEmpty())
		{
			ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_link_failed));
		} else
		{
			LogUtils.i("DevLog", "Origin list size:" + messageList2.size()
					+ "\t--messagesFromNewestSize:" + messagesFromNewest.size());
			// Batched updates fold the inserts into one dispatch to the adapter.
			messageList2.beginBatchedUpdates();
			messageList2.addAll(messagesFromNewest);
			messageList2.endBatchedUpdates();
			scrollToMessage(markQuoteHistoryId, messagesFromNewest);
			LogUtils.i("DevLog", "newListSize:" + messageList2.size());
		}
	}
	//== endregion

	private boolean isLandscape(){
		// Compares real display width and height, so orientation is taken from the whole screen
		// rather than the window.
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics newMetrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(newMetrics);
		} else {
			display.getMetrics(newMetrics);
		}

		int screenHeight = newMetrics.heightPixels;
		int screenWidth = newMetrics.widthPixels;
		return screenWidth > screenHeight;
	}

	private static void logInitError(Throwable throwable) throws Exception
	{
		LogUtils.e("AbstractChatActivity", throwable.getMessage());
	}

	private boolean isAtBottom()
	{
		// Returns true without a layout manager. Otherwise true only when exactly one item lies
		// after the last visible one: 50 items with last visible 48 give 1.
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		if (layoutManager == null)
		{
			return true;
		}
		// 获取最后一个可见的itemPosition
		int lastItemPosition = layoutManager.findLastVisibleItemPosition();
		int itemCount = layoutManager.getItemCount();
		int lastItemCount = itemCount - lastItemPosition - 1;
		return lastItemCount == 1;
	}

	private void onChatPageResumed()
	{
		// Runs on a fixed-pool thread from onResume: resets unread state and clears this chat's
		// top-notification count.
		resetUnreadStatus();
		clearTopMsgCount(atDomain);
	}

	private void handleBackPressed(FireImageFragment.BackPressListener callback)
	{
		// Back from the image viewer: a burn-after-reading page runs its exit first and then the
		// callback, a normal page runs the callback at once; in both cases the callback closes the
		// viewer.
		if (fragmentList != null && fragmentList.size() > 0)
		{
			Fragment fragment = fragmentList.get(0);
			if (fragment instanceof FireImageFragment)
			{
				((FireImageFragment) fragment).exit(callback);
			} else if (fragment instanceof ChatImageFragment)
			{
				callback.callback();
			}
		}
	}

	private void loadMessagesByHistoryId(long historyId, String searchKey, Observer observer)
	{
		List<AbstractIMMessage> messagesFromNewest;
		if (historyId != -1L)
		{
			final int pageSize = 20;
			messagesFromNewest = getMessageService().getMessagesByHistoryId(historyId, pageSize);
			int dataCount = messagesFromNewest.size();
			pageRefresh.currentPage = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
			if (searchKey != null)
			{
				msgAdapter.setMarkSearchKey(true);
				msgAdapter.setMarkHistoryId(historyId);
				msgAdapter.setSearchKey(searchKey);
			}
		} else
		{
			messagesFromNewest = loadMessagesPage(0, 20);
		}
		observer.onNext(messagesFromNewest);
		observer.onComplete();
	}

	private void handleImagePickerResult(int resultCode, Intent data)
	{

		// Result of the media picker: the selected items and the original-size flag.
		if (resultCode == RESULT_OK && data != null)
		{

			ArrayList<Item> mSelected =
					data.getParcelableArrayListExtra(
							"state_selection");
			boolean isOriginal =
					data.getBooleanExtra(
							"extra_result_original_enable", false);

			// 将Item列表转换为ImageItem列表
			List<ImageItem> imageItems = new ArrayList<>();
			// Each picked item becomes an ImageItem with the resolved file path; width and height
			// are left at 0, and the duration and original flag are copied.
			for (Item item : mSelected)
			{
				ImageItem imageItem = new ImageItem();
				imageItem.path =
						PathUtils.getPath(this,
								item.uri);
				imageItem.size = item.size;
				imageItem.width = 0;
				imageItem.height = 0;
				imageItem.mimeType = item.mimeType;
				imageItem.name = item.name;
				imageItem.uri = item.uri;
				imageItem.addTime = System.currentTimeMillis();
				// 设置视频时长
				imageItem.videoDuration = item.duration;
				// 传递原图标志
				imageItem.isOrigin = isOriginal;
				imageItems.add(imageItem);
			}

			if (imageItems.size() > 0)
			{
				// Original size sends at once; otherwise images are compressed first, and videos
				// are skipped by the compressor.
				if (isOriginal)
				{
					sendImageList(imageItems);
				} else
				{
					compressAndSendImages(imageItems);
				}
			}
		}
	}

	private void requestPayMode(double userInputMoney, ComplexChatletViewBean complexChatletViewBean)
	{
		// Checks whether red packets are allowed before opening the red-packet popup.
		NdbConfigHelper.getInstance().getPayMode(this, ndbPayModeBean ->
				onRedPacketModeChecked(userInputMoney, complexChatletViewBean, ndbPayModeBean));
	}

	private void appendMessageList(long historyId, List items) throws Exception
	{
		LogUtils.v("AutoAudioMsgPlayHelper", "更新完列表数据了---");
		List<AbstractIMMessage> messagesFromNewest = items;
		messageList2.addAll(messagesFromNewest);
		scrollToMessage(historyId, messagesFromNewest);
	}

	private void sendShareDesktopLiveMessage(String businessId, String name, String topic, String uuid)
	{
		addSendingMessage(getMessageService().sendShareDesktopLiveMsg(
				uuid,
				businessId,
				name,
				topic,
				new MessageResultListenerImpl("sendShareDesktopLiveMsg")
				{
					@Override
					public void callback(int errorCode, AbstractIMMessage message)
					{
						super.callback(errorCode, message);
						if (0 < errorCode)
						{
							displayToast(errorCode);
						}
					}
				}));
	}

	private void clearTopMsgCount(String targetAtDomain)
	{
		if (!TextUtils.isEmpty(targetAtDomain) && targetAtDomain.contains("@"))
		{
			targetAtDomain = targetAtDomain.substring(0, targetAtDomain.indexOf("@"));
			((IMNotificationProvider) ARouter.getInstance()
					.build("/im/notification").navigation()).clearTopMsgCount(targetAtDomain);
		}
	}


	private void handleDownloadResult(TextView expiredTipTv, AbstractDownloadableContent content,
	                                  int errorCode, String description)
	{
		// Result of the agent file check: 0 hides the expiry hint, 501 marks the content overdue
		// and shows the expired text, any other code hides the hint and logs.
		if (errorCode == 0)
		{
			LogUtils.i("AbstractChatActivity", description);
			expiredTipTv.setVisibility(View.GONE);
		} else if (errorCode == 501)
		{
			content.setOverdue(true);
			expiredTipTv.setText(getString(R.string.user_expired));
		} else
		{
			expiredTipTv.setVisibility(View.GONE);
			LogUtils.i("AbstractChatActivity", description);
		}
	}

	private static void logLoadError(Throwable throwable) throws Exception
	{
		LogUtils.e("AbstractChatActivity", throwable.getMessage());
	}

	private Unit startVideoMeeting()
	{
		startActivity(new Intent(mContext, CreateVideoMeetingActivity.class));
		return null;
	}

	private void showChatletActionResult(int messageResId)
	{
		// 512 equals MSG_REFRESH_LAST_ITEM, so the last row is redrawn; a positive id is a string
		// resource shown as a toast.
		uiHandler.sendEmptyMessage(512);
		LogUtils.d("AbstractChatActivity", "sendChatletWebActionMsg resId =" + messageResId);
		if (messageResId > 0)
		{
			displayToast(messageResId);
		}
	}

	/**
	 * Compress image in background with RxJava
	 */
	private void compressImagesInBackground(List<ImageItem> images, Observer observer)
	{
		// Each non-video item gets compressFilePath from the uploader; a failure is logged and
		// leaves that item uncompressed. The same list is then emitted once to the main thread.
		for (ImageItem imageItem : images)
		{
			// 视频文件不需要压缩
			if (!imageItem.isVideo())
			{
				try
				{
					imageItem.compressFilePath = FileUploaderService.getInstance().compressFile(new File(imageItem.path), mContext).getPath();
				} catch (Exception e)
				{
					LogUtils.e("AbstractChatActivity", e.toString());
				}
			}
		}
		observer.onNext(images);
	}

	/**
	 * 发送多张图片
	 * 会将图片列表中的视频文件和图片文件分别处理
	 *
	 * @param images 待发送的图片/视频列表
	 */
	private void sendImageList(List<ImageItem> images)
	{
		// Sends each item separately: videos go through sendMediaItem, which may still treat an
		// item as an image, and the rest become image messages.
		LogUtils.i("AbstractChatActivity", "sendMsg >> deal send images." + "images=" + images.size());

		for (ImageItem mediaItem : images)
		{
			if (mediaItem.isVideo())
			{
				sendMediaItem(mediaItem);
			} else
			{
				sendImageMessage(mediaItem);
			}
		}
	}

	private void loadConversationDraft(ObservableEmitter emitter) throws Exception
	{
		// Runs on an IO thread and emits the stored draft for this chat target.
		emitter.onNext(ConversationService.getInstance().getConversationDraft(atDomain));
		emitter.onComplete();
	}

	private void restoreDraft(IMChatDraft imChatDraft) throws Exception
	{
		// 显示草稿
		String draft = imChatDraft.getDraft();
		// A non-blank draft is restored with the cursor at its end; the keyboard opens only when
		// the screen is not jumping to a marked message.
		if (StringUtils.isNotBlank(draft))
		{
			scrollPending = true;
			inputEditText.setText(draft);
			inputEditText.setSelection(draft.length());
			if (markHistoryId == -1)
			{
				showKeyboard();
			}
		}
		// The quote list is replaced by the draft's quotes, and the quote row shows only when at
		// least one exists.
		quoteMessages.clear();
		quoteMessages.addAll(imChatDraft.getQuoteDraftMessageList());
		if (CommonUtils.isListEmpty(quoteMessages))
		{
			quoteRecyclerView.setVisibility(View.GONE);
		} else
		{
			quoteRecyclerView.setVisibility(View.VISIBLE);
			if (chatkitAdapter != null)
			{
				chatkitAdapter.notifyDataSetChanged();
			}
		}
	}

	private void sendCloudDesktopMessage(String cloudAccountId, String cloudName,
	                                     String cloudRemark, String cloudType,
	                                     Long timeStamp)
	{
		sendCloudAccountMessage(cloudType,
				cloudAccountId,
				cloudName,
				CloudAccountType.DESKTOP.value(),
				timeStamp,
				cloudRemark);
	}

	private void refreshFireImage()
	{
		if (fragmentList.size() > 0)
		{
			Fragment fragment = fragmentList.get(0);
			if (fragment instanceof FireImageFragment)
			{
				((FireImageFragment) fragment).showRealFireImage();
			}
		}
	}

	private static void logSendError(Throwable throwable) throws Exception
	{
		LogUtils.e("AbstractChatActivity", throwable.getMessage());
	}

	private static void ignoreThrowable(Throwable throwable)
	{
	}

	private void sendCloudDesktopInfo(String cloudAccountId, String cloudName,
	                                  String cloudRemark, String cloudType,
	                                  Long timeStamp)
	{
		sendCloudAccountMessage(cloudType,
				cloudAccountId,
				cloudName,
				CloudAccountType.DESKTOP.value(),
				timeStamp,
				cloudRemark);
	}

	private void sendMediaItem(ImageItem mediaItem)
	{
		// A mime type not starting with "video/" makes the item an image.
		String mimeType = mediaItem.mimeType;
		if (mimeType != null && !mimeType.startsWith("video/"))
		{
			// 如果本身不是视频，直接按图片处理
			sendImageMessage(mediaItem);
			return;
		}
		// mimeType为空时根据路径后缀判断
		if (mediaItem.mimeType == null)
		{
			String path = mediaItem.path;
			if (path != null && !path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT)
					.matches("mp4|3gp|avi|mov|wmv|flv|mkv|webm|m4v"))
			{
				sendImageMessage(mediaItem);
				return;
			}
		}

		// Video work reads frames and compresses a cover, so it runs on an IO thread.
		ThreadPoolUtils.executeOnIo(()->{
			sendVideoItem(mediaItem);
		});
	}

    private static final String TAG = "AbstractChatActivity";
    /**
     * True while the user drags the list; runReaderTask skips its pass while it is set.
     */
    private boolean isScrolling;//当前点击复杂chatlet,小视频，语音消息

    /**
     * 进入聊天chatlet小类型界面；如小视频，反馈等
     */
    protected void onChatletClicked(final ChatkitViewBean chatletViewBean) {
        // Opens a chatlet. Simple chatlets open their URL in a web view with request code 7;
        // complex chatlets open a popup after call, meeting and permission checks. Both branches
        // store the chatlet id and display name for the later senders.
        String chatletId = chatletViewBean.getId();
        if (chatletViewBean instanceof SimpleChatletViewBean) {
            CommonChatletViewBean simpleChatletBean = (SimpleChatletViewBean)chatletViewBean;
            String chatletUrl = simpleChatletBean.getOnclickUrl();
            if (StringUtils.isNotBlank(chatletUrl)) {
                String chatBizType = simpleChatletBean.getChatkitDisplayName();
                this.chatId = chatletId;
                this.chatletBizType = chatBizType;
                String token = UserService.getInstance().getCurrentUserToken();
                String avatar = UserService.getInstance().getCurrentUser().getAvatarURL();
                String imUser = UserService.getInstance().getCurrentUser().getImUser();
                try {
                    // Appends "?" when the URL has no query, then the user's token unless the URL
                    // already has one; a failure is logged and the URL kept as built so far.
                    if (!chatletUrl.contains("?")) {
                        chatletUrl = StringUtils.appendUri(chatletUrl,"?");
                    }
                    if (!StringUtils.containsParam(chatletUrl, "token")) {
                        chatletUrl = StringUtils.appendUri(chatletUrl,"token=" + token);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage(), e);
                }

                // Avatar and IM user name are added with a literal "&" unless already present,
                // then the subclass's target-name parameter is appended.
                if (!StringUtils.containsParam(chatletUrl, "avatar")) {
                    chatletUrl += "&avatar=" + avatar;
                }
                if (!StringUtils.containsParam(chatletUrl, "im_user_name")) {
                    chatletUrl += "&im_user_name=" + imUser;
                }
                String richChatletUrl = StringUtils.appendUriQuialy( chatletUrl, getTargetNameParam()) ;
                ARouter.getInstance().build("/h5/webview")
                        .withString("url",richChatletUrl)
                        .withBoolean("isSimpleChatlet",true)
                        .navigation(this,7);
            } else {
                displayToast("找不到chatlet url");
            }
        } else if (chatletViewBean instanceof ComplexChatletViewBean) {
            ComplexChatletViewBean complexChatletViewBean = (ComplexChatletViewBean)chatletViewBean;
            currentComplexChatlet = complexChatletViewBean;
            chatId = chatletId;
            chatletBizType = complexChatletViewBean.getChatkitDisplayName();
            // Chatlets whose name contains "小视频", "语音消息" or "会议备忘" are refused during a call or a
            // meeting.
            if (CallingRequest.isCallingNow() && ( chatletBizType.contains("小视频") || chatletBizType.contains("语音消息") ||  chatletBizType.contains("会议备忘"))) {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
                return;
            }else if (MeetingContext.isInMeeting() && ( chatletBizType.contains("小视频") || chatletBizType.contains("语音消息") ||  chatletBizType.contains("会议备忘"))) {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
                return;
            }
            // The voice chatlet popup is raised by the navigation bar height when a navigation bar
            // is present.
            if (getString(R.string.chatletname_voice).equals(chatletBizType) && hasNavigationBar) {
                popupDisplayHeight = currentComplexChatlet.getPopupDisplayHeight() + getNavigationBarHeight();
            } else {
                popupDisplayHeight = currentComplexChatlet.getPopupDisplayHeight();
            }
            //特殊处理打卡chatlet
            if (TextUtils.equals("PunchCardChatlet", currentComplexChatlet.getType()) ) {
                requestLocationPermission(()->showPunchCardChatlet());
            }else if (chatletBizType.contains( "语音消息")) {
                requestMicrophonePermission(()-> showVoiceChatlet());
            }else if (chatletBizType.contains("小视频")) {
                requestMediaPermission(()->showVideoChatlet());
            } else if (chatletBizType.contains("会议备忘")) {
                requestMicrophonePermission(()->showMeetingChatlet());
            } else if (chatletBizType.contains("反馈")) {
                checkMeetingAndVideoCallCameraStatusBridge(()->showFeedbackChatlet());
            } else if (chatletBizType.contains(getString( R.string.red_packet_str))) {
                requestPayMode(popupDisplayHeight, currentComplexChatlet);
            }else{
                showChatletPopup(popupDisplayHeight, currentComplexChatlet);
            }
        }
    }

    private void showFeedbackChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    } //当前界面是否存在导航栏

    private int getNavigationBarHeight() {
        // System navigation bar height from the platform dimension, or 0 when the dimension is not
        // defined.
        Resources resources = getResources();
        int navigationBarHeight = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    private void showPunchCardChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private void showVideoChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }
    private void showMeetingChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private void showVoiceChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private void showChatletPopup(double popupDisplayHeight, @NonNull ComplexChatletViewBean chatletViewBean) {
        // Skipped when the screen is closing. Each call builds a new popup, shows its loading
        // state and then requests its content.
        if(chatletViewBean == null || isFinishing() ||isDestroyed()){
            return;
        }
        String chatletId = chatletViewBean.getId();
        ComplexChatletViewBean.TouchOutsideAction touchOutsideAction =
                chatletViewBean.getTouchOutsideAction();
        chatletPopWindow =
                new ChatLetPopWindow(chatletId, popupDisplayHeight,
                        touchOutsideAction, this);
        chatletPopWindow.show();
        chatletPopWindow.loading();
        requestChatletDisplay();
    }

    protected void restoreChatPanel() {
        // Rebuilds the emoji tabs from the current packet list and shows the emoji panel in place
        // of the function grid.
        setupEmojiTabs();
        switchChatletPanel(true);
    }

    private volatile boolean adjustPending;

    protected volatile boolean sessionInputReplaced;

    ConstraintLayout chatLayout;//@按钮

    private void hideChatletPanel(View v) {
        switchChatletPanel(false);
    }

    private void refreshMessageList(boolean isSession,SortedList<AbstractIMMessage> messages) {
        // Rebuilds the filtered list from messageList2 and points the adapter at it.
        if (messageList == null){
            createQuoteMessageList();
        }else{
            messageList.clear();
        }
        filterMessages(isSession,messages,null);
        msgAdapter.setMsgList(messageList);
        msgAdapter.notifyDataSetChanged();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        // Focus lets the input grow to any number of lines, up to 100 dp, and switches the panel
        // area from emoji tabs to the function grid. Losing focus while empty shrinks it to one
        // line; the hint is cleared while focused and restored with the target's name after.
        if (hasFocus) {
            inputEditText.setHint("");
            inputEditText.setMaxLines(Integer.MAX_VALUE);
            inputEditText.setMaxHeight(DensityUtils.dp2px(this, 100));
            switchChatletPanel(false);
        } else {
            if (TextUtils.isEmpty(inputEditText.getText())) {
                inputEditText.setMaxLines(1);
            }
            String inputHint = getResources().getString(R.string.msg_input_hint, chattingTargetName);
            inputEditText.setHint(inputHint);
        }
    }
    private void expandIconTouchAreas() {
        // Enlarges the tap area of each small input-bar icon by 20 dp.
        XiaohuiViewUtils.expandViewTouchDelegate(emojiButton, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(atButton, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(bottomIconRight, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(bottomIconCenter, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(imgUserDefineIcon, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(imgSmallVideoButton, XiaohuiApp.getApp().dp2pixel(20));
    }

    private boolean onVoiceButtonTouch(View view, MotionEvent motionEvent) {
        // A press opens the recording dialog, and moves and release are forwarded to it. Returning
        // true keeps the gesture coming to this listener; other actions, such as cancel, return
        // false.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showAudioInputDialog();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                AudioInputDialog dialog = audioInputDialog;
                if (dialog != null) {
                    dialog.updateEvent(motionEvent);
                }
                return true;
        }
        return false;
    }

    /**
     * 收集聊天面板数据
     */
    private List<ChatkitViewBean> buildChatletList(int countEachBlockInt, boolean needAddUserDefine) {
        // Anonymous chats get the filtered built-in list. With the new access-descriptor edition,
        // the list is built from the user's saved models for this chat type, plus an add entry
        // when asked. Otherwise the shared chatkitViewBeans list is returned.
        if (isAnonymityOpen()) {
            return getFilteredChatkitList();
        } else if (AccessDescriptorService.getInstance().isSupportNewEdition()) {
            List<ChatkitViewBean> chatkitViewBeans = new ArrayList<>();
            AccessDescriptorServiceBean accessDescriptorServiceBean= getUserDefineList();
            if (accessDescriptorServiceBean != null && accessDescriptorServiceBean.getChatletUserModels()!=null && accessDescriptorServiceBean.getChatletUserModels().size() > 0) {
                for (ChatletUserModelsBean userDefineBean : accessDescriptorServiceBean.getChatletUserModels()) {
                    collectChatletsForField(chatkitViewBeans, userDefineBean, countEachBlockInt);
                }
            }
            if (needAddUserDefine) {
                OpenUserDefineChatletBean openUserDefineChatletBean = new OpenUserDefineChatletBean();
                openUserDefineChatletBean.setIconDrawable(R.drawable.icon_chatlet_user_define_add);
                openUserDefineChatletBean.setNameStr(getString(R.string.user_im_user_defined));
                chatkitViewBeans.add(openUserDefineChatletBean);
            }
            return chatkitViewBeans;
        } else {
            return chatkitViewBeans;
        }
    }

    public static void setGlobalChattingTargetAtDomain(String chattingTarget) {
        currentChatTarget = chattingTarget;
    }

    private void loadChatDraft() {
        // Reads the draft on an IO thread and restores it on the main thread.
        Disposable disposable = Observable.create(emitter -> { loadConversationDraft(emitter); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(draft -> {restoreDraft((IMChatDraft) draft); }, AbstractChatActivity::logSendError);
        compositeDisposable.add(disposable);
    }

    private void clearPendingRefresh() {
        // Scheduled by hideKeyboard 200 ms ahead and run on an IO thread.
        adjustPending = false;
        hidingKeyboard = false;
    }

    private void onOpenFilePicker() {
        openFilePicker();
    }

    private void onOpenTakePhoto() {
        openTakePhoto();
    }

    private void onOpenImagePicker() {
        openImagePicker();
    }

    private void onOpenVideoPicker() {
        openCameraRecorder();
    }

    private void onScreenshotTaken(String path) {
        // On a screenshot the subclass's setupViews runs again.
        setupViews();
        LogUtils.d(TAG, "监听到截屏动作");
     }

    private void showCoverLoadFailed() {
        displayToast("视频或首帧图获取失败！");
    }

    /**
     * 发送端-阅读回执任务
     */
    private void runReaderTask() {
        // Background loop started by sendReadStatus; it ends when the activity is finishing. Each
        // pass hands this chat's sent, successful messages in the visible range, created at or
        // after the read-receipt start time, to ReaderMessageHelper.
        while (!isFinishing()) {
            if (isScrolling) {
                continue;
            }
            if (recyclerView == null) {
                continue;
            }
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (mLayoutManager == null) {
                continue;
            }
            if (messageList2 != null && messageList2.size()>0) {
                // Subclass hook, called on this background thread before each pass.
                onChatPrepare();
                try {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    // No rows are visible yet.
                    if (first == -1 || last == -1) {
                        continue;
                    }
                    List<AbstractIMMessage> markMessages = new ArrayList<>();
                    for (int i = first; i <= last; i++) {
                        AbstractIMMessage message = messageList2.get(i);
                        if (message.getCreateTime() >= UserService.getInstance().getShowReaderTimeStamp() && message.isSentFromSelf() && message.imMessageStatus == IMMessageStatus.send_success) {
                            markMessages.add(message);
                        }
                    }
                    if (ListUtils.isEmpty(markMessages)) {
                        continue;
                    }
                    ReaderMessageHelper.getInstance().msgSendFromSelf(markMessages, getChattingTargetAtDomain());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "startReaderTask" + e.getMessage());
                }
                // The 3 s pause follows a pass that handed messages over or failed; passes that
                // stop early loop again without it.
                try {
                    Thread.sleep(readerIntervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void showAudioInputDialog() {
        // Recording is refused during an in-app call, a meeting or a phone call; the telephony
        // service is fetched once and kept.
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        }
        if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE ) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_calling_with_system));
            return;
        }
        // A new dialog per press; the field lets onVoiceButtonTouch forward later touch events to
        // it.
        audioInputDialog = new AudioInputDialog();
        audioInputDialog.show(getSupportFragmentManager(), "AudioInputDialog");
    }

    private void sendDesktopFileAccount(String desktopId, String desktopName, String remark, String uuid, Long validUtil) {
        // File share: the password from the file service arrives as uuid and is sent as the URL
        // argument, with the sharing id as target time.
        sendCloudAccountMessage(uuid, desktopId, desktopName, CloudAccountType.DESKTOP_FILE.value(), validUtil, remark);
    }

    private void sendDesktopGroupAccount(String desktopId, String desktopName, String remark, String uuid, Long validUtil) {
        // Desktop-group share, same argument order as the file share.
        sendCloudAccountMessage(uuid, desktopId, desktopName, CloudAccountType.DESKTOP_GROUP.value(), validUtil, remark);
    }

    private void sendSiteAccount(String desktopId, String desktopName, String remark, String uuid, Long validUtil) {
        // Site-account share, same argument order as the file share.
        sendCloudAccountMessage(uuid, desktopId, desktopName, CloudAccountType.SITE_ACCOUNT.value(), validUtil, remark);
    }

    private void onShareDesktopLive(String businessId, String name, String topic, String uuid, String extra) {
        // The QR image argument is not used; the topic number becomes the uuid.
        sendShareDesktopLiveMessage(businessId, name, topic, uuid);
    }

    /**
     * 发送本地视频，首帧图作为封面
     */
    private void sendVideoItem(ImageItem item) {
        // Runs on an IO thread. Reads the video's size, grabs a cover frame, saves and compresses
        // it, then sends the video with the cover. Any failure, including missing size metadata,
        // is logged and nothing is sent.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(item.path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            Bitmap cover;
            // From API 27, a video whose shorter side exceeds 400 gets a cover scaled to width
            // 400: 1920x1080 gives scale 4.8 and height 225.
            if (Build.VERSION.SDK_INT >= 27 && Math.min(Integer.parseInt(width), Integer.parseInt(height)) > 400) {
                //按宽度400等比缩放
                float scale = Integer.parseInt(width) / 400f;
                cover = retriever.getScaledFrameAtTime(0L, MediaMetadataRetriever.OPTION_NEXT_SYNC, 400, (int) (Integer.parseInt(height) / scale));
            } else {
                cover = retriever.getFrameAtTime();
            }
            String coverName;
            // The cover takes the name of the compressed file when there is one, otherwise the
            // item name plus its size.
            try {
                coverName = new File(item.compressFilePath).getName();
            } catch (Exception e) {
                coverName = item.name + item.size;
            }
            // When no frame is available, a black bitmap of the video's size is used as cover.
            if (cover == null) {
                cover = BitmapUtils.createImage(Integer.parseInt(width), Integer.parseInt(height), Color.BLACK);
            }
            String coverPath = BitmapUtils.saveBitmap(cover, coverName, 100);
            // The cover is saved at quality 100 and passed through Luban; the duration goes from
            // milliseconds to seconds, 15300 becoming 15.
            sendVideoWithSize(Luban.with(this).ignoreBy(100).load(coverPath).get().get(0).getPath(), item.path, width, height,
                    item.videoDuration / 1000L);
            if (cover != null) {
                cover.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "sendVideoMessage---error:" + e.getMessage());
        } finally {
            releaseRetriever(retriever);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        // Accepts null; a failing release is only logged.
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.e(TAG, "release retriever failed:" + e.getMessage());
        }
    }

    private void onSendingMessageCreated(AbstractIMMessage message) {
        addSendingMessage(message);
    }

    private void onSendingMessagePrepared(AbstractIMMessage message) {
        addSendingMessage(message);
    }

    /**
     * 主动刷新消息列表
     */
    private void appendMessage(AbstractIMMessage message) {
        // Re-adds a withdrawn message: its id matches the existing entry, so SortedList replaces
        // it in place instead of inserting a copy.
        onWithdrawQuoteContent(message);
        int position = messageList2.add(message);
        msgAdapter.notifyItemChanged(position);
        // Chats converted from a group redraw the whole list, not just this row.
        if (isGroupConvertCoupleFromConversation){
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取未读消息数量并更新显示
     */
    private void updateConversationUnreadStatus() {
        // The flag is cleared first so a refresh requested during this one can start another. The
        // count is read on an IO thread, turned into text and shown on the main thread.
        isUnReadRefreshing.set(false);
        LogUtils.i(TAG,"update local conversation unread status success, time to update conversation rv list");
        Disposable disposable = Observable.<Long>unsafeCreate(this::emitTotalUnreadCount)
                .map(this::buildUnreadCountText)
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUnreadText, AbstractChatActivity::ignoreThrowable);
        compositeDisposable.add(disposable);
    }

    private void showUnreadText(String unreadCountStr) throws Exception{
        setUnreadText(unreadCountStr);
    }

    private String buildUnreadCountText(Long unreadCount) throws Exception{
        String unreadCountStr = "";
        // Zero unread gives an empty string, which hides the label.
        if(unreadCount > 0){
            unreadCountStr = getString(R.string.user_im_unread_message_count, String.valueOf(unreadCount));
        }
        LogUtils.i(TAG,"post update badge event from abstract chat activity");
        return unreadCountStr;
    }

    private void emitTotalUnreadCount(Observer emitter) {
        long totalUnreadCount = getUnreadCount();
        LogUtils.i(TAG,"get total unread count:"+totalUnreadCount);
        emitter.onNext(totalUnreadCount);
        emitter.onComplete();
    }

    private void setUnreadText(String unreadText) {
        // INVISIBLE keeps the label's space in the toolbar layout.
        if(TextUtils.isEmpty(unreadText)){
            unreadCount.setVisibility(View.INVISIBLE);
            unreadCount.setText("");
        }else{
            unreadCount.setVisibility(View.VISIBLE);
            unreadCount.setText(unreadText);
        }
    }

    private void switchChatletPanel(boolean canPop){
        // true shows the emoji tabs and pages; false shows the function grid in their place.
        if (canPop){
            tabLayout.setVisibility(View.VISIBLE);
            emojiViewPager.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
        }else{
            tabLayout.setVisibility(View.GONE);
            emojiViewPager.setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);
        }
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        int statusBarHeight = 0;
        // Status bar height from the platform dimension, or 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private int getScreenHeight() {
        // Real height, including system bars, on API 18 and above.
        Display d = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT > 17) { d.getRealMetrics(dm); } else { d.getMetrics(dm); }
        return dm.heightPixels;
    }

    private void setStatusBarColor(int color) {
        // Applied only above API 21.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }
    }

    private void saveKeyboardHeight(int keyboardHeight) {
        // Saved as text; getDefaultKeyboardHeight parses it back to pixels.
        chatKeyValueDao.save("DEFAULT_KEYBOARD_HEIGHT", keyboardHeight + "");
    }

    /**
     * True while the content area is shrunk to leave room for the keyboard or a panel; set by
     * updateContentHeight and cleared by resetInputLayout.
     */
    protected boolean inputPanelShown;

    /*
     * 功能：自定义的聊天界面功能点击处理
     */
    protected void onFunctionItemClick(ChatkitViewBean chatkitViewBean) {
        // Handles a tap on a function-grid item after stopping any audio. Built-in items open
        // pickers, the camera, to-dos, a meeting or the cloud-account chooser; chatlets go through
        // onChatletClicked; the add item opens the user-define menu.
        MediaManager.getInstance().stop();
        if(chatkitViewBean instanceof FixedChatkitViewBean){
            FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean) chatkitViewBean;
            ChatkitType chatkitType = fixedChatkitViewBean.getChatkitType();
            switch (chatkitType){
                case PICTURE:
                    requestStoragePermission(this::onOpenImagePicker);
                    break;
                case CAMERA:
                    requestMediaPermission(this::onOpenVideoPicker);
                    break;
                case FILE:
                    requestStorageFilePermission(this::onOpenFilePicker);
                    break;
                case TODO:
                    Intent todoIntent= new Intent(this, UpcomingActivity.class);
                    startActivity(todoIntent);
                    break;
                case CREATE_VIDEO_MEETING:
                    createVideoMeeting();
                    break;
                case DESKTOP_LIVE:
                    // Every cloud-account item opens the same chooser on a different tab with
                    // request code 21, which has no case of its own in onActivityResult and so
                    // reaches its default branch.
                    Intent fileIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    fileIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    fileIntent.putExtra(BizConstants.SELECT_TAB, "same_screen");
                    startActivityForResult(fileIntent, 21);
                    break;
                case FIRE_PIC:
                    checkMeetingAndVideoCallCameraStatusBridge(this::onOpenTakePhoto);
                    break;
                case CLOUD_DESKTOP:
                    Intent cloudDesktopIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    cloudDesktopIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    cloudDesktopIntent.putExtra(BizConstants.SELECT_TAB, "desktop");
                    startActivityForResult(cloudDesktopIntent, 21);
                    break;
                case CLOUD_SITE_ACCOUNT:
                    Intent siteAccIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    siteAccIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    siteAccIntent.putExtra(BizConstants.SELECT_TAB, "site_account");
                    startActivityForResult(siteAccIntent, 21);
                    break;
                case CLOUD_DESKTOP_GROUP:
                    Intent groupIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    groupIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    groupIntent.putExtra(BizConstants.SELECT_TAB, "desktop_group");
                    startActivityForResult(groupIntent, 21);
                    break;
                case CLOUD_DESKTOP_FILE:
                    Intent fileLinkIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    fileLinkIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    fileLinkIntent.putExtra(BizConstants.SELECT_TAB, "desktop_file");
                    startActivityForResult(fileLinkIntent, 21);
                    break;
                case CLOUD_SSH_DESKTOP:
                    Intent sshIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    sshIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    sshIntent.putExtra(BizConstants.SELECT_TAB, "ssh_account");
                    startActivityForResult(sshIntent, 21);
                    break;
                case CLOUD_VNC_DESKTOP:
                    Intent vncIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    vncIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    vncIntent.putExtra(BizConstants.SELECT_TAB, "vnc_account");
                    startActivityForResult(vncIntent, 21);
                    break;
                default:
                    onFixedChatkitBean(fixedChatkitViewBean);
                    break;
            }
        }else if(chatkitViewBean instanceof CommonChatletViewBean){
            // Offline taps only schedule the no-response toast; the earlier one is removed first
            // so at most one is pending.
            handler.removeCallbacks(connectCheckTask);
            if (!XiaohuiApp.getApp().isConnected()) {
                handler.postDelayed(connectCheckTask, 3000);
            } else {
                onChatletClicked(chatkitViewBean);
            }
        }else if(chatkitViewBean instanceof EmbedChatkitViewBean && (this instanceof EmbedAppChatActivity)){
            EmbedChatkitViewBean embedChatkitViewBean = (EmbedChatkitViewBean)chatkitViewBean;
            ((EmbedAppChatActivity)this).handleEmbedClick(embedChatkitViewBean);
        } else if(chatkitViewBean instanceof OpenUserDefineChatletBean) {    // 添加聊天小程序
            // 1 for a single chat and 2 otherwise, matching USER_DEFINE_FUNCTION_TYPE_SINGLE and
            // USER_DEFINE_FUNCTION_TYPE_GROUP.
            int type = (getChatType() == ChatType.user)? 1 : 2;
            openUserDefineMenu(type);
        }
    }

    protected void openUserDefineMenu(int type) {
        // Passes the user's current selection and the full filtered list; on RESULT_OK, request
        // code 310 reloads the function pages.
        Intent userDefineMenuIntent = new Intent(this, UserDefineMenuActivity.class);
        userDefineMenuIntent.putExtra("chatType", type);
        List<ChatkitViewBean> selectChatkitList = getUserDefineData(type);
        userDefineMenuIntent.putExtra("selectList", (Serializable)selectChatkitList);          // 用户选择的自定义聊天小程序
        List<ChatkitViewBean> chatkitViewBeans = getFilteredChatkitList();
        userDefineMenuIntent.putExtra("cacheList", (Serializable)chatkitViewBeans);            // 用户原始数据
        startActivityForResult(userDefineMenuIntent, 310);
    }

    /*
     * 功能：显示消息已接受或者阅读的弹出框
     */
    protected void showReaderList(String messageId, String toUserId){
        // Shown at the bottom of the screen, anchored to the input panel.
        MsgReaderListPopupWindow msgReaderListPopupWindow = new MsgReaderListPopupWindow(messageId,toUserId,this);
        msgReaderListPopupWindow.showAtLocation(bottomPanel, Gravity.BOTTOM, 0, 0);
    }

    protected void sendFile(File file) {
        // Null or missing files are ignored; the returned message is appended to the list.
        if(file==null || !file.exists()) return;
        AbstractIMMessage abstractIMMessage = sendFileMessage(file);
        addSendingMessage(abstractIMMessage);
    }

    protected ChatPageRefresh createPageRefresh() {
        // Paging starts from the total number of stored messages in this chat.
        return new ChatPageRefresh(getMessageService().getAllMessageSize());
    }

    protected void showKeyboard() {
        // Skipped when the keyboard is already up; otherwise focuses the input and asks the input
        // method to show the keyboard.
        if(keyboardVisible)
            return;
        emojiButton.setSelected(false);
        imgSmallVideoButton.setSelected(false);
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEditText, 0);
        }
        LogUtils.d("AbstractChatActivitykb","show keyboard....");
    }

    protected void clearQuoteIfAny(){
        // Clears only when something is quoted.
        if(quoteMessages.isEmpty())
            return;
        onClearQuote();
    }

    protected void toggleMoreMenu(View v) {           // 打开更多
        // Toggles the emoji container. When it opens while the keyboard is up, customViewShown is
        // set so the relayout caused by the closing keyboard does not collapse the panel; with no
        // keyboard the flag is dropped and the content shrinks here.
        v.setSelected(!v.isSelected());
        imgSmallVideoButton.setSelected(false);
        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if(v.isSelected()) {
            customViewShown = true;
            if(keyboardVisible) {
                hideKeyboard();
            } else {
                customViewShown = false;
            }
            if(!inputPanelShown) {
                recyclerView.scrollToPosition(messageList2.size() - 1);
                updateContentHeight(false);
            }
            customContainer.setVisibility(View.VISIBLE);
            showEmojiFragment();
        } else {
            customContainer.setVisibility(View.GONE);
            hideEmojiFragment();
            restoreInputLayout();
            if(keyboardVisible) {
                hideKeyboard();
            }
        }
    }

    protected void initFunctionPages() {
        // Rebuilds the function pages, eight items each: 11 items give ceil(11/8) = 2 pages and a
        // page indicator. Each page gets the full list and its 1-based page number.
        releaseCustomFragments();
        int type = (getChatType() == ChatType.user)? 1 : 2;
        List<ChatkitViewBean> chatkitViewBeans = buildChatletList(type, true);
        int pagesize = 8; // 宫格数目
        int pageCount = (int) (Math.ceil(chatkitViewBeans.size() / (float) pagesize));
        boolean needIndicator = (pageCount > 1);
        ChatCustomFunctionFragment fragment;
        for (int i = 0; i < pageCount; i++) {
            fragment = ChatCustomFunctionFragment.newInstance(chatkitViewBeans, i + 1, pageCount, needIndicator);
            fragment.setCustomViewItemListener(this::onFunctionItemClick);
            customFragments.add(fragment);
        }
        customPagerAdapter = new CustomViewVpAdpter(this.getSupportFragmentManager(), customFragments);
        customMsgViewPager.setAdapter(customPagerAdapter);
        customMsgViewPager.setCurrentItem(0);
        customPagerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    protected View createEmojiTabView() {
        return LayoutInflater.from(this).inflate(R.layout.emoji_child_tablayout_customview, null);
    }

    protected void toggleEmojiPanel(View v) {         // 表情按钮
        // Same flag handshake as toggleMoreMenu; closing the panel brings the keyboard back.
        customContainer.setVisibility(View.GONE);
        imgSmallVideoButton.setSelected(false);
        v.setSelected(!v.isSelected());
        // The emoji tabs are rebuilt each time the panel is toggled.
        restoreChatPanel();
        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if(v.isSelected()) {
            customViewShown = true;
            if(keyboardVisible) {
                hideKeyboard();
            } else {
                customViewShown = false;
            }
            if(!inputPanelShown) {
                recyclerView.scrollToPosition(messageList2.size() - 1);
                updateContentHeight(false);
            }
        } else {
            showKeyboard();
            resetInputLayout(false);
        }
        customMsgViewPager.setVisibility(View.GONE);
    }

    protected List<ChatkitViewBean> getFilteredChatkitList(){
        // With the salable-version flag on, three chatlets are dropped by fixed id along with
        // several built-in cloud, live, to-do and anonymity items; otherwise the list is returned
        // unchanged. Removal goes through the iterator of the list getChatkitViews returned.
        List<ChatkitViewBean> chatkitViewBeans = getChatkitViews();
        if(!UserService.getInstance().getCurrentUser().isSalableVersionEnable()){
            return chatkitViewBeans;
        }
        for(Iterator<ChatkitViewBean> iterator = chatkitViewBeans.iterator();iterator.hasNext();){
            ChatkitViewBean chatkitViewBean = iterator.next();
            if("c0213ab6-adb9-4374-93d8-e80d75b2daf5".equals(chatkitViewBean.getId())
                    || "05a5ca98-b522-4766-a5f1-d6748b2a89df".equals(chatkitViewBean.getId())
                    || "d3439cf1-88b7-4b32-8694-38c931b24771".equals(chatkitViewBean.getId())){
                iterator.remove();
            }else if(chatkitViewBean instanceof FixedChatkitViewBean){
                FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean)chatkitViewBean;
                if(ChatkitType.TODO == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_DESKTOP_GROUP == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_DESKTOP_FILE == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_VNC_DESKTOP == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_SSH_DESKTOP == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.DESKTOP_LIVE == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_SITE_ACCOUNT == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.OPEN_ANONYMITY == fixedChatkitViewBean.getChatkitType()){
                    iterator.remove();
                }
            }
        }
        return chatkitViewBeans;
    }

    protected void toggleFunctionPanel(View v) {
        customContainer.setVisibility(View.GONE);
        emojiButton.setSelected(false);
        // When the emoji tabs are showing instead of the grid, this button opens the emoji packet
        // manager and collapses the panel.
        if(tabLayout.getVisibility()==View.VISIBLE && customLayout.getVisibility()==View.GONE){         //  新建表情包
            Intent intent = new Intent(this,EmojiPacketMangerActivity.class);
            startActivity(intent);
            resetInputLayout(true);
        }else {
            // Otherwise it toggles the function grid with the same flag handshake as
            // toggleMoreMenu, rebuilding the pages first.
            v.setSelected(!v.isSelected());
            initFunctionPages();
            keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
            if (v.isSelected()) {
                customViewShown = true;
                if (keyboardVisible) {
                    hideKeyboard();
                } else {
                    customViewShown = false;
                }
                if (!inputPanelShown) {
                    recyclerView.scrollToPosition(messageList2.size() - 1);
                    updateContentHeight(false);
                }
            } else {
                showKeyboard();
                resetInputLayout(false);
            }
            customMsgViewPager.setVisibility(View.VISIBLE);
        }

    }

    protected boolean hasPendingSendMedia(){
        // Checks at most the newest five messages: with 12 messages, positions 11 down to 7. True
        // if one is an image, video or file the user sent that is still created or sending.
        if(messageList2!=null && messageList2.size()>0){
            int maxThreshold = 5;
            int loops = (messageList2.size()>maxThreshold)? maxThreshold:messageList2.size();
            for(int i=0;i<loops;i++){
                AbstractIMMessage abstractIMMessage = messageList2.get(messageList2.size()-i-1);
                AbstractIMMessageContent abstractIMMessageContent = abstractIMMessage.getContent();
                if(abstractIMMessage.getDirect().equals(IMMessageDirect.send)
                        && (abstractIMMessageContent instanceof IMImageContent
                            || abstractIMMessageContent instanceof IMVideoContent
                            || abstractIMMessageContent instanceof SIMFileContent)){
                    IMMessageStatus imMessageStatus = abstractIMMessage.imMessageStatus;
                    if(imMessageStatus==IMMessageStatus.created || imMessageStatus==IMMessageStatus.send_going){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void startScreenShotListen(){
        // Starts once; the listener then calls onScreenshotTaken.
        if(!screenShotListening && screenShotListener!=null) {
            screenShotListener.setListener(this::onScreenshotTaken);
            screenShotListener.startListen();
            screenShotListening = true;
        }
    }


    protected void restoreInputLayout() {
        resetInputLayout(true);
    }

    /**
     * 功能：设置底部控制布局
     */
    protected void resetInputLayout(boolean force) {
        // Returns the content to full height. If a panel has just replaced the keyboard,
        // customViewShown is set, so this one call is swallowed and the flag cleared, and the
        // panel stays.
        if(customViewShown) {
            customViewShown = false;
            return;
        }
        if(!inputPanelShown)
            return;
        emojiButton.setSelected(false);
        imgSmallVideoButton.setSelected(false);
        // Full height is screenHeight minus the action bar plus 10 dp; force false skips the
        // resize but still resets the flags and shows the function grid.
        int topY = actionBar.getHeight();
        int offset = DensityUtils.dp2px(10.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight - topY + offset);
        if(force)
            chatContent.setLayoutParams(layoutParams);
        inputPanelShown = false;
        customMsgViewPager.setVisibility(View.VISIBLE);
        switchChatletPanel(false);
    }

    protected void hideEmojiFragment() {
        // On first use the fragment is added to its container before being hidden.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (!emojiFragment.isAdded()) {
            fragmentTransaction.add(R.id.flEmojiContainer, emojiFragment, "EMOJI_FRAGMENT_FRAGMENT_TAG");
        }
        fragmentTransaction.hide(emojiFragment).commit();
    }


    protected void hideKeyboard() {
        // toggleSoftInput flips the keyboard, so this relies on keyboardVisible being current;
        // calls within 200 ms of a hide are dropped.
        if(!keyboardVisible)
            return;
        if(hidingKeyboard){
            LogUtils.d("AbstractChatActivitykb","hiding....");
            return;
        }
        hidingKeyboard = true;
        ThreadExecutorUtil.getInstance().getIoPoolScheduler().scheduleDirect(this::clearPendingRefresh, 200L, TimeUnit.MILLISECONDS);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            LogUtils.d("AbstractChatActivitykb","hide keyboard....");
        }
    }

    /*
     * 功能：初始化底部面板及聊天小程序数据
     */
    protected void initBottomPanel() {
        // 发送按钮的状态背景
        StateListDrawable sendButtonBackground = new StateListDrawable();
        // Send-button background: the skin's title-bar colour when enabled, the disabled shape
        // otherwise.
        GradientDrawable enabledDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.shape_send_btn_able, null);
        enabledDrawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        sendButtonBackground.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        sendButtonBackground.addState(new int[]{-android.R.attr.state_enabled},
                getResources().getDrawable(R.drawable.shape_send_btn_unable, null));
        // The @ button is hidden in a one-to-one chat that has no chat room.
        if (getChatType() == ChatType.user && m2oChatRoom == null) {
            atButton.setVisibility(View.GONE);
        } else {
            atButton.setVisibility(View.VISIBLE);
        }
        // Fresh lists; chatkitViewBeans starts as the filtered built-in list.
        customFragments = new ArrayList<>();
        chatkitViewBeans = new ArrayList<>();
        List<ChatkitViewBean> filteredList = getFilteredChatkitList();
        chatkitViewBeans.addAll(filteredList);
    }

    /*
     * 功能：重新加载聊天小程序数据并刷新功能页
     */
    protected void reloadFunctionPages() {
        // Runs on every onResume and after the user-define menu returns, so the grid reflects the
        // saved selection.
        if (customFragments != null) {
            releaseCustomFragments();
        } else {
            customFragments = new ArrayList<>();
        }
        if (chatkitViewBeans != null) {
            chatkitViewBeans.clear();
        }
        List<ChatkitViewBean> filteredList = getFilteredChatkitList();
        chatkitViewBeans.addAll(filteredList);
        int type = (getChatType() == ChatType.user)? 1 : 2;
        List<ChatkitViewBean> chatletList = buildChatletList(type, true);
        // Eight items per page, rounded up, the same layout as initFunctionPages.
        int pageCount = (int) (Math.ceil(chatletList.size() / 8.0F));
        boolean needIndicator = (pageCount > 1);
        ChatCustomFunctionFragment fragment;
        for (int i = 0; i < pageCount; i++) {
            fragment = ChatCustomFunctionFragment.newInstance(chatletList, i + 1, pageCount, needIndicator);
            fragment.setCustomViewItemListener(this::onFunctionItemClick);
            customFragments.add(fragment);
        }
        customPagerAdapter = new CustomViewVpAdpter(this.getSupportFragmentManager(), customFragments);
        customMsgViewPager.setAdapter(customPagerAdapter);
        customMsgViewPager.setCurrentItem(0);
        customPagerAdapter.notifyDataSetChanged();
    }

    protected void stopScreenShotListen(){
        // Does nothing unless listening.
        if(!screenShotListening){
            return;
        }
        if(screenShotListener!=null) {
            screenShotListener.stopListen();
            screenShotListening=false;
        }
    }

    protected void initEmojiFragment() {
        // Network emoji packets from the local database; setupEmojiTabs needs them for every tab
        // past the first two.
        emojiPackets = emojiDbUtil.queryNetPacket();
        FastAdapterItemChildClickListener fastAdapterItemChildClickListener = new FastAdapterItemChildClickListener() {
            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> item, @NotNull View adapterView, @NotNull View itemView, @Nullable Bundle extras) {
                if (item instanceof EmojiItemViewModel) {
                    // An emoji tap inserts its text at the cursor and switches from voice to text
                    // mode when needed.
                    int start = inputEditText.getSelectionStart();
                    String s = ((EmojiItemViewModel) item).getChineseText();
                    inputEditText.getText().insert(start, s);
                    if (!isInputInitialized) {
                        showTextInputMode();
                    }
                }
            }

            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> item, @NotNull View adapterView, @NotNull View itemView, @Nullable Object extras) {

            }
        };
        // Reuses a fragment the FragmentManager restored under the same tag; only a new instance
        // receives the click listener.
        emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("EMOJI_FRAGMENT_FRAGMENT_TAG");
        if (emojiFragment == null) {
            emojiFragment = EmojiFragment.newInstance(fastAdapterItemChildClickListener);
        }
    }
    ImageView bottomIconLeft;
    private int shortAnimDuration;
    ConstraintLayout rootLayout;
    // 已选消息的ID,与selectedMessages中的消息相对应
    private final Set<String> selectedMessageIds = new HashSet<>();
    private ChatImgAdpter imagePagerAdapter;
    protected volatile boolean isDisabled;

    protected void setupEmojiTabs() {
        // Tab 0 is the emoji fragment, tab 1 the collected stickers, and tabs 2 onward one per
        // packet in emojiPackets order.
        tabLayout.removeAllTabs();

        emojiFragments = new ArrayList<>();
        emojiFragments.add(emojiFragment);
        tabLayout.addTab(tabLayout.newTab());
        addEmojiFragments();
        // 创建 ViewPager 的 FragmentPagerAdapter 对象并将 TabLayout 关联起来
        emojiPagerAdapter = new EmojiFragmentPagerAdapter(getSupportFragmentManager(), emojiFragments);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        // setupWithViewPager with autoRefresh false fills the tabs from the adapter once; the loop
        // then gives each tab its icon.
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
                // Packet i-2 supplies the icon URL for tab i; the emoji icon is the placeholder
                // while loading, and without a URL the tab keeps the layout's icon.
                EmojiPacketEntity emojiPacket = emojiPackets.get(i - 2);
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
        // Loads on an IO thread and merges on the main thread; the subscription is disposed with
        // the activity.
        Disposable disposable = Observable.unsafeCreate((ObservableSource<List<AbstractIMMessage>>) observer -> loadMessagesByHistoryId(targetMsgRowId, searchKey, observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> appendMessageList(targetMsgRowId, messages), AbstractChatActivity::logLoadError);
        compositeDisposable.add(disposable);
    }

    protected void showImageViewer(AbstractIMMessage message, View imageView, boolean audio) {
        // Opens the viewer at once with only the tapped image, then loads all of the chat's images
        // in the background and rebuilds the pager around the same message.
        needLoginBizEntity.setSwipeBackEnable(false);
        //记录滑动图片的下标
        int currCharImageIndex = 0;
        chatImage.clearOnPageChangeListeners();
        fragmentList.clear();
        final ChatImageFragment chatImageFragment = ChatImageFragment.newInstance(0, message, audio,
                view -> AbstractChatActivity.this.onSaveImageViewClick(view),
                forwarded -> msgAdapter.forwardMessage(forwarded),
                (filePath, isOriginal) -> AbstractChatActivity.this.sendImageMessageFromChatImage(filePath, isOriginal));
        fragmentList.add(chatImageFragment);
        imagePagerAdapter = new ChatImgAdpter(getSupportFragmentManager(), fragmentList);
        chatImage.setAdapter(imagePagerAdapter);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                AbstractChatActivity.this.showOriginImageAt(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        chatImage.addOnPageChangeListener(pageChangeListener);
        chatImage.setCurrentItem(currCharImageIndex, false);//设置当前页
        // Fired by hand for page 0, which setCurrentItem does not report, so the original image
        // loads.
        pageChangeListener.onPageSelected(chatImage.getCurrentItem());
        showImageOverlay(imageView);//执行动画
        ThreadPoolUtils.executeOnIo(() -> loadImagePreview(message, audio, pageChangeListener));
    }

    protected AbstractIMMessage sendFileMessage(File file) {
        // Group-derived chats and multi-chat rooms get isMultiChat 1 or 0.
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            extraData.clear();
            extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        }
        return getMessageService().sendFileMessage(file, extraData, new MessageResultListenerImpl("sendFileMessage") {
            @Override
            public void callback(int errorCode, AbstractIMMessage message) {
                super.callback(errorCode, message);
                displayToastIfNeeded(errorCode);
            }

            @Override
            public void onSuccess(AbstractIMMessage obj) {
                // sendFile has already appended the returned message; adding it again on success
                // replaces that entry because the id matches.
                addSendingMessage(obj);
                ClickSendMsgBean.addDataAnalystBean(obj);
            }
        });
    }

    protected void initKeyboardListener() {
        // Starts from the saved height, then measures the real one on each layout pass.
        keyboardHeight = getDefaultKeyboardHeight();
        // 监听屏幕高度变化
        chatView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardVisibility);
        aitManager = new AitManager();
    }

    protected void sendCloudAccountMessage(String url, String accountId, String accountName, int interval, Long targetTime, String accountRemark) {
        // The callers pass the share link or password as url, the CloudAccountType value as
        // interval and the sharing id as targetTime.
        int multiChatState = getMultiChatState();
        addSendingMessage(getMessageService().sendCloudAccountMsg(url, accountId, accountName, interval,
                targetTime, accountRemark, multiChatState, new MessageResultListenerImpl("sendCloudAccountMsg") {
                    @Override
                    public void callback(int errorCode, AbstractIMMessage message) {
                        super.callback(errorCode, message);
                        displayToastIfNeeded(errorCode);
                    }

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
        selectedMessages.add(message);
        selectedMessageIds.add(message.getMessageId());
    }

    public void addSendingMessage(@NonNull AbstractIMMessage message) {
        // Appends a message the user just sent and scrolls smoothly to the end; counting it in
        // pageRefresh shifts the offset of the next older page by one.
        LogUtils.v("AbstractChatActivity", "addSendingMessage: " + message.toString());
        messageList2.add(message);
        recyclerView.smoothScrollToPosition(messageList2.size() - 1);
        if (pageRefresh != null) {
            pageRefresh.sentNewMsg();
        } else {
            LogUtils.e("AbstractChatActivity", "chatPageRefresh not inited");
        }
    }

    public void agentFileCheck(String msgId, AbstractDownloadableContent source, final TextView tv_progress) {
        // The result lands in handleDownloadResult.
        ChatServerService.getInstance().agentFileCheck(msgId, (sysNo, errMsg) -> handleDownloadResult(tv_progress, source, sysNo, errMsg));
    }

    @JavascriptInterface
    public void appQuit() {
        // Callable from JavaScript through @JavascriptInterface; dismisses the printer details
        // dialog, which showFilePrinterDetailsDialog must have created.
        LogUtils.i("AbstractChatActivity", "appQuit: ");
        filePrinterDetailsDialog.dismiss();
    }

    //刷新二维码
    protected void refreshDesktopQRCode(final String desktopId, String dispalyName, Long usageTime, boolean fileEnable, String subPermission, String permissionStr, String description) {
        // Once the service returns a share URL and sharing id, the desktop is sent as a
        // cloud-account message; errors go to handleBizError.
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
        // Empties both the adapter's list and messageList2, then redraws.
        msgAdapter.msgList.clear();
        messageList2.clear();
        msgAdapter.notifyDataSetChanged();
    }

    public boolean containSelectedItem(String msgId) {
        return selectedMessageIds.contains(msgId);
    }

    public void createVideoMeeting() {
        // Runs the public-version check, then opens the meeting creator.
        PublicVersionAddConfirmUtils.publicVersionCheck(this, () -> startVideoMeeting());
    }

    protected void refreshFileQRCode(final String fileId, String fileName, long usageTime, boolean fileEnable, String description) {
        // File share: the password and sharing id are forwarded to sendDesktopFileAccount.
        CloundDeskFileService.getInstance().refreshQRCode(fileId, usageTime, Integer.MAX_VALUE, description, fileEnable, null, (sharePwd, sharingId) -> {
            sendDesktopFileAccount(fileId, fileName, description, sharePwd, sharingId);
        }, this::handleBizError);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every new touch first dismisses any text-selection popups.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SelectTextEventBus.getDefault().dispatch(new SelectTextEvent("dismissAllPopDelayed"));
        }
        return super.dispatchTouchEvent(ev);
    }

    public void displayToastIfNeeded(int resId) {
        // Positive values are string resource ids.
        if (resId > 0) displayToast(resId);
    }

    //加载需要展示的操作器数据
    public List<ChatkitViewBean> getUserDefineData(int m2oSubscriberSysno) {
        // The user-define menu's current choice, without the add entry.
        return buildChatletList(m2oSubscriberSysno, false);
    }

    protected boolean isMultiChatRoom() {
        // Room types 4 and 5 are treated as multi chat.
        return null != m2oChatRoom && (m2oChatRoom.getRoomType() == 4 || m2oChatRoom.getRoomType() == 5);
    }

    protected void refreshGroupQRCode(final String groupId, String groupName, Long usageTime, String description) {
        ShareDesktopGroupService.getInstance().refreshQRCode(groupId, usageTime, Integer.MAX_VALUE, description, null, (shareURL, sharingId) -> {
            sendDesktopGroupAccount(groupId, groupName, description, shareURL, sharingId);
        }, this::handleBizError);
    }

    @Override
    public void finish() {
        // The draft is saved and new essence messages marked read before the activity finishes;
        // audio stops afterwards.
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
            sendSiteAccount(accountId, dispalyName, description, shareURL, sharingId);
        }, this::handleBizError);
    }

    public String getChattingTargetAtDomain() {
        return atDomain;
    }

    public String getQuoteMsgName(AbstractIMMessage message) {
        // Name shown for a quoted message's sender, using the group nick name when set.
        AbstractIMMessageService messageService = getMessageService();
        return IMMsgQuoteHelper.getUserNickName(messageService, message, groupNickName);
    }

    @Override
    protected View getRedefinedActionBar() {
        return actionBar;
    }

    protected void addEmojiFragments() {
        // Needs the packets, the fragment list and the tabs; adds the collected-sticker tab, then
        // one tab per packet.
        if (emojiPackets == null || emojiFragments == null || tabLayout == null) {
            return;
        }
        // 收藏的表情
        Fragment emojiCollectorFragment = EmojiCollectorFragment.newInstance(-1L);
        emojiCollectorFragment.setArguments(new Bundle());
        emojiFragments.add(emojiCollectorFragment);
        tabLayout.addTab(tabLayout.newTab());
        for (int i = 0; i < emojiPackets.size(); i++) {
            EmojiChildFragment emojiChildFragment = new EmojiChildFragment(i);
            emojiFragments.add(emojiChildFragment);
            tabLayout.addTab(tabLayout.newTab());
        }
    }

    protected void sendText(String content) {
        // Plain text without quote or mention data.
        JSONObject ext = new JSONObject();
        sendTextWithExtMap(content, ext);
    }

    protected void sendTextWithData(String content, Map<String, Serializable> data, JSONObject ext) {
        // Checks run in order: blank text, more than 1000 characters (1200 gives a tip with 1200
        // and 1000), withdrawn quotes. Any failure returns without sending.
        if (StringUtils.isBlank(content)) {
            displayToast(R.string.user_im_can_not_send_empty_msg);
            return;
        }
        int wordMax = 1000;
        if (content.length() > wordMax) {
            String message = getString(R.string.user_im_send_quota_tip, content.length(), wordMax);
            displayToast(message);
            return;
        }
        // 引用的消息已被撤回时不发送
        List<AbstractIMMessage> withdrawQuoteList = IMMsgQuoteHelper.getWithdrawQuoteList(quoteMessages);
        if (CommonUtils.isListNotEmpty(withdrawQuoteList)) {
            showQuoteWithdrawDialog();
            for (AbstractIMMessage message : withdrawQuoteList) {
                removeWithdrawnQuote(message);
            }
            return;
        }
        // isNickName goes into the caller's map, which may be extraData.
        data.put("isNickName", groupNickName);
        AbstractIMMessageService messageService = getMessageService();
        AbstractIMMessage message = messageService.sendTextMessageWithCensor(content, data, ext, new MessageResultListenerImpl("sendTextMessageWithCensor") {
            @Override
            public void callback(int errorCode, AbstractIMMessage message) {
                super.callback(errorCode, message);
                // A code above 0 is a string resource; -1 shows the unqualified-content dialog.
                if (0 < errorCode) {
                    displayToast(errorCode);
                } else if (-1 == errorCode) {
                    showUnqualifiedDialog(message.getMessageId());
                }
            }

            @Override
            public void onSuccess(AbstractIMMessage obj) {
            }
        });
        // The message shows as soon as it is queued; input and quotes are cleared afterwards.
        addSendingMessage(message);
        ClickSendMsgBean.addDataAnalystBean(message);
        inputEditText.setText("");
        onClearQuote();
    }

    @Override
    public void initData() {
        // findViews must come first; every later step uses its fields.
        findViews();

        Intent intent = getIntent();
        isGroupConvertCoupleFromConversation = null != intent.getStringExtra("refImUserName");
        // The static target is set together with atDomain.
        atDomain = currentChatTarget = intent.getStringExtra("username");
        chattingTargetName = intent.getStringExtra("conTitle");
        UserService.getInstance().setCurrentIMName(chattingTargetName);
        conTitle.setText(chattingTargetName);
        String hint = getResources().getString(R.string.msg_input_hint, chattingTargetName);
        inputEditText.setHint(hint);
        shortAnimDuration = getResources().getInteger(
            android.R.integer.config_shortAnimTime);//设置动画时间
        // The draft is read on an IO thread and may arrive after this method returns.
        loadChatDraft();
        inputEditText.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChanged(view, hasFocus));
        inputEditText.setOnClickListener(this::hideChatletPanel);
    }

    public void initImmersionBar() {
        // Status bar and navigation colours come from the current skin; the action bar is pushed
        // below the status bar.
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
        // The list is bound to msgAdapter, so initMsgView must have created the adapter first.
        messageList2 = new SortedList<>(AbstractIMMessage.class, new SortedListAdapterCallback<AbstractIMMessage>(msgAdapter) {

            @Override
            public void onChanged(int position, int count) {
                super.onChanged(position, count);
                LogUtils.v("AutoAudioMsgPlayHelper", "SortedList更新数据:" + messageList2.get(position) + "--count:" + count);
            }

            @Override
            public void onInserted(int position, int count) {
                // New rows are given to the auto-play helper unless already handled; positions
                // past the end are clamped to the last index, so size 5, position 4 and count 2
                // read index 4 twice.
                super.onInserted(position, count);
                LogUtils.v("AutoAudioMsgPlayHelper", "SortedList添加数据---position:" + position + "---count:" + count);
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
                        LogUtils.v("AutoAudioMsgPlayHelper", "Activity--onInserted--输出对象地址:" + abstractIMMessage);
                        AutoAudioMsgPlayHelper.addVoiceMsg(abstractIMMessage);
                    }
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                super.onRemoved(position, count);
                // Same clamping for removals; the message read is the one now at that position.
                LogUtils.v("AutoAudioMsgPlayHelper", "SortedList删除数据---position:" + position + "---count:" + count);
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
                return !TextUtils.isEmpty(msgId1) && !TextUtils.isEmpty(msgId2) && msgId1.equals(msgId2);
            }

            @Override
            public int compare(AbstractIMMessage a, AbstractIMMessage b) {
                // Same id compares as 0 so SortedList can replace it; otherwise create time orders
                // the list.
                if (areItemsTheSame(a, b)) {
                    return 0;
                } else {
                    return Long.compare(a.getCreateTime(), b.getCreateTime());
                }
            }

            @Override
            public boolean areContentsTheSame(AbstractIMMessage oldItem, AbstractIMMessage newItem) {
                return false;
            }
        });

        msgAdapter.setMsgList(messageList2);

        // Jump target from the intent; -1 loads the newest page.
        markHistoryId = getIntent().getLongExtra("markHistoryId", -1);
        String searchKey = getIntent().getStringExtra("searchKey");
        loadMessageHistory(markHistoryId, searchKey);

        bottomLayout.setOnClickListener(this::hideNewMsgNotify);
        // Runs before the history requested by loadMessageHistory can be delivered, since delivery
        // happens later on this same main thread.
        messageList2.replaceAll(new AbstractIMMessage[0]);

        // Creates the selection list used by multi-select.
        createHistoryMessageList();
    }
    ConstraintLayout chatRootLayout;//域名
    protected String chatTarget;


    public void initMsgView() {
        if (getMessageService() != null) {
            // Tells the service the display name of the chat target.
            getMessageService().setTargetNickName(chattingTargetName);
        }
        recyclerView.setOnTouchListener((v, event) -> onChatListTouch(v, event));

        layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so replaced rows change without animation.
        recyclerView.setItemAnimator(null);
        //下拉刷新
        pageRefresh = createPageRefresh();
        refreshLayout.setOnRefreshListener(pageRefresh);
        msgAdapter = createMsgAdapter();
        // Touches inside rows close the keyboard and panels just like touches on the list.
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
                    // Bottom means the last item is visible: count 30 with last visible 29.
                    isSlideToBottom = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() == 1;//判断是否滑到底部
                }
                if (isSlideToBottom && bottomLayout.getVisibility() == View.VISIBLE) {
                    newMsgCount = 0;
                    bottomLayout.setVisibility(View.GONE);
                }

                // The visible range is captured when dragging begins, and isScrolling pauses read
                // reporting.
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
                // Each scroll step may clear a highlight once the marked message has been seen.
                resetMarkedQuote();
                resetMarkedHistory();
            }
        });
        msgAdapter.setSyncDeleteMessageListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();

        initBottomPanel();
        initKeyboardListener();
        initListener();

        final Rect r = new Rect();
        // get the visible part
        chatView.getWindowVisibleDisplayFrame(r);

        //弹窗发送的消息
        sendFinishedReceiver = new MessageSendFinishedReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(sendFinishedReceiver, new IntentFilter(ACTION_SEND_FINISHED));

        //表情选择 fragment
        initEmojiFragment();

        // The audio/video and mixed-chat choosers are optional; a missing view leaves the field
        // null, and the select methods then return early.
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

        // Voice icon shown at start, in text mode.
        bottomIconRight.setVisibility(View.VISIBLE);

        expandIconTouchAreas();

        KeyboardUtils.registerSoftInputChangedListener(this, softInputChangedListener);
        screenShotListener = ScreenShotListenManager.newInstance(this);
        //初始化撤回引用消息的群组id
        IMMsgQuoteHelper.initWithdrawQuoteMsgList(atDomain);
        //添加引用消息视图
        initQuoteAdapter();
        // Adds the watermark over the list container.
        ViewUtils.Companion.showCommonWatermark(this, listContainer);

        if (getIntent().getExtras() != null) {
            // Remembered so the toolbar back button can return to the main screen.
            isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        }
        SystemTimeService.getInstance().updateAppccTime();
        // Starts read reporting when enabled.
        sendReadStatus();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and clears shared state; the static target is nulled whatever
        // chat set it, and a remaining chat screen restores it in its onResume.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sendFinishedReceiver);

        if (currentChatTarget != null) {
            currentChatTarget = null;
        }
        aitManager.reset();
        // A popup still showing is cancelled.
        if (chatletPopWindow != null && !chatletPopWindow.isDestroy()) {
            chatletPopWindow.cancel();
            chatletPopWindow = null;
        }
        inputEditText.removeTextChangedListener(inputTextWatcher);

        // The associate-account checker cancelled in onResume is restarted.
        AssociateAccountService.getInstance().startChecker();

        SubjectManager.getInstance().releaseAllSubject();

        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        AutoAudioMsgPlayHelper.clearAllVoiceMsg();

        SelectTextEventBus.getDefault().unregister();
        releaseCustomFragments();

        ImNotificationHandler.getInstance().release();

        if (customMsgViewPager != null && customMsgViewPager.getAdapter() != null) {
            customMsgViewPager.setAdapter(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 media picker, 8 chatlet web page, 294 burn-after-reading photo, 295
        // played video, 3 forward, 2 file picker, 7 simple chatlet, 23 camera recorder, 292
        // chatlet popup, 310 user-define menu; anything else goes to the meeting dispatcher, then
        // to super.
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
                            // "chatlet-tip" results become a web-action message; anything else
                            // becomes a bubble share.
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
                        // The position returned with the result is ignored when the list is now
                        // shorter.
                        if (messageList2.size() <= pos) {
                            return;
                        }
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
                        // Messages sent from the forward screen; those for this chat are shown
                        // here, and every target's conversation is refreshed.
                        ArrayList<AbstractIMMessage> sendingMessages = (ArrayList<AbstractIMMessage>) data.getSerializableExtra("sendingMessages");
                        if (sendingMessages != null && sendingMessages.size() > 0) {
                            //假如跳转到同一聊天页面，则加入列表展示
                            for (AbstractIMMessage sendMessage : sendingMessages) {
                                String fullDomain = sendMessage.getTargetAtDomain();
                                if (TextUtils.equals(fullDomain, getChattingTargetAtDomain())) {
                                    if (sendMessage.getContent() != null) {
                                        // resetJson is called on the content before the message is
                                        // added.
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
                    // Each picked URI becomes a file and is sent; missing files are skipped by
                    // sendFile.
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
                // 103 is a recorded video, handled on an IO thread; 102 is a photo that is
                // compressed, copied to a new image file and sent.
                if (resultCode == 103) {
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
                            File newFile = FileUtil.createImageFile(AbstractChatActivity.this);
                            try {
                                copyFile(file, newFile);
                                sendPictureFile(newFile);
                                // The compressed temporary file is deleted when the VM exits.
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
                // Forwarded to the chatlet popup.
                if (chatletPopWindow != null) {
                    chatletPopWindow.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 310:
                if (resultCode == RESULT_OK) {
                    reloadFunctionPages();
                }
                break;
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
            // Back first leaves multi-select, then closes the input panel, then the image viewer,
            // and only then the screen. The draft is saved before any of the last three.
            msgAdapter.setMultiSelectMode(false);
            clearAllSelecteList();
            msgAdapter.notifyDataSetChanged();
            return;
        }

        if (isGroupConvertCoupleFromConversation && m2oChatRoom != null) {
            getMessageService().markReadSomeOneAtMe();
        }

        saveConversationDraft();
        if (inputPanelShown) {
            restoreInputLayout();
        } else if (chatImageContainer!=null&&chatImageContainer.getVisibility() != View.GONE) {
            // The viewer is closed through the fragment so a burn-after-reading image can run its
            // exit first.
            handleBackPressed(() -> {
                clickChatImageContainer();
            });
        } else {
            super.onBackPressed();
        }
    }


    public void onClearQuote() {
        // Hides the quote row and empties the shared quote list.
        quoteRecyclerView.setVisibility(View.GONE);
        quoteMessages.clear();
        quoteAdapter.notifyDataSetChanged();
    }

    public void onClicks(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.multi_forward:
                // Forward and delete act on the selected messages; an empty selection does
                // nothing.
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
                // Opened from a notification: brings the main screen back on the conversation tab
                // when it exists, otherwise on the home tab.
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
                showTextInputMode();
                // Subclass hook; the base does nothing.
                onChatResume();
                break;
            case R.id.ivEmoj: {
                showTextInputMode();
                toggleEmojiPanel(v);
            }
            break;
            case R.id.ivKeyBoard:
                showTextInputMode();
                break;
            case R.id.ivUserDefine: {
                showTextInputMode();
                toggleFunctionPanel(v);
            }
            break;
            case R.id.ivVoice: {
                // Microphone permission first, then phone state, then voice mode.
                requestMicrophonePermission(() -> {
                    requestPhoneStateAndProceed();
                });
            }
            break;
            case R.id.ivPicture: {
                showTextInputMode();
                requestStoragePermission(() -> {
                    onImagePickerClick();
                });
            }
            break;
            case R.id.ivSmallVideo: {
                showTextInputMode();
                // After storage permission, scheduleDelayedScroll asks for media permission and
                // opens the recorder.
                requestStoragePermission(() -> {
                    scheduleDelayedScroll();
                });
            }
            break;
            case R.id.send_btn: {
                String text = inputEditText.getText().toString();
                // Group and multi chats attach mentions and references as comma-joined id lists
                // plus an at-all flag, and any quotes.
                if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {

                    List<String> aitTeamMember = aitManager.getAitTeamMember();
                    List<String> referenceIdsSet = aitManager.getReferenceIds();
                    boolean isAitAll = aitManager.getAitAll();

                    JSONConstructor.Builder builder = JSONConstructor.builder();
                    builder.put("at_all", isAitAll).put("at_list", StringUtils.join(",", aitTeamMember))
                            .put("ref_list", StringUtils.join(",", referenceIdsSet));

                    if (!quoteMessages.isEmpty()) {
                        IMMsgQuoteHelper.handleQuoteMessageToJson(quoteMessages, builder, getMessageService(), groupNickName);
                    }

                    JSONObject jsonObject = builder.build();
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

                        // A single chat with quotes takes the shortest burn time among the quoted
                        // messages: 9000 and 3000 give 3000, and a quote with no time counts as 0.
                        long minDestroyTime = 0;
                        for (int i = 0; i < quoteMessages.size(); i++) {
                            long currentDestroyTime = 0;
                            AbstractIMMessage message = quoteMessages.get(i);
                            //单聊引用消息的阅后即焚时间
                            ChatHistory history = IMChatDataDao.getInstance().getChatHistoryByHistoryId(message.getHistoryId());
                            if (history != null && history.getDestoryTime() != null) {
                                currentDestroyTime = history.getDestoryTime().getTime();
                                // The stored time is also copied onto the quoted message.
                                message.setDestoryTime(currentDestroyTime);
                            }
                            if (i == 0) {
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
                // Shows the function grid the way toggleFunctionPanel opens it; when the panel is
                // already up, the keyboard comes back instead.
                customContainer.setVisibility(View.GONE);
                customMsgViewPager.setVisibility(View.VISIBLE);
                customViewShown = true;
                keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
                if (keyboardVisible) {
                    hideKeyboard();
                } else {
                    customViewShown = false;
                }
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


    public boolean isMultiSelectMode() {
        return multiSelectEnabled;
    }

    protected void sendTextWithExtMap(String msg, JSONObject extMap) {
        sendTextWithData(msg, extraData, extMap);
    }

    protected void setInputEnabled(boolean enable) {
        // Enables or disables every input control and the text field's focus together.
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

    protected void switchInputMode(int mode) {
        // 0 shows all messages with the input bar; 1 and 2 hide the bar and show a filtered list,
        // and 2 also drops any quotes.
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
    protected String targetUserName;
    protected String targetAvatar;

    @Subscribe(threadMode = ThreadMode.ASYNC)
    @Keep
    public void onEmojiRefreshEvent(EmojiRefreshEvent emojiRefreshEvent) {
        // Runs off the main thread and only reloads the packet list, which the next
        // restoreChatPanel turns into tabs.
        if (emojiRefreshEvent.isRefresh()&&  emojiRefreshEvent.isPacket()){
            this.emojiPackets=emojiDbUtil.queryNetPacket();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onEvent(IMMessageEvent event) {
        // Messages posted from elsewhere for this chat are shown as sent.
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
        // Main entry for incoming messages. Group messages record the sender's nickname. For this
        // chat, unread is reset when the screen is on top and the app in front; a withdrawn
        // message replaces its entry only if already loaded, others are added and counted in
        // paging.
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
                msgAdapter.notifyItemChanged(startIndex);
            }
        }
        // Subclass hook for every incoming message, including other chats'.
        receiveMessage(message);
        // Auto-scroll happens only for this chat, with the image viewer closed and no marked
        // message.
        if (TextUtils.equals(message.getTargetAtDomain(), getChattingTargetAtDomain())
                && chatImageContainer.getVisibility() == View.GONE && markHistoryId == -1L) {
            boolean atBottom = isAtBottom();
            if (atBottom) {
                // A sticker without a local file is downloaded first and scrolled to afterwards;
                // this path returns before onMessageProcessed.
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
                // diffCount 1 means the last item is visible; any other value lets the new-message
                // bar update.
                int diffCount = count - lastVisibleItemPosition;
                // 最后一条消息不可见时
                if (diffCount != 1) {
                    onNewMessageAdded(message);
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
        // Runs on the posting thread, so each update is posted to the UI thread.
        LogUtils.v("AbstractChatActivity", "From IQProcessor or MsgReaderListPopupWindow or HeadLineProcessor");
        // loop change the msg
        for (AbstractIMMessage msg : wrapper.getMessageList()) {
            if (TextUtils.equals(getChattingTargetAtDomain(), msg.getTargetAtDomain())) {
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = messageList2.indexOf(msg);
                        if (index == -1) {
                            return;
                        }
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
        // Replaces loaded messages with updated copies; messages not loaded are skipped.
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
        // A tap from the message menu: the quote is added with the limit and duplicate checks.
        onMessageQuote(message, true);
    }

    /**
     * 消息已读人变化,重新加载对应的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMsgReaderEvent(MsgReaderEvent event) {
        // Only events whose dialogue id is contained in this chat's target are handled.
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
                // Messages are reloaded from the database on an IO thread and swapped into the
                // list on the UI thread; ids with no stored history are skipped.
                Set<String> msgSet = event.getMsgSet();
                List<AbstractIMMessage> list = new ArrayList<>();
                Set<Integer> set = new HashSet<>();
                for (String msgId : msgSet) {
                    ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(msgId);
                    if (chatHistory == null) {
                        continue;
                    }
                    AbstractIMMessage msg = XMPPMessageParser.transform(chatHistory);
                    list.add(msg);
                }
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AbstractIMMessage msg : list) {
                            int i = messageList2.indexOf(msg);
                            if (i != -1) {
                                messageList2.updateItemAt(i, msg);
                                msgAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        // Each pause notifies the conversation list and stops screenshot listening.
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
        // Jumps to a quoted message: its history id is resolved and the messages loaded off the
        // main thread, then merged and scrolled to on it.
        if (messageId == null) {
            return;
        }
        Disposable disposable = Observable.<Long>unsafeCreate(emitter -> fetchWithdrawHistoryId(messageId, emitter))
                .map(withdrawHistoryId -> loadMessagesForQuote(messageId, withdrawHistoryId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuoteMessagesLoaded,
                        AbstractChatActivity::logInitError);
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onResume() {
        // Re-claims the static target, pauses the associate checker, resets unread off the main
        // thread, hides any floating notification, listens for screenshots, rebuilds the function
        // pages and asks the server whether the contact is online.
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
        // Audio stops whenever the screen is no longer visible.
        MediaManager.getInstance().stop();
    }

    @Override
    public void onSyncDeleteMessage(List<AbstractIMMessage> messages) {
        // For each deleted message: records the deletion for this user and chat, marks it deleted
        // in every history that quotes it, and posts the updated quoting messages, which
        // onEventUpdateMsg swaps into the list.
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
        // Removes synced deletions from the list and from pending quotes; a removed quote triggers
        // the tip dialog.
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
            showSyncDeleteTipDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onUpdateUserAvatarEvent(UpdateUserAvatarEvent event) {
        // Avatar changes for this chat's target update the couple adapter; other adapter types
        // ignore them.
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
        // If the withdrawn message is quoted in the input bar it is removed there, with a dialog
        // when someone else withdrew it; otherwise quotes of it in loaded messages are flagged.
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
        // Sets isMultiChat where needed and sends with no burn time.
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            extraData.clear();
            extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        }
        return this.getMessageService().sendImageMessage(f, extraData, sendSourceImg, null, new MessageResultListenerImpl("sendImageMessage"));
    }

    protected void showOnlineStatus(String onlineStatus) {
        // The device argument is not used; the title becomes the target name plus the online text.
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
        // Ignored until initMsgView creates pageRefresh.
        if (pageRefresh != null) {
            pageRefresh.scrollToSearchMsg(message);
        }
    }

    public void seInputText(String txt) {
        // Switches to text mode when needed and puts the cursor at the end of the new text.
        if (!isInputInitialized) {
            showTextInputMode();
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
        // Shows or hides the audio/video chooser in place of the input bar and always hides the
        // mixed-chat chooser; returns early when the layout lacks the chooser.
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
        // Same as selectAudioVideoFunc for the mixed-chat chooser; also hides the multi-select
        // bar.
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
        // chatId and chatletBizType are those of the last tapped chatlet.
        getMessageService().sendSimpleChatletWebActionMsg(json, chatId, chatletBizType,
                this::showChatletActionResult);
    }

    /**
     * 发送图片
     *
     * @param item
     */
    public void sendImageMessage(ImageItem item) {
        // Uses the subclass map when given, sets isMultiChat where needed, and sends through the
        // batch sender.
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
                , new MessageResultListenerImpl("sendBatchImageMessage")).getImMessage());

    }

    /**
     * 发送分享聊天气泡消息
     *
     * @param bubble
     */
    public void sendShareChatletBubbleMsg(String bubble) {
        // Parses the string to JSON and sends it as a bubble share.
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
        // The live service returns a topic number, which becomes the message's uuid.
        OnLookService.getInstance().refreshQRCode(businessId, remark, Integer.MAX_VALUE, (topicNumber, qrImage) -> {
            this.onShareDesktopLive(businessId, name, topic, topicNumber, qrImage);
        }, this::handleBizError);
    }

    /**
     * 多选mode控制
     *
     * @param mode
     */
    public void setMultiSelectMode(boolean mode) {
        // While multi-selecting, the unread label reads the cancel text; leaving restores the
        // count, which refreshUnReadCount refuses to change during multi-select.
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
        // Kept in a field so appQuit can dismiss it.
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
        // Searches newest first for a normal message from the other side; null for an empty list
        // or none found.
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
        // Skipped in multi-select so the cancel label stays; only one refresh runs at a time.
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
        // May run on any thread; refreshUnReadCount moves the work to IO.
        LogUtils.v("AbstractChatActivity", "associate account unread message changed and update conversation");
        refreshUnReadCount();
    }
    /**
     * Set by findTargetIndex and read by showSearchResult.
     */
    private long scrollTargetIndex;

    abstract AbstractChatMsgAdapter createMsgAdapter();

    /**
     * Hook for built-in function items not handled by onFunctionItemClick.
     */
    protected void onFixedChatkitBean(FixedChatkitViewBean fixedChatkitViewBean) {

    }

    protected void onMessageProcessed(AbstractIMMessage imMessage) {

    }

    abstract void setupViews();

    @Override
    public void updateWithdrawedMessage(AbstractIMMessage imMessage) {
        // Withdraw listener callback; it may arrive off the main thread, so the update is posted.
        LogUtils.v("AbstractChatActivity", "withdrawMessage: " + imMessage.toString());
        runOnUiThread(() -> {
            appendMessage(imMessage);
        });
    }

    protected List<AbstractIMMessage> loadMessagesPage(int offset, int limit) {
        // Loads a page of messages newest first, drops duplicate ids, deletes the duplicate rows
        // and tops the page up.
        if (limit <= 0) {
            return Collections.emptyList();
        }
        List<AbstractIMMessage> imMessageList = getMessageService().getMessagesFromNewest(offset, limit);
        Queue<Long> duplicatedIds = new LinkedList<>();
        imMessageList = IMMessageUtil.filterDuplicatedMsgId(imMessageList, duplicatedIds);
        // Limit 20 returning 3 duplicates keeps 17, deletes the duplicates, then fetches 3 more at
        // offset 17; the merged list is deduplicated again. A limit of 0 ends the recursion.
        if (duplicatedIds.size() > 0) {
            Database database = IMChatDataDao.getInstance().getDaoSession().getDatabase();
            IMChatDataDao.getInstance().removeDuplicateMessages(database, "CHAT_HISTORY", duplicatedIds);
            List<AbstractIMMessage> newMessageList = loadMessagesPage(offset + imMessageList.size(), limit - imMessageList.size());
            if (newMessageList.size() > 0) {
                imMessageList.addAll(newMessageList);
                duplicatedIds = new LinkedList<>();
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
        // Shrinks the content above a keyboard-sized area: screenHeight 2320, keyboard 820, action
        // bar 150 minus 9.9 dp (30 px at 3x density) gives 2320 - 820 - 120 = 1380.
        if ((!inputPanelShown) || forceUpdate) {
            int dp9_9 = actionBar.getHeight() - DensityUtils.dp2px(9.9f);// Action bar height
            if (hasNavigationBar) {
                if (keyboardVisible) {
                } else {
                }

            }
            int height = screenHeight - keyboardHeight - dp9_9;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            chatContent.setLayoutParams(layoutParams);


            // Marks the panel as shown and hides the function grid.
            inputPanelShown = true;
            customMsgViewPager.setVisibility(View.INVISIBLE);
        }
    }

    protected void showEmojiFragment() {
        // On first use the fragment is added, then shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!emojiFragment.isAdded()) {
            transaction.add(R.id.flEmojiContainer, emojiFragment, "EMOJI_FRAGMENT_FRAGMENT_TAG");
        }
        transaction.show(emojiFragment).commit();
    }

    public void zoomFireImg(View thumbView, IMImageFireContent im, boolean trustRead) {
        // Shows a burn-after-reading image in the viewer; trustRead shows it at once, otherwise
        // the fragment waits.
        showImageOverlay(thumbView);
        FireImageFragment fragment = FireImageFragment.newInstance(im, view -> onCloseImageViewClick(view),
                () -> performHeaderClick());
        fragmentList.clear();
        fragmentList.add(fragment);
        // A different ChatImgAdpter class from the adapter package, not the nested one.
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
        // Images past the search time limit are refused with a toast.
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
        // isClick adds the message, refusing a fourth quote or a duplicate; false only re-renders
        // the current list.
        if (null == imMessage || null == imMessage.getContent()) {
            return;
        }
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
            // The new quote's index is notified as an insert.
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

    /**
     * Listener for sent messages: when the message is the last row it posts 512 to redraw and
     * scroll; code 0 calls onSuccess, anything else onFail with no throwable.
     */
    private class MessageResultListenerImpl implements AbstractIMMessageService.MessageResultListener {

        private String sendTag = "";

        public MessageResultListenerImpl(String methodName) {
            this.sendTag = methodName;
        }

        @Override
        public void callback(int resId, AbstractIMMessage imMessage) {
            LogUtils.d("AbstractChatActivity", sendTag + " resId =" + resId);
            if (messageList2.indexOf(imMessage) == (messageList2.size() - 1)) {
                uiHandler.sendEmptyMessage(512);
            }
            if (resId == 0) onSuccess(imMessage); else onFail(resId, null);
        }

        public void onSuccess(AbstractIMMessage message) {
        }

        public void onFail(int status, Throwable err) {
        }
    }

    public void sendShareChatletBubbleMsg(JSONObject paramObj) {
        // Bubble share carrying the last tapped chatlet's type and id.
        final AbstractIMMessage imMessage = getMessageService().sendSimpleChatletMessage(paramObj, chatletBizType, chatId, new MessageResultListenerImpl("sendShareChatletBubbleMsg"));
        addSendingMessage(imMessage);
    }


    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UpdateUserOnlineEvent event) {
        // Single chats only: a presence update for this contact with online "1" shows the online
        // title.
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
        // Sends an image chosen in the viewer; the container click closes the viewer first.
        if (StringUtils.isBlank(imgPath)) {
            return;
        }
        Map<String, Serializable> currentExtra = getExtraData();
        if (null != currentExtra) {
            extraData = currentExtra;
        } else {
            extraData.clear();
        }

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

        // Sticker send: adds the nickname, inserts directly, counts it in paging, and scrolls to
        // it after 500 ms once laid out.
        baseData.put("isNickName", groupNickName);
        final AbstractIMMessage imMessage = getMessageService().sendStickerImageMessage(emojiSendMsgBean, baseData, new MessageResultListenerImpl("sendStickerImageMessage")).getImMessage();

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


    public abstract FastAdapterItemChildClickListener getItemClickListener();

    /**
     * Pull-to-refresh paging state. currentPage counts 20-row pages loaded; maskCount counts
     * messages added since, modulo 20, so the next older page starts at currentPage * 20 +
     * maskCount.
     */
    protected class ChatPageRefresh implements SwipeRefreshLayout.OnRefreshListener {
        int indexDiff;
        protected int maskCount = 0;
        protected int currentPage = 1;//The number of pages of current paging
        protected long totalRecord;
        protected long totalPage;
        private int pageSize;

        ChatPageRefresh(long totalRecord) {
            this.totalRecord = totalRecord;
            // totalPage is total/20 + 1: 45 gives 3, and 40 also gives 3.
            this.totalPage = totalRecord / 20L + 1L;
            LogUtils.i("AbstractChatActivity", "refresh--current pager:" + currentPage + "\ntotalRecord:" + totalRecord + "\ntotalPage:" + totalPage);
            this.pageSize = 20;
        }

        private void fetchPage(int offset, Observer<? super List<AbstractIMMessage>> emitter) {
            // Runs on an IO thread.
            List<AbstractIMMessage> tempList = loadMessagesPage(offset, pageSize);
            emitter.onNext(tempList);
            emitter.onComplete();
        }

        /**
         * Loads the next older page of messages.
         */
        @Override
        public void onRefresh() {
            // With 45 stored, totalPage 3 and currentPage 1, the offset is 20 with size 20; the
            // next call at currentPage 2 has offset 40 and is the last page, so size 45 - 40 = 5;
            // then currentPage 3 stops.
            final int currentPage = this.currentPage;
            if (currentPage + 1 > totalPage) {
                refreshLayout.setRefreshing(false);
                return;
            }
            final int offset = currentPage * 20 + maskCount;
            if (currentPage + 1 == totalPage) {
                this.pageSize = (int) totalRecord - offset;
            }

            Disposable disposable = Observable.<List<AbstractIMMessage>>unsafeCreate(observer -> {
                fetchPage(offset, observer);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(moreMsgsList -> {
                        messageList2.addAll(moreMsgsList);
                        if (currentMode != 0) {
                            // Filtered modes apply the same filter to the new page.
                            filterMessages(currentMode == 1, null, moreMsgsList);
                        }
                        this.currentPage++;
                        LogUtils.i("AbstractChatActivity", "onRefresh: offset=" + offset + " limit=" + pageSize + " size=" + moreMsgsList.size() + " currentPage=" + this.currentPage + " totalPage=" + this.totalPage + " maskCount=" + maskCount);
                        // Older rows enter at the top; scrolling to pageSize - 1 keeps the
                        // previous view near.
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

        public void newMsg() {
            // Each new message shifts the next offset by one: currentPage 1 with maskCount 19
            // gives offset 39; one message later maskCount wraps to 0 and currentPage becomes 2,
            // giving offset 40.
            this.totalRecord++;
            this.totalPage = totalRecord / 20L + 1L;
            this.maskCount = (maskCount + 1) % 20;
            this.currentPage += (maskCount != 0) ? 0 : 1;
        }

        private void findTargetIndex(final AbstractIMMessage imMessage, ObservableEmitter<Long> emitter) throws Exception {
            // Target index in the form used by the offset arithmetic below, looked up with the
            // static chat target.
            scrollTargetIndex = IMChatDataDao.getInstance().getTargetHistoryIndex(imMessage.getMessageId(), currentChatTarget);
            LogUtils.i("AbstractChatActivity", "get  scrollTargetIndex:" + scrollTargetIndex);
            emitter.onNext(scrollTargetIndex);
            emitter.onComplete();
        }

        private List loadMessagesAround(Long targetHistoryId) throws Exception {
            // Loads the rows between what is loaded and the target: offset 40 and target 57 give
            // 18 rows, covering 40 to 57. A target already loaded yields an empty list.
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
            // After loading, the counters absorb the new rows: 18 plus maskCount 5 makes 23,
            // adding one page and leaving maskCount 3; the target is the oldest row, so the list
            // scrolls to 0.
            if (CommonUtils.isListNotEmpty(moreMsgs)) {
                LogUtils.i("AbstractChatActivity", "get new messages list success...add to msgList");
                messageList2.beginBatchedUpdates();
                messageList2.addAll(moreMsgs);
                messageList2.endBatchedUpdates();
                currentPage += (indexDiff + maskCount) / 20;//The number of pages extended by batch
                LogUtils.i("AbstractChatActivity", "moreMsgsList:" + moreMsgs.size() + "\ndiff:" + indexDiff + "\nmask count :" + maskCount + "\ncurrent pager:" + currentPage);

                maskCount = (indexDiff + maskCount) % 20;
                LogUtils.i("AbstractChatActivity", "new mask count :" + maskCount);
                markHistoryId = imMessage.getHistoryId();
                msgAdapter.setMarkSearchKey(true);
                msgAdapter.setMarkHistoryId(markHistoryId);
                if ((imMessage.getContent() instanceof IMTextContent)) {
                    msgAdapter.setSearchKey(((IMTextContent) imMessage.getContent()).text);
                }

                recyclerView.scrollToPosition(0);
            } else {
                // Target already loaded: with 40 loaded and index 12, the row sits at position 40
                // - 12 - 1 = 27.
                int totalOffset = currentPage * 20 + maskCount;
                LogUtils.i("AbstractChatActivity", "totalOffset:" + totalOffset + "\ncurrentPage:" + currentPage + "\nmask Count:" + maskCount);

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
            // The search dialog closes once the result is shown.
            if (null != searchDialog) {
                searchDialog.dismiss();
            }
        }

        public void scrollToSearchMsg(AbstractIMMessage imMessage) {
            if (null == imMessage) return;
            LogUtils.i("AbstractChatActivity", "scrollToSearchMsg:" + imMessage.getMessageId());
            // Index lookup and loading run on IO, display on the main thread.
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
                    // A wrong extra type is caught and logged.
                    LogUtils.e("AbstractChatActivity", e);
                }
            }
        }
    }

    /**
     * Subclass switch for anonymous chats; it changes what buildChatletList returns.
     */
    public boolean isAnonymityOpen() {
        return false;
    }

    /**
     * Hook called from list touches.
     */
    public void onRecyclerTouch() {
    }

    /**
     * Subclasses may return extra data; null makes the senders clear extraData.
     */
    protected Map<String, Serializable> getExtraData() {
        return null;
    }

    protected abstract boolean canSendMessage();

    public abstract AbstractIMMessageService getMessageService();

    protected abstract List<ChatkitViewBean> getChatkitViews();

    protected abstract ChatType getChatType();

    protected void onChatResume() {

    }

    /**
     * Called from runReaderTask on its background thread.
     */
    protected void onChatPrepare() {

    }

    protected void onChatReady() {

    }


    /**
     * Receives 0 when the image viewer opens and 10 when it closes.
     */
    protected void onTopMarginChanged(int newTopMargin) {

    }

    /**
     * Passed to the cloud-account sender.
     */
    public abstract int getMultiChatState();

    /**
     * Appended to simple chatlet URLs.
     */
    public abstract String getTargetNameParam();

    public interface FragmentFinishListener {
        void callFinish();
    }
}
