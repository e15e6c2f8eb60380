/*
 * Renders a conversation's message history in a RecyclerView from a SortedList of
 * AbstractIMMessage. getItemViewType turns each message's status and content class, plus extra
 * fields on text content, into an integer view type. onCreateViewHolder turns that integer into a
 * ViewHolder, usually by inflating a per-type layout into a shared wrapper RelativeLayout to the
 * right of the selection checkbox. onBindViewHolderSafe dispatches on the holder class to bind the
 * message, and bindTimeHeader then decides whether the time stamp row shows. Row actions such as
 * delete, forward, withdraw, report, resend, print and add-to-emoji confirm through dialogs, call
 * message and cloud-resource services, then edit msgList and notify the adapter. Multi-select mode
 * and the selected set live in the owning AbstractChatActivity and are read from it on every
 * check.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.NinePatchDrawableFactory;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.ShareInfo2VideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloudFileDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowPowerONEActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowSiteAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent;
import zenmeto.cn.xiaohui.im.callback.GroupControlListener;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.customerservice.ConsulterMsgAdapter;
import zenmeto.cn.xiaohui.im.dialog.ForwardDialog;
import zenmeto.cn.xiaohui.im.dialog.PrintDialog;
import zenmeto.cn.xiaohui.im.emoji.EmojiApiHelper;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.helper.ReaderMessageHelper;
import zenmeto.cn.xiaohui.im.message.adapter.CloudFileExportApproveViewHolder;
import zenmeto.cn.xiaohui.im.message.adapter.YesPMPProjectConsultViewHolder;
import zenmeto.cn.xiaohui.im.message.bo.CloudFileExportContent;
import zenmeto.cn.xiaohui.im.message.bo.ProjectConsultContent;
import zenmeto.cn.xiaohui.im.print.PrintActivity;
import zenmeto.cn.xiaohui.im.processor.UrlClickProcessorFactory;
import zenmeto.cn.xiaohui.im.smack.BackgroundPushMessageContent;
import zenmeto.cn.xiaohui.im.smack.CloudPrintMessageContent;
import zenmeto.cn.xiaohui.im.smack.CloudPrintNoticeContent;
import zenmeto.cn.xiaohui.im.smack.CodeDiggerContent;
import zenmeto.cn.xiaohui.im.smack.CommonCarForFriendAndAssistantContent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.EmojiStickerContent;
import zenmeto.cn.xiaohui.im.smack.EmojiStickerShopContent;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.IMImageFireContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.smack.ImEmbedmentContent;
import zenmeto.cn.xiaohui.im.smack.ImForwardUrlContent;
import zenmeto.cn.xiaohui.im.smack.NetWorkMessageContent;
import zenmeto.cn.xiaohui.im.smack.NoticeBoardMessageContent;
import zenmeto.cn.xiaohui.im.smack.ScanUpdateAppContent;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RetrySendMsgBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.EmojiItemManager;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.PdChatRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.ChatMsgLongClickPopUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.greenrobot.eventbus.EventBus;

/**
 * Concrete chat-screen adapters extend this class. Binding enters through the two
 * onBindViewHolderSafe overrides of RecyclerAdapterSafe rather than onBindViewHolder. Besides the
 * msgList reference the adapter keeps only display flags; selection, multi-select mode and room
 * data are asked of the activity on each use.
 */
