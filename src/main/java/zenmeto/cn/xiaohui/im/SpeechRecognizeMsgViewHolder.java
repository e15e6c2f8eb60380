/*
 * Binds one voice chat message that carries recognized text into a row that holds a received
 * (left) and a sent (right) bubble, and shows only one of them. setData picks the side, sizes the
 * bubble from the duration, fills the duration label and wires the click and long-click listeners.
 * A click toggles playback through the MediaManager singleton, and a long click builds a popup
 * whose choice comes back through handlePopFunction. Playback state is shared: the adapter's
 * audioProgressHolder and speechProgressHolder and the static playingAnimation are touched by
 * every holder, so starting a clip first resets the view tracked before it. setData must run
 * before any click, because every handler reads currentMessage.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.NinePatchDrawableFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

/**
 * 语音转文字
 */

public class SpeechRecognizeMsgViewHolder extends AbstractMsgViewHolder {
    /**
     * Log tag used when a skin bubble image fails to load in loadBubbleDrawable.
     */
    private String tag = "SpeechRecognizeMsgViewHolder";
    /**
     * Filled only when the message is shown in the sent bubble; the received branch never sets it.
     */
    private TextView recognizeTextView;


    private View leftItem, rightItem;
    private ImageView receiveAudioView, sendAudioView;
    private TextView receiveAudioTimeView, sendAudioTimeView;
    private ProgressBar receiveProgressBar, sendProgressBar;
    private LinearLayout rightMsgLayout;
    private LinearLayout leftMsgLayout;
    /**
     * Read from the layout params in the constructor, before setData changes any width, so a
     * recycled row can go back to the layout's own width instead of keeping the previous message's
     * width.
     */
    private final int leftDefaultWidth, rightDefaultWidth;
    private Activity activity;
    /**
     * 100dp converted to pixels once, when the class loads; a computed bubble width is used only
     * if it is larger than this.
     */
    public final static int minBubbleWidth = DensityUtils.dp2px(100);
    /**
     * Static, so one animation reference is shared by all holders: each new playback replaces it,
     * and the finish callbacks and resetPlaybackState stop whichever animation is stored at that
     * moment.
     */
    public static AnimationDrawable playingAnimation;
    /**
     * Per-holder toggle flipped by each click on a bubble and cleared by the playback-finished
     * callbacks.
     */
    private boolean isPlaying;
    private AbstractChatMsgAdapter chatMsgAdapter;
    /**
     * Set in setData; the click, long-click and popup handlers act on this message.
     */
    private AbstractIMMessage currentMessage;

    /**
     * Record of the playing clip's icon, progress bar and side, stored in the adapter's
     * speechProgressHolder when playback starts.
     */
    static class AudioProgressControlHolder {
        ImageView imageView;
        ProgressBar progressBar;
        boolean isLeft;
    }


