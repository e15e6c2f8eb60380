/*
 * Draws a chat message carrying a to-do task as either a received card or a sent card, and handles
 * taps and long presses on it. setData reads the title, assignees, deadline and the finished and
 * hasten flags from the message content, fills the visible half, and stores the message and
 * whether assignees exist in fields the handlers read later, so binding must precede any handler.
 * A tap fetches the task through UpcomingTaskService, then opens UpcomingTaskDetailActivity or
 * toasts the error message. A long press opens a pop menu whose delete entry, once confirmed,
 * removes the message locally and through the adapter.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskDetailActivity;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

import org.json.JSONArray;
import org.json.JSONException;

public class BacklogTaskMsgViewHolder extends AbstractMsgViewHolder {
    ImageView targetAvatarView;
    TextView nicknameView;
    //=============================接受===================================

    TextView receiveTitleView;
    TextView receiveContentView;
    TextView receiveAllocateView;
    TextView receiveStopTimeView;
    TextView receiveFinishPeopleView;
    LinearLayout receiveBacklogContainer;
    View receiveItem;
    RelativeLayout receiveAllocateLayout;
    RelativeLayout receiveStopTimeLayout;
    ImageView receiveTaskIcon;
    TextView receiveNotifyView;
    View receiveLineView;
    //=============================发送===================================
    ImageView sendStatusIcon;
    View sendSeparator;
    TextView sendTitleView;
    TextView sendContentView;
    TextView sendAllocateView;
    TextView sendStopTimeView;
    TextView sendFinishPeopleView;
    ImageView userAvatarView;
    LinearLayout sendBacklogContainer;
    View sendItem;
    RelativeLayout sendStopTimeLayout;
    RelativeLayout sendAllocateLayout;
    ImageView sendTaskIcon;
    TextView sendNotifyView;
    View sendLineView;
    //私密群聊标志符
    ImageView multiChatFlagIcon4;
    TextView chatMsgTimeView;
    /**
     * Taken from the adapter; when null, a long press still consumes the event but shows no menu.
     */
    private Activity activity;
    /**
     * Set on every setData call and read later by the long-press menu and the delete path, so it
     * always refers to the message last bound to this holder.
     */
    private AbstractIMMessage currentMessage;
    /**
     * Recomputed on every bind; decides which service call a tap on the received card makes.
     */
    private  boolean hasNoAssignees;

    /**
     * Every view of both the received and the sent layout is looked up once here; setData then
     * shows only one of the two per message.
     */
    BacklogTaskMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        this.activity = adapter.activity;
        chatMsgTimeView = itemView.findViewById(R.id.chat_msg_time);
       nicknameView = itemView.findViewById(R.id.user_nickname);
       targetAvatarView= itemView.findViewById(R.id.target_avatar);
       //=============================接受===================================

       receiveTitleView = itemView.findViewById(R.id.tv_title_receiver);
       receiveContentView = itemView.findViewById(R.id.tv_content_receiver);
       receiveAllocateView = itemView.findViewById(R.id.tv_allocate_people_receiver);
       receiveStopTimeView = itemView.findViewById(R.id.tv_stoptime_receiver);
       receiveFinishPeopleView = itemView.findViewById(R.id.tv_finishpeople_receiver);
       receiveBacklogContainer = itemView.findViewById(R.id.receive_backlog_container);
       receiveItem = itemView.findViewById(R.id.receive_item);
       receiveAllocateLayout = itemView.findViewById(R.id.rl_allocate_receiver);
       receiveStopTimeLayout = itemView.findViewById(R.id.rl_stoptime_receiver);
       receiveTaskIcon = itemView.findViewById(R.id.iv_taskicon_receiver);
       receiveNotifyView = itemView.findViewById(R.id.tv_notify_receiver);
       receiveLineView = itemView.findViewById(R.id.v1_receiver);
       //=============================发送===================================
       sendSeparator = itemView.findViewById(R.id.tv4_send);
       sendStatusIcon = itemView.findViewById(R.id.send_status_tag);
       sendTitleView = itemView.findViewById(R.id.tv_title_send);
       sendContentView = itemView.findViewById(R.id.tv_content_send);
       sendAllocateView = itemView.findViewById(R.id.tv_allocate_people_send);
       sendStopTimeView = itemView.findViewById(R.id.tv_stoptime_send);
       sendFinishPeopleView = itemView.findViewById(R.id.tv_finishpeople_send);
       userAvatarView = itemView.findViewById(R.id.user_avatar);
       sendBacklogContainer = itemView.findViewById(R.id.send_backlog_container);
       sendItem = itemView.findViewById(R.id.send_item);
       sendStopTimeLayout = itemView.findViewById(R.id.rl_stoptime_send);
       sendAllocateLayout = itemView.findViewById(R.id.rl_allocate_send);
       sendTaskIcon = itemView.findViewById(R.id.iv_taskicon_send);
       sendNotifyView = itemView.findViewById(R.id.tv_notify_send);
       sendLineView = itemView.findViewById(R.id.v1_send);
       //私密群聊标志符
       multiChatFlagIcon4 = itemView.findViewById(R.id.multi_chat_flag_icon);
    }

    /**
     * deleteMessage runs from the dialog's callback, so nothing is removed until the user answers
     * the dialog.
     */
    private void confirmDelete(View v, final AbstractIMMessage one) {
        DialogAlertUtil.confirm(v.getContext(), R.string.deleteonemsg_title, v.getContext().getString(R.string.dialog_isdeleteupcoming_msg), (dialog1, which) ->
                deleteMessage(one, dialog1, which));
    }

    /**
     * Builds a short assignee label: at most three names, stopping early once the joined text
     * reaches 7 characters, plus a total count when there are more than three. Example with four
     * two-character names A1, B2, C3, D4: the loop gives "、A1、B2、C3" (9 chars), which is not over
     * 9 so nothing is trimmed, then "等4人" is appended and the leading separator is dropped, giving
     * "A1、B2、C3等4人". Null or empty input returns "".
     */
    private String buildAssigneesText(JSONArray assignees) {
        String name = "";
        String content = "";

        if (assignees == null || assignees.length() == 0) {
            return content;
        } else {
            int len = assignees.length();
            for (int j = 0; j < len; j++) {
                String zhName = (String) assignees.opt(j);
                // The length check counts the separators too, so with four-character names the
                // second name already pushes the text to 10 and stops the loop.
                if (j < 3 && content.length() < 7) {
                    content += "、" + zhName;
                    name = zhName;
                }
            }
            // Only a name after the first is dropped, so a single long name is still shown.
            if (content.length() > 9 && content.lastIndexOf("、") > 0) {
                content = content.substring(0, content.lastIndexOf("、"));
            }

            LogUtils.v("mike", ":getAssignees: " + content);
            // The count is the total number of assignees, not how many names are shown, so five
            // assignees with two names shown gives "X、Y等5人".
            if (len > 3) {
                content += "等" + len + "人";
            }
        }
        // Removes the separator placed before the first name.
        return content.replaceFirst("、", "");
    }

    /**
     * Deletes the stored history entry, drops the message from the adapter list and redraws it,
     * then asks the adapter to delete it on the web side.
     */
    private void deleteMessage(AbstractIMMessage one, DialogInterface dialog, int which) {
        CommonMessageService.getInstance().deleteOneMsgHistory(one.getHistoryId(),one.getTargetAtDomain());
        adapter.msgList.remove(one);
        adapter.notifyDataSetChanged();
        this.adapter.deleteWebMessage(one);
    }

    View.OnLongClickListener createLongClickListener(boolean isSendMessage) {
        return v -> onItemLongClick(isSendMessage, v);

    }

    /**
     * Consumes the press without a menu when the adapter limits long clicks; in multi-select mode
     * it returns false so the press is not consumed and other handling can run.
     */
    private boolean onItemLongClick(boolean isSendMessage, View v) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()) {
            return false;
        }
        showLongClickPop(v, isSendMessage);
        return true;
    }

    /**
     * Both detail openers pass the fetched bean under the "upcomingTaskBean" extra; the error
     * handlers ignore the code and toast only the message.
     */
    private void openForwardDetail(UpcomingTaskBean upcomingTaskBean) {
        Intent intent = new Intent(adapter.activity, UpcomingTaskDetailActivity.class);
        LogUtils.v("mike", ":" + "upcomingTaskBean: 1" + upcomingTaskBean);
        intent.putExtra("upcomingTaskBean", upcomingTaskBean);
        this.adapter.activity.startActivity(intent);
    }

    private void showForwardTaskError(int errorCode, String msg) {
        this.adapter.activity.displayToast(msg);
    }

    private void openReceiveTaskDetail(UpcomingTaskBean upcomingTaskBean) {
        Intent intent = new Intent(adapter.activity, UpcomingTaskDetailActivity.class);
        intent.putExtra("upcomingTaskBean", upcomingTaskBean);
        LogUtils.v("mike", ":" + "upcomingTaskBean: 2" + upcomingTaskBean);
        this.adapter.activity.startActivity(intent);
    }

    private void showReceiveTaskError(int errorCode, String msg) {
        this.adapter.activity.displayToast(msg);
    }

    /**
     * Taps are ignored in multi-select mode. With no assignees the task is loaded through
     * getForwardShowFrom, otherwise through getOneUpcomingTask using the "id" extra captured at
     * bind time.
     */
    private void onReceiveClick(String id, View viewer) {
        if (adapter.isMultiSelectMode()) {
            return;
        }
        if (hasNoAssignees) {
            UpcomingTaskService.getInstance().getForwardShowFrom(id, this::openForwardDetail, this::showForwardTaskError);
        } else {
            UpcomingTaskService.getInstance()
                    .getOneUpcomingTask(id, null, null, this::openReceiveTaskDetail, this::showReceiveTaskError);
        }
    }

    private void openSendTaskDetail( UpcomingTaskBean upcomingTaskBean) {
        Intent intent = new Intent(adapter.activity, UpcomingTaskDetailActivity.class);
        intent.putExtra("upcomingTaskBean", upcomingTaskBean);
        this.adapter.activity.startActivity(intent);
    }


    private void showSendTaskError(int errorCode, String msg) {
        this.adapter.activity.displayToast(msg);
    }
    /**
     * The sent card queries by the content's "fromId" converted to a string, not by its "id"
     * extra; a missing fromId reads as 0.
     */
    private void onSendClick( long id, View viewer) {
        if (adapter.isMultiSelectMode()) {
            return;
        }
        UpcomingTaskService.getInstance()
                .getOneUpcomingTask(id + "", null, null, this::openSendTaskDetail, this::showSendTaskError);
    }

    /**
     * Only the delete entry is acted on here; any other function value falls through the switch.
     */
    private void onPopFunction(View v, MsgPopExtraFunction fun) {
        switch (fun) {
            case FUNCTION_DELETE:
                confirmDelete(v, currentMessage);
                break;
        }
    }

    /**
     * Delete is offered only when the message reports it can be deleted; the isSendMessage flag is
     * passed on to the pop helper's show call.
     */
    private void showLongClickPop(View v, boolean isSendMessage) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter, v, currentMessage);

        ArrayList<MsgPopExtraFunction> funs = new ArrayList<>();
        if (currentMessage.canDelete()) {
            funs.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }

        popHelper.preInitFunction(funs);
        popHelper.setMItemClickListener(fun -> onPopFunction(v, fun));
        popHelper.show(v, isSendMessage);
    }

    /**
     * A left-side message not sent by the current user gets the received card; every other
     * message, including a left-side one sent by the current user, gets the sent card.
     */
    private void updateItemVisibility(AbstractIMMessage chatMessage) {
        boolean sendFromOtherDevice = chatMessage.isLeftMsg() && !this.adapter.isSelfSendMessage(chatMessage);
        receiveItem.setVisibility(sendFromOtherDevice ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(sendFromOtherDevice ? View.GONE : View.VISIBLE);
    }
    @Override
    public void setData(AbstractIMMessage chatMessage) {
        super.setData(chatMessage);
        currentMessage = chatMessage;
        // The content is cast to IMUpcomingTaskContent; when it is null the method returns after
        // updating currentMessage, leaving the views with whatever the previous bind set.
        IMUpcomingTaskContent imUpcomingTask = (IMUpcomingTaskContent) chatMessage.getContent();
        if (imUpcomingTask == null) {
            return;
        }
        //判断消息是本人发送的还是接收到的
        updateItemVisibility(chatMessage);


        String title = imUpcomingTask.getStringExtra("title");
        title = StringUtils.unEscapeForXmlAttr(title);
        JSONArray assigneesArray = null;
        // Zero stands for no deadline and makes the card show the "stop time unknown" string
        // instead of a date.
        long timeMillis = 0L;
        String taskId = imUpcomingTask.getStringExtra("id");
        long sendFromId = imUpcomingTask.optLong("fromId");
        // The assignees are read first, so if that read throws, the deadline is skipped as well
        // and timeMillis stays 0.
        try {
            assigneesArray = imUpcomingTask.getJSONArray("assignees");
            if (imUpcomingTask.get("deadline") != null) {
                timeMillis = imUpcomingTask.getLong("deadline");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without assignees the allocation row, deadline row and divider are hidden on both
        // halves, whichever half is visible.
        if (assigneesArray == null || assigneesArray.length() == 0) {
            receiveAllocateLayout.setVisibility(View.GONE);
            receiveStopTimeLayout.setVisibility(View.GONE);
            sendAllocateLayout.setVisibility(View.GONE);
            sendStopTimeLayout.setVisibility(View.GONE);
            sendLineView.setVisibility(View.GONE);
            receiveLineView.setVisibility(View.GONE);
            hasNoAssignees = true;
        } else {
            receiveAllocateLayout.setVisibility(View.VISIBLE);
            receiveStopTimeLayout.setVisibility(View.VISIBLE);
            sendAllocateLayout.setVisibility(View.VISIBLE);
            sendStopTimeLayout.setVisibility(View.VISIBLE);
            sendLineView.setVisibility(View.VISIBLE);
            receiveLineView.setVisibility(View.VISIBLE);
            hasNoAssignees = false;
        }
        String assignees = buildAssigneesText(assigneesArray);
        // These may be null, and null is treated the same as false below.
        Boolean isFinished = imUpcomingTask.getBooleanExtra("isFinished");
        Boolean hasten = imUpcomingTask.getBooleanExtra("hasten");

        // Same test as updateItemVisibility, so the half filled here is the half just made
        // visible.
        if (chatMessage.isLeftMsg() && !this.adapter.isSelfSendMessage(chatMessage)) {
            showTargetAvatar(chatMessage, itemView, targetAvatarView);
            receiveContentView.setText(title);
            receiveAllocateView.setText(assignees);
            if (timeMillis == 0) {
                receiveStopTimeView.setText(R.string.task_stoptime_notkwon);
                sendSeparator.setVisibility(View.GONE);
            } else {
                receiveStopTimeView.setText(DateFormatUtils.long2Str(timeMillis, "MM月dd号 HH:mm"));
                sendSeparator.setVisibility(View.VISIBLE);
            }
            // The finished and hasten badges only appear for CoupleChatMessage; other message
            // types always hide them.
            if (isFinished != null && isFinished && chatMessage instanceof CoupleChatMessage) {
                receiveFinishPeopleView.setVisibility(View.VISIBLE);
            } else {
                receiveFinishPeopleView.setVisibility(View.GONE);
            }
            if (hasten != null && hasten && chatMessage instanceof CoupleChatMessage) {
                receiveNotifyView.setVisibility(View.VISIBLE);
            } else {
                receiveNotifyView.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind so a recycled holder never opens the task of a
            // message it showed before.
            receiveBacklogContainer.setOnClickListener(v -> onReceiveClick(taskId, v));
            receiveBacklogContainer.setOnLongClickListener(createLongClickListener(false));
            // Returning here keeps the sent-card binding below from running for received messages.
            return;
        }else {
            bindSendStatus(chatMessage);
            updateMultiChatVisibility(chatMessage, adapter.activity.m2oChatRoom, multiChatFlagIcon4);
        }
        // The sent card's background comes from the adapter on each bind.
        Drawable drawable = adapter.getNinePatchDrawable(adapter.activity.getResources());
        sendBacklogContainer.setBackground(drawable);
        sendContentView.setText(title);
        sendAllocateView.setText(assignees);
        if (timeMillis == 0) {
            sendStopTimeView.setText(R.string.task_stoptime_notkwon);
            sendSeparator.setVisibility(View.GONE);
        } else {
            sendStopTimeView.setText(DateFormatUtils.long2Str(timeMillis, "MM月dd号 HH:mm"));
            sendSeparator.setVisibility(View.VISIBLE);
        }
        if (isFinished != null && isFinished && chatMessage instanceof CoupleChatMessage) {
            sendFinishPeopleView.setVisibility(View.VISIBLE);
        } else {
            sendFinishPeopleView.setVisibility(View.GONE);
        }
        if (hasten != null && hasten && chatMessage instanceof CoupleChatMessage) {
            sendNotifyView.setVisibility(View.VISIBLE);
        } else {
            sendNotifyView.setVisibility(View.GONE);
        }
        // sendFromId is captured per bind, like taskId on the received side.
        sendBacklogContainer.setOnClickListener(v -> onSendClick(sendFromId, v));
        sendBacklogContainer.setOnLongClickListener(createLongClickListener(true));
        }



    /**
     * Delegates to the adapter so avatar loading for received messages lives in one place.
     */
    public void showTargetAvatar(AbstractIMMessage chatMessage, View itemView, ImageView targetAvatarView) {
        this.adapter.showTargetAvatar(chatMessage, itemView, targetAvatarView);
    }
}
