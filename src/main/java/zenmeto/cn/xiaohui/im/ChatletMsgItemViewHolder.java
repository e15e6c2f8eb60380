/*
 * Binds a message whose text is HTML into one of two WebViews. The left one shows incoming
 * messages not sent by the current user, the right one shows all others, and the unused side is
 * hidden. Both WebViews are set up once in the constructor; each bind then asks the adapter to set
 * the avatar listener.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

public class ChatletMsgItemViewHolder extends AbstractMsgViewHolder {

    private Context context;
    private AbstractChatMsgAdapter msgAdapter;
    private View leftItem;
    private View rightItem;
    private WebView leftMsg;
    private WebView rightMsg;
    AbstractIMMessage message;
    /**
     * The listener fields are initialised before this body runs, so they are non-null when
     * attached to the views.
     */
    ChatletMsgItemViewHolder(AbstractChatMsgAdapter adapter,View itemView) {
        super(itemView, adapter);
        msgAdapter = adapter;
        context = itemView.getContext();
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);
        leftMsg = (WebView) itemView.findViewById(R.id.left_msg);
        leftMsg.setOnLongClickListener(longClickListener);
        leftMsg.setOnClickListener(clickListener);
        rightMsg = (WebView) itemView.findViewById(R.id.right_msg);
        rightMsg.setOnLongClickListener(longClickListener);
        rightMsg.setOnClickListener(clickListener);
        WebViewUtil.initWebView(leftMsg);
        WebViewUtil.initWebView(rightMsg);
    }

    @Override
    public void setData(AbstractIMMessage iMessage) {
        super.setData(iMessage);
        message= iMessage;
        // The content must be an IMTextContent, or the cast throws; null content stops after the
        // base binding.
        IMTextContent content = (IMTextContent) iMessage.getContent();
        if(content==null){
            return;
        }
        if (iMessage.isLeftMsg() && msgAdapter.isSelfSendMessage(iMessage) == false) {
            leftItem.setVisibility(View.VISIBLE);
            rightItem.setVisibility(View.GONE);
            // The text is loaded as UTF-8 HTML with no base URL.
            leftMsg.loadDataWithBaseURL(null, content.getText(), "text/html", "utf-8", null);
        }
        else {
            leftItem.setVisibility(View.GONE);
            rightItem.setVisibility(View.VISIBLE);
            rightMsg.loadDataWithBaseURL(null, content.getText(), "text/html", "utf-8", null);
        }
        msgAdapter.setSelfAvatarListener(itemView, userAvatar, iMessage);
    }

    View.OnClickListener clickListener = view -> onItemClick(view);
    View.OnLongClickListener longClickListener = view -> onItemLongClick(view);

    private static void onItemClick(View view) {

    }

    /**
     * Returns false, so the long press is not consumed.
     */
    private static boolean onItemLongClick(View view) {

        return false;
    }
}
