/*
 * Renders a system tip row in a chat list and handles cancelling a pending group invitation from
 * that row. setData swaps the current user's name for the "you" string, builds a spannable through
 * buildTipText, and shows the time row when the gap from the previous message is more than five
 * minutes. For invite tips the current user sent, addCancelLink appends a clickable cancel link
 * while the withdraw lifetime lasts, and it schedules a row refresh for when the lifetime runs
 * out. A click runs showCancelDialog, then onCancelConfirmed, then kickFromChatRoom, and a
 * successful kick reaches onKickResult, which clears invite_cancel_ids, saves the change locally
 * and sends a remove-member tip. The inviteCancelTip field carries state from kickFromChatRoom to
 * the asynchronous onKickResult.
 */
package zenmeto.cn.xiaohui.im;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.Date;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.mvvm.Utils.TextViewSpanUtil;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomKickInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomKickOutputBean;
import zenmeto.cn.xiaohui.mvvm.dialog.BaseDialog;
import zenmeto.cn.xiaohui.mvvm.dialog.NoticeDialog;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ChatRoomViewModel;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClickTimeUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhbizlib.utils.RxTimeUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TipMsgViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "TipMsgViewHolder";
    private final TextView tipText;
    private final View tipView;
    ConstraintLayout timeView;
    private final TextView timeText;
    private AbstractChatMsgAdapter adapter;
    private final String cancelText = Cxt.getStr(R.string.chat_room_invite_cancel);
    private final String beginText = Cxt.getStr(R.string.chat_room_invite_begin);
    private final String endText = Cxt.getStr(R.string.chat_room_invite_end);
    private final String startText = Cxt.getStr(R.string.chat_room_invite_start);
    private final String overText = Cxt.getStr(R.string.chat_room_invite_over);
    private final String youText = Cxt.getStr(R.string.chat_room_invite_you);
    /**
     * Set by kickFromChatRoom before the kick request and read by onKickResult when the response
     * arrives, so a second kick from this holder before the first returns overwrites it.
     */
    private String inviteCancelTip;
    /**
     * Shared by the cancel-link span, the quoted-name span and the dialog keyword colouring.
     */
    private final String highlightColor = "#4178FF";

    public TipMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView);
        adapter = chatMsgAdapter;
        timeView = itemView.findViewById(R.id.chat_msg_time_view);
        timeText = itemView.findViewById(R.id.chat_msg_time);
        tipView = itemView.findViewById(R.id.chat_tip_view);
        tipText = itemView.findViewById(R.id.chat_tip);
    }

    /**
     * Appends the cancel link only when the withdraw lifetime has not passed and the content has
     * non-blank invite_cancel_ids. A missing key makes getString throw, which also returns without
     * a link.
     */
    private void addCancelLink(AbstractIMMessage msg, SpannableStringBuilder spannableStringBuilder, String contentText, int position) {
        //增加取消邀请连接
        long sec = SystemTimeService.getInstance().getAppccSystemTime() - msg.getCreateTime();
        long lifetime = CommonUtils.getWithdrawLifetime(UserService.getInstance().getCurrentImUserName());
        boolean visible = false;
        // A lifetime of -1 means no time limit: the link always shows and no expiry timer is
        // scheduled.
        if (lifetime == -1) {
            visible = true;
        } else {
            visible = sec < lifetime;
        }
        if (!visible) {
            return;
        }
        JSONObject content = msg.getContent();
        String invite_cancel_ids;
        try {
            if (content != null && StringUtils.isBlank(invite_cancel_ids = content.getString("invite_cancel_ids"))) {
                //没有被邀请成员
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        //把取消加在最后面
        spannableStringBuilder.append(cancelText);
        // contentText gets the same suffix because the builder started as a copy of it, so indexes
        // found in contentText line up with the builder.
        contentText += cancelText;
        if (lifetime != -1) {
            // Fires after the remaining lifetime and rebinds the row; on that rebind sec is at
            // least lifetime, so no link is added. Example: lifetime 120000 and sec 30000 give a
            // 90000 timer.
            RxTimeUtils.timer(lifetime - sec, aLong -> {
                refreshAfterTimer(position, aLong);
            });
        }
        //tiptext后面加了,sb加了连接
        int first = contentText.indexOf(cancelText) + 1;
        int last = first + 2;
        if (first == 0 || last <= first) {
            return;
        }
        // Despite the class, this span only recolours the text and turns the underline off.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint tp) {
                tp.setColor(Color.parseColor(highlightColor));
                tp.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                // The dialog opens only when isFastClick returns true.
                if (!ClickTimeUtil.isFastClick()) {
                    return;
                }
                showCancelDialog(msg, position);
            }
        }, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(underlineSpan, first, last,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The two marker pairs mark invite tips. Both pairs get the quoted-name highlight, but only
     * the begin/end pair on a self-sent message gets the cancel link.
     */
    private SpannableStringBuilder buildTipText(String contentText, AbstractIMMessage msg, int position) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(contentText);
        boolean hasEndHint = contentText.contains(beginText) && contentText.contains(endText);
        boolean hasOverHint = contentText.contains(startText) && contentText.contains(overText);
        if (hasEndHint || hasOverHint) {
            //添加连接
            if (hasEndHint && msg.isSentFromSelf()) {
                addCancelLink(msg, sb, contentText, position);
            }
            underlineQuoted(contentText, sb);
        }
        return sb;
    }

    /**
     * True for eight tip type strings, with spellings exactly as they appear in the type field.
     */
    private boolean isSpecialTipType(String tipType) {
        return "add_administarator".equals(tipType) ||
                "delete_administarator".equals(tipType) ||
                "add_silence".equals(tipType) ||
                "delete_silence".equals(tipType) ||
                "all_silence".equals(tipType) ||
                "cancel_all_silence".equals(tipType) ||
                "can_add_friend".equals(tipType) ||
                "cannot_add_friend".equals(tipType);
    }


    /**
     * Resolves the dialog's tip text for the follow-up member-removal tip, then sends the kick
     * request. The target must look like "account@domain"; for "room1@host", "room1" is sent.
     */
    private void kickFromChatRoom(AbstractIMMessage msg, int position) {
        if (msg.getContent() == null) {
            return;
        }
        String invite_cancel_ids = msg.getContent().getStringExtra("invite_cancel_ids");
        inviteCancelTip = msg.getContent().getStringExtra("invite_cancel_tip");
        String name = UserService.getInstance().getCurrentUser().getTrueName();
        String you = adapter.groupNickname;
        // replace swaps every occurrence of youText, not just the leading one. The group nickname
        // wins, and the true name is the fallback.
        if (!TextUtils.isEmpty(inviteCancelTip) && !TextUtils.isEmpty(you) && inviteCancelTip.startsWith(youText)) {
            inviteCancelTip = inviteCancelTip.replace(youText, you);
        } else if (!TextUtils.isEmpty(inviteCancelTip) && inviteCancelTip.startsWith(youText)) {
            inviteCancelTip = inviteCancelTip.replace(youText, name);
        }
        ChatRoomViewModel chatRooModel = new ChatRoomViewModel();
        if (!msg.getTargetAtDomain().contains("@")) {
            return;
        }
        String targetAccount = msg.getTargetAtDomain().split("@")[0];
        chatRooModel.kick(new ChatRoomKickInputBean(UserService.getInstance().getCurrentUserToken(), targetAccount, invite_cancel_ids), chatRoomKickOutputBean ->
                onKickResult(msg, position, chatRoomKickOutputBean));
    }

    /**
     * The timer value is ignored; the row is simply rebound.
     */
    private void refreshAfterTimer(int position, long aLong) {
        adapter.notifyItemChanged(position);
    }

    /**
     * On success the steps run in order: clear ids in memory, persist them, maybe delete the group
     * avatar, then send the tip. On failure the toast field is shown if non-blank, otherwise
     * message.
     */
    private void onKickResult(AbstractIMMessage msg, int position, ChatRoomKickOutputBean chatRoomKickOutputBean) {
        //取消邀请成功
        if (chatRoomKickOutputBean.success()) {
            try {
                // The empty value makes addCancelLink's blank check drop the link on the next
                // bind.
                msg.getContent().put("invite_cancel_ids", "");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            //将被邀请成员ID置空，并且更新到本地数据库
            saveKickData(msg);
            //必要时删除群头像
            GroupChatService.deleteGroupAvatarForKickIfNessesary(msg.getTargetAtDomain());
            // With no chat room set, no tip is sent, so onRemoveMemberResult never refreshes the
            // row.
            if (adapter.chatRoom != null) {
                sendRemoveMemberTip(adapter.chatRoom, inviteCancelTip, position);
            }
        } else if (StringUtils.isNotBlank(chatRoomKickOutputBean.toast)) {
            ToastUtil.getInstance().showToast(chatRoomKickOutputBean.toast);
        } else {
            ToastUtil.getInstance().showToast(chatRoomKickOutputBean.message);
        }
    }

    private void refreshItemAt(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Code 0 means the tip was sent. The refresh is posted to the UI thread and the new message is
     * broadcast on EventBus; any other code shows a failure toast.
     */
    private void onRemoveMemberResult(int position, int code, AbstractIMMessage message) {
        if (code == 0) {//移除成员提示发送成功
            adapter.activity.runOnUiThread(() -> refreshItemAt(position));
            EventBus.getDefault().post(message);
        } else {
            ToastUtils.showShort(adapter.activity.getString(R.string.delete_member_failed));
        }
    }

    private void onCancelConfirmed(AbstractIMMessage msg, int position) {
        kickFromChatRoom(msg, position);
    }

    private void sendRemoveMemberTip(ChatRoomEntity mChatRoom, String removeMembersTip, int position) {

        // The room address is built as imRoomName + "@" + mucName.
        new GroupMessageService(mChatRoom.getImRoomName() + "@" + mChatRoom.getMucName(),
                mChatRoom.getSubjectId(), mChatRoom.getNaturalName()).removeMemberTip(removeMembersTip, (code, message) -> onRemoveMemberResult(position, code, message));
    }

    /**
     * Highlights the text strictly between the first and the last double quote. For a "Bob" b,
     * first is 3 and last is 6, covering Bob. No quote gives first 0, and a single quote gives
     * last <= first; both skip.
     */
    private void underlineQuoted(String contentText, SpannableStringBuilder sb) {
        //被引用成员名字加下划线
        int first = contentText.indexOf("\"") + 1;/*去头*/
        int last = contentText.lastIndexOf("\"") ;/*去尾*/
        if (first == 0 || last <= first) {
            return;
        }
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint tp) {
                tp.setColor(Color.parseColor(highlightColor));
                tp.setUnderlineText(false);
            }
        };
        sb.setSpan(underlineSpan, first, last,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Builds the confirmation dialog from invite_cancel_tip and colours the quoted name inside it.
     */
    private void showCancelDialog(AbstractIMMessage msg, int position) {
        if (msg.getContent() == null) {
            return;
        }
        String invite_cancel_tip = msg.getContent().getStringExtra("invite_cancel_tip") + "?";
        // Drops the tip's first character after "?" has been appended.
        invite_cancel_tip = invite_cancel_tip.substring(1);
        String dialogCancelTitle = adapter.activity.getString(R.string.dialog_cancel_title);
        // The name is the text between the first and the last double quote of the trimmed tip.
        String name = invite_cancel_tip.substring(invite_cancel_tip.indexOf("\"") + 1, invite_cancel_tip.lastIndexOf("\""));
        SpannableStringBuilder s = TextViewSpanUtil.transferKeyWordColor(invite_cancel_tip, name, highlightColor);
        String dialogCancelCancel = adapter.activity.getString(R.string.dialog_cancel_cancel);
        String dialogCancelConfirm = adapter.activity.getString(R.string.dialog_cancel_confirm);
        BaseDialog noticeDialog = new NoticeDialog(adapter.activity, dialogCancelTitle, s, dialogCancelCancel, dialogCancelConfirm);
        noticeDialog.setConfirmListener(() -> onCancelConfirmed(msg, position));
        noticeDialog.goShow();
    }

    /**
     * Loads the history row by id, parses its extendData JSON, replaces its "data" key with the
     * current content and writes the row back. A parse failure leaves the row unchanged.
     */
    private void saveKickData(AbstractIMMessage msg) {
        // 将消息内容写回本地数据库中对应聊天记录的扩展数据
        ChatHistory chatHistoryByHistoryId = IMChatDataDao
                .getInstance().getChatHistoryByHistoryId(msg.getHistoryId());
        String extendData = chatHistoryByHistoryId.getExtendData();
        try {
            JSONObject sessionObj = new JSONObject(extendData);
            sessionObj.put("data", msg.getContent());
            chatHistoryByHistoryId.setExtendData(sessionObj.toString());
            IMChatDataDao.getInstance().updateChatHistory(chatHistoryByHistoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first matching branch rewrites the text, so order matters: remove_member, then
     * xiaoHuiId, then call tips, then the true-name prefix, then the group-nickname prefix.
     */
    public void setData(AbstractIMMessage msg, int position) {
        IMTextContent content = (IMTextContent) msg.getContent();
        if (content == null) {
            return;
        }
        String contentText = content.getText();
        User currentUser = UserService.getInstance().getCurrentUser();
        String name = currentUser.getTrueName();
        String tipType = content.getStringExtra("type");
        if (TextUtils.equals(tipType, "remove_member")) {
            String targetIds = content.getStringExtra("delete_ids");
            // contains is a substring match on delete_ids, and the name is swapped only when the
            // text starts with it.
            if (StringUtils.isNotBlank(targetIds)
                    && contentText.startsWith(name)
                    && targetIds.contains(currentUser.getImUser())) {
                contentText = contentText.replaceFirst(Pattern.quote(name), youText);
            }
        } else if (StringUtils.isNotBlank(msg.getXiaoHuiId())) {
            // Here the message's xiaoHuiId is compared with the current user's mobile.
            if (contentText.startsWith(name)
                    && TextUtils.equals(msg.getXiaoHuiId(), currentUser.getMobile())) {
                contentText = contentText.replaceFirst(Pattern.quote(name), youText);
            }
        } else if (TextUtils.equals(tipType, "audio_call") || TextUtils.equals(tipType, "video_call")) {
            // Call tips are rebuilt entirely: a sent message reads "you invited target" and a
            // received one reads "target invited you".
            String call_category_name = TextUtils.equals(tipType, "audio_call")?"语音通话":"视频通话";
            contentText = (msg.getDirect() == IMMessageDirect.send) ? (youText + "邀请"+msg.getTargetUserNickName()+ call_category_name):(msg.getTargetUserNickName()+"邀请"+ youText+ call_category_name);
        } else if (!TextUtils.isEmpty(contentText) && contentText.startsWith(name)) {   // 群通知类型的消息，名字一样时，替换
            // The name is left as is when the target's nickname contains it.
            if (!msg.getTargetUserNickName().contains(name)) {
                contentText = contentText.replaceFirst(Pattern.quote(name), youText);
            }
        } else if (!TextUtils.isEmpty(contentText) && !TextUtils.isEmpty(adapter.groupNickname) && contentText.startsWith(adapter.groupNickname)) {  // 群通知类型的消息，名字不一样时，替换
            contentText = contentText.replaceFirst(Pattern.quote(adapter.groupNickname), youText);
        }
        // Needed for the ClickableSpan from addCancelLink to receive taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder sb = buildTipText(contentText, msg, position);
        tipText.setText(sb);
        Date createDate = new Date(msg.getCreateTime());
        String timeString = TimeFormatUtil.formatTimeHumanly(createDate, false);
        timeText.setText(timeString);
        // The first row always shows its time. Other rows show it only when more than 300000 ms
        // (5*60*1000) separate them from the previous list item; 10:00:00 and 10:04:59 stay
        // hidden.
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            AbstractIMMessage lastMessage = adapter.msgList.get(position - 1);
            if (Math.abs(msg.getCreateTime() - lastMessage.getCreateTime()) > 5 * 60 * 1000) {
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
    }
}
