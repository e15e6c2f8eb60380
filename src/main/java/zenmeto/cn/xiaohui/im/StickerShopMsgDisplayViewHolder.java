/*
 * Binds one app-store sticker message (EmojiStickerContent) into a recycled row holding a sent
 * frame and a received frame, showing only the one that fits the message's side. setData stores
 * the message in chatMessage and sets a placeholder first. It then shows the local file at
 * getLocalImagePath as a thumbnail or, when none exists, downloads the image and ignores the
 * result if the row was rebound meanwhile. A long press builds a permission-driven popup menu
 * whose chosen entry goes through handlePopFunction to the adapter or to the emoji upload; a click
 * matters only in multi-select mode. Every listener reads chatMessage when it fires, so setData
 * must run first.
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
import zenmeto.cn.xiaohui.im.smack.EmojiStickerContent;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ImageService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

import org.greenrobot.eventbus.EventBus;

/**
 * 抖抖图appstore的
 */

public class StickerShopMsgDisplayViewHolder extends AbstractMsgViewHolder {
    /**
     * Used only as the tag of the thumbnail timing logs in setData.
     */
    private String logTag = StickerShopMsgDisplayViewHolder.class.getSimpleName();
    Activity activity;
    View sendImageItem;
    ImageView sendImageIcon;
    View receiveImageItem;
    ImageView receiveImageIcon;
    ImageView multiChatFlagIcon;
    DonutProgress donutProgress;

    /**
     * The message from the latest setData call. Download callbacks compare against it to drop
     * results for a message the row no longer shows.
     */
    private AbstractIMMessage chatMessage;

