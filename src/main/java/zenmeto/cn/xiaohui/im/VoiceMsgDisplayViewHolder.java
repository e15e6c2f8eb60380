/*
 * Renders a voice chat message row and drives its playback. setData reads the voice URL and
 * duration from the content's "display" extra map, shows either the incoming (left) or outgoing
 * (right) bubble, sizes it by duration and wires click and long-click listeners. A click toggles
 * playback: starting resets whichever row the adapter's shared audioProgressHolder records, starts
 * the static playingAnimation and hands the URL to MediaManager, whose completion callback
 * restores the idle icon. Finishing an incoming message that was still unplayed when clicked asks
 * AutoAudioMsgPlayHelper to play the next one. A long click opens a popup whose entries depend on
 * what the message allows and which dispatches each choice to the adapter.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.NinePatchDrawableFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class VoiceMsgDisplayViewHolder extends AbstractMsgViewHolder {
    private String tag = "VoiceMsgDisplayViewHolder";
    private AbstractIMMessage message;
    private Activity activity;
    private AbstractChatMsgAdapter chatAdapter;
    private TextView sendAudioTime,receiveAudioTime;
    private ProgressBar sendAudioProgress,receiveAudioProgress;
    private View rightItem;
    public View leftItem;
    private ImageView sendAudioIcon,receiveAudioIcon;
    private ImageView playStatusIcon;
    private LinearLayout rightMsg,leftMsg;
    /**
     * Toggle state for this row; it is reset in setData when the holder is rebound to a different
     * message object and cleared by the playback completion callback.
     */
    private boolean isPlaying;

    /**
     * 100dp in pixels, computed once when the class loads; setData only overrides a bubble's
     * layout width when the computed width reaches this value.
     */
    public static final int minBubbleWidth= DensityUtils.dp2px(100);
    /**
     * Looks up both the incoming and outgoing views once; the adapter's chatActivity is captured
     * here and later anchors the long-click popup.
     */
    VoiceMsgDisplayViewHolder(AbstractChatMsgAdapter adapter, View msgView, Context context) {
        super(msgView, adapter);
        this.chatAdapter = adapter;
        this.activity = adapter.chatActivity;
        leftItem = msgView.findViewById(R.id.left_item);
        rightItem = msgView.findViewById(R.id.right_item);
        receiveAudioIcon = (ImageView) msgView.findViewById(R.id.iv_receive_audio);
        sendAudioIcon = (ImageView) msgView.findViewById(R.id.iv_send_audio);
        receiveAudioTime = (TextView) msgView.findViewById(R.id.tv_receive_audio_time);
        sendAudioTime = (TextView) msgView.findViewById(R.id.tv_send_audio_time);
        receiveAudioProgress = (ProgressBar) msgView.findViewById(R.id.pb_receive_audio);
        sendAudioProgress = (ProgressBar) msgView.findViewById(R.id.pb_send_audio);
        rightMsg = (LinearLayout) msgView.findViewById(R.id.right_msg);
        leftMsg = (LinearLayout) msgView.findViewById(R.id.left_msg);
        playStatusIcon = (ImageView) msgView.findViewById(R.id.ivPlayStatus);
    }

    /**
     * Maps a duration to a bubble width: 100dp up to 5 s, then 1.2x, 1.4x, 1.6x, 1.8x and 2x of
     * 100dp for the bands ending at 10, 20, 30, 40 and 50 s, and 234dp above 50 s. Example: 25 s
     * falls in the 20-30 band, giving 160dp. A null seconds throws on unboxing, which the catch in
     * setData handles.
     */
    private int calculateBubbleWidth(Integer seconds){
        int minWidth= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100,itemView.getResources().getDisplayMetrics());
        int maxWidth= DensityUtils.dp2px(234);
        // Durations of 5 s or less, including zero, keep the 100dp minimum.
        if(seconds>5){
            if(seconds>5&&seconds<=10){
                minWidth= (int) (minWidth*1.2);
            }else if(seconds>10&&seconds<=20){
                minWidth= (int) (minWidth*1.4);
            }else if(seconds>20&&seconds<=30){
                minWidth= (int) (minWidth*1.6);
            }else if(seconds>30&&seconds<=40){
                minWidth= (int) (minWidth*1.8);
            }else if(seconds>40&&seconds<=50){
                minWidth=minWidth*2;
            }else {
                minWidth=maxWidth;
            }
        }
        // Caps every band at 234dp.
        if(minWidth>maxWidth){
            minWidth=maxWidth;
        }
        return minWidth;
    }

    /**
     * Static, so it is shared by every voice row: resetAudioPlayback and the completion callbacks
     * stop whichever animation was started last, even if another row started it.
     */
    public static AnimationDrawable playingAnimation;

    @Override
    public void setData(AbstractIMMessage data) {
        super.setData(data);
        LogUtils.v("AutoAudioMsgPlayHelper","ViewHolder---输出ViewHolder对象:"+this+"--输出消息对象地址:"+data+"\n---消息Id:"+data.getMessageId());
        // Compared by identity: rebinding the same object keeps its toggle state, while a recycled
        // row showing another message starts as not playing.
        if (this.message != data) {
            isPlaying = false;
        }
        this.message = data;
        final AbstractIMMessage msg = data;
        IMComplexChatletVoiceContent content = (IMComplexChatletVoiceContent) data.getContent();
        // Without voice content the row keeps the views and listeners from its previous binding.
        if(content==null){
            return;
        }

        // Side visibility is set before parsing, so even a failed parse shows the correct bubble
        // side.
        showLeftAvatarAndBubble(msg);
        Map<String,Serializable> dMap = content.getMapExtra("display");

        // A missing "content" map, a wrong type or a null duration throws inside this block. The
        // catch prints it and clears the row's listeners and time labels.
        try{
            HashMap<String,Object> hashMap = (HashMap<String, Object>) dMap.get("content");
            final String url = (String)hashMap.get("voiceUrl");
            Integer sizeInSeconds = (Integer) hashMap.get("sizeInSeconds");
            // Only incoming messages not sent by the current user take the left branch; the user's
            // own messages, even when marked left, use the right branch, matching
            // showLeftAvatarAndBubble.
            if(msg.isLeftMsg()&&!chatAdapter.isSelfSendMessage(msg)){
                int width =calculateBubbleWidth(sizeInSeconds);
                if(width>=minBubbleWidth){
                    ViewGroup.LayoutParams layoutParams = leftMsg.getLayoutParams();
                    layoutParams.width=width;
                    leftMsg.setLayoutParams(layoutParams);
                }
                final String t = getString(R.string.voicetime,sizeInSeconds);
                receiveAudioTime.setText(t);
                chatAdapter.showTargetAvatar(msg,itemView,targetAvatar);
                receiveAudioProgress.setVisibility(View.GONE);
                // The unplayed marker stays visible until the helper reports this message as
                // played.
                boolean voiceMsgPlayStatus = AutoAudioMsgPlayHelper.getVoiceMsgPlayStatus(msg);
                if(!voiceMsgPlayStatus){
                    playStatusIcon.setVisibility(View.VISIBLE);
                }else {
                    playStatusIcon.setVisibility(View.GONE);
                }
                leftItem.setOnClickListener((v)->{
                    LogUtils.v("AutoAudioMsgPlayHelper","语音消息被点击了:"+msg.getMessageId());
                    if(chatAdapter.isMultiSelectMode()&& message.canForward()){
                        chatAdapter.handleItemClickInMultiSelectMode(message,itemView);
                        return;
                    }
                    // Toggle rule: a click starts playback unless this row was already playing and
                    // the adapter's holder still points at this row's icon; if another row took
                    // the holder, the click restarts playback here instead of stopping.
                    isPlaying = !isPlaying || chatAdapter.audioProgressHolder == null || chatAdapter.audioProgressHolder.playView != receiveAudioIcon;
                    if(isPlaying){
                        LogUtils.v("AutoAudioMsgPlayHelper","ViewHolder--点击播放---:"+msg);
                        AutoAudioMsgPlayHelper.markAudioMsgPlayed(msg);
                        // Captures whether the message was still unplayed before hiding the
                        // marker; this flag later decides whether finishing playback auto-plays
                        // the next message.
                        boolean statusIconVisible = playStatusIcon.getVisibility()==View.VISIBLE;
                        playStatusIcon.setVisibility(View.GONE);
                        playReceiveAudio(url,receiveAudioIcon,receiveAudioProgress,statusIconVisible);
                    }else {
                        resetAudioPlayback(receiveAudioProgress,receiveAudioTime,t);
                    }
                });

                leftItem.setOnLongClickListener(createLongClickListener(false));

            }else {
                // The outgoing bubble background comes from the current skin, then may be replaced
                // for group messages of multi-chat type 1 when the activity has an m2oChatRoom.
                Drawable drawable = loadBubbleDrawable(rightMsg.getResources());
                rightMsg.setBackground(drawable);
                if (msg instanceof GroupChatMessage && msg.getMultiChatType() == 1 && chatAdapter.chatActivity.m2oChatRoom != null) {
                    ChatRoomEntity m2oChatRoom = chatAdapter.chatActivity.m2oChatRoom;
                    setBubbleBackground(msg, m2oChatRoom, rightMsg);
                }
                int rightWidth = calculateBubbleWidth(sizeInSeconds);
                if (rightWidth >= minBubbleWidth) {
                    ViewGroup.LayoutParams layoutParams = rightMsg.getLayoutParams();
                    layoutParams.width = rightWidth;
                    rightMsg.setLayoutParams(layoutParams);
                }
                final String t = getString(R.string.voicetime, sizeInSeconds);
                sendAudioTime.setText(t);
                sendAudioProgress.setVisibility(View.GONE);
                rightItem.setOnClickListener((v) -> {
                    if (chatAdapter.isMultiSelectMode() && message.canForward()){
                        chatAdapter.handleItemClickInMultiSelectMode(message,itemView);
                        return;
                    }
                    // Same toggle rule as the incoming side, checked against the send icon.
                    isPlaying = !isPlaying || chatAdapter.audioProgressHolder == null || chatAdapter.audioProgressHolder.playView != sendAudioIcon;
                    if (isPlaying) {
                        playSendAudio(url, sendAudioIcon, sendAudioProgress);
                    } else {
                        resetAudioPlayback(sendAudioProgress,sendAudioTime,t);
                    }
                });

                rightItem.setOnLongClickListener(createLongClickListener(true));

            }
            chatAdapter.setSelfAvatarListener(itemView, userAvatar, msg);
        }catch (Exception e){
            e.printStackTrace();
            leftItem.setOnClickListener(null);
            leftItem.setOnLongClickListener(null);
            rightItem.setOnClickListener(null);
            rightItem.setOnLongClickListener(null);
            receiveAudioTime.setText("");
            sendAudioTime.setText("");
        }
    }

    /**
     * The listener returns true in every case, so the long press is always consumed; the popup
     * appears only outside limited-long-click and multi-select modes. The switch-to-single-chat
     * entry requires a group message of multi-chat type 1, the adapter's single-chat permission
     * and an m2oChatRoom, all read at press time.
     */
    private View.OnLongClickListener createLongClickListener(boolean isRight){
        return (vv) -> {
            if(chatAdapter.isLimitLongClick()){
                return true;
            }
            if (chatAdapter.isMultiSelectMode()) return true;
            showPopMenu(vv,message instanceof GroupChatMessage && chatAdapter.hasSingleChatPermission && message.getMultiChatType() == 1&&chatAdapter.chatActivity.m2oChatRoom!=null,isRight);
            return true;
        };
    }

    /**
     * The bound message is captured now because the holder may be rebound before the sound ends,
     * and auto-play must continue from the message that actually played.
     */
    private void playReceiveAudio(final String url,final ImageView imagePlayView,final ProgressBar progressPlayBar,final boolean isMsgNotPlay) {
        final AbstractIMMessage playedMsg = message;
        // Restores the idle icon of the row last recorded as playing, picking the receive or send
        // drawable by its view id, and hides its progress bar before this row takes over the
        // shared holder.
        if (chatAdapter.audioProgressHolder != null) {
            if (chatAdapter.audioProgressHolder.playView.getId() == R.id.iv_receive_audio) {
                chatAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                chatAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
            chatAdapter.audioProgressHolder.progressBar.setVisibility(View.GONE);
            chatAdapter.audioProgressHolder = null;
        }

        imagePlayView.setBackgroundResource(R.drawable.play_voice_anim_receiver);
        // The cast relies on play_voice_anim_receiver being an animation-list drawable.
        playingAnimation = (AnimationDrawable) imagePlayView.getBackground();
        playingAnimation.start();
        AudioProgressControlHolder audioProgressControlHolder = new AudioProgressControlHolder();
        audioProgressControlHolder.playView = imagePlayView;
        audioProgressControlHolder.progressBar = progressPlayBar;
        // The holder is published on the adapter before playSound, so later clicks and
        // resetAudioPlayback can find and reset this row.
        chatAdapter.audioProgressHolder = audioProgressControlHolder;
        MediaManager.getInstance().
                        playSound(url, chatAdapter.audioProgressHolder, player -> {
                    // Completion: clears the toggle, restores the idle icon and stops the shared
                    // animation if it is still running.
                    isPlaying = false;
                    imagePlayView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
                    if (playingAnimation != null && playingAnimation.isRunning()) {
                        playingAnimation.stop();
                    }
                    // Only messages that were unplayed when clicked continue the auto-play chain,
                    // and only while the activity reference is set.
                    if(isMsgNotPlay&&chatAdapter.chatActivity!=null){
                        LogUtils.v("AutoAudioMsgPlayHelper","音频播放完毕,准备播放下一条:"+url);
                        AutoAudioMsgPlayHelper.autoPlayNextAudioMsg(playedMsg,chatAdapter.chatActivity);
                    }

                });
    }


    /**
     * Same sequence as playReceiveAudio with sender drawables, but finishing never triggers
     * auto-play of another message.
     */
    private void playSendAudio(final String url,final ImageView imagePlayView,final ProgressBar progressPlayBar) {
        if (chatAdapter.audioProgressHolder != null) {
            if (chatAdapter.audioProgressHolder.playView.getId() == R.id.iv_receive_audio) {
                chatAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                chatAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
            chatAdapter.audioProgressHolder.progressBar.setVisibility(View.GONE);
            chatAdapter.audioProgressHolder = null;
        }

        imagePlayView.setBackgroundResource(R.drawable.play_voice_anim_sender);
        playingAnimation = (AnimationDrawable) imagePlayView.getBackground();
        playingAnimation.start();
        AudioProgressControlHolder audioProgressControlHolder = new AudioProgressControlHolder();
        audioProgressControlHolder.playView = imagePlayView;
        audioProgressControlHolder.progressBar = progressPlayBar;
        chatAdapter.audioProgressHolder = audioProgressControlHolder;
        MediaManager.getInstance().
                        playSound(url, chatAdapter.audioProgressHolder, player -> {
                    isPlaying = false;
                    imagePlayView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
                    if (playingAnimation != null && playingAnimation.isRunning()) {
                        playingAnimation.stop();
                    }

                });
    }

    /**
     * Views of the row currently playing; the adapter keeps one instance in audioProgressHolder,
     * and null there means no row is recorded as playing.
     */
    public static class AudioProgressControlHolder{
        public ProgressBar progressBar;
        public ImageView playView;
    }

    /**
     * Builds the popup entries in a fixed order: withdraw, forward, upload to cloud space, delete,
     * switch to single chat, multi-select. Withdraw also appears when groupWithdrawEnabled is set,
     * and multi-select shares the canForward condition with forward. Each chosen entry acts on the
     * message bound at the time of the choice.
     */
    private void showPopMenu(View view, boolean canForwardToSingleMsg,boolean isRight) {
        // No popup is shown without an activity to host it.
        if(activity==null){
            return;
        }

        ChatMsgLongClickPopHelper popupWindowHelper = new ChatMsgLongClickPopHelper(activity,chatAdapter,view,message);

        ArrayList<MsgPopExtraFunction> l = new ArrayList<>();
        if(message.canWithdraw()||groupWithdrawEnabled){
            l.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if(message.canForward()){
            l.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (message.canForwardToNewSpace()){
            l.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
        }
        if(message.canDelete()){
            l.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if(canForwardToSingleMsg){
            l.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        if (message.canForward()) {
            l.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        }
        popupWindowHelper.preInitFunction(l);
        popupWindowHelper.setMItemClickListener((eF)->{
            switch (eF){
                case FUNCTION_DELETE:{
                    chatAdapter.deleteOneMsg(message);
                    break;
                }case FUNCTION_WITHDRAW:{
                    //撤回消息
                    chatAdapter.withdrawMessage(message);
                    break;
                }case FUNCTION_FORWARD:{
                    //消息转发
                    chatAdapter.forwardMessage(message);
                    break;
                }case FUNCTION_UPLOAD_TO_CLOUD_SPACE:{
                    //转发至新空间
                    chatAdapter.relayToNewSpace(message);
                    break;
                }case FUNCTION_SWITCH_TO_SINGLE_CHAT: {
                    //转发至单聊
                    chatAdapter.forwardToSingleChat(message);
                    break;
                }case FUNCTION_MULTI_SELECT: {
                    enterMultiSelectMode(message);
                    break;
                }
            }
        });
        popupWindowHelper.show(view,isRight);

    }

    /**
     * Stops MediaManager and the shared animation, resets the recorded playing row, then forces
     * both icons of this row back to idle and rewrites the duration label. It is reached only when
     * the toggle found this row playing, after a play call has set playingAnimation.
     */
    private void resetAudioPlayback(ProgressBar progressBar,TextView tvAudioTime,String timeText){
        MediaManager.getInstance().stop();
        playingAnimation.stop();
        progressBar.setVisibility(View.GONE);
        if (chatAdapter.audioProgressHolder != null) {
            if (chatAdapter.audioProgressHolder.playView.getId() == R.id.iv_receive_audio) {
                chatAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                chatAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
            chatAdapter.audioProgressHolder.progressBar.setVisibility(View.GONE);
            chatAdapter.audioProgressHolder = null;
        }
        receiveAudioIcon.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
        sendAudioIcon.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
        tvAudioTime.setText(timeText);
    }

    /**
     * Exactly one side is visible; the condition mirrors the branch in setData.
     */
    private void showLeftAvatarAndBubble(AbstractIMMessage msg) {
        leftItem.setVisibility(!msg.isLeftMsg() || chatAdapter.isSelfSendMessage(msg) ?
                View.GONE : View.VISIBLE);
        rightItem.setVisibility(!msg.isLeftMsg() || chatAdapter.isSelfSendMessage(msg) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Decodes the skin's bubble image into a nine-patch drawable, reading it from the app assets
     * for built-in skins and from a file path otherwise. An IOException while opening or reading
     * falls back to bg_chat_msg_mine, and try-with-resources closes the stream either way.
     */
    Drawable loadBubbleDrawable(Resources resources) {
        SkinEntity skinEntity = SkinService.getSkinEntity();
        SkinEntity.ChatTheme chatTheme = skinEntity.getChatTheme();
        Drawable drawable;
        if (skinEntity.isAsset()) {
            try (InputStream inputStream = chatAdapter.chatActivity.getAssets().open(chatTheme.getChat_bubble_android(true))) {
                drawable = NinePatchDrawableFactory.convertBitmap(resources, BitmapFactory.decodeStream(inputStream),null);
            } catch (IOException e) {
                Log.e(tag, e.getMessage(), e);
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
        } else {
            try (InputStream inputStream = new FileInputStream(chatTheme.getChat_bubble_android())) {
                drawable = NinePatchDrawableFactory.convertBitmap(resources, BitmapFactory.decodeStream(inputStream),null);
            } catch (IOException e) {
                Log.e(tag, e.getMessage(), e);
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
        }
        return drawable;
    }

    /**
     * Resolves and formats the string through the application object rather than the chat
     * activity; setData uses it to format the duration label with the seconds value.
     */
    public String getString(int stringId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(stringId,formatArgs);
    }

}
