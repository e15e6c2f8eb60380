/*
 * Shows an assistant approval card with a thumbnail, title, optional status, optional arrow and
 * body text. setData stores the message in currentMsg and binds the content, or clears every field
 * when the content is null. A tap opens the content's template URL through the /h5/webview route,
 * and a long press opens a popup offering delete. Both listeners are attached once in the
 * constructor and read currentMsg, so they act on whichever message was bound last.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonCarForFriendAndAssistantContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

/**
 * Receive-only card for assistant approval messages. There is no send layout, so every message
 * is drawn in the receive views.
 */
public class CommonAssistantApproveMsgViewHolder extends AbstractMsgViewHolder {
    CommonAssistantApproveMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        activity = adapter.chatActivity;
        chatMsgTime = itemView.findViewById(R.id.chat_msg_time);
        targetAvatar3 = itemView.findViewById(R.id.target_avatar);
        receiveItem = itemView.findViewById(R.id.receive_item);
        // Assigns the inherited send-status view from this layout's send_status_tag.
        sendStatusView = itemView.findViewById(R.id.send_status_tag);

        receiveContainer = itemView.findViewById(R.id.clReceiveContainer);
        thumbImage = itemView.findViewById(R.id.ivThumbImage);
        titleTv = itemView.findViewById(R.id.tvTitle);
        statusTv = itemView.findViewById(R.id.tvStatus);
        contentTv = itemView.findViewById(R.id.tvContent);
        arrowRight = itemView.findViewById(R.id.ivArrowRight);
        // The long press always uses the receive placement, since the card has no send side.
        receiveContainer.setOnLongClickListener(createLongClickListener(false));
        receiveContainer.setOnClickListener(this::onCardClick);
    }

    private AbstractIMMessage currentMsg;

    ImageView targetAvatar3;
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
     * The placeholder is shown while a thumbnail loads; it is the same default image set when the
     * content is null.
     */
    RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.avatar_default);

    /**
     * A tap does nothing when the content is null or its template URL is null or empty; otherwise
     * it logs the content and routes to the web view with the URL.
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
        // Visibility is updated first and the card fields are cleared before returning, so a
        // recycled view keeps nothing from the previous message.
        updateItemVisibility(msg);
        if (content == null) {
            // Clearing first cancels any pending Glide load for this view, so the default image
            // set next is not overwritten by a previous message's thumbnail.
            Glide.with(thumbImage).clear(thumbImage);
            thumbImage.setImageResource(R.drawable.avatar_default);
            titleTv.setText(null);
            statusTv.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
            contentTv.setText(null);
            return;
        }
        Glide.with(thumbImage).load(content.getTemplateThumbImage()).apply(requestOptions).into(thumbImage);
        titleTv.setText(content.getTemplateTitle());
        // TextUtils.isEmpty treats null as empty, so a missing status hides the view as well.
        if (TextUtils.isEmpty(content.getTemplateStatus())) {
            statusTv.setVisibility(View.GONE);
        } else {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(content.getTemplateStatus());
        }
        arrowRight.setVisibility(content.isShowArrow() ? View.VISIBLE : View.GONE);

        contentTv.setText(content.getTemplateContent());
    }

    View.OnLongClickListener createLongClickListener(boolean isSelfSend) {
        return v -> handleLongClick(isSelfSend, v);
    }

    /**
     * Every branch returns true, so the long press is consumed even when it is limited or the list
     * is in multi-select mode and no popup appears.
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
     * Without an activity no popup is built; delete is offered only when the message allows it.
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
     * Only FUNCTION_DELETE removes the bound message through the adapter; other functions are
     * ignored.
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
     * There is no send item, so the receive item is always shown.
     */
    private void updateItemVisibility(AbstractIMMessage msg) {
        receiveItem.setVisibility(View.VISIBLE);
    }
}