    /**
     * Listeners are bound once and read chatMessage at event time. The send icon passes true and
     * the receive icon passes false as the flag that reaches the popup's show call.
     */
    StickerShopMsgDisplayViewHolder(AbstractChatMsgAdapter correspondingAdapter,View itemView) {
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
     * Only EmojiStickerContent is uploaded, using its local image path; other content returns
     * without feedback. When the activity is not an AbstractChatActivity, act is null and no
     * dialog or toast appears at all.
     */
    private void addEmojiToBoard(final Context context, final AbstractIMMessage currentmsg) {
        AbstractIMMessageContent content = currentmsg.getContent();
        if(content instanceof EmojiStickerContent){
            EmojiStickerContent stickerContent = (EmojiStickerContent)content;
            AbstractChatActivity act = (activity instanceof AbstractChatActivity)? (AbstractChatActivity) activity : null;
            EmojiApiHelper.getInstance().addEmojiWithEmojiData(context, stickerContent.getLocalImagePath(), new EmojiCallBack<List<EmojiBean>>() {
                @Override
                public void onStart() {
                    if(act != null) {
                        act.showLoadingDialog();
                    }
                }

                @Override
                public void onComplete(List<EmojiBean> emojiBeanList) {
                    // A finishing activity gets no result. Otherwise the work is posted with
                    // runOnUiThread so that views and toasts are touched on the UI thread.
                    if(act != null && !act.isFinishing()){
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                act.dismissLoadingDialog();
                                ImageTextToast.showSuccess(context,activity.getResources().getString(R.string.user_im_group_add_to_board_successfully));
                                // Posts the shared EmojiRefreshEvent instance to EventBus
                                // subscribers after a successful add.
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
                                // The "502" error string selects the emoji_add_limit_tx text, read
                                // here through activity resources. Any other message, null
                                // included, shows the generic failure toast.
                                if ("502".equals(msg)) {
                                    ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.emoji_add_limit_tx));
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
     * Only multi-select mode reacts to clicks, and only forwardable messages are passed to the
     * adapter's selection handling.
     */
    private void onItemClick(View view) {
        if (adapter.isMultiSelectMode()) {
            if (chatMessage.canForward()) {
                adapter.handleItemClickInMultiSelectMode(chatMessage, itemView);
            }
        }
    }

    /**
     * Always returns true, so a suppressed long press is still consumed rather than passed on.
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
            // Needs a GroupChatMessage, single-chat permission, multi-chat type 1 and a non-null
            // m2oChatRoom together.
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
     * The error arguments are unused. A null or missing file shows the default image instead, and
     * the receive frame is made visible either way.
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
     * Same fallback as the receive case, and the progress ring is hidden whatever the result.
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
        // The cast fails with ClassCastException if the content is of another type. Null content
        // returns before any view changes, leaving the recycled row's old frames in place.
        EmojiStickerContent imgContent = (EmojiStickerContent) value.getContent();
        if (null == imgContent) {
            return;
        }
        String localImg = imgContent.getLocalImagePath();
        //对方消息
        if (value.isLeftMsg() && !adapter.isSelfSendMessage(value)) {
            // Set before the file check, so the old sticker of a recycled row is cleared even when
            // the local file then replaces it.
            receiveImageIcon.setImageResource(R.drawable.bg_avatar_sticker);
            adapter.showTargetAvatar(value,itemView,targetAvatar);
            if (null != localImg && new File(localImg).exists()) {
                long startTime = System.currentTimeMillis();
                File localImgF = new File(localImg);
                showReceiveLayout();
                ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), receiveImageIcon, localImgF);
                long endTime = System.currentTimeMillis();
                LogUtils.v(logTag, "showThumbnailImage receive:" + (endTime - startTime) + "ms");
            } else {
                // The frames stay as the previous binding left them until this callback calls
                // showReceiveLayout.
                imgContent.downloadImage((errorCode, errorDes, result) -> {
                    // Guards against recycling: a download finishing after the holder was rebound
                    // must not paint over the newer message.
                    if (chatMessage != value) {
                        return;
                    }
                    onReceiveImageDownloaded(errorCode, errorDes, result);
                });
            }
        } else {
            //自己消息
            bindSendStatus(value);
            // Only send-side rows update send status and the multi-chat flag.
            updateMultiChatVisibility(value,adapter.chatActivity.m2oChatRoom,multiChatFlagIcon);
            sendImageIcon.setImageResource(R.drawable.bg_avatar_sticker);
            if (null != localImg && new File(localImg).exists()) {
                long startTime = System.currentTimeMillis();
                File localImgF = new File(localImg);
                showSendLayout();
                ImageService.getInstance().showThumbnailImage(XiaohuiApp.getApp().getApplicationContext(), sendImageIcon, localImgF);
                long endTime = System.currentTimeMillis();
                LogUtils.v(logTag, "showThumbnailImage send:" + (endTime - startTime) + "ms");
                if(donutProgress != null){
                    donutProgress.setVisibility(View.GONE);
                }
            } else {
                // showSendLayout and hiding the progress ring both wait for this callback.
                imgContent.downloadImage((errorCode, errorDes, result) -> {
                    if (chatMessage != value) {
                        return;
                    }
                    onSendImageDownloaded(errorCode,errorDes,result);
                });
            }
        }
        // Runs on both branches but is skipped when the content is null.
        adapter.setSelfAvatarListener(itemView,userAvatar,value);
    }

    /**
     * Values without a case are ignored.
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
     * With no activity, no menu is shown but the long press still counts as handled. Entries
     * appear in the order they are added.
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
        // The same canForward check adds multi-select, so it always appears together with forward.
        if (chatMessage.canForward()) {
            popupList.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        }
        chatMsgLongClickPopHelper.preInitFunction(popupList);
        // The captured view supplies the context that addEmojiToBoard uses for its toasts.
        chatMsgLongClickPopHelper.setMItemClickListener(fun -> {
            handlePopFunction(view, fun);
        });
        chatMsgLongClickPopHelper.show(view, isLeftMsg);
    }

    /**
     * Protected factories; the constructor calls them once per icon so both icons behave alike.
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
