/*
 * Binds a placeholder bubble for unsupported message content, on the left or right side. The left
 * side is used when there is no adapter, or when the message is a left message the adapter does
 * not count as self-sent. Without an adapter the default avatar is loaded, circle-cropped unless
 * the user's head-shape flag is set; otherwise the adapter draws the avatar. The right side shows
 * the send status.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class UnsupportedViewHolder extends AbstractMsgViewHolder {

    private static final String TAG = "UnsupportedViewHolder";
    protected final AbstractChatMsgAdapter chatMsgAdapter;
    protected View leftItem;
    protected View rightItem;
    protected TextView leftMsg;
    protected TextView rightMsg;
    protected AbstractIMMessage currentMessage;

    public UnsupportedViewHolder(View itemView, AbstractChatMsgAdapter chatMsgAdapter) {
        super(itemView, chatMsgAdapter);
        this.chatMsgAdapter = chatMsgAdapter;
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);

        leftMsg = itemView.findViewById(R.id.left_msg);
        rightMsg = itemView.findViewById(R.id.right_msg);
        // The skin link colour is applied only to the right bubble, and only when it is non-empty.
        String linkColor = SkinService.getSkinEntity().getChatLinkColor();
        if (!TextUtils.isEmpty(linkColor)) {
            int color = CommonUtils.parseColor(linkColor);
            rightMsg.setLinkTextColor(color);
        }
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        // The parent binding runs before a side is chosen, and currentMessage keeps the bound
        // message for subclasses.
        super.setData(msg);
        currentMessage = msg;
        if (chatMsgAdapter == null || (msg.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(msg))) {
            rightItem.setVisibility(View.GONE);
            if (chatMsgAdapter == null) {
                // When isUserHeadShape is true the avatar is loaded without circleCrop.
                if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
                    GlideApp.with(this.targetAvatar)
                            .load(R.drawable.default_normal_avator)
                            .into(this.targetAvatar);
                }else {
                    GlideApp.with(this.targetAvatar)
                            .load(R.drawable.default_normal_avator)
                            .circleCrop()
                            .into(this.targetAvatar);
                }
            } else {
                chatMsgAdapter.showTargetAvatar(msg, itemView, this.targetAvatar);
            }
            leftMsg.setText(R.string.user_im_chat_unsupport_message_common);
            leftItem.setVisibility(View.VISIBLE);
        } else {
            leftItem.setVisibility(View.GONE);
            bindSendStatus(msg);
            rightMsg.setText(R.string.user_im_chat_unsupport_message_common);
            rightItem.setVisibility(View.VISIBLE);
        }
    }
}
