/*
 * Binds one chat row that carries a shared cloud account (desktop group, desktop, desktop file,
 * VNC, SSH, or anything else shown as a website account) into either a received or a sent bubble,
 * and wires its taps and long presses. setData reads the name, until, type, id and fromId extras
 * from the message content. It picks the received layout only for left-side messages not sent by
 * the current user, then sets the icon, label and tap target by type. Taps go to per-type handlers
 * that call the adapter's show methods. Long presses go through onMsgLongClick to showMsgPopMenu,
 * and menu picks come back in onPopFunctionSelected, which acts on the message last stored in
 * currentMessage.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

import org.json.JSONException;

/**
 * Holds two parallel sets of views, receive_* and send_*; each setData call makes exactly one of
 * receiveItem and sendItem visible and fills only that set.
 */
public class ShareCloudAccountMsgViewHolder extends AbstractMsgViewHolder {
    View receiveItem;
    View sendItem;
    TextView sendStatusText;
    ImageView shareSendIcon,shareReceiveIcon;
    TextView receiveStatusText;
    View receiveDesktopContainer;
    TextView receiveDesktopName;
    TextView receiveDesktopUntil;
    ImageView receiveDesktopIcon;
    TextView receiveSourceType;

    View sendDesktopContainer;
    TextView sendDesktopName;
    TextView sendDesktopUntil;
    ImageView sendDesktopIcon;
    TextView sendSourceType;

    /**
     * Touched only on the sent side, where it is passed to updateMultiChatVisibility.
     */
    ImageView multiChatFlagIcon10;
    /**
     * Set at the start of every setData call; long-press and menu callbacks read it later, so they
     * act on whatever message this holder was last bound to.
     */
    private AbstractIMMessage currentMessage;

    /**
     * Looks up both view sets once per holder, so a rebind in setData only changes text, images,
     * visibility and listeners.
     */
    ShareCloudAccountMsgViewHolder(AbstractChatMsgAdapter adapter, View view) {
        super(view, adapter);
        receiveItem = view.findViewById(R.id.receive_item);
        receiveDesktopContainer = view.findViewById(R.id.receive_desktop_container);
        receiveDesktopName = view.findViewById(R.id.receive_desktop_name);
        receiveDesktopUntil = view.findViewById(R.id.receive_desktop_until);
        receiveDesktopIcon = view.findViewById(R.id.receive_desktop_icon);
        receiveSourceType = view.findViewById(R.id.receive_source_type);

        sendItem = view.findViewById(R.id.send_item);
        sendDesktopContainer = view.findViewById(R.id.send_desktop_container);
        sendDesktopName = view.findViewById(R.id.send_desktop_name);
        sendDesktopUntil = view.findViewById(R.id.send_desktop_until);
        sendDesktopIcon = view.findViewById(R.id.send_desktop_icon);
        sendSourceType = view.findViewById(R.id.send_source_type);
        shareSendIcon = view.findViewById(R.id.share_send);
        shareReceiveIcon = view.findViewById(R.id.share_receive);
        multiChatFlagIcon10 = view.findViewById(R.id.multi_chat_flag_icon);
    }

    /**
     * Always returns true, so the long press is consumed and the container's tap listener does not
     * also fire, including when the menu is suppressed by the limit flag or multi-select mode.
     */
    private boolean onMsgLongClick(boolean showAddToShare,int desktopType,String desktopId,boolean isRightMsg,View chatBubbleView){
        boolean doNothing = true;
        if (adapter.isLimitLongClick()) {
            return doNothing;
        }
        if (adapter.isMultiSelectMode()) {
            return doNothing;
        }
        boolean show2SingleMsg = false;
        // Switch-to-single-chat is offered only for a GroupChatMessage with multi-chat type 1,
        // when the adapter grants single-chat permission, the user is not blacklisted and the
        // activity has an m2oChatRoom.
        if (currentMessage instanceof GroupChatMessage){
            if (adapter.hasSingleChatPermission && !adapter.userBlackListStatus
                    && currentMessage.getMultiChatType()
                    == 1){
                //可转单聊
                if (adapter.activity.m2oChatRoom!=null){
                    show2SingleMsg = true;
                }
            }
        }
        // chatBubbleView is the long-pressed container and becomes the popup anchor; isRightMsg is
        // false for the receive container and true for the send container.
        showMsgPopMenu(chatBubbleView,show2SingleMsg,showAddToShare,desktopType,desktopId,isRightMsg);
        return doNothing;
    }

