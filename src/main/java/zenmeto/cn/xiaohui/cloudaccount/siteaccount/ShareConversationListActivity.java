package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingSelectChatGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingSelectPeopleActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareDesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.shareaction.IShareAction;
import zenmeto.cn.xiaohui.cloudaccount.shareaction.ShareActionFactory;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ConversationWithTopAutoSortedComparator;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.ImageType;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.FileInfo;
import zenmeto.cn.xiaohui.im.smack.FileUploaderService;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.upcoming.UpcomingBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingService;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ViewUtils;
import zenmeto.cn.xiaohui.utils.track.EventTrackerRuntime;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.json.JSONObject;

/**
 * 选择聊天分享站点账号/云桌面账号/云桌面文件账号...
 */
@Route(path = "/share/dispatcher")
public class ShareConversationListActivity extends BaseNeedLoginBizActivity {

    /**
     * Intent extra keys shared by the static starters and readIntentExtras; a starter and the
     * reader must use the same key string, since a key that does not match leaves the field at its
     * default.
     */
    public static final String DATA_CLOUD_ACCOUNT_ID = "cloudAccountId";
    public static final String DATA_CLOUD_ACCOUNT_TYPE = "cloudAccounType";
    public static final String DATA_DISPLAY_NAME = "displayName";
    public static final String DATA_SECONDS = "seconds";
    public static final String DATA_REMARK = "remark";
    public static final String DATA_IS_ALLOW_SHARE = "allowShare";
    public static final String DATA_PERMISSION = "permissonStr";
    /**
     * Set by startFromChat and startStickFromChat; when true, resolveOperationCode picks
     * OPERATION_FORWARD_MESSAGE unless a higher-priority extra is also present.
     */
    public static final String DATA_IS_FROM_FORWARDING = "isFromForwarding";
    public static final String DATA_IS_FORWARD_FILE = "isForwardFile";
    public static final String DATA_IS_ACROSS_FORWARD_FILE = "DATA_IS_ACROSS_FORWARD_FILE";
    public static final String DATA_IS_FROM_FORWARDING_AND_UP_LOAD = "isFromForwardingAndUpLoad";
    /**
     * Key for the serialized List of ChatHistory carried inside the nested "bundle" extra rather
     * than directly on the intent.
     */
    public static final String DATA_CHAT_HISTORY = "chatHistory";
    public static final String DATA_CHAT_NEW_IMAGE = "chatNewImage";
    public static final String DATA_IS_SHARED = "isShareCloudAccount";
    public static final String DATA_VIDEOMEETING_ID = "meetingId";
    public static final String DATA_VIDEOMEETING_SUBJECT = "topic";
    public static final String DATA_VIDEOMEETING_START = "videoMettingStart";
    public static final String DATA_VIDEOMEETING_END = "videoMettingEnd";
    /**
     * Explicit operation code extra; it is only used when none of the flags checked in
     * resolveOperationCode apply.
     */
    public static final String DATA_OPERATION_CODE = "extra_operation_code";
    public static final String DATA_SHARE_FILEPATH = "share_filepath";
    public static final String DATA_SCREENSHOT_FILEPATH = "screenshot_filepath";
    public static final String DATA_IS_FROM_FORWARDING_STICKER = "isFromForwarding_sticker";
    public static final String DATA_BACKLOG = "backlog";
    public static final String DATA_BACKLOG_TASK = "upTaskBean";

    /**
     * 转发聊天记录中的消息
     */
    public static final int OPERATION_FORWARD_MESSAGE = 3;

    //转发新选择的图片
    public static final int OPERATION_FORWARD_MESSAGE_AND_UP_LOAD = 24;

    /**
     * Chat messages to forward, taken from the nested bundle; forwardMessagesToConversations and
     * forwardHistoryToGroup iterate it for every target conversation.
     */
    private List<ChatHistory> chatHistoryList;
    private boolean isFromForwarding;
    private boolean isForwardFile;
    private boolean isAcrossForwardFile;
    /**
     * Share of an already local file; sendFileToConversations uploads the file at sharePath once
     * and then sends it to each selection.
     */
    public static final int OPERATION_SHARE_FILE_FROM_OUTER = 4;
    private boolean isFromForwardingAndUpload;

    private String cloudAccountId;
    private CloudAccountType cloudAccountType;
    private String displayName;
    private long seconds;
    private String remark;
    private boolean allowShare;
    private String permission;
    private boolean isShareCloudAccount;
    private boolean isFromForwardingSticker;
    private boolean showXhAssistant;

    /**
     * Operation codes form one switch in shareByCloudAccountType; any code not listed there falls
     * to the default branch, which asks ShareActionFactory for an IShareAction.
     */
    public static final int OPERATION_SHARE_CLOUD_ACCOUNT = 2;
    /**
     * Resolved once in readIntentExtras and read afterwards by initView and by each press of the
     * action view.
     */
    private int operationCode;
    public static final int OPERATION_SHARE_DESKTOP_LIVE = 1;
    private static final int OPERATION_SHARE_VIDEO_MEETING = 5;
    private static final int OPERATION_SHARE_WEB_LINK = 6;
    private static final int OPERATION_SHARE_BACKLOG = 7;
    public static final int OPERATION_SEND_VIDEO_SCREENSHOT = 8;
    private static final int OPERATION_SHARE_UPCOMING_TASK = 9;
    public static final String OPERATION_SEND_PERSONAL_CARD_KEY = "OPERATION_SEND_PERSONAL_CARD_KEY";
    public static final String OPERATION_SEND_OTHER_PERSONAL_CARD_KEY = "OPERATION_SEND_OTHER_PERSONAL_CARD_KEY";
    public static final int OPERATION_SEND_PERSONAL_CARD = 10;
    public static final String OPERATION_SEND_IMG_KEY = "OPERATION_SEND_IMG_KEY";
    /**
     * 发送图片
     */
    public static final int OPERATION_SEND_IMG = 11;

    public static final String OPERATION_SEND_FILE_KEY = "OPERATION_SEND_FILE_KEY";

    /**
     * 发送文件
     */
    public static final int OPERATION_SEND_FILE = 12;
    public static final int OPERATION_SEND_FILE_LINK = 13;
    public static final String OPERATION_SEND_ACROSS_FILE_KEY = "OPERATION_SEND_ACROSS_FILE_KEY";

    /**
     * Desktop live fields; a non-null playId makes resolveOperationCode choose
     * OPERATION_SHARE_DESKTOP_LIVE ahead of every other flag.
     */
    private String playId;
    private String playDesktopName;
    private String playTopic;
    private String meetingId;
    private String meetingTopic;
    private long meetingStart;
    private long meetingEnd;
    @Autowired(name = "forwardurl_title")
    public String forwardurl_title;
    @Autowired(name = "forwardurl_desc")
    public String forwardurl_desc;
    @Autowired(name = "forwardurl_url")
    public String forwardurl_url;
    @Autowired(name = "forwardurl_imagepath")
    public String forwardurl_imagepath;
    /**
     * Backlog and upcoming task beans; the first non-null one selects OPERATION_SHARE_BACKLOG or
     * OPERATION_SHARE_UPCOMING_TASK, and their ids are needed to fetch a forward uuid before
     * sending.
     */
    private UpcomingBean upcomingBean;
    private UpcomingTaskBean upcomingTaskBean;
    @Autowired(name = "isforwardurl")
    public boolean isForwardUrl;
    /**
     * Screenshot file path read from DATA_SCREENSHOT_FILEPATH; showScreenshotConfirm re-enables
     * the action view and stops when it is blank or not an existing file.
     */
    private String screenshotPath;
    /**
     * When non-empty, the screen works for a notice: its own account is filtered from the recent
     * list, pickers get a marker extra, and confirming returns the selection rather than sending.
     */
    private String fromNotice;
    private String isOpenSecondVerify;
    private String isOpenSecondConfirm;
    private List<ImageItem> imageItemList;
    /**
     * Only assigned in the default branch of shareByCloudAccountType, then invoked with the
     * selection.
     */
    private IShareAction shareAction;
    /**
     * 在线分享文件中的文件路径
     */
    private String sharePath;

    /**
     * View references bound by initView; initListener and every later step use them, so initView
     * must run first.
     */
    LinearLayout backButton;

    TextView titleView;

    TextView subActionView;

    LinearLayout bottomBar;
    CheckBox selectAllCheckBox;
    RecyclerView conversationRecyclerView;
    TextView emptyView;
    ConstraintLayout listContainer;
    /**
     * Adapter renders conversationList and shares checkedConversations through setCheckList, so
     * the two must be handed to it again after being replaced or changed.
     */
    protected ShareConversationAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Sorted by ConversationWithTopAutoSortedComparator and deduplicated by target through the
     * callback set up in initView; it stays null until initView runs.
     */
    protected SortedList<Conversation> conversationList;

    /**
     * Contact and group halves of checkedConversations, rebuilt by splitCheckedConversations; the
     * group and contact pickers return replacements for these lists in onActivityResult.
     */
    private List<Conversation> selectedContactConversations;
    private List<AbstractGroupConversation> selectedGroupConversations;
    /**
     * Master selection list; both the recent list checkboxes and the picker results end up here
     * before being split.
     */
    private List<Conversation> checkedConversations;

    TextView selectedGroupsCountView;
    TextView selectedContactsCountView;
    TextView recentChatTitleView;

    /**
     * Shown while sendFileToConversations uploads, closed on upload failure and in onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Selection lists are created here, before onCreate, so the adapter and count helpers never
     * see null lists.
     */
    public ShareConversationListActivity() {
        selectedContactConversations = new ArrayList<>();
        selectedGroupConversations = new ArrayList<>();
        checkedConversations = new ArrayList<>();
    }

    /**
     * Also the tag used to cancel pending JsonRestRequest calls in onDestroy.
     */
    private String logTag = ShareConversationListActivity.class.getSimpleName();
    private UserService userService = UserService.getInstance();
    /**
     * One dialog instance reused for every screenshot confirmation; showScreenshotConfirm replaces
     * its content view each time.
     */
    Dialog screenshotDialog;
    /**
     * Mirrors the select-all checkbox; onSelectAllClicked toggles it and onCheckChangedAll
     * recomputes it from the selection counts.
     */
    private boolean allSelected = false;



    /**
     * Passes only an "info" parcelable and no operation flag, so readIntentExtras resolves
     * operation code 0 and the confirm press lands in the default branch of
     * shareByCloudAccountType.
     */
    public static void startCommonShare(Activity activity, Parcelable parcelable, int requestCode) {
        Intent intent = new Intent(activity, ShareConversationListActivity.class);
        intent.putExtra("info", parcelable);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts forwarding of chat messages for a result; the list is put in a nested bundle as
     * Serializable, so the runtime list must actually be serializable or the cast fails.
     * isForwardFile only switches which forward counter is incremented.
     */
    public static void startFromChat(Activity activity, List<ChatHistory> chatHistories, int requestCode, boolean isForwardFile) {
        Intent intent = new Intent(activity, ShareConversationListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_CHAT_HISTORY, (Serializable) chatHistories);
        intent.putExtra("bundle", bundle);
        intent.putExtra(DATA_IS_FROM_FORWARDING, true);
        intent.putExtra(DATA_IS_FORWARD_FILE, isForwardFile);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Convenience overload that forwards as ordinary messages, with isForwardFile set to false.
     */
    public static void startFromChat(Activity activity, List<ChatHistory> chatHistories, int requestCode) {
        startFromChat(activity, chatHistories, requestCode, false);
    }

    /**
     * Launches a cloud account share without expecting a result; DATA_IS_SHARED is always true
     * here, so resolveOperationCode yields OPERATION_SHARE_CLOUD_ACCOUNT unless a playId extra is
     * present.
     */
    public static void startFromDeskOrDeskFile(Activity activity, String cloudAccountId,
                                        CloudAccountType cloudAccountType,
                                        String displayName, long seconds, boolean allowShare,
                                        String remark, String permissonStr,String isAllowShareDisPlay,String isSecondConfirmDisPlay) {
        Intent intent = new Intent(activity, ShareConversationListActivity.class);
        intent.putExtra(DATA_CLOUD_ACCOUNT_ID, cloudAccountId);
        intent.putExtra(DATA_CLOUD_ACCOUNT_TYPE, cloudAccountType);
        intent.putExtra(DATA_DISPLAY_NAME, displayName);
        // A non-positive duration is not written at all, and readIntentExtras then falls back to
        // 0.
        if (seconds>0){
            intent.putExtra(DATA_SECONDS, seconds);
        }
        intent.putExtra(DATA_REMARK, remark);
        intent.putExtra(DATA_IS_SHARED, true);
        intent.putExtra(DATA_IS_ALLOW_SHARE, !allowShare);
        intent.putExtra(DATA_PERMISSION, permissonStr);
        intent.putExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY, isAllowShareDisPlay);
        intent.putExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM, isSecondConfirmDisPlay);
        activity.startActivity(intent);
    }

