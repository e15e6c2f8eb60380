/*
 * Binds one sticker chat message into a recycled list row that holds both a sent frame and a
 * received frame, showing only the one that fits the message's side. setData stores the message in
 * chatMessage and shows the sticker's local file as a thumbnail. When no local file exists, it
 * shows a placeholder and starts a download whose callback is dropped if the row has since been
 * rebound to another message. A long press builds a popup menu from the message's permissions, and
 * handlePopFunction routes the chosen entry to the adapter; a plain click only matters in
 * multi-select mode. Every listener reads chatMessage when the event fires, so setData must run
 * before any of them can act.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ImageTextToast;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.emoji.EmojiApiHelper;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ImageService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

import org.greenrobot.eventbus.EventBus;

/**
 * 抖抖图
 */

public class StickerMsgDisplayViewHolder extends AbstractMsgViewHolder {
    /**
     * Used only as the tag of the two thumbnail timing logs in setData.
     */
    private String logTag = StickerMsgDisplayViewHolder.class.getSimpleName();
    Activity activity;
    View sendImageItem;
    ImageView sendImageIcon;
    View receiveImageItem;
    ImageView receiveImageIcon;
    ImageView multiChatFlagIcon;
    DonutProgress donutProgress;



    /**
     * The message from the latest setData call. Download callbacks compare against it to tell
     * whether the row has been recycled for another message.
     */
    private AbstractIMMessage chatMessage;

    /**
     * Listeners are attached once per holder and read chatMessage when they fire, so they follow
     * every rebinding. The send icon passes true and the receive icon passes false as the flag
     * that later reaches the popup's show call.
     */
    StickerMsgDisplayViewHolder(AbstractChatMsgAdapter correspondingAdapter,View itemView) {
        super(itemView,correspondingAdapter);
        this.activity = correspondingAdapter.chatActivity;
        sendImageItem = itemView.findViewById(R.id.send_image_item);
        sendImageIcon = (ImageView)itemView.findViewById(R.id.send_image_icon);
        sendImageIcon.setOnLongClickListener(createLongClickListener(true));
        receiveImageItem = itemView.findViewById(R.id.receive_image_item);
        receiveImageIcon = (ImageView)itemView.findViewById(R.id.receive_image_icon);
        multiChatFlagIcon = (ImageView)itemView.findViewById(R.id.multi_chat_flag_icon);
        donutProgress = (DonutProgress)itemView.findViewById(R.id.donut_progress);
        receiveImageIcon.setOnLongClickListener(createLongClickListener(false));
        receiveImageIcon.setOnClickListener(createClickListener());
        sendImageIcon.setOnClickListener(createClickListener());
    }

