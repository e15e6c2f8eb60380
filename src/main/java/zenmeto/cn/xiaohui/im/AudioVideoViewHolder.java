/*
 * Shows a call-record chat message as a received (left) or sent (right) bubble with a state text
 * and an audio or video icon. Tapping the bubble asks for the microphone or media permission, then
 * calls the contact through the routed jump service. A long press opens a pop menu whose entries
 * act on message3, the message last bound by setData. The contact to call is looked up from the
 * message target. When that fails inside an m2o chat room, the room's referenced IM user is used
 * instead.
 */
package zenmeto.cn.xiaohui.im;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.com.xhbizlib.route.ActionJumpService;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class AudioVideoViewHolder extends AbstractMsgViewHolder {
    private static final String TAG = "AudioVideoViewHolder";
    /**
     * Taken from the adapter once in the constructor and used for permissions, resources and
     * navigation.
     */
    private AbstractChatActivity chatActivity;

    View leftItem;
    View rightItem;
    TextView leftMsgView;
    TextView rightMsgView;
    /**
     * Last message passed to setData; the long-press listeners set in the constructor read it at
     * click time, so they follow each rebinding.
     */
    AbstractIMMessage message3;


    protected AudioVideoViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        this.chatActivity = adapter.activity;
        this.leftItem = itemView.findViewById(R.id.left_item);
        this.rightItem = itemView.findViewById(R.id.right_item);
        this.leftMsgView = itemView.findViewById(R.id.left_msg);
        // Text selection is turned off so a long press reaches the menu listener instead of
        // starting text selection.
        this.leftMsgView.setTextIsSelectable(false);
        this.leftMsgView.setSelectAllOnFocus(false);
        this.leftMsgView.setOnLongClickListener(createLongClickListener(false));

        this.rightMsgView = itemView.findViewById(R.id.right_msg);
        this.rightMsgView.setTextIsSelectable(false);
        this.rightMsgView.setSelectAllOnFocus(false);
        // The sent bubble's link color comes from the skin only when the skin gives a non-empty
        // value.
        String linkColor = SkinService.getSkinEntity().getChatLinkColor();
        if (!TextUtils.isEmpty(linkColor)) {
            int color = CommonUtils.parseColor(linkColor);
            this.rightMsgView.setLinkTextColor(color);
        }
        this.rightMsgView.setOnLongClickListener(createLongClickListener(true));

    }

    /**
     * The origin chat is saved before navigating, then the call is handed to the service found at
     * the "/service/appjump" route.
     */
    private void doCall(boolean isAudioType, String targetUserName, String targetUserAvatar, String targetUserNickName) {
        LogUtils.i("Calling>>AbstrackChatMsgAdapter", "do call. isAudio=" + isAudioType + ",targetUserName=" + targetUserName);
        ChatServerService.getInstance().saveCallOriginChatInfo();
        ActionJumpService actionJumpService = (ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation();
        actionJumpService.doCall(chatActivity, isAudioType, targetUserName, targetUserAvatar, targetUserNickName);
    }

    private void startCallFromMessage(boolean isAudioType, AbstractIMMessage imMessage) {
        // No call starts while the adapter is in multi-select mode or suppresses clicks.
        if (adapter.isMultiSelectMode() || adapter.suppressClick) {
            return;
        }

        ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(imMessage.getUserAtDomain(), imMessage.getTargetAtDomain());
        if (contactInfo == null) {
            if (chatActivity.m2oChatRoom != null) {
                // Rooms of type 5 never start a call from here.
                if (chatActivity.m2oChatRoom.getRoomType() == 5) {
                    return;
                }
                // The room's referenced IM user name plus the domain suffix forms the address that
                // is looked up as a contact.
                String targetUserName = chatActivity.m2oChatRoom.getRefImUserName() + "@im.example";
                ContactImInfo contactImInfo = IMContactsService.getInstance().getContactInfo(imMessage.getUserAtDomain(), targetUserName);
                if (contactImInfo == null) {
                    return;
                }
                // Uses the looked-up contact's own IM user name rather than the message target.
                doCall(isAudioType, contactImInfo.getImUserName(), contactImInfo.getAvatar(), contactImInfo.getNickName());
                return;
            }
        }
        // When no contact is found and there is no m2o room, the tap does nothing.
        if (contactInfo != null) {
            doCall(isAudioType, imMessage.getTargetUserName(), contactInfo.getAvatar(), contactInfo.getNickName());
        }
    }

    private View.OnLongClickListener createLongClickListener(boolean isRight) {
        return v -> onMessageLongClick(isRight, v);
    }

    /**
     * A limited long click is consumed without a menu. In multi-select mode it returns false,
     * leaving the event unconsumed.
     */
    private boolean onMessageLongClick(boolean isRight, View v) {
        if (adapter.isLimitLongClick())
            return true;
        if (adapter.isMultiSelectMode())
            return false;
        showMsgPopMenu(v, isRight);
        return true;

    }

    /**
     * Only the two menu functions added in showMsgPopMenu are handled; any other value is ignored.
     */
    private void onPopFunctionSelected(MsgPopExtraFunction msgPopExtraFunction) {
        switch (msgPopExtraFunction) {
            case FUNCTION_ADD_EMOJI_IMAGE: {
                adapter.addImageToEmoji(message3);
                break;
            }
            case FUNCTION_DELETE: {
                adapter.deleteOneMsg(message3);
                break;
            }
        }
    }

    private void showMsgPopMenu(View v, boolean isRight) {
        // A new helper is created on each long press and stored on the adapter, replacing the
        // earlier one.
        adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(chatActivity, adapter, v, message3);
        ArrayList<MsgPopExtraFunction> list = new ArrayList<>();
        // Menu entries depend on the message; if it can be neither added to emoji nor deleted, the
        // list is empty.
        if (message3.canAddToEmoji()) {
            list.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        }
        if (message3.canDelete()) {
            list.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        adapter.longClickPopHelper.preInitFunction(list);
        adapter.longClickPopHelper.setMItemClickListener(this::onPopFunctionSelected);
        adapter.longClickPopHelper.show(v, isRight);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        // Call records never show the read-state view.
        if (this.readStatesView != null) {
            this.readStatesView.setVisibility(View.GONE);
        }
        this.message3 = msg;
        IMAudioContent content = (IMAudioContent) msg.getContent();
        // A message with no content leaves the views exactly as the previous binding set them.
        if (content == null) {
            return;
        }
        String callType = "";
        callType = content.getStringExtra("call_type");
        // A call counts as audio if its text contains the localized audio-call string or its
        // call_type extra is "audio_call"; anything else is treated as video.
        boolean isAudio = content.getText().contains(Cxt.getStr(R.string.calling_audio)) || "audio_call".equals(callType);

        NoDoubleClickListener onclick = new NoDoubleClickListener() {

            private void startAudioCall(AbstractIMMessage msg) {
                startCallFromMessage(true, msg);
            }

            private void startVideoCall(AbstractIMMessage msg) {
                startCallFromMessage(false, msg);
            }

            @Override
            public void noDoubleClick(View v) {
                LogUtils.i("TimeAnalyze", "Click chat item.");
                // Ignores taps once the activity is finishing or destroyed, or when no message is
                // bound.
                if (chatActivity == null || chatActivity.isFinishing() || chatActivity.isDestroyed() || msg == null)
                    return;
                if (isAudio) {
                    // The call starts only from the permission callback, so it waits for the
                    // permission request to finish.
                    chatActivity.requestMicrophonePermission(() -> startAudioCall(msg));
                } else {
                    chatActivity.requestMediaPermission(() -> startVideoCall(msg));
                }
            }
        };
        // The shown text depends on both the call state and whether the message was received.
        String textByState = content.getTextDesByState(msg.isLeftMsg());
        if (msg.isLeftMsg()) {
            this.rightItem.setVisibility(View.GONE);
            // Only the received side shows the target's avatar; the sent side sets a nine-patch
            // background from the adapter instead.
            this.adapter.showTargetAvatar(msg, this.itemView, this.targetAvatar);

            this.leftMsgView.setText(textByState);
            this.leftMsgView.setCompoundDrawablePadding(DensityUtils.dp2px(this.chatActivity, 4.0F));
            this.leftItem.setVisibility(View.VISIBLE);
            Drawable imageResource = ContextCompat.getDrawable(this.chatActivity, isAudio ? R.drawable.icon_audio_call : R.drawable.icon_audio_video);
            this.leftMsgView.setCompoundDrawablesRelativeWithIntrinsicBounds(imageResource, null, null, null);
            this.leftMsgView.setOnClickListener(onclick);
        } else {
            this.leftItem.setVisibility(View.GONE);
            this.rightMsgView.setText(textByState);
            Drawable ninePatchDrawable = adapter.getNinePatchDrawable(chatActivity.getResources());
            this.rightMsgView.setBackground(ninePatchDrawable);
            this.rightMsgView.setCompoundDrawablePadding(DensityUtils.dp2px(this.chatActivity, 4.0F));
            Drawable imageResource = ContextCompat.getDrawable(this.chatActivity, isAudio ? R.drawable.icon_audio_call : R.drawable.icon_audio_video);
            this.rightMsgView.setCompoundDrawablesRelativeWithIntrinsicBounds(imageResource, null, null, null);
            this.rightItem.setVisibility(View.VISIBLE);
            this.rightMsgView.setOnClickListener(onclick);

        }
        // The self-avatar listener is set for both sides after the bubble is chosen.
        this.adapter.setSelfAvatarListener(this.itemView, this.userAvatar, msg);

    }
}
