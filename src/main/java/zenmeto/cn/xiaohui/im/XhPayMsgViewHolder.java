/*
 * Binds a payment card to either the receive side or the send side of the item. It reads the
 * subject, money, order id and source from the content, and a tap opens the order detail for that
 * order id. Unlike most holders here, the constructor takes the adapter first and the view second.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity;

/**
 * 支付消息卡片（xhpay）：标题、金额、订单号和来源，点击打开订单详情
 */
public class XhPayMsgViewHolder extends AbstractMsgViewHolder {
    private final View sendItem;
    private final View receiveItem;
    /**
     * Each pair of views is indexed by side: 0 holds the receive layout's view and 1 holds the
     * send layout's view.
     */
    private final TextView[] subject = new TextView[2];
    private final TextView[] money = new TextView[2];
    private final TextView[] orderId = new TextView[2];
    private final TextView[] source = new TextView[2];

    public XhPayMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        receiveItem = itemView.findViewById(R.id.receive_item);
        sendItem = itemView.findViewById(R.id.send_item);
        subject[0] = itemView.findViewById(R.id.receive_subject_name);
        subject[1] = itemView.findViewById(R.id.send_subject_name);
        money[0] = itemView.findViewById(R.id.receive_money_tv);
        money[1] = itemView.findViewById(R.id.send_money_tv);
        orderId[0] = itemView.findViewById(R.id.receive_order_id_tv);
        orderId[1] = itemView.findViewById(R.id.send_order_id_tv);
        source[0] = itemView.findViewById(R.id.receive_source_type);
        source[1] = itemView.findViewById(R.id.send_source_type);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        AbstractIMMessageContent content = msg.getContent();
        // Null content stops binding after super.setData, and any click listener from an earlier
        // bind stays attached.
        if (content == null) {
            return;
        }
        // Received messages use index 0 and sent messages use index 1; the same index chooses both
        // the visible container and the text views.
        int side = msg.isLeftMsg() ? 0 : 1;
        receiveItem.setVisibility(side == 0 ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(side == 1 ? View.VISIBLE : View.GONE);
        adapter.showTargetAvatar(msg, itemView, targetAvatar);
        String order = content.getStringExtra("order_id");
        // The subject comes from the content's one-to-one conversation text, with null passed as
        // the argument.
        subject[side].setText(content.getCoupleConversationText(null));
        money[side].setText(content.getStringExtra("money"));
        orderId[side].setText(order);
        source[side].setText(content.getStringExtra("source_type"));
        // A new listener is set on every bind. It does nothing when the order id is null or empty,
        // or while the adapter is in multi-select mode.
        itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(order) && !adapter.isMultiSelectMode()) {
                PayOrderDetailActivity.start(v.getContext(), order, "2");
            }
        });
    }
}
