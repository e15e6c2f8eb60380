/*
 * Renders a chat notice about a video meeting, drawing a sender or receiver bubble with the topic,
 * the inviter and, on the receive side, an optional time range. setData copies the topic, fromId,
 * id, start, end and status extras into fields that the click handlers read later. A tap shows a
 * LoadingDialog and calls showVideoMeetingData. A positive focus id opens that meeting through
 * getVideoMeeting. Any other value first registers the share with addShareVideoMeeting and then
 * opens the id it returns. The same LoadingDialog is passed down each callback chain and dismissed
 * on each success or error end, and a long press offers delete.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cof.util.DateUtils;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

/**
 * 视频会议通知消息的ViewHolder
 */
public class ShareVideoMeetingAssistantMsgViewHolder extends AbstractMsgViewHolder {
    /**
     * These fields hold the extras of the message last bound by setData. The click handlers read
     * meetingId from here, so a tap uses whatever message is currently bound.
     */
    private String topic;
    private String status;
    private AbstractIMMessage currentMessage;
    private String meetingId;
    private Long startTime;
    private Long endTime;
    private final View receiveItemView;
    private final View sendItemView;
    private View sendContainer,receiveContainer;
    private TextView sendTitleText;
    private TextView sendContentText;
    private TextView receiveTitleText;
    private TextView receiveContentText;
    private ImageView sendIcon;
    private ImageView receiveIcon;
    private String logTag = "ShareVideoMeetingMsgViewHolder";
    private AbstractChatMsgAdapter adapter;
    private Activity activity;
    ImageView multiChatFlagIcon;
    private String fromId;

    ShareVideoMeetingAssistantMsgViewHolder(AbstractChatMsgAdapter ca, View view) {
        super(view,ca);
        this.adapter = ca;
        this.activity = ca.chatActivity;
        this.receiveItemView = view.findViewById(R.id.receive_item);
        this.receiveContainer = view.findViewById(R.id.receive_desktop_container);
        this.receiveTitleText = (TextView) view.findViewById(R.id.tvReceiveTitle);
        this.receiveContentText = (TextView) view.findViewById(R.id.tvReceiveContent);
        this.receiveIcon = (ImageView) view.findViewById(R.id.ivReceiveIcon);
        this.sendItemView = view.findViewById(R.id.send_item);
        this.sendContainer = view.findViewById(R.id.send_desktop_container);
        this.sendTitleText = (TextView)view.findViewById(R.id.tvSendTitle);
        this.sendContentText = (TextView)view.findViewById(R.id.tvSendContent);
        this.sendIcon = (ImageView)view.findViewById(R.id.ivSendIcon);
        multiChatFlagIcon = (ImageView) view.findViewById(R.id.multi_chat_flag_icon);
    }




    private void updateVisibility(AbstractIMMessage message){
        receiveItemView.setVisibility(message.isLeftMsg() && !adapter.isSelfSendMessage(message) ? View.VISIBLE : View.GONE);
        sendItemView.setVisibility(message.isLeftMsg() && !adapter.isSelfSendMessage(message) ? View.GONE : View.VISIBLE);
    }

    private View.OnLongClickListener createLongClickListener(boolean isRight){
       return (v) -> this.onMessageLongClick(isRight, v);
    }

    private boolean onMessageLongClick(boolean rightClick, View v) {
        if(adapter.isLimitLongClick()){
            return true;
        }
        if(adapter.isMultiSelectMode()){
            return false;
        }
        showLongClickPop(v,rightClick);
        return true;
    }

    @Override
    public void setData(AbstractIMMessage item) {
        super.setData(item);
        this.currentMessage = item;
        IMTextContent content =  (IMTextContent)item.getContent();
        if(content == null){
            return;
        }

        topic = content.getStringExtra("topic");
        fromId = content.getStringExtra("fromId");
        meetingId = content.getStringExtra("id");
        // A value of zero is taken as "not set" by the time formatting below.
        startTime = content.getLongExtra("start");
        endTime = content.getLongExtra("end");
        status = content.getStringExtra("status");
        updateVisibility(item);
        String topicStr = getString(R.string.video_meeting_topic,StringUtils.decodeURLToUTF8(topic));

        StringBuilder sb = new StringBuilder(topicStr);
        // The time line is appended only when both start and end are non-zero; for example, a
        // non-zero start with end 0 adds no line. The combined builder is shown only on the
        // receive side.
        String startStr = startTime == 0 ? "":DateUtils.getTime(startTime,"MM/dd HH:mm");
        String endStr = endTime == 0 ? "" : DateUtils.getTime(endTime,"MM/dd HH:mm");
        if(!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)){
            String time = "时间:"+ startStr + "~" + endStr;
            sb.append("\n");
            sb.append(time);
        }

