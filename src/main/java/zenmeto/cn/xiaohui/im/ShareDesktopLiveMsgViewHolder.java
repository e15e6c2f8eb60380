/*
 * Renders a chat message that shares a desktop live session, drawing either a sender-side or a
 * receiver-side bubble and wiring taps that open the session. setData stores the bound message in
 * currentMessage, reads the name, topic, fromId and id extras, and fills only the bubble that
 * updateVisibility shows. A send-side tap calls openOnLookInfo with fromId directly. A
 * receive-side tap first asks OnLookService.showLookData, then either opens the existing play or
 * asks the user to join through addShareLookPlay before opening it. openOnLookInfo fetches an
 * OnLookListBean, and openShowDesktopLiveActivity picks the host or viewer screen; long-press
 * actions act on currentMessage, so setData must run before any listener fires.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.OnLookDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.ShareLookBean;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class ShareDesktopLiveMsgViewHolder extends AbstractMsgViewHolder {
    /**
     * Message bound by the latest setData; the long-click popup and its actions read this field,
     * so on a recycled holder they always act on the message bound most recently.
     */
    private AbstractIMMessage currentMessage;
    private final View receiveItemView;
    private final View sendItemView;
    private View sendLiveContainer,receiveLiveContainer;
    private TextView sendInviteText;
    private TextView sendTopicText;
    private TextView receiveInviteText;
    private TextView receiveTopicText;
    private ImageView sendIcon;
    private ImageView receiveIcon;
    private TextView receiveSourceType;
    private TextView sendSourceType;
    private String logTag = "ShareDesktopLiveMsgViewHolder";
    private AbstractChatMsgAdapter adapter;
    private Activity activity;
    ImageView multiChatFlagIcon;
    ShareDesktopLiveMsgViewHolder(AbstractChatMsgAdapter ca, View view) {
        super(view,ca);
        this.adapter = ca;
        this.activity = ca.chatActivity;
        this.receiveItemView = view.findViewById(R.id.receive_item);
        this.receiveLiveContainer = view.findViewById(R.id.receive_desktop_live_container);
        this.receiveSourceType = (TextView) view.findViewById(R.id.receive_source_type);
        this.receiveInviteText = (TextView) view.findViewById(R.id.receive_desktop_live_invite);
        this.receiveTopicText = (TextView) view.findViewById(R.id.receive_desktop_live_topic);
        this.receiveIcon = (ImageView) view.findViewById(R.id.receive_desktop_icon);
        this.sendItemView = view.findViewById(R.id.send_item);
        this.sendLiveContainer = view.findViewById(R.id.send_desktop_live_container);
        this.sendSourceType = (TextView)view.findViewById(R.id.send_source_type);
        this.sendInviteText = (TextView) view.findViewById(R.id.send_desktop_live_invite);
        this.sendTopicText = (TextView)view.findViewById(R.id.send_desktop_live_topic);
        this.sendIcon = (ImageView)view.findViewById(R.id.send_desktop_icon);
        multiChatFlagIcon = (ImageView) view.findViewById(R.id.multi_chat_flag_icon);
    }




    /**
     * The receive bubble is shown only for a left-side message the adapter does not count as
     * self-sent, and the send bubble uses the exact opposite test, so exactly one is visible. For
     * example, a left message the adapter reports as self-sent shows the send bubble.
     */
    private void updateVisibility(AbstractIMMessage message){
        receiveItemView.setVisibility(message.isLeftMsg() && !adapter.isSelfSendMessage(message) ? View.VISIBLE : View.GONE);
        sendItemView.setVisibility(message.isLeftMsg() && !adapter.isSelfSendMessage(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * isRight is carried through to the popup so it opens on the side of the bubble that was
     * pressed.
     */
    private View.OnLongClickListener createLongClickListener(boolean isRight){
       return (v) -> this.onMessageLongClick(isRight, v);
    }

    /**
     * A limited long click is consumed without showing anything. In multi-select mode false is
     * returned, so the event is left unconsumed and no popup is shown.
     */
    private boolean onMessageLongClick(boolean rightClick, View v) {
        if(adapter.isLimitLongClick()){
            return true;
        }
        if(adapter.isMultiSelectMode()){
            return false;
        }
        // Switching to a single chat is offered only when all four hold: a group message,
        // single-chat permission on the adapter, multi-chat type 1, and a non-null m2oChatRoom.
        boolean isMultiChatGroup = currentMessage instanceof GroupChatMessage && adapter.hasSingleChatPermission && currentMessage.getMultiChatType() == 1 && adapter.chatActivity.m2oChatRoom != null;
        showLongClickPop(v,isMultiChatGroup,rightClick);
        return true;
    }

    @Override
    public void setData(AbstractIMMessage item) {
        super.setData(item);
        this.currentMessage = item;
        // Null content returns before any view is touched, so a recycled holder keeps the previous
        // message's text and listeners.
        IMTextContent content =  (IMTextContent)item.getContent();
        if(content == null){
            return;
        }

        String name = StringUtils.unEscapeForXmlAttr(content.getStringExtra("name"));
        String topic = StringUtils.decodeURLToUTF8(content.getStringExtra("topic"));
        // The decoded topic is wrapped in the desktop_live_topic resource string before it is
        // shown on either side.
        topic = getString(R.string.desktop_live_topic,topic);
        String fromId = content.getStringExtra("fromId");
        String onLookId = content.getStringExtra("id");

        updateVisibility(item);

        // Uses the negation of the receive test in updateVisibility, so the branch always fills
        // the bubble that is visible.
        if(!item.isLeftMsg() || adapter.isSelfSendMessage(item)){
            String invite = getString(R.string.desktop_live_invite_msg,UserService.getInstance().getCurrentUser().getTrueName(),name);
            sendInviteText.setText(invite);
            sendTopicText.setText(topic);
            Glide.with(adapter.chatActivity).load(R.drawable.chat_list_send_samescreen).into(sendIcon);
            // Without a fromId the click listener is cleared, so a recycled holder does not keep a
            // lambda that captured an earlier message's id.
            if(!TextUtils.isEmpty(fromId)){
                sendLiveContainer.setOnClickListener((v) -> this.onSendClick(fromId, v));
            }else{
                sendLiveContainer.setOnClickListener(null);
            }
            sendLiveContainer.setOnLongClickListener(createLongClickListener(true));
            sendSourceType.setText(R.string.onlook_desktop);

            updateMultiChatVisibility(item,adapter.chatActivity.m2oChatRoom,multiChatFlagIcon);
        }else{
            // The receive side shows the target's avatar and names the target's nickname as the
            // inviter, where the send side uses the current user's true name.
            adapter.showTargetAvatar(item,itemView,targetAvatar);

            String invite = getString(R.string.desktop_live_invite_msg,item.getTargetUserNickName(),name);
            receiveInviteText.setText(invite);
            receiveTopicText.setText(topic);
            Glide.with(adapter.chatActivity).load(R.drawable.chat_list_send_samescreen).into(receiveIcon);
            if(!TextUtils.isEmpty(onLookId)){
                receiveLiveContainer.setOnClickListener((v) -> this.onReceiveClick(onLookId,v));
            }else{
                receiveLiveContainer.setOnClickListener(null);
            }
            receiveLiveContainer.setOnLongClickListener(createLongClickListener(false));
            receiveSourceType.setText(R.string.onlook_desktop);
        }
        adapter.setSelfAvatarListener(itemView,userAvatar,item);
    }


    /**
     * Taps are ignored in multi-select mode. Otherwise the share is looked up by its id, and the
     * result goes to onShareLookInfo or, on failure, to a toast.
     */
    private void onReceiveClick(String onLookId,View v){
        if(adapter.isMultiSelectMode()){
            return;
        }
        Context ctx = v.getContext();
        OnLookService.getInstance().showLookData(onLookId,(sl) -> this.onShareLookInfo(ctx, onLookId, sl),this::onShowLookDataFailed);
    }

    private void onSendClick(String onLookId,View v){
        if(adapter.isMultiSelectMode()){
            return;
        }
        Context ctx = v.getContext();
        openOnLookInfo(onLookId,ctx);
    }

    private void onShowLookDataFailed(int errorCode,String errorMsg){
        Log.e(logTag,"add share desktop live failed:" + errorCode+ " "+ errorMsg);
        adapter.chatActivity.displayToast(errorMsg);
    }

    /**
     * A positive desktop play id means the share already maps to a play, so that play opens
     * directly; for example, id 42 calls openOnLookInfo("42"). Zero or a negative id shows a
     * confirm dialog instead.
     */
    private void onShareLookInfo(Context context,String onLookId,ShareLookBean sl){
       boolean isGroup= sl.getDesktopPlayId()>0;
        if (isGroup){
            openOnLookInfo(String.valueOf(sl.getDesktopPlayId()), context);
        }
        else {
            DialogAlertUtil.confirm(context,R.string.app_tip,context.getString(R.string.isreceive_groupcloudaccount), (dialog, which) -> {
                confirmAddShareLook(onLookId, context, dialog, which);
            });
        }
    }

    /**
     * Runs only on confirm. It registers the share as a play and opens the id returned to
     * onAddShareSuccess.
     */
    private void confirmAddShareLook(String onLookId,Context ctx,DialogInterface dialog,int which){
        OnLookService.getInstance().addShareLookPlay(onLookId,(playId) -> onAddShareSuccess(ctx, playId),this::onAddShareFailed);
    }

    /**
     * The parameter holds the play id returned by addShareLookPlay. An empty id is treated as a
     * failed join, and no screen opens.
     */
    private void onAddShareSuccess(Context context,String onLookId){
        if(!TextUtils.isEmpty(onLookId)){
            ToastUtils.showShort(R.string.addsharelook_suc);
            openOnLookInfo(onLookId, context);
        }else{
            adapter.chatActivity.displayToast(R.string.desktop_live_confirm_participate_failed);
        }
    }



    private static void dismissDesktopLiveDialog(DialogInterface dialog,int which){
        dialog.dismiss();
    }

    /**
     * A positive error code shows the server's message in an alert. Zero or a negative code is
     * only logged, so the user sees nothing.
     */
    private void showGetLiveError(Context context,int errorCode,String errorMsg){
        if(errorCode>0){
            DialogAlertUtil.alert(context,R.string.app_tip, errorMsg, R.string.alert_got_it, ShareDesktopLiveMsgViewHolder::dismissDesktopLiveDialog);
        }else{
            Log.e(logTag,"get on live desktop failed:" + errorCode+ " "+ errorMsg);
        }
    }

    private void onAddShareFailed(int errorCode,String errorMsg){
        Log.e(logTag,"add share desktop live failed:" + errorCode+ " "+ errorMsg);
       adapter.chatActivity.displayToast(R.string.desktop_live_confirm_participate_failed);
    }


    /**
     * Fetches the full session by id. On success it opens a detail screen, and on failure it goes
     * to showGetLiveError with the same context.
     */
    private void openOnLookInfo(String id,Context context){
        OnLookService.getInstance().getOnLookInfo(id,(ol) -> showDesktopLive(context,ol),(code,msg) -> showGetLiveError(context,code,msg));
    }

    private void showDesktopLive(Context context,OnLookListBean onLookListBean){
        openShowDesktopLiveActivity(context,onLookListBean);
    }

    /**
     * Only delete and switch-to-single-chat are handled here; any other function is ignored.
     */
    private void onPopFunction(MsgPopExtraFunction function){
        switch (function){
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMessage);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                adapter.forwardToSingleChat(currentMessage);
                break;
        }
    }

    /**
     * Needs a non-null activity for the popup. Delete is listed only when the message allows it,
     * and switch-to-single-chat only when isMultiChatGroup was true.
     */
    private void showLongClickPop(View v,boolean isMultiChatGroup,boolean isRight){
        if(activity == null){
            return;
        }
        ChatMsgLongClickPopHelper helper = new ChatMsgLongClickPopHelper(activity, adapter,v,currentMessage);
        ArrayList<MsgPopExtraFunction> list = new ArrayList<>();
        if(currentMessage.canDelete()){
            list.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if(isMultiChatGroup){
            list.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        helper.preInitFunction(list);
        helper.setMItemClickListener((f) -> onPopFunction(f));
        helper.show(v,isRight);
    }

    /**
     * Formats through the application object, so strings resolve even while no Activity is at
     * hand.
     */
    public String getString(int resId, Object... formatArgs){
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    //进入桌面直播界面

    public void openShowDesktopLiveActivity(Context context,OnLookListBean onLookListBean) {
        // Hosts go to OnPlayDetailActivity and everyone else to OnLookDetailActivity. Both receive
        // the bean under the "onLookItem" extra.
        if (onLookListBean.isHost()) {
            Intent detailIntent = new Intent(context, OnPlayDetailActivity.class);
            detailIntent.putExtra("onLookItem", onLookListBean);
            context.startActivity(detailIntent);
        } else {
            Intent detailIntent = new Intent(context, OnLookDetailActivity.class);
            detailIntent.putExtra("onLookItem", onLookListBean);
            context.startActivity(detailIntent);
        }
    }
}
