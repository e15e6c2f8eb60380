/*
 * Binds a cross-domain file message into a chat list row that holds both a received and a sent
 * layout, showing one and hiding the other. setData picks the side, shows a progress overlay while
 * a sent message is created or going out, and then calls bindReceiveFile or bindSendFile. Those
 * fill in the file name, the formatted size and a type icon, and attach the click and long-click
 * listeners. A click either toggles selection in multi-select mode or opens
 * AcrossFilePreviewActivity. A long click builds a popup of the actions that the message and
 * adapter allow and routes the chosen one back to the adapter. message2 is stored by setData and
 * read by every listener, so they act on whatever message the row currently holds.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.widget.AutoSplitTextView;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.file.across_file.AcrossFilePreviewActivity;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.cn.xiaohui.widget.XhReadViewProxy;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

public class AcrossFileMsgViewHolder extends AbstractMsgViewHolder {
    private static final String LOG_TAG = "FileMsgViewHolder";

    private View receiveFileItem;
    private View receiveFileContainer;
    private AutoSplitTextView receiveFileName;
    private ImageView receiveFileIcon;
    private TextView receiveFileSize;
    private View receiveOfficialIcon;
    private View receiveSlide;
    private View sendFileItem;
    private View sendFileContainer;
    private AutoSplitTextView sendFileName;
    private ImageView sendFileIcon;
    private TextView sendFileSize;
    private View sendOfficialIcon;
    private View sendSlide;
    private View viewBg;
    private ProgressBar sendProgressBar;
    private DonutProgress donutProgress;
    /**
     * Listeners read this field when they fire rather than capturing the message, so after a
     * recycled row is rebound they act on the newly bound message.
     */
    private AbstractIMMessage message2;

    AcrossFileMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        receiveFileItem = itemView.findViewById(R.id.receive_file_item);
        receiveFileContainer = itemView.findViewById(R.id.receive_file_container);
        receiveFileName = (AutoSplitTextView) itemView.findViewById(R.id.receive_file_name);
        receiveFileIcon = (ImageView) itemView.findViewById(R.id.receive_file_icon);
        receiveFileSize = (TextView) itemView.findViewById(R.id.receive_file_size);
        receiveOfficialIcon = itemView.findViewById(R.id.rl_receiveofficalicon);
        receiveSlide = itemView.findViewById(R.id.slide_receiver);
        sendFileItem = itemView.findViewById(R.id.send_file_item);
        sendFileContainer = itemView.findViewById(R.id.send_file_container);
        sendFileName = (AutoSplitTextView) itemView.findViewById(R.id.send_file_name);
        sendFileIcon = (ImageView) itemView.findViewById(R.id.send_file_icon);
        sendFileSize = (TextView) itemView.findViewById(R.id.send_file_size);
        sendOfficialIcon = itemView.findViewById(R.id.rl_sendofficalicon);
        sendSlide = itemView.findViewById(R.id.slide_send);
        viewBg = itemView.findViewById(R.id.view_bg);
        sendProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_send);
        donutProgress = (DonutProgress) itemView.findViewById(R.id.donut_progress);
    }

    /**
     * isOwner is forwarded to showPopMenu and on to the popup helper's show call.
     */
    private View.OnLongClickListener createLongClickListener(boolean isOwner) {
        return (view) -> this.handleLongClick(isOwner, view);
    }


    /**
     * Always returns true, so the long press is consumed even when no menu appears because long
     * clicks are limited or multi-select mode is on.
     */
    private boolean handleLongClick(boolean isOwner, View view) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()) {
            return true;
        }
        boolean showSwitchToSingle = false;
        // Switch-to-single-chat is offered only for group messages with multi-chat type 1, when
        // the adapter grants single-chat permission, the user is not blacklisted and an
        // m2oChatRoom exists.
        if (message2 instanceof GroupChatMessage && adapter.hasSingleChatPermission && !adapter.userBlackListStatus
                && message2.getMultiChatType() == 1) {
            if (adapter.activity.m2oChatRoom != null) {
                showSwitchToSingle = true;
            }
        }
        showPopMenu(view, showSwitchToSingle,
                isOwner, IMMsgQuoteHelper.isQuoteFunctionEnable(message2, adapter.activity));
        return true;
    }

    private void bindReceiveFile(AbstractIMMessage imMessage, AcrossFileContent content) {
        // Returns before touching any view, so a null content leaves the row's previous visibility
        // as it was.
        if (content == null) {
            return;
        }
        // false shows the receive views and hides the send views.
        setSideVisibility(false);
        receiveOfficialIcon.setVisibility(View.GONE);
        receiveFileName.setText(content.getFileName());
        receiveFileSize.setText(FileSizeUnitDisplay.getPrintFileSizeTwoDigits(content.getFileSize()));
        // The icon resource id is chosen from the file name using the adapter's skin, and Glide
        // loads it into the view.
        Glide.with(adapter.activity).load(FileTypeIconMapping.getFileTypeIconResId(adapter.skinEntity, content.getFileName()))
                .into(receiveFileIcon);
        receiveFileContainer.setOnClickListener((View view) ->
                handleReceiveClick(imMessage, content, view));
        // false marks received messages as not owned when the popup is shown.
        receiveFileContainer.setOnLongClickListener(createLongClickListener(false));
    }


    private void bindSendFile(AbstractIMMessage imMessage, AcrossFileContent content) {
        // Unlike bindReceiveFile, the sides are switched before the null check, so the send layout
        // is shown even when there is no content.
        setSideVisibility(true);
        if (content == null) {
            return;
        }
        sendFileName.setText(content.getFileName());
        sendFileSize.setText(FileSizeUnitDisplay.getPrintFileSizeTwoDigits(content.getFileSize()));
        Glide.with(adapter.activity).load(FileTypeIconMapping.getFileTypeIconResId(adapter.skinEntity, content.getFileName()))
                .into(sendFileIcon);

        sendFileContainer.setOnClickListener((View view) -> handleSendClick(imMessage, content, view));
        sendFileContainer.setOnLongClickListener(createLongClickListener(true));
    }

    /**
     * In multi-select mode, a message that can be forwarded toggles its selection; one that cannot
     * falls through and still opens the preview.
     */
    private void handleReceiveClick(AbstractIMMessage imMessage, AcrossFileContent content, View view) {
        //处理多选状态下，点击item
        if (adapter.isMultiSelectMode() && message2.canForward()) {
            adapter.handleItemClickInMultiSelectMode(message2, itemView);
            return;
        }
        openFilePreview(imMessage, content);
    }

    /**
     * Same routing as handleReceiveClick, so both sides open the same preview.
     */
    private void handleSendClick(AbstractIMMessage imMessage, AcrossFileContent content, View view) {
        //处理多选状态下，点击item
        if (adapter.isMultiSelectMode() && message2.canForward()) {
            adapter.handleItemClickInMultiSelectMode(message2, itemView);
            return;
        }
        openFilePreview(imMessage, content);

    }


    /**
     * A new popup helper is created on every long press and stored on the adapter, replacing any
     * previous one.
     */
    private void showPopMenu(View view, boolean showSwitchToSingle, boolean isOwner, boolean isQuoteEnable) {
        adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.activity, adapter, view, message2);
        ArrayList<MsgPopExtraFunction> funs = new ArrayList<>();
        // Withdraw is listed if the message itself allows it or if groupWithdrawEnabled is set.
        if (message2.canWithdraw() || groupWithdrawEnabled) {
            funs.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if (isQuoteEnable) {
            funs.add(MsgPopExtraFunction.FUNCTION_QUOTE);
        }
        if (message2.canForward()) {
            funs.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (message2.canForwardToNewSpace()) {
            funs.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
        }
        if (message2.canDelete()) {
            funs.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (showSwitchToSingle) {
            funs.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        // Multi-select shares the canForward condition with the forward entry.
        if (message2.canForward()) {
            funs.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        }
        // Print is listed only when the ARouter user service resolves to a UserRouteService with a
        // non-empty cloud print API; any other result, including null, skips it.
        Object service = ARouter.getInstance().build("/service/user").navigation();
        if (service instanceof UserRouteService &&
                !TextUtils.isEmpty(((UserRouteService) service).getCloudPrintApi())) {
            funs.add(MsgPopExtraFunction.FUNCTION_PRINT);
        }

        adapter.longClickPopHelper.preInitFunction(funs);
        // The long-pressed view is captured here because the print action needs it.
        adapter.longClickPopHelper.setMItemClickListener((MsgPopExtraFunction function) ->
                this.onPopFunction(view, function));
        adapter.longClickPopHelper.show(view, isOwner);
    }

    private void onPopFunction(View view, MsgPopExtraFunction function) {
        // Each action hands message2 to the adapter or to a base-holder method; a function not
        // listed here does nothing.
        switch (function) {
            case FUNCTION_DELETE: {
                adapter.deleteOneMsg(message2);
                break;
            }
            case FUNCTION_WITHDRAW: {
                adapter.withdrawMessage(message2);
                break;
            }
            case FUNCTION_FORWARD: {
                adapter.forwardMessage(message2);
                break;
            }
            case FUNCTION_SWITCH_TO_SINGLE_CHAT: {
                adapter.forwardToSingleChat(message2);
                break;
            }
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(message2);
                break;
            case FUNCTION_UPLOAD_TO_CLOUD_SPACE: {
                adapter.relayToNewSpace(message2);
                break;
            }
            case FUNCTION_QUOTE: {
                quoteMessage(message2);
                break;
            }
            case FUNCTION_PRINT:
                adapter.printFile(view, message2);
                break;
        }
    }

    private void openFilePreview(AbstractIMMessage imMessage, AcrossFileContent fileInfo) {
        Intent intent = new Intent(adapter.activity, AcrossFilePreviewActivity.class);
        // The preview is opened from the history id plus the target's user name and nickname.
        intent.putExtra("chatHistoryId", imMessage.getHistoryId());
        String atDomain = "";
        // The domain extra is filled in only on the group chat screen or for group messages;
        // otherwise an empty string is passed.
        if (adapter.activity instanceof ChatGroupActivity || (message2 instanceof GroupChatMessage)) {
            atDomain = StringUtils.getTargetName(adapter.activity.getChattingTargetAtDomain());
        }
        intent.putExtra("chattingAtDomain", atDomain);
        intent.putExtra("targetUserName", imMessage.getTargetUserName());
        intent.putExtra("targetNickName", imMessage.getTargetUserNickName());
        // The type is lower-cased before the video-extension check.
        String fileType = XhReadViewProxy.getFileType(fileInfo.getFileType()).toLowerCase();
        if(CommonWebViewUtil.isVideoFileExtension(fileType)){
            // For video files the preview is not started while the reader-core download or the TBS
            // installation is in progress; a toast is shown instead.
            if(XhReadViewProxy.Companion.isDownLoadNow() || QbSdk.getTBSInstalling()){
                ImageTextToast.showBottomRoundToast(adapter.activity, adapter.activity.getResources().getString(R.string.alert_x5_core_plugin_downloading));
                return;
            }
        }
        adapter.activity.startActivity(intent);
    }


    @Override
    public void setData(AbstractIMMessage imMessage) {
        // super.setData runs before the message is stored in message2.
        super.setData(imMessage);
        message2 = imMessage;
        AcrossFileContent content = (AcrossFileContent) imMessage.getContent();
        // A null content returns before any view is bound, so the row keeps what the previous
        // binding set.
        if (content == null) {
            return;
        }

        // A left message that isSelfSendMessage reports as the user's own still uses the sent
        // layout.
        if (imMessage.isLeftMsg() && !adapter.isSelfSendMessage(imMessage)) {
            receiveOfficialIcon.setVisibility(View.GONE);
            receiveSlide.setVisibility(View.GONE);
            adapter.showTargetAvatar(imMessage, itemView, targetAvatar);
            bindReceiveFile(imMessage, content);
        } else {
            sendOfficialIcon.setVisibility(View.GONE);
            sendSlide.setVisibility(View.GONE);
            sendProgressBar.setVisibility(View.GONE);
            bindSendStatus(imMessage);
            IMMessageStatus msgStatus = imMessage.getStatus();
            // The created and send_going statuses show the background overlay and the donut bound
            // to the message id; every other status hides them. sendProgressBar stays hidden in
            // both branches.
            switch (msgStatus) {
                case created:
                case send_going: {
                    sendStatusView.setVisibility(View.GONE);
                    sendProgressBar.setVisibility(View.GONE);
                    viewBg.setVisibility(View.VISIBLE);
                    if (donutProgress != null) {
                        donutProgress.setVisibility(View.VISIBLE);
                    }
                    bindBarProgress(imMessage.getMessageId(), sendProgressBar, donutProgress);
                    break;
                }
                default: {
                    sendProgressBar.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    if (donutProgress != null) {
                        donutProgress.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            bindSendFile(imMessage, content);
            // The default bubble is set on every bind and then replaced for multi-chat type 1
            // group messages that have an m2oChatRoom, so a recycled row does not keep an earlier
            // bubble.
            sendFileContainer.setBackgroundResource(R.drawable.bg_chat_msg_mine);
            if (imMessage instanceof GroupChatMessage && imMessage.getMultiChatType() == 1
                    && adapter.activity.m2oChatRoom != null) {
                setBubbleBackground(imMessage, adapter.activity.m2oChatRoom, sendFileContainer);
            }
            adapter.setSelfAvatarListener(itemView, userAvatar, imMessage);
        }
    }


    /**
     * Visibility is set on both the item wrappers and their child views, so each side is wholly
     * shown or wholly hidden, whatever an earlier bind left.
     */
    private void setSideVisibility(boolean isSelf) {
        sendFileItem.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        sendFileName.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        sendFileIcon.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        sendFileSize.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        receiveFileItem.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        receiveFileIcon.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        receiveFileName.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        receiveFileSize.setVisibility(isSelf ? View.GONE : View.VISIBLE);
    }
}
