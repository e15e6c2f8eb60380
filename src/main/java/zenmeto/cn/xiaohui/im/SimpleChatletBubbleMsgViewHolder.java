/*
 * Renders one chatlet "bubble" message in a chat list row. It picks either the receive half (a
 * left message not sent by the current user) or the send half, and within that half either the
 * leave-approval card or the plain title/message card. setData reads the content extras, builds
 * the web URL with display parameters, fills the views and wires the listeners. Clicks go through
 * onChatletClicked to openWebView, and long clicks go through showActionMenu to a popup whose
 * callbacks hand the work back to the adapter. The currentMsg field is written by setData and read
 * by every listener at event time, so a listener always acts on the message most recently bound to
 * this holder. Chatlet metadata (token, icon URL) comes from a ChatletService lookup by chatletId;
 * when that lookup returns null, a toast or the default bubble icon is used instead.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ChatLetBtnListPopUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

public class SimpleChatletBubbleMsgViewHolder extends AbstractMsgViewHolder {
    private String logTag = "SimpleChatletBubbleMsgViewHolder";
    private AbstractChatMsgAdapter adapter;
    private Context context;

    /**
     * Root of the received-message half of the item; updateLayoutVisibility shows it only for left
     * messages that the adapter does not count as self-sent.
     */
    private final View receiveItem;
    private View receiveLeaveContainer;
    private TextView receiveSourceType;
    private TextView receiveLeaveSource;
    private TextView receiveLeaveProcess;
    private ImageView receiveLeaveNoteIcon;
    private TextView receiveLeaveNoteId;

    /**
     * Root of the sent-message half; always shown exactly when receiveItem is hidden.
     */
    private final View sendItem;
    private View sendLeaveContainer;
    private TextView sendSourceType;
    private TextView sendLeaveSource;
    private TextView sendLeaveProcess;
    private ImageView sendLeaveNoteIcon;
    private TextView sendLeaveNoteId;
    ImageView multiChatFlagIcon;

    /**
     * Views of the leave-approval card (the "isNew" layout), shown instead of
     * receiveLeaveContainer when the content flag is true.
     */
    private View receiveLeaveContainerNew;
    private ImageView receiveLeaveStateIcon;
    private TextView receiveLeaveState;
    private TextView receiveLeaveUsername;
    private TextView receiveLeaveUsernameTitle;
    private TextView receiveLeaveTime;

    private TextView sendLeaveState;
    private TextView sendLeaveUsername;
    private TextView sendLeaveUsernameTitle;
    private TextView sendLeaveTime;
    private View sendLeaveContainerNew;
    private ImageView sendLeaveStateIcon;

    /**
     * Message last passed to setData; the listeners read this field when they fire, not a value
     * captured at bind time.
     */
    private AbstractIMMessage currentMsg;

    /**
     * Reset to null on every click, then filled from the local contact store only when the target
     * user name is non-empty.
     */
    private IMContact contact;

    /**
     * Compared against the "result" extra; any other value, including the "" default, leaves the
     * state text null and the state icon 0.
     */
    private static final String STATE_APPROVING_VALUE = "0"; // 审批中
    private static final String STATE_PASS_VALUE = "1"; // 通过
    private static final String STATE_REJECT_VALUE = "2"; // 拒绝

    /**
     * Keys into the chatlet content extras that setData reads for the leave-approval card.
     */
    private static final String IS_NEW_KEY = "isNew";
    private static final String OWNER_NAME_KEY = "ownerName";
    private static final String CREAT_TIME_KEY = "creatTime";
    private static final String RESULT_KEY = "result";
    private static final String IM_USER_NAME_KEY = "imUserName";
    private static final String APPROVER_NAME_KEY = "approverName";

    /**
     * Looks up both the send and receive view sets once, because a single item layout holds both
     * halves and setData only toggles their visibility. It also assigns the inherited
     * sendStatusView, which bindSendStatus uses later.
     */
    SimpleChatletBubbleMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView,chatMsgAdapter);
        this.adapter = chatMsgAdapter;
        this.context = itemView.getContext();
        receiveItem = itemView.findViewById(R.id.receive_item);
        receiveLeaveContainer = itemView.findViewById(R.id.receive_chatlet_leave_container);
        receiveSourceType = itemView.findViewById(R.id.receive_source_type);
        receiveLeaveSource = itemView.findViewById(R.id.receive_chatlet_leave_source);
        receiveLeaveProcess = itemView.findViewById(R.id.receive_chatlet_leave_process);
        receiveLeaveNoteIcon = itemView.findViewById(R.id.receive_leavenote_icon);
        receiveLeaveNoteId = itemView.findViewById(R.id.receive_leaveNoteId);

        sendItem = itemView.findViewById(R.id.send_item);
        sendLeaveContainer = itemView.findViewById(R.id.send_chatlet_leave_container);
        sendSourceType = itemView.findViewById(R.id.send_source_type);
        sendLeaveSource = itemView.findViewById(R.id.send_chatlet_leave_source);
        sendLeaveProcess = itemView.findViewById(R.id.send_chatlet_leave_process);
        sendLeaveNoteIcon = itemView.findViewById(R.id.send_leavenote_icon);
        sendLeaveNoteId = itemView.findViewById(R.id.send_leaveNoteId);
        sendStatusView = itemView.findViewById(R.id.send_status_tag);

        multiChatFlagIcon = itemView.findViewById(R.id.multi_chat_flag_icon);

        receiveLeaveContainerNew = itemView.findViewById(R.id.receive_chatlet_leave_container_new);
        receiveLeaveStateIcon = itemView.findViewById(R.id.receive_leavestate_icon);
        receiveLeaveState = itemView.findViewById(R.id.receive_chatlet_leave_state);
        receiveLeaveUsername = itemView.findViewById(R.id.receive_chatlet_leave_username);
        receiveLeaveUsernameTitle = itemView.findViewById(R.id.receive_chatlet_leave_username_title);
        receiveLeaveTime = itemView.findViewById(R.id.receive_chatlet_leave_time);

        sendLeaveState = itemView.findViewById(R.id.send_chatlet_leave_state);
        sendLeaveUsername = itemView.findViewById(R.id.send_chatlet_leave_username);
        sendLeaveUsernameTitle = itemView.findViewById(R.id.send_chatlet_leave_username_title);
        sendLeaveTime = itemView.findViewById(R.id.send_chatlet_leave_time);
        sendLeaveContainerNew = itemView.findViewById(R.id.send_chatlet_leave_container_new);
        sendLeaveStateIcon = itemView.findViewById(R.id.send_leavestate_icon);
    }

    /**
     * Its return value becomes the long-click result. With the long-click limit on, it returns
     * true (the press is consumed and no menu appears). In multi-select mode it returns false, so
     * the press is not consumed. Otherwise it returns true, and the popup opens only if the
     * message can be forwarded or deleted or the button list is non-empty.
     */
    private boolean showActionMenu(List actionButtonInfoList, String chatletId, Map paramArgs, String chatletName, View view) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()) {
            return false;
        }
        // The checkbox appears only for group messages, when the adapter has single-chat
        // permission, the multi-chat type equals 1 and the activity's m2oChatRoom is set.
        boolean isShowCheckbox =currentMsg instanceof GroupChatMessage && adapter.hasSingleChatPermission
            && currentMsg.getMultiChatType() == 1 && adapter.chatActivity.m2oChatRoom != null;

        // Because && binds tighter than ||, the null and size checks guard only the button list;
        // either canForward or canDelete alone is enough to open the menu.
        if (currentMsg.canForward() || currentMsg.canDelete() || actionButtonInfoList != null && actionButtonInfoList.size() > 0) {
            ChatLetBtnListPopUtil menuDialog = new ChatLetBtnListPopUtil(adapter.chatActivity);
            // The withdraw option is offered when the message itself allows withdrawal or the
            // inherited groupWithdrawEnabled flag is on.
            menuDialog.show(view, actionButtonInfoList, currentMsg, false, isShowCheckbox, currentMsg.canWithdraw() || groupWithdrawEnabled, chatletId);
            menuDialog.setMenuItemClickListener(new ChatLetBtnListPopUtil.MenuItemClickListener() {
                @Override
                public void multiSelectMode(View view) {
                    onMenuItemClick(view,currentMsg);
                }

                @Override
                public void deleteMessage(View view) {
                    adapter.deleteOneMsg(currentMsg);
                }

                @Override
                public void onQuoteChatLetMsg(View view, AbstractIMMessage message) {
                    if(adapter!=null && adapter.chatActivity!=null){
                        adapter.chatActivity.onMessageQuote(message);
                    }
                }

                @Override
                public void forwardToNewSpace(View view) {

                }

                @Override
                public void forwardToSingle(View view) {
                    adapter.handleForwardToSingleClick(view,currentMsg);
                }

                @Override
                public void forwardChatlet() {
                    LogUtils.v(logTag,"forwardChatlet...");
                    adapter.forwardMessage(currentMsg);
                }

                @Override
                public void withdrawChatlet(View view) {
                    adapter.handleWithdrawClick(itemView,view,currentMsg);
                }

                @Override
                public void itemClickListener(Map<String, Serializable> item) {
                    // The tapped button's "value" entry is sent as a string, or null when absent,
                    // together with the bubble's params and the chatlet token. If the chatlet
                    // metadata is not loaded, a toast is shown and nothing is sent.
                    Serializable value = item.get("value");
                    SimpleChatletViewBean chatletViewBean = ChatletService.getInstance().getSimpleChatletBeanById(chatletId);
                    if (chatletViewBean != null) {
                        AbstractIMMessageService messageService = adapter.chatActivity.getMessageService();
                        messageService.sendSimpleChatletBtnValueMsgToXmpp(value != null ? value.toString() : null, paramArgs, chatletViewBean.getToken(), chatletId, chatletName, (needShowToast) -> {

                                logRedId(needShowToast);
                        });
                    } else {
                        adapter.chatActivity.displayToast(R.string.user_im_chatlet_not_load);
                    }
                }

                // Only logs the integer the send callback reports.
                private void logRedId(int needShowToast) {
                       LogUtils.v(logTag,"redID: ".concat(String.valueOf(needShowToast)));
                }
            });
        }
        return true;
    }

    /**
     * The avatar parameter is appended before the multi-select check, but in multi-select mode the
     * click only toggles selection (and only for forwardable messages) and never opens the page.
     * Otherwise the chatlet token is appended; if that append throws, the page still opens with
     * the URL as it was before the token.
     */
    private void onChatletClicked(String url, String chatletId, String chatletName, String imTarUserName) {
        contact = null;
        if (!TextUtils.isEmpty(imTarUserName)) {
            contact = IMChatDataDao.getInstance().getContacts(imTarUserName);
        }
        if (contact != null) {
            try {
                // If the URL cannot be parsed, the exception is logged and the click continues
                // with the unmodified URL.
                url = StringUtils.appendUri(url, "avatar=" + contact.getAvatar()); // chatlet用户头像追加到连接上
            } catch (URISyntaxException e) {
                e.printStackTrace();
                LogUtils.e(logTag, "error =" + e.getMessage());
            }
        }
        if (adapter.isMultiSelectMode()) {
            if (currentMsg.canForward()) {
                adapter.handleItemClickInMultiSelectMode(currentMsg, itemView);
            }
            return;
        }
        SimpleChatletViewBean chatletViewBean = ChatletService.getInstance().getSimpleChatletBeanById(chatletId);
        if(chatletViewBean != null) {
            try {
                openWebView(StringUtils.appendUri(url, "token=" + chatletViewBean.getToken()), chatletId,chatletName);
            } catch (Exception e) {
                LogUtils.e(logTag,e.getMessage(),e);
                openWebView(url,chatletId,chatletName);
            }
        } else {
            adapter.chatActivity.displayToast(R.string.user_im_chatlet_not_load);
        }
    }

    /**
     * chatletId, name, params and actions are captured when the row is bound, while currentMsg is
     * read when the long press happens.
     */
    private View.OnLongClickListener createLongClickListener(String chatletId, String chatletName, Map<String, Serializable> paramArgs, List<Map<String, Serializable>> actionList) {
        return view -> showActionMenu(actionList, chatletId, paramArgs, chatletName, view);
    }

    /**
     * Stores the chatlet id and name on the chat activity before navigating. It then adds the
     * activity's target-name parameter and opens the "/h5/webview" route, flagged as a simple
     * chatlet, through ARouter's activity-plus-request-code navigation.
     */
    private void openWebView(String url, String chatletId, String chatletName) {
        adapter.chatActivity.chatId = chatletId;
        adapter.chatActivity.chatletBizType = chatletName;
        url = StringUtils.appendUriQuialy(url,adapter.chatActivity.getTargetNameParam());

        Postcard evt = ARouter.getInstance().build("/h5/webview");
        evt.withString("url", url);
        evt.withBoolean("isSimpleChatlet", true);
        evt.navigation(adapter.chatActivity, 8);
    }

    /**
     * A null bean is passed through to loadIcon so the default bubble drawable is used.
     */
    private void bindChatletIcon(String chatletId) {
        SimpleChatletViewBean simpleChatletViewBean = ChatletService.getInstance().getSimpleChatletBeanById(chatletId);
        if (simpleChatletViewBean != null) {
            loadIcon(simpleChatletViewBean);
        } else {
            loadIcon(null);
        }
    }

    /**
     * Chooses the side with the same test as updateLayoutVisibility and sets only that side's
     * icon. The default drawable also replaces any icon left over from an earlier binding of this
     * recycled holder.
     */
    private void loadIcon(SimpleChatletViewBean chatletViewBean) {
        if (currentMsg.isLeftMsg() && !adapter.isSelfSendMessage(currentMsg)) {
            if (chatletViewBean != null && !StringUtils.isBlank(chatletViewBean.getIconUrl())) {
                Glide.with(context).load(chatletViewBean.getIconUrl()).into(receiveLeaveNoteIcon);
            } else {
                receiveLeaveNoteIcon.setImageResource(R.drawable.chatlet_bubble);
            }
        } else {
            if (chatletViewBean != null && !StringUtils.isBlank(chatletViewBean.getIconUrl())) {
                Glide.with(context).load(chatletViewBean.getIconUrl()).into(sendLeaveNoteIcon);
            } else {
                sendLeaveNoteIcon.setImageResource(R.drawable.chatlet_bubble);
            }
        }
    }

    /**
     * The two conditions are exact negations, so exactly one half is visible for any message.
     */
    private void updateLayoutVisibility(AbstractIMMessage message) {
        receiveItem.setVisibility(message.isLeftMsg() && !adapter.isSelfSendMessage(message) ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(message.isLeftMsg() && !adapter.isSelfSendMessage(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats the string through the application object rather than the item view's context.
     */
    public String getString(int resId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    @Override
    public void setData(AbstractIMMessage iMMessage) {
        super.setData(iMMessage);
        this.currentMsg = iMMessage;
        // When the content is null, only super.setData and currentMsg have run; the views keep
        // whatever an earlier binding put in them.
        IMSimpleChatletContent bubbleContent = (IMSimpleChatletContent) iMMessage.getContent();
        if (bubbleContent == null) {
            return;
        }
        Map<String, Serializable> params = bubbleContent.getMapExtra("params");
        String title = bubbleContent.getStringExtra("title");
        String message = bubbleContent.getStringExtra("message");
        String url = bubbleContent.getStringExtra("url");
        // Normalising null to "" lets the contains and concatenation steps below run without a
        // null check.
        if (url == null) {
            url = "";
        }
        List<Map<String, Serializable>> options = bubbleContent.getListExtra("options");
        String chatletId = bubbleContent.getChatletId();
        bindChatletIcon(chatletId);

        String chatletName = bubbleContent.getChatletName();
        iMMessage.getStatus();

        updateLayoutVisibility(iMMessage);
        //判断是否为新的chatlet 请假模板
        Boolean isNew = bubbleContent.getBooleanExtra(IS_NEW_KEY);
        String ownername = bubbleContent.optString(OWNER_NAME_KEY, "");
        String creattime = bubbleContent.optString(CREAT_TIME_KEY, "");
        String result = bubbleContent.optString(RESULT_KEY, "");

        String imUserName = bubbleContent.optString(IM_USER_NAME_KEY, "");
        String approverName = bubbleContent.optString(APPROVER_NAME_KEY, "");

        // Maps the result code to a label and an icon. For an unknown result, the label stays null
        // and the icon stays 0, and a 0 icon later clears the ImageView.
        String stateText = null;
        int stateIcon = 0;
        if (STATE_APPROVING_VALUE.equals(result)) {
            stateText = Cxt.getStr(R.string.leave_state_approvaling);
            stateIcon = R.mipmap.leave_state_icon_approvalint;
        } else if (STATE_PASS_VALUE.equals(result)) {
            stateText = Cxt.getStr(R.string.leave_state_approval_pass);
            stateIcon = R.mipmap.leave_state_icon_approval_pass;
        } else if (STATE_REJECT_VALUE.equals(result)) {
            stateText = Cxt.getStr(R.string.leave_state_approval_reject);
            stateIcon = R.mipmap.leave_state_icon_approval_reject;
        }
        if (!url.contains("?")) {
            url = url + "?";
        }
        url = (url + "&hide_progress_bar=true&need_toolbar=false&need_nav=false");
        if(!StringUtils.containsParam(url,"im_user_name")) {
            url = url + "&im_user_name=" + imUserName;
        }
        // An effectively final copy of the URL, so that the anonymous listeners below can capture
        // it.
        String finalUrl = url;
        if (iMMessage.isLeftMsg() && !adapter.isSelfSendMessage(iMMessage)) {
            adapter.showTargetAvatar(iMMessage,this.itemView, targetAvatar);
            // Each branch sets both containers' visibility, because a recycled holder may still
            // show the other card from an earlier message.
            if (isNew != null && isNew) {
                receiveLeaveContainerNew.setVisibility(View.VISIBLE);
                receiveLeaveContainer.setVisibility(View.GONE);

                receiveLeaveState.setText(stateText);
                if (stateIcon > 0) {
                    receiveLeaveStateIcon.setImageResource(stateIcon);
                } else {
                    receiveLeaveStateIcon.setImageDrawable(null);
                }
                // While approval is pending, the owner is shown under the applicant title. Pass,
                // reject or any other result shows approverName under the approver title.
                if (STATE_APPROVING_VALUE.equals(result)) {//审批中，显示发起审批人
                    receiveLeaveUsername.setText(ownername);
                    receiveLeaveUsernameTitle.setText(Cxt.getStr(R.string.leave_state_approval_username));
                } else {
                    receiveLeaveUsername.setText(approverName);
                    receiveLeaveUsernameTitle.setText(Cxt.getStr(R.string.leave_state_approval_approvalname));
                }
                receiveLeaveTime.setText(creattime);
                receiveLeaveContainerNew.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        onChatletClicked(finalUrl, chatletId, chatletName, imUserName);
                    }
                });
                receiveLeaveContainerNew.setOnLongClickListener(createLongClickListener(chatletId, chatletName, params, options));
            } else {
                receiveLeaveContainer.setVisibility(View.VISIBLE);
                receiveLeaveContainerNew.setVisibility(View.GONE);

                receiveLeaveSource.setText(title);
                receiveLeaveProcess.setText(message);
                // The id line is the idtitle format string filled with the chatlet id.
                receiveLeaveNoteId.setText(getString(R.string.idtitle, chatletId));
                receiveLeaveContainer.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        onChatletClicked(finalUrl, chatletId, chatletName, imUserName);
                    }
                });
                receiveLeaveContainer.setOnLongClickListener(createLongClickListener(chatletId, chatletName, params, options));
                receiveSourceType.setText(getString(R.string.from_chatlet_message, chatletName));
            }
        } else {
            // Send status is bound only on the send side.
            bindSendStatus(iMMessage);

            if (isNew != null && isNew) {
                sendLeaveContainerNew.setVisibility(View.VISIBLE);
                sendLeaveContainer.setVisibility(View.GONE);

                // An empty or null label results in setText(null), the same effect the receive
                // side gets by passing stateText directly.
                if (!TextUtils.isEmpty(stateText)) {
                    sendLeaveState.setText(stateText);
                } else {
                    sendLeaveState.setText(null);
                }
                if (stateIcon > 0) {
                    sendLeaveStateIcon.setImageResource(stateIcon);//请假状态图标
                } else {
                    sendLeaveStateIcon.setImageDrawable(null);
                }
                if (STATE_APPROVING_VALUE.equals(result)) {//审批中，显示发起审批人
                    sendLeaveUsername.setText(ownername);
                    sendLeaveUsernameTitle.setText(Cxt.getStr(R.string.leave_state_approval_username));
                } else {
                    sendLeaveUsername.setText(approverName);
                    sendLeaveUsernameTitle.setText(Cxt.getStr(R.string.leave_state_approval_approvalname));
                }
                sendLeaveTime.setText(creattime);
                sendLeaveContainerNew.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        onChatletClicked(finalUrl, chatletId, chatletName,imUserName);
                    }
                });
                sendLeaveContainerNew.setOnLongClickListener(createLongClickListener(chatletId, chatletName, params, options));

            } else {
                sendLeaveContainer.setVisibility(View.VISIBLE);
                sendLeaveContainerNew.setVisibility(View.GONE);

                sendLeaveSource.setText(title);
                sendLeaveProcess.setText(message);
                sendLeaveNoteId.setText(getString(R.string.idtitle, chatletId));
                sendLeaveContainer.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        onChatletClicked(finalUrl, chatletId, chatletName,imUserName);
                    }
                });
                sendLeaveContainer.setOnLongClickListener(createLongClickListener(chatletId, chatletName, params, options));
                sendSourceType.setText(getString(R.string.from_chatlet_message, chatletName));
            }

            //多人标志
            updateMultiChatVisibility(iMMessage, adapter.chatActivity.m2oChatRoom, multiChatFlagIcon);
        }

        // Runs for both halves after the content is bound.
        adapter.setSelfAvatarListener(itemView,userAvatar, iMMessage);
    }
}