    /**
     * Looks up both bubbles' views once; the two default widths must be captured here, before any
     * bind resizes the layouts.
     */
    SpeechRecognizeMsgViewHolder(AbstractChatMsgAdapter adapter, View convertView, Context context) {
        super(convertView, adapter);
        chatMsgAdapter = adapter;
        activity = adapter.activity;
        leftItem = convertView.findViewById(R.id.left_item);
        rightItem = convertView.findViewById(R.id.right_item);
        receiveAudioView = (ImageView) convertView.findViewById(R.id.iv_receive_audio);
        sendAudioView = (ImageView) convertView.findViewById(R.id.iv_send_audio);
        receiveAudioTimeView = (TextView) convertView.findViewById(R.id.tv_receive_audio_time);
        sendAudioTimeView = (TextView) convertView.findViewById(R.id.tv_send_audio_time);
        receiveProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_receive_audio);
        sendProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_send_audio);
        rightMsgLayout = (LinearLayout) convertView.findViewById(R.id.right_msg);
        leftMsgLayout = (LinearLayout) convertView.findViewById(R.id.left_msg);
        leftDefaultWidth = leftMsgLayout.getLayoutParams().width;
        rightDefaultWidth = rightMsgLayout.getLayoutParams().width;
        recognizeTextView= (TextView) convertView.findViewById(R.id.recognize_tv_send);
    }

    /**
     * Width steps every 3 seconds because the duration is divided as an int: 4 s and 5 s both give
     * 4/3 = 1, so 60dp × 1.1 = 66dp, and 30 s gives 10, so 60dp × 2.0 = 120dp. A zero duration
     * gives the 60dp base. The cap on a 1080 px wide screen is 702 px.
     */
    private int calculateBubbleWidth(Integer wplayVoiceTimeOriginWidth) {
        //气泡宽度 = 60dp * (1 + 时长(秒)/3 * 10%)，最大为屏幕宽度的65%
        int wplayVoiceTimeOriginWidth1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, itemView.getResources().getDisplayMetrics());
        int wplayVoiceTimeMaxWidth = (int) (ScreenUtils.getScreenWidth() * 0.65);
        int newWidth = (int) (wplayVoiceTimeOriginWidth1 * (1 + (wplayVoiceTimeOriginWidth / 3) * 0.1));
        if (newWidth <= wplayVoiceTimeMaxWidth) {
            return newWidth;
        } else {
            return wplayVoiceTimeMaxWidth;
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows it; while long
     * clicks are limited or multi-select mode is on, nothing is shown.
     */
    private boolean onBubbleLongClick(boolean isRight, View v) {

        if (chatMsgAdapter.isLimitLongClick()) {
            return true;
        }
        if (chatMsgAdapter.isMultiSelectMode()) {
            return true;
        }
        showLongClickPop(v, false, isRight);
        return true;
    }

    /**
     * Completion callback for a received clip: puts back the static receive icon in place of the
     * animation and stops the shared animation if it is still running.
     */
    private void onLeftPlaybackFinished(ImageView imageView, MediaPlayer mediaPlayer) {
        isPlaying = false;
        imageView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }
    }

    /**
     * Completion callback for a sent clip, the same as the left one but with the send icon.
     */
    private void onRightPlaybackFinished(ImageView imageView, MediaPlayer mediaPlayer) {
        isPlaying = false;
        imageView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }
    }

    /**
     * In multi-select mode a forwardable message is selected instead of played; otherwise the
     * first click plays the clip and the next one stops it and writes the duration text back.
     */
    private void onLeftAudioClick(String audioUrl, String duration, View v) {
        if (chatMsgAdapter.isMultiSelectMode() && currentMessage.canForward()) {
            chatMsgAdapter.handleItemClickInMultiSelectMode(currentMessage,itemView);
        } else {
            isPlaying = !isPlaying;
            if (isPlaying) {
                playLeftAudio(audioUrl, receiveAudioView, receiveProgressBar);
            } else {
                resetPlaybackState(receiveProgressBar, sendAudioTimeView, duration);
            }
        }
    }

    /**
     * Sent-side twin of onLeftAudioClick, working on the send icon and progress bar.
     */
    private void onRightAudioClick(String audioUrl, String duration, View v) {
        if (chatMsgAdapter.isMultiSelectMode() && currentMessage.canForward()) {
            chatMsgAdapter.handleItemClickInMultiSelectMode(currentMessage,itemView);
        } else {
            isPlaying = !isPlaying;
            if (isPlaying) {
                playRightAudio(audioUrl, sendAudioView, sendProgressBar);
            } else {
                resetPlaybackState(sendProgressBar, sendAudioTimeView, duration);
            }
        }
    }

    /**
     * Runs the popup choice against currentMessage through the adapter; enum values not listed
     * here do nothing.
     */
    private void handlePopFunction(MsgPopExtraFunction extraFunction) {
        switch (extraFunction) {
            case FUNCTION_DELETE: {
                chatMsgAdapter.deleteOneMsg(currentMessage);
            }
            break;
            case FUNCTION_WITHDRAW: {
                chatMsgAdapter.withdrawMessage(currentMessage);
            }
            break;
            case FUNCTION_FORWARD: {
                chatMsgAdapter.forwardMessage(currentMessage);
            }
            break;
            case FUNCTION_UPLOAD_TO_CLOUD_SPACE: {
                chatMsgAdapter.relayToNewSpace(currentMessage);
            }
            break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT: {
                chatMsgAdapter.forwardToSingleChat(currentMessage);
            }
            break;
            case FUNCTION_MULTI_SELECT: {
                enterMultiSelectMode(currentMessage);
            }
        }
    }

    /**
     * The side flag is passed on to the popup as its isSend argument, which decides how the popup
     * is shown next to the bubble.
     */
    private View.OnLongClickListener createLongClickListener(boolean isRight) {
        return v -> onBubbleLongClick(isRight, v);
    }

    /**
     * Order matters: the view the adapter tracked before is reset first (its icon chosen by its
     * view id, its progress bar hidden), then the animation is started, the new holder is
     * registered, and playback begins with a callback that restores this icon when the clip ends.
     */
    private void playLeftAudio(String audioUrl, ImageView imageView, ProgressBar progressBar) {
        if (chatMsgAdapter.audioProgressHolder != null) {
            if (chatMsgAdapter.audioProgressHolder.playView.getId() == R.id.iv_receive_audio) {
                chatMsgAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                chatMsgAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
            chatMsgAdapter.audioProgressHolder.progressBar.setVisibility(View.GONE);
            chatMsgAdapter.audioProgressHolder = null;
        }
        imageView.setBackgroundResource(R.drawable.play_voice_anim_receiver);
        // getBackground returns the drawable set on the line above, so the cast relies on that
        // resource being an animation drawable.
        playingAnimation = (AnimationDrawable) imageView.getBackground();
        playingAnimation.start();
        AudioProgressControlHolder progressControlHolder = new AudioProgressControlHolder();
        progressControlHolder.imageView = imageView;
        progressControlHolder.progressBar = progressBar;
        progressControlHolder.isLeft = true;
        // Lets the adapter know which view is playing speech, as the record for this clip.
        chatMsgAdapter.speechProgressHolder = progressControlHolder;
        MediaManager.getInstance().playSound(audioUrl, chatMsgAdapter.audioProgressHolder, mediaPlayer -> onLeftPlaybackFinished(imageView, mediaPlayer));
    }

    /**
     * Sent-side twin of playLeftAudio, using the sender animation and marking the record as not
     * left.
     */
    private void playRightAudio(String audioUrl, ImageView imageView, ProgressBar progressBar) {
        if (chatMsgAdapter.audioProgressHolder != null) {
            if (chatMsgAdapter.audioProgressHolder.playView.getId() == R.id.iv_receive_audio) {
                chatMsgAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                chatMsgAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
            chatMsgAdapter.audioProgressHolder.progressBar.setVisibility(View.GONE);
            chatMsgAdapter.audioProgressHolder = null;
        }
        imageView.setBackgroundResource(R.drawable.play_voice_anim_sender);
        playingAnimation = (AnimationDrawable) imageView.getBackground();
        playingAnimation.start();
        AudioProgressControlHolder progressControlHolder = new AudioProgressControlHolder();
        progressControlHolder.imageView = imageView;
        progressControlHolder.progressBar = progressBar;
        progressControlHolder.isLeft = false;
        chatMsgAdapter.speechProgressHolder = progressControlHolder;
        MediaManager.getInstance().playSound(audioUrl, chatMsgAdapter.audioProgressHolder, mediaPlayer -> onRightPlaybackFinished(imageView, mediaPlayer));
    }

    /**
     * Builds the popup's options in a fixed order: withdraw, forward, cloud upload, delete, single
     * chat, multi-select. The only caller in this class passes false for canForwardToSingleMsg, so
     * the single-chat option is not offered from this holder. If the activity is null, no popup is
     * shown.
     */
    private void showLongClickPop(View mTvSend, boolean canForwardToSingleMsg, boolean isSend) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper msgPopupWindow = new ChatMsgLongClickPopHelper(activity, chatMsgAdapter, mTvSend, currentMessage);
        ArrayList<MsgPopExtraFunction> extraFunctionList = new ArrayList<>();
        // The inherited groupWithdrawEnabled flag can offer withdraw even when the message itself
        // cannot be withdrawn.
        if (currentMessage.canWithdraw() || groupWithdrawEnabled) {
            extraFunctionList.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if (currentMessage.canForward()) {
            extraFunctionList.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (currentMessage.canForwardToNewSpace()) {
            extraFunctionList.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
        }
        if (currentMessage.canDelete()) {
            extraFunctionList.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (canForwardToSingleMsg) {
            extraFunctionList.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        // Multi-select is offered under the same condition as forward, because only forwardable
        // messages can be picked in that mode.
        if (currentMessage.canForward()) {
            extraFunctionList.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        }
        msgPopupWindow.preInitFunction(extraFunctionList);
        msgPopupWindow.setMItemClickListener(this::handlePopFunction);
        msgPopupWindow.show(mTvSend, isSend);
    }

    /**
     * Stops the player first, then the shared animation, hides the given progress bar and clears
     * the view the adapter tracked. Both icons of this row are reset whatever the side, and the
     * duration text is written back to the given label.
     */
    private void resetPlaybackState(ProgressBar progressBar, TextView textView, String duration) {
        MediaManager.getInstance().stop();
        // Reached only when the click toggle goes back to false, after a play has stored an
        // animation.
        playingAnimation.stop();
        progressBar.setVisibility(View.GONE);
        if (chatMsgAdapter.audioProgressHolder != null) {
            if (chatMsgAdapter.audioProgressHolder.playView.getId() == R.id.iv_receive_audio) {
                chatMsgAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                chatMsgAdapter.audioProgressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
            chatMsgAdapter.audioProgressHolder.progressBar.setVisibility(View.GONE);
            chatMsgAdapter.audioProgressHolder = null;
        }
        receiveAudioView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
        sendAudioView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
        textView.setText(duration);
    }

    /**
     * Only one side is visible: the left bubble is shown only for left messages that were not sent
     * by the current user, so a self-sent message marked left still shows on the right.
     */
    private void updateBubbleVisibility(AbstractIMMessage message) {
        leftItem.setVisibility(message.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(message) ? View.VISIBLE : View.GONE);
        rightItem.setVisibility(message.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Gets the sent-bubble background from the current skin, either from an app asset or from a
     * file path, and turns the decoded bitmap into a nine-patch drawable. On an IOException it
     * logs the error and falls back to the built-in bubble. The stream is closed by
     * try-with-resources in both branches.
     */
    Drawable loadBubbleDrawable(Resources resources) {
        Drawable drawable;
        SkinEntity skinEntity = SkinService.getSkinEntity();
        SkinEntity.ChatTheme chatTheme = skinEntity.getChatTheme();
        if (skinEntity.isAsset()) {
            try (InputStream inputStream = chatMsgAdapter.activity.getAssets().open(chatTheme.getChat_bubble_android(true))) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                drawable = NinePatchDrawableFactory.convertBitmap(resources, bitmap, null);
            } catch (IOException e) {
                Log.e(tag, e.getMessage(), e);
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
        } else {
            try (InputStream inputStream = new FileInputStream(chatTheme.getChat_bubble_android())) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                drawable = NinePatchDrawableFactory.convertBitmap(resources, bitmap, null);
            } catch (IOException e) {
                Log.e(tag, e.getMessage(), e);
                drawable = resources.getDrawable(R.drawable.bg_chat_msg_mine);
            }
        }
        return drawable;
    }

    /**
     * Formats through the application object, so it does not depend on the holder's activity.
     */
    public String getString(int resId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        currentMessage = message;
        // The cast expects IMTextContent; null content returns right after super.setData and
        // leaves the row's visibility and listeners as the previous bind set them.
        IMTextContent content = (IMTextContent) message.getContent();
        if(content == null) return;
        updateBubbleVisibility(message);
        String audioUrl = content.getStringExtra("audioUrl");
        String audioDuration = content.getStringExtra("audioDuration");
        int duration;
        // A missing or non-numeric duration makes parseInt throw NumberFormatException (null does
        // too), so the value falls back to 1 s: the label shows 1 and the bubble keeps its default
        // width.
        try {
            duration = Integer.parseInt(audioDuration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            duration = 1;
        }
        // Same test as updateBubbleVisibility, so the bound side is the visible one.
        if (message.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(message)) {
            int bubbleWidth = calculateBubbleWidth(duration);
            // The computed width is only used when it exceeds minBubbleWidth (100dp); otherwise the
            // layout's default width is restored. With the 60dp base this first happens at 21 s:
            // 21/3 = 7, and 60 × 1.7 = 102dp.
            ViewGroup.LayoutParams params = leftMsgLayout.getLayoutParams();
            params.width = bubbleWidth > minBubbleWidth ? bubbleWidth : leftDefaultWidth;
            leftMsgLayout.setLayoutParams(params);
            String voiceTimeText = getString(R.string.voicetime, duration);
            receiveAudioTimeView.setText(voiceTimeText);
            chatMsgAdapter.showTargetAvatar(message, itemView, targetAvatar);
            receiveProgressBar.setVisibility(View.GONE);
            // On the left a click on the bubble layout plays the clip, while the long click is set
            // on the whole item.
            leftMsgLayout.setOnClickListener(v -> onLeftAudioClick(audioUrl, voiceTimeText, v));
            leftItem.setOnLongClickListener(createLongClickListener(false));
        } else {
            // The skin drawable is loaded again on every bind of a sent message.
            Drawable drawable = loadBubbleDrawable(rightMsgLayout.getResources());
            rightMsgLayout.setBackground(drawable);
            // For group messages whose multi-chat type is 1, the activity's chat room drives a
            // further background call, made after the skin drawable is set; it is skipped when the
            // activity has no chat room.
            if (message instanceof GroupChatMessage && message.getMultiChatType() == 1) {
                ChatRoomEntity chatRoomEntity = chatMsgAdapter.activity.m2oChatRoom;
                if (chatRoomEntity != null) {
                    setBubbleBackground(message, chatRoomEntity, rightMsgLayout);
                }
            }
            int bubbleWidth = calculateBubbleWidth(duration);
            // Same rule as the left bubble: the computed width is only used past 100dp, which needs
            // a duration of at least 21 s.
            ViewGroup.LayoutParams params = rightMsgLayout.getLayoutParams();
            params.width = bubbleWidth > minBubbleWidth ? bubbleWidth : rightDefaultWidth;
            rightMsgLayout.setLayoutParams(params);
            String voiceTimeText = getString(R.string.voicetime, duration);
            sendAudioTimeView.setText(voiceTimeText);
            sendProgressBar.setVisibility(View.GONE);
            // The recognized text is shown only in the sent bubble.
            recognizeTextView.setText(content.getText());
            rightItem.setOnClickListener(v -> onRightAudioClick(audioUrl, voiceTimeText, v));
            rightItem.setOnLongClickListener(createLongClickListener(true));
        }
        // Runs for both sides, after the branch that wires the bubble.
        chatMsgAdapter.setSelfAvatarListener(itemView, userAvatar, message);
    }

}
