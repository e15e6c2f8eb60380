/*
 * Binds a burn-after-reading image message in the chat list. setData checks whether the message is
 * at least one calendar day old and picks the send or receive layout. An expired message has its
 * stored fire_time set to "0" in the database, shows the destroyed placeholder, and answers a
 * click with a toast only. A message that has not expired shows the fire placeholder while its
 * fire time is a positive integer and the destroyed one otherwise, and gets a long-press menu
 * offering withdraw and delete. currentMessage is shared by the click, long-press and menu
 * callbacks, so they act on the message bound last.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Calendar;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.IMImageFireContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ImageService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 聊天界面-图片显示类
 */
public class ImageFireMsgViewHolder extends AbstractMsgViewHolder {

    View sendImageItem;
    ImageView sendImageIcon;
    View receiveImageItem;
    ImageView receiveImageIcon;
    /**
     * Set on each setData call. The long-press check and the menu read it when they fire, not when
     * they are attached.
     */
    private AbstractIMMessage currentMessage;
    private Activity activity;

    ImageFireMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        activity = adapter.chatActivity;
        sendImageItem = itemView.findViewById(R.id.send_image_item);
        sendImageIcon = (ImageView) itemView.findViewById(R.id.send_image_icon);
        receiveImageItem = itemView.findViewById(R.id.receive_image_item);
        receiveImageIcon = (ImageView) itemView.findViewById(R.id.receive_image_icon);
    }

    /**
     * A new listener is built on each bind. isSend is passed on unchanged to the popup's show
     * call.
     */
    private View.OnLongClickListener createLongClickListener(boolean isSend) {
        return v -> onImageLongClick(isSend, v);
    }


    /**
     * The expiry moment is the creation time plus one calendar day, and Calendar rolls an
     * out-of-range day into the next month. For example, 10:00 on 31 Jan becomes 10:00 on 1 Feb.
     * Returns true once the current time is at or past that moment.
     */
    private boolean isFireExpired(long date) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(date);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
        long exprieTimeInMillis = now.getTimeInMillis();
        return exprieTimeInMillis < System.currentTimeMillis() || exprieTimeInMillis == System.currentTimeMillis();
    }

    /**
     * Returning true consumes the long press. When long press is limited, or the content is null,
     * it is consumed with no menu. In multi-select mode it returns false, leaving the press
     * unconsumed.
     */
    private boolean onImageLongClick(boolean isSend, View v) {
        if (adapter.isLimitLongClick())
            return true;
        if (adapter.isMultiSelectMode()) {
            return false;
        }
        IMImageFireContent icc = (IMImageFireContent) currentMessage.getContent();
        if (null == icc) {
            return true;
        }
        showLongClickMenu(v,isSend);
        return true;
    }

    /**
     * Uses the content captured at bind time. A fire time of "0" shows the destroyed toast, while
     * a blank or positive value opens the zoomed fire image from the receive icon.
     */
    private void onReceiveImageClick(IMImageFireContent audioContnt, View v) {
        if (adapter.isMultiSelectMode()) {
            return;
        }
        //阅后即焚时间为0表示图片已销毁
        if (null != audioContnt && StringUtils.isNotBlank(audioContnt.getFireTime()) && Integer.parseInt(audioContnt.getFireTime()) == 0) {
            adapter.chatActivity.displayToast(R.string.firepic_msg_destroy);
            return;
        }
        adapter.chatActivity.zoomFireImg(receiveImageIcon, audioContnt, false);
    }

    /**
     * Same rules as the receive click, but zooms from the send icon.
     */
    private void onSendImageClick(IMImageFireContent audioContnt, View v) {
        if (adapter.isMultiSelectMode()) {
            return;
        }
        //阅后即焚时间为0表示图片已销毁
        if (null != audioContnt && StringUtils.isNotBlank(audioContnt.getFireTime()) && Integer.parseInt(audioContnt.getFireTime()) == 0) {
            adapter.chatActivity.displayToast(R.string.firepic_msg_destroy);
            return;
        }
        adapter.chatActivity.zoomFireImg(sendImageIcon, audioContnt, false);
    }

    /**
     * Handles only the two entries showLongClickMenu can add. Any other value falls through and
     * does nothing.
     */
    private void onPopFunctionSelected(MsgPopExtraFunction function) {
        switch (function) {

            case FUNCTION_WITHDRAW:
                adapter.withdrawMessage(currentMessage);
                break;
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMessage);
                break;
        }
    }

    private void showReceiveImage(IMImageFireContent audioContnt) {
        receiveImageItem.setVisibility(View.VISIBLE);
        sendImageItem.setVisibility(View.GONE);
        // In the expired path setData replaces this listener right after this call with one that
        // only shows a toast.
        receiveImageIcon.setOnClickListener((v) -> onReceiveImageClick(audioContnt, v));
    }

    private void showSendImage(IMImageFireContent audioContnt) {
        sendImageItem.setVisibility(View.VISIBLE);
        receiveImageItem.setVisibility(View.GONE);
        sendImageIcon.setOnClickListener(v -> onSendImageClick(audioContnt, v));
    }


    /**
     * Withdraw is offered when the message allows it or when groupWithdrawEnabled is on. Delete is
     * offered only when canDelete is true. If neither holds, the popup gets an empty list.
     */
    private void showLongClickMenu(View v,boolean isSend) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter, v, currentMessage);
        ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
        if (currentMessage.canWithdraw() || groupWithdrawEnabled) {
            functions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if (currentMessage.canDelete()) {
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        popHelper.preInitFunction(functions);
        popHelper.setMItemClickListener(this::onPopFunctionSelected);
        popHelper.show(v,isSend);
    }

    /**
     * Reads the stored history row, sets data.fire_time to "0" inside its extendData JSON and
     * saves the row. With no data object the same JSON is written back. If extendData does not
     * parse, the error is printed and the row is saved unchanged. The in-memory content keeps its
     * old fire time. This runs on every bind of an expired message, so each render writes to the
     * database.
     */
    private void clearFireTime(IMImageFireContent content){
        ChatHistory ch = IMChatDataDao.getInstance().getChatHistoryByHistoryId(content.chatHistoryId);
        String extendData = ch.getExtendData();
        try {
            JSONObject obj = new JSONObject(extendData);
            JSONObject data = obj.optJSONObject("data");
            if(data != null){
                data.put("fire_time", "0");
            }
            ch.setExtendData(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMChatDataDao.getInstance().updateChatHistory(ch);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        this.currentMessage = msg;
        // Expiry is computed before the null-content check. Null content then leaves both layouts
        // as they were from any earlier bind.
        boolean isExpired = isFireExpired(msg.getCreateTime());
        IMImageFireContent audioContnt = (IMImageFireContent) msg.getContent();
        if(audioContnt == null){
            return;
        }
        LogUtils.v("FireImageMsg", "setData: "+audioContnt);
        // Left-side messages not sent by this user use the receive layout and the target's avatar.
        // Everything else, including this user's own left-side messages, uses the send layout and
        // its send status.
        if (msg.isLeftMsg() && !adapter.isSelfSendMessage(msg)) {
            showTargetAvatar(msg, itemView, targetAvatar);
            // Expired rows get no long-click listener set here. Only the branch that has not
            // expired attaches one.
            if(isExpired){
                clearFireTime(audioContnt);
                showReceiveImage(audioContnt);
                receiveImageIcon.setOnClickListener(v -> {
                    if (!adapter.isMultiSelectMode()) {
                        adapter.chatActivity.displayToast(R.string.firepic_msg_destroy);
                    }
                });
                ImageService.getInstance().showDefaultFireImage(adapter.chatActivity, receiveImageIcon,R.drawable.read_destroy);
            }else{
                // For example, fire time "30" shows the fire placeholder, while "0" or blank shows
                // the destroyed one. Either way the click goes through onReceiveImageClick, which
                // blocks "0".
                if(StringUtils.isNotBlank(audioContnt.getFireTime()) && Integer.parseInt(audioContnt.getFireTime()) > 0){
                    showReceiveImage(audioContnt);
                    ImageService.getInstance().showDefaultFireImage(adapter.chatActivity, receiveImageIcon,R.drawable.read_fire);
                }else{
                    showReceiveImage(audioContnt);
                    ImageService.getInstance().showDefaultFireImage(adapter.chatActivity, receiveImageIcon,R.drawable.read_destroy);
                }
                receiveImageIcon.setOnLongClickListener(createLongClickListener(false));
            }
        } else {
            bindSendStatus(msg);
            if(isExpired){
                clearFireTime(audioContnt);
                showSendImage(audioContnt);
                sendImageIcon.setOnClickListener(v -> {
                    if (!adapter.isMultiSelectMode()) {
                        adapter.chatActivity.displayToast(R.string.firepic_msg_destroy);
                    }
                });
                ImageService.getInstance().showDefaultFireImage(adapter.chatActivity, sendImageIcon,R.drawable.read_destroy);
            }else{
                // The same rule as on the receive side, applied to the send icon.
                if(StringUtils.isNotBlank(audioContnt.getFireTime()) && Integer.parseInt(audioContnt.getFireTime()) > 0){
                    showSendImage(audioContnt);
                    ImageService.getInstance().showDefaultFireImage(adapter.chatActivity, sendImageIcon,R.drawable.read_fire);
                }else{
                    showSendImage(audioContnt);
                    ImageService.getInstance().showDefaultFireImage(adapter.chatActivity, sendImageIcon,R.drawable.read_destroy);
                }
                sendImageIcon.setOnLongClickListener(createLongClickListener(true));
            }
        }
        // Runs for every bind that gets past the null-content return, in both directions.
        adapter.setSelfAvatarListener(itemView, userAvatar, msg);
    }

    public void showTargetAvatar(AbstractIMMessage msg, View itemView, ImageView targetAvatar) {
        adapter.showTargetAvatar(msg, itemView, targetAvatar);
    }
}
