/*
 * Draws a chat card warning that a cloud desktop password will expire. setData reads name,
 * expire_time and callback_url from the content's extras and chooses the receive or send layout
 * from isLeftMsg and isSelfSendMessage. On the receive side the action text's colour comes from a
 * per-message flag kept in SPUtils under the message id. Tapping that text posts to callback_url,
 * and on success the text is greyed and the flag is stored, so later binds show the message as
 * read. Long-pressing either container opens a popup whose only action is delete; the popup and
 * its handler use the msg field that setData sets.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class CloudPwdExpireMsgViewHolder extends AbstractMsgViewHolder {


    private String tag = "CloudPwdExpireMsgViewHolder";

    CloudPwdExpireMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        adapter4 = chatMsgAdapter;
        activity = adapter4.chatActivity;
        receiveItem = itemView.findViewById(R.id.receive_item);
        receiveDesktopContainer = itemView.findViewById(R.id.receive_desktop_container);
        receiveSubjectName = itemView.findViewById(R.id.receive_subject_name);
        receiveMoneyTitle = itemView.findViewById(R.id.receive_money_title_tv);
        receiveSourceType = itemView.findViewById(R.id.receive_source_type);
        // The layout's original colours are captured once, before any bind greys the text, so an
        // unread message shown in a recycled view can restore them.
        receiveSourceTypeDefaultColors = receiveSourceType.getTextColors();
        sendItem = itemView.findViewById(R.id.send_item);
        sendDesktopContainer = itemView.findViewById(R.id.send_desktop_container);
        sendMoneyTv = itemView.findViewById(R.id.send_money_tv);
        sendSubjectName = itemView.findViewById(R.id.send_subject_name);
        sendOrderIdTv = itemView.findViewById(R.id.send_order_id_tv);
        sendMoneyTitle = itemView.findViewById(R.id.send_money_title_tv);

    }

    private TextView receiveSubjectName;
    private TextView receiveMoneyTitle;
    private TextView receiveSourceType;
    private ColorStateList receiveSourceTypeDefaultColors;
    private TextView sendMoneyTv;
    private TextView sendSubjectName;
    private TextView sendOrderIdTv;
    private TextView sendMoneyTitle;


    /**
     * Resolves through the application context, so it does not depend on the item view's context;
     * args are format arguments for the string resource.
     */
    public String getString(int id, Object... args) {
        return XiaohuiApp.getApp().getString(id, args);
    }

    private View receiveItem;
    private View sendItem;
    private View receiveDesktopContainer;
    private View sendDesktopContainer;
    private AbstractChatMsgAdapter adapter4;
    private AbstractIMMessage msg;
    private Activity activity;

    /**
     * Context.getColor(int), used for the read colour, needs API 23, which is why this method and
     * requestDontShowExpire carry the M requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        this.msg = msg;
        IMCloudPwdExpireContent dontShowTypeContent = (IMCloudPwdExpireContent) msg.getContent();
        // With no content, nothing after this point runs: visibility, texts and listeners stay as
        // the previous bind left them.
        if(dontShowTypeContent == null){
            return;
        }
        String title = dontShowTypeContent.getStringExtra("title");
        String name = dontShowTypeContent.getStringExtra("name");
        String expire_time = dontShowTypeContent.getStringExtra("expire_time");
        String callback_url = dontShowTypeContent.getStringExtra("callback_url");
        String desktop_id = dontShowTypeContent.getStringExtra("desktop_id");
        updateItemVisibility(msg);
        if (msg.isLeftMsg() && !adapter4.isSelfSendMessage(msg)) {
            adapter4.showTargetAvatar(msg, itemView, targetAvatar);
            // The read flag defaults to false when no value has been stored for this message id;
            // it is written only by requestDontShowExpire's success callback.
            boolean readed = (Boolean) SPUtils.get(receiveSourceType.getContext().getApplicationContext(), msg.getMessageId(), false);
            if (readed) {
                receiveSourceType.setTextColor(receiveSourceType.getContext().getColor(R.color.color_9));
            } else {
                receiveSourceType.setTextColor(receiveSourceTypeDefaultColors);
            }

            // The listener keeps the flag as read at bind time; a successful post does not change
            // it until setData runs again.
            final boolean finalReaded = readed;
            receiveSourceType.setOnClickListener(v -> onReceiveClick(finalReaded, callback_url, msg, v));

            receiveDesktopContainer.setOnLongClickListener(createLongClickListener(false));

            // The warning text is built from the name and expire_time extras; title and desktop_id
            // are read above but not shown.
            receiveMoneyTitle.setText("您的云桌面\"" + name + "\"的密码将在" + expire_time + "过期，请前往云桌面本地进行修改！");
        } else {
            // The send side only gets a long-press popup, shown with the self-send placement, and
            // a fixed label.
            sendDesktopContainer.setOnLongClickListener(createLongClickListener(true));
            sendMoneyTitle.setText("交易金额:");
        }
        // Set in both branches, so the self-avatar listener is attached whichever layout is shown.
        adapter4.setSelfAvatarListener(itemView, userAvatar, msg);

    }

    private boolean isSpecialOrderType(int type) {
        return type == 2 || type == 31 || type == 4 || type == 52 || type == 62 || type == 63 || type == 7;
    }

    /**
     * Exactly one of the two items is visible: receive when the message is on the left and not
     * sent by this user, otherwise send.
     */
    private void updateItemVisibility(AbstractIMMessage msg) {
        receiveItem.setVisibility(msg.isLeftMsg() && !adapter4.isSelfSendMessage(msg) ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(msg.isLeftMsg() && !adapter4.isSelfSendMessage(msg) ? View.GONE : View.VISIBLE);

    }

    private View.OnLongClickListener createLongClickListener(boolean isSelfSend) {
        return v -> handleLongClick(isSelfSend, v);
    }

    /**
     * Returning true consumes the long press. In multi-select mode it returns false and the event
     * is left unconsumed.
     */
    private boolean handleLongClick(boolean isSelfSend, View v) {
        if (adapter4.isLimitLongClick()) {
            return true;
        }
        if (adapter4.isMultiSelectMode()) {
            return false;
        }
        showLongClickPop(v, isSelfSend);
        return true;
    }

    /**
     * With no activity no popup is built. When the message cannot be deleted, the popup gets an
     * empty extra-function list.
     */
    private void showLongClickPop(View view, boolean isSelfSend) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter4, view, msg);
        ArrayList<MsgPopExtraFunction> popFunctions = new ArrayList<>();
        if (msg.canDelete()) {
            popFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        popHelper.preInitFunction(popFunctions);
        popHelper.setMItemClickListener(this::onPopFunctionClick);
        popHelper.show(view, isSelfSend);
    }

    /**
     * Only FUNCTION_DELETE has an action; every other function is ignored.
     */
    private void onPopFunctionClick(MsgPopExtraFunction type) {
        switch (type) {
            case FUNCTION_DELETE:
                adapter4.deleteOneMsg(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Matches the error callback's (code, message) shape; only the message text is shown as a
     * toast.
     */
    private static void showErrorToast(int errCode, @NonNull String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestDontShowExpire(String url, Context context, View view, String messageId) {
        // On success the view is greyed and the read flag is saved under messageId in the
        // application context's storage; both happen only when the clicked view is a TextView.
        OnLookService.getInstance().postDontShowCloudPwdExpire(url, (object) -> {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(context.getColor(R.color.color_9));
                SPUtils.put(context.getApplicationContext(), messageId, true);
            }
        }, CloudPwdExpireMsgViewHolder::showErrorToast);
    }

    /**
     * Nothing is posted in multi-select mode or when the message was already read at bind time.
     */
    private void onReceiveClick(boolean readed, String url, AbstractIMMessage message, View view) {
        if (adapter4.isMultiSelectMode()) {
            return;
        }
        if (readed) {
            return;
        }
        requestDontShowExpire(url, view.getContext(), view, message.getMessageId());
    }
}
