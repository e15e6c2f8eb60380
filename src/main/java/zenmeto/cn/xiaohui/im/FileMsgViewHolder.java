/*
 * Binds one file message in a chat list to a view holder. The message shows as a file bubble on
 * the sending side or on the receiving side. setData picks the side, fills in the name, size and
 * type icon, and on the sending side shows upload progress or the sent state. It then wires click
 * and long-click listeners that read the shared boundMessage field. A click goes through
 * ChatFileStatusHelper before startFileActivity opens an office image, an office file or a plain
 * preview screen. A long click builds a popup of actions whose choice onPopFunctionSelected passes
 * to the adapter.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.AutoSplitTextView;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.helper.ChatFileStatusHelper;
import zenmeto.cn.xiaohui.im.officefile.OfficeFileActivity;
import zenmeto.cn.xiaohui.im.officeimage.OfficeImageActivity;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.ImageFileter;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.cn.xiaohui.widget.XhReadViewProxy;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

/**
 * 单聊/群聊的文件显示
 */
public class FileMsgViewHolder extends AbstractMsgViewHolder {

    private final static String TAG = "FileMsgViewHolder";

    /**
     * Views for the sending side: the file bubble, office-cloud badge, slide row, progress bar and
     * file time.
     */
    View sendFileItem, rl_sendofficalicon, rl_receiveofficalicon, slide_receiver, slide_send;
    ProgressBar progressbar_send;
    ImageView iv_sendofficalcloud, iv_receiveofficalcloud;
    TextView tv_sendofficalcloud, tv_receiveofficalcloud, send_file_time, receive_file_time;
    ImageView sendFileIcon;
    AutoSplitTextView sendFileName;
    View sendFileContainer;
    TextView sendFileSize;

    /**
     * Views for the receiving side, plus the overlay and donut progress that cover a file still
     * being sent.
     */
    View receiveFileItem;
    AutoSplitTextView receiveFileName;
    ImageView receiveFileIcon;
    View receiveFileContainer;
    TextView receiveFileSize;
    View view_bg;
    DonutProgress donut_progress;
    /**
     * Set on every setData call. Holders are reused, so the click, long-click and popup handlers
     * read this field when they fire. They therefore act on whichever message was bound last.
     */
    private AbstractIMMessage boundMessage;