    /**
     * The tap handlers ignore taps in multi-select mode and otherwise open the account through the
     * adapter. Receive-side handlers get the content's id and pass false as the last argument;
     * send-side handlers get fromId and pass true.
     */
    private void onReceiveGroupClick(String desktopId,View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showDesktopGroup(chatItemView.getContext(),desktopId,false);
    }

    /**
     * Unlike the other handlers, the desktop ones also hand the whole message to the adapter.
     */
    private void onReceiveDesktopClick(String desktopId,AbstractIMMessage abstractIMMessage,View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showDesktopWithMessage(chatItemView.getContext(),desktopId, abstractIMMessage,false);
    }

    /**
     * Sent-side VNC tap: same showVncDesktop call as the receive handler, but with true as the
     * last argument.
     */
    private void onSendVncClick(String desktopId,View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showVncDesktop(chatItemView.getContext(),desktopId, true);
    }

    private void onSendBrowserClick(String desktopId,View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showSiteAccount(chatItemView.getContext(),desktopId, true);
    }

    private void onReceiveFileClick(String desktopId, View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showDeskFile(chatItemView.getContext(), desktopId, false);
    }

    private void onReceiveSshClick(String desktopId, View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showSshDesktop(chatItemView.getContext(), desktopId, false);
    }

    private void onReceiveVncClick(String desktopId, View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showVncDesktop(chatItemView.getContext(),desktopId, false);
    }

    private void onReceiveBrowserClick(String desktopId, View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showSiteAccount(chatItemView.getContext(),desktopId, false);
    }

    /**
     * Sent-side group tap: same showDesktopGroup call as the receive handler, but with true as the
     * last argument.
     */
    private void onSendGroupClick(String desktopId,View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showDesktopGroup(chatItemView.getContext(),desktopId,true);
    }

    private void onSendDesktopClick(String desktopId,AbstractIMMessage abstractIMMessage,View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showDesktopWithMessage(chatItemView.getContext(),desktopId, abstractIMMessage,true);
    }

    private void onSendFileClick(String desktopId, View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showDeskFile(chatItemView.getContext(), desktopId, true);
    }

    private void onSendSshClick(String desktopId, View chatItemView){
        if (adapter.isMultiSelectMode()) {
            return;
        }
        adapter.showSshDesktop(chatItemView.getContext(), desktopId, true);
    }

    /**
     * desktopType and desktopId are the values captured when setData created the long-click
     * listener, while the message is read from currentMessage when the entry is picked.
     * Add-to-share passes the anchor view, type and id to shareToVideoMeeting with two null
     * arguments. Enum values not listed here fall through the switch and do nothing.
     */
    private void onPopFunctionSelected(View view, int desktopType, String desktopId, MsgPopExtraFunction function){
        switch (function){
            case FUNCTION_ADD_TO_SHARE:{
                adapter.shareToVideoMeeting(view,desktopType,desktopId,null, null,currentMessage);
                break;
            }
            case FUNCTION_DELETE:{
                adapter.deleteOneMsg(currentMessage);
                break;
            }
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:{
                adapter.forwardToSingleChat(currentMessage);
                break;
            }
        }
    }

    /**
     * Captures the bind-time flags and id in a lambda; the pressed view is passed through as the
     * popup anchor.
     */
    private View.OnLongClickListener createLongClickListener(boolean showAddToShare,int desktopType,String desktopId,boolean isRightMsg){
        return view -> {
            return onMsgLongClick(showAddToShare, desktopType,desktopId, isRightMsg, view);
        };
    }