public abstract class AbstractChatMsgAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    public static final int DEFAULT_REQUEST_CODE = 4021;

    /**
     * 每隔五分钟就显示一条时间
     */
    public static final int MESSAGE_GAP_MS = 5 * 60 * 1000;

    private static final String LOG_TAG = "AbstractChatMsgAdapter";

    /**
     * Matched exactly against the error string EmojiApiHelper hands to onError in
     * addLocalImageToEmoji; a match shows the limit toast and returns early, and any other string,
     * including null, shows the generic add-to-board failure.
     */
    private static final String ERROR_CODE_LIMIT = "502";//过多限制

    /**
     * Fallback type. getItemViewType returns it for content no branch recognises, for a numeric
     * type extra that getCloudAccountViewType cannot map, and for an unknown template type.
     * onCreateViewHolder has no branch for it and builds an UnsupportedViewHolder, as it does for
     * any value it does not test. Every constant must stay distinct, because RecyclerView pools
     * and reuses holders per view type value.
     */
    private static final int VIEW_TYPE_UNSUPPORTED = -1;
    /**
     * Protected types are visible to subclasses, private ones only here. A new type needs a return
     * in getItemViewType, a branch in onCreateViewHolder and a branch in
     * onBindViewHolderSafe(holder, position). Without the create branch it shows the unsupported
     * layout; without the bind branch only bindTimeHeader touches the row.
     */
    protected static final int VIEW_TYPE_TEXT = 1;
    protected static final int VIEW_TYPE_SHARE_DESKTOP = 2;
    private static final int VIEW_TYPE_IMAGE = 3;
    protected static final int VIEW_TYPE_TIP = 4;
    private static final int VIEW_TYPE_FILE = 5;
    protected static final int VIEW_TYPE_SHARE_DESKTOP_LIVE = 6;
    public static final int VIEW_TYPE_SIMPLE_CHATLET = 7;
    protected static final int VIEW_TYPE_SIMPLE_CHATLET_TIP = 8;
    public static final int VIEW_TYPE_COMPLEX_CHATLET = 9;
    protected static final int VIEW_TYPE_COMPLEX_CHATLET_TIP = 10;
    protected static final int VIEW_TYPE_WITHDRAW = 11;
    private static final int VIEW_TYPE_VIDEO_MEETING = 12;
    protected static final int VIEW_TYPE_COMPLEX_VOICE = 13;
    protected static final int VIEW_TYPE_STICKER = 14;
    protected static final int VIEW_TYPE_EMBED = 15;
    protected static final int VIEW_TYPE_FORWARD_URL = 16;
    protected static final int VIEW_TYPE_BACKLOG = 17;
    protected static final int VIEW_TYPE_VIDEO = 18;
    protected static final int VIEW_TYPE_IMAGE_FIRE = 19;
    protected static final int VIEW_TYPE_DOWNLOAD_TIP = 20;
    private static final int VIEW_TYPE_UPCOMING_TASK = 21;
    private static final int VIEW_TYPE_PERSONAL_CARD = 22;
    protected static final int VIEW_TYPE_IMAGE_OFFICIAL = 23;
    protected static final int VIEW_TYPE_RICH_TEXT = 24;
    private static final int VIEW_TYPE_FRIEND_REQUEST = 25;
    protected static final int VIEW_TYPE_AUDIO_VIDEO = 26;
    protected static final int VIEW_TYPE_AUTH_XZ = 27;
    protected static final int VIEW_TYPE_XH_PAY = 28;
    protected static final int VIEW_TYPE_FRIEND_INVITATION = 29;
    protected static final int VIEW_TYPE_PWD_CLOUD = 30;
    protected static final int VIEW_TYPE_WELFARE = 31;
    protected static final int VIEW_TYPE_CLOUD_PWD_EXPIRE = 32;
    protected static final int VIEW_TYPE_SPEECH = 33;
    protected static final int VIEW_TYPE_NOTICE_BOARD = 34;
    protected static final int VIEW_TYPE_SCAN_LOGIN_ERROR = 35;
    private static final int VIEW_TYPE_NETWORK_ERROR = 36;
    private static final int VIEW_TYPE_CLOUD_PRINT = 37;
    protected static final int VIEW_TYPE_CLOUD_PRINT_NOTICE = 38;
    protected static final int VIEW_TYPE_SCAN_UPDATE_APP = 39;
    private static final int VIEW_TYPE_QUOTE_TEXT = 40;
    private static final int VIEW_TYPE_VIDEO_MEETING_ASSISTANT = 41;
    private static final int VIEW_TYPE_BACKGROUND_PUSH = 42;
    private static final int VIEW_TYPE_CODE_DIGGER = 43;
    private static final int VIEW_TYPE_CLOUD_FILE_EXPORT = 44;
    private static final int VIEW_TYPE_PROJECT_CONSULT = 45;
    private static final int VIEW_TYPE_STICKER_SHOP = 46;
    private static final int VIEW_TYPE_STICKER_DISPLAY = 47;
    private static final int VIEW_TYPE_ASSISTANT_NOTICE = 48;
    private static final int VIEW_TYPE_ASSISTANT_APPROVE = 49;
    private static final int VIEW_TYPE_FRIEND_NOTICE = 50;
    private static final int VIEW_TYPE_FRIEND_APPROVE = 51;
    protected static final int VIEW_TYPE_DESTROY_TEXT = 52;
    protected static final int VIEW_TYPE_RESERVED = 53;
    /**
     * Returned when a text message's string extra "type" equals "relay". It inflates the same
     * listitem_chat_text layout as plain text, but binds through
     * AcrossFileRelayNoticeMsgViewHolder, which gets no multi-select click listener.
     */
    private static final int VIEW_TYPE_RELAY_NOTICE = 54;
    /**
     * 消息转发支持跨域文件
     */
    private static final int VIEW_TYPE_ACROSS_FILE = 55;

    /**
     * Every bind installs a wrapper OnTouchListener that forwards each touch event here when one
     * is set. The wrapper always returns false, so the event is never consumed and the row's own
     * click and long-click handling still runs.
     */
    private View.OnTouchListener touchListener;

    /**
     * Receives the messages when the user picks the non-positive option of the sync-delete dialog
     * in deleteMessages or deleteOneMsg. With no listener set, that choice does nothing beyond
     * closing the dialog.
     */
    private SyncDeleteMessageListener syncDeleteListener;

    /**
     * 聊天消息列表
     */
    public SortedList<AbstractIMMessage> msgList;

    protected VoiceMsgDisplayViewHolder.AudioProgressControlHolder audioProgressHolder;

    protected SpeechRecognizeMsgViewHolder.AudioProgressControlHolder speechProgressHolder;

    /**
     * One-shot flag read by URLCustomClickSpan.onClick. While true, the next link click is
     * swallowed and the flag is reset to false, so exactly one click is suppressed per set.
     */
    protected boolean suppressClick;

    protected boolean hasSingleChatPermission; // 是否还有单聊权限

    /**
     * 打印菜单
     */
    PrintDialog printDialog;
    /**
     * 转发菜单
     */
    ForwardDialog forwardDialog;

    /**
     * Reassigned each time onCreateViewHolder builds a VIDEO_MEETING holder, so it references only
     * the most recently created one, not every meeting row on screen.
     */
    ShareVideoMeetingMsgViewHolder shareMeetingHolder;
    /**
     * 禁止跨域文件弹框
     */
    ForwardDialog acrossFileDialog;

    /**
     * 消息长按选择布局
     */
    public ChatMsgLongClickPopHelper longClickPopHelper;

    /**
     * 是否进行搜索关键字高亮显示
     */
    protected boolean markSearchKey;

    /**
     * 是否进行引用消息高亮显示
     */
    protected boolean markQuoteMsg;

    /**
     * 搜索关键字
     */
    private String searchKey;

    /**
     * History id of the message to emphasise. setHighlightMessageText and highlightSearchKey
     * compare each message's history id with it; it stays 0 until setMarkHistoryId is called.
     */
    private long markHistoryId;

    protected boolean userBlackListStatus;

    /**
     * Maps a member's at-domain to a group nickname. Created lazily by addGroupNickNameMap, so it
     * is null until the first entry; showTargetNickName uses an entry when present and otherwise
     * loads the chat user asynchronously. ConcurrentHashMap refuses null keys and values, which is
     * why the add method checks both.
     */
    private ConcurrentHashMap<String, String> groupNickNameMap;

    /**
     * 当前聊天对应的会话
     */
    protected ChatRoomEntity chatRoom;

    /**
     * 进入群相关设置界面
     */
    private GroupControlListener groupControlListener;

    /**
     * 长按功能限制
     */
    private boolean limitLongClick;

    /**
     * 群禁言相关
     */
    private boolean limitSpeak;

    /**
     * printFile compares these exactly and case-sensitively with the text from the file name's
     * last dot onward. For example "plan.docx" gives ".docx" and is printable, while "PLAN.PDF"
     * gives ".PDF" and is not.
     */
    private final String[] printSuffixes = {
            ".pdf",
            ".doc",
            ".docx",
            ".ps"
    };

    protected String groupNickname = "";

    /**
     * The three names all point at the one activity passed to the constructor. Multi-select mode,
     * the selected set, m2oChatRoom, messageList2 and atDomain are read from it at each use rather
     * than copied.
     */
    public final AbstractChatActivity activity, chatActivity, context;

    /**
     * Captured once at construction and returned by getSkinEntity; getNinePatchDrawable asks
     * SkinService again, so a skin change after construction reaches the bubble drawable but not
     * this field.
     */
    protected final SkinEntity skinEntity;

    /**
     * Link clicks produce Disposables from UrlClickProcessorFactory that are added here, so
     * whoever owns this CompositeDisposable can dispose them together; when it is null they are
     * not tracked.
     */
    protected CompositeDisposable disposables;

    /**
     * msgList is not set here. getItemCount and getItemViewType dereference it, so setMsgList or
     * showNormalMessages has to run before the RecyclerView queries the adapter.
     */
    public AbstractChatMsgAdapter(final AbstractChatActivity activity, CompositeDisposable disposables) {
        super();
        this.activity = this.chatActivity = this.context = activity;
        this.skinEntity = SkinService.getSkinEntity();
        this.disposables = disposables;
    }

    /**
     * Deletes a multi-selection in four steps: collect history ids, drop each message from the
     * displayed list while asking the server to delete it, remove the local rows in one batch,
     * then leave multi-select and rebind everything.
     */
    private void deleteSelectedMessages(SortedList<AbstractIMMessage> selectedMsgList) {
        Set<Long> historyIds = new HashSet<>();
        // get(0) needs a non-empty selection; the only path here comes through deleteMessages,
        // which returns early on an empty list. The first message's target at-domain is used for
        // the whole batch, so all selected messages are expected to belong to this conversation.
        String targetAtDomain = selectedMsgList.get(0).getTargetAtDomain();
        for (int i = 0; i < selectedMsgList.size(); i++) {
            AbstractIMMessage msg = selectedMsgList.get(i);
            historyIds.add(msg.getHistoryId());
            // Each message leaves the displayed list and gets its own server-side delete request;
            // the database rows are removed together after the loop.
            msgList.remove(msg);
            deleteWebMessage(msg);
        }
        CommonMessageService.getInstance().deleteMsgHistoryList(historyIds, targetAtDomain);
        // Leaving multi-select before the full refresh means the rebind sees the mode off, so
        // createClickListener returns null and the per-row multi-select click listeners are
        // cleared.
        setMultiSelectMode(false);
        notifyDataSetChanged();
    }

    /**
     * One PrintDialog is created on first use and reused afterwards under the tag "PrintDialog";
     * printFile opens it for files that come from the official cloud.
     */
    private void showPrintDialog() {
        if (printDialog == null) {
            printDialog = new PrintDialog();
        }
        printDialog.show(activity.getSupportFragmentManager(), "PrintDialog");
    }

    /**
     * Removes one message after the right confirmation. File messages always go through the
     * delete-file dialog, whatever isShowTipDialog says; other messages get a plain confirm only
     * when isShowTipDialog is true.
     */
    private void deleteMessage(AbstractIMMessage message, boolean isShowTipDialog) {
        if (message.getContent() instanceof SIMFileContent) {
            SIMFileContent fileContent = (SIMFileContent) message.getContent();
            // The Boolean the dialog passes in tells whether the local copy of the file should be
            // kept.
            DialogHelper.getHelper().showDelFileDialog(activity, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean keepLocalFile) {
                    // Keeping the local file: only the chat record is deleted, and the file on
                    // disk stays.
                    if (keepLocalFile) {
                        deleteSingleMessage(message);
                        return null;
                    }
                    String localPath = fileContent.getLocalPath();
                    // This in-memory content has no local path, so the record is looked up again
                    // by history id on an I/O thread, and the stored content's local path decides
                    // whether a file is also removed.
                    if (TextUtils.isEmpty(localPath)) {
                        deleteMessageWithLocalFile(message.getHistoryId());
                        return null;
                    }
                    // Deletes the chat record and then the file; deleteLocalFile skips any path
                    // outside the app's own files directory.
                    deleteSingleMessage(message);
                    deleteLocalFile(localPath);
                    return null;
                }
            });
            return;
        }
        // Non-file messages. deleteOneMsg passes false only from the positive button of its
        // sync-delete dialog, so the user is never asked twice.
        if (isShowTipDialog) {
            DialogAlertUtil.confirm(activity.getIContext(), R.string.deleteonemsg_title,
                    Cxt.getStr(R.string.dialog_isdeleteOneMsg), (dialog, which) -> deleteSingleMessage(message));
        } else {
            deleteSingleMessage(message);
        }
    }

    /**
     * Reads the field once into a local so the null check and the call use the same listener even
     * if setSyncDeleteMessageListener runs in between.
     */
    private void notifySyncDelete(List<AbstractIMMessage> selectedMsgList) {
        SyncDeleteMessageListener listener = syncDeleteListener;
        if (listener != null) {
            listener.onSyncDeleteMessage(selectedMsgList);
        }
    }

    /**
     * Shared failure handler for the cloud-resource chains. A positive code shows an alert built
     * from the caller's strId, for example code 404 with desktop_share_timeout; a zero or negative
     * code is only logged, with no UI.
     */
    private void handleShareError(int code, String msg, int strId) {
        if (code > 0) {
            DialogAlertUtil.alert(activity, R.string.app_tip, activity.getString(strId),
                    R.string.alert_got_it, (dialog, which) -> dialog.dismiss());
        } else {
            Log.e(LOG_TAG, "get cloud account failed:" + code + " " + msg);
        }
    }

    /**
     * Single-message form of notifySyncDelete: wraps the message in a new one-element list;
     * nothing happens when no listener is set.
     */
    private void notifySyncDeleteSingle(AbstractIMMessage msg) {
        if (syncDeleteListener != null) {
            List<AbstractIMMessage> selectedMsgList = new ArrayList<>();
            selectedMsgList.add(msg);
            syncDeleteListener.onSyncDeleteMessage(selectedMsgList);
        }
    }

    /**
     * Opens ShareInfo2VideoMeetingActivity with the share type, resource uuid, file type and
     * author under the extras "type", "uuid", "key_type" and "key_video".
     */
    private void startShareToVideoMeeting(int type, String uuid, String fileType, String author) {
        activity.startActivity(new Intent(activity, ShareInfo2VideoMeetingActivity.class).putExtra("type", type)
                .putExtra("uuid", uuid).putExtra("key_type", fileType).putExtra("key_video", author));
    }

    /**
     * Opens a cloud desktop by id. On failure the flag decides what happens: true reports through
     * handleShareError, while false treats the id as a share uuid and runs addSharedDesktop.
     */
    private void showDesktop(Context context, String id, boolean alertOrGetByUuid) {
        DesktopService.getInstance().getDesktop(id, desktop -> ShowDesktopActivity.start(context, desktop),
                (code, msg) -> {
                    // addSharedDesktop calls back into showDesktop with true, so the id-then-uuid
                    // fallback happens at most once and cannot loop.
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.desktop_share_timeout);
                    } else {
                        addSharedDesktop(context, id);
                    }
                });
    }

    /**
     * Resolves a shared desktop by uuid. The share record is fetched first; if it already carries
     * a desktop id the desktop is opened, otherwise the share is added to the account and fetched
     * once more to toast success.
     */
    private void addSharedDesktop(Context context, String uuid) {
        DesktopService service = DesktopService.getInstance();
        service.getShareDesktop(uuid, desktop -> {
            String desktopId = desktop.getDesktop_id();
            // A positive desktop_id means the desktop is already in the account; a blank or
            // non-positive one means it must be added first. Long.parseLong throws
            // NumberFormatException inside this callback for a non-numeric id.
            if (StringUtils.isNotBlank(desktopId) && Long.parseLong(desktopId) > 0L) {
                showDesktop(context, desktopId, true);
            } else {
                // After a successful add the share is only re-fetched to confirm and toast
                // success; this path does not open the desktop.
                service.addShareDesktop(uuid,
                        addedDesktop -> service.getShareDesktop(uuid,
                                sharedDesktop -> ToastUtils.showShort(R.string.desktop_share_add_success),
                                (code, msg) -> handleShareError(code, msg, R.string.desktop_share_timeout)),
                        (code, msg) -> {
                            // Error code 530 together with the exact share_add_self_error text
                            // gets that message as its own toast; every other failure shows the
                            // generic add-failed toast.
                            if (code == 530 && msg.equals(context.getString(R.string.share_add_self_error))) {
                                ToastUtils.showShort(R.string.share_add_self_error);
                            } else {
                                ToastUtils.showShort(R.string.desktop_share_add_fail);
                            }
                        });
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.desktop_share_timeout));
    }

    /**
     * Same chain as addSharedDesktop, but the chat message is carried through to
     * ShowDesktopActivity. After an add it opens the desktop straight away with the id the add
     * call returned, instead of re-fetching the share.
     */
    private void addSharedDesktopWithMessage(Context context, String uuid, AbstractIMMessage imMessage) {
        DesktopService service = DesktopService.getInstance();
        service.getShareDesktop(uuid, desktop -> {
            String desktopId = desktop.getDesktop_id();
            if (StringUtils.isNotBlank(desktopId) && Long.parseLong(desktopId) > 0L) {
                showDesktopWithMessage(context, desktopId, imMessage, true);
            } else {
                service.addShareDesktop(uuid,
                        addedDesktop -> showDesktopWithMessage(context, addedDesktop.getDesktop_id(), imMessage, true),
                        (code, msg) -> {
                            if (code == 530 && msg.equals(context.getString(R.string.share_add_self_error))) {
                                ToastUtils.showShort(R.string.share_add_self_error);
                            } else {
                                ToastUtils.showShort(R.string.desktop_share_add_fail);
                            }
                        });
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.desktop_share_timeout));
    }

    /**
     * Desk-file version of the share chain. A positive desktopFileId opens the file through
     * showDeskFile with alerts on; otherwise the file is added and the share re-fetched to toast
     * success. Add failures always show the generic toast, with no self-share check.
     */
    private void addSharedDeskFile(Context context, String uuid) {
        CloundDeskFileService service = CloundDeskFileService.getInstance();
        service.getShareDeskFile(uuid, file -> {
            String desktopFileId = file.getDesktopFileId();
            if (StringUtils.isNotBlank(desktopFileId) && Long.parseLong(desktopFileId) > 0L) {
                showDeskFile(context, desktopFileId, true);
            } else {
                service.addShareDeskFile(uuid,
                        () -> service.getShareDeskFile(uuid,
                                sharedFile -> ToastUtils.showShort(R.string.getshare_deskfile_suc),
                                (code, msg) -> handleShareError(code, msg, R.string.desktop_file_share_timeout)),
                        (code, msg) -> ToastUtils.showShort(R.string.desktop_share_file_add_fail));
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.desktop_file_share_timeout));
    }

    /**
     * Desktop-group version of the share chain: an existing positive deskGroupId opens
     * ShowDesktopGroupActivity via showDesktopGroup; otherwise the group is added and re-fetched
     * only to toast success.
     */
    private void addSharedDesktopGroup(Context context, String uuid) {
        DesktopGroupService service = DesktopGroupService.getInstance();
        service.getShareDesktopGroup(uuid, group -> {
            String deskGroupId = group.getDeskGroupId();
            if (StringUtils.isNotBlank(deskGroupId) && Long.parseLong(deskGroupId) > 0L) {
                showDesktopGroup(context, deskGroupId, true);
            } else {
                service.addShareDesktopGroup(uuid,
                        () -> service.getShareDesktopGroup(uuid,
                                sharedGroup -> ToastUtils.showShort(R.string.desktop_group_share_add_success),
                                (code, msg) -> handleShareError(code, msg, R.string.desktop_group_share_timeout)),
                        (code, msg) -> ToastUtils.showShort(R.string.desktop_group_share_add_fail));
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.desktop_group_share_timeout));
    }

    /**
     * Maps a numeric cloud-account type from a text message's extras to a view type. For example,
     * a VIDEO_MEETING type with the assistant flag true gives VIEW_TYPE_VIDEO_MEETING_ASSISTANT
     * (41), and with false gives VIEW_TYPE_VIDEO_MEETING (12).
     */
    private Integer getCloudAccountViewType(Number type, boolean isAssistant) {
        if (CloudAccountType.DESKTOP_LIVE.is(type)) {
            return VIEW_TYPE_SHARE_DESKTOP_LIVE;
        }
        if (CloudAccountType.VIDEO_MEETING.is(type)) {
            if (isAssistant) {
                return VIEW_TYPE_VIDEO_MEETING_ASSISTANT;
            }
            return VIEW_TYPE_VIDEO_MEETING;
        }
        if (CloudAccountType.AUTH_XZ.is(type)) {
            return VIEW_TYPE_AUTH_XZ;
        }
        // Catch-all for any other known CloudAccountType. It has to stay after the specific
        // checks, or live, meeting and auth types would all render as a plain shared desktop.
        // Unknown numbers return null, which getItemViewType turns into VIEW_TYPE_UNSUPPORTED.
        if (CloudAccountType.get(type) != null) {
            return VIEW_TYPE_SHARE_DESKTOP;
        }
        return null;
    }

    /**
     * Site-account version of the share chain: a positive siteAccountId opens the account through
     * showSiteAccount; otherwise it is added and re-fetched to toast success, and add failures
     * show one generic toast.
     */
    private void addSharedSiteAccount(Context context, String uuid) {
        SiteAccountService service = SiteAccountService.getInstance();
        service.getShareSiteAccount(uuid, account -> {
            String siteAccountId = account.getSiteAccountId();
            if (StringUtils.isNotBlank(siteAccountId) && Long.parseLong(siteAccountId) > 0L) {
                showSiteAccount(context, siteAccountId, true);
            } else {
                service.addShareSiteAccount(uuid,
                        () -> service.getShareSiteAccount(uuid,
                                sharedAccount -> ToastUtils.showShort(R.string.cloud_account_share_add_success),
                                (code, msg) -> handleShareError(code, msg, R.string.cloud_account_share_timeout)),
                        (code, msg) -> ToastUtils.showShort(R.string.cloud_account_share_add_fail));
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.cloud_account_share_timeout));
    }

    /**
     * SSH-desktop version of the share chain, keyed by getSshId. As with plain desktops, an add
     * failure with code 530 and the self-share text gets its own toast.
     */
    private void addSharedSshDesktop(Context context, String uuid) {
        SshDesktopService service = SshDesktopService.getInstance();
        service.getShareDesktop(uuid, desktop -> {
            String sshId = desktop.getSshId();
            if (StringUtils.isNotBlank(sshId) && Long.parseLong(sshId) > 0L) {
                showSshDesktop(context, sshId, true);
            } else {
                service.addShareDesktop(uuid,
                        () -> service.getShareDesktop(uuid,
                                sharedDesktop -> ToastUtils.showShort(R.string.scan_share_ssh_desktop_success),
                                (code, msg) -> handleShareError(code, msg, R.string.ssh_share_timeout)),
                        (code, msg) -> {
                            if (code == 530 && msg.equals(context.getString(R.string.share_add_self_error))) {
                                ToastUtils.showShort(R.string.share_add_self_error);
                            } else {
                                ToastUtils.showShort(R.string.scan_share_ssh_desktop_fail);
                            }
                        });
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.ssh_share_timeout));
    }

    /**
     * VNC-desktop version of the share chain; the share record's getId serves as the VNC id that
     * must be positive for the desktop to open directly.
     */
    private void addSharedVncDesktop(Context context, String uuid) {
        VncDesktopService service = VncDesktopService.getInstance();
        service.getShareDesktop(uuid, desktop -> {
            String vncId = desktop.getId();
            if (StringUtils.isNotBlank(vncId) && Long.parseLong(vncId) > 0L) {
                showVncDesktop(context, vncId, true);
            } else {
                service.addShareDesktop(uuid,
                        () -> service.getShareDesktop(uuid,
                                sharedDesktop -> ToastUtils.showShort(R.string.scan_share_vnc_desktop_success),
                                (code, msg) -> handleShareError(code, msg, R.string.vnc_share_timeout)),
                        (code, msg) -> {
                            if (code == 530 && msg.equals(context.getString(R.string.share_add_self_error))) {
                                ToastUtils.showShort(R.string.share_add_self_error);
                            } else {
                                ToastUtils.showShort(R.string.scan_share_vnc_desktop_fail);
                            }
                        });
            }
        }, (code, msg) -> handleShareError(code, msg, R.string.vnc_share_timeout));
    }

    /**
     * Fills the sender name asynchronously from the chat-user record. Group messages prefer the
     * IMRemarkService domain name, then the user's remark, then the true name; other messages use
     * the true name.
     */
    private void loadTargetNickName(AbstractIMMessage msg, TextView targetUserNickName, String targetUserAtDomain) {
        ChatUserService.getInstance().loadChatUser(targetUserAtDomain, user -> {
            if (msg instanceof GroupChatMessage) {
                String targetUserDomainName = IMRemarkService.Companion.getInstance()
                        .getTargetUserDomainName(user.getChatUserName());
                if (!TextUtils.isEmpty(targetUserDomainName)) {
                    targetUserNickName.setText(targetUserDomainName);
                    return;
                }
                if (TextUtils.isEmpty(user.getRemark())) {
                    targetUserNickName.setText(user.getTrueName());
                } else {
                    targetUserNickName.setText(user.getRemark());
                }
            } else {
                targetUserNickName.setText(user.getTrueName());
            }
        }, (code, error) -> targetUserNickName.setText("" + msg.getTargetUserNickName()));
    }

    /**
     * Deletes at once when isShowTipDialog is false; otherwise asks with the list-delete confirm,
     * whose cancel callback is empty, so cancelling leaves the selection untouched.
     */
    private void confirmDeleteMessages(SortedList<AbstractIMMessage> selectedMsgList, boolean isShowTipDialog) {
        if (!isShowTipDialog) {
            deleteSelectedMessages(selectedMsgList);
            return;
        }
        DialogAlertUtil.confirm(activity.getIContext(), R.string.deleteonemsg_title,
                activity.getString(R.string.dialog_isdeleteMsgList),
                (dialog, which) -> deleteSelectedMessages(selectedMsgList), () -> {
                });
    }

    /**
     * Used when the in-memory file content has no local path: the history row is read again by id
     * so the stored content's path can be used.
     */
    private void deleteMessageWithLocalFile(long historyId) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                // Runs on the I/O pool because it reads the database; XMPPMessageParser rebuilds a
                // message object from the stored history row.
                AbstractIMMessage message = XMPPMessageParser.transform(IMChatDataDao.getInstance()
                        .getChatHistoryByHistoryId(historyId));
                // Only file contents are deleted here; any other content ends the task with
                // nothing removed. deleteSingleMessage posts its list changes to the UI thread, so
                // it can be called from this worker.
                if (message.getContent() instanceof SIMFileContent) {
                    String localPath = ((SIMFileContent) message.getContent()).getLocalPath();
                    if (TextUtils.isEmpty(localPath)) {
                        deleteSingleMessage(message);
                        return;
                    }
                    deleteSingleMessage(message);
                    deleteLocalFile(localPath);
                }
            }
        });
    }

    /**
     * Uploads a local image into the user's emoji board through EmojiApiHelper. onStart shows a
     * loading dialog; onError and onComplete dismiss it and show a toast, and success also posts
     * an EmojiRefreshEvent.
     */
    private void addLocalImageToEmoji(String localUrl) {
        EmojiApiHelper.getInstance()
                .addEmojiWithEmojiData(activity.getIContext(), localUrl, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onError(String error) {
                // Every callback checks the activity is still alive before touching dialogs or
                // toasts. The dismissal goes through runOnUIThread, so it happens on the UI thread
                // whichever thread delivers the callback.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissLoadingDialog();
                        }
                    });
                    // The limit error gets its own toast and returns, skipping the generic failure
                    // toast below.
                    if (ERROR_CODE_LIMIT.equals(error)) {
                        ToastUtil.getInstance()
                                .showToast(activity.getIContext().getResources()
                                .getString(R.string.emoji_add_limit_tx));
                        return;
                    }
                    ImageTextToast.showFail(activity.getIContext(),
                            activity.getResources().getString(R.string.user_im_group_add_to_board_failed));
                }
            }

            @Override
            public void onStart() {
                activity.showLoadingDialog();
            }

            @Override
            public void onComplete(List<EmojiBean> emojiBeanList) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissLoadingDialog();
                            // EmojiRefreshEvent.getInstance returns one shared event object,
                            // posted on the default EventBus so subscribers to that event learn
                            // the board changed.
                            EmojiRefreshEvent event = EmojiRefreshEvent.getInstance();
                            EventBus.getDefault().post(event);
                        }
                    });
                    ImageTextToast.showSuccess(activity.getIContext(),
                            activity.getResources().getString(R.string.user_im_group_add_to_board_successfully));
                }
            }
        });
    }

    /**
     * Deletes a downloaded file and its ".lock" companion, but only under the app's external files
     * directory plus "files". An empty path returns at once.
     */
    private void deleteLocalFile(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        File externalFilesDir = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
        File filesDir = new File(externalFilesDir, "files");
        // 只删除应用自己目录下的文件
        if (!localPath.contains(filesDir.getAbsolutePath()) && !localPath.contains(filesDir.getPath())) {
            return;
        }
        File file = new File(localPath);
        if (file.exists()) {
            file.delete();
        }
        // A sibling file named by appending ".lock" is removed too: deleting ".../files/a.pdf"
        // also removes ".../files/a.pdf.lock" if it exists.
        File lockFile = new File(localPath + ".lock");
        if (lockFile.exists()) {
            lockFile.delete();
        }
    }

    /**
     * Dialog shown instead of forwarding when a cross-domain file has expired; created with false
     * on first use and reused afterwards.
     */
    private void showAcrossFileDialog() {
        if (acrossFileDialog == null) {
            acrossFileDialog = new ForwardDialog(false);
        }
        acrossFileDialog.show(activity.getSupportFragmentManager(), "acrossFileDialog");
    }

    /**
     * Removes one message from the database, the displayed list and the server. The work is posted
     * to the UI thread because callers include the I/O-pool task in deleteMessageWithLocalFile,
     * and the list and adapter must only change on the UI thread.
     */
    private void deleteSingleMessage(AbstractIMMessage message) {
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CommonMessageService.getInstance()
                        .deleteOneMsgHistory(message.getHistoryId(), message.getTargetAtDomain());
                msgList.remove(message);
                notifyDataSetChanged();
                deleteWebMessage(message);
            }
        });
    }

    /**
     * One ForwardDialog instance serves both this method and showOverdueForwardDialog; it is
     * created on first use with the default constructor, unlike acrossFileDialog.
     */
    private void showForwardDialog() {
        if (forwardDialog == null) {
            forwardDialog = new ForwardDialog();
        }
        forwardDialog.show(activity.getSupportFragmentManager(), "ForwardDialog");
    }

    /**
     * Called by forwardMessage when an official-cloud file has expired; it shows the same shared
     * forwardDialog as showForwardDialog.
     */
    private void showOverdueForwardDialog() {
        if (forwardDialog == null) {
            forwardDialog = new ForwardDialog();
        }
        forwardDialog.show(activity.getSupportFragmentManager(), "ForwardDialog");
    }

    /**
     * Picks the avatar for a message row. An own message in an anonymous group shows the anonymity
     * avatar; another member's group message loads through ChatUserService; every other case loads
     * the current user's avatar URL.
     */
    protected void loadUserAvatar(AbstractIMMessage msg, Context context, ImageView userAvatar) {
        if (!msg.isLeftMsg() && msg instanceof GroupChatMessage) {
            GroupChatMessage message = (GroupChatMessage) msg;
            // Anonymous group: isUserHeadShape true shows the image uncropped, false applies
            // circleCrop. The same shape rule is used in the failure path below and in
            // showTargetAvatar.
            if (message.isAnomymityEnable()) {
                ConvertUtils.dp2px(40.0F);
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    GlideApp.with(userAvatar).load(message.getAnonymityAvatar())
                            .placeholder(R.drawable.anonymity_avatar).into(userAvatar);
                    return;
                }
                GlideApp.with(userAvatar).load(message.getAnonymityAvatar())
                        .placeholder(R.drawable.anonymity_avatar).circleCrop().into(userAvatar);
                return;
            }
        }
        // Group messages with a non-negative multi-chat type that were not sent by this device
        // load the member's avatar by at-domain; if that lookup fails, the default avatar is shown
        // in the user's preferred shape.
        if (msg instanceof GroupChatMessage && msg.getMultiChatType() >= 0 && msg.getDirect() != IMMessageDirect.send) {
            ChatUserService.getInstance()
                    .into(XiaohuiApp.getApp(), ((GroupChatMessage) msg).getTargetUserAtDomain(), userAvatar,
                    (code, error) -> {
                        boolean userHeadShape = UserService.getInstance().getCurrentUser().isUserHeadShape();
                        Integer defaultAvatar = R.drawable.default_avatar;
                        if (userHeadShape) {
                            GlideApp.with(userAvatar).load(defaultAvatar).into(userAvatar);
                        } else {
                            GlideApp.with(userAvatar).load(defaultAvatar).circleCrop().into(userAvatar);
                        }
                    });
        } else {
            // Falls back to default_avatar both while loading and on error.
            String avatarURL = UserService.getInstance().getCurrentUser().getAvatarURL();
            GlideUtils.getInstance()
                    .loadContextBitmap(context, avatarURL, userAvatar, R.drawable.default_avatar,
                    R.drawable.default_avatar);
        }
    }

    /**
     * Deletes a multi-selection. Nothing happens when the activity is finishing or destroyed, or
     * the list is empty. A user with delete power in an ordinary room who selected some of their
     * own messages is offered the sync-delete dialog; everyone else gets the plain confirm.
     */
    protected void deleteMessages(SortedList<AbstractIMMessage> selectedMsgList) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && !ListUtils.isEmpty(selectedMsgList)) {
            boolean isSpecialRoom;
            // A room is special when the activity is a ChatGroupActivity whose room type is
            // non-zero, or otherwise when m2oChatRoom exists with a non-zero type. Special rooms
            // never offer sync delete.
            if (!(activity instanceof ChatGroupActivity) || ((ChatGroupActivity) activity).chatRoom == null
                    || ((ChatGroupActivity) activity).chatRoom.getRoomType() == 0) {
                ChatRoomEntity m2oChatRoom = activity.m2oChatRoom;
                isSpecialRoom = m2oChatRoom != null && m2oChatRoom.getRoomType() != 0;
            } else {
                isSpecialRoom = true;
            }
            if (UserService.getInstance().isHasDeletePower() && !isSpecialRoom) {
                List<AbstractIMMessage> selfMessages = new ArrayList<>();
                List<AbstractIMMessage> otherMessages = new ArrayList<>();
                // Splits the selection by sender; only selfMessages are passed on for sync delete.
                for (int i = 0; i < selectedMsgList.size(); i++) {
                    AbstractIMMessage message = selectedMsgList.get(i);
                    if (message.isSentFromSelf()) {
                        selfMessages.add(message);
                    } else {
                        otherMessages.add(message);
                    }
                }
                // No own messages selected: sync delete makes no sense, so the plain confirm is
                // shown.
                if (ListUtils.isEmpty(selfMessages)) {
                    confirmDeleteMessages(selectedMsgList, true);
                    return;
                }
                // For example, with three messages selected of which one is the user's own: the
                // positive button deletes all three locally with no further confirm, and the other
                // option hands only the one own message to the sync-delete listener.
                DialogHelper.getHelper().showSyncDelFileDialog(activity, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isPositive) {
                        if (isPositive) {
                            confirmDeleteMessages(selectedMsgList, false);
                            return null;
                        }
                        notifySyncDelete(selfMessages);
                        return null;
                    }
                });
                return;
            }
            confirmDeleteMessages(selectedMsgList, true);
        }
    }

    /**
     * Fills a sender label. Precedence: couple chat hides it; an m2o room uses the domain name or
     * the message's nickname; an anonymous group uses the anonymity nickname; then
     * groupNickNameMap; otherwise an async user lookup.
     */
    protected void showTargetNickName(AbstractIMMessage msg, TextView targetUserNickName) {
        if (targetUserNickName != null) {
            if (msg instanceof CoupleChatMessage) {
                targetUserNickName.setVisibility(View.GONE);
                return;
            }
            boolean isGroupMessage = msg instanceof GroupChatMessage;
            String targetUserAtDomain;
            if (isGroupMessage) {
                targetUserAtDomain = ((GroupChatMessage) msg).getTargetUserAtDomain();
            } else {
                targetUserAtDomain = msg.getTargetAtDomain();
            }
            // In an m2o room the domain name from IMRemarkService wins; if there is none, the
            // nickname stored on the message is shown, with no network lookup.
            if (activity.m2oChatRoom != null) {
                String targetUserDomainName = IMRemarkService.Companion.getInstance()
                        .getTargetUserDomainName(msg.getTargetUserName());
                if (!TextUtils.isEmpty(targetUserDomainName)) {
                    targetUserNickName.setText(targetUserDomainName);
                } else {
                    targetUserNickName.setText(msg.getTargetUserNickName());
                }
                return;
            }
            if (isGroupMessage) {
                GroupChatMessage message = (GroupChatMessage) msg;
                if (message.isAnomymityEnable()) {
                    targetUserNickName.setText(message.getAnonymityNickName());
                    return;
                }
            }
            // An empty at-domain leaves the text view as it is. A missing map, or an empty entry
            // for this member, triggers loadTargetNickName.
            if (!TextUtils.isEmpty(targetUserAtDomain)) {
                ConcurrentHashMap<String, String> nickNameMap = this.groupNickNameMap;
                if (nickNameMap == null) {
                    loadTargetNickName(msg, targetUserNickName, targetUserAtDomain);
                } else {
                    String groupNick = nickNameMap.get(targetUserAtDomain);
                    if (TextUtils.isEmpty(groupNick)) {
                        loadTargetNickName(msg, targetUserNickName, targetUserAtDomain);
                    } else {
                        targetUserNickName.setText(groupNick);
                    }
                }
            }
        }
    }

    /**
     * Click handlers in this family return false for views they do not own, so a caller can try
     * several in turn; true means the click was handled.
     */
    protected boolean handleDeleteClick(View item, AbstractIMMessage currentmsg) {
        if (item.getId() != R.id.deleteOneMsg && item.getId() != R.id.tv_deleteChatletMsg) {
            return false;
        }
        return deleteOneMsg(currentmsg);
    }

    /**
     * Forwards one message. Its stored ChatHistory is loaded; sticker contents copy their local
     * image path onto it, and the share screen chosen depends on content type. Expired
     * official-cloud and cross-domain files show a dialog and forward nothing.
     */
    void forwardMessage(AbstractIMMessage currentmsg) {
        ChatHistory chatHistory = IMChatDataDao.getInstance().getById(currentmsg.getHistoryId());
        List<ChatHistory> list = new ArrayList<>();
        if (chatHistory != null) {
            // Only the ChatHistory object passed to the share screen gets the sticker's local
            // image path; nothing here writes it back to the database.
            if (currentmsg.getContent() != null && currentmsg.getContent() instanceof IMComplexChatletSticker) {
                chatHistory.setLocalImagePath(((IMComplexChatletSticker) currentmsg.getContent()).getLocalImageFile());
            } else if (currentmsg.getContent() != null && currentmsg.getContent() instanceof EmojiStickerContent) {
                chatHistory.setLocalImagePath(((EmojiStickerContent) currentmsg.getContent()).getLocalImagePath());
            }
            list.add(chatHistory);
        }
        // Files from the official cloud are checked for expiry first; any other file is forwarded
        // directly with the file flag set.
        if (currentmsg.getContent() != null && currentmsg.getContent() instanceof SIMFileContent) {
            SIMFileContent content = (SIMFileContent) currentmsg.getContent();
            if (content.isFromOfficalCloud()) {
                if (content.isOverdue()) {
                    showOverdueForwardDialog();
                    return;
                }
                ShareConversationListActivity.startFromChat(activity, list, 3, true);
            } else {
                ShareConversationListActivity.startFromChat(activity, list, 3, true);
            }
        } else if (currentmsg.getContent() != null && currentmsg.getContent() instanceof AcrossFileContent) {
            if (((AcrossFileContent) currentmsg.getContent()).isOverDue()) {
                showAcrossFileDialog();
                return;
            }
            ShareConversationListActivity.startFromChat(activity, list, 3, true);
        } else if (currentmsg.getContent() instanceof EmojiStickerContent) {
            ShareConversationListActivity.startStickFromChat(activity, list, 3, false);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("SHARE_TYPE", 3);
            map.put("IS_FROM_FORWARDING", Boolean.TRUE);
            map.put("CHAT_HISTORY", list);
            map.put("IS_FORWARD_FILE", Boolean.FALSE);
            ShareConversationListActivity.startFromChat(activity, list, 3);
        }
        // Rebinds every row after starting the share screen; the expired-file branches return
        // before this.
        notifyDataSetChanged();
    }

    /**
     * Checks the resource can go to a video meeting before opening the share screen, with a
     * loading indicator meanwhile. It always returns true, even when the check later fails or the
     * user is not the owner.
     */
    protected boolean shareToVideoMeeting(View view, int type, String uuid, String fileType, String author,
            AbstractIMMessage currentmsg) {
        // Type 4 uses an ownership check on the space file; a non-owner just sees the loading
        // indicator close, with no message.
        if (type == 4) {
            activity.showLoading("");
            VideoMeetingService.getInstance()
                    .checkSpaceFileIsOwnerFile(uuid, fileType, isOwner -> {
                        activity.dismissLoading();
                        if (isOwner) {
                            startShareToVideoMeeting(type, uuid, fileType, author);
                        }
                    });
            return true;
        }
        // Every other type uses the general enable check; a failure closes the loading indicator
        // and toasts the server's message.
        activity.showLoading("");
        VideoMeetingService.getInstance()
                .checkShare2VideoMeetingEnable(type, uuid, () -> {
                    activity.dismissLoading();
                    startShareToVideoMeeting(type, uuid, fileType, author);
                }, (code, msg) -> {
                    activity.dismissLoading();
                    activity.showToastMsg(msg);
                });
        return true;
    }

    /**
     * Forwards a multi-selection. The stored history of every selected message is loaded first; if
     * any downloadable content has expired, a fixed toast is shown and nothing is forwarded. For
     * example, five messages with one expired file forward none.
     */
    void forwardMessages(SortedList<AbstractIMMessage> currentmsgList) {
        IMChatDataDao dao = IMChatDataDao.getInstance();
        List<ChatHistory> list = new ArrayList<>();
        boolean hasOverdueFile = false;
        for (int i = 0; i < currentmsgList.size(); i++) {
            AbstractIMMessage message = currentmsgList.get(i);
            list.add(dao.getById(message.getHistoryId()));
            if (message.getContent() instanceof AbstractDownloadableContent
                    && ((AbstractDownloadableContent) message.getContent()).isOverdue()) {
                hasOverdueFile = true;
            }
        }
        if (hasOverdueFile) {
            ToastUtil.getInstance()
                    .showToast("\u6d88\u606f\u5305\u542b\u8fc7\u671f\u6587\u4ef6\u4e0d\u4e88\u8f6c\u53d1");
            return;
        }
        ShareConversationListActivity.startFromChat(activity, list, 3);
        // After a successful start the selection is cleared and multi-select ends before the full
        // rebind, so rows redraw without checkboxes or multi-select listeners.
        activity.clearAllSelecteList();
        setMultiSelectMode(false);
        notifyDataSetChanged();
    }

    /**
     * Routes only the share-to-meeting menu item; any other view returns false.
     */
    protected boolean handleShareVideoMeetingClick(View view, View item, int type, String uuid, String fileType,
            String author, AbstractIMMessage currentmsg) {
        if (item.getId() == R.id.tv_share_video_meeting) {
            return shareToVideoMeeting(view, type, uuid, fileType, author, currentmsg);
        }
        return false;
    }

    /**
     * Always reports handled; forwardMessage may still stop at an expiry dialog.
     */
    protected boolean forwardSingleMessage(AbstractIMMessage currentmsg) {
        forwardMessage(currentmsg);
        return true;
    }

    /**
     * Like showDesktop, but the chat message travels with the desktop to ShowDesktopActivity, and
     * the uuid fallback goes through addSharedDesktopWithMessage.
     */
    protected void showDesktopWithMessage(Context context, String id, AbstractIMMessage imMessage,
            boolean alertOrGetByUuid) {
        DesktopService.getInstance()
                .getDesktop(id, desktop -> ShowDesktopActivity.start(context, desktop, imMessage),
                (code, msg) -> {
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.desktop_share_timeout);
                    } else {
                        addSharedDesktopWithMessage(context, id, imMessage);
                    }
                });
    }

    /**
     * Opens a contact card with chat hidden. An empty name is replaced by a fixed default label.
     * Public users get ImContactInfoActivity with friend and invite flags; others get
     * EnterpriseContactDetailActivity.
     */
    protected void openContactDetail(Context context, String targetUserName, String name) {
        if (TextUtils.isEmpty(name)) {
            name = "\u7528\u6237";
        }
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            Intent intent = new Intent(context, ImContactInfoActivity.class);
            intent.putExtra("chattingTargetAtDomain", activity.getChattingTargetAtDomain());
            intent.putExtra("account", targetUserName);
            intent.putExtra("from_couple_title", true);
            intent.putExtra("isFriend", true);
            intent.putExtra("hideSendMsgBtn", true);
            intent.putExtra("showInviteIfNotFriend", true);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
            intent.putExtra("ACCOUNT", targetUserName);
            intent.putExtra("ENTER_LOGIC", true);
            intent.putExtra("NICKNAME", name);
            // ALL_FOR_ONE is false only in a CoupleChatActivity running in single-chat mode; every
            // other screen passes true.
            intent.putExtra("ALL_FOR_ONE",
                    !(activity instanceof CoupleChatActivity && ((CoupleChatActivity) activity).singleChatMode));
            intent.putExtra("HideChat", true);
            intent.putExtra("Chatting_Target_AtDomain", activity.getChattingTargetAtDomain());
            context.startActivity(intent);
        }
    }

    /**
     * Routes only the forward-to-single-chat item to forwardToSingleChat.
     */
    protected boolean handleForwardToSingleClick(View item, AbstractIMMessage currentmsg) {
        if (item.getId() == R.id.forwardToSingleMsg) {
            return forwardToSingleChat(currentmsg);
        }
        return false;
    }

    /**
     * Acts only when the activity is a CoupleChatActivity, but returns true in every case, so the
     * click counts as handled elsewhere as well.
     */
    protected boolean forwardToSingleChat(AbstractIMMessage currentmsg) {
        if (activity instanceof CoupleChatActivity) {
            ((CoupleChatActivity) activity).forwardToSingleChat(currentmsg);
        }
        return true;
    }

    /**
     * Both the relay-to-space item and the forward-to-new-space item lead to the same activity
     * call.
     */
    protected boolean handleRelayToSpaceClick(View view, View item, AbstractIMMessage currentmsg) {
        if (item.getId() != R.id.tv_relay_to_space && item.getId() != R.id.tv_forward_to_new_space) {
            return false;
        }
        return relayToNewSpace(currentmsg);
    }

    /**
     * Opens a cloud file by id in CloudFileDetailActivity. On failure, true reports the error and
     * false retries the id as a share uuid through addSharedDeskFile, which calls back here with
     * true.
     */
    protected void showDeskFile(Context context, String id, boolean alertOrGetByUuid) {
        CloundDeskFileService.getInstance()
                .getDesktopFile(id, file -> {
                    Intent intent = new Intent(context, CloudFileDetailActivity.class);
                    intent.putExtra("deskFile", file);
                    context.startActivity(intent);
                }, (code, msg) -> {
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.desktop_file_share_timeout);
                    } else {
                        addSharedDeskFile(context, id);
                    }
                });
    }

    /**
     * Delegates to the activity and always reports handled.
     */
    protected boolean relayToNewSpace(AbstractIMMessage currentmsg) {
        activity.relayToNewSpace(currentmsg);
        return true;
    }

    /**
     * The withdraw item in normal and chatlet menus both lead to withdrawMessage.
     */
    protected boolean handleWithdrawClick(View view, View item, AbstractIMMessage currentmsg) {
        if (item.getId() != R.id.withdraw && item.getId() != R.id.tv_withdrawChatletMsg) {
            return false;
        }
        return withdrawMessage(currentmsg);
    }

    /**
     * Opens a desktop group by id; the failure handling follows the same one-step uuid fallback as
     * showDesktop.
     */
    protected void showDesktopGroup(Context context, String id, boolean alertOrGetByUuid) {
        DesktopGroupService.getInstance()
                .getDesktopGroup(id, group -> {
                    Intent intent = new Intent(context, ShowDesktopGroupActivity.class);
                    intent.putExtra("desktop_group", group);
                    context.startActivity(intent);
                }, (code, msg) -> {
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.desktop_group_share_timeout);
                    } else {
                        addSharedDesktopGroup(context, id);
                    }
                });
    }

    /**
     * The activity performs the withdrawal; once the message status becomes withdrawn,
     * getItemViewType renders the row as VIEW_TYPE_WITHDRAW.
     */
    protected boolean withdrawMessage(AbstractIMMessage currentmsg) {
        activity.withdrawMessage(currentmsg);
        return true;
    }

    /**
     * The inner layout goes into the wrapper at MATCH_PARENT size (-1, -1), placed RIGHT_OF the
     * selection checkbox; the holder receives the wrapper, not the inner view.
     */
    protected ImageMsgViewHolder createImageMsgViewHolder(ViewGroup parent, RelativeLayout rlLayoutParent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_chat_image, parent, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
        rlLayoutParent.addView(view, params);
        return new ImageMsgViewHolder(this, rlLayoutParent);
    }

    /**
     * Returns null outside multi-select, so binding clears the row's click listener. In
     * multi-select mode the listener checks the mode again at click time and toggles selection
     * only for a forwardable message taken from the view tag, which the bind code sets.
     */
    protected NoDoubleClickListener createClickListener() {
        if (!isMultiSelectMode()) {
            return null;
        }
        return new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (isMultiSelectMode()) {
                    AbstractIMMessage tag = (AbstractIMMessage) view.getTag();
                    // A null tag or a message that cannot be forwarded ignores the click.
                    if (tag != null && tag.canForward()) {
                        handleItemClickInMultiSelectMode(tag, view);
                    }
                }
            }
        };
    }

    /**
     * Opens a site account by id; PowerONE accounts use ShowPowerONEActivity and all others
     * ShowSiteAccountActivity. A failure either alerts or retries the id as a share uuid, as
     * showDesktop does.
     */
    protected void showSiteAccount(Context context, String id, boolean alertOrGetByUuid) {
        SiteAccountService.getInstance()
                .getSiteAccount(id, account -> {
                    Intent intent;
                    if (account.isPowerONE()) {
                        intent = new Intent(context, ShowPowerONEActivity.class);
                    } else {
                        intent = new Intent(context, ShowSiteAccountActivity.class);
                    }
                    intent.putExtra("SiteAccount", account);
                    context.startActivity(intent);
                }, (code, msg) -> {
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.cloud_account_share_timeout);
                    } else {
                        addSharedSiteAccount(context, id);
                    }
                });
    }

    /**
     * Opens an SSH desktop by id with the object under the extra "ssh"; the fallback goes through
     * addSharedSshDesktop.
     */
    protected void showSshDesktop(Context context, String id, boolean alertOrGetByUuid) {
        SshDesktopService.getInstance()
                .getDesktop(id, desktop -> {
                    Intent intent = new Intent(context, ShowSshDesktopActivity.class);
                    intent.putExtra("ssh", desktop);
                    context.startActivity(intent);
                }, (code, msg) -> {
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.ssh_share_timeout);
                    } else {
                        addSharedSshDesktop(context, id);
                    }
                });
    }

    /**
     * Opens a VNC desktop by id with the object under the extra "vnc"; the fallback goes through
     * addSharedVncDesktop.
     */
    protected void showVncDesktop(Context context, String id, boolean alertOrGetByUuid) {
        VncDesktopService.getInstance()
                .getVncDesktop(id, desktop -> {
                    Intent intent = new Intent(context, ShowVncDesktopActivity.class);
                    intent.putExtra("vnc", desktop);
                    context.startActivity(intent);
                }, (code, msg) -> {
                    if (alertOrGetByUuid) {
                        handleShareError(code, msg, R.string.vnc_share_timeout);
                    } else {
                        addSharedVncDesktop(context, id);
                    }
                });
    }

    /**
     * Flips the message's membership in the activity's selection, then refreshes only the one row
     * at layoutPosition, unlike handleItemClickInMultiSelectMode, which rebinds every row.
     */
    protected void toggleSelectedItem(AbstractIMMessage message, int layoutPosition) {
        if (activity.containSelectedItem(message.getMessageId())) {
            activity.removeSelectedListItem(message);
        } else {
            activity.addSelectedListItem(message);
        }
        notifyItemRangeChanged(layoutPosition, 1);
    }

    /**
     * Only m2o rooms can answer true: a message whose user name differs from the room's ref user
     * name counts as from another member. Without an m2o room the answer is always false.
     */
    protected boolean isOtherRoomMember(AbstractIMMessage message) {
        if (activity.m2oChatRoom != null) {
            return !Objects.equals(message.getTargetUserName(), activity.m2oChatRoom.getRefImUserName());
        }
        return false;
    }

    /**
     * Null arguments are ignored, since ConcurrentHashMap refuses nulls. The map is created on the
     * first valid call, and a later call for the same member replaces the earlier nickname.
     */
    public void addGroupNickNameMap(String targetUserAtDomain, String userGroupNickname) {
        if (userGroupNickname != null && targetUserAtDomain != null) {
            if (groupNickNameMap == null) {
                groupNickNameMap = new ConcurrentHashMap<>();
            }
            groupNickNameMap.put(targetUserAtDomain, userGroupNickname);
        }
    }

    /**
     * Adds a sticker or image message to the emoji board. Content without a local file is
     * downloaded first, and the resulting path goes to addLocalImageToEmoji. Only these two
     * content types are handled.
     */
    public void addImageToEmoji(AbstractIMMessage message) {
        AbstractIMMessageContent content = message.getContent();
        // The loading dialog appears before any download; each download callback dismisses it on
        // the UI thread.
        activity.showLoadingDialog();
        if (content instanceof IMComplexChatletSticker) {
            IMComplexChatletSticker sticker = (IMComplexChatletSticker) content;
            if (TextUtils.isEmpty(sticker.getLocalImageFile())) {
                sticker.downloadImage(new IMDownloadCompletionCallback() {
                    @Override
                    public void onComplete(int code, String errorMsg, File file) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            HandlerThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissLoadingDialog();
                                }
                            });
                            // Code 0 means the download succeeded and the downloaded file's path
                            // is uploaded; any other code shows the generic failure toast.
                            if (code == 0) {
                                addLocalImageToEmoji(file.getPath());
                            } else {
                                ImageTextToast.showFail(activity.getIContext(),
                                        activity.getResources()
                                        .getString(R.string.user_im_group_add_to_board_failed));
                            }
                        }
                    }
                });
            } else {
                addLocalImageToEmoji(sticker.getLocalImageFile());
            }
        } else if (content instanceof IMImageContent) {
            IMImageContent imageContent = (IMImageContent) content;
            if (TextUtils.isEmpty(imageContent.getLocalPath())) {
                // Images fetch the original-size file; progress updates are not shown.
                imageContent.downloadOriginImage(new IMDownloadCallback() {
                    @Override
                    public void onComplete(int code, String msg, File file) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            HandlerThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissLoadingDialog();
                                }
                            });
                            if (code == 0) {
                                addLocalImageToEmoji(file.getPath());
                            } else {
                                ImageTextToast.showFail(activity.getIContext(),
                                        activity.getResources()
                                        .getString(R.string.user_im_group_add_to_board_failed));
                            }
                        }
                    }

                    @Override
                    public void onProgressChange(int progress) {
                    }
                });
            } else {
                addLocalImageToEmoji(imageContent.getLocalPath());
            }
        }
    }

    /**
     * Forwardable messages, except those whose row type is live desktop, shared desktop,
     * audio-video, backlog or upcoming task. The view type is looked up through the message's
     * index in msgList.
     */
    public boolean canForwardPlus(AbstractIMMessage msg) {
        return msg.canForward() && getItemViewType(msgList.indexOf(msg)) != VIEW_TYPE_SHARE_DESKTOP_LIVE
                && getItemViewType(msgList.indexOf(msg)) != VIEW_TYPE_SHARE_DESKTOP
                && getItemViewType(msgList.indexOf(msg)) != VIEW_TYPE_AUDIO_VIDEO
                && getItemViewType(msgList.indexOf(msg)) != VIEW_TYPE_BACKLOG
                && getItemViewType(msgList.indexOf(msg)) != VIEW_TYPE_UPCOMING_TASK;
    }

    /**
     * Hides the long-press popup if one exists; with none it does nothing.
     */
    public void closeMsgFunctionDialog() {
        ChatMsgLongClickPopUtil popHelper = longClickPopHelper;
        if (popHelper != null) {
            popHelper.hide();
        }
    }

    /**
     * Deletes one message from its menu. A user with delete power gets the sync-delete dialog only
     * for their own messages that were sent successfully, outside special rooms; every other case
     * goes through deleteMessage with confirmation. It returns true even when the activity is
     * finishing.
     */
    public boolean deleteOneMsg(AbstractIMMessage message) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            boolean isSpecialRoom;
            // Same special-room rule as deleteMessages: a non-zero room type on a
            // ChatGroupActivity, or a non-zero m2o room type.
            if (activity == null || !(activity instanceof ChatGroupActivity)
                    || ((ChatGroupActivity) activity).chatRoom == null
                    || ((ChatGroupActivity) activity).chatRoom.getRoomType() == 0) {
                ChatRoomEntity m2oChatRoom = activity.m2oChatRoom;
                isSpecialRoom = m2oChatRoom != null && m2oChatRoom.getRoomType() != 0;
            } else {
                isSpecialRoom = true;
            }
            // Failed or still-sending own messages skip the sync option, because the status must
            // be send_success.
            if (UserService.getInstance().isHasDeletePower() && message.isSentFromSelf()
                    && message.getStatus() == IMMessageStatus.send_success && !isSpecialRoom) {
                DialogHelper.getHelper().showSyncDelFileDialog(activity, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isPositive) {
                        if (isPositive) {
                            deleteMessage(message, false);
                            return null;
                        }
                        notifySyncDeleteSingle(message);
                        return null;
                    }
                });
                return true;
            }
            deleteMessage(message, true);
        }
        return true;
    }

    public ConcurrentHashMap<String, String> getGroupNickNameMap() {
        return groupNickNameMap;
    }

    /**
     * Bounds-checked access: returns null for a negative index or one at or past getItemCount.
     */
    public AbstractIMMessage getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return msgList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * The first matching test wins, so order matters. A withdrawn status overrides any content,
     * and quote text is tested before plain text.
     */
    @Override
    public int getItemViewType(int position) {
        AbstractIMMessage message = msgList.get(position);
        // A withdrawn message of any content type is shown as a withdraw notice.
        if (IMMessageStatus.withdrawed.equals(message.getStatus())) {
            return VIEW_TYPE_WITHDRAW;
        }
        AbstractIMMessageContent content = message.getContent();
        // Images from the official cloud get their own layout; every other image uses the normal
        // image holder.
        if (content instanceof IMImageContent) {
            if (((IMImageContent) content).isFromOfficalCloud()) {
                return VIEW_TYPE_IMAGE_OFFICIAL;
            }
            return VIEW_TYPE_IMAGE;
        }
        if (content instanceof IMPayStatusContent) {
            return VIEW_TYPE_XH_PAY;
        }
        if (content instanceof IMWelfareContent) {
            return VIEW_TYPE_WELFARE;
        }
        if (content instanceof IMCloudPwdExpireContent) {
            return VIEW_TYPE_CLOUD_PWD_EXPIRE;
        }
        if (content instanceof IMScanLoginErrorContent) {
            return VIEW_TYPE_SCAN_LOGIN_ERROR;
        }
        if (content instanceof IMPWDCloudContent) {
            return VIEW_TYPE_PWD_CLOUD;
        }
        if (content instanceof IMVideoContent) {
            return VIEW_TYPE_VIDEO;
        }
        if (content instanceof IMBacklogContent) {
            return VIEW_TYPE_BACKLOG;
        }
        if (content instanceof IMUpcomingTaskContent) {
            return VIEW_TYPE_UPCOMING_TASK;
        }
        if (content instanceof IMAudioContent) {
            return VIEW_TYPE_AUDIO_VIDEO;
        }
        // Must stay ahead of the IMTextContent test so quote messages keep their own layout.
        if (content instanceof IMQuoteTextContent) {
            return VIEW_TYPE_QUOTE_TEXT;
        }
        // Text content is split further by its extras, in this order: numeric "type", string
        // "type", "audioUrl", MessageType.tip, then msgType. For example, a string type "relay"
        // gives 54, and a numeric type getCloudAccountViewType cannot map gives -1.
        if (content instanceof IMTextContent) {
            IMTextContent textContent = (IMTextContent) content;
            Number numberExtra = textContent.getNumberExtra("type");
            Boolean booleanExtra = textContent.getBooleanExtra("assistant");
            // A numeric "type" means a shared cloud resource; the optional "assistant" flag
            // defaults to false when absent.
            if (numberExtra != null) {
                Integer viewType = getCloudAccountViewType(numberExtra,
                        booleanExtra != null ? booleanExtra.booleanValue() : false);
                if (viewType != null) {
                    return viewType;
                }
                return VIEW_TYPE_UNSUPPORTED;
            }
            // Any non-empty string "type" other than "downloaded_tip" and "relay" renders as a
            // plain tip.
            String stringExtra = textContent.getStringExtra("type");
            if (!TextUtils.isEmpty(stringExtra)) {
                if (Objects.equals(stringExtra, "downloaded_tip")) {
                    return VIEW_TYPE_DOWNLOAD_TIP;
                }
                if (Objects.equals(stringExtra, "relay")) {
                    return VIEW_TYPE_RELAY_NOTICE;
                }
                return VIEW_TYPE_TIP;
            }
            // A non-empty "audioUrl" extra marks a speech-recognition message.
            if (!TextUtils.isEmpty(textContent.getStringExtra("audioUrl"))) {
                return VIEW_TYPE_SPEECH;
            }
            MessageType messageType = textContent.getMessageType();
            if (MessageType.tip == messageType) {
                return VIEW_TYPE_TIP;
            }
            // The msgType literal "destory_text" is compared as spelled; any other value falls
            // through to plain text.
            String msgType = textContent.getMsgType();
            if (!TextUtils.isEmpty(msgType) && msgType.equals("destory_text")) {
                return VIEW_TYPE_DESTROY_TEXT;
            }
            return VIEW_TYPE_TEXT;
        }
        if (content instanceof IMRichTextContent) {
            return VIEW_TYPE_RICH_TEXT;
        }
        if (content instanceof SIMFileContent) {
            return VIEW_TYPE_FILE;
        }
        if (content instanceof IMSimpleChatletContent) {
            return VIEW_TYPE_SIMPLE_CHATLET;
        }
        if (content instanceof IMSimpleChatletTipContent) {
            return VIEW_TYPE_SIMPLE_CHATLET_TIP;
        }
        if (content instanceof IMComplexChatletContent) {
            return VIEW_TYPE_COMPLEX_CHATLET;
        }
        if (content instanceof IMComplexChatletTipContent) {
            return VIEW_TYPE_COMPLEX_CHATLET_TIP;
        }
        if (content instanceof IMComplexChatletVoiceContent) {
            return VIEW_TYPE_COMPLEX_VOICE;
        }
        if (content instanceof IMComplexChatletSticker) {
            return VIEW_TYPE_STICKER;
        }
        if (content instanceof ImEmbedmentContent) {
            return VIEW_TYPE_EMBED;
        }
        if (content instanceof ImForwardUrlContent) {
            return VIEW_TYPE_FORWARD_URL;
        }
        if (content instanceof IMImageFireContent) {
            return VIEW_TYPE_IMAGE_FIRE;
        }
        if (content instanceof IMPersonalCardTextContent) {
            return VIEW_TYPE_PERSONAL_CARD;
        }
        // The invitation layout needs both a non-empty friend id and type "friend_invitation";
        // missing either gives the plain friend-request layout.
        if (content instanceof ImFriendRequestContent) {
            ImFriendRequestContent requestContent = (ImFriendRequestContent) content;
            String friendId = requestContent.getFriendId();
            String stringExtra = requestContent.getStringExtra("type");
            if (!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(stringExtra)
                    && "friend_invitation".equals(stringExtra)) {
                return VIEW_TYPE_FRIEND_INVITATION;
            }
            return VIEW_TYPE_FRIEND_REQUEST;
        }
        if (content instanceof NoticeBoardMessageContent) {
            return VIEW_TYPE_NOTICE_BOARD;
        }
        if (content instanceof NetWorkMessageContent) {
            return VIEW_TYPE_NETWORK_ERROR;
        }
        if (content instanceof BackgroundPushMessageContent) {
            return VIEW_TYPE_BACKGROUND_PUSH;
        }
        if (content instanceof CloudPrintMessageContent) {
            return VIEW_TYPE_CLOUD_PRINT;
        }
        if (content instanceof CloudPrintNoticeContent) {
            return VIEW_TYPE_CLOUD_PRINT_NOTICE;
        }
        if (content instanceof ScanUpdateAppContent) {
            return VIEW_TYPE_SCAN_UPDATE_APP;
        }
        if (content instanceof CodeDiggerContent) {
            return VIEW_TYPE_CODE_DIGGER;
        }
        if (content instanceof CloudFileExportContent) {
            return VIEW_TYPE_CLOUD_FILE_EXPORT;
        }
        if (content instanceof ProjectConsultContent) {
            return VIEW_TYPE_PROJECT_CONSULT;
        }
        if (content instanceof EmojiStickerShopContent) {
            return VIEW_TYPE_STICKER_SHOP;
        }
        if (content instanceof EmojiStickerContent) {
            return VIEW_TYPE_STICKER_DISPLAY;
        }
        // The template type picks one of four card layouts; an unrecognised template is shown as
        // unsupported.
        if (content instanceof CommonCarForFriendAndAssistantContent) {
            String templateType = ((CommonCarForFriendAndAssistantContent) content).getTemplateType();
            switch (templateType) {
                case "assistantApprove":
                    return VIEW_TYPE_ASSISTANT_APPROVE;
                case "assistantNotice":
                    return VIEW_TYPE_ASSISTANT_NOTICE;
                case "friendNotice":
                    return VIEW_TYPE_FRIEND_NOTICE;
                case "friendApprove":
                    return VIEW_TYPE_FRIEND_APPROVE;
                default:
                    return VIEW_TYPE_UNSUPPORTED;
            }
        }
        if (content instanceof AcrossFileContent) {
            return VIEW_TYPE_ACROSS_FILE;
        }
        return VIEW_TYPE_UNSUPPORTED;
    }

    public SortedList<AbstractIMMessage> getMsgList() {
        return msgList;
    }

    /**
     * Builds the chat bubble background from the current skin, reading SkinService again rather
     * than skinEntity. Asset skins open the bubble image from assets, others from a file path; the
     * bitmap becomes a nine-patch drawable.
     */
    public Drawable getNinePatchDrawable(Resources resources) {
        SkinEntity skin = SkinService.getSkinEntity();
        SkinEntity.ChatTheme chatTheme = skin.getChatTheme();
        Drawable drawable;
        if (skin.isAsset()) {
            try (InputStream stream = activity.getAssets().open(chatTheme.getChat_bubble_android(true))) {
                drawable = NinePatchDrawableFactory.convertBitmap(resources, BitmapFactory.decodeStream(stream), null);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
            // Both an I/O failure and a null conversion result fall back to the bundled
            // bg_chat_msg_mine drawable, so the method always returns a drawable.
            if (drawable == null) {
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
        } else {
            try (InputStream stream = new FileInputStream(chatTheme.getChat_bubble_android())) {
                drawable = NinePatchDrawableFactory.convertBitmap(resources, BitmapFactory.decodeStream(stream), null);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
            if (drawable == null) {
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
        }
        return drawable;
    }

    public SkinEntity getSkinEntity() {
        return skinEntity;
    }

    /**
     * Toggles the message in the activity's selection and rebinds every row, so checkboxes and any
     * selection-dependent UI redraw together.
     */
    public void handleItemClickInMultiSelectMode(AbstractIMMessage message, View itemView) {
        if (activity.containSelectedItem(message.getMessageId())) {
            activity.removeSelectedListItem(message);
        } else {
            activity.addSelectedListItem(message);
        }
        notifyDataSetChanged();
    }

    public boolean isLimitLongClick() {
        return limitLongClick;
    }

    public boolean isLimitSpeak() {
        return limitSpeak;
    }

    /**
     * Compares the message's target user name with the current user's IM account; equal names
     * count as sent by the user.
     */
    public boolean isSelfSendMessage(AbstractIMMessage msg) {
        return Objects.equals(msg.getTargetUserName(), UserService.getInstance().getCurrentUser().getImUser());
    }

    public boolean isMultiSelectMode() {
        return activity.isMultiSelectMode();
    }

    /**
     * False when no chat room has been set through setChatRoom.
     */
    public boolean isQuitGroup() {
        ChatRoomEntity room = this.chatRoom;
        return room != null && room.getIsQuit();
    }

    public boolean isUserBlackListStatus() {
        return userBlackListStatus;
    }

    /**
     * Payload bind. An empty payload list means a full bind. Otherwise only the selection
     * checkbox, quote highlight or withdrawn quote content, and group grade are refreshed. The
     * touch forwarder is attached in both cases.
     */
    @Override
    @RequiresApi(api = 23)
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // Below API 23 an empty-payload bind binds nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onBindViewHolderSafe(holder, position);
            }
        } else {
            // Partial update: the checkbox reflects whether the activity's selection holds this
            // message id. A row without cb_isSelected throws here; the exception is caught so the
            // rest of the update still runs.
            AbstractIMMessage msg = msgList.get(position);
            try {
                CheckBox cb = holder.itemView.findViewById(R.id.cb_isSelected);
                // update status
                cb.setChecked(activity.containSelectedItem(msg.getMessageId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first payload is inspected. An IMQuoteSubMsgContent payload redraws a quote
            // whose quoted message was withdrawn; any payload on a text row refreshes its quote
            // highlight.
            if (holder instanceof QuoteTextMsgViewHolder) {
                if (CommonUtils.isListNotEmpty(payloads) && payloads.get(0) instanceof IMQuoteSubMsgContent) {
                    QuoteTextMsgViewHolder quoteMsgViewHolder = (QuoteTextMsgViewHolder) holder;
                    quoteMsgViewHolder.updateWithdrawSubContent(msg, (IMQuoteSubMsgContent) payloads.get(0));
                }
            } else if (holder instanceof TextMsgViewHolder) {
                TextMsgViewHolder textMsgViewHolder = (TextMsgViewHolder) holder;
                textMsgViewHolder.updateQuoteHighLight(msg);
            } else if (holder instanceof TextMsgViewHolder) {
                TextMsgViewHolder textMsgViewHolder = (TextMsgViewHolder) holder;
                textMsgViewHolder.updateQuoteHighLight(msg);
            }

            // The "grade_update" payload refreshes a member's grade badge, only in group chat
            // screens.
            if (holder instanceof AbstractMsgViewHolder &&
                    activity instanceof ChatGroupActivity &&
                    CommonUtils.isListNotEmpty(payloads) &&
                    payloads.get(0).equals("grade_update")) {
                AbstractMsgViewHolder abstractMsgViewHolder = (AbstractMsgViewHolder) holder;
                abstractMsgViewHolder.updateGroupGrade(msg);
            }
        }

        // Attached on every bind, so the listener set through setItemTouchListener after rows
        // exist is picked up on the next bind.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (touchListener != null) {
                    touchListener.onTouch(view, motionEvent);
                }
                return false;
            }
        });
    }

    /**
     * Builds the holder for a view type. Most types inflate their layout into a fresh wrapper
     * RelativeLayout, placed right of the selection checkbox; notices and cards such as withdraw,
     * tips, audio-video, embed and friend request use their bare layout. Unknown values get the
     * unsupported layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(LOG_TAG, "current view type =" + viewType);
        // Inflated with a null root, so the wrapper's own root layout params are dropped. It is
        // created on every call, even for types that return a bare view.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.listitem_chat_wrapper, null);
        // Withdraw notices take the full row with no wrapper or checkbox.
        if (viewType == VIEW_TYPE_WITHDRAW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_withdraw_tip, parent, false);
            return new WithdrawMsgViewHolder(this, view);
        }
        // Plain text: MATCH_PARENT params with RIGHT_OF cb_isSelected keep the bubble clear of the
        // checkbox column.
        if (viewType == VIEW_TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_text, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new TextMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_RELAY_NOTICE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_text, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new AcrossFileRelayNoticeMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_DESTROY_TEXT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_text, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new DestoryTextMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_QUOTE_TEXT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_quote_text, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new QuoteTextMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_SPEECH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_speech_recognize, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new SpeechRecognizeMsgViewHolder(this, layout, activity);
        }
        if (viewType == VIEW_TYPE_RICH_TEXT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_rich_text, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new RichTextMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_XH_PAY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_xh_pay, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new XhPayMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_WELFARE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_xh_welfare, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new XhWelfareMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_CLOUD_PWD_EXPIRE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_cloud_pwdexpire, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new CloudPwdExpireMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_SCAN_LOGIN_ERROR) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_scan_login_error, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ScanLoginErrorMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_PWD_CLOUD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_pwd_cloud, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new PWDCloudViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_IMAGE) {
            return createImageMsgViewHolder(parent, layout);
        }
        if (viewType == VIEW_TYPE_IMAGE_OFFICIAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chatshare_officecloud_image, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ImageMsgOfficialViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_video, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new VideoMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_SHARE_DESKTOP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_desktop, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ShareCloudAccountMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_AUTH_XZ) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_authxz, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new AuthXzMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_SHARE_DESKTOP_LIVE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_desktop_live, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ShareDesktopLiveMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_FILE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_file, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new FileMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_ACROSS_FILE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_file, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new AcrossFileMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_VIDEO_MEETING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_video_metting, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            // Each new meeting holder also becomes shareMeetingHolder, replacing the previous
            // reference.
            return shareMeetingHolder = new ShareVideoMeetingMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_VIDEO_MEETING_ASSISTANT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_video_metting_assistant, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ShareVideoMeetingAssistantMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_COMPLEX_CHATLET) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chatlet_web, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ComplexChatletBubbleMsgViewHolder(this, layout);
        }
        // Chatlet tips share the generic tip layout without a wrapper.
        if (viewType == VIEW_TYPE_COMPLEX_CHATLET_TIP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_tip, parent, false);
            return new ComplexChatletTipMsgViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_COMPLEX_VOICE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_voice, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new VoiceMsgDisplayViewHolder(this, layout, activity);
        }
        if (viewType == VIEW_TYPE_STICKER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_image, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new StickerMsgDisplayViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_SIMPLE_CHATLET) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_chatlet_leave, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new SimpleChatletBubbleMsgViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_SIMPLE_CHATLET_TIP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_tip, parent, false);
            return new SimpleChatletTipMsgViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_TIP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_tip, parent, false);
            return new TipMsgViewHolder(this, view);
        }
        // Audio-video records reuse the text layout but bypass the wrapper, so no selection
        // checkbox comes from it.
        if (viewType == VIEW_TYPE_AUDIO_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_text, parent, false);
            return new AudioVideoViewHolder(this, view);
        }
        // Embedded web content uses a bare layout and a holder whose constructor takes the view
        // first.
        if (viewType == VIEW_TYPE_EMBED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_embedment_web, parent, false);
            return new EmbedmentMsgViewHolder(view, this);
        }
        if (viewType == VIEW_TYPE_FORWARD_URL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_forward_url, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ForwardUrlMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_BACKLOG) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sendbacklog, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new BacklogMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_IMAGE_FIRE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_image, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new ImageFireMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_DOWNLOAD_TIP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_download_file_tip, parent, false);
            return new DownloadFileTipViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_UPCOMING_TASK) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_upcomingtask_viewholder, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new BacklogTaskMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_FRIEND_REQUEST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friend_request_viewholder, parent, false);
            return new FriendRequestMsgViewHolder(view, this);
        }
        if (viewType == VIEW_TYPE_FRIEND_INVITATION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_friend_request_robot_viewholder, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new RobotFriendRequestMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_PERSONAL_CARD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_personal_card_viewholder, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new PersonalCardMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_NOTICE_BOARD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notice_board_message, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new NoticeBoardMsgViewHolder(layout, this);
        }
        if (viewType == VIEW_TYPE_NETWORK_ERROR) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_network_error_message, parent, false);
            return new NetWorkMsgViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_BACKGROUND_PUSH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_background_push_message, parent, false);
            return new BackgroundPushMsgViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_CLOUD_PRINT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cloud_print_message, parent, false);
            return new CloudPrintMsgViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_CLOUD_PRINT_NOTICE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cloud_print_notice, parent, false);
            return new CloudPrintNoticeViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_SCAN_UPDATE_APP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_scan_update_app, parent, false);
            return new ScanUpdateAppViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_CODE_DIGGER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_codedigger, parent, false);
            return new CodeDiggerTypeViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_CLOUD_FILE_EXPORT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_cloud_file_export, parent, false);
            return new CloudFileExportApproveViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_PROJECT_CONSULT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_project_consult, parent, false);
            return new YesPMPProjectConsultViewHolder(this, view);
        }
        if (viewType == VIEW_TYPE_STICKER_SHOP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_store_layout, parent, false);
            return new EmojiStickerShopViewHolder(view, this);
        }
        if (viewType == VIEW_TYPE_STICKER_DISPLAY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_share_image, parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            layout.addView(view, params);
            return new StickerShopMsgDisplayViewHolder(this, layout);
        }
        if (viewType == VIEW_TYPE_ASSISTANT_APPROVE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_assitant_approve, parent, false);
            return new CommonAssistantApproveMsgViewHolder(view, this);
        }
        if (viewType == VIEW_TYPE_ASSISTANT_NOTICE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_assitant_notice, parent, false);
            return new CommonAssistantNoticeMsgViewHolder(view, this);
        }
        if (viewType == VIEW_TYPE_FRIEND_APPROVE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_friend_approve, parent, false);
            return new CommonFriendApproveMsgViewHolder(view, this);
        }
        if (viewType == VIEW_TYPE_FRIEND_NOTICE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_friend_notice, parent, false);
            return new CommonFriendNoticeMsgViewHolder(view, this);
        }
        // Every value not tested above, including VIEW_TYPE_UNSUPPORTED, gets the
        // unsupported-conversation layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_chat_unsupported_conversation, parent, false);
        return new UnsupportedViewHolder(view, this);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        boolean isComplexChatlet = holder instanceof ComplexChatletBubbleMsgViewHolder;
    }

    /**
     * Sets the time header for AbstractMsgViewHolder rows and moves the selection checkbox to
     * match. The header shows at position 0, or when the gap to the previous message exceeds
     * 300000 ms: 300001 ms apart shows it, exactly 300000 does not.
     */
    protected void bindTimeHeader(@NonNull RecyclerView.ViewHolder holder, int position, AbstractIMMessage msg) {
        if (!(holder instanceof AbstractMsgViewHolder)) {
            return;
        }
        AbstractMsgViewHolder msgViewHolder = (AbstractMsgViewHolder) holder;
        msgViewHolder.timeView.setText(TimeFormatUtil.formatTimeHumanly(new Date(msg.getCreateTime()), false));
        if (position == 0) {
            msgViewHolder.timeContainer.setVisibility(View.VISIBLE);
        } else {
            AbstractIMMessage lastMsg = msgList.get(position - 1);
            // Math.abs makes the test independent of order, so out-of-order create times still
            // count as a gap.
            if (Math.abs(msg.getCreateTime() - lastMsg.getCreateTime()) > MESSAGE_GAP_MS) {
                msgViewHolder.timeContainer.setVisibility(View.VISIBLE);
            } else {
                msgViewHolder.timeContainer.setVisibility(View.GONE);
            }
        }
        // Holders without a checkbox or right-side nickname keep their layout and stop here.
        if (msgViewHolder.selectCheckBox == null || msgViewHolder.rightNickname == null) {
            return;
        }

        // The top margin depends on header and nickname. For example, a left message under a
        // visible header gets 60 dp, and an own message without a visible nickname and without a
        // header gets 2 dp; the side margins are 5 dp.
        if (msgViewHolder.timeContainer.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(activity, 5), DensityUtils.dp2px(activity, (msgViewHolder.rightNickname.getVisibility() == View.VISIBLE || msg.isLeftMsg()) ? 60 : 38), DensityUtils.dp2px(activity, 5), 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            msgViewHolder.selectCheckBox.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(activity, 5), DensityUtils.dp2px(activity, (msgViewHolder.rightNickname.getVisibility() == View.VISIBLE || msg.isLeftMsg()) ? 22 : 2), DensityUtils.dp2px(activity, 5), 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            msgViewHolder.selectCheckBox.setLayoutParams(params);
        }
    }

    /**
     * The message must hold SIMFileContent, because the cast is unchecked. Official-cloud files
     * open the print dialog; other files go to PrintActivity only when their suffix is in
     * printSuffixes, and otherwise a tip toast is shown.
     */
    protected void printFile(View item, AbstractIMMessage currentmsg) {
        SIMFileContent content = (SIMFileContent) currentmsg.getContent();

        if (content.isFromOfficalCloud()) {
            showPrintDialog();
        } else {
            // The suffix starts at the last dot: "report.v2.docx" gives ".docx", and a name with
            // no dot gives "", which matches nothing.
            int index = content.getFileName().lastIndexOf(".");
            String suffix = index >= 0 ? content.getFileName().substring(index) : "";
            boolean isPrint = false;
            for (int i = 0; i < printSuffixes.length; i++) {
                if (suffix.equals(printSuffixes[i])) {
                    isPrint = true;
                    break;
                }
            }
            if (isPrint) {
                PrintActivity.toActivity(activity, content);
            } else {
                ToastUtil.getInstance().showToast(activity.getString(R.string.print_file_to_print_tip));
            }
        }

    }

    /**
     * Opens the report page through ARouter. Returns false only for a null message.
     */
    public boolean reportMsg(AbstractIMMessage currentmsg) {
        if (currentmsg == null) {
            return false;
        }
        // A left-side message from someone who is not another m2o room member reports its sender;
        // in every other case the current user's IM name is sent as the reported account.
        if (currentmsg.isLeftMsg() && !isOtherRoomMember(currentmsg)) {
            ARouter.getInstance().build("/me/report")
                    .withString("report_im_user_name", currentmsg.getTargetUserName())
                    .withString("report_target_name", currentmsg.getTargetUserNickName())
                    .withBoolean("is_from_group", false)
                    .navigation();
        } else {
            ARouter.getInstance().build("/me/report")
                    .withString("report_im_user_name", UserService.getInstance().getCurrentImUserName())
                    .withString("report_target_name", currentmsg.getTargetUserNickName())
                    .withBoolean("is_from_group", false)
                    .navigation();
        }
        return true;
    }

    /**
     * Resends a failed message as a new one. When offline a network toast is shown, but the resend
     * still runs. The old entry leaves the activity's messageList2, and a non-null new message is
     * added as sending and recorded for analytics.
     */
    public boolean resendMsg(AbstractIMMessage currentmsg) {
        if (!XiaohuiApp.getApp().isConnected()) {
            activity.displayToast(R.string.sys_network_not_connected);
        }
        activity.messageList2.remove(currentmsg);
        AbstractIMMessage message = CommonMessageService.getInstance().newMessageAndReSend(currentmsg);
        if (message != null) {
            ImageTextToast.showSuccess(activity, Cxt.getStr(R.string.string_allready_resend));
            activity.addSendingMessage(message);
            RetrySendMsgBean.addDataAnalystBean(currentmsg);
        }
        return true;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public AbstractChatMsgAdapter setChatRoom(ChatRoomEntity chatRoom) {
        this.chatRoom = chatRoom;
        return this;
    }

    public void setGroupMangerListener(GroupControlListener groupControlListener) {
        this.groupControlListener = groupControlListener;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public void setHasSingleChatPermission(boolean hasPermission) {
        hasSingleChatPermission = hasPermission;
    }

    public void setItemTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setLimitLongClick(boolean limitLongClick) {
        this.limitLongClick = limitLongClick;
    }

    public void setLimitSpeak(boolean limitSpeak) {
        this.limitSpeak = limitSpeak;
    }

    public void setMarkHistoryId(long markHistoryId) {
        this.markHistoryId = markHistoryId;
    }

    public void setMarkQuoteMsg(boolean markQuoteMsg) {
        this.markQuoteMsg = markQuoteMsg;
    }

    public void setMarkSearchKey(boolean markSearchKey) {
        this.markSearchKey = markSearchKey;
    }

    /**
     * Only changes the activity's mode; callers trigger the rebind themselves.
     */
    public void setMultiSelectMode(boolean mode) {
        activity.setMultiSelectMode(mode);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Tapping one's own avatar opens one's contact card, unless multi-select is on or the group
     * was quit. In those cases the tap toggles selection for a message that passes canForwardPlus.
     */
    public void setSelfAvatarListener(View itemView, ImageView userAvatar, AbstractIMMessage message) {
        userAvatar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (!isMultiSelectMode() && !isQuitGroup()) {
                    openContactDetail(itemView.getContext(),
                            UserService.getInstance().getCurrentUser().getImUser(),
                            UserService.getInstance().getCurrentUser().getTrueName());
                    return;
                }
                if (canForwardPlus(message)) {
                    handleItemClickInMultiSelectMode(message, itemView);
                }
            }
        });
    }

    public void setSyncDeleteMessageListener(SyncDeleteMessageListener syncDeleteMessageListener) {
        syncDeleteListener = syncDeleteMessageListener;
    }

    public void setUserBlackListStatus(boolean userBlackListStatus) {
        this.userBlackListStatus = userBlackListStatus;
    }

    /**
     * Labels one's own and other members' messages in m2o rooms as "name(label)". Multi-chat type
     * 1 and type 0 each map to a fixed label, other values to an empty one. Sent messages use a
     * fixed self label instead of the name. Outside these conditions the view is left unchanged.
     */
    public void showSelfNickName(AbstractIMMessage msg, Context context, TextView rightNickName) {
        if (msg instanceof GroupChatMessage && msg.getMultiChatType() >= 0 && activity.m2oChatRoom != null) {
            String multiChatLabel = msg.getMultiChatType() == 1 ? "\u591a\u804a" : "";
            String chatTypeLabel = msg.getMultiChatType() == 0 ? "\u5355\u804a" : multiChatLabel;
            String targetUserDomainName = IMRemarkService.Companion.getInstance()
                    .getTargetUserDomainName(msg.getTargetUserName());
            String displayName = TextUtils.isEmpty(targetUserDomainName)
                    ? msg.getTargetUserNickName() : targetUserDomainName;
            rightNickName.setText(new StringBuilder()
                    .append(msg.getDirect() == IMMessageDirect.send ? "\u6211" : displayName)
                    .append("(").append(chatTypeLabel).append(")").toString());
            rightNickName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always shows the default placeholder avatar, whatever the message: uncropped when the user
     * prefers that shape, otherwise circle-cropped.
     */
    public void showTargetAvatar(AbstractIMMessage msg, View itemView, ImageView targetAvatar) {
        boolean userHeadShape = UserService.getInstance().getCurrentUser().isUserHeadShape();
        Integer defaultAvatar = R.drawable.default_normal_avator;
        if (userHeadShape) {
            GlideApp.with(targetAvatar).load(defaultAvatar).into(targetAvatar);
        } else {
            GlideApp.with(targetAvatar).load(defaultAvatar).circleCrop().into(targetAvatar);
        }
    }

    /**
     * Highlighting is enabled: a marked message gets a background span rather than a text color.
     */
    protected void setMessageText(AbstractIMMessage message, CharSequence content, TextView textView) {
        setHighlightMessageText(message, content, textView, true);
    }

    /**
     * Sets message text with emoji replacement. When the message's history id equals
     * markHistoryId, isEnable true adds a background span over the whole text, and false sets a
     * fixed text color instead. Null text view, message or content leaves the view untouched.
     */
    protected void setHighlightMessageText(AbstractIMMessage message, CharSequence content, TextView textView,
            boolean isEnable) {
        if (textView != null && message != null && content != null) {
            if (Objects.equals(message.getHistoryId(), Long.valueOf(markHistoryId))) {
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(content);
                if (isEnable) {
                    spannable.setSpan(new BackgroundColorSpan(Cxt.getColor(R.color.color_FFFAAA)),
                            0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    textView.setTextColor(0xFFFF0000);
                }
                // When the text holds emoji expressions, the emoji manager receives the
                // spannable's plain string; otherwise the spannable itself is shown.
                EmojiItemManager emojiManager = EmojiItemManager.INSTANCE;
                if (emojiManager.containEmojiExpress(spannable.toString())) {
                    textView.setText(emojiManager.replace(spannable.toString(), textView));
                } else {
                    textView.setText(spannable);
                }
            } else {
                textView.setText(EmojiItemManager.INSTANCE.replace(content, textView));
            }
        }
    }

    /**
     * Shows read status under own messages. It applies only outside consulter screens and
     * adapters, for non-tip messages, in ordinary rooms, with the setting on, for own successfully
     * sent messages created at or after the show-reader time stamp. Eligible rows show "unread" in
     * blue, or a read text in grey.
     */
    public void updateReadStates(TextView readTv, AbstractIMMessage msg) {
        if (readTv != null && msg != null) {
            if (activity == null || !(activity instanceof ConsulterChatActivity)) {
                if (!(this instanceof ConsulterMsgAdapter) && msg.getMessageType() != MessageType.tip) {
                    // Group rooms with a non-zero room type hide the status.
                    if (activity == null || !(activity instanceof ChatGroupActivity)
                            || ((ChatGroupActivity) activity).chatRoom == null
                            || ((ChatGroupActivity) activity).chatRoom.getRoomType() == 0) {
                        if (UserService.getInstance().isShowReadStatus() && msg.isSentFromSelf()
                                && msg.imMessageStatus == IMMessageStatus.send_success) {
                            ChatRoomEntity m2oChatRoom = activity.m2oChatRoom;
                            // An m2o room with a non-zero type also hides it, as do messages older
                            // than the show-reader time stamp.
                            if ((m2oChatRoom == null || m2oChatRoom.getRoomType() == 0)
                                    && msg.getCreateTime() >= UserService.getInstance().getShowReaderTimeStamp()) {
                                readTv.setVisibility(View.VISIBLE);
                                if (!msg.isRead()) {
                                    readTv.setText(Cxt.getStr(R.string.user_im_unread_tx));
                                    readTv.setTextColor(Cxt.getColor(R.color.blue));
                                    return;
                                }
                                // A read message with zero readers keeps the view visible and
                                // returns without setting new text.
                                if (msg.getReaderNum() == 0) {
                                    return;
                                }
                                readTv.setTextColor(Cxt.getColor(R.color.color_999999));
                                // Group messages show the reader count, for example 3 readers
                                // formats user_im_read_tx with 3; one-to-one messages show a plain
                                // read string.
                                if (msg instanceof GroupChatMessage) {
                                    readTv.setText(Cxt.getStr(R.string.user_im_read_tx,
                                            Integer.valueOf(msg.getReaderNum())));
                                } else {
                                    readTv.setText(Cxt.getStr(R.string.user_im_isread_tx));
                                }
                                return;
                            }
                        }
                        readTv.setVisibility(View.GONE);
                        return;
                    }
                }
                readTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the list reference without notifying; showNormalMessages adds the full refresh.
     */
    void setMsgList(SortedList<AbstractIMMessage> msgList) {
        this.msgList = msgList;
    }

    void showNormalMessages(SortedList<AbstractIMMessage> msgList) {
        setMsgList(msgList);
        notifyDataSetChanged();
    }

    /**
     * SortedList.indexOf returns -1 when the message is not in the list, and then nothing is
     * refreshed.
     */
    void refreshMessage(AbstractIMMessage message) {
        int index = msgList.indexOf(message);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Highlights every literal occurrence of the search key, but only in the message whose history
     * id equals markHistoryId. Other messages, or a marked one with no match, get plain
     * emoji-replaced text. A null key returns without setting any text.
     */
    protected void highlightSearchKey(AbstractIMMessage message, CharSequence content, TextView textView) {
        String key = this.searchKey;
        if (key == null) {
            return;
        }
        // Pattern.quote makes the key literal: "a.b" matches only "a.b", not "axb".
        Matcher matcher = Pattern.compile(Pattern.quote(key)).matcher(content);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(content);
        boolean highlighted = false;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (Objects.equals(message.getHistoryId(), Long.valueOf(markHistoryId))) {
                spannable.setSpan(new BackgroundColorSpan(-12863490), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlighted = true;
            }
        }
        if (highlighted) {
            textView.setText(spannable);
        } else {
            textView.setText(EmojiItemManager.INSTANCE.replace(content, textView));
        }
    }

    /**
     * Asks the chat server to delete the message for this account. The sender is the other party
     * for a left-side message and the current user otherwise. Success and failure callbacks do
     * nothing, so the local removal stands either way.
     */
    protected void deleteWebMessage(AbstractIMMessage msg) {
        ChatServerInfo serverInfo = ChatServerService.getInstance().getCurrentChatServer();
        UserService personService = UserService.getInstance();
        User loginAccount = personService.getCurrentUser();
        String senderUserName;
        if (msg.isLeftMsg()) {
            senderUserName = msg.getTargetUserName();
        } else {
            senderUserName = loginAccount.getImUser();
        }
        PdChatRestRequest.getInstance().deleteWebMsg(personService.getCurrentUserToken(), serverInfo.getChatServerApi(),
                "" + serverInfo.getChatServerId(), loginAccount.getImUser(), msg.getTargetUserName(),
                senderUserName, msg.getMessageId(), this::onDeleteWebMsgSuccess, new ReqCallBackFail() {
                    @Override
                    public void callback(int errorCode, String results) {
                    }
                });
    }

    /**
     * Success needs no local work: callers have already removed the message from the list and
     * database.
     */
    private void onDeleteWebMsgSuccess() {
    }

    /**
     * Full bind. A null message is logged and skipped. Otherwise the reader helper sees the
     * message, the holder class picks the bind branch, and bindTimeHeader runs last for every
     * holder. The first matching instanceof wins, so holder branches cannot overlap usefully.
     */
    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, final int position) {
        final AbstractIMMessage msg;

        msg = msgList.get(position);

        if (msg == null) {
            Log.e(LOG_TAG, "msg is null");
            return;
        }
        // Called on every bind, so a message is handed to ReaderMessageHelper again each time its
        // row is rebound.
        ReaderMessageHelper.getInstance().dispatchMessage(msg, activity.atDomain);
        if (holder instanceof WithdrawMsgViewHolder) {
            WithdrawMsgViewHolder withdrawMsgViewHolder = (WithdrawMsgViewHolder) holder;
            withdrawMsgViewHolder.setData(msg);
            // Withdraw holders are not AbstractMsgViewHolder, so bindTimeHeader skips them; their
            // time row is decided here with the same five-minute rule.
            withdrawMsgViewHolder.timeText.setText(TimeFormatUtil.formatTimeHumanly(new Date(msg.getCreateTime()), false));

            if (position == 0) {
                withdrawMsgViewHolder.timeView.setVisibility(View.VISIBLE);
            } else {
                AbstractIMMessage lastMsg = msgList.get(position - 1);
                if (Math.abs(msg.getCreateTime() - lastMsg.getCreateTime()) > MESSAGE_GAP_MS) {
                    withdrawMsgViewHolder.timeView.setVisibility(View.VISIBLE);
                } else {
                    withdrawMsgViewHolder.timeView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof TextMsgViewHolder) {
            TextMsgViewHolder textMsgViewHolder = (TextMsgViewHolder) holder;
            // Rows that can be picked in multi-select get the listener from createClickListener
            // and carry the message as tag, which that listener reads.
            textMsgViewHolder.itemView.setOnClickListener(createClickListener());
            textMsgViewHolder.itemView.setTag(msg);
            textMsgViewHolder.setData(msg);
        } else if (holder instanceof DestoryTextMsgViewHolder) {
            DestoryTextMsgViewHolder textMsgViewHolder = (DestoryTextMsgViewHolder) holder;
            textMsgViewHolder.itemView.setTag(msg);
            textMsgViewHolder.setData(msg);
        } else if (holder instanceof TextMsgViewHolder) {
            TextMsgViewHolder textMsgViewHolder = (TextMsgViewHolder) holder;
            textMsgViewHolder.itemView.setOnClickListener(createClickListener());
            textMsgViewHolder.itemView.setTag(msg);
            textMsgViewHolder.setData(msg);
        } else if (holder instanceof AcrossFileRelayNoticeMsgViewHolder) {
            AcrossFileRelayNoticeMsgViewHolder textMsgViewHolder = (AcrossFileRelayNoticeMsgViewHolder) holder;
            textMsgViewHolder.itemView.setTag(msg);
            textMsgViewHolder.setData(msg);
        } else if (holder instanceof SpeechRecognizeMsgViewHolder) {
            SpeechRecognizeMsgViewHolder speechMsgViewHolder = (SpeechRecognizeMsgViewHolder) holder;
            speechMsgViewHolder.itemView.setTag(msg);
            // Types whose branch disables the checkbox cannot be selected; chatlet, voice and
            // forward-URL rows instead enable it only when the message can be forwarded.
            if (speechMsgViewHolder.selectCheckBox != null) {
                speechMsgViewHolder.selectCheckBox.setEnabled(false);
            }
            speechMsgViewHolder.setData(msg);
        } else if (holder instanceof XhPayMsgViewHolder) {
            XhPayMsgViewHolder xhPayMsgViewHolder = (XhPayMsgViewHolder) holder;
            xhPayMsgViewHolder.setData(msg);
            if (xhPayMsgViewHolder.selectCheckBox != null) {
                xhPayMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof XhWelfareMsgViewHolder) {
            XhWelfareMsgViewHolder xhWelfareMsgViewHolder = (XhWelfareMsgViewHolder) holder;
            xhWelfareMsgViewHolder.setData(msg);
            if (xhWelfareMsgViewHolder.selectCheckBox != null) {
                xhWelfareMsgViewHolder.selectCheckBox.setEnabled(false);
            }

        } else if (holder instanceof CloudPwdExpireMsgViewHolder) {
            CloudPwdExpireMsgViewHolder cloudPwdExpireMsgViewHolder = (CloudPwdExpireMsgViewHolder) holder;
            // Cloud-password-expiry rows get their data only on API 23 and above.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                cloudPwdExpireMsgViewHolder.setData(msg);
            }
            if (cloudPwdExpireMsgViewHolder.selectCheckBox != null) {
                cloudPwdExpireMsgViewHolder.selectCheckBox.setEnabled(false);

            }
        } else if (holder instanceof ScanLoginErrorMsgViewHolder) {
            ScanLoginErrorMsgViewHolder scanLoginErrorMsgViewHolder = (ScanLoginErrorMsgViewHolder) holder;
            scanLoginErrorMsgViewHolder.setData(msg);
            if (scanLoginErrorMsgViewHolder.selectCheckBox != null) {
                scanLoginErrorMsgViewHolder.selectCheckBox.setEnabled(false);

            }
        } else if (holder instanceof PWDCloudViewHolder) {
            PWDCloudViewHolder pwdCloudViewHolder = (PWDCloudViewHolder) holder;
            pwdCloudViewHolder.setData(msg);
            if (pwdCloudViewHolder.selectCheckBox != null) {
                pwdCloudViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof AudioVideoViewHolder) {
            AudioVideoViewHolder viewHolder = (AudioVideoViewHolder) holder;
            viewHolder.itemView.setOnClickListener(createClickListener());
            viewHolder.itemView.setTag(msg);
            viewHolder.setData(msg);
            if (viewHolder.selectCheckBox != null) {
                viewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof RichTextMsgViewHolder) {
            RichTextMsgViewHolder richTextMsgViewHolder = (RichTextMsgViewHolder) holder;
            richTextMsgViewHolder.setData(msg);
            if (richTextMsgViewHolder.selectCheckBox != null) {
                richTextMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof ImageMsgViewHolder) {
            ImageMsgViewHolder imageMsgViewHolder = (ImageMsgViewHolder) holder;
            imageMsgViewHolder.itemView.setOnClickListener(createClickListener());
            imageMsgViewHolder.itemView.setTag(msg);
            imageMsgViewHolder.setData(msg);
        } else if (holder instanceof ImageMsgOfficialViewHolder) {
            ImageMsgOfficialViewHolder imageMsgOfficialViewHolder = (ImageMsgOfficialViewHolder) holder;
            imageMsgOfficialViewHolder.itemView.setOnClickListener(createClickListener());
            imageMsgOfficialViewHolder.itemView.setTag(msg);
            imageMsgOfficialViewHolder.setData(msg);
        } else if (holder instanceof VideoMsgViewHolder) {
            VideoMsgViewHolder videoMsgViewHolder = (VideoMsgViewHolder) holder;
            videoMsgViewHolder.itemView.setOnClickListener(createClickListener());
            videoMsgViewHolder.itemView.setTag(msg);
            videoMsgViewHolder.bindData(position, msg);
        } else if (holder instanceof FileMsgViewHolder) {
            FileMsgViewHolder fileMsgViewHolder = (FileMsgViewHolder) holder;
            fileMsgViewHolder.itemView.setOnClickListener(createClickListener());
            fileMsgViewHolder.itemView.setTag(msg);
            fileMsgViewHolder.setData(msg);
        } else if (holder instanceof AcrossFileMsgViewHolder) {
            AcrossFileMsgViewHolder fileMsgViewHolder = (AcrossFileMsgViewHolder) holder;
            fileMsgViewHolder.itemView.setOnClickListener(createClickListener());
            fileMsgViewHolder.itemView.setTag(msg);
            fileMsgViewHolder.setData(msg);
        } else if (holder instanceof ShareDesktopLiveMsgViewHolder) {
            ShareDesktopLiveMsgViewHolder shareDesktopViewHolder = (ShareDesktopLiveMsgViewHolder) holder;
            shareDesktopViewHolder.setData(msg);
            if (shareDesktopViewHolder.selectCheckBox != null) {
                shareDesktopViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof ShareVideoMeetingMsgViewHolder) {
            ShareVideoMeetingMsgViewHolder shareVideoMeetingViewHolder = (ShareVideoMeetingMsgViewHolder) holder;
            shareVideoMeetingViewHolder.setData(msg);
            if (shareVideoMeetingViewHolder.selectCheckBox != null) {
                shareVideoMeetingViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof ShareVideoMeetingAssistantMsgViewHolder) {
            ShareVideoMeetingAssistantMsgViewHolder sharevideoMeetingAssistantMsgViewHolder = (ShareVideoMeetingAssistantMsgViewHolder) holder;
            sharevideoMeetingAssistantMsgViewHolder.setData(msg);
            if (sharevideoMeetingAssistantMsgViewHolder.selectCheckBox != null) {
                sharevideoMeetingAssistantMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof AuthXzMsgViewHolder) {
            AuthXzMsgViewHolder authXzMsgViewHolder = (AuthXzMsgViewHolder) holder;
            authXzMsgViewHolder.itemView.setOnClickListener(createClickListener());
            authXzMsgViewHolder.itemView.setTag(msg);
            authXzMsgViewHolder.setData(msg);
        } else if (holder instanceof ShareCloudAccountMsgViewHolder) {
            ShareCloudAccountMsgViewHolder shareDesktopViewHolder = (ShareCloudAccountMsgViewHolder) holder;
            shareDesktopViewHolder.setData(msg);
            if (shareDesktopViewHolder.selectCheckBox != null) {
                shareDesktopViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof SimpleChatletBubbleMsgViewHolder) {
            SimpleChatletBubbleMsgViewHolder simpleChatletBubbleMsgViewHolder = (SimpleChatletBubbleMsgViewHolder) holder;
            simpleChatletBubbleMsgViewHolder.itemView.setOnClickListener(createClickListener());
            simpleChatletBubbleMsgViewHolder.itemView.setTag(msg);
            simpleChatletBubbleMsgViewHolder.setData(msg);
            if (simpleChatletBubbleMsgViewHolder.selectCheckBox != null) {
                // Selectable only when the message can be forwarded.
                simpleChatletBubbleMsgViewHolder.selectCheckBox.setEnabled(msg.canForward());
            }
        } else if (holder instanceof SimpleChatletTipMsgViewHolder) {
            SimpleChatletTipMsgViewHolder simpleChatletTipMsgViewHolder = (SimpleChatletTipMsgViewHolder) holder;
            simpleChatletTipMsgViewHolder.setData(msg);
        } else if (holder instanceof ComplexChatletBubbleMsgViewHolder) {
            ComplexChatletBubbleMsgViewHolder complexChatletBubbleMsgViewHolder = (ComplexChatletBubbleMsgViewHolder) holder;
            complexChatletBubbleMsgViewHolder.itemView.setOnClickListener(createClickListener());
            complexChatletBubbleMsgViewHolder.itemView.setTag(msg);
            complexChatletBubbleMsgViewHolder.setData(msg);
            if (complexChatletBubbleMsgViewHolder.selectCheckBox != null) {
                complexChatletBubbleMsgViewHolder.selectCheckBox.setEnabled(msg.canForward());
            }
        } else if (holder instanceof ComplexChatletTipMsgViewHolder) {
            ComplexChatletTipMsgViewHolder complexChatletTipMsgViewHolder = (ComplexChatletTipMsgViewHolder) holder;
            complexChatletTipMsgViewHolder.setData(msg);
        } else if (holder instanceof VoiceMsgDisplayViewHolder) {
            VoiceMsgDisplayViewHolder voiceMsgDisplayViewHolder = (VoiceMsgDisplayViewHolder) holder;
            voiceMsgDisplayViewHolder.itemView.setOnClickListener(createClickListener());
            voiceMsgDisplayViewHolder.itemView.setTag(msg);
            voiceMsgDisplayViewHolder.setData(msg);
            if (voiceMsgDisplayViewHolder.selectCheckBox != null) {
                voiceMsgDisplayViewHolder.selectCheckBox.setEnabled(msg.canForward());
            }
        } else if (holder instanceof StickerMsgDisplayViewHolder) {
            StickerMsgDisplayViewHolder stickerMsgDisplayViewHolder = (StickerMsgDisplayViewHolder) holder;
            stickerMsgDisplayViewHolder.itemView.setOnClickListener(createClickListener());
            stickerMsgDisplayViewHolder.itemView.setTag(msg);
            stickerMsgDisplayViewHolder.setData(msg);
        } else if (holder instanceof TipMsgViewHolder) {
            TipMsgViewHolder tipMsgViewHolder = (TipMsgViewHolder) holder;
            // Tip rows also get the position.
            tipMsgViewHolder.setData(msg, position);
        } else if (holder instanceof EmbedmentMsgViewHolder) {
            EmbedmentMsgViewHolder embedmentMsgViewHolder = (EmbedmentMsgViewHolder) holder;
            embedmentMsgViewHolder.setData(msg);
        } else if (holder instanceof ForwardUrlMsgViewHolder) {
            ForwardUrlMsgViewHolder forwardUrlMsgViewHolder = (ForwardUrlMsgViewHolder) holder;
            forwardUrlMsgViewHolder.itemView.setOnClickListener(createClickListener());
            forwardUrlMsgViewHolder.itemView.setTag(msg);
            forwardUrlMsgViewHolder.setData(msg);
            if (forwardUrlMsgViewHolder.selectCheckBox != null) {
                forwardUrlMsgViewHolder.selectCheckBox.setEnabled(msg.canForward());
            }
        } else if (holder instanceof BacklogMsgViewHolder) {
            BacklogMsgViewHolder backlogMsgViewHolder = (BacklogMsgViewHolder) holder;
            backlogMsgViewHolder.setData(msg);
            if (backlogMsgViewHolder.selectCheckBox != null) {
                backlogMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof ImageFireMsgViewHolder) {
            ImageFireMsgViewHolder imageFireMsgViewHolder = (ImageFireMsgViewHolder) holder;
            imageFireMsgViewHolder.setData(msg);
            if (imageFireMsgViewHolder.selectCheckBox != null) {
                imageFireMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof BacklogTaskMsgViewHolder) {
            BacklogTaskMsgViewHolder backlogTaskMsgViewHolder = (BacklogTaskMsgViewHolder) holder;
            backlogTaskMsgViewHolder.setData(msg);
            if (backlogTaskMsgViewHolder.selectCheckBox != null) {
                backlogTaskMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof PersonalCardMsgViewHolder) {
            PersonalCardMsgViewHolder personalCardMsgViewHolder = (PersonalCardMsgViewHolder) holder;
            personalCardMsgViewHolder.setData(msg);
            if (personalCardMsgViewHolder.selectCheckBox != null) {
                personalCardMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof FriendRequestMsgViewHolder) {
            FriendRequestMsgViewHolder friendRequestMsgViewHolder = (FriendRequestMsgViewHolder) holder;
            friendRequestMsgViewHolder.setData(msg);
        } else if (holder instanceof RobotFriendRequestMsgViewHolder) {
            RobotFriendRequestMsgViewHolder robotFriendRequestMsgViewHolder = (RobotFriendRequestMsgViewHolder) holder;
            robotFriendRequestMsgViewHolder.setData(msg);
            if (robotFriendRequestMsgViewHolder.selectCheckBox != null) {
                robotFriendRequestMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof NoticeBoardMsgViewHolder) {
            NoticeBoardMsgViewHolder noticeBoardMsgViewHolder = (NoticeBoardMsgViewHolder) holder;
            noticeBoardMsgViewHolder.setData(msg);
            if (noticeBoardMsgViewHolder.selectCheckBox != null) {
                noticeBoardMsgViewHolder.selectCheckBox.setEnabled(false);
            }
        } else if (holder instanceof UnsupportedViewHolder) {
            UnsupportedViewHolder mHolder = (UnsupportedViewHolder) holder;
            mHolder.setData(msg);
            // Unsupported rows decide their time row here with the same five-minute rule as
            // bindTimeHeader.
            mHolder.timeView.setText(TimeFormatUtil.formatTimeHumanly(new Date(msg.getCreateTime()), false));
            if (position == 0) {
                mHolder.timeContainer.setVisibility(View.VISIBLE);
            } else {
                AbstractIMMessage lastMsg = msgList.get(position - 1);
                if (Math.abs(msg.getCreateTime() - lastMsg.getCreateTime()) > MESSAGE_GAP_MS) {
                    mHolder.timeContainer.setVisibility(View.VISIBLE);
                } else {
                    mHolder.timeContainer.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof NetWorkMsgViewHolder) {
            NetWorkMsgViewHolder mHolder = (NetWorkMsgViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof BackgroundPushMsgViewHolder) {
            BackgroundPushMsgViewHolder mHolder = (BackgroundPushMsgViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof CloudPrintMsgViewHolder) {
            CloudPrintMsgViewHolder mHolder = (CloudPrintMsgViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof CloudPrintNoticeViewHolder) {
            CloudPrintNoticeViewHolder mHolder = (CloudPrintNoticeViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof ScanUpdateAppViewHolder) {
            ScanUpdateAppViewHolder mHolder = (ScanUpdateAppViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof CodeDiggerTypeViewHolder) {
            CodeDiggerTypeViewHolder mHolder = (CodeDiggerTypeViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof CloudFileExportApproveViewHolder) {
            CloudFileExportApproveViewHolder mHolder = (CloudFileExportApproveViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof YesPMPProjectConsultViewHolder) {
            YesPMPProjectConsultViewHolder mHolder = (YesPMPProjectConsultViewHolder) holder;
            mHolder.setData(msg);
        } else if (holder instanceof EmojiStickerShopViewHolder) {
            EmojiStickerShopViewHolder viewHolder = (EmojiStickerShopViewHolder) holder;
            viewHolder.setData(msg, position);
        } else if (holder instanceof StickerShopMsgDisplayViewHolder) {
            StickerShopMsgDisplayViewHolder viewHolder = (StickerShopMsgDisplayViewHolder) holder;
            viewHolder.setData(msg);
        } else if (holder instanceof CommonFriendNoticeMsgViewHolder) {
            CommonFriendNoticeMsgViewHolder viewHolder = (CommonFriendNoticeMsgViewHolder) holder;
            viewHolder.setData(msg);
        } else if (holder instanceof CommonFriendApproveMsgViewHolder) {
            CommonFriendApproveMsgViewHolder viewHolder = (CommonFriendApproveMsgViewHolder) holder;
            viewHolder.setData(msg);
        } else if (holder instanceof CommonAssistantNoticeMsgViewHolder) {
            CommonAssistantNoticeMsgViewHolder viewHolder = (CommonAssistantNoticeMsgViewHolder) holder;
            viewHolder.setData(msg);
        } else if (holder instanceof CommonAssistantApproveMsgViewHolder) {
            CommonAssistantApproveMsgViewHolder viewHolder = (CommonAssistantApproveMsgViewHolder) holder;
            viewHolder.setData(msg);
        }
        // Runs after every branch; it returns at once for holders that are not
        // AbstractMsgViewHolder.
        bindTimeHeader(holder, position, msg);
    }

    /**
     * Link span for URLs in message text, holding the URL and its message.
     */
    private class URLCustomClickSpan extends ClickableSpan {
        private final String url;
        private final AbstractIMMessage currentmsg;

        URLCustomClickSpan(String url, AbstractIMMessage currentmsg) {
            this.url = url;
            this.currentmsg = currentmsg;
        }

        @Override
        public void onClick(View view) {
            // A pending suppression swallows exactly this click and is cleared.
            if (suppressClick) {
                suppressClick = false;
                return;
            }
            // Link taps do nothing in multi-select mode, so a tap there only serves selection.
            if (isMultiSelectMode()) {
                return;
            }
            // The factory handles the URL and may return a Disposable, which joins the adapter's
            // CompositeDisposable when both exist.
            Disposable disposable = UrlClickProcessorFactory.handleClickEvent(activity, url);
            if (disposables != null && disposable != null) {
                disposables.add(disposable);
            }
        }
    }
}