    /**
     * Only IMComplexChatletSticker content is uploaded; any other content type returns without
     * feedback. act is null when the host activity is not an AbstractChatActivity, and then no
     * loading dialog or result toast appears, because every callback checks act first.
     */
    private void addEmojiToBoard(final Context context, final AbstractIMMessage currentmsg) {
        AbstractIMMessageContent content = currentmsg.getContent();
        if(content instanceof IMComplexChatletSticker){
            IMComplexChatletSticker stickerContent = (IMComplexChatletSticker)content;
            AbstractChatActivity act = (activity instanceof AbstractChatActivity)? (AbstractChatActivity) activity : null;
            EmojiApiHelper.getInstance().addEmojiWithEmojiData(context, stickerContent.getLocalImageFile(), new EmojiCallBack<List<EmojiBean>>() {
                @Override
                public void onStart() {
                    if(act != null) {
                        act.showLoadingDialog();
                    }
                }

                @Override
                public void onComplete(List<EmojiBean> emojiBeanList) {
                    // The result is skipped once the activity is finishing. Otherwise it is posted
                    // with runOnUiThread, so the dialog and toasts are touched on the UI thread
                    // whichever thread calls onComplete.
                    if(act != null && !act.isFinishing()){
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                act.dismissLoadingDialog();
                                ImageTextToast.showSuccess(context,activity.getResources().getString(R.string.user_im_group_add_to_board_successfully));
                                // Posts the shared EmojiRefreshEvent instance so that EventBus
                                // subscribers learn the board changed.
                                EmojiRefreshEvent eve = EmojiRefreshEvent.getInstance();
                                EventBus.getDefault().post(eve);
                            }
                        });
                    }
                }

                @Override
                public void onError(final String msg) {
                    if(act != null && !act.isFinishing()) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                act.dismissLoadingDialog();
                                // An error string equal to "502" selects the emoji_add_limit_tx
                                // message. Any other value, null included, gets the generic
                                // failure toast.
                                if ("502".equals(msg)) {
                                    ToastUtil.getInstance().showToast(context.getResources().getString(R.string.emoji_add_limit_tx));
                                } else {
                                    ImageTextToast.showFail(context,activity.getResources().getString(R.string.user_im_group_add_to_board_failed));
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Outside multi-select mode a click does nothing. Inside it, only forwardable messages are
     * handed to the adapter, so non-forwardable rows cannot be selected.
     */
    private void onItemClick(View view) {
        if (adapter.isMultiSelectMode()) {
            if (chatMessage.canForward()) {
                adapter.handleItemClickInMultiSelectMode(chatMessage, itemView);
            }
        }
    }

    /**
     * Returns true on every path, so the long press is consumed even when the menu is suppressed
     * by limit or multi-select mode.
     */
    private boolean onItemLongClick(boolean isLeftMsg, View view) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()) {
            //在多选模式下
            return true;
        }
        boolean canForwardToSingleMsg = false;
        if (chatMessage instanceof GroupChatMessage) {
            // Switch-to-single-chat is offered only for a GroupChatMessage when all three hold:
            // the adapter grants single-chat permission, the multi-chat type is 1, and the
            // activity has an m2oChatRoom.
            if (adapter.hasSingleChatPermission && chatMessage.getMultiChatType() == 1) {
                if (adapter.chatActivity.m2oChatRoom != null) {
                    canForwardToSingleMsg = true;
                }
            }
        }
        showPopMenu(view, canForwardToSingleMsg, isLeftMsg);
        return true;
    }

    /**
     * errorCode and errorDes are ignored. A null or missing file falls back to the default image,
     * so a failed download still leaves the receive frame visible.
     */
    private void onReceiveImageDownloaded(int errorCode, String errorDes, File result) {
        showReceiveLayout();
        if (result != null && result.exists()) {
            ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon, result);
        } else {
            ImageService.getInstance().showDefaultImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon);
        }
    }

    /**
     * Like the receive case, but it also hides the progress ring once the download ends, whether
     * it succeeded or failed.
     */
    private void onSendImageDownloaded(int errorCode, String errorDes, File result) {
        showSendLayout();
        if (result != null && result.exists()) {
            ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon, result);
        } else {
            ImageService.getInstance().showDefaultImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon);
        }
        if (donutProgress != null) {
            donutProgress.setVisibility(View.GONE);
        }
    }


    @Override
    public void setData(AbstractIMMessage value) {
        super.setData(value);
        chatMessage = value;
        // The cast throws ClassCastException for non-sticker content. Null content returns after
        // super.setData without touching any view, so the frames keep whatever the previous
        // binding showed.
        IMComplexChatletSticker imgContent = (IMComplexChatletSticker) value.getContent();
        if (null == imgContent) {
            return;
        }
        // Copies the message's history id onto the content before any download is started from it.
        imgContent.setChatHistoryId(value.getHistoryId());
        String localImg = imgContent.getLocalImageFile();
        //对方消息
        if (value.isLeftMsg() && !adapter.isSelfSendMessage(value)) {
            adapter.showTargetAvatar(value,itemView,targetAvatar);
            if (null != localImg && new File(localImg).exists()) {
                long startTime = System.currentTimeMillis();
                File localImgF = new File(localImg);
                showReceiveLayout();
                ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon, localImgF);
                long endTime = System.currentTimeMillis();
                LogUtils.v(logTag, "showThumbnailImage receive:" + (endTime - startTime) + "ms");
            } else {
                // The placeholder clears the previous sticker of a recycled row. The frames are
                // not switched until the download callback runs, so until then the row keeps the
                // previous binding's visibility.
                receiveImageIcon.setImageResource(R.drawable.bg_avatar_sticker);
                imgContent.downloadImage((errorCode, errorDes, result) -> {
                    // Identity check: if the holder was rebound while downloading, the result
                    // belongs to an older message and must not overwrite this row.
                    if (chatMessage != value) {
                        return;
                    }
                    onReceiveImageDownloaded(errorCode, errorDes, result);
                });
            }
        } else {
            //自己消息
            bindSendStatus(value);
            // Send-side rows also update send status and the multi-chat flag icon, which the
            // receive branch never touches.
            updateMultiChatVisibility(value,adapter.chatActivity.m2oChatRoom,multiChatFlagIcon);
            if (null != localImg && new File(localImg).exists()) {
                long startTime = System.currentTimeMillis();
                File localImgF = new File(localImg);
                showSendLayout();
                ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon, localImgF);
                if (donutProgress != null) {
                    donutProgress.setVisibility(View.GONE);
                }
                long endTime = System.currentTimeMillis();
                LogUtils.v(logTag, "showThumbnailImage send:" + (endTime - startTime) + "ms");
            } else {
                sendImageIcon.setImageResource(R.drawable.bg_avatar_sticker);
                imgContent.downloadImage((errorCode, errorDes, result) -> {
                    if (chatMessage != value) {
                        return;
                    }
                    onSendImageDownloaded(errorCode, errorDes, result);
                });
            }
        }
        // Runs for both branches, but not when the content is null.
        adapter.setSelfAvatarListener(itemView,userAvatar,value);
    }

    /**
     * Enum values not listed here do nothing.
     */
    private void handlePopFunction(View view, MsgPopExtraFunction fun) {
        switch (fun) {
            case FUNCTION_ADD_EMOJI_IMAGE:
                addEmojiToBoard(view.getContext(), chatMessage);
                break;
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(chatMessage);
                break;
            case FUNCTION_WITHDRAW:
                adapter.withdrawMessage(chatMessage);
                break;
            case FUNCTION_FORWARD:
                adapter.forwardMessage(chatMessage);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                adapter.forwardToSingleChat(chatMessage);
                break;
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(chatMessage);
                break;
        }
    }

    private void showReceiveLayout() {
        receiveImageItem.setVisibility(View.VISIBLE);
        sendImageItem.setVisibility(View.GONE);
    }

    private void showSendLayout() {
        sendImageItem.setVisibility(View.VISIBLE);
        receiveImageItem.setVisibility(View.GONE);
    }

    /**
     * A null activity yields no menu, yet onItemLongClick still reports the press as handled. The
     * order of the add calls is the order of the menu entries.
     */
    private void showPopMenu(View view, boolean canForwardToSingleMsg, boolean isLeftMsg) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper chatMsgLongClickPopHelper = new ChatMsgLongClickPopHelper(activity, adapter, view, chatMessage);
        ArrayList<MsgPopExtraFunction> popupList = new ArrayList<>();
        //能加入收藏
        if (chatMessage.canAddToEmoji()) {
            popupList.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        }
        //能撤回或者 群消息能撤回
        if (chatMessage.canWithdraw() || groupWithdrawEnabled) {
            popupList.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }

        if (chatMessage.canForward()) {
            popupList.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (chatMessage.canDelete()) {
            popupList.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (canForwardToSingleMsg) {
            popupList.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        // canForward gates both plain forwarding and multi-select, so a message offers both
        // entries or neither.
        if (chatMessage.canForward()) {
            popupList.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        }
        chatMsgLongClickPopHelper.preInitFunction(popupList);
        // The callback captures the long-pressed view, whose context becomes the one used for
        // toasts when adding an emoji.
        chatMsgLongClickPopHelper.setMItemClickListener(fun -> {
            handlePopFunction(view, fun);
        });
        chatMsgLongClickPopHelper.show(view, isLeftMsg);
    }

    /**
     * Protected factories that give both icons the same behaviour; the constructor calls each one
     * per icon.
     */
    protected View.OnClickListener createClickListener() {
        return view -> {
            onItemClick(view);
        };
    }

    protected View.OnLongClickListener createLongClickListener(boolean isLeftMsg) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onItemLongClick(isLeftMsg,view);
            }
        };
    }
}
