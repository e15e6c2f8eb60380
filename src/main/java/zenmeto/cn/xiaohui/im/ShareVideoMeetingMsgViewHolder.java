/*
 * Binds a chat row for a shared video-meeting message and turns taps into meeting lookups. setData
 * copies the meeting's topic, ids, start and end times and status from the message extras into
 * fields. It then shows either the received or the sent layout and wires click and long-click
 * listeners. Those listeners read the same fields later, so they act on the message bound last. A
 * tap looks the meeting up by its id, registers it through addShareVideoMeeting when no positive
 * business id comes back, and opens the meeting detail screen; the long-press Forward entry runs a
 * parallel chain that ends in inviting contacts instead.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cof.util.DateUtils;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

/**
 * 分享视频会议消息
 */
public class ShareVideoMeetingMsgViewHolder extends AbstractMsgViewHolder {

    /**
     * Row for messages from other people; updateVisibility shows it only when the message is on
     * the left and not sent by the current user.
     */
    private final View receiveItem;
    private View receiveDesktopContainer;
    private TextView receiveSourceType,receiveDesktopInvite,receiveDesktopTopic;
    private final TextView receiveDesktopTime;
    private ImageView receiveDesktopIcon;

    /**
     * Row for the current user's own messages, visible whenever the received row is hidden.
     */
    private final View sendItem;
    private View sendDesktopContainer;
    private TextView sendSourceType,sendDesktopInvite,sendDesktopTopic;
    private final TextView sendDesktopTime;
    private ImageView sendDesktopIcon;
    private Activity activity;
    private String TAG="ShareVideoMeetingMsgViewHolder";
    /**
     * Values copied from the bound message in setData. The click and pop-up handlers read them
     * afterwards, so they always reflect the message this recycled holder is showing now.
     */
    private String meetingId,meetingTopic,fromId,meetingStatus;
    /**
     * Epoch values from the message extras; setData treats 0 as unset.
     */
    private Long startTime,endTime;
    /**
     * Message behind the long-press menu, delete, forward and multi-select actions.
     */
    private AbstractIMMessage currentMessage;
    private AbstractChatMsgAdapter chatMsgAdapter;
    /**
     * Flag icon that setData passes to updateMultiChatVisibility for sent messages only.
     */
    ImageView multiChatFlagIcon13;

