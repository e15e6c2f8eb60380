/*
 * Shows an assistant notice card with a thumbnail, title, optional status, optional arrow and body
 * text. setData keeps the message in currentMsg and binds the content fields, or clears them when
 * the content is null. A tap routes to /h5/webview with the template URL when one is present. A
 * long press shows a popup offering delete when the message allows it. Both listeners are set once
 * in the constructor and read currentMsg at event time.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonCarForFriendAndAssistantContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class CommonAssistantNoticeMsgViewHolder extends AbstractMsgViewHolder {
    CommonAssistantNoticeMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        activity = adapter.chatActivity;
        chatMsgTime = itemView.findViewById(R.id.chat_msg_time);
        targetAvatar4 = itemView.findViewById(R.id.target_avatar);
        receiveItem = itemView.findViewById(R.id.receive_item);
        // Fills the inherited send-status view from this layout's send_status_tag.
        sendStatusView = itemView.findViewById(R.id.send_status_tag);

        receiveContainer = itemView.findViewById(R.id.clReceiveContainer);
        thumbImage = itemView.findViewById(R.id.ivThumbImage);
        titleTv = itemView.findViewById(R.id.tvTitle);
        statusTv = itemView.findViewById(R.id.tvStatus);
        contentTv = itemView.findViewById(R.id.tvContent);
        arrowRight = itemView.findViewById(R.id.ivArrowRight);
        // The card has no send side, so the popup always uses the receive placement.
        receiveContainer.setOnLongClickListener(createLongClickListener(false));
        receiveContainer.setOnClickListener(this::onCardClick);
    }

    private AbstractIMMessage currentMsg;

    ImageView targetAvatar4;
    TextView chatMsgTime;
    LinearLayout receiveItem;

    View receiveContainer;
    ImageView thumbImage;
    TextView titleTv;
    TextView contentTv;
    TextView statusTv;
    ImageView arrowRight;
    private Activity activity;

    /**
     * Null content or a null or empty template URL makes the tap do nothing; otherwise the content
     * is logged and the URL is opened in the web view route.
     */
    private void onCardClick(View view) {
        final CommonCarForFriendAndAssistantContent content = (CommonCarForFriendAndAssistantContent) currentMsg.getContent();
        if (content != null) {
            LogUtils.d(getClass().getSimpleName(), "点击了" + content.toString());
            final String templateUrl = content.getTemplateUrl();
            if (!TextUtils.isEmpty(templateUrl)) {
                ARouter.getInstance().build("/h5/webview").withString("url", templateUrl).navigation();
            }
        }
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        currentMsg = msg;
        final CommonCarForFriendAndAssistantContent content = (CommonCarForFriendAndAssistantContent) msg.getContent();
        updateItemVisibility(msg);
        // A recycled view is cleared so it does not keep the prior message's state.
        if (content == null) {
            // Clearing cancels a pending load and empties the image, so no earlier thumbnail is
            // left on the recycled view.
            Glide.with(thumbImage).clear(thumbImage);
            titleTv.setText(null);
            statusTv.setVisibility(View.GONE);
            contentTv.setText(null);
            arrowRight.setVisibility(View.GONE);
            return;
        }
        // Loaded with no placeholder, so the view shows whatever Glide draws until the thumbnail
        // arrives.
        Glide.with(thumbImage).load(content.getTemplateThumbImage()).into(thumbImage);
        titleTv.setText(content.getTemplateTitle());
        // A null or empty status hides the view; otherwise it is shown with the text.
        if (TextUtils.isEmpty(content.getTemplateStatus())) {
            statusTv.setVisibility(View.GONE);
        } else {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(content.getTemplateStatus());
        }
        contentTv.setText(content.getTemplateContent());
        arrowRight.setVisibility(content.isShowArrow() ? View.VISIBLE : View.GONE);
    }

    View.OnLongClickListener createLongClickListener(boolean isSelfSend) {
        return v -> handleLongClick(isSelfSend, v);
    }

    /**
     * Returns true on every path, so the long press is consumed even when the popup is suppressed.
     */
    private boolean handleLongClick(boolean isSelfSend, View v) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()) {
            return true;
        }
        showLongClickPop(v, isSelfSend);
        return true;
    }

    /**
     * Does nothing without an activity; the popup's only extra function is delete, added when
     * currentMsg can be deleted.
     */
    private void showLongClickPop(View view, boolean isSelfSend) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter, view, currentMsg);
        ArrayList<MsgPopExtraFunction> popFunctions = new ArrayList<>();
        if (currentMsg.canDelete()) {
            popFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        popHelper.preInitFunction(popFunctions);
        popHelper.setMItemClickListener(this::onPopFunctionClick);
        popHelper.show(view, isSelfSend);
    }

    /**
     * Deletes the currently bound message; any other function is ignored.
     */
    private void onPopFunctionClick(MsgPopExtraFunction type) {
        switch (type) {
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMsg);
                break;
            default:
                break;
        }
    }

    /**
     * This card has no send layout, so the receive item is always shown.
     */
    private void updateItemVisibility(AbstractIMMessage msg) {
        receiveItem.setVisibility(View.VISIBLE);
    }
}