        // The inviter name is picked in this order: the current user's true name for a couple
        // chat, then the adapter's group nickname, then the target nickname, then the current
        // user's true name again if that nickname is empty.
        if(!item.isLeftMsg() || adapter.isSelfSendMessage(item)){
            String name = item.getTargetUserNickName();
            if(item instanceof CoupleChatMessage){
                name = UserService.getInstance().getCurrentUser().getTrueName();
            }else if(!TextUtils.isEmpty(adapter.groupNickname)){
                name = adapter.groupNickname;
            }else if(TextUtils.isEmpty(name)){
                name = UserService.getInstance().getCurrentUser().getTrueName();
            }
            String invite = getString(R.string.video_meeting_invite_notice,name);
            // A non-empty status replaces the invite text in the title.
            sendTitleText.setText(TextUtils.isEmpty(status) ? invite : status);
            sendContentText.setText(topicStr);
            Glide.with(adapter.chatActivity).load(adapter.getSkinEntity().getListCloudAccountTheme().getChat_List_video_conference_send()).into(sendIcon);
            // The send bubble becomes clickable when either fromId or meetingId is present.
            // onSendClick still returns early without a meetingId unless it is handling
            // multi-select.
            if(!TextUtils.isEmpty(fromId) || !TextUtils.isEmpty(meetingId)){
                sendContainer.setOnClickListener((v) -> this.onSendClick(v));
            }else{
                sendContainer.setOnClickListener(null);
            }
            sendContainer.setOnLongClickListener(createLongClickListener(true));
            updateMultiChatVisibility(item,adapter.chatActivity.m2oChatRoom,multiChatFlagIcon);
        }else{
            // The receiver name falls back from the target nickname to the unescaped "name" extra,
            // and a blank result becomes an empty string.
            String targetName = item.getTargetUserNickName();
            if(TextUtils.isEmpty(targetName)){
                targetName = StringUtils.unEscapeForXmlAttr(content.getStringExtra("name"));
            }
            String name = StringUtils.isNotBlank(targetName) ? targetName : "";
            adapter.showTargetAvatar(item,itemView,targetAvatar);

            String invite = getString(R.string.video_meeting_invite_notice,name);
            receiveTitleText.setText(TextUtils.isEmpty(status) ? invite : status);
            receiveContentText.setText(sb);
            Glide.with(adapter.chatActivity).load(adapter.getSkinEntity().getListCloudAccountTheme().getChat_List_video_conference_send()).into(receiveIcon);
            if(!TextUtils.isEmpty(meetingId)){
                receiveContainer.setOnClickListener((v) -> this.onReceiveClick(v));
            }else{
                receiveContainer.setOnClickListener(null);
            }
            receiveContainer.setOnLongClickListener(createLongClickListener(false));
        }
        adapter.setSelfAvatarListener(itemView,userAvatar,item);
    }

    private void onReceiveClick(View v){
        if(adapter.isMultiSelectMode()){
            return;
        }
        fetchVideoMeeting(v);
    }

    /**
     * Creates and shows a new LoadingDialog on each tap. Every callback below receives it so each
     * end path can dismiss it.
     */
    private void fetchVideoMeeting(View v){
        Context context = v.getContext();
        LoadingDialog loadingDialog = new LoadingDialog(adapter.chatActivity);
        loadingDialog.show();
      VideoMeetingService.getInstance().showVideoMeetingData(meetingId, (focusId) -> handleMeetingId(context, loadingDialog, focusId), (c,m) -> onFetchMeetingFailed(loadingDialog,c,m));
    }



    /**
     * In multi-select mode a forwardable message is toggled as a selection instead of opened. A
     * message that cannot be forwarded falls through to the normal fetch.
     */
    private void onSendClick(View v){
        if(adapter.isMultiSelectMode() && currentMessage.canForward()){
            adapter.handleItemClickInMultiSelectMode(currentMessage,itemView);
            return;
        }
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        fetchVideoMeeting(v);
    }

    private void onFetchMeetingFailed(LoadingDialog loadingDialog,int errorCode, String errorMsg){
        CommonUtils.dimissDialog(loadingDialog);
        Log.e(logTag,"add share desktop live failed:" + errorCode+ " "+ errorMsg);
        adapter.chatActivity.displayToast(errorMsg);
    }


    /**
     * focusId is parsed as a long. A positive value is opened directly. For example, "0" leads to
     * addShareVideoMeeting, which registers the share of the bound meetingId first.
     */
    private void handleMeetingId(Context context,LoadingDialog loadingDialog,String focusId){
        boolean isFollowed  = Long.parseLong(focusId)>0;
        if (isFollowed){
            openMeetingById(focusId, context,loadingDialog);
        }
        else {
            VideoMeetingService.getInstance().addShareVideoMeeting(meetingId,(id) -> onAddShareMeetingSuccess(context,loadingDialog,id),(code,msg) -> onAddShareMeetingFailed(loadingDialog,code,msg));
        }
    }

    /**
     * A blank id is treated as a failed join, and the loading dialog is dismissed here because no
     * further request follows.
     */
    private void onAddShareMeetingSuccess(Context context,LoadingDialog loadingDialog,String id){
        if(StringUtils.isNotBlank(id)){
            Toast.makeText(context, R.string.addsharevideo_metting_suc, Toast.LENGTH_SHORT).show();
            openMeetingById(id, context,loadingDialog);
        }else{
            CommonUtils.dimissDialog(loadingDialog);
            adapter.chatActivity.displayToast(R.string.receive_video_meeting_failed);
        }
    }

    private void onAddShareMeetingFailed(LoadingDialog loadingDialog,int errorCode,String errorMsg){
        Log.e(logTag,"add share desktop live failed:" + errorCode+ " "+ errorMsg);
        CommonUtils.dimissDialog(loadingDialog);
        adapter.chatActivity.displayToast(errorMsg);
    }


    private static void dismissFetchErrorDialog(DialogInterface dialog,int which){
        dialog.dismiss();
    }


    /**
     * The loading dialog is dismissed first in both cases. Only positive error codes show an
     * alert, while the others are just logged.
     */
    private void showFetchMeetingError(LoadingDialog loadingDialog,Context context,int errorCode,String errorMsg){
        CommonUtils.dimissDialog(loadingDialog);
        if(errorCode>0){
            DialogAlertUtil.alert(context, R.string.app_tip, errorMsg, R.string.alert_got_it, ShareVideoMeetingAssistantMsgViewHolder::dismissFetchErrorDialog);
        }else{
            Log.e(logTag,"get on live desktop failed:" + errorCode+ " "+ errorMsg);
        }
    }


    /**
     * On success the meeting detail opens, and on failure the shared error handler receives the
     * dialog and the tap's context.
     */
    private void openMeetingById(String focusId,Context context,LoadingDialog loadingDialog){
        VideoMeetingService.getInstance().getVideoMeeting(focusId,(bean) -> openMeetingDetail(loadingDialog,bean),(code,msg) -> showFetchMeetingError(loadingDialog,context,code,msg));
    }

    private void openMeetingDetail(LoadingDialog loadingDialog,VideoMeetingBean bean){
        CommonUtils.dimissDialog(loadingDialog);
        openShowVideoMeetingActivity(bean);
    }



    /**
     * Only delete is handled, so any other popup function does nothing.
     */
    private void onPopFunction(MsgPopExtraFunction function){
        switch (function){
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMessage);
                break;
        }
    }

    /**
     * Unlike the check used elsewhere, delete is always listed here, whatever canDelete would
     * return.
     */
    private void showLongClickPop(View v,boolean rightClick){
        if(activity == null){
            return;
        }
        ChatMsgLongClickPopHelper helper = new ChatMsgLongClickPopHelper(activity, adapter,v,currentMessage);
        ArrayList<MsgPopExtraFunction> list = new ArrayList<>();
        list.add(MsgPopExtraFunction.FUNCTION_DELETE);
        helper.preInitFunction(list);
        helper.setMItemClickListener((f) -> onPopFunction(f));
        helper.show(v,rightClick);
    }

    /**
     * Same behaviour as showFetchMeetingError, except that the alert is attached to the chat
     * activity instead of a passed context.
     */
    private void showMeetingError(LoadingDialog loadingDialog, int errorCode, String errorMsg){
        CommonUtils.dimissDialog(loadingDialog);
        if(errorCode>0){
            DialogAlertUtil.alert(adapter.chatActivity, R.string.app_tip, errorMsg, R.string.alert_got_it, ShareVideoMeetingAssistantMsgViewHolder::dismissMeetingErrorDialog);
        }else{
            Log.e(logTag,"get on live desktop failed:" + errorCode+ " "+ errorMsg);
        }
    }

    private static void dismissMeetingErrorDialog(DialogInterface dialog,int which){
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog, then passes the fetched bean and the given id string to the
     * contact-invite dispatcher with the flags true and false.
     */
    private void inviteMeetingContacts(LoadingDialog loadingDialog, String id, VideoMeetingBean videoMeetingBean){
        CommonUtils.dimissDialog(loadingDialog);
        VideoMeetingDispatcherUtils.inviteContacts(adapter.chatActivity,videoMeetingBean,id,true,false);
    }

    /**
     * Fetches the meeting by id, then hands meetingName on as the id argument of
     * inviteMeetingContacts; failures go to showMeetingError.
     */
    private void loadVideoMeeting(LoadingDialog loadingDialog,String id,String meetingName){
        VideoMeetingService.getInstance().getVideoMeeting(id,(vm) -> inviteMeetingContacts(loadingDialog,meetingName,vm),(error,msg) -> showMeetingError(loadingDialog,error,msg));
    }

    public String getString(int resId, Object... formatArgs){
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    //进入视频会议详情界面

    public void openShowVideoMeetingActivity(VideoMeetingBean videoMeetingBean) {
        // Navigates by ARouter path, passing the meeting id and whether the current user is host
        // as "isMaster".
        ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy").withString("meetingId",videoMeetingBean.getId()).withBoolean("isMaster",videoMeetingBean.isHost()).navigation();
    }
}
