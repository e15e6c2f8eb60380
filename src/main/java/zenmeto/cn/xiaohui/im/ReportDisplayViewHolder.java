/*
 * Shows a sticker image message, on the sent side or the received side, and handles taps and long
 * presses on it. setData picks the side and shows the local sticker file if it exists. Otherwise
 * it shows a placeholder and starts a download, whose result is applied only while the holder is
 * still bound to the same message. A long press builds a popup from what the message allows, and
 * handlePopFunction routes the chosen action to the adapter. Adding a sticker to the emoji board
 * goes through EmojiApiHelper, with a loading dialog and a result toast; on success it posts a
 * refresh event.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageTextToast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.emoji.EmojiApiHelper;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.smack.EmojiStickerContent;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ImageService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class ReportDisplayViewHolder extends AbstractMsgViewHolder{

    private String tag = "ReportDisplayViewHolder";
    /**
     * Taken from the adapter when the holder is built; when it is null, showPopMenu shows nothing.
     */
    Activity activity;
    View sendImageItem;
    ImageView sendImageIcon;
    View receiveImageItem;
    ImageView receiveImageIcon;
    ImageView multiChatFlagIcon9;
    /**
     * Hidden as soon as a sent sticker image is displayed.
     */
    DonutProgress donutProgress;

    ReportDisplayViewHolder(final AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView,chatMsgAdapter);
        activity = chatMsgAdapter.activity;
        sendImageItem = itemView.findViewById(R.id.send_image_item);
        sendImageIcon = itemView.findViewById(R.id.send_image_icon);
        // Sent images pass true (right side) and received images pass false to the popup
        // placement.
        sendImageIcon.setOnLongClickListener(createLongClickListener(true));
        receiveImageItem = itemView.findViewById(R.id.receive_image_item);
        receiveImageIcon = itemView.findViewById(R.id.receive_image_icon);
        multiChatFlagIcon9 = itemView.findViewById(R.id.multi_chat_flag_icon);
        donutProgress = itemView.findViewById(R.id.donut_progress);
        receiveImageIcon.setOnLongClickListener(createLongClickListener(false));
        // Both icons share one click handler, which only acts in multi-select mode.
        receiveImageIcon.setOnClickListener(createClickListener());
        sendImageIcon.setOnClickListener(createClickListener());
    }

    /**
     * 添加表情
     */
    private void addEmojiSticker(Context context,AbstractIMMessage currentmsg) {
        // Does nothing unless the content is a sticker.
        final AbstractIMMessageContent content = currentmsg.getContent();
        if (content instanceof EmojiStickerContent) {
            EmojiStickerContent emojiStickerContent = (EmojiStickerContent) content;
            // When the host is not an AbstractChatActivity, no dialog or toast is shown, but the
            // add request is still sent.
            final AbstractChatActivity chatActivity = activity instanceof AbstractChatActivity ? (AbstractChatActivity) activity : null;
            EmojiApiHelper.getInstance().addEmojiWithEmojiData(context, emojiStickerContent.getLocalImagePath(), new EmojiCallBack<List<EmojiBean>>() {
                @Override
                public void onError(final String error) {
                    // Results are moved to the UI thread and dropped if the activity is finishing.
                    if (chatActivity != null && !chatActivity.isFinishing()) {
                        chatActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatActivity.dismissLoadingDialog();
                                // The error string "502" gets its own toast text; any other error
                                // shows the generic add-failed toast.
                                if ("502".equals(error)) {
                                    ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.emoji_add_limit_tx));
                                } else {
                                    ImageTextToast.showFail(context, activity.getResources().getString(R.string.user_im_group_add_to_board_failed));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onStart() {
                    if (chatActivity != null) {
                        chatActivity.showLoadingDialog();
                    }
                }

                @Override
                public void onComplete(List<EmojiBean> emojiBeanList) {
                    if (chatActivity != null && !chatActivity.isFinishing()) {
                        chatActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatActivity.dismissLoadingDialog();
                                ImageTextToast.showSuccess(context, activity.getResources().getString(R.string.user_im_group_add_to_board_successfully));
                                EmojiRefreshEvent refreshEvent = EmojiRefreshEvent.getInstance();
                                // Posts the shared EmojiRefreshEvent instance on the default
                                // EventBus after a successful add.
                                EventBus.getDefault().post(refreshEvent);
                            }
                        });
                    }
                }
            });
        }
    }

    private void onSendItemClick(View v) {
        // Outside multi-select mode, or for a message that cannot be forwarded, a tap does
        // nothing.
        if (adapter.isMultiSelectMode() && message.canForward()) {
            adapter.handleItemClickInMultiSelectMode(message, itemView);
        }
    }

    /**
     * Always returns true, so the long press is consumed even when the limited-click or
     * multi-select mode suppresses the menu.
     */
    private boolean onItemLongClick(boolean isRight, View v) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()) {
            return true;
        }
        // Switching to single chat is offered only for a group message, with single-chat
        // permission, a multi-chat type of 1 and a non-null m2oChatRoom.
        showPopMenu(v, (message instanceof GroupChatMessage && adapter.hasSingleChatPermission) && message.getMultiChatType() == 1 && adapter.activity.m2oChatRoom != null, isRight);
        return true;
    }

    /**
     * Switches to the received layout and shows the downloaded file, or the default image when
     * there is no file.
     */
    private void onReceiveImageDownloaded(final int checksum, final String currentUrl, final File file) {
        showReceiveImage();
        if (file != null && file.exists()) {
            ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon, file);
        } else {
            ImageService.getInstance().showDefaultImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon);
        }
    }

    private void onSendImageDownloaded(final int checksum, final String currentUrl, File file) {
        showSendImage();
        if (file != null && file.exists()) {
            ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon, file);
        } else {
            ImageService.getInstance().showDefaultImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon);
        }
        // Also hides the progress ring once the sent image is shown.
        if (donutProgress != null) {
            donutProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on the message bound at the moment of the click.
     */
    private void handlePopFunction(View v, MsgPopExtraFunction msgPopExtraFunction) {
        switch (msgPopExtraFunction) {
            case FUNCTION_ADD_EMOJI_IMAGE:
                addEmojiSticker(v.getContext(), message);
                break;
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(message);
                break;
            case FUNCTION_WITHDRAW:
                adapter.withdrawMessage(message);
                break;
            case FUNCTION_FORWARD:
                adapter.forwardMessage(message);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                adapter.forwardToSingleChat(message);
                break;
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(message);
                break;
            default:
                break;
        }
    }

    private void showReceiveImage() {
        receiveImageItem.setVisibility(View.VISIBLE);
        sendImageItem.setVisibility(View.GONE);
    }

    private void showSendImage() {
        sendImageItem.setVisibility(View.VISIBLE);
        receiveImageItem.setVisibility(View.GONE);
    }

    /**
     * Menu items are added in a fixed order: add to emoji, withdraw, forward, delete, switch to
     * single chat, multi-select.
     */
    private void showPopMenu(View anchorView, boolean canForwardToSingleMsg, boolean isRight) {
        if (activity == null) {
            return;
        }

        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter, anchorView, message);

        ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
        if (message.canAddToEmoji()) {
            functions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        }
        // Withdraw is offered if the message allows it or if group withdraw is enabled.
        if (message.canWithdraw()||groupWithdrawEnabled) {
            functions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if (message.canForward()) {
            functions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (message.canDelete()) {
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (canForwardToSingleMsg) {
            functions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        // Multi-select uses the same condition as forward.
        if (message.canForward()) {
            functions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        }
        popHelper.preInitFunction(functions);
        popHelper.setMItemClickListener(msgPopExtraFunction -> handlePopFunction(anchorView, msgPopExtraFunction));
        popHelper.show(anchorView, isRight);
    }

    protected View.OnClickListener createClickListener() {
        return this::onSendItemClick;
    }

    protected View.OnLongClickListener createLongClickListener(final boolean isRight) {
        return v -> onItemLongClick(isRight, v);
    }
    /**
     * The most recently bound message; the listeners act on it, and download callbacks compare
     * against it.
     */
    private AbstractIMMessage message;
    @Override
    public void setData(AbstractIMMessage currentmsg) {
        super.setData(currentmsg);
        message = currentmsg;
        final AbstractIMMessageContent content = (AbstractIMMessageContent) currentmsg.getContent();
        if (content == null) {
            return;
        }
        // Any non-null content is cast to EmojiStickerContent, so this holder must only be bound
        // to sticker messages.
        EmojiStickerContent emojiStickerContent = (EmojiStickerContent) content;
        final String currentUrl = emojiStickerContent.getLocalImagePath();
        // Messages from others go on the received side; self-sent messages go on the sent side
        // even if they report left.
        if (currentmsg.isLeftMsg() && !adapter.isSelfSendMessage(currentmsg)) {//对方发送的消息
            adapter.showTargetAvatar(currentmsg, itemView, targetAvatar);
            // A local file is shown at once, and the time spent is logged.
            if (currentUrl != null && new File(currentUrl).exists()) {
                long startTime = System.currentTimeMillis();
                File localFile = new File(currentUrl);
                showReceiveImage();
                ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon, localFile);
                LogUtils.v(tag, "showThumbnailImage receive:" + (System.currentTimeMillis() - startTime) + "ms");
            } else {
                receiveImageIcon.setImageResource(R.drawable.bg_avatar_sticker);
                emojiStickerContent.downloadImage((checksum, currentUrl1, file) -> {
                    // Checks identity to drop a stale download. If the row was bound to A, then
                    // recycled and bound to B before A's download finished, message is B, and A's
                    // image is not drawn into B's row.
                    if (message == currentmsg) {
                        onReceiveImageDownloaded(checksum, currentUrl1, file);
                    }
                });
            }
        } else {
            bindSendStatus(currentmsg);
            // Sent side only: shows the send status and the multi-chat flag.
            updateMultiChatVisibility(currentmsg, adapter.activity.m2oChatRoom, multiChatFlagIcon9);
            if (currentUrl != null && new File(currentUrl).exists()) {
                long startTime = System.currentTimeMillis();
                File localFile = new File(currentUrl);
                showSendImage();
                ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon, localFile);
                LogUtils.v(tag, "showThumbnailImage send:" + (System.currentTimeMillis() - startTime) + "ms");
                if (donutProgress != null) {
                    donutProgress.setVisibility(View.GONE);
                }
            } else {
                sendImageIcon.setImageResource(R.drawable.bg_avatar_sticker);
                emojiStickerContent.downloadImage((checksum, currentUrl12, file) -> {
                    if (message == currentmsg) {
                        onSendImageDownloaded(checksum, currentUrl12, file);
                    }
                });
            }
        }
        // Applied for both sides.
        adapter.setSelfAvatarListener(itemView, userAvatar, currentmsg);
    }
}