    /**
     * Looks up every view of both layouts once, so setData only has to choose which row is visible
     * and fill it.
     */
    ShareVideoMeetingMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView,chatMsgAdapter);
        this.chatMsgAdapter = chatMsgAdapter;
        // Cached so showLongClickPop can refuse to open a pop-up when no activity is attached.
        this.activity = chatMsgAdapter.activity;
        this.receiveItem = itemView.findViewById(R.id.receive_item);
        this.receiveDesktopContainer = itemView.findViewById(R.id.receive_desktop_container);
        this.receiveSourceType = (TextView) itemView.findViewById(R.id.receive_source_type);
        this.receiveDesktopInvite = (TextView)itemView.findViewById(R.id.receive_desktop_invite);
        this.receiveDesktopTopic = (TextView)itemView.findViewById(R.id.receive_desktop_topic);
        this.receiveDesktopTime = (TextView)itemView.findViewById(R.id.receive_desktop_time);
        this.receiveDesktopIcon = (ImageView)itemView.findViewById(R.id.receive_desktop_icon);

        this.sendItem = itemView.findViewById(R.id.send_item);
        this.sendDesktopContainer = itemView.findViewById(R.id.send_desktop_container);
        this.sendSourceType = (TextView) itemView.findViewById(R.id.send_source_type);
        this.sendDesktopInvite = (TextView)itemView.findViewById(R.id.send_desktop_invite);
        this.sendDesktopTopic = (TextView)itemView.findViewById(R.id.send_desktop_topic);
        this.sendDesktopTime = (TextView)itemView.findViewById(R.id.send_desktop_time);
        this.sendDesktopIcon= (ImageView)itemView.findViewById(R.id.send_desktop_icon);

        multiChatFlagIcon13 = itemView.findViewById(R.id.multi_chat_flag_icon);
    }

    //加入视频会议
    private void joinMeetingFromView(View v){
        // Context is taken from the tapped view before the asynchronous call and is handed down to
        // the alert shown if opening the meeting fails.
        Context context = v.getContext();
        LoadingDialog loadingDialog = new LoadingDialog(chatMsgAdapter.activity);
        loadingDialog.show();
        // Looks the meeting up by meetingId; the success callback gets a business id string that
        // onShowMeetingData parses to choose between opening and first registering the meeting.
        VideoMeetingService.getInstance().showVideoMeetingData(meetingId, (fromBusinessId)->{
            onShowMeetingData(context,loadingDialog,fromBusinessId);
        }, (code, msg)->onShowMeetingDataFailed(loadingDialog,code,msg));
    }

    /**
     * Forward action from the long-press menu; the view is the container that was pressed, and its
     * id tells which side the message belongs to.
     */
    private void forwardMeeting(View view) {
        if (view == null) {
            return;
        }
        // A sent message whose qfromId parses to a positive number already carries a business id
        // and goes straight to fetching the meeting. For example, "123" takes joinMeetingById,
        // while "0", a negative value, a null value or text falls back to the lookup by meetingId.
        if (view.getId() == R.id.send_desktop_container) {
            try {
                long fromIdLong = Long.parseLong(fromId);
                if (fromIdLong > 0) {
                    joinMeetingById();
                } else {
                    loadMeetingByUuid();
                }
            } catch (Exception e) {
                // Long.parseLong throws NumberFormatException for null or non-numeric text, so the
                // catch routes those messages to the same meetingId lookup.
                loadMeetingByUuid();
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.receive_desktop_container) {
            // Received messages always start from the meetingId lookup and ignore qfromId.
            loadMeetingByUuid();
        }
    }

    /**
     * Forward chain that starts from meetingId. Unlike the tap chain, its lookup failure is
     * reported through ToastUtil rather than the activity.
     */
    private void loadMeetingByUuid() {
        LoadingDialog loadingDialog = new LoadingDialog(chatMsgAdapter.activity);
        loadingDialog.show();
        VideoMeetingService.getInstance().showVideoMeetingData(meetingId, (fromBusinessId) -> {
            onShowMeetingDataById(loadingDialog, fromBusinessId);
        }, (code, msg) -> dismissAndToastError(loadingDialog, code, msg));
    }

    private void joinMeetingById() {
        LoadingDialog loadingDialog = new LoadingDialog(chatMsgAdapter.activity);
        loadingDialog.show();
        // The dialog is handed down the chain and dismissed in inviteToMeeting or
        // onGetMeetingFailed.
        fetchMeeting(loadingDialog, fromId, meetingId);
    }

    /**
     * The parameters shadow the fields of the same names, so the id fetched may come from the
     * server rather than the message.
     */
    private void fetchMeeting(LoadingDialog loadingDialog, String fromId, String meetingId) {
        VideoMeetingService.getInstance().getVideoMeeting(fromId, videoMeetingBean -> {
            inviteToMeeting(loadingDialog, meetingId, videoMeetingBean);
        }, (code, msg) -> onGetMeetingFailed(loadingDialog, code, msg));
    }

    /**
     * A blank id means registration gave no usable meeting: the dialog is closed and a failure
     * toast shown. Otherwise the dialog stays open until openMeetingByFromId's callbacks dismiss
     * it.
     */
    private void onAddMeetingSuccess(Context context, LoadingDialog loadingDialog, String fromId) {
        if (StringUtils.isNotBlank(fromId)) {
            ToastUtils.showShort(R.string.addsharevideo_metting_suc);
            openMeetingByFromId(fromId, context, loadingDialog);
        } else {
            CommonUtils.dimissDialog(loadingDialog);
            chatMsgAdapter.activity.displayToast(R.string.receive_video_meeting_failed);
        }
    }

    private void onAddMeetingFailed(LoadingDialog loadingDialog, int code, String msg) {
        Log.e(TAG, "add share desktop live failed:" + code + " " + msg);
        CommonUtils.dimissDialog(loadingDialog);
        chatMsgAdapter.activity.displayToast(msg);
    }

    /**
     * A positive business id means the user already has the meeting, so it is opened directly.
     * Zero or less triggers addShareVideoMeeting to register it and obtain an id.
     */
    private void onShowMeetingData(Context context, LoadingDialog loadingDialog, String fromBusinessId) {
        if (Long.parseLong(fromBusinessId) > 0) {
            openMeetingByFromId(String.valueOf(fromBusinessId), context, loadingDialog);
        } else {
            VideoMeetingService.getInstance().addShareVideoMeeting(meetingId, fromId -> {
                onAddMeetingSuccess(context, loadingDialog, fromId);
            }, (int code, String msg) -> onAddMeetingFailed(loadingDialog, code, msg));
        }
    }

    /**
     * Failure of the first lookup in the tap chain: closes the dialog, logs the code and shows the
     * server message.
     */
    private void onShowMeetingDataFailed(LoadingDialog loadingDialog, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        Log.e(TAG, "add share desktop live failed:" + code + " " + msg);
        chatMsgAdapter.activity.displayToast(msg);
    }

    /**
     * The fetch uses the id that registration just returned, not the one stored from the message.
     */
    private void onAddMeetingByIdSuccess(LoadingDialog loadingDialog, String fromId) {
        if (StringUtils.isNotBlank(fromId)) {
            fetchMeeting(loadingDialog, fromId, meetingId);
        } else {
            CommonUtils.dimissDialog(loadingDialog);
            chatMsgAdapter.activity.displayToast(R.string.receive_video_meeting_failed);
        }
    }

    private void onAddMeetingByIdFailed(LoadingDialog loadingDialog, int code, String msg) {
        Log.e(TAG, "add share desktop live failed:" + code + " " + msg);
        CommonUtils.dimissDialog(loadingDialog);
        chatMsgAdapter.activity.displayToast(msg);
    }

    /**
     * Same decision as onShowMeetingData, but both branches end in fetchMeeting so the result is
     * an invitation rather than the detail screen.
     */
    private void onShowMeetingDataById(LoadingDialog loadingDialog, String fromBusinessId) {
        if (Long.parseLong(fromBusinessId) > 0) {
            fetchMeeting(loadingDialog, fromBusinessId, meetingId);
        } else {
            VideoMeetingService.getInstance().addShareVideoMeeting(meetingId, fromId -> {
                onAddMeetingByIdSuccess(loadingDialog, fromId);
            }, (int code, String msg) -> onAddMeetingByIdFailed(loadingDialog, code, msg));
        }
    }

    private static void dismissAndToastError(LoadingDialog loadingDialog, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        ToastUtil.getInstance().showToast(msg);
    }

    /**
     * Closes the dialog before handing the fetched meeting and the message's meetingId to the
     * invite screen.
     */
    private void inviteToMeeting(LoadingDialog loadingDialog, String meetingId, VideoMeetingBean videoMeetingBean) {
        CommonUtils.dimissDialog(loadingDialog);
        VideoMeetingDispatcherUtils.inviteContacts(chatMsgAdapter.activity, videoMeetingBean, meetingId, true, true);
    }

    //加入以后的处理：1、请求会议信息，找出fromid；2、有fromid:打开正在进行视频会议；3、没有fromid,加入会议，获得会议信息打开视频会议详情


    private static void dismissAlertDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A positive code is shown to the user in an alert with the server message. A code of zero or
     * less is only logged, so the user just sees the loading dialog close.
     */
    private void onGetMeetingFailed(LoadingDialog loadingDialog, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        if (code > 0) {
            DialogAlertUtil.alert(chatMsgAdapter.activity,R.string.app_tip,msg,R.string.alert_got_it, ShareVideoMeetingMsgViewHolder::dismissAlertDialog);
        } else {
            Log.e(TAG,"get on live desktop failed:"+code+" "+msg);
        }
    }

    /**
     * Returning true consumes the long press; false lets it continue to other handlers. With long
     * presses limited, the press is consumed but no pop-up opens. In multi-select mode the press
     * is not consumed.
     */
    private boolean onItemLongClick(boolean right, View v){
        if (this.chatMsgAdapter.isLimitLongClick()) {
            return true;
        }
        if (chatMsgAdapter.isMultiSelectMode()) {
            return false;
        }
        boolean canToSingleMsg = false;
        // Switching to single chat is offered only for group messages with multiChatType 1, when
        // the adapter grants the permission and the activity has a non-null m2oChatRoom.
        if (currentMessage instanceof GroupChatMessage && chatMsgAdapter.hasSingleChatPermission
                && currentMessage.getMultiChatType() == 1 && chatMsgAdapter.activity.m2oChatRoom != null) {
            canToSingleMsg = true;
        }
        showLongClickPop(v, canToSingleMsg, right);
        return true;
    }

    private void onGetMeetingSuccess(LoadingDialog loadingDialog, VideoMeetingBean videoMeetingBean)  {
        CommonUtils.dimissDialog(loadingDialog);
        openShowVideoMeetingActivity(videoMeetingBean);
    }

    private static void dismissLiveAlertDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same handling as onGetMeetingFailed, but the alert uses the context captured from the tapped
     * view.
     */
    private void onGetLiveMeetingFailed(LoadingDialog loadingDialog, Context context, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        if (code > 0) {
            DialogAlertUtil.alert(context,R.string.app_tip,msg,R.string.alert_got_it, ShareVideoMeetingMsgViewHolder::dismissLiveAlertDialog);
        } else {
            Log.e(TAG,"get on live desktop failed:"+code+" "+msg);
        }
    }

    /**
     * In multi-select mode taps on received messages do nothing.
     */
    private void onReceiveClick(View v) {
        if(this.chatMsgAdapter.isMultiSelectMode()) {
            return;
        }
        joinMeetingFromView(v);
    }

    /**
     * In multi-select mode a forwardable sent message toggles its selection. A sent message that
     * cannot be forwarded still opens the meeting even in that mode.
     */
    private void onSendClick(View v) {
        if(this.chatMsgAdapter.isMultiSelectMode() && this.currentMessage.canForward()){
            this.chatMsgAdapter.handleItemClickInMultiSelectMode(currentMessage,itemView);
        } else{
            joinMeetingFromView(v);
        }
    }

    /**
     * The view passed on is the pressed container, which forwardMeeting needs to tell sent from
     * received.
     */
    private void onPopFunctionSelected(View v, MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(currentMessage);
                break;
            case FUNCTION_DELETE:
                this.chatMsgAdapter.deleteOneMsg(this.currentMessage);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                this.chatMsgAdapter.forwardToSingleChat(this.currentMessage);
                break;
            case FUNCTION_FORWARD:
                forwardMeeting(v);
                break;
        }
    }

    /**
     * right is true for the sent row and false for the received row, and is passed through to the
     * pop-up's show call.
     */
    private View.OnLongClickListener createLongClickListener(final boolean right) {
        return  (v)->{
            return onItemLongClick(right, v);
        };
    }

    private void openMeetingByFromId(String fromId,Context context,LoadingDialog loadingDialog){
        VideoMeetingService.getInstance().getVideoMeeting(fromId, videoMeetingBean -> {
            onGetMeetingSuccess(loadingDialog, videoMeetingBean);
        }, (int code, String msg) -> onGetLiveMeetingFailed(loadingDialog, context, code, msg));
    }

    private void showLongClickPop(View v,boolean canToSingleMsg,boolean right){
        if (this.activity == null) {
            return;
        }
        // The menu always lists Forward first, adds Delete only when the message allows it and
        // adds the single-chat switch only when onItemLongClick allowed it, so it holds one to
        // three entries.
        ChatMsgLongClickPopHelper handleMultiSelect = new ChatMsgLongClickPopHelper(this.activity, this.chatMsgAdapter, v, this.currentMessage);
        ArrayList<MsgPopExtraFunction> supportFunctions = new ArrayList<>();
        supportFunctions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        if (this.currentMessage.canDelete()) {
            supportFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (canToSingleMsg) {
            supportFunctions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        handleMultiSelect.preInitFunction(supportFunctions);
        handleMultiSelect.setMItemClickListener(function -> {
            onPopFunctionSelected(v, function);
        });
        handleMultiSelect.show(v, right);
    }

    private void updateVisibility(AbstractIMMessage message){
        // Both lines test the same condition with opposite results, so exactly one of the two rows
        // is visible.
        this.receiveItem.setVisibility(message.isLeftMsg() && !this.chatMsgAdapter.isSelfSendMessage(message) ? View.VISIBLE : View.GONE);
        this.sendItem.setVisibility(message.isLeftMsg() && !this.chatMsgAdapter.isSelfSendMessage(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats through the application context, so it works without a view or activity context.
     */
    public String getString(int res, Object... arg){
        return XiaohuiApp.getApp().getString(res,arg);
    }

    public void openShowVideoMeetingActivity(VideoMeetingBean videoMeetingBean){
        // Opens the meeting detail route by path, passing the meeting's id and whether the user is
        // its host.
        ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy")
                .withString("meetingId",videoMeetingBean.getId())
                .withBoolean("isMaster",videoMeetingBean.isHost())
                .navigation();
    }
    @Override
    public void setData(AbstractIMMessage imMessage) {
        super.setData(imMessage);
        currentMessage = imMessage;
        AbstractIMMessageContent content = (IMTextContent) imMessage.getContent();
        if(content == null){
            return;
        }

        // The topic arrives URL-encoded and is decoded to UTF-8 before being formatted into the
        // topic line.
        meetingTopic = StringUtils.decodeURLToUTF8(content.getStringExtra("topic"));
        String status = getString(R.string.video_meeting_topic, meetingTopic);

        // qfromId is the business id that forwardMeeting checks for a positive number; id is the
        // meeting id used by every lookup.
        fromId = content.getStringExtra("qfromId");
        meetingId = content.getStringExtra("id");

        startTime = content.getLongExtra("start");
        endTime = content.getLongExtra("end");
        meetingStatus = content.getStringExtra("status");

        updateVisibility(imMessage);

        // A time of 0 counts as unset and becomes an empty string rather than a formatted date.
        String sTime = startTime == 0 ? "" : DateUtils.getTime(startTime,"MM/dd HH:mm");
        String eTime = endTime == 0 ? "" : DateUtils.getTime(endTime,"MM/dd HH:mm");

        // With a start set and an end of 0, the label is the prefix, the start and a trailing "~"
        // with nothing after it.
        String time = "时间 "+sTime+"~"+eTime;

        String roomMsg = null;
        String roomName = null;
        // Same condition as updateVisibility, so the branch filled always matches the row that is
        // visible.
        if(imMessage.isLeftMsg() &&  !this.chatMsgAdapter.isSelfSendMessage(imMessage)) {
            String coupleChatInviteSender = imMessage.getTargetUserNickName();
            // The sender name comes from the message's target nickname, then from the unescaped
            // "name" extra, and is empty if both are blank.
            if (TextUtils.isEmpty(coupleChatInviteSender)) {
                coupleChatInviteSender = StringUtils.unEscapeForXmlAttr(content.getStringExtra("name"));
            }
            chatMsgAdapter.showTargetAvatar(imMessage, itemView, targetAvatar);
            roomName = StringUtils.isNotBlank(coupleChatInviteSender) ? coupleChatInviteSender : "";
            roomMsg = getString(R.string.video_meeting_invite_msg,roomName,meetingTopic);
            // A non-empty status text replaces the generated invite sentence.
            this.receiveDesktopInvite.setText(!TextUtils.isEmpty(meetingStatus) ? meetingStatus : roomMsg);
            this.receiveDesktopTopic.setText(status);
            //开始或结束时间为空时隐藏时间
            if(TextUtils.isEmpty(sTime) || TextUtils.isEmpty(eTime)){
                this.receiveDesktopTime.setVisibility(View.GONE);
            } else {
                this.receiveDesktopTime.setVisibility(View.VISIBLE);
                this.receiveDesktopTime.setText(time);
            }
            // Both rows load the same icon from the current skin theme.
            Glide.with(chatMsgAdapter.activity)
                    .load(chatMsgAdapter.getSkinEntity().getListCloudAccountTheme().getChat_List_video_conference_send())
                    .into(receiveDesktopIcon);
            // Received messages without a meetingId get no tap listener, since every lookup needs
            // that id.
            if(!TextUtils.isEmpty(meetingId)) {
                this.receiveDesktopContainer.setOnClickListener(this::onReceiveClick);
            }
            this.receiveDesktopContainer.setOnLongClickListener(createLongClickListener(false));
            this.receiveSourceType.setText(getString(R.string.msg_meeting_source_type));
        } else{
            updateSendStatusIcon(imMessage, false);
            roomName = imMessage.getTargetUserNickName();
            //一对一聊天使用当前用户的真实姓名作为邀请者
            if (imMessage instanceof CoupleChatMessage) {
                roomName = UserService.getInstance().getCurrentUser().getTrueName();
            } else {
                // In group chats the group nickname wins, then the target nickname, and the
                // current user's real name is the last fallback.
                if (!TextUtils.isEmpty(chatMsgAdapter.groupNickname)) {
                    roomName = chatMsgAdapter.groupNickname;
                } else if (TextUtils.isEmpty(roomName)) {
                    roomName = UserService.getInstance().getCurrentUser().getTrueName();
                }
            }
            roomMsg = getString(R.string.video_meeting_invite_msg,roomName,meetingTopic);
            this.sendDesktopInvite.setText(!TextUtils.isEmpty(meetingStatus) ? meetingStatus : roomMsg);
            this.sendDesktopTopic.setText(status);
            // Unlike the received row, the sent row shows the time label even when one end is
            // empty.
            this.sendDesktopTime.setText(time);
            Glide.with(chatMsgAdapter.activity)
                    .load(chatMsgAdapter.getSkinEntity().getListCloudAccountTheme().getChat_List_video_conference_send())
                    .into(sendDesktopIcon);
            // A tap listener is attached when either id is present.
            if(!TextUtils.isEmpty(fromId) || !TextUtils.isEmpty(meetingId)) {
                this.sendDesktopContainer.setOnClickListener(this::onSendClick);
            }
            this.sendDesktopContainer.setOnLongClickListener(createLongClickListener(true));
            this.sendSourceType.setText(getString(R.string.msg_meeting_source_type));

            updateMultiChatVisibility(imMessage, chatMsgAdapter.activity.m2oChatRoom, multiChatFlagIcon13);
        }
        // Attached for both rows after the branch, so the current user's avatar listener is set on
        // every bind.
        chatMsgAdapter.setSelfAvatarListener(itemView, userAvatar, imMessage);
    }
}