    /**
     * Marks the launch as a web-link share; resolveOperationCode picks OPERATION_SHARE_WEB_LINK if
     * no higher-priority flag is set.
     */
    public static void startFromWeb(Activity activity, String title, String desc, String url, String imagepath, int requestCode) {
        Intent intent = new Intent(activity, ShareConversationListActivity.class);
        intent.putExtra("isforwardurl", true);
        intent.putExtra("forwardurl_title", title);
        intent.putExtra("forwardurl_desc", desc);
        intent.putExtra("forwardurl_url", url);
        intent.putExtra("forwardurl_imagepath", imagepath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends images the user has just picked; the list travels in the nested bundle and resolves to
     * OPERATION_FORWARD_MESSAGE_AND_UP_LOAD.
     */
    public static void startNewImageForward(Activity activity, List<ImageItem> images, int requestCode) {
        Intent intent = new Intent(activity, ShareConversationListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_CHAT_NEW_IMAGE, (Serializable) images);
        intent.putExtra("bundle", bundle);
        intent.putExtra(DATA_IS_FROM_FORWARDING_AND_UP_LOAD, true);
        activity.startActivityForResult(intent, requestCode);
    }

    //表情包专用转发
    public static void startStickFromChat(Activity activity, List<ChatHistory> chatHistories, int requestCode, boolean isForwardFile) {
        // Same as startFromChat but with the sticker flag, which makes forwarding use
        // forwardStickerMessage instead of forwardMessage.
        Intent intent = new Intent(activity, ShareConversationListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_CHAT_HISTORY, (Serializable) chatHistories);
        intent.putExtra("bundle", bundle);
        intent.putExtra(DATA_IS_FROM_FORWARDING, true);
        intent.putExtra(DATA_IS_FROM_FORWARDING_STICKER, true);
        intent.putExtra(DATA_IS_FORWARD_FILE, isForwardFile);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Rebuilds the recent list from the cache, keeping only couple, group, servant group and user
     * consulter conversations, then refreshes the views on the UI thread.
     */
    protected void loadConversationList() {
        List<Conversation> cachedConversations = loadCachedConversations();
        conversationList.clear();
        Conversation preConversation = null;
        // preConversation is updated for every cached entry, including skipped types, so only a
        // run of adjacent entries with the same target is reduced. Example: cached A, A' (same
        // target as A), B gives A and B; a later duplicate of A that is not next to it is left to
        // the SortedList callback.
        for (Conversation conversation : cachedConversations) {
            if ((conversation instanceof CoupleConversation)
                    || (conversation instanceof GroupConversation)
                    || (conversation instanceof ServantGroupConversation)
                    || (conversation instanceof UserConsulterConversation)) {
                //是否需要过滤自己
                if (TextUtils.isEmpty(fromNotice) || showXhAssistant){//不需要过滤自己
                    if (preConversation == null) {
                        conversationList.add(conversation);
                    } else if (!ConversationService.getInstance().areItemsTheSameTarget(preConversation, conversation)) {
                        conversationList.add(conversation);
                    }
                }else{//需要过滤自己
                    if (!conversation.getTargetAtDomain().contains(userService.getCurrentUser().getUserAtDomain())){
                        if (preConversation == null) {
                            conversationList.add(conversation);
                        } else if (!ConversationService.getInstance().areItemsTheSameTarget(preConversation, conversation)) {
                            conversationList.add(conversation);
                        }
                    }
                }
            }
            // Assigned after the type check so that the next entry is always compared with the one
            // directly before it in the cache.
            preConversation = conversation;
        }
        if (conversationList != null) {
            HandlerThreadUtils.runOnUIThread(this::refreshRecentConversations);
        }
    }

    /**
     * Protected so a subclass can supply a different source; the default reads the conversation
     * service cache.
     */
    protected List<Conversation> loadCachedConversations() {
        return ConversationService.getInstance().getCacheConList(true);
    }

    /**
     * Copies every launch extra into fields and must run before initView, which reads
     * isFromForwarding, fromNotice and operationCode. Absent booleans become false, longs 0 and
     * strings null.
     */
    protected void readIntentExtras() {
        Intent extras = getIntent();
        playId = extras.getStringExtra("playId");
        playDesktopName = extras.getStringExtra(OnPlayDetailActivity.PLAY_DESKTOP_NAME);
        playTopic = extras.getStringExtra(OnPlayDetailActivity.PLAY_TOPIC);
        isShareCloudAccount = extras.getBooleanExtra(DATA_IS_SHARED, false);
        cloudAccountId = extras.getStringExtra(DATA_CLOUD_ACCOUNT_ID);
        cloudAccountType = (CloudAccountType) extras.getSerializableExtra(DATA_CLOUD_ACCOUNT_TYPE);
        displayName = extras.getStringExtra(DATA_DISPLAY_NAME);
        seconds = extras.getLongExtra(DATA_SECONDS, 0);
        remark = extras.getStringExtra(DATA_REMARK);
        allowShare = extras.getBooleanExtra(DATA_IS_ALLOW_SHARE, false);
        permission = extras.getStringExtra(DATA_PERMISSION);
        isFromForwarding = extras.getBooleanExtra(DATA_IS_FROM_FORWARDING, false);
        isForwardFile = extras.getBooleanExtra(DATA_IS_FORWARD_FILE, false);
        isAcrossForwardFile = extras.getBooleanExtra(DATA_IS_ACROSS_FORWARD_FILE, false);
        isFromForwardingAndUpload = extras.getBooleanExtra(DATA_IS_FROM_FORWARDING_AND_UP_LOAD, false);
        isFromForwardingSticker = extras.getBooleanExtra(DATA_IS_FROM_FORWARDING_STICKER, false);
        // The nested bundle may hold either forwarded chat history or newly picked images; each
        // list stays null when its key is absent.
        Bundle bundle = extras.getBundleExtra("bundle");
        if (bundle != null && bundle.containsKey(DATA_CHAT_HISTORY)) {
            chatHistoryList = (List<ChatHistory>) bundle.getSerializable(DATA_CHAT_HISTORY);
        }
        if (bundle != null && bundle.containsKey(DATA_CHAT_NEW_IMAGE)) {
            imageItemList = (List<ImageItem>) bundle.getSerializable(DATA_CHAT_NEW_IMAGE);
        }
        meetingId = extras.getStringExtra(DATA_VIDEOMEETING_ID);
        meetingTopic = extras.getStringExtra(DATA_VIDEOMEETING_SUBJECT);
        meetingStart = extras.getLongExtra(DATA_VIDEOMEETING_START, 0);
        meetingEnd = extras.getLongExtra(DATA_VIDEOMEETING_END, 0);
        // Read first and then possibly replaced by resolveOperationCode at the end of this method.
        operationCode = extras.getIntExtra(DATA_OPERATION_CODE, 0);
        sharePath = extras.getStringExtra(DATA_SHARE_FILEPATH);
        isOpenSecondVerify = extras.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY);
        isOpenSecondConfirm = extras.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM);
        // The @Autowired web-link fields are also filled here directly from the intent.
        isForwardUrl = extras.getBooleanExtra("isforwardurl", false);
        forwardurl_title = extras.getStringExtra("forwardurl_title");
        forwardurl_desc = extras.getStringExtra("forwardurl_desc");
        forwardurl_url = extras.getStringExtra("forwardurl_url");
        forwardurl_imagepath = extras.getStringExtra("forwardurl_imagepath");
        upcomingBean = (UpcomingBean) extras.getSerializableExtra(DATA_BACKLOG);
        upcomingTaskBean = (UpcomingTaskBean) extras.getSerializableExtra(DATA_BACKLOG_TASK);
        screenshotPath = extras.getStringExtra(DATA_SCREENSHOT_FILEPATH);
        // An empty or absent "from_notice" extra means normal sharing mode throughout this screen.
        fromNotice=extras.getStringExtra("from_notice");
        showXhAssistant=extras.getBooleanExtra("show_xh_assistant",false);
        // Must be the last step because resolution depends on playId, the forwarding flags,
        // meetingId, isForwardUrl and the upcoming beans read above.
        operationCode = resolveOperationCode(operationCode);
    }

    /**
     * Flags override the explicit code in a fixed priority order: playId, cloud account share,
     * forwarding, forwarding with upload, meeting, web link, backlog, upcoming task. Example: an
     * intent with both playId and meetingId resolves to 1; with none of them the passed value,
     * such as 11 for OPERATION_SEND_IMG, is returned unchanged.
     */
    protected int resolveOperationCode(int operationCode) {
        if (playId != null) {
            operationCode = OPERATION_SHARE_DESKTOP_LIVE;
        } else if (isShareCloudAccount) {
            operationCode = OPERATION_SHARE_CLOUD_ACCOUNT;
        } else if (isFromForwarding) {
            operationCode = OPERATION_FORWARD_MESSAGE;
        } else if (isFromForwardingAndUpload) {
            operationCode = OPERATION_FORWARD_MESSAGE_AND_UP_LOAD;
        } else if (meetingId != null) {
            operationCode = OPERATION_SHARE_VIDEO_MEETING;
        } else if (isForwardUrl) {
            operationCode = OPERATION_SHARE_WEB_LINK;
        } else if (upcomingBean != null) {
            operationCode = OPERATION_SHARE_BACKLOG;
        }else if (upcomingTaskBean!=null){
            operationCode=OPERATION_SHARE_UPCOMING_TASK;
        }
        return operationCode;
    }

    /**
     * Friend, group, back and action presses all go through onClicks; select-all has its own
     * handler.
     */
    protected void initListener() {
        backButton.setOnClickListener(this::onClicks);
        subActionView.setOnClickListener(this::onClicks);
        findViewById(R.id.li_select_friend).setOnClickListener(this::onClicks);
        findViewById(R.id.li_select_group).setOnClickListener(this::onClicks);

        selectAllCheckBox.setOnClickListener(this::onSelectAllClicked);

    }

    /**
     * Binds views, builds the adapter and the SortedList, and sets the action label; runs after
     * readIntentExtras and before initListener and initData.
     */
    protected void initView() {
        backButton = findViewById(R.id.llBack);
        titleView = findViewById(R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        bottomBar = findViewById(R.id.li1);
        selectAllCheckBox = findViewById(R.id.cb_allSelect);
        conversationRecyclerView = findViewById(R.id.rv_memberList);
        emptyView = findViewById(R.id.tvEmptyData);
        recentChatTitleView = findViewById(R.id.tv_recent_chat);
        listContainer = findViewById(R.id.cl_list_container);
        selectedGroupsCountView = findViewById(R.id.tv_select_groups);
        selectedContactsCountView = findViewById(R.id.tv_select_contacts);

        layoutManager = new LinearLayoutManager(this);
        conversationRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        conversationRecyclerView.addItemDecoration(itemDecoration);
        Drawable divider = getResources().getDrawable(R.drawable.message_list_divider);
        itemDecoration.setDrawable(divider);

        // The adapter is told whether this is a forward before the list is attached, and every
        // checkbox change calls onCheckChangedAll to recount.
        adapter = new ShareConversationAdapter(compositeDisposable);
        adapter.setFromForwarding(isFromForwarding);
        adapter.setOnCheckedChangeListener(this::onCheckChangedAll);
        conversationRecyclerView.setAdapter(adapter);
        // SortedListAdapterCallback forwards inserts, moves and removals to the adapter;
        // areItemsTheSame compares targets, so adding a second conversation with the same target
        // replaces the first instead of adding a row.
        conversationList = new SortedList<>(Conversation.class, new SortedListAdapterCallback<Conversation>(adapter) {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                return ConversationWithTopAutoSortedComparator.instance.compare(o1, o2);
            }

            @Override
            public boolean areItemsTheSame(Conversation item1, Conversation item2) {
                return ConversationService.getInstance().areItemsTheSameTarget(item1, item2);
            }

            @Override
            public boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
                return ConversationService.getInstance().areContentsTheSame(oldItem, newItem);
            }

        });
        loadingDialog = new LoadingDialog(this);
        screenshotDialog = new Dialog(this);
        // In notice mode or when forwarding messages the action reads as finish; otherwise it
        // shows the selection count, which starts at zero.
        if (!TextUtils.isEmpty(fromNotice) || operationCode==OPERATION_FORWARD_MESSAGE) {//来自通告或转发消息时显示完成
            subActionView.setText(R.string.finish);
        } else {
            updateSelectedCountText();
        }
        subActionView.setVisibility(View.VISIBLE);
        titleView.setText("选择聊天");

    }