    /**
     * Looks up every child view once per holder. Later binds only change visibility, text and
     * listeners.
     */
    FileMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);

        sendFileItem = itemView.findViewById(R.id.send_file_item);
        send_file_time = (TextView) itemView.findViewById(R.id.send_file_time);
        receive_file_time = (TextView) itemView.findViewById(R.id.receive_file_time);
        sendFileContainer = itemView.findViewById(R.id.send_file_container);
        sendFileName = (AutoSplitTextView) itemView.findViewById(R.id.send_file_name);
        sendFileIcon = (ImageView) itemView.findViewById(R.id.send_file_icon);
        sendFileSize = (TextView) itemView.findViewById(R.id.send_file_size);
        receiveFileItem = itemView.findViewById(R.id.receive_file_item);
        receiveFileContainer = itemView.findViewById(R.id.receive_file_container);
        receiveFileName = (AutoSplitTextView) itemView.findViewById(R.id.receive_file_name);
        receiveFileSize = (TextView) itemView.findViewById(R.id.receive_file_size);
        receiveFileIcon = (ImageView) itemView.findViewById(R.id.receive_file_icon);
        rl_sendofficalicon = itemView.findViewById(R.id.rl_sendofficalicon);
        rl_receiveofficalicon = itemView.findViewById(R.id.rl_receiveofficalicon);
        slide_receiver = itemView.findViewById(R.id.slide_receiver);
        slide_send = itemView.findViewById(R.id.slide_send);
        progressbar_send = (ProgressBar) itemView.findViewById(R.id.progressbar_send);
        iv_sendofficalcloud = (ImageView) itemView.findViewById(R.id.iv_sendofficalcloud);

        tv_sendofficalcloud = (TextView) itemView.findViewById(R.id.tv_sendofficalcloud);

        iv_receiveofficalcloud = (ImageView) itemView.findViewById(R.id.iv_receiveofficalcloud);

        tv_receiveofficalcloud = (TextView) itemView.findViewById(R.id.tv_receiveofficalcloud);
        view_bg = itemView.findViewById(R.id.view_bg);
        donut_progress = (DonutProgress) itemView.findViewById(R.id.donut_progress);
    }

    /**
     * Always returns true, so the long press is consumed even when no menu is shown. No menu
     * appears while long clicks are limited or while multi-select mode is on.
     */
    private boolean handleLongClick(boolean isSelf, View view) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode())
            return true;
        // The switch-to-single-chat action is offered only for a group message of multi-chat type
        // 1. The user also needs single-chat permission, must not be blacklisted, and the activity
        // must have a non-null m2oChatRoom.
        boolean support1v1 = false;
        if (boundMessage instanceof GroupChatMessage) {
            if (adapter.hasSingleChatPermission && !adapter.userBlackListStatus) {
                if (boundMessage.getMultiChatType() == 1) {
                    if(adapter.chatActivity.m2oChatRoom != null) {
                        support1v1 = true;
                    }
                }
            }
        }
        showLongClickMenu(view, support1v1, isSelf, IMMsgQuoteHelper.isQuoteFunctionEnable(boundMessage, adapter.chatActivity));
        return true;
    }

    /**
     * isSelf is true for the sending-side bubble and false for the receiving side, so the menu can
     * be placed on the matching side.
     */
    private View.OnLongClickListener createLongClickListener(boolean isSelf) {
        return view -> handleLongClick(isSelf, view);
    }

    @Override
    public void setData(final AbstractIMMessage msg) {
        super.setData(msg);
        // Stored before the content null check, so the handlers from an earlier bind see this
        // message even when binding stops early.
        boundMessage = msg;


        // Content that is not a SIMFileContent throws a ClassCastException. Null content leaves
        // the views as they were from the last bind.
        SIMFileContent fileContent = (SIMFileContent) msg.getContent();
        if (fileContent == null) return;
        // A left-hand message that the adapter counts as sent by this user is drawn on the sending
        // side, the same as a right-hand message.
        if (msg.isLeftMsg() && !adapter.isSelfSendMessage(msg)) {//对方发来的文件
            if (fileContent.isFromOfficalCloud()) {//办公文件
                slide_receiver.setVisibility(View.VISIBLE);
                rl_receiveofficalicon.setVisibility(View.VISIBLE);
                iv_receiveofficalcloud.setImageResource(R.drawable.icon_official_source);
                tv_receiveofficalcloud.setText(R.string.officalcloud_file);
                // For office-cloud files the activity checks the file URL and may use the receive
                // time view. For plain files that time view is hidden instead.
                adapter.chatActivity.agentFileCheck(fileContent.getFileUrl(), fileContent, receive_file_time);
            } else {//普通文件
                slide_receiver.setVisibility(View.GONE);
                rl_receiveofficalicon.setVisibility(View.GONE);
                receive_file_time.setVisibility(View.GONE);
            }
            adapter.showTargetAvatar(msg, itemView, targetAvatar);
            bindLeftFile(msg, fileContent);
        } else {//自己发送的文件
            if (fileContent.isFromOfficalCloud()) {//办公文件
                slide_send.setVisibility(View.VISIBLE);
                rl_sendofficalicon.setVisibility(View.VISIBLE);
                iv_sendofficalcloud.setImageResource(R.drawable.icon_official_source);
                tv_sendofficalcloud.setText(R.string.officalcloud_file);
                adapter.chatActivity.agentFileCheck(fileContent.getFileUrl(), fileContent, send_file_time);
            } else {//普通文件
                slide_send.setVisibility(View.GONE);
                rl_sendofficalicon.setVisibility(View.GONE);
                send_file_time.setVisibility(View.GONE);
            }
            // Status views are reset first, because a reused holder may still show the progress of
            // another message.
            progressbar_send.setVisibility(View.INVISIBLE);
            bindSendStatus(msg);
            // created and send_going mean the upload is still running. They show the dark overlay
            // and donut and tie the progress views to this message id. Any other status hides
            // them.
            switch (msg.getStatus()) {
                case created:
                case send_going:
                    sendStatusView.setVisibility(View.GONE);
                    progressbar_send.setVisibility(View.INVISIBLE);
                    view_bg.setVisibility(View.VISIBLE);
                    if (donut_progress != null) {
                        donut_progress.setVisibility(View.VISIBLE);
                    }
                    // The progress views are tied to the message id, so updates can find the views
                    // that belong to this message.
                    bindBarProgress(msg.getMessageId(), progressbar_send, donut_progress);
                    break;
                default:
                    progressbar_send.setVisibility(View.INVISIBLE);
                    view_bg.setVisibility(View.GONE);
                    if (donut_progress != null) {
                        donut_progress.setVisibility(View.GONE);
                    }
                    break;
            }
            bindRightFile(msg, fileContent);
            sendFileContainer.setBackgroundResource(R.drawable.bg_chat_msg_mine);
            // For a group message of multi-chat type 1 with a room loaded, the room may override
            // the default bubble background set just above.
            if (msg instanceof GroupChatMessage && msg.getMultiChatType() == 1) {
                ChatRoomEntity m2oChatRoom = adapter.chatActivity.m2oChatRoom;
                if(m2oChatRoom != null){
                    setBubbleBackground(msg,m2oChatRoom,sendFileContainer);
                }
            }
        }
        // Runs on both sides, after the side-specific binding.
        adapter.setSelfAvatarListener(itemView, userAvatar, msg);
    }

    /**
     * Shows only the receiving views, then fills in name, size and icon. Each click handler keeps
     * this bind's message and content.
     */
    private void bindLeftFile(final AbstractIMMessage message, final SIMFileContent fileContent) {
        setFileSideVisibility(false);

        if (fileContent == null) return;

        receiveFileName.setText(fileContent.getFileName());
        // getSize must not be null. A size of -1 shows as an empty string.
        receiveFileSize.setText(FileSizeUnitDisplay.getPrintFileSizeTwoDigits(fileContent.getSize().longValue()));

        // The icon comes from the current skin theme, chosen by the file name's extension.
        Glide.with(adapter.chatActivity).load(FileTypeIconMapping.getFileTypeIconResId(adapter.skinEntity, fileContent.getFileName())).into(receiveFileIcon);
        receiveFileContainer.setOnClickListener(view -> onLeftFileClick(fileContent, message, view));
        receiveFileContainer.setOnLongClickListener(createLongClickListener(false));
    }

    /**
     * In multi-select mode a click on a message that can be forwarded toggles its selection. If it
     * cannot be forwarded, the click falls through and opens the file.
     */
    private void onLeftFileClick(SIMFileContent fileContent, AbstractIMMessage message, View view) {
        if (adapter.isMultiSelectMode()) {
            if (boundMessage.canForward()) {
                adapter.handleItemClickInMultiSelectMode(boundMessage, itemView);
                return;
            }
        }

        // An office-cloud file opens only if the current user may read office files. Otherwise a
        // toast asks the user to open it from the office cloud. Plain files always open.
        if (fileContent.isFromOfficalCloud()) {//办公文件
            if (UserService.getInstance().getCurrentUser().isOfficeFileReadEnable()) {
                openFile(message, fileContent, true);
            } else {
                ImageTextToast.showBottomRoundToast(adapter.chatActivity, Cxt.getStr(R.string.please_intoofficalcloud_visitfile));
            }
        } else {
            openFile(message, fileContent, false);
        }
    }

    private void bindRightFile(final AbstractIMMessage message, final SIMFileContent fileContent) {
        setFileSideVisibility(true);

        if (fileContent == null) return;

        sendFileName.setText(fileContent.getFileName());
        sendFileSize.setText(FileSizeUnitDisplay.getPrintFileSizeTwoDigits(fileContent.getSize().longValue()));

        Glide.with(adapter.chatActivity).load(FileTypeIconMapping.getFileTypeIconResId(adapter.skinEntity, fileContent.getFileName())).into(sendFileIcon);
        sendFileContainer.setOnClickListener(view -> onRightFileClick(message, fileContent, view));
        sendFileContainer.setOnLongClickListener(createLongClickListener(true));

    }

    /**
     * Unlike the receiving side, clicks here do nothing unless the message status is send_success
     * or receive_success. This also applies in multi-select mode.
     */
    private void onRightFileClick(AbstractIMMessage message, SIMFileContent fileContent, View view) {
        final IMMessageStatus status = message.getStatus();
        if (status != IMMessageStatus.send_success && status != IMMessageStatus.receive_success) {
            return;
        }

        if (adapter.isMultiSelectMode()) {//多选模式下点击
            if (boundMessage.canForward()) {
                adapter.handleItemClickInMultiSelectMode(boundMessage, itemView);
                return;
            }
        }
        if (fileContent.isFromOfficalCloud()) {
            if (UserService.getInstance().getCurrentUser().isOfficeFileReadEnable()) {
                openFile(message, fileContent, true);
            } else {
                ImageTextToast.showBottomRoundToast(adapter.chatActivity, Cxt.getStr(R.string.please_intoofficalcloud_visitfile));
            }
        } else {
            openFile(message, fileContent, false);
        }
    }

    /**
     * ChatFileStatusHelper runs its check first and calls the callback only when the file may be
     * opened. The activity is started from that callback.
     */
    private void openFile(AbstractIMMessage message, SIMFileContent fileContent, boolean isOfficalhead) {
        ChatFileStatusHelper.getInstance().chatFileStatus(adapter.chatActivity, fileContent, () -> onFileStatusReady(message, fileContent, isOfficalhead));
    }

    /**
     * The callback is a Kotlin function type, hence the Unit return type. The returned value is
     * not used here.
     */
    private Unit onFileStatusReady(AbstractIMMessage message, SIMFileContent fileContent, boolean isOfficalhead) {
        startFileActivity(message, fileContent, isOfficalhead);
        return null;
    }

    /**
     * Shortens a long file name to fit the view's lines, keeping the extension and the five
     * characters before the last dot. The middle is replaced with "...".
     */
    private void setEllipsizedFileName(SIMFileContent fileContent, TextView tvFileName) {
        String fileName = fileContent.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            tvFileName.setText("");
            return;
        }
        Paint paint = tvFileName.getPaint();
        // Measured width times max lines gives the total room available. Before layout the
        // measured width is 0, so any non-empty name counts as too long.
        int txtWidth = tvFileName.getMeasuredWidth() * tvFileName.getMaxLines();//所有行的总宽度
        int measureWidth = (int) paint.measureText(fileContent.getFileName());
        //检测文件名是否用省略号显示
        Lmsg.i(TAG, "txtWidth : " + txtWidth + "  measureWidth:" + measureWidth);
        if (measureWidth > txtWidth) {
            int leaveStrCount = 5;
            // The tail starts five characters before the last dot. With no dot, lastIndexOf gives
            // -1, so startIndex is -6. Either that case or a dot within the first five characters
            // shows the full name unchanged.
            int startIndex = fileName.lastIndexOf(".") - leaveStrCount;
            if (startIndex < 0) {
                tvFileName.setText(fileName);
                return;
            }
            // Example: for "quarterly_report.pdf" the dot is at 16, startIndex is 11, and the kept
            // tail is "eport.pdf".
            float lastStrWidth = paint.measureText(fileName, startIndex, fileName.length());
            float ellipsisWidth = paint.measureText(".", 0, 1) * 3;//显示3个点。
            //计算第一截字符串的宽度 + 尾截字符串的宽度
            float sum = paint.measureText(fileName, 0, startIndex) + lastStrWidth;
            Lmsg.i(TAG, "sum : " + sum + "   lastWidth : " + lastStrWidth + "  txtWidth" + txtWidth);
            //尾字符串显示不下的话，将尾字符串前一个字符归到...。
            int prefixEndIndex = startIndex;
            // Drops one prefix character at a time and re-measures it together with the tail and
            // the width of three dots. It stops once the total fits.
            while (sum > txtWidth) {
                prefixEndIndex -= 1;
                if (prefixEndIndex < 0) {
                    // If even an empty prefix does not fit, the loop stops at 0 and the text
                    // becomes "..." followed by the tail.
                    prefixEndIndex += 1;//还是忽略...显示第一个字符吧。
                    break;
                }
                sum = paint.measureText(fileName, 0, prefixEndIndex) + lastStrWidth + ellipsisWidth;
            }

            // One more prefix character is dropped here. Example: if the loop stops at 4, the text
            // keeps characters 0 to 2, then "...", then the tail from startIndex.
            int filePrefixStartIndex = prefixEndIndex > 0 ? prefixEndIndex - 1 : prefixEndIndex;
            tvFileName.setText(fileName.substring(0, filePrefixStartIndex) + "..." + fileName.substring(startIndex));
        } else {
            tvFileName.setText(fileName);
        }
    }

    /**
     * Builds a new popup helper on each long press and stores it on the adapter, replacing any
     * earlier one. The buttons are added in this order, each only when the message or the settings
     * allow it.
     */
    private void showLongClickMenu(View fromView, boolean needSwitchChat, boolean isSelf, boolean isSupportQuote) {
        adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.chatActivity, adapter, fromView, boundMessage);

        ArrayList<MsgPopExtraFunction> extraButtons = new ArrayList<>();
        // Withdraw also appears whenever groupWithdrawEnabled is set, even if the message itself
        // cannot be withdrawn.
        if (boundMessage.canWithdraw() || groupWithdrawEnabled) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if (isSupportQuote) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_QUOTE);
        }
        if (boundMessage.canForward()) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (boundMessage.canForwardToNewSpace()) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
        }
        if (boundMessage.canDelete()) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (needSwitchChat) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        // Multi-select is offered under the same canForward condition as Forward.
        if (boundMessage.canForward())
            extraButtons.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        // Print appears only when the "/service/user" route resolves to a UserRouteService with a
        // non-empty cloud print API.
        Object userRouteService = ARouter.getInstance().build("/service/user").navigation();
        if (userRouteService instanceof UserRouteService && !TextUtils.isEmpty(((UserRouteService) userRouteService).getCloudPrintApi())) {
            extraButtons.add(MsgPopExtraFunction.FUNCTION_PRINT);
        }
        // The function list must be set before the listener and show. show then places the popup
        // on the sender's or receiver's side.
        adapter.longClickPopHelper.preInitFunction(extraButtons);
        adapter.longClickPopHelper.setMItemClickListener(msgPopExtraFunction -> onPopFunctionSelected(fromView, msgPopExtraFunction));
        adapter.longClickPopHelper.show(fromView, isSelf);
    }

    /**
     * Each action goes to the adapter or the base class using boundMessage. The long-pressed view
     * is passed only for printing. Functions without a case are ignored.
     */
    private void onPopFunctionSelected(View view, MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_UPLOAD_TO_CLOUD_SPACE:
                adapter.relayToNewSpace(boundMessage);
                break;
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(boundMessage);
                break;
            case FUNCTION_WITHDRAW:
                adapter.withdrawMessage(boundMessage);
                break;
            case FUNCTION_FORWARD:
                adapter.forwardMessage(boundMessage);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                adapter.forwardToSingleChat(boundMessage);
                break;
            case FUNCTION_PRINT:
                adapter.printFile(view, boundMessage);
                break;
            case FUNCTION_QUOTE:
                quoteMessage(boundMessage);
                break;
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(boundMessage);
                break;
        }
    }

    /**
     * Office-cloud files go to the image viewer when the extension passes ImageFileter, and to the
     * office file viewer otherwise. All other files go to the chat file preview.
     */
    private void startFileActivity(final AbstractIMMessage message, final SIMFileContent fileContent, final boolean isOfficalhead) {
        Intent i;
        if(isOfficalhead) {
            // A name without a dot gives an empty extension. The extension keeps the dot and its
            // case, e.g. "plan.v2.PNG" gives ".PNG".
            int dotIndex = fileContent.getFileName().lastIndexOf(".");
            String ext = dotIndex >= 0 ? fileContent.getFileName().substring(dotIndex) : "";
            if(new ImageFileter().accept(ext)){
                i = new Intent(adapter.chatActivity, OfficeImageActivity.class);
            }else{
                i = new Intent(adapter.chatActivity, OfficeFileActivity.class);
            }
        }else{
            i = new Intent(adapter.chatActivity, ChatFilePreviewActivity.class);
        }
        i.putExtra("chatHistoryId", message.getHistoryId());
        // The chat target name is passed only inside a group chat activity or for a group message.
        // Otherwise it is an empty string.
        i.putExtra("chattingAtDomain", adapter.chatActivity instanceof ChatGroupActivity || boundMessage instanceof GroupChatMessage ? StringUtils.getTargetName(adapter.chatActivity.getChattingTargetAtDomain()) : "");
        i.putExtra("targetUserName", message.getTargetUserName());
        i.putExtra("targetNickName", message.getTargetUserNickName());
        i.putExtra("groupRickName", adapter.groupNickname);
        i.putExtra("tail_num", fileContent.getTailNum());
        // IS_RECEIVE comes from the message direction, not from the left/right decision made in
        // setData.
        i.putExtra("IS_RECEIVE", message.getDirect() == IMMessageDirect.receive);
        // The tip is set only when an m2oChatRoom exists and the file came from the other party.
        boolean isNeedSetTip = false;
        if (adapter.chatActivity.m2oChatRoom != null) {
            if (message.isLeftMsg()) {
                if (!adapter.isSelfSendMessage(message)) {
                    isNeedSetTip = true;
                }
            }
        }
        if (isNeedSetTip) {
            // Puts the true name of the first room member whose IM name equals the room owner's.
            // If no member matches, no tip is added.
            for (RoomMember roomMember : adapter.chatActivity.m2oChatRoom.getMembers()) {
                if (Objects.equals(roomMember.getImUserName(), adapter.chatActivity.m2oChatRoom.getOwnerIMName())) {
                    String tip = roomMember.getTrueName();
                    i.putExtra("tip_content_a", tip);
                    break;
                }
            }
        }

        i.putExtra("fileContent", fileContent);
        // If the file URL has a video extension while the X5 kernel is downloading or TBS is
        // installing, a toast is shown and no activity starts. Any other file starts at once.
        if (CommonWebViewUtil.isVideoFileExtension(XhReadViewProxy.getFileType(fileContent.getFileUrl()).toLowerCase()) && (XhReadViewProxy.Companion.isDownLoadNow()||QbSdk.getTBSInstalling())) {//X5内核在初始化
            ImageTextToast.showBottomRoundToast(adapter.chatActivity, adapter.chatActivity.getResources().getString(R.string.alert_x5_core_plugin_downloading));
        }
        else
            adapter.chatActivity.startActivity(i);
    }

    /**
     * Shows one side and hides the other. A reused holder may last have shown the opposite side.
     */
    private void setFileSideVisibility(boolean isSend){
        sendFileItem.setVisibility(isSend ?View.VISIBLE:View.GONE);
        sendFileName.setVisibility(isSend ? View.VISIBLE : View.GONE);
        sendFileIcon.setVisibility(isSend ? View.VISIBLE : View.GONE);
        sendFileSize.setVisibility(isSend ? View.VISIBLE : View.GONE);

        receiveFileItem.setVisibility(isSend ?View.GONE:View.VISIBLE);
        receiveFileIcon.setVisibility(isSend ? View.GONE : View.VISIBLE);
        receiveFileName.setVisibility(isSend ? View.GONE : View.VISIBLE);
        receiveFileSize.setVisibility(isSend ? View.GONE : View.VISIBLE);
    }
}
