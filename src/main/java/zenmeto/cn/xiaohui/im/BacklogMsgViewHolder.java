/*
 * Renders a to-do message in a chat list as either a received or a sent layout, each showing the
 * themed to-do icon, the unescaped title and a fixed label. A tap on a received card fetches the
 * item by its id through UpcomingService.showFrom. A tap on a sent card fetches it by fromId
 * together with the current chat server id and IM user. Both show a detail popup on success and a
 * toast on failure, and both ignore taps in multi-select mode. A long press opens a popup whose
 * delete action asks for confirmation, then removes the message from local history, the adapter's
 * list and the web side.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.upcoming.UpcomingBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.upcoming.UpcomingService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class BacklogMsgViewHolder extends AbstractMsgViewHolder {

    TextView chatMsgTime;
    TextView userNickname2;
    ImageView targetAvatar2;
    ImageView receiveBacklogIcon;
    TextView receiveBacklogName;
    TextView receiveBacklogContent;
    LinearLayout receiveItem;
    ImageView sendStatusTag;
    ImageView sendBacklogIcon;
    TextView sendBacklogName;
    TextView sendBacklogContent;
    ImageView userAvatar2;
    LinearLayout sendItem;

    ImageView multiChatFlagIcon3;

    /**
     * Set in setData and read by the popup and the delete confirmation, so it refers to the last
     * bound message.
     */
    private AbstractIMMessage currentMsg;

    /**
     * Taken from the adapter at construction. showPopMenu does nothing if it is null.
     */
    private Activity activity;

    BacklogMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        activity = adapter.activity;
        chatMsgTime = (TextView) itemView.findViewById(R.id.chat_msg_time);
        userNickname2 = (TextView) itemView.findViewById(R.id.user_nickname);
        targetAvatar2 = (ImageView) itemView.findViewById(R.id.target_avatar);
        receiveBacklogIcon = (ImageView) itemView.findViewById(R.id.receive_backlog_icon);
        receiveBacklogName = (TextView) itemView.findViewById(R.id.receive_backlog_name);
        receiveBacklogContent = (TextView) itemView.findViewById(R.id.receive_backlog_content);
        receiveItem = (LinearLayout) itemView.findViewById(R.id.receive_item);
        sendStatusTag = (ImageView) itemView.findViewById(R.id.send_status_tag);
        sendBacklogIcon = (ImageView) itemView.findViewById(R.id.send_backlog_icon);
        sendBacklogName = (TextView) itemView.findViewById(R.id.send_backlog_name);
        sendBacklogContent = (TextView) itemView.findViewById(R.id.send_backlog_content);
        userAvatar2 = (ImageView) itemView.findViewById(R.id.user_avatar);
        sendItem = (LinearLayout) itemView.findViewById(R.id.send_item);
        multiChatFlagIcon3 =  itemView.findViewById(R.id.multi_chat_flag_icon);
    }

    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        currentMsg = message;
        // Assumes IMBacklogContent. Null content hides both layouts, so a recycled holder shows
        // nothing left from its previous message.
        IMBacklogContent content = (IMBacklogContent) message.getContent();
        if (content == null) {
            receiveItem.setVisibility(View.GONE);
            sendItem.setVisibility(View.GONE);
            return;
        }
        // Uses the same received-or-sent test as the branch below, so exactly one of the two
        // layouts is visible.
        updateItemVisibility(message);

        // The title arrives escaped for an XML attribute and is unescaped before display.
        String title = StringUtils.unEscapeForXmlAttr(content.getStringExtra("title"));
        String fromId = content.getStringExtra("fromId");
        String id = content.getStringExtra("id");
        content.getStringExtra("imgUrl");

        // Received means a left message not sent by the current user. Left messages the adapter
        // recognizes as self-sent go to the sent branch.
        if (message.isLeftMsg()&&!adapter.isSelfSendMessage(message)){
            adapter.showTargetAvatar(message,itemView,targetAvatar2);

            Glide.with(itemView.getContext()).load(SkinService.getSkinEntity().getHomeTheme().getHome_todo())
                    .into(receiveBacklogIcon);

            receiveBacklogContent.setText(title);
            receiveBacklogName.setText(R.string.chat_uncoming1);

            // The received card is looked up by the message's id extra, while the sent card below
            // uses fromId instead.
            itemView.findViewById(R.id.receive_backlog_container).setOnClickListener(v-> onUpcomingClick(id,v));

            // The long press is attached to the whole item row, while taps are attached only to
            // the inner card container.
            receiveItem.setOnLongClickListener(createLongClickListener(false));


        }else{

            Glide.with(itemView.getContext()).load(SkinService.getSkinEntity().getHomeTheme().getHome_todo())
                    .into(sendBacklogIcon);
            sendBacklogContent.setText(title);
            sendBacklogName.setText(R.string.chat_uncoming1);

            itemView.findViewById(R.id.send_backlog_container).setOnClickListener(v->{
                openUpcoming(fromId,v);
            });

            sendItem.setOnLongClickListener(createLongClickListener(true));

            // The multi-chat flag is updated only for sent messages.
            updateMultiChatVisibility(message,adapter.activity.m2oChatRoom,multiChatFlagIcon3);

        }

    }

    private void updateItemVisibility(AbstractIMMessage message) {
        this.receiveItem.setVisibility(message.isLeftMsg()&&!adapter.isSelfSendMessage(message)?View.VISIBLE:View.GONE);
        this.sendItem.setVisibility(message.isLeftMsg()&&!adapter.isSelfSendMessage(message)?View.GONE:View.VISIBLE);
    }

    View.OnLongClickListener createLongClickListener(boolean isMessageFromMe){
        return v -> onItemLongClick(isMessageFromMe,v);
    }

    /**
     * Returns true in every case, so the long press is consumed even when no menu is shown.
     */
    private boolean onItemLongClick(boolean isMessageFromMe, View v) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()){
            return true;
        }
        showPopMenu(v,isMessageFromMe);
        return true;
    }

    /**
     * A tap in multi-select mode does nothing here. Otherwise success passes the fetched bean to
     * showUpcomingDetail, and failure shows the service's text as a toast.
     */
    private void onUpcomingClick(String upcomingId,View v) {
        if (adapter.isMultiSelectMode()) {
            return;
        }
        UpcomingService.getInstance().showFrom(upcomingId
                , this::showUpcomingDetail
                , this::showToastMsg);
    }

    private void showUpcomingDetail(UpcomingBean upcomingBean) {
        UpcomingPops.getInstance().showDetailPop(upcomingBean, itemView.getContext(), adapter.activity.chatContent);
    }

    /**
     * The numeric code is ignored, and only the message text is displayed.
     */
    private void showToastMsg(int i, String s) {
        adapter.activity.displayToast(s);
    }

    /**
     * Unlike onUpcomingClick, this lookup needs the chat server id sent as its decimal string (12
     * becomes "12"), plus fromId and the current user's IM account.
     */
    private void openUpcoming(String fromId,View v) {
        if (adapter.isMultiSelectMode()) {
            return;
        }
        String userId = UserService.getInstance().getCurrentUser().getImUser();
        long chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        UpcomingService.getInstance().getOneUpcoming("" + chatServerId, fromId, userId
                , this::showUpcomingDetailPop
                , this::showUpcomingError);
    }

    private void showUpcomingDetailPop(UpcomingBean upcomingBean) {
        UpcomingPops.getInstance().showDetailPop(upcomingBean, itemView.getContext(), adapter.activity.chatContent);
    }

    private void showUpcomingError(int errorCode, String errorMsg) {
        adapter.activity.displayToast(errorMsg);
    }


    /**
     * A new helper is built for each long press and kept only in this method. Delete is offered
     * only when the message reports it can be deleted, and isRight is true for the sent layout.
     */
    private void showPopMenu(View v, boolean isRight) {
        if (null == activity) {
            return;
        }
        ChatMsgLongClickPopHelper longClickPopHelper =new ChatMsgLongClickPopHelper(activity, adapter, v, currentMsg);

        ArrayList<MsgPopExtraFunction> extraFunctions = new ArrayList<>();
        if (currentMsg.canDelete()) {
            extraFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        longClickPopHelper.preInitFunction(extraFunctions);
        longClickPopHelper.setMItemClickListener(m -> onPopFunction(v, m));
        longClickPopHelper.show(v, isRight);
    }

    /**
     * Only FUNCTION_DELETE is handled, and it goes through a confirmation dialog instead of
     * deleting at once.
     */
    private void onPopFunction(View v, MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_DELETE:
                confirmDelete(v,currentMsg);
                break;
        }
    }

    private void confirmDelete(View v, AbstractIMMessage currentMsg) {
        DialogAlertUtil.confirm(v.getContext(), R.string.deleteonemsg_title,
                v.getContext().getString(R.string.dialog_isdeleteupcoming_msg)
                , (dialog, which) -> deleteMsg(currentMsg,dialog,which));
    }

    /**
     * First deletes the stored history entry by history id and target domain, then removes the
     * message from the adapter's list and refreshes the whole list, and finally asks the adapter
     * to delete the web copy.
     */
    private void deleteMsg(AbstractIMMessage currentMsg, DialogInterface dialog, int which) {
        CommonMessageService.getInstance().deleteOneMsgHistory(currentMsg.getHistoryId(),currentMsg.getTargetAtDomain());
        adapter.msgList.remove(currentMsg);
        adapter.notifyDataSetChanged();
        adapter.deleteWebMessage(currentMsg);
    }

}
