/*
 * Binds text message rows where a received message shows a fixed tip string instead of its text,
 * while a sent message shows its real text. Both sides use the same translucent text color. A long
 * press outside multi-select mode opens a popup through the adapter's shared
 * ChatMsgLongClickPopHelper. The popup offers delete only when the message allows it.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

/**
 * 文本消息内容绘制器
 */
public class DestoryTextMsgViewHolder extends AbstractMsgViewHolder {

    private final AbstractChatMsgAdapter chatMsgAdapter;
    protected TextView leftMsg;
    protected TextView rightMsg;
    protected View leftItem;
    protected View rightItem;
    /**
     * Set in setData and read later by the popup, so the menu acts on the message last bound to
     * this row.
     */
    protected AbstractIMMessage message;

    protected DestoryTextMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        this.chatMsgAdapter = chatMsgAdapter;
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);
        leftMsg = (TextView) itemView.findViewById(R.id.left_msg);
        rightMsg = (TextView) itemView.findViewById(R.id.right_msg);
    }

    /**
     * In multi-select mode it returns false, so the long press is not consumed and no menu opens.
     */
    private boolean onLongClickMsg(boolean isLeft, View v) {
        if (chatMsgAdapter.isMultiSelectMode()) {
            return false;
        }

        showPopMenu(v, isLeft ? leftMsg : rightMsg);
        return true;
    }


    /**
     * Only the delete function is handled. Any other choice does nothing.
     */
    private void onPopFunction(MsgPopExtraFunction msgPopExtraFunction) {
        switch (msgPopExtraFunction) {
            case FUNCTION_DELETE:
                chatMsgAdapter.deleteOneMsg(message);
                break;
        }

    }

    private void showPopMenu(View v, TextView textView) {
        // A new helper replaces the adapter's field on each long press, so the adapter holds only
        // the latest popup helper across all rows.
        chatMsgAdapter.longClickPopHelper = new ChatMsgLongClickPopHelper(chatMsgAdapter.activity, chatMsgAdapter, v, message);
        ArrayList<MsgPopExtraFunction> functionList = new ArrayList<>();
        if (message.canDelete()) {
            functionList.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }

        // The function list and click listener are set before show, so the popup opens with them
        // in place.
        chatMsgAdapter.longClickPopHelper.preInitFunction(functionList);
        DestoryTextMsgViewHolder holder = this;
        chatMsgAdapter.longClickPopHelper.setMItemClickListener((extraFunction) -> holder.onPopFunction(extraFunction));

        chatMsgAdapter.longClickPopHelper.show(v);
    }

    protected View.OnLongClickListener createLongClickListener(boolean isLeft) {
        DestoryTextMsgViewHolder holder = this;
        return (v) -> holder.onLongClickMsg(isLeft, v);

    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg); this.message = msg;
        // The cast assumes text content. Null content returns after the base binding and the
        // message field have already been updated.
        IMTextContent imTextContent = (IMTextContent) msg.getContent();
        if (imTextContent == null) {
            return;
        }

        // In multi-select mode the checkbox is disabled, so these rows cannot be selected.
        if (chatMsgAdapter.isMultiSelectMode()) {
            selectCheckBox.setEnabled(false);
        }

        // A received message shows the tip string and gets the partner avatar. A sent message
        // shows its own text. The unused side is hidden so a recycled row shows one bubble.
        if (msg.isLeftMsg()) {
            rightItem.setVisibility(View.GONE);
            chatMsgAdapter.showTargetAvatar(msg, itemView, targetAvatar);
            leftMsg.setText(Cxt.getStr(R.string.user_im_destory_msg_conversion_tip));
            leftMsg.setTextColor(Cxt.getColor(R.color.alpha_15_000000));
            leftItem.setVisibility(View.VISIBLE);
            leftItem.setOnLongClickListener(createLongClickListener(true));
        } else {
            leftItem.setVisibility(View.GONE);
            rightMsg.setText(imTextContent.getText());
            rightMsg.setTextColor(Cxt.getColor(R.color.alpha_15_000000));
            rightItem.setVisibility(View.VISIBLE);
            rightItem.setOnLongClickListener(createLongClickListener(false));

        }

        chatMsgAdapter.setSelfAvatarListener(itemView, userAvatar, msg);


    }
}