    /**
     * Called once from onCreate, after initView has created conversationList.
     */
    private void initData() {
        if (conversationList != null) {
            conversationList.clear();
        }
        loadConversationList();
        // Draws the common watermark over the list container.
        ViewUtils.Companion.showCommonWatermark(this, listContainer);
    }


    /**
     * Protected hook returning no extras here; a subclass may add extras to the contact picker
     * intent built in onClicks.
     */
    protected Bundle getContactExtraBundle() {
        return null;
    }

    /**
     * Protected hook returning no extras here; a subclass may add extras to the group picker
     * intent built in onClicks.
     */
    protected Bundle getGroupExtraBundle() {
        return null;
    }



    /**
     * Re-links the selection to the current rows and toggles the empty state. Runs after a cache
     * load and after each picker result in onActivityResult.
     */
    private void refreshRecentConversations() {
        if (conversationList != null) {
            // checkedConversations is rebuilt so entries point at the instances now in
            // conversationList. Example: checked [X from a picker, Y], list holding Y' with Y's
            // target: the first pass adds Y', the second keeps X, giving [Y', X].
            if (conversationList.size() > 0 && checkedConversations != null && checkedConversations.size() > 0) {
                List<Conversation> tempNewChecked = new ArrayList<>(checkedConversations);
                List<Conversation> tempOldChecked = new ArrayList<>(checkedConversations);
                checkedConversations.clear();

                // A row is added once for every checked entry sharing its target, matched by exact
                // string equality.
                for (int i = 0; i < conversationList.size(); i++) {
                    Conversation conversation = conversationList.get(i);
                    final String targetAtDomain = conversation.getTargetAtDomain();
                    for (Conversation selectedConversation : tempNewChecked) {
                        if (targetAtDomain.equals(selectedConversation.getTargetAtDomain())) {
                            checkedConversations.add(conversation);
                        }
                    }
                }


                //保留不在最近聊天列表中的已选会话
                for (Conversation selectedConversation : tempOldChecked) {
                    // A previously checked entry is kept if no rebuilt entry with a non-empty
                    // target matches it, so picks made outside the recent list survive the
                    // refresh.
                    boolean missing = true;
                    for (Conversation con : checkedConversations) {
                        if (!TextUtils.isEmpty(con.getTargetAtDomain()) && con.getTargetAtDomain().equals(selectedConversation.getTargetAtDomain())) {
                            missing = false;
                        }
                    }
                    if (missing) {
                        checkedConversations.add(selectedConversation);
                    }
                }
            }


            // An empty recent list hides both the list and the bottom bar and shows the empty view
            // instead.
            if (conversationList.size() == 0) {
                conversationRecyclerView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                conversationRecyclerView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // Header shows the recent list size, and the adapter is then given the rebuilt check list
        // and the list before a full redraw.
        recentChatTitleView.setText("最近聊天" + "(" + conversationList.size() + ")");
        adapter.setCheckList(checkedConversations);
        adapter.setList(conversationList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 从启动参数中获取分享图片
     */
    private void sendImageToConversations(List<Conversation> selectLatestCon) {
        // Sends the image at OPERATION_SEND_IMG_KEY to each selection and closes at once; an empty
        // path or a file that does not exist shows a toast and finishes without a result.
        final String imgPath = getIntent().getStringExtra(OPERATION_SEND_IMG_KEY);
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.getInstance().showToast("图片不存在");
            finish();
            return ;
        }
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            // Only GroupConversation goes through GroupMessageService with its subject id; every
            // other conversation type is sent through CoupleMessageService.
            for (Conversation con : selectLatestCon) {
                String title = con.getTitle();
                if (con instanceof GroupConversation) {
                    GroupConversation tempCon = (GroupConversation) con;
                    new GroupMessageService(con.getTargetAtDomain(), tempCon.getSubjectId(),
                            title).sendImageMessage(imgFile, null, false, null,
                            this::onGroupImageSent);
                } else {
                    new CoupleMessageService(con.getTargetAtDomain()).
                            sendImageMessage(imgFile,
                                    null, false, null, this::onCoupleImageSent);
                }
            }
            // Result and finish happen right after queuing the sends; the callbacks run later and
            // only log and toast.
            setResult(RESULT_OK);
            finish();
            return ;
        } else {
            ToastUtil.getInstance().showToast("图片不存在");
            finish();
            return ;
        }
    }

    /**
     * 从启动参数中获取分享文件path
     */
    private void sendFileFromExtra(List<Conversation> selectLatestCon) {
        // Reads a plain file path from OPERATION_SEND_FILE_KEY; an empty path or a file that does
        // not exist toasts and finishes without setting a result.
        final String filePath = getIntent().getStringExtra(OPERATION_SEND_FILE_KEY);
        if (TextUtils.isEmpty(filePath)) {
            displayToast("文件不存在");
            finish();
            return ;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            displayToast("文件不存在");
            finish();
            return ;
        }
        // Each conversation gets its own sendFileMessage call; a positive callback code is shown
        // as a toast by onGroupFileSent or onCoupleFileSent.
        for (Conversation con : selectLatestCon) {
            String title = con.getTitle();
            if (con instanceof GroupConversation) {
                GroupConversation tempCon = (GroupConversation) con;
                new GroupMessageService(con.getTargetAtDomain(), tempCon.getSubjectId(), title).sendFileMessage(file,
                        (code, imMessage) -> this.onGroupFileSent(code, imMessage));
            } else {
                new CoupleMessageService(con.getTargetAtDomain()).
                        sendFileMessage(file, (code, imMessage) -> this.onCoupleFileSent(code, imMessage));
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 从启动参数中获取分享文件完整信息
     */
    private void sendIntentFileToConversations(List<Conversation> selectlist) {
        // Builds one FileInfo describing a file that already has a URL: "fileExtendName" becomes
        // the sub type, "url" the URL and "size" defaults to 0, so nothing is uploaded from this
        // screen.
        String name = getIntent().getStringExtra("fileName");
        String path = getIntent().getStringExtra("fileExtendName");
        String pathurl = getIntent().getStringExtra("url");
        long size = getIntent().getLongExtra("size", 0);
        FileInfo info = new FileInfo();
        info.setName(name);
        info.setType("file");
        info.setSubType(path);
        info.setUrl(pathurl);
        info.setSize(size);
        // Group conversations pass their subject id and chat type; others pass the target
        // nickname, at-domain and chat type.
        for (Conversation con : selectlist) {
            String title = con.getTitle();
            if (con instanceof GroupConversation) {
                GroupConversation tempCon = (GroupConversation) con;
                CommonMessageService.getInstance().sendFileForGroup(info, tempCon.getTargetAtDomain(), title,
                        tempCon.getSubjectId(), tempCon.getChatType(),
                        code -> this.onGroupFileSendResult(code));
            } else {
                CommonMessageService.getInstance().sendFileForCouple(info, con.getTargetNickName(),
                        con.getTargetAtDomain(), con.getChatType(),
                        code -> this.onCoupleFileSendResult(code));
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A positive code is shown as a toast through displayToast; zero or negative codes show
     * nothing.
     */
    private void onGroupFileSendResult(int code) {
        if (code > 0) {
            displayToast(code);
        }
    }

    /**
     * 发送名片
     */
    private void sendPersonalCardToConversations(List<Conversation> selectLatestCon) {
        // Without a card extra the action view is re-enabled and the screen stays open.
        final PersonalCardViewModel cardModel = (PersonalCardViewModel) getIntent().getSerializableExtra(OPERATION_SEND_PERSONAL_CARD_KEY);
        if (cardModel == null) {
            subActionView.setEnabled(true);
            return;
        }
        // The sender field is the other user given under OPERATION_SEND_OTHER_PERSONAL_CARD_KEY
        // when that key is present, otherwise the current user's IM name.
        String imUserName;
        if(getIntent().getExtras().containsKey(OPERATION_SEND_OTHER_PERSONAL_CARD_KEY)){
            imUserName=getIntent().getStringExtra(OPERATION_SEND_OTHER_PERSONAL_CARD_KEY);
        }else{
            imUserName = UserService.getInstance().getCurrentUser().getImUser();
        }

        // Card fields are read once and reused for every conversation.
        final String cardId = String.valueOf(cardModel.getCardId());
        final String name = cardModel.getName();
        final String company = cardModel.getCompanyName();
        final String photoUrl = cardModel.getAvatarUrl();
        for (Conversation con : selectLatestCon) {
            String title = con.getTitle();
            if (con instanceof GroupConversation) {
                AbstractGroupConversation conversation = (AbstractGroupConversation) con;
                GroupMessageService messageService = new GroupMessageService(con.getTargetAtDomain(), conversation.getSubjectId(), title);
                //判断是否是免打扰群聊 如果是就在免打扰状态下再分享 图片 文件，文字，字典 卡片
                if (!TextUtils.isEmpty(conversation.getRefImUserName())) {
                    // For a group with a ref IM user name the room setting decides the flag:
                    // no-disturb off sends 1, on sends 0, and a failed lookup sends 1; other
                    // groups and couples send -1.
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(conversation.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean isNoDisturbEnable) {
                            messageService.sendPersonalCardMsg(imUserName, cardId, name, company, photoUrl,
                                    !isNoDisturbEnable ? 1 : 0, (code, message) -> {
                                        displayToast(R.string.user_im_send_apply_successful);
                                    });
                        }
                    }, (code, msg) -> {
                        messageService.sendPersonalCardMsg(imUserName, cardId, name, company, photoUrl,
                                1, this::onGroupCardWithDndSent);
                    });
                } else {
                    messageService.sendPersonalCardMsg(imUserName, cardId, name, company, photoUrl,
                            -1, this::onGroupCardSent);
                }
            } else {
                new CoupleMessageService(con.getTargetAtDomain()).
                        sendPersonalCardMsg(imUserName, cardId, name, company, photoUrl,
                                -1, this::onCoupleCardSent);
            }
        }
        // Finishes right after the loop, so the room-setting lookups and send callbacks complete
        // after the screen has closed.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Same positive-code toast rule as onGroupFileSendResult, used for couple conversations.
     */
    private void onCoupleFileSendResult(int code) {
        if (code > 0) {
            displayToast(code);
        }
    }

    /**
     * An empty selection toasts and re-enables the action view. Otherwise each conversation
     * receives every ChatHistory, and the created messages are returned to the caller under
     * "sendingMessages". Example: 2 plain conversations and 3 histories give 6 messages.
     */
    protected void forwardMessagesToConversations(final List<Conversation> selectLatestCon) {
        if (selectLatestCon == null || selectLatestCon.size() <= 0) {
            displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
            subActionView.setEnabled(true);
            return;
        }
        // Non-group conversations keep subjectId 0 and a null subject.
        final CommonMessageService messageService = CommonMessageService.getInstance();
        ArrayList<AbstractIMMessage> sendingMessages = new ArrayList<>();
        for (Conversation con : selectLatestCon) {
            ChatType chatType = con.getChatType();
            Long subjectId = 0L;
            String subject = null;
            if (con instanceof AbstractGroupConversation) {
                final AbstractGroupConversation conversation = (AbstractGroupConversation) con;
                subjectId = conversation.getSubjectId();
                subject = conversation.getTitle();
                // Groups with a ref IM user name go through the room-setting lookup in
                // forwardToGroupWithDndCheck and skip the direct send below.
                if (!TextUtils.isEmpty(conversation.getRefImUserName())) {//免打扰群聊
                    forwardToGroupWithDndCheck(messageService, sendingMessages, con, chatType, conversation);
                    continue;
                }
            }
            AbstractIMMessage message;
            final String receiver = con.getTargetAtDomain();
            for (ChatHistory chatHistory : chatHistoryList) {
                // Sticker forwards use forwardStickerMessage; both branches pass no extend
                // parameters for plain conversations.
                if(isFromForwardingSticker){
                    message=messageService.forwardStickerMessage(receiver,
                            chatHistory, chatType, subject, subjectId,  null,
                            (code, imMessage) -> onForwardCoupleSent(receiver,code, imMessage));
                }else{
                    message = messageService.forwardMessage(receiver,
                            chatHistory, chatType, subject, subjectId, null,
                            (code, imMessage) -> onForwardGroupSent(receiver,code, imMessage));
                }

                sendingMessages.add(message);
            }
        }
        // The list of messages is attached to the result so the caller can show the messages being
        // sent.
        Intent intent = new Intent();
        intent.putExtra("sendingMessages", sendingMessages);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * onForwardCoupleSent, onForwardHistorySent, onForwardGroupSent and onForwardStickerSent all
     * delegate to sendShareDesktopFromConversation with the same arguments.
     */
    private void onForwardCoupleSent(String receiver,int code, AbstractIMMessage imMessage) {
        sendShareDesktopFromConversation(receiver,code, imMessage);
    }

    private void onForwardHistorySent(String receiver,int code, AbstractIMMessage imMessage) {
        sendShareDesktopFromConversation(receiver,code, imMessage);
    }

    private void onForwardGroupSent(String receiver,int code, AbstractIMMessage imMessage) {
        sendShareDesktopFromConversation(receiver,code, imMessage);
    }

    private void onForwardStickerSent(String receiver,int code, AbstractIMMessage imMessage) {
        sendShareDesktopFromConversation(receiver,code, imMessage);
    }

    /**
     * 转发结果回调：正在与接收方聊天时广播发送完成，并刷新会话
     */
    private void sendShareDesktopFromConversation(String receiver, int code, AbstractIMMessage imMessage) {
        // A positive code is treated as a string resource id for the log.
        if (code > 0) {
            Log.e(logTag, "sendShareDesktopLiveMsg failed:" + getString(code));
        }
        // Broadcast only goes out when the receiver is the chat currently open, so that chat
        // screen can place the returned message.
        final String globalChattingTargetAtDomain = AbstractChatActivity.getGlobalChattingTargetAtDomain();
        if (receiver != null && receiver.equals(globalChattingTargetAtDomain)) {
            Intent intent = new Intent(AbstractChatActivity.ACTION_SEND_FINISHED);
            intent.putExtra(AbstractChatActivity.CALLBACK_MESSAGE, imMessage);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Every result, success or not, posts a conversation update for the receiver.
        UpdateConversationEvent.updateConversation(receiver);
    }

    /**根据DND规范发送信息
     */
    private void forwardToGroupWithDndCheck(CommonMessageService messageService, ArrayList<AbstractIMMessage> sendingMessages, Conversation con, ChatType chatType, AbstractGroupConversation conversation) {
        // Looks up the room's no-disturb setting before forwarding; success maps no-disturb off to
        // isMultiChat 1 and on to 0, while a failed lookup goes through retryForwardToGroup with
        // 1.
        GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(conversation.getImRoomId()), null,6, new GroupChatService.GetRoomNoDisturbEnable() {
            @Override
            public void callback(boolean isNoDisturbEnable) {
                forwardHistoryToGroup(con, messageService, chatType, conversation, sendingMessages, !isNoDisturbEnable ? 1 : 0);
            }
        }, (code, msg) -> retryForwardToGroup(con, messageService, chatType, conversation, sendingMessages, code, msg));
    }

    /**
     * 转发消息给群聊，根据DND规范处理消息
     *
     */
    private void forwardHistoryToGroup(Conversation con, CommonMessageService messageService, ChatType chatType, AbstractGroupConversation conversation, ArrayList<AbstractIMMessage> sendingMessages, int isMultiChat) {
        // The isMultiChat value travels in an extend parameter map shared by every history
        // forwarded to this group.
        final Map messageExtendParam = new HashMap<>();
        messageExtendParam.put("isMultiChat", isMultiChat);
        AbstractIMMessage message;
        final String receiver = con.getTargetAtDomain();
        // Messages created here are appended to the shared sendingMessages list when the
        // room-setting callback runs.
        for (ChatHistory chatHistory : chatHistoryList) {
            if(isFromForwardingSticker){
                message=messageService.forwardStickerMessage(receiver,
                        chatHistory, chatType, conversation.getTitle(),
                        conversation.getSubjectId(), messageExtendParam,
                        (code, imMessage) -> onForwardStickerSent(receiver,code, imMessage));
            }else{
                message = messageService.forwardMessage(receiver,
                        chatHistory, chatType, conversation.getTitle(),
                        conversation.getSubjectId(), messageExtendParam,
                        (code, imMessage) -> onForwardHistorySent(receiver,code, imMessage));
            }
            sendingMessages.add(message);
        }
    }
    /**
     * Logs the room-setting failure and forwards anyway with isMultiChat 1.
     */
    private void retryForwardToGroup(Conversation con, CommonMessageService messageService, ChatType chatType, AbstractGroupConversation conversation, ArrayList<AbstractIMMessage> sendingMessages, int code, String msg) {
        LogUtils.v(logTag, "code:" + code + " msg:" + msg);
        forwardHistoryToGroup(con, messageService, chatType, conversation, sendingMessages, 1);
    }

    /**
     * Each conversation needs a forward uuid from UpcomingService before its backlog message is
     * sent; groups also consult the room setting first, using the same 1, 0 or -1 flag rule.
     */
    private void forwardBacklogToConversations(List<Conversation> selectLatestCon) {
        for (Conversation con : selectLatestCon) {
            String title = con.getTitle();
            if (con instanceof AbstractGroupConversation) {
                AbstractGroupConversation tempCon = (AbstractGroupConversation) con;
                final GroupMessageService messageService = new GroupMessageService(con.getTargetAtDomain(), tempCon.getSubjectId(), title);
                //判断是否是免打扰群聊 如果是就在免打扰状态下再分享 图片 文件，文字，字典 卡片
                if (!TextUtils.isEmpty(tempCon.getRefImUserName())) {
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(tempCon.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean isNoDisturbEnable) {
                            sendBacklogToGroupWithRoomSetting(messageService, !isNoDisturbEnable ? 1 : 0);
                        }
                    }, (code, msg) -> this.retryBacklogToGroup(messageService, code, msg));
                } else {
                    sendBacklogToGroupWithRoomSetting(messageService, -1);
                }
            } else {
                // Couple conversations fetch the uuid and then send with isMultiChat -1; a fetch
                // error goes to handleBizError.
                CoupleMessageService messageService = new CoupleMessageService(con.getTargetAtDomain());
                UpcomingService.getInstance().forwardShowFrom(upcomingBean.getUpcomingId(),
                   uuid->sendBacklogToCouple(messageService,uuid) ,this::handleBizError);

            }
        }
        // Result is set at once and finishing waits 600 ms on the back button's handler, without
        // waiting for the async uuid fetches.
        setResult(RESULT_OK);
        backButton.postDelayed(this::finishAfterBacklogForward, 600);
    }

    private void finishAfterBacklogForward() {
        finish();
    }

    /**
     * Same flow as backlog forwarding, but the forward uuid comes from UpcomingTaskService using
     * the task bean's id.
     */
    private void forwardUpcomingTaskToConversations(List<Conversation> selectLatestCon) {
        for (Conversation con : selectLatestCon) {
            String title = con.getTitle();
            if (con instanceof AbstractGroupConversation) {
                AbstractGroupConversation tempCon = (AbstractGroupConversation) con;
                final GroupMessageService messageService = new GroupMessageService(con.getTargetAtDomain(), tempCon.getSubjectId(), title);
                //判断是否是免打扰群聊 如果是就在免打扰状态下再分享 图片 文件，文字，字典 卡片
                if (!TextUtils.isEmpty(tempCon.getRefImUserName())) {
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(tempCon.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean isNoDisturbEnable) {
                            sendUpcomingTaskToGroupMulti(messageService, !isNoDisturbEnable ? 1 : 0);
                        }
                    }, (code, msg) -> this.retryUpcomingTaskToGroup(messageService, code, msg));
                } else {
                    sendUpcomingTaskToGroupMulti(messageService, -1);
                }
            } else {
                CoupleMessageService messageService = new CoupleMessageService(con.getTargetAtDomain());
                // Couple conversations send the task with isMultiChat -1 once the uuid arrives;
                // errors go to handleBizError.
                UpcomingTaskService.getInstance().getForwardUUid(upcomingTaskBean.getId(),
                    uuid -> this.sendUpcomingTaskToCouple(messageService,uuid),this::handleBizError);
            }
        }
        // Screen closes 600 ms later through finishAfterDelay, independent of the send callbacks.
        setResult(RESULT_OK);
        backButton.postDelayed(this::finishAfterDelay, 600);
    }

    private void finishAfterDelay() {
        finish();
    }


    /**
     * An empty selection toasts and re-enables the action view; otherwise a fresh on-look QR code
     * for playId is requested before anything is sent.
     */
    private void refreshOnLookQrCode(final List<Conversation> selectLatestCon) {
        if (selectLatestCon == null || selectLatestCon.size() <= 0) {
            displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
            subActionView.setEnabled(true);
            return;
        }
        // Server id is captured now and passed to every desktop live message once the code
        // arrives.
        final long serverId = ChatServerService.getInstance().getCurrentChatServerId();
        OnLookService.getInstance().refreshQRCode(playId, null, Integer.MAX_VALUE,
                (uuid,fullUuid) -> sendDesktopLiveToConversations(selectLatestCon, serverId, uuid,fullUuid), this::onOnLookRefreshFailed);
    }

    /**
     * Failure of the QR refresh logs, toasts a send failure and re-enables the action view so the
     * user can retry.
     */
    private void onOnLookRefreshFailed(int code, String msg) {
        Log.e(logTag, "refreshQRCode failed, code:" + code + " msg:" + msg);
        displayToast(R.string.user_im_send_failed);
        subActionView.setEnabled(true);
    }

    /**
     * An empty selection just re-enables the action view without a toast; a failed QR refresh also
     * re-enables it through enableSubActionOnError.
     */
    private void requestVideoMeetingQrCode(List<Conversation> selectLatestCon) {
        if (selectLatestCon == null || selectLatestCon.size() <= 0) {
            subActionView.setEnabled(true);
            return;
        }

        VideoMeetingService.getInstance().refreshQRCode(meetingId,
                uuid -> this.onVideoMeetingQrReady(selectLatestCon, uuid),
                this::enableSubActionOnError);
    }

    /**
     * Passes the meeting uuid on with the selection, swapping the argument order for
     * sendVideoMeetingToConversations.
     */
    private void onVideoMeetingQrReady(List<Conversation> selectLatestCon, String uuid) {
        sendVideoMeetingToConversations(uuid, selectLatestCon);
    }

    /**
     * Shows a confirmation dialog with the screenshot and a remark field; nothing is sent until
     * the confirm button is pressed.
     */
    private void showScreenshotConfirm(List<Conversation> selectLatestCon) {
        if (StringUtils.isBlank(screenshotPath)) {
            subActionView.setEnabled(true);
            return;
        }
        // A path that does not exist or names a directory re-enables the action view and stops.
        final File file = new File(screenshotPath);
        if (!file.exists() || !file.isFile()) {
            subActionView.setEnabled(true);
            return;
        }
        // The dialog window is widened to match the parent width and wraps its content height.
        View view = LayoutInflater.from(this).inflate(R.layout.view_share_screenshot_confirm, null);
        screenshotDialog.setContentView(view);
        Window dialogWindow = screenshotDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p);
        dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        final EditText remarkView = view.findViewById(R.id.remark);

        // The decoded bitmap is recycled by both the cancel and confirm handlers.
        final Bitmap bitmap = BitmapFactory.decodeFile(screenshotPath);
        ImageView photoView = view.findViewById(R.id.photo);
        photoView.setImageBitmap(bitmap);
        View cancelButton = view.findViewById(R.id.cancel);
        // Cancel re-enables the action view so the user can try again.
        cancelButton.setOnClickListener(v -> this.onScreenshotCancel(bitmap, v));
        View confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(v ->
                this.sendScreenshotToConversations(cancelButton, confirmButton, bitmap,
                        remarkView, selectLatestCon, file, v));

        // Backgrounds are cast to GradientDrawable, so the layout's button, remark and root
        // backgrounds must be shape drawables or these casts throw. The confirm color follows the
        // skin title bar color with a 4 dp corner.
        GradientDrawable confirmBackground = (GradientDrawable) confirmButton.getBackground();
        confirmBackground.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        confirmBackground.setCornerRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        confirmBackground.setStroke(1, Color.rgb(221, 221, 221));

        GradientDrawable cancelBackground = (GradientDrawable) cancelButton.getBackground();
        cancelBackground.setStroke(1, Color.rgb(221, 221, 221));

        GradientDrawable remarkBackground = (GradientDrawable) remarkView.getBackground();
        remarkBackground.setStroke(1, Color.rgb(221, 221, 221));

        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setStroke(1, Color.rgb(221, 221, 221));
        // Dialog is shown only after all views and styles are set.
        screenshotDialog.show();

    }

    /**
     * The referenceButton parameter is not read.
     */
    private void onScreenshotCancel(Bitmap bitmap, View referenceButton) {
        subActionView.setEnabled(true);
        bitmap.recycle();
        screenshotDialog.dismiss();
    }

    /**
     * Sends the screenshot as an image to each selection and then sends the remark as a follow-up
     * text in the image callback.
     */
    private void sendScreenshotToConversations(View cancelButton, View confirmButton,
                                               Bitmap bitmap, EditText remarkView,
                                               List<Conversation> selectedConversations,
                                               File file, View referenceButton) {
        // Both buttons are disabled first so a second tap cannot send again.
        cancelButton.setEnabled(false);
        confirmButton.setEnabled(false);
        bitmap.recycle();
        screenshotDialog.dismiss();

        // Remark is read once and captured by every image callback.
        String remark = remarkView.getText().toString();

        // Only couple conversations and AbstractGroupConversation subtypes receive the screenshot;
        // any other type is passed over.
        for (Conversation conversation : selectedConversations) {
            if (conversation instanceof CoupleConversation) {
                CoupleMessageService messageService =
                        new CoupleMessageService(conversation.getTargetAtDomain());
                messageService.sendImageMessage(file, null, true,
                        null, (code, message) ->sendCaptionToCouple(remark, messageService, code, message));
            } else if (conversation instanceof AbstractGroupConversation) {
                // The group service's subject is the target nickname here, not the title used
                // elsewhere.
                AbstractGroupConversation groupConversation = (AbstractGroupConversation) conversation;
                GroupMessageService messageService = new GroupMessageService(
                        groupConversation.getTargetAtDomain(),
                        groupConversation.getSubjectId(),
                        groupConversation.getTargetNickName());
                messageService.sendImageMessage(file, null, true, null,
                        (code, message) ->sendCaptionToGroup(remark, messageService, code, message));
            }
        }
        // Screen closes immediately; the caption sends run later from the image callbacks.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called after the image send whatever its code; a blank caption sends nothing, otherwise the
     * text goes out with an empty JSON extension.
     */
    private static void sendCaptionToCouple(String caption,
                                            CoupleMessageService messageService,
                                            int code, AbstractIMMessage message) {
        if (StringUtils.isBlank(caption)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        messageService.sendTextMessage(caption, jsonObject, (code1, message1) ->onCaptionSentStatic(code1, message1));

    }

    /**
     * Group counterpart of sendCaptionToCouple with the same blank-caption rule.
     */
    private static void sendCaptionToGroup(String caption,
                                           GroupMessageService messageService,
                                           int code, AbstractIMMessage message) {
        if (StringUtils.isBlank(caption)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        messageService.sendTextMessage(caption, jsonObject, (code1, message1) ->onBatchImageSentStatic(code1, message1));

    }

    /**
     * Shared error handler that only re-enables the action view; code and message are not used.
     */
    private void enableSubActionOnError(int code, String msg) {
        subActionView.setEnabled(true);
    }

    /**
     * Sends the meeting uuid, id, topic and time range to each selection, applying the same
     * no-disturb flag rule to groups, then closes without waiting for callbacks.
     */
    private void sendVideoMeetingToConversations(String uuid, List<Conversation> selectLatestCon) {
        for (Conversation conversation : selectLatestCon) {
            String subject = conversation.getTitle();
            if (conversation instanceof AbstractGroupConversation) {
                AbstractGroupConversation tempCon = (AbstractGroupConversation) conversation;
                final GroupMessageService messageService = new GroupMessageService(conversation.getTargetAtDomain(),
                        tempCon.getSubjectId(),
                        subject);
                //判断是否是免打扰群聊 如果是就在免打扰状态下再分享 图片 文件，文字，字典 卡片
                if (!TextUtils.isEmpty(tempCon.getRefImUserName())) {
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(tempCon.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean isNoDisturbEnable) {
                            sendVideoMeetingMessage(uuid, messageService, !isNoDisturbEnable ? 1 : 0);
                        }
                    }, (code, msg) -> retryVideoMeetingToGroup(uuid, messageService, code, msg));
                } else {
                    sendVideoMeetingMessage(uuid, messageService, -1);
                }
            } else {
                CoupleMessageService messageService = new CoupleMessageService(conversation.getTargetAtDomain());
                messageService.sendShareVideoMeetingMsg(uuid, meetingId, meetingTopic,
                        meetingStart, meetingEnd, -1, (code, message) -> onVideoMeetingCoupleSent(code, message));
            }
        }

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Room-setting failure still sends, with isMultiChat 1.
     */
    private void retryVideoMeetingToGroup(String uuid, GroupMessageService messageService, int code, String msg) {
        sendVideoMeetingMessage(uuid, messageService, 1);
    }

    /**
     * Group meeting message carrying the resolved isMultiChat flag.
     */
    private void sendVideoMeetingMessage(String uuid, GroupMessageService messageService, int isMultiChat) {
        messageService.sendShareVideoMeetingMsg(uuid, meetingId, meetingTopic,
                meetingStart, meetingEnd, isMultiChat, (code, message) -> this.onVideoMeetingGroupSent(code, message));
    }

    /**
     * Sends a desktop live message to each selection using the refreshed code, playId, desktop
     * name, topic and server id; non-group conversations keep subject null and subject id 0.
     */
    private void sendDesktopLiveToConversations(List<Conversation> selectLatestCon, long serverId, String code,
                                                String fullCode) {
        for (Conversation con : selectLatestCon) {
            ChatType chatType = con.getChatType();
            String subject = null;
            long subjetId = 0;
            AbstractIMMessageService messageService;
            // Groups send with their subject id and title; other conversations use
            // CoupleMessageService.
            if (con instanceof AbstractGroupConversation) {
                AbstractGroupConversation tempCon = (AbstractGroupConversation) con;
                subjetId = tempCon.getSubjectId();
                subject = tempCon.getTitle();
                messageService = new GroupMessageService(con.getTargetAtDomain(), subjetId, subject);
            } else {
                messageService = new CoupleMessageService(con.getTargetAtDomain());
            }

            // One listener per conversation that only logs a positive result code.
            AbstractIMMessageService.MessageResultListener resultListener =
                    (resultCode, imMessage) -> {
                        if (resultCode > 0) {
                            Log.e(logTag, "sendShareDesktopLiveMsg failed:" + getString(resultCode));
                        }
                    };

            messageService.sendShareDesktopLiveMsg(code, playId, playDesktopName, playTopic, String.valueOf(serverId), subject, subjetId, con.getTargetAtDomain(), chatType,
                    resultListener);

        }
        // Success toast is shown after queuing, before any send callback arrives.
        ImageTextToast.showSuccess(this, getString(R.string.user_im_sent));
        finish();
    }

    /**
     * Image send callbacks log the message and show the success toast.
     */
    private void onGroupImageSent(int code, AbstractIMMessage message) {
        LogUtils.v(logTag, "callback message:" + message);
        displayToast(R.string.user_im_send_apply_successful);
    }

    private void onCoupleImageSent(int code, AbstractIMMessage message) {
        LogUtils.v(logTag, "callback message:" + message);
        displayToast(R.string.user_im_send_apply_successful);
    }

    /**
     * File send callbacks toast only a positive code.
     */
    private void onGroupFileSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            displayToast(code);
        }
    }

    private void onCoupleFileSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            displayToast(code);
        }
    }

    /**
     * Logs a positive code, then toasts success in every case.
     */
    private void onBacklogCoupleSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "forwarbacklogmsg failed:" + getString(code));
        }
        displayToast(R.string.user_im_send_apply_successful);
    }


    /**
     * Video meeting callbacks log a positive code and then toast success.
     */
    private void onVideoMeetingCoupleSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "sendShareVideoMeetingMsg failed:" + getString(code));
        }
        displayToast(R.string.user_im_send_apply_successful);
    }

    private void onVideoMeetingGroupSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "sendShareVideoMeetingMsg failed:" + getString(code));
        }
        displayToast(R.string.user_im_send_apply_successful);
    }


    /**
     * Card callbacks ignore the code and toast success.
     */
    private void onGroupCardSent(int code, AbstractIMMessage message) {
        displayToast(R.string.user_im_send_apply_successful);
    }

    private void onGroupCardWithDndSent(int code, AbstractIMMessage message) {
        displayToast(R.string.user_im_send_apply_successful);
    }

    private void onCoupleCardSent(int code, AbstractIMMessage message) {
        displayToast(R.string.user_im_send_apply_successful);
    }

    /**
     * Fetches a backlog forward uuid and then sends to the group with the given isMultiChat flag;
     * errors go to handleBizError.
     */
    private void sendBacklogToGroupWithRoomSetting(GroupMessageService messageService, int isMultiChat) {
        UpcomingService.getInstance().forwardShowFrom(upcomingBean.getUpcomingId(),
                uuid->sendBacklogToGroupWithUuid(messageService,isMultiChat,uuid), this::handleBizError);
    }

    /**
     * Fetches a task forward uuid, then sends to the group with the given isMultiChat flag.
     */
    private void sendUpcomingTaskToGroupMulti(GroupMessageService messageService, int isMultiChat) {
        UpcomingTaskService.getInstance().getForwardUUid(upcomingTaskBean.getId(),
                uuid->sendUpcomingTaskToGroup(messageService,isMultiChat,uuid)
                ,this::handleBizError);
    }

    /**
     * Backlog message carries the uuid, backlog id, content and image URL.
     */
    private void sendBacklogToGroupWithUuid(GroupMessageService messageService, int isMultiChat, String uuid) {
        messageService.sendShareBacklogMsg(uuid, upcomingBean.getUpcomingId(), upcomingBean.getContent(),
                upcomingBean.getImgUrl(), isMultiChat,
                (code, message) ->onBacklogGroupSentCallback(code, message));
    }

    private void sendUpcomingTaskToGroup(GroupMessageService messageService, int isMultiChat, String uuid) {
        messageService.sendShareUpcomingTaskMsg(uuid, upcomingTaskBean, isMultiChat,
                (code, message) ->onUpcomingTaskGroupSent(code, message));
    }

    /**
     * Couple backlog sends always use isMultiChat -1.
     */
    private void sendBacklogToCouple(CoupleMessageService messageService, String uuid) {
        messageService.sendShareBacklogMsg(uuid, upcomingBean.getUpcomingId(), upcomingBean.getContent(),
                upcomingBean.getImgUrl(), -1,
                (code, message) ->onBacklogCoupleSent(code, message));
    }

    /**
     * Couple task sends always use isMultiChat -1.
     */
    private void sendUpcomingTaskToCouple(CoupleMessageService messageService, String uuid) {
        messageService.sendShareUpcomingTaskMsg(uuid, upcomingTaskBean, -1,
                (code, message) ->onUpcomingTaskCoupleSent(code, message));
    }

    private void onUpcomingTaskCoupleSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "sendShareUpcomingTaskMsg failed:" + getString(code));
        }
        displayToast(getString(R.string.user_im_send_apply_successful));
    }

    /**
     * Room-setting failure for a task share retries the uuid fetch and send with isMultiChat 1.
     */
    private void retryUpcomingTaskToGroup(GroupMessageService messageService, int code, String msg) {
        sendUpcomingTaskToGroupMulti(messageService, 1);
    }


    /**
     * Room-setting failure for a backlog share retries the uuid fetch and send with isMultiChat 1.
     */
    private void retryBacklogToGroup(GroupMessageService messageService, int code, String msg) {
        sendBacklogToGroupWithRoomSetting(messageService, 1);
    }

    /**
     * Uploads the file at sharePath once, then sends the uploaded file to every selection, holding
     * the screen open until all sends report back.
     */
    private void sendFileToConversations(List<Conversation> selectLatestCon) {
        // A blank path toasts that the file does not exist and re-enables the action view.
        if(StringUtils.isBlank(sharePath)){
            subActionView.setEnabled(true);
            displayToast(R.string.file_not_exist);
            return;
        }
        final AtomicInteger numberToSend = new AtomicInteger(0);
        File file = new File(sharePath);
        // Only an existing regular file proceeds; a directory or an absent path toasts and
        // re-enables.
        if (file.exists() && file.isFile()) {
            if (selectLatestCon != null) {
                subActionView.setEnabled(false);
                // The upload works on a temporary copy of the file, and that copy's name, path and
                // length describe the sent content.
                File newFile = FileUtil.createTempFile(file);
                // The counter is set to the selection size before the upload is started. Each send
                // callback then lowers it by one; an upload failure sets it to -1, which stops the
                // polling and leaves the screen open. If the selection is null, the counter stays at
                // 0, so finishIfAllSent below closes the screen at once.
                numberToSend.set(selectLatestCon.size());
                try {
                    FileUtil.createTemporaryFile(file, newFile);
                    // Images are detected by file name and passed to the uploader as such.
                    FileUploaderService.getInstance().uploadFile(newFile, ImageType.isImage(newFile.getName()), 0, new FileUploaderService.UploadSuccessListener<FileInfo>() {
                        @Override
                        public void callback(FileInfo fileInfo) {
                            // Runs once the upload succeeds, building one message per conversation
                            // from the same FileInfo.
                            for (Conversation conversation : selectLatestCon) {
                                if (conversation instanceof AbstractGroupConversation) {
                                    AbstractGroupConversation groupConversation = (AbstractGroupConversation) conversation;
                                    AbstractIMMessageService messageService = new GroupMessageService(
                                            groupConversation.getTargetAtDomain(), groupConversation.getSubjectId(), groupConversation.getTitle());
                                    // Content starts as a file entry with an empty extension;
                                    // image names switch it to IMImageContent carrying the
                                    // uploaded URL.
                                    JSONObject extendParam = JSONConstructor.builder().build();
                                    AbstractDownloadableContent simFileContent = new SIMFileContent(newFile.getName(), newFile.getAbsolutePath(), newFile.length(), null, null, false, extendParam);
                                    if (ImageType.isImage(newFile.getName())) {
                                        simFileContent = new IMImageContent(extendParam, 0L, fileInfo.getUrl(), newFile.getAbsolutePath(), true, null);
                                    }
                                    // Each send result counts down the shared counter regardless
                                    // of its code.
                                    messageService.sendUploadedFileMessage(fileInfo, null, simFileContent, (code, message) -> countGroupSent(numberToSend, code, message));
                                } else {
                                    AbstractIMMessageService messageService = new CoupleMessageService(conversation.getTargetAtDomain());
                                    JSONObject extendParam = JSONConstructor.builder().build();
                                    AbstractDownloadableContent simFileContent = new SIMFileContent(newFile.getName(), newFile.getAbsolutePath(), newFile.length(), null, null, false, extendParam);
                                    if (ImageType.isImage(newFile.getName())) {
                                        simFileContent = new IMImageContent(extendParam, 0L, fileInfo.getUrl(), newFile.getAbsolutePath(), true, null);
                                    }
                                    messageService.sendUploadedFileMessage(fileInfo, null, simFileContent, (code, message) ->countCoupleSent(numberToSend, code, message));
                                }
                            }
                        }

                    }, (code, message) -> {
                                // Upload failure shows the server message only for code 1.
                                showFileUploadError(code, message);
                                numberToSend.set(-1);
                                loadingDialog.close();
                                subActionView.setEnabled(true);
                            },
                            (hasUpload, fileSize) -> onUploadProgress(hasUpload, fileSize));
                } catch (IOException e) {
                    // A copy failure re-enables the action view and returns before the loading
                    // dialog or the polling start.
                    e.printStackTrace();
                    subActionView.setEnabled(true);
                    return;
                }
                // Loading dialog is shown only after the upload call has been made.
                loadingDialog.show();


            }
            // Starts the countdown poll.
            finishIfAllSent(numberToSend);
        } else {
            subActionView.setEnabled(true);
            displayToast(R.string.file_not_exist);
        }
    }

    /**
     * countGroupSent and countCoupleSent both just decrement the shared counter that
     * finishIfAllSent polls.
     */
    private void countGroupSent(AtomicInteger numberToSend, int code, AbstractIMMessage message) {
        numberToSend.decrementAndGet();
    }

    private void countCoupleSent(AtomicInteger numberToSend, int code, AbstractIMMessage message) {
        numberToSend.decrementAndGet();
    }

    /**
     * Polls every 500 ms on the main looper until every send callback has counted down. For
     * example, with 3 conversations the screen stays open until three decrements have brought the
     * counter from 3 to 0. When the activity has no parent it also moves its task to the back,
     * returning the user to the app that started the share. A negative counter (a failed upload)
     * ends the polling.
     */
    private void finishIfAllSent(AtomicInteger numberToSend) {
        if (numberToSend.get() < 0) {
            return;
        }
        if (numberToSend.get() == 0) {
            setResult(RESULT_OK);
            finish();
            if (getParent() == null) {
                moveTaskToBack(true);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishIfAllSentDelayed(numberToSend), 500);
        }
    }

    /**
     * Re-enters finishIfAllSent from the delayed runnable.
     */
    private void finishIfAllSentDelayed(AtomicInteger numberToSend) {
        finishIfAllSent(numberToSend);
    }

    /**
     * Only code 1 shows the failure message as a short toast.
     */
    private static void showFileUploadError(int code, String message) {
        if (code == 1) {
            ToastUtils.showShort(message);
        }
    }

    private static void onUploadProgress(long hasUpload, long fileSize) {
    }

    private static void onBatchImageSentStatic(int code, AbstractIMMessage message) {
    }

    private static void onCaptionSentStatic(int code, AbstractIMMessage message) {
    }

    /**
     * Group backlog callback: logs a positive code, then always toasts success.
     */
    private void onBacklogGroupSentCallback(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "forwarbacklogmsg failed:" + getString(code));
        }
        displayToast(R.string.user_im_send_apply_successful);
    }

    /**
     * Group task callback: logs a positive code, then toasts success.
     */
    private void onUpcomingTaskGroupSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "sendShareUpcomingTaskMsg failed:" + getString(code));
        }
        displayToast(getString(R.string.user_im_send_apply_successful));
    }


    /**
     * Shared failure path for the cloud account QR refreshes: log, toast failure and re-enable the
     * action view; the per-type handlers below all delegate here.
     */
    private void onDesktopLiveRefreshFailed(int code, String msg) {
        Log.e(logTag, "refreshQRCode failed, code:" + code + " msg:" + msg);
        displayToast(R.string.user_im_send_failed);
        subActionView.setEnabled(true);
    }

    private void onSiteAccountRefreshFailed(int code, String msg) {
        onDesktopLiveRefreshFailed(code, msg);
    }

    private void onDesktopGroupRefreshFailed(int code, String msg) {
        onDesktopLiveRefreshFailed(code, msg);
    }

    private void onDesktopRefreshFailed(int code, String msg) {
        onDesktopLiveRefreshFailed(code, msg);
    }

    private void onDesktopFileRefreshFailed(int code, String msg) {
        onDesktopLiveRefreshFailed(code, msg);
    }

    private void onVncRefreshFailed(int code, String msg) {
        onDesktopLiveRefreshFailed(code, msg);
    }

    private void onSshDesktopRefreshFailed(int code, String msg) {
        onDesktopLiveRefreshFailed(code, msg);
    }

    /**
     * Central dispatch run when the user confirms; each case first records a forward counter where
     * tracked, then calls the sender for its operation. Most senders re-enable the action view on
     * an early exit so the user can retry.
     */
    protected void shareByCloudAccountType(List<Conversation> selectLatestCon) {
        switch (operationCode) {
            case OPERATION_SHARE_DESKTOP_LIVE:
                EventTrackerRuntime.messageForwardTime++;
                refreshOnLookQrCode(selectLatestCon);
                break;
            case OPERATION_SHARE_CLOUD_ACCOUNT:
                shareByDesktopType(selectLatestCon);
                break;
            case OPERATION_SHARE_VIDEO_MEETING:
                EventTrackerRuntime.messageForwardTime++;
                requestVideoMeetingQrCode(selectLatestCon);
                break;
            case OPERATION_FORWARD_MESSAGE:
                // Message forwards and file forwards increment different counters depending on
                // isForwardFile.
                if (!isForwardFile)
                    EventTrackerRuntime.messageForwardTime++;
                else
                    EventTrackerRuntime.fileForwardTime++;
                forwardMessagesToConversations(selectLatestCon);
                break;
            case OPERATION_FORWARD_MESSAGE_AND_UP_LOAD:
                EventTrackerRuntime.fileForwardTime++;
                sendBatchImagesToConversations(selectLatestCon);
                break;
            case OPERATION_SHARE_FILE_FROM_OUTER:
                EventTrackerRuntime.fileForwardTime++;
                // The action view is re-enabled before the storage permission prompt; once
                // permission is granted the file send disables it again.
                subActionView.setEnabled(true);
                requestStorageFilePermission(() -> sendFileAfterPermission(selectLatestCon));
                break;
            case OPERATION_SHARE_WEB_LINK:
                EventTrackerRuntime.messageForwardTime++;
                forwardLinkToConversations(selectLatestCon);
                break;
            case OPERATION_SHARE_BACKLOG:
                EventTrackerRuntime.messageForwardTime++;
                forwardBacklogToConversations(selectLatestCon);
                break;
            case OPERATION_SEND_VIDEO_SCREENSHOT:
                showScreenshotConfirm(selectLatestCon);
                break;
            case OPERATION_SHARE_UPCOMING_TASK:
                EventTrackerRuntime.messageForwardTime++;
                forwardUpcomingTaskToConversations(selectLatestCon);
                break;
            case OPERATION_SEND_PERSONAL_CARD://发送名片
                sendPersonalCardToConversations(selectLatestCon);
                break;
            case OPERATION_SEND_IMG://发送图片
                sendImageToConversations(selectLatestCon);
                break;
            case OPERATION_SEND_FILE://发送文件路径
                sendFileFromExtra(selectLatestCon);
                break;
            case OPERATION_SEND_FILE_LINK://发送文件链接
                sendIntentFileToConversations(selectLatestCon);
                break;
            default:
                // Any unrecognised code, including 0 from startCommonShare, gets an action built
                // by ShareActionFactory.
                shareAction= ShareActionFactory.createShareAction(this);
                break;
        }
        // Runs for any non-null shareAction, which only the default branch assigns.
        if (shareAction!=null){
            shareAction.doShare( this,selectLatestCon);
        }
    }

    /**
     * 在线分享文件
     */
    private void sendFileAfterPermission(List<Conversation> selectLatestCon) {
        // Runs once storage permission has been granted.
        sendFileToConversations(selectLatestCon);
    }


    /**
     * Handles the friend and group picker rows, back, and the confirm action.
     */
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.li_select_friend://选择好友
                // Picker choice depends on the user type; a null intent is logged and ignored.
                Intent contactPickerIntent = createContactPickerIntent();
                if (contactPickerIntent == null) {
                    LogUtils.e(logTag, "can not create null intent to contact");
                    return;
                }
                // In notice mode the notice value is added as an extra keyed by itself.
                if(!TextUtils.isEmpty(fromNotice)){
                    contactPickerIntent.putExtra(fromNotice,fromNotice);
                }
                // The picker is preselected with the target at-domains of the contacts already
                // chosen.
                ArrayList<String> defaultSelectValue = new ArrayList<>();
                for (Conversation conversation : selectedContactConversations) {
                    defaultSelectValue.add(conversation.getTargetAtDomain());
                }
                Bundle extraBundle = getContactExtraBundle();
                if (extraBundle != null) {
                    contactPickerIntent.putExtras(extraBundle);
                }
                // The picker is told how many groups are already chosen, and its result returns
                // with request code 257.
                contactPickerIntent.putStringArrayListExtra("default_select", defaultSelectValue)
                        .putExtra("key_boolean_send_video_meeting", true)
                        .putExtra(DATA_IS_FROM_FORWARDING, isFromForwarding)
                        .putExtra("key_video_meeting_default_select_group", selectedGroupConversations.size());
                startActivityForResult(contactPickerIntent, 257);
                break;
            case R.id.li_select_group://选择群
                Intent groupPickerIntent = new Intent(ShareConversationListActivity.this, VideoMeetingSelectChatGroupActivity.class);
                if(!TextUtils.isEmpty(fromNotice)){
                    groupPickerIntent.putExtra(fromNotice,fromNotice);
                }
                // Group picker is preselected by IM room id and is told how many contacts are
                // chosen; its result returns with request code 256.
                ArrayList<Integer> defaultSelectGroupIds = new ArrayList<>();
                for (AbstractGroupConversation selectedGroups : selectedGroupConversations) {
                    defaultSelectGroupIds.add(selectedGroups.getImRoomId());
                }
                Bundle groupExtraBundle = getGroupExtraBundle();
                if (groupExtraBundle != null) {
                    groupPickerIntent.putExtras(groupExtraBundle);
                }
                groupPickerIntent.putIntegerArrayListExtra("default_select", defaultSelectGroupIds)
                        .putExtra("key_boolean_send_video_meeting", true)
                        .putExtra("key_boolean_create_video_meeting", false)
                        .putExtra(DATA_IS_FROM_FORWARDING, isFromForwarding)
                        .putExtra("key_video_meeting_default_select_user", selectedContactConversations.size())
                        .putExtra("isFromForwarding", isFromForwarding);
                startActivityForResult(groupPickerIntent, 256);
                break;
            case R.id.llBack:
                finish();
                break;
            case R.id.tvSubAction://确定
                // Disabled at once to block double presses; every early exit below re-enables it.
                subActionView.setEnabled(false);
                // The adapter's check list is the selection to send.
                List<Conversation> selectedConversations = adapter.getCheckList();
                if (selectedConversations == null || selectedConversations.size() == 0) {
                    subActionView.setEnabled(true);
                    displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
                    return;
                }
                // A selected group in which the current user may not speak blocks the whole share.
                if (hasSpeakRestrictedGroup(selectedConversations)) {
                    subActionView.setEnabled(true);
                    displayToast(R.string.group_control_admin_manger_group_send_speak_tip);
                    return;
                }
                // Normal mode sends; notice mode returns the selection in the launch intent under
                // "list" and finishes.
                if (TextUtils.isEmpty(fromNotice)){//不是来自公告
                    shareByCloudAccountType(selectedConversations);
                }else{
                    Intent intent = getIntent();
                    intent.putExtra("list", (Serializable) selectedConversations);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the select-all state and every selection list, then refreshes all counters.
     */
    protected void resetSelection() {
        allSelected = false;
        selectAllCheckBox.setChecked(false);
        clearCheckedConversations();
        splitCheckedConversations();
        updateSelectedGroupsCount();
        updateSelectedContactsCount();
        updateSelectedCountText();
    }

    /**
     * Public users get ShareByXiaohuiContactActivity unless this is an across forward; everyone
     * else gets VideoMeetingSelectPeopleActivity.
     */
    protected Intent createContactPickerIntent() {
        if (UserService.getInstance().getCurrentUser().isPublic() && !isAcrossForwardFile) {
            return new Intent(this, ShareByXiaohuiContactActivity.class);
        }
        return new Intent(this, VideoMeetingSelectPeopleActivity.class);
    }

    /**
     * User chats are skipped; any other conversation is checked against its cached room, and the
     * loop stops at the first restricted one.
     */
    private boolean hasSpeakRestrictedGroup(List<Conversation> selectedConversations) {
        boolean hasSpeakRestricted = false;
        for (Conversation conversation : selectedConversations) {
            if (conversation.getChatType().equals(ChatType.user)) {
                continue;
            }
            ChatRoomEntity room = IMChatDataDao.getInstance().getChatRoomEntity(conversation.getTargetAtDomain());
            // A group without a cached room entry is skipped, and later selected groups are still examined.
            if (room == null) {
                continue;
            }
            if (isSpeakRestricted(room)) {
                hasSpeakRestricted = true;
                break;
            }
        }
        return hasSpeakRestricted;
    }

    /**
     * The room-wide limit applies to non-admins, and a member's own limit also applies only to
     * non-admins. Example: room limit on and user admin gives false; room limit off and member
     * limit on for a non-admin gives true; a user not among the members is judged by the room
     * limit alone.
     */
    private boolean isSpeakRestricted(ChatRoomEntity room) {
        boolean isRoomAllSpeakLimit = room.getEnableAllSpeakLimit();
        boolean isCurrentUserAdmin = false;
        boolean enableSpeakLimit = false;
        // Only the current user's member entry is read; the loop breaks after it.
        for (RoomMember member : room.getMembers()) {
            if (!member.getImUserName().equals(UserService.getInstance().getCurrentImUserName())) {
                continue;
            }
            isCurrentUserAdmin = member.getIsAdmin();
            enableSpeakLimit = member.getEnableSpeakLimit() && !isCurrentUserAdmin;
            break;
        }
        // && binds tighter than ||, so this reads (room limit and not admin) or personal limit.
        return isRoomAllSpeakLimit && !isCurrentUserAdmin || enableSpeakLimit;
    }

    /**
     * An empty selection toasts and re-enables. Otherwise the service matching cloudAccountType
     * issues a share code with the duration and remark, and its success callback sends the share.
     * cloudAccountType must be non-null, since switching on a null enum throws
     * NullPointerException.
     */
    private void shareByDesktopType(List<Conversation> selectLatestCon) {
        if (selectLatestCon == null || selectLatestCon.size() <= 0) {
            displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
            subActionView.setEnabled(true);
            return;
        }
        switch (cloudAccountType) {
            case DESKTOP://共享桌面账号
                // Desktop accounts also pass allowShare, the second verify and confirm settings
                // and the permission string.
                ShareDesktopService.getInstance().refreshQRCode(cloudAccountId, seconds, Integer.MAX_VALUE, remark,
                        allowShare, isOpenSecondVerify, isOpenSecondConfirm, permission, null,
                        (uuid, validUntil) -> shareDesktopAccount(selectLatestCon, uuid, validUntil),
                        this::onDesktopRefreshFailed);
                break;
            case DESKTOP_FILE://共享桌面文件账号
                // Desktop file accounts pass allowShare but not the second verify, confirm or
                // permission values.
                CloundDeskFileService.getInstance().refreshQRCode(cloudAccountId, seconds, Integer.MAX_VALUE, remark,
                        allowShare, null,
                        (uuid, validUntil) -> shareDesktopFileAccount(selectLatestCon, uuid, validUntil),
                        this::onDesktopFileRefreshFailed);
                break;
            case DESKTOP_GROUP://共享群组桌面账号
                // Group desktop and site account refreshes pass neither allowShare nor the second
                // verify or confirm settings.
                ShareDesktopGroupService.getInstance().refreshQRCode(cloudAccountId, seconds, Integer.MAX_VALUE, remark,
                        null,
                        (uuid, validUntil) -> shareDesktopGroupAccount(selectLatestCon, uuid, validUntil),
                        this::onDesktopGroupRefreshFailed);
                break;
            case SITE_ACCOUNT://共享站点账号
                ShareSiteAccountService.getInstance().refreshQRCode(cloudAccountId, seconds, Integer.MAX_VALUE, remark,
                        null,
                        (uuid, validUntil) -> shareSiteAccount(selectLatestCon, uuid, validUntil),
                        this::onSiteAccountRefreshFailed);
                break;
            case SSH_DESKTOP:
                ShareSshDesktopService.getInstance().refreshQRCode(cloudAccountId, seconds, Integer.MAX_VALUE, remark,
                        allowShare, null,
                        (uuid, validUntil) -> shareSshDesktopAccount(selectLatestCon, uuid, validUntil),
                        this::onSshDesktopRefreshFailed);
                break;
            case VNC_DESKTOP:
                VncDesktopService.getInstance().refreshQRCode(cloudAccountId, seconds, Integer.MAX_VALUE, remark,
                        allowShare, null,
                        (uuid, validUntil) -> shareVncDesktopAccount(selectLatestCon, uuid, validUntil),
                        this::onVncRefreshFailed);
                break;
            // Any other account type simply re-enables the action view.
            default:
                subActionView.setEnabled(true);
                break;
        }
    }

    /**
     * Each per-type success handler passes its uuid and validity on with the matching
     * CloudAccountType.
     */
    private void shareVncDesktopAccount(List<Conversation> selectLatestCon, String uuid, Long validUntil) {
        shareCloudAccountToConversations(uuid, validUntil, selectLatestCon, CloudAccountType.VNC_DESKTOP);
    }


    private void shareDesktopFileAccount(List<Conversation> selectLatestCon, String uuid, Long validUntil) {
        shareCloudAccountToConversations(uuid, validUntil, selectLatestCon, CloudAccountType.DESKTOP_FILE);
    }

    private void shareDesktopAccount(List<Conversation> selectLatestCon, String uuid, Long validUntil) {
        shareCloudAccountToConversations(uuid, validUntil, selectLatestCon, CloudAccountType.DESKTOP);
    }

    private void shareSiteAccount(List<Conversation> selectLatestCon, String uuid, Long validUntil) {
        shareCloudAccountToConversations(uuid, validUntil, selectLatestCon, CloudAccountType.SITE_ACCOUNT);
    }

    private void shareDesktopGroupAccount(List<Conversation> selectLatestCon, String uuid, Long validUntil) {
        shareCloudAccountToConversations(uuid, validUntil, selectLatestCon, CloudAccountType.DESKTOP_GROUP);
    }

    private void shareSshDesktopAccount(List<Conversation> selectLatestCon, String uuid, Long validUntil) {
        shareCloudAccountToConversations(uuid, validUntil, selectLatestCon, CloudAccountType.SSH_DESKTOP);
    }

    /**
     * Sends the account share to each selection, with groups using the same no-disturb flag rule
     * and couples sending -1, then closes at once.
     */
    private void shareCloudAccountToConversations(String uuid, Long validUntil, List<Conversation> selectLatestCon, CloudAccountType accountType) {
        for (Conversation conversation : selectLatestCon) {
            String subject = conversation.getTitle();
            if (conversation instanceof AbstractGroupConversation) {
                AbstractGroupConversation tempCon = (AbstractGroupConversation) conversation;
                final GroupMessageService messageService = new GroupMessageService(conversation.getTargetAtDomain(),
                        tempCon.getSubjectId(),
                        subject);
                if (!TextUtils.isEmpty(tempCon.getRefImUserName())) {//判断是否是免打扰群聊 如果是就在免打扰状态下再分享 图片 文件，文字，字典 卡片
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(tempCon.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean isNoDisturbEnable) {
                            sendCloudAccountToGroup(uuid, validUntil, accountType, messageService, !isNoDisturbEnable ? 1 : 0);
                        }
                    }, (code, msg) -> retryCloudAccountToGroup(uuid, validUntil, accountType, messageService, code, msg));
                } else {
                    sendCloudAccountToGroup(uuid, validUntil, accountType, messageService, -1);
                }
            } else {
                CoupleMessageService messageService = new CoupleMessageService(conversation.getTargetAtDomain());
                messageService.sendShareCloundAccountMsg(uuid, cloudAccountId, displayName,
                        accountType.value(), validUntil, remark, -1, new AbstractIMMessageService.MessageResultListener() {
                            @Override
                            public void callback(int code, AbstractIMMessage message) {
                                if (code > 0) {
                                    Log.e(logTag, "sendShareCloudAccountMsg failed:" + getString(code));
                                }
                                UpdateConversationEvent.updateConversation(message.getTargetAtDomain());
                            }
                        });
                // Success toast is shown for each couple right after its send is queued.
                ImageTextToast.showSuccess(this, getString(R.string.user_im_send_apply_successful));
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Group share message carrying the resolved isMultiChat flag.
     */
    private void sendCloudAccountToGroup(String uuid, Long validUntil, CloudAccountType accountType, GroupMessageService messageService, int isMultiChat) {
        messageService.sendShareCloundAccountMsg(uuid, cloudAccountId, displayName,
                accountType.value(), validUntil, remark, isMultiChat, (code, message) -> onCloudAccountMsgSent(code, message));
    }

    /**
     * Logs a positive code, then toasts success and refreshes the target conversation.
     */
    private void onCloudAccountMsgSent(int code, AbstractIMMessage message) {
        if (code > 0) {
            Log.e(logTag, "sendShareCloudAccountMsg failed:" + getString(code));
        }
        displayToast(R.string.user_im_send_apply_successful);
        UpdateConversationEvent.updateConversation(message.getTargetAtDomain());
    }

    /**
     * A failed room lookup still sends the account share, with isMultiChat 1.
     */
    private void retryCloudAccountToGroup(String uuid, Long validUntil, CloudAccountType accountType, GroupMessageService messageService, int code, String msg) {
        sendCloudAccountToGroup(uuid, validUntil, accountType, messageService, 1);
    }

    /**
     * Sends the web link to each selection; this method does not finish, because the screen closes
     * from the first successful send callback.
     */
    private void forwardLinkToConversations(List<Conversation> selectLatestCon) {
        for (Conversation con : selectLatestCon) {
            String title = con.getTitle();
            if (con instanceof AbstractGroupConversation) {
                AbstractGroupConversation tempCon = (AbstractGroupConversation) con;
                final GroupMessageService messageService = new GroupMessageService(con.getTargetAtDomain(), tempCon.getSubjectId(), title);
                //判断是否是免打扰群聊 如果是就在免打扰状态下再分享 图片 文件，文字，字典 卡片
                if (!TextUtils.isEmpty(tempCon.getRefImUserName())) {
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(tempCon.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean isNoDisturbEnable) {
                            sendLinkToGroup(messageService, !isNoDisturbEnable ? 1 : 0);
                        }
                    }, (code, msg) -> retryLinkToGroup(messageService, code, msg));
                } else {
                    sendLinkToGroup(messageService, -1);
                }
            } else {
                CoupleMessageService messageService = new CoupleMessageService(con.getTargetAtDomain());
                messageService.sendLinkMessage(forwardurl_imagepath, forwardurl_title, forwardurl_desc, forwardurl_url, -1, (code, imMessage) -> this.onLinkCoupleSent(code, imMessage));
            }
        }
    }

    /**
     * A failed room lookup still sends the link, with isMultiChat 1.
     */
    private void retryLinkToGroup(GroupMessageService messageService, int code, String msg) {
        sendLinkToGroup(messageService, 1);
    }

    /**
     * Failure shows the error string and re-enables the action view; success refreshes the
     * conversation, sets the result and finishes.
     */
    private void onLinkCoupleSent(int code, AbstractIMMessage imMessage) {
        if (code > 0) {
            Log.e(logTag, "sendShareVideoMeetingMsg failed:" + getString(code));
            displayToast(Cxt.getStr(code));
            subActionView.setEnabled(true);
        } else {
            UpdateConversationEvent.updateConversation(imMessage.getTargetAtDomain());
            displayToast(R.string.user_im_send_apply_successful);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Group link message carrying the resolved isMultiChat flag.
     */
    private void sendLinkToGroup(GroupMessageService messageService, int isMultiChat) {
        messageService.sendLinkMessage(forwardurl_imagepath, forwardurl_title, forwardurl_desc, forwardurl_url, isMultiChat,
                (code, imMessage) ->onLinkGroupSent(code, imMessage));
    }

    /**
     * Same success and failure handling as the couple link callback.
     */
    private void onLinkGroupSent(int code, AbstractIMMessage imMessage) {
        if (code > 0) {
            Log.e(logTag, "forwardUrlMessage failed:" + getString(code));
            displayToast(Cxt.getStr(code));
            subActionView.setEnabled(true);
        } else {
            UpdateConversationEvent.updateConversation(imMessage.getTargetAtDomain());
            displayToast(R.string.user_im_send_apply_successful);
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Sends every picked image to every selection and returns the created messages under
     * "sendingMessages". Example: 3 images to 2 conversations produce 6 messages; an empty
     * selection toasts and re-enables instead.
     */
    private void sendBatchImagesToConversations(List<Conversation> selectLatestCon) {
        if (selectLatestCon != null && selectLatestCon.size() > 0) {
            ArrayList<AbstractIMMessage> sendingMessages = new ArrayList<>();
            for (Conversation con : selectLatestCon) {
                final String receiver = con.getTargetAtDomain();
                AbstractIMMessageService messageService;
                if (con instanceof AbstractGroupConversation) {
                    AbstractGroupConversation tempCon = (AbstractGroupConversation) con;
                    final Long subjectId = tempCon.getSubjectId();
                    final String subject = tempCon.getTitle();
                    messageService = new GroupMessageService(receiver, subjectId, subject);
                } else {
                    messageService = new CoupleMessageService(receiver);
                }
                // The message object is taken from the batch send's return value so it can be
                // listed before the send completes.
                for (ImageItem imageItem : imageItemList) {
                    sendingMessages.add(messageService.sendBatchImageMessage(imageItem, null,
                            true, (code, message2) -> onImageBatchSent(receiver, code, message2)).getImMessage());
                }
            }
            Intent intent = new Intent();
            intent.putExtra("sendingMessages", sendingMessages);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
            subActionView.setEnabled(true);
        }
    }

    /**
     * Same broadcast and update rule as sendShareDesktopFromConversation: broadcast only to the
     * open chat, update in every case.
     */
    private void onImageBatchSent(String receiver, int code, AbstractIMMessage imMessage) {
        if (code > 0) {
            Log.e(logTag, "sendShareDesktopLiveMsg failed:" + getString(code));
        }

        final String globalChattingTargetAtDomain = AbstractChatActivity.getGlobalChattingTargetAtDomain();
        if (receiver != null && receiver.equals(globalChattingTargetAtDomain)) {
            Intent intent = new Intent(AbstractChatActivity.ACTION_SEND_FINISHED);
            intent.putExtra(AbstractChatActivity.CALLBACK_MESSAGE, imMessage);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        UpdateConversationEvent.updateConversation(receiver);
    }

    /**
     * Label counts groups plus contacts. Example: 2 groups and 3 contacts show the formatted
     * select string with 5; zero shows the complete label.
     */
    private void updateSelectedCountText() {
        if (selectedGroupConversations.size() + selectedContactConversations.size() > 0) {
            subActionView.setText(getString(R.string.video_meeting_transfer_select, selectedGroupConversations.size() + selectedContactConversations.size()));
        } else {
            subActionView.setText(getString(R.string.ip_complete));
        }
    }

    /**
     * Shows the contact count followed by 人, or clears the text when none are chosen.
     */
    private void updateSelectedContactsCount() {
        if (!CommonUtils.isListEmpty(selectedContactConversations)) {
            selectedContactsCountView.setText(new StringBuilder().append(selectedContactConversations.size()).append("人"));
        } else {
            selectedContactsCountView.setText("");
        }
    }

    /**
     * Shows the group count followed by 个群, or clears the text when none are chosen.
     */
    private void updateSelectedGroupsCount() {
        if (!CommonUtils.isListEmpty(selectedGroupConversations)) {
            selectedGroupsCountView.setText(new StringBuilder().append(selectedGroupConversations.size()).append("个群"));
        } else {
            selectedGroupsCountView.setText("");
        }

    }

    /**
     * Rebuilds both halves from checkedConversations, putting AbstractGroupConversation entries in
     * the group list and everything else in the contact list.
     */
    private void splitCheckedConversations() {
        selectedContactConversations.clear();
        selectedGroupConversations.clear();
        for (Conversation conversation : checkedConversations) {
            if (conversation instanceof AbstractGroupConversation) {
                selectedGroupConversations.add((AbstractGroupConversation) conversation);
            } else {
                selectedContactConversations.add(conversation);
            }
        }
    }

    /**
     * Local lists shadow the fields. A picker result for one type first drops that type from
     * checkedConversations: true keeps only groups, false keeps only contacts.
     */
    private void keepCheckedOfType(boolean isKeepGroup) {
        List<Conversation> selectedGroupConversations = new ArrayList<>();

        List<Conversation> selectedContactConversations = new ArrayList<>();
        for (Conversation selected : checkedConversations) {
            if (selected instanceof AbstractGroupConversation) {
                selectedGroupConversations.add(selected);
            } else {
                selectedContactConversations.add(selected);
            }
        }
        checkedConversations.clear();
        if (isKeepGroup) {
            checkedConversations.addAll(selectedGroupConversations);
        } else {
            checkedConversations.addAll(selectedContactConversations);
        }
    }

    /**
     * Empties the shared check list and redraws the adapter.
     */
    private void clearCheckedConversations() {
        checkedConversations.clear();
        adapter.setCheckList(checkedConversations);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks every row currently in the recent list, dropping picks made outside it.
     */
    private void checkAllConversations() {
        checkedConversations.clear();
        int count = conversationList.size();
        for (int i = 0; i < count; i++) {
            Conversation conversation = conversationList.get(i);
            checkedConversations.add(conversation);
        }
        adapter.setCheckList(checkedConversations);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles picker results, then may send straight away when the picker reported a send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 256://选好群
                    if (data == null || !data.getExtras().containsKey("list") || data.getSerializableExtra("list") == null) {
                        return;
                    }
                    // The returned group list replaces the group selection: contacts are kept, old
                    // groups dropped and the new groups appended.
                    selectedGroupConversations = (List<AbstractGroupConversation>) data.getSerializableExtra("list");
                    keepCheckedOfType(false);
                    if (!ListUtils.isEmpty(selectedGroupConversations)) {
                        checkedConversations.addAll(selectedGroupConversations);
                    }
                    splitCheckedConversations();
                    updateSelectedGroupsCount();
                    break;
                case 257://选好联系人
                    if (data == null || !data.getExtras().containsKey("list") || data.getSerializableExtra("list") == null) {
                        return;
                    }
                    // The returned contact list replaces the contact selection: groups are kept,
                    // old contacts dropped and the new contacts appended.
                    selectedContactConversations = (List<Conversation>) data.getSerializableExtra("list");
                    keepCheckedOfType(true);
                    if (!ListUtils.isEmpty(selectedContactConversations)) {
                        checkedConversations.addAll(selectedContactConversations);
                    }
                    splitCheckedConversations();
                    updateSelectedContactsCount();
                    break;
            }
            // The merged selection is re-linked to the recent rows and the label is updated.
            refreshRecentConversations();
            updateSelectedCountText();
            // Non-public users whose picker returned key_boolean_send_video_meeting set to true
            // share the combined contacts and groups immediately.
            if (!UserService.getInstance().getCurrentUser().isPublic() &&
                    data.getExtras().containsKey("key_boolean_send_video_meeting") && data.getExtras().getBoolean("key_boolean_send_video_meeting", false)) {
                List<Conversation> selectLatestCon = new ArrayList<>();
                selectLatestCon.addAll(selectedContactConversations);
                selectLatestCon.addAll(selectedGroupConversations);
                // In notice mode the picker's data is returned to the caller instead of being
                // sent.
                if (TextUtils.isEmpty(fromNotice)){//不是来自公告
                    shareByCloudAccountType(selectLatestCon);
                }else{
                    LogUtils.d(logTag,"==选择了通讯录=="+selectLatestCon.size());
                    setResult(RESULT_OK,data);
                    finish();
                }
            }
        }
    }

    /**
     * Every row checkbox change recounts, and select-all is ticked only when the selection count
     * equals the number of rows. Example: 4 rows with all 4 checked ticks it; checking 3 clears
     * it.
     */
    private void onCheckChangedAll(CompoundButton button, boolean checked) {
        splitCheckedConversations();
        updateSelectedGroupsCount();
        updateSelectedContactsCount();
        updateSelectedCountText();
        if (conversationList.size() == selectedGroupConversations.size() + selectedContactConversations.size()) {
            allSelected = true;
            selectAllCheckBox.setChecked(true);
        } else {
            allSelected = false;
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * Toggles between checking every row and clearing all, then refreshes counts and syncs the
     * checkbox.
     */
    private void onSelectAllClicked(View button) {
        allSelected = !allSelected;
        if (allSelected) {
            checkAllConversations();
        } else {
            clearCheckedConversations();
        }
        splitCheckedConversations();
        updateSelectedGroupsCount();
        updateSelectedContactsCount();
        updateSelectedCountText();
        selectAllCheckBox.setChecked(allSelected);
    }

    /**
     * Order matters: extras feed view setup, views must exist before listeners, and initData needs
     * the list created by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_conversation_list);
        readIntentExtras();
        initView();
        initListener();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this screen's tag and closes any open dialogs.
        JsonRestRequest.cancelRequests(logTag);
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        if (screenshotDialog != null) {
            screenshotDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