    /**
     * Replaces adapter.longClickPopHelper with a new helper on every press, so the adapter
     * references only the latest popup. Entries are added in a fixed order: add to share, then
     * delete (only when the message reports canDelete), then switch to single chat. The entry list
     * and the item listener are set on the helper before show is called.
     */
    private void showMsgPopMenu(View parent,boolean canSwitchToSingleChat,boolean showAddToShare, int desktopType,String desktopId,boolean isRightMsg){
        adapter.longClickPopHelper =  new ChatMsgLongClickPopHelper(adapter.activity,adapter,parent, currentMessage);
        ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
        if (showAddToShare){
            functions.add(MsgPopExtraFunction.FUNCTION_ADD_TO_SHARE);
        }
        if (currentMessage.canDelete()){
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (canSwitchToSingleChat){
            functions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        adapter.longClickPopHelper.preInitFunction(functions);
        adapter.longClickPopHelper.setMItemClickListener(function -> onPopFunctionSelected(parent,desktopType,desktopId,function));
        adapter.longClickPopHelper.show(parent,isRightMsg);
    }

    /**
     * Must run before any tap or long press on this row, because the listeners and currentMessage
     * set here are what those callbacks use.
     */
    @Override
    public void setData(AbstractIMMessage abstractIMMessage) {
        // Base binding runs first; adapter, targetAvatar, userAvatar and itemView are not declared
        // in this class and come from the base types.
        super.setData(abstractIMMessage);
        currentMessage = abstractIMMessage;
        // The content is cast to IMTextContent. With null content the method returns after
        // recording currentMessage, without touching any row view.
        IMTextContent content = (IMTextContent) abstractIMMessage.getContent();
        if (null == content)return;
        String desktopName=  StringUtils.unEscapeForXmlAttr(content.getStringExtra("name"));//桌面名称
        String desktopUntil=  content.getStringExtra("until");//到期时间
        // Only values longer than nine characters get their dashes turned into slashes, so a
        // ten-character yyyy-MM-dd becomes yyyy/MM/dd; shorter values and null pass through
        // unchanged. The 1970/01/01 checks below only match this slash form.
        if (desktopUntil!=null && desktopUntil.length()>9){
            desktopUntil=desktopUntil.replace("-","/");
        }
        // Formatted even when desktopUntil is null or blank, but shown only in the branches where
        // it is not.
        String desktopUntilText=  adapter.activity.getString(R.string.desktop_share_until1,desktopUntil);//到期时间前缀
        StringUtils.unEscapeForXmlAttr(content.getStringExtra("remark"));//备注
        // ct is matched in turn against the CloudAccountType constants to choose the icon, label
        // and handlers; a value that matches none of them falls to the website branch.
        Number ct = content.getNumberExtra("type");//桌面类型
        String fromId = content.getStringExtra("fromId");
        // ids feeds the receive-side tap handlers and both long-press listeners; fromId feeds only
        // the send-side tap handlers.
        String ids = content.getStringExtra("id");
        // A value of "1" marks an authorization-login message. It changes the receive-side expiry
        // line and keeps desktops from offering add-to-share.
        String isConfirmMsg = abstractIMMessage.getContent().getStringExtra("isMessageConfirm");

        //接收信息
        int desktopType = 1;
        // desktopType stays 1 except for VNC (3) and SSH (2). showAddToShare becomes true only for
        // the plain desktop type when isConfirmMsg is not "1".
        boolean showAddToShare = false;
        // A left-side message that the current user sent falls to the else branch and is shown
        // with the sent layout.
        if (abstractIMMessage.isLeftMsg() && !adapter.isSelfSendMessage(abstractIMMessage)) {
            shareSendIcon.setVisibility(View.GONE);
            shareReceiveIcon.setVisibility(View.VISIBLE);
            // Cleared first because the holder is reused across rows and an empty ids below sets
            // no new listener; without the reset, a tap could open the previous row's account.
            receiveDesktopContainer.setOnClickListener(null);
            adapter.showTargetAvatar(abstractIMMessage, itemView, targetAvatar);
            receiveDesktopName.setText(desktopName);
            // A blank expiry, or one containing the epoch date, shows the no-limit text instead of
            // the formatted one.
            if (StringUtils.isBlank(desktopUntil)||desktopUntil.contains("1970/01/01")){
                receiveDesktopUntil.setText(R.string.notlimit_date);
            }else {
                receiveDesktopUntil.setText(desktopUntilText);
                // Runs only when an expiry is present, so a no-limit share never shows the
                // authorization status. The not-authorized text is set first so that it remains if
                // getInt throws JSONException.
                if (!TextUtils.isEmpty(isConfirmMsg) && "1".equals(isConfirmMsg)) {
                    receiveDesktopUntil.setText("授权登录：未授权");

                    try {
                        int msgConfirmStatus = abstractIMMessage.getContent().getInt("messageConfirmStatus");
                        String msgConfirmText;
                        // Status 0, 1 and 2 show not authorized, authorized and expired; any other
                        // number shows unknown status.
                        switch (msgConfirmStatus) {
                            case 0:
                                msgConfirmText = "授权登录：未授权";
                                break;
                            case 1:
                                msgConfirmText = "授权登录：已授权";
                                break;
                            case 2:
                                msgConfirmText = "授权登录：已失效";
                                break;
                            default:
                                msgConfirmText = "授权登录：授权状态未知";
                                break;
                        }
                        receiveDesktopUntil.setText(msgConfirmText);
                    } catch (JSONException e) {
                    }
                }
            }
            // Each type branch loads a themed icon from adapter.skinEntity with Glide, sets a tap
            // listener only when ids is non-empty, and sets the source label.
            if (CloudAccountType.DESKTOP_GROUP.is(ct)){
                //云群组
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_cloud_desktop_group()).into(receiveDesktopIcon);
                if (!TextUtils.isEmpty(ids)) {
                    receiveDesktopContainer.setOnClickListener(view -> {onReceiveGroupClick(ids, view);});
                }
                receiveSourceType.setText(R.string.msg_yun_group_source_type);
            }else if (CloudAccountType.DESKTOP.is(ct)){
                //云机
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_cloud_desktop()).into(receiveDesktopIcon);
                if (!TextUtils.isEmpty(ids)) {
                    receiveDesktopContainer.setOnClickListener(view -> {onReceiveDesktopClick(ids, abstractIMMessage, view);});
                }
                desktopType = 1;
                if (abstractIMMessage.getContent() != null && "1".equals(isConfirmMsg)) {
                    //授权登录不能添加到分享
                    showAddToShare = false;
                } else {
                    showAddToShare = true;
                }
                receiveSourceType.setText(R.string.msg_yun_share_source_type);
            }else if (CloudAccountType.DESKTOP_FILE.is(ct)){
                //云文件
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getList_cloud_desktop_file()).into(receiveDesktopIcon);
                if (!TextUtils.isEmpty(ids)) {
                    receiveDesktopContainer.setOnClickListener(view -> {onReceiveFileClick(ids, view);});
                }
                receiveSourceType.setText(R.string.msg_yun_fire_source_type);
            }else if (CloudAccountType.VNC_DESKTOP.is(ct)){
                //vnc
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_vnc()).into(receiveDesktopIcon);
                if (!TextUtils.isEmpty(ids)) {
                    receiveDesktopContainer.setOnClickListener(view -> {onReceiveVncClick(ids, view);});
                }
                desktopType = 3;
                receiveSourceType.setText(R.string.vnc_share);
            }else if (CloudAccountType.SSH_DESKTOP.is(ct)){
                //ssh
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_ssh()).into(receiveDesktopIcon);
                if (!TextUtils.isEmpty(ids)) {
                    receiveDesktopContainer.setOnClickListener(view -> {onReceiveSshClick(ids, view);});
                }
                desktopType = 2;
                receiveSourceType.setText(R.string.ssh_share);
            }else {
                //网站
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_browser()).into(receiveDesktopIcon);
                if (!TextUtils.isEmpty(ids)) {
                    receiveDesktopContainer.setOnClickListener(view -> {onReceiveBrowserClick(ids, view);});
                }
                receiveSourceType.setText(R.string.site_account_share);
            }
            // Both sets are toggled on every bind, because a recycled row may last have been bound
            // as sent.
            sendItem.setVisibility(View.GONE);
            receiveItem.setVisibility(View.VISIBLE);
            // Set regardless of ids, so delete and the other menu entries stay reachable. Example:
            // a received VNC share gives desktopType 3 and showAddToShare false, so the menu can
            // hold at most delete and switch-to-single-chat.
            receiveDesktopContainer.setOnLongClickListener(createLongClickListener(showAddToShare,desktopType,ids,false));
        } else {
            //发送
            shareReceiveIcon.setVisibility(View.GONE);
            shareSendIcon.setVisibility(View.VISIBLE);
            // Same reset as on the receive side; an empty fromId leaves the sent row without any
            // tap action.
            sendDesktopContainer.setOnClickListener(null);
            // Send status and the multi-chat flag are bound only for sent-layout rows.
            bindSendStatus(abstractIMMessage);
            updateMultiChatVisibility(abstractIMMessage,adapter.activity.m2oChatRoom,multiChatFlagIcon10);
            sendDesktopName.setText(desktopName);
            // The sent side shows the plain expiry text even for authorization-login messages;
            // only the receive side swaps in the status text.
            if (StringUtils.isBlank(desktopUntil)||desktopUntil.contains("1970/01/01")){
                sendDesktopUntil.setText(R.string.notlimit_date);
            }else {
                sendDesktopUntil.setText(desktopUntilText);
            }
            if (CloudAccountType.DESKTOP_GROUP.is(ct)){
                //云群组
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_cloud_desktop_group()).into(sendDesktopIcon);
                if (!TextUtils.isEmpty(fromId)) {
                    sendDesktopContainer.setOnClickListener(view -> {onSendGroupClick(fromId, view);});
                }
                sendSourceType.setText(R.string.msg_yun_group_source_type);
                // Group and website shares clear add-to-share explicitly; file, VNC and SSH shares
                // leave it at its initial false.
                desktopType = 1;
                showAddToShare = false;
            }else if (CloudAccountType.DESKTOP.is(ct)){
                //云机
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_cloud_desktop()).into(sendDesktopIcon);
                if (!TextUtils.isEmpty(fromId)) {
                    sendDesktopContainer.setOnClickListener(view -> {onSendDesktopClick(fromId, abstractIMMessage, view);});
                }
                desktopType = 1;
                if (abstractIMMessage.getContent() != null && "1".equals(isConfirmMsg)) {
                    //授权登录不能添加到分享
                    showAddToShare = false;
                } else {
                    showAddToShare = true;
                }

                sendSourceType.setText(R.string.msg_yun_share_source_type);
            }else if (CloudAccountType.DESKTOP_FILE.is(ct)){
                //云文件
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getList_cloud_desktop_file()).into(sendDesktopIcon);
                if (!TextUtils.isEmpty(fromId)) {
                    sendDesktopContainer.setOnClickListener(view -> {onSendFileClick(fromId, view);});
                }
                desktopType = 1;
                sendSourceType.setText(R.string.msg_yun_fire_source_type);
            }else if (CloudAccountType.VNC_DESKTOP.is(ct)) {
                //vnc
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_vnc()).into(sendDesktopIcon);
                if (!TextUtils.isEmpty(fromId)) {
                    sendDesktopContainer.setOnClickListener(view -> {onSendVncClick(fromId, view);});
                }
                desktopType = 3;
                sendSourceType.setText(R.string.vnc_share);
            }else if (CloudAccountType.SSH_DESKTOP.is(ct)) {
                //ssh
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_ssh()).into(sendDesktopIcon);
                if (!TextUtils.isEmpty(fromId)) {
                    sendDesktopContainer.setOnClickListener(view -> {onSendSshClick(fromId, view);});
                }
                desktopType = 2;
                sendSourceType.setText(R.string.ssh_share);
            }else {
                //网站
                Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_browser()).into(sendDesktopIcon);
                if (!TextUtils.isEmpty(fromId)) {
                    sendDesktopContainer.setOnClickListener(view -> {onSendBrowserClick(fromId, view);});
                }
                sendSourceType.setText(R.string.site_account_share);
                desktopType = 1;
                showAddToShare = false;
            }
            receiveItem.setVisibility(View.GONE);
            sendItem.setVisibility(View.VISIBLE);
            // The sent-side long press also uses ids, not fromId, so add-to-share gets the same id
            // field as on the received side. It passes true for isRightMsg.
            sendDesktopContainer.setOnLongClickListener(createLongClickListener(showAddToShare,desktopType,ids,true));
        }
        // Runs for both layouts after the branch and binds the user-avatar listener for this
        // message on the row.
        adapter.setSelfAvatarListener(itemView, userAvatar, abstractIMMessage);
    }
}
