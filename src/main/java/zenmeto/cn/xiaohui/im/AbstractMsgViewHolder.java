/*
 * Base RecyclerView row for a chat message. It binds the parts every message row shares (selection
 * checkbox, nicknames, avatar, read state, send status, group grade) and gives subclasses helpers
 * for progress, bubble colour, quoting, menu actions and copying. setData stores the message and
 * rebinds all shared state, resetting what a recycled row may still show. Views found in the
 * constructor may be missing from a given layout, so most are null-checked before use. The
 * progress helpers share one progressDisposable, so binding one stream cancels whichever was bound
 * before, and each subscription is also handed to the chat activity.
 */
package zenmeto.cn.xiaohui.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageTextToast;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.fileprogress.ProcessSubject;
import zenmeto.cn.xiaohui.im.fileprogress.SubjectManager;
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.ButtonUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public abstract class AbstractMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected AbstractChatMsgAdapter adapter;
    protected TextView timeView;
    protected ConstraintLayout timeContainer;
    protected ImageView userAvatar;
    //多人会话标识图标
    protected ImageView multiChatFlagIcon;
    protected ImageView targetAvatar;
    protected ImageView sendStatusView;
    protected TextView userNickname;
    @Nullable
    protected TextView rightNickname;
    @Nullable
    protected TextView readStatesView;//已读未读状态
    protected AbstractIMMessage message;
    protected Disposable progressDisposable;
    protected CheckBox selectCheckBox;
    // 群管理员撤回权限是否开启
    protected boolean groupWithdrawEnabled = false;
    /**
     * 90 * 24 * 3600 = 7,776,000 fits in an int, and the final 1000L makes the product the long
     * value 7,776,000,000 ms.
     */
    private static final long MAX_MESSAGE_AGE_MS = 90 * 24 * 3600 * 1000L; // 90天（3个月）


    /**
     * The adapter must be non-null; a null chatActivity just leaves groupWithdrawEnabled false.
     */
    public AbstractMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.timeView = itemView.findViewById(R.id.chat_msg_time);
        this.timeContainer = itemView.findViewById(R.id.chat_msg_time_view);
        this.userAvatar = itemView.findViewById(R.id.user_avatar);
        this.multiChatFlagIcon = itemView.findViewById(R.id.multi_chat_flag_icon);
        this.targetAvatar = itemView.findViewById(R.id.target_avatar);
        this.sendStatusView = itemView.findViewById(R.id.send_status_tag);
        this.userNickname = itemView.findViewById(R.id.user_nickname);
        rightNickname = itemView.findViewById(R.id.right_nickname);
        readStatesView = itemView.findViewById(R.id.read_states_tv);
        // Layouts without cb_isSelected leave selectCheckBox null, and every later use checks for
        // that.
        try {
            selectCheckBox = itemView.findViewById(R.id.cb_isSelected);
        }catch (Exception e){
            e.printStackTrace();
        }

        AbstractChatActivity chatActivity = adapter.chatActivity;
        if(chatActivity instanceof ChatGroupActivity &&  ((ChatGroupActivity)chatActivity).isGroupManagerWithDrawEnable){
            groupWithdrawEnabled = true;
        }
    }

    private boolean isInGroupChat() {
        return adapter != null && (adapter.chatActivity instanceof ChatGroupActivity);
    }

    /**
     * The label is set for any value, but the donut only accepts 0 to 100, so 120 shows "120%"
     * while the donut keeps its previous value.
     */
    private static void setPercentText(TextView textView, Integer progress, DonutProgress donutProgress) {
        String progressText = progress + "%";
        textView.setText(progressText);
        if (donutProgress != null && progress >= 0 && progress <= 100) {
            donutProgress.setProgress(progress);
        }
    }

    /**
     * Declared to throw Exception so it fits RxJava's Consumer; the actual update is posted
     * through HandlerThreadUtils.runOnUIThread.
     */
    private static void updatePercentAsync(TextView barText, DonutProgress donutProgress, Integer progress) throws Exception {
        HandlerThreadUtils.runOnUIThread(() -> setPercentText(barText, progress, donutProgress));
    }

    private static void setDonutProgress(DonutProgress donutProgress, Integer progress) {
        if (donutProgress != null && progress >= 0 && progress <= 100) {
            donutProgress.setProgress(progress);
        }
    }

    private static void updateDonutAsync(DonutProgress donutProgress, Integer progress) throws Exception {
        HandlerThreadUtils.runOnUIThread(() -> setDonutProgress(donutProgress, progress));
    }

    /**
     * Unlike the donut, the bar receives every value without a range check.
     */
    private static void setBarProgress(ProgressBar progressBarSend, Integer progress, DonutProgress donutProgress) {
        progressBarSend.setProgress(progress);
        if (donutProgress != null && progress >= 0 && progress <= 100) {
            donutProgress.setProgress(progress);
        }
    }

    private static void updateBarAsync(ProgressBar progressBarSend, DonutProgress donutProgress, Integer progress) throws Exception {
        HandlerThreadUtils.runOnUIThread(() -> setBarProgress(progressBarSend, progress, donutProgress));
    }

    /**
     * 点击"已读按钮"
     */
    protected void onReadStatesClick() {
        // Only a read group message opens the reader list; the instanceof check also rejects a
        // null chatActivity.
        if (message.isRead()) {
            //群聊消息跳转到已读列表
            if (message instanceof GroupChatMessage) {
                if (adapter.chatActivity instanceof AbstractChatActivity) {
                    adapter.chatActivity.showReaderList(message.getMessageId(),adapter.chatActivity.getChattingTargetAtDomain());
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Returns early when ButtonUtils.isCanClick() is false, and only the read-state label is
        // handled here.
        if (!ButtonUtils.isCanClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.read_states_tv) {
            onReadStatesClick();
        }
    }

    protected void quoteMessage(AbstractIMMessage message) {
        if (adapter != null && adapter.chatActivity != null) {
            adapter.chatActivity.onMessageQuote(message);
        }
    }

    /**
     * Colours the bubble by the sender's serial in the room: serial % 7 picks one of seven
     * drawables, with 0 keeping the default, so serial 9 gives 2 and bubble_three. When no member
     * matches, the default is still applied. The multi-chat icon is shown whenever the member list
     * is non-null.
     */
    protected void setBubbleBackground(AbstractIMMessage msg, ChatRoomEntity m2oChatRoom, View view) {
        List<RoomMember> roomMembers = m2oChatRoom.getMembers();
        if (roomMembers!=null) {
            int res = R.drawable.im_chat_bubble_one;
            for (int i = 0; i < roomMembers.size(); i++) {
                RoomMember rm = roomMembers.get(i);
                // Own messages use the local part of this user's address, so "alice@host" gives
                // "alice"; received messages use the target user name.
                String userId = msg.getDirect() == IMMessageDirect.send ? msg.getUserAtDomain().split("@")[0] : msg.getTargetUserName(); //为了处理可能会有离线发送的消息
                if (rm.getImUserName().equals(userId)) {
                    // A negative serial gives a negative remainder, so no case matches and the
                    // default bubble stays.
                    switch (rm.getSerial() % 7) {
                        case 1:
                            res = R.drawable.im_chat_bubble_two;
                            break;
                        case 2:
                            res = R.drawable.im_chat_bubble_three;
                            break;
                        case 3:
                            res = R.drawable.im_chat_bubble_four;
                            break;
                        case 4:
                            res = R.drawable.im_chat_bubble_five;
                            break;
                        case 5:
                            res = R.drawable.im_chat_bubble_six;
                            break;
                        case 6:
                            res = R.drawable.im_chat_bubble_seven;
                            break;
                    }
                    break;
                }
            }
            if (multiChatFlagIcon != null) {
                multiChatFlagIcon.setVisibility(View.VISIBLE);
            }
            view.setBackgroundResource(res);
        }
    }


    protected void updateMultiChatVisibility(AbstractIMMessage msg, ChatRoomEntity m2oChatRoom, View view) {
        // Hidden first so a recycled row never keeps it; shown only for a group message with
        // multi-chat type 1 and a known room.
        view.setVisibility(View.GONE);
        if (msg instanceof GroupChatMessage) {
            if (msg.getMultiChatType() == 1) {
                if (m2oChatRoom != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void bindSendStatus(AbstractIMMessage msg) {
        // This path always allows resending on tap.
        updateSendStatusIcon(msg, true);
    }




    /**
     * The message is stored first because click handlers and updateGroupGrade read that field. The
     * multi-chat icon is hidden so an icon from a previous binding does not linger on a recycled
     * row.
     */
    public void setData(AbstractIMMessage message) {
        this.message = message;

        if(selectCheckBox!=null){
            // In multi-select mode the box is checked exactly when the activity's selection
            // contains this message id.
            if(adapter.isMultiSelectMode()){
                selectCheckBox.setEnabled(true);
                selectCheckBox.setVisibility(View.VISIBLE);
                if(adapter.chatActivity.containSelectedItem(message.getMessageId())){
                    selectCheckBox.setChecked(true);
                }else{
                    selectCheckBox.setChecked(false);
                }
            }else{
                selectCheckBox.setVisibility(View.GONE);
            }
        }

        adapter.showTargetNickName(message, userNickname);
        if (userAvatar != null) {
            adapter.loadUserAvatar(message, itemView.getContext(), userAvatar);
        }

        if(rightNickname != null){
            adapter.showSelfNickName(message,itemView.getContext(), rightNickname);
        }

        if(multiChatFlagIcon !=null){
            multiChatFlagIcon.setVisibility(View.GONE);
        }

        // Read state is hidden for messages older than 7,776,000,000 ms and for assistant chats.
        // Group grade is refreshed only in the remaining case.
        if (System.currentTimeMillis() - message.getCreateTime() > MAX_MESSAGE_AGE_MS) {
            // 忽略超过3个月的消息
            hideReadStates();
        } else if (AssistantUtils.isXiaohuiAssistant(message.getUserAtDomain(), message.getTargetAtDomain())) {
            // 忽略助手消息的已读未读
            hideReadStates();
        } else {
            if (readStatesView != null) {
                // The listener is set on every bind because hideReadStates removes it.
                readStatesView.setOnClickListener(this);
            }
            adapter.updateReadStates(readStatesView, message);
            //绑定群等级

            updateGroupGrade();
        }

    }


    /**
     * Removing the listener keeps a hidden label from reacting when the row is reused.
     */
    private void hideReadStates() {
        if (readStatesView != null) {
            readStatesView.setOnClickListener(null);
            readStatesView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is cleared first so a recycled view never keeps a previous message's resend or
     * censor action. Image rows load the spinner but then hide it while sending. Any status
     * without its own case hides the icon.
     */
    protected void updateSendStatusIcon(AbstractIMMessage imMessage, boolean isEnableResend) {
        IMMessageStatus status = imMessage.getStatus();
        sendStatusView.setOnClickListener(null);
        switch (status) {
            case created:
            case send_going:
                sendStatusView.setVisibility(View.VISIBLE);
                Glide.with(sendStatusView.getContext()).load(R.drawable.loading_gif).into(sendStatusView);
                if (this instanceof ImageMsgViewHolder) {
                    sendStatusView.setVisibility(View.GONE);
                }
                break;
            case send_fail:
                sendStatusView.setImageResource(R.drawable.warn);
                sendStatusView.setVisibility(View.VISIBLE);
                if (isEnableResend) {
                    sendStatusView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // The status is read again at tap time, so a message that has left
                            // send_fail since binding is not resent.
                            IMMessageStatus status = imMessage.getStatus();
                            if (IMMessageStatus.send_fail.equals(status)) {
                                // Without a network only a toast is shown, and the resend still
                                // goes ahead.
                                if (!XiaohuiApp.getApp().isConnected()) {
                                    adapter.chatActivity.displayToast(R.string.sys_network_not_connected);
                                }
                                // The failed message is removed from messageList2. When
                                // newMessageAndReSend returns a message, that one is added back as
                                // sending, with a confirmation toast.
                                adapter.chatActivity.messageList2.remove(imMessage);
                                AbstractIMMessage removedMessage = CommonMessageService.getInstance().newMessageAndReSend(imMessage);
                                if (removedMessage != null) {
                                    ImageTextToast.showSuccess(adapter.chatActivity, Cxt.getStr(R.string.string_allready_resend));
                                    adapter.chatActivity.addSendingMessage(removedMessage);
                                }
                            }
                        }
                    });
                }
                break;
            case text_censor_unqualified:
                sendStatusView.setImageResource(R.drawable.ic_unqualified);
                sendStatusView.setVisibility(View.VISIBLE);
                sendStatusView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        adapter.chatActivity.showUnqualifiedDialog(imMessage.getMessageId());
                    }
                });
                break;
            default:
                sendStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Any earlier subscription is disposed first because the row may be rebinding to another
     * message. The subject is looked up or created per message id, and each value is observed on
     * the main thread and then posted to the UI thread again.
     */
    protected void bindBarProgress(String messageId, ProgressBar progressBarSend, DonutProgress donutProgress) {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        ProcessSubject subject = SubjectManager.getInstance().getOrCreateProgressSubject(messageId);
        if (subject != null) {
            progressDisposable = subject.observer().observeOn(AndroidSchedulers.mainThread()).subscribe((Integer progress) -> {
                updateBarAsync(progressBarSend, donutProgress, progress);
            });
            this.adapter.chatActivity.addDisposable(this.progressDisposable);
        }
    }

    protected void onBindExtra() {
    }

    /**
     * Uses the bound message, while the overload below uses the one passed in. Both act only for
     * group messages shown in a ChatGroupActivity and pass its chatRoom.
     */
    public void updateGroupGrade() {
        if (message instanceof GroupChatMessage){
            if(adapter!=null && adapter.chatActivity instanceof ChatGroupActivity){
                ChatGroupActivity chatGroupActivity = ( ChatGroupActivity)adapter.chatActivity;
                GroupGradeManager.getInstance().initGroupGradeData(itemView,( GroupChatMessage)message, chatGroupActivity.chatRoom);
            }
        }
    }
    public void updateGroupGrade(AbstractIMMessage message) {
        if (message instanceof GroupChatMessage){
            if(adapter!=null && adapter.chatActivity instanceof ChatGroupActivity){
                ChatGroupActivity chatGroupActivity = ( ChatGroupActivity)adapter.chatActivity;
                GroupGradeManager.getInstance().initGroupGradeData(itemView,( GroupChatMessage)message, chatGroupActivity.chatRoom);
            }
        }
    }

    /**
     * Same lifecycle as bindBarProgress, but it drives a percentage label plus the optional donut.
     */
    protected void bindPercentProgress(String messageId, TextView barTextView, DonutProgress donutProgress) {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        ProcessSubject subject = SubjectManager.getInstance().getOrCreateProgressSubject(messageId);
        if (subject != null) {
            progressDisposable = subject.observer().observeOn(AndroidSchedulers.mainThread()).subscribe((Integer progress) -> {
                updatePercentAsync(barTextView, donutProgress, progress);
            });

            this.adapter.chatActivity.addDisposable(this.progressDisposable);
        }
    }

    /**
     * Same lifecycle as bindBarProgress, but it drives only the donut.
     */
    protected void bindDonutProgress(String messageId, DonutProgress donutProgress) {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        ProcessSubject subject = SubjectManager.getInstance().getOrCreateProgressSubject(messageId);
        if (subject != null) {
            progressDisposable = subject.observer().observeOn(AndroidSchedulers.mainThread()).subscribe((Integer progress) -> {
                updateDonutAsync(donutProgress, progress);
            });
            this.adapter.chatActivity.addDisposable(this.progressDisposable);
        }
    }

    /**
     * Returns false for anything but multi_select, so the caller can handle the other menu items.
     */
    protected boolean onMenuItemClick(View item, AbstractIMMessage currentMsg) {
        int itemId = item.getId();
        if (itemId == R.id.multi_select) {
            return enterMultiSelectMode(currentMsg);
        }
        return false;
    }

    /**
     * Always returns true. Only when this row has a checkbox is the current message selected and
     * the whole list rebound, and that rebind shows checkboxes on every row through setData.
     */
    protected boolean enterMultiSelectMode(AbstractIMMessage currentMsg) {
        adapter.setMultiSelectMode(true);
        if (selectCheckBox != null) {
            selectCheckBox.setVisibility(View.VISIBLE);
            adapter.handleItemClickInMultiSelectMode(currentMsg, this.itemView);
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Does nothing when the clipboard service is unavailable, and the clip label is "chat".
     */
    protected void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) Cxt.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("chat", content));
    }

}
