/*
 * Draws a code-check request card whose icon and title follow the content's status. setData picks
 * the receive or send layout and binds the matching views, and each container's click passes
 * content.getExtra() to onCheckClick as the item id. In multi-select mode that click only toggles
 * selection, and only for a forwardable message. Otherwise onCheckClick builds a request map
 * carrying the user token and the id. showCheckPopWindow opens a chatlet popup in the loading
 * state and asks the activity's message service to display into it.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.smack.CodeDiggerContent;
import zenmeto.cn.xiaohui.im.smack.ComplexChatLetHostDisplayListener;
import zenmeto.cn.xiaohui.user.UserService;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class CodeDiggerTypeViewHolder extends AbstractMsgViewHolder {
    private static String TAG = "ScanUpdateAppViewHolder";
    /**
     * Set by each setData call; onCheckClick reads it to decide multi-select handling.
     */
    private AbstractIMMessage currentMsg;

    private View receiveItem;
    private View sendItem;


    public CodeDiggerTypeViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        receiveItem = itemView.findViewById(R.id.receive_item);
        sendItem = itemView.findViewById(R.id.send_item);
        receiveIcon = itemView.findViewById(R.id.ivReceiveIcon);
        receiveTitle = itemView.findViewById(R.id.tvReceiveTitle);
        receiveDesc = itemView.findViewById(R.id.tvReceiveDesc);

        receiveTime = itemView.findViewById(R.id.tvReceiveTime);
        receiveContainer = itemView.findViewById(R.id.llReceiveContainer);

        sendIcon = itemView.findViewById(R.id.ivSendIcon);
        sendTitle = itemView.findViewById(R.id.tvSendTitle);
        sendDesc = itemView.findViewById(R.id.tvSendDesc);

        sendTime = itemView.findViewById(R.id.tvSendTime);
        sendContainer = itemView.findViewById(R.id.llSendContainer);

    }

    /**
     * In multi-select mode a message that cannot be forwarded ignores the click, and no popup
     * opens in that mode either way.
     */
    private void onCheckClick(String id) {
        if (adapter.isMultiSelectMode()) {
            final boolean canForward = currentMsg.canForward();
            if (canForward) {
                adapter.handleItemClickInMultiSelectMode(currentMsg, itemView);
            }
            return;
        }
        // A new stanza id is made per click and passed as `from` both to getDisplay and to the
        // display listener, so the request and its listener share one id.
        String from = StanzaIdUtil.newStanzaId();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> payload = new HashMap<>();
        // The payload carries the current user's token and the clicked item id; the outer map
        // names the target path, class and method.
        payload.put("token", UserService.getInstance().getCurrentUserToken());
        payload.put("id", id);
        map.put("payload", payload);
        map.put("type", "notice");
        map.put("method", "POST");
        map.put("id", "ChatletIdCodeDigger");
        map.put("path", "zenmeto.chatlet.cottage.Controller/index");
        map.put("fullName", "zenmeto.chatlet.cottage.Controller");
        // The timestamp is the device's current time in ISO-8601 with its UTC offset.
        map.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        showCheckPopWindow(from, map);
    }

    private void showCheckPopWindow(String from, Map<String, Object> map) {
        AbstractChatActivity activity = adapter.chatActivity;
        // The same literal id is passed again to getDisplay below, so the popup and the request
        // must be kept in step if it changes.
        ChatLetPopWindow chatletPopWindow = new ChatLetPopWindow("3036f440-0bc1-4d11-b621-3f687e31b991", 0.0,
                ComplexChatletViewBean.TouchOutsideAction.cancel, activity);
        // The popup is stored on the activity, replacing any earlier one, so the activity holds
        // the popup that is currently open.
        activity.chatletPopWindow = chatletPopWindow;
        chatletPopWindow.show();
        // The popup is shown and set to loading before the request starts; the listener receives
        // the popup to fill it when the display arrives.
        chatletPopWindow.loading();
        activity.getMessageService().getDisplay(from, "3036f440-0bc1-4d11-b621-3f687e31b991", "代码检查",
                map, new ComplexChatLetHostDisplayListener(chatletPopWindow, from));
    }


    private TextView sendDesc;
    private TextView sendTime;
    private ImageView sendIcon;
    private TextView sendTitle;
    private LinearLayout sendContainer;


    private LinearLayout receiveContainer;
    private TextView receiveTime;
    private TextView receiveDesc;
    private TextView receiveTitle;
    private ImageView receiveIcon;

    private void bindReceiveItem(CodeDiggerContent content) {
        // Only statuses 1, 2 and 3 set the icon and title. For example, status 2 shows
        // icon_codedigger_modify with its title, while any other status leaves both as the
        // previous bind set them.
        switch (content.getStatus()){
            case 1:
                receiveIcon.setImageResource(R.drawable.icon_codedigger_check);
                receiveTitle.setText("待检查");
                break;
            case 2:
                receiveIcon.setImageResource(R.drawable.icon_codedigger_modify);
                receiveTitle.setText("待修改");
                break;
            case 3:
                receiveIcon.setImageResource(R.drawable.icon_codedigger_finish);
                receiveTitle.setText("已完成");
                break;
        }
        receiveDesc.setText(content.getDescription());
        // The time is shown as given by the content, after a fixed label prefix.
        receiveTime.setText("申请时间 : "+content.getTime());
        // The extra value is read when the click happens, from the content captured at bind time.
        receiveContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onCheckClick(content.getExtra());
            }
        });

    }

    /**
     * Same status mapping and click handling as the receive side, applied to the send views.
     */
    private void bindSendItem(CodeDiggerContent content) {
        switch (content.getStatus()){
            case 1:
                sendIcon.setImageResource(R.drawable.icon_codedigger_check);
                sendTitle.setText("待检查");
                break;
            case 2:
                sendIcon.setImageResource(R.drawable.icon_codedigger_modify);
                sendTitle.setText("待修改");
                break;
            case 3:
                sendIcon.setImageResource(R.drawable.icon_codedigger_finish);
                sendTitle.setText("已完成");
                break;
        }
        sendDesc.setText(content.getDescription());
        sendTime.setText("申请时间 : "+content.getTime());
        sendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onCheckClick(content.getExtra());
            }
        });
    }

    /**
     * Exactly one item is visible: receive for a left message not sent by this user, send
     * otherwise.
     */
    private void updateItemVisibility(AbstractIMMessage msg) {
        receiveItem.setVisibility(msg.isLeftMsg() && !adapter.isSelfSendMessage(msg) ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(msg.isLeftMsg() && !adapter.isSelfSendMessage(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        this.currentMsg = msg;
        CodeDiggerContent content = (CodeDiggerContent) msg.getContent();
        updateItemVisibility(msg);

        // Only the receive side shows the peer's avatar; this uses the same condition as
        // updateItemVisibility so the bound views match the visible item.
        if (msg.isLeftMsg() && !adapter.isSelfSendMessage(msg)) {
            adapter.showTargetAvatar(msg, itemView, targetAvatar);
            bindReceiveItem(content);
        } else {
            bindSendItem(content);
        }

    }


}
