/*
 * Binds a welfare card to either the receive side or the send side of the item, filling in the
 * subject and source. A tap opens WelfareDetailActivity for the card's numeric order id.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.wallet.WelfareDetailActivity;

/**
 * 福利消息卡片（welfare）：标题和来源，点击打开福利详情
 */
public class XhWelfareMsgViewHolder extends AbstractMsgViewHolder {
    private final View sendItem;
    private final View receiveItem;
    private final TextView[] subject = new TextView[2];
    private final TextView[] source = new TextView[2];

    public XhWelfareMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        receiveItem = itemView.findViewById(R.id.receive_item);
        sendItem = itemView.findViewById(R.id.send_item);
        subject[0] = itemView.findViewById(R.id.receive_subject_name);
        subject[1] = itemView.findViewById(R.id.send_subject_name);
        source[0] = itemView.findViewById(R.id.receive_source_type);
        source[1] = itemView.findViewById(R.id.send_source_type);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        // Null content stops binding after super.setData, so views keep whatever an earlier bind
        // left there.
        AbstractIMMessageContent content = msg.getContent();
        if (content == null) {
            return;
        }
        // Index 0 is the receive layout and index 1 is the send layout, matching the order of the
        // view arrays filled in the constructor.
        int side = msg.isLeftMsg() ? 0 : 1;
        receiveItem.setVisibility(side == 0 ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(side == 1 ? View.VISIBLE : View.GONE);
        adapter.showTargetAvatar(msg, itemView, targetAvatar);
        subject[side].setText(content.getCoupleConversationText(null));
        source[side].setText(content.getStringExtra("source_type"));
        // The order id is read as a Long. When it is null the click does nothing, and it is
        // captured here for the listener.
        Long order = content.getLongExtra("order_id");
        // A new listener is set on every bind, and it is ignored while the adapter is in
        // multi-select mode.
        itemView.setOnClickListener(v -> {
            if (order != null && !adapter.isMultiSelectMode()) {
                WelfareDetailActivity.start(v.getContext(), order, 1, null);
            }
        });
    }
}
