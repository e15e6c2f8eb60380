/*
 * Binds a message whose content is ImEmbedmentContent to either the left (received) or right
 * (sent) WebView. The height comes from the message, and the html string comes from the content.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.view.ViewGroup;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.ImEmbedmentContent;

/**
 * 植入应用发来的网页消息（html），按消息给出的高度显示在 WebView 中
 */
public class EmbedmentMsgViewHolder extends AbstractMsgViewHolder {
    private final View receiveItem;
    private final View sendItem;
    private final WebView leftWeb;
    private final WebView rightWeb;

    public EmbedmentMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        receiveItem = itemView.findViewById(R.id.receiver_item);
        sendItem = itemView.findViewById(R.id.send_item);
        leftWeb = itemView.findViewById(R.id.left_msg);
        rightWeb = itemView.findViewById(R.id.right_msg);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        // Other content types return here, so the item shows only what super.setData bound.
        if (!(msg.getContent() instanceof ImEmbedmentContent)) {
            return;
        }
        ImEmbedmentContent content = (ImEmbedmentContent) msg.getContent();
        boolean left = msg.isLeftMsg();
        receiveItem.setVisibility(left ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(left ? View.GONE : View.VISIBLE);
        adapter.showTargetAvatar(msg, itemView, targetAvatar);
        // Only the WebView on the visible side is sized and loaded.
        WebView web = left ? leftWeb : rightWeb;
        // A height of zero or less leaves the layout's current height in place. A positive value
        // is treated as dp and converted to pixels before it is applied.
        if (content.getMsgHeight() > 0) {
            ViewGroup.LayoutParams params = web.getLayoutParams();
            params.height = DensityUtils.dp2px((float) content.getMsgHeight());
            web.setLayoutParams(params);
        }
        // The content string is loaded as UTF-8 html with no base URL, so it is rendered as an
        // inline document.
        web.loadDataWithBaseURL(null, content.getContent(), "text/html", "utf-8", null);
    }
}
