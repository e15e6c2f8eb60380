/*
 * Binds an image message shown as a file card in an official chat. setData picks the receive or
 * send layout, shows the formatted size, passes the URL and status text to agentFileCheck, and
 * loads the skin's chat image as the icon instead of the message's own picture. A click opens
 * OfficeImageActivity only when the current user may read office files and the URL's extension
 * passes ImageFileter; a user without that permission gets a toast. A long press builds a popup
 * whose entries depend on message and chat permissions, and the chosen entry is routed through
 * onPopFunctionSelected to the adapter. currentMessage is shared state read by all these
 * callbacks.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageTextToast;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.officeimage.OfficeImageActivity;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ImageFileter;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ImageMsgOfficialViewHolder extends AbstractMsgViewHolder {
    private View receiveItem;
    private View receiveContainer;
    private ImageView receiveIcon;
    private TextView receiveDesc;
    private TextView receiveDescStatus;

    private View sendItem;
    private View sendContainer;
    private ImageView sendIcon;
    private TextView sendDesc;
    private TextView sendDescStatus;
    private ImageView multiChatFlagIcon;
    /**
     * Set in setData and read when a click, long press or menu entry fires, so callbacks act on
     * the message bound last.
     */
    protected AbstractIMMessage currentMessage;
    /**
     * Field initializers run after the super constructor and before the constructor body, which
     * then replaces this value with SkinService.getSkinEntity()'s chat image.
     */
    private String chatImageTheme =  adapter.getSkinEntity().getChatTheme().getChat_Image();


    public ImageMsgOfficialViewHolder(AbstractChatMsgAdapter adapter,final View itemView) {
        super(itemView, adapter);
        chatImageTheme =  SkinService.getSkinEntity().getChatTheme().getChat_Image();
        receiveItem = itemView.findViewById(R.id.receive_item);
        receiveContainer = itemView.findViewById(R.id.clReceiveContainer);
        receiveIcon = (ImageView) itemView.findViewById(R.id.ivReceiveIcon);
        receiveDesc = (TextView) itemView.findViewById(R.id.tvReceiveDesc);
        receiveDescStatus = (TextView) itemView.findViewById(R.id.tvReceiveDescStatus);
        sendItem = itemView.findViewById(R.id.send_item);
        sendContainer = itemView.findViewById(R.id.clSendContainer);
        sendIcon = (ImageView) itemView.findViewById(R.id.ivSendIcon);
        sendDesc = (TextView) itemView.findViewById(R.id.tvSendDesc);
        sendDescStatus = (TextView) itemView.findViewById(R.id.tvSendDescStatus);
        multiChatFlagIcon = (ImageView) itemView.findViewById(R.id.multi_chat_flag_icon);
    }

    protected View.OnLongClickListener createLongClickListener(boolean isSend) {
        return v -> onMessageLongClick(isSend, v);
    }

    private boolean onMessageLongClick(boolean isSend, View v) {
        if (adapter.isLimitLongClick())
            return true;
        if (adapter.isMultiSelectMode()) {
            return false;
        }
        // Switching to single chat needs all of these: a group message, the user not blacklisted,
        // single-chat permission, multiChatType 1, and the activity holding an m2oChatRoom.
        boolean canForward2Single = currentMessage instanceof GroupChatMessage
                && !adapter.userBlackListStatus
                && adapter.hasSingleChatPermission
                && currentMessage.getMultiChatType() == 1;
        if (canForward2Single && adapter.chatActivity.m2oChatRoom == null){
            canForward2Single = false;
        }
        boolean quoteFuncEnable = IMMsgQuoteHelper.isQuoteFunctionEnable(currentMessage, adapter.chatActivity);
        showMessagePopup(v,canForward2Single, isSend,quoteFuncEnable);
        return true;
    }

    /**
     * Each entry is handed to the adapter or the base holder with the current message.
     */
    private void onPopFunctionSelected(MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(currentMessage);
                break;
            case FUNCTION_QUOTE:
                quoteMessage(currentMessage);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                adapter.forwardToSingleChat(currentMessage);
                break;
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMessage);
                break;
            case FUNCTION_FORWARD:
                adapter.forwardMessage(currentMessage);
                break;
            case FUNCTION_ADD_EMOJI_IMAGE:
                adapter.addImageToEmoji(currentMessage);
                break;
        }
    }

    private View.OnClickListener createContentClickListener() {
        return new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // In multi-select mode only forwardable messages toggle their selection. A message
                // that cannot be forwarded falls through to the open logic below.
                if (adapter.isMultiSelectMode() && currentMessage.canForward()) {
                    adapter.handleItemClickInMultiSelectMode(currentMessage, itemView);
                    return;
                }
                // The current user's office-file permission decides between opening the file and
                // showing the bottom toast.
                if (UserService.getInstance().getCurrentUser().isOfficeFileReadEnable()) {
                    IMImageContent icc = (IMImageContent) currentMessage.getContent();
                    if (icc == null || icc.getImageURL() == null) {
                        return;
                    }
                    // The extension runs from the last dot onward, dot included, so "pics/a.png"
                    // gives ".png". Clicking a non-image extension, or a URL with no dot, does nothing.
                    int index = icc.getImageURL().lastIndexOf(".");
                    if (index < 0) {
                        return;
                    }
                    String fileName = icc.getImageURL().substring(index);
                    ImageFileter mImageFileter = new ImageFileter();
                    boolean isImage = mImageFileter.accept(fileName);
                    if (isImage) {
                        Intent it = new Intent(adapter.chatActivity, OfficeImageActivity.class);
                        openFileActivity(currentMessage, icc, it);
                    }
                } else {
                    ImageTextToast.showBottomRoundToast(adapter.chatActivity, Cxt.getStr(R.string.please_intoofficalcloud_visitfile));
                }
            }
        };
    }

    /**
     * Packs the message identity, sender names, direction and the image content into the intent,
     * then starts the activity.
     */
    private void openFileActivity(AbstractIMMessage message, IMImageContent icc, Intent it) {
        it.putExtra("chatHistoryId", message.getHistoryId());
        // The chatting domain is sent only from a group chat activity or for a group message.
        // Otherwise it is an empty string.
        it.putExtra("chattingAtDomain",
                adapter.chatActivity instanceof  ChatGroupActivity || currentMessage instanceof GroupChatMessage
                        ? StringUtils.getTargetName(adapter.chatActivity.getChattingTargetAtDomain()) : "");
        it.putExtra("targetUserName", message.getTargetUserName());
        it.putExtra("targetNickName", message.getTargetUserNickName());
        it.putExtra("groupRickName", adapter.groupNickname);
        it.putExtra("IS_RECEIVE", message.getDirect() == IMMessageDirect.receive);
        // The group owner's true name is added only when a chat room exists and the message came
        // from someone else. The first member whose IM name equals the owner's is used, and
        // nothing is added if none matches.
        if (adapter.chatActivity.m2oChatRoom != null && message.isLeftMsg() && !adapter.isSelfSendMessage(message)) {
            // 取群主的真实姓名
            for (RoomMember member : adapter.chatActivity.m2oChatRoom.getMembers()) {
                if (Objects.equals(member.getImUserName(), adapter.chatActivity.m2oChatRoom.getOwnerIMName())) {
                    it.putExtra("tip_content_a", member.getTrueName());
                    break;
                }
            }
        }

        it.putExtra("fileContent", icc);
        adapter.chatActivity.startActivity(it);
    }

    /**
     * The helper is stored on the adapter, replacing any earlier popup helper. Entries are added
     * in this order: quote, add to emoji, forward, delete, switch to single chat, multi-select.
     * Multi-select is always appended, so the list is never empty.
     */
    private void showMessagePopup(View owner,boolean isMultiForwardEnable, boolean isSend, boolean isQuoteEnable) {
        adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.chatActivity, adapter, owner, currentMessage);
        ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
        if (isQuoteEnable) functions.add(MsgPopExtraFunction.FUNCTION_QUOTE);
        if (currentMessage.canAddToEmoji()) {
            functions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        }
        if (currentMessage.canForward()) {
            functions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (currentMessage.canDelete()) {
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (isMultiForwardEnable) {
            functions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        functions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        adapter.longClickPopHelper.preInitFunction(functions);
        adapter.longClickPopHelper.setMItemClickListener(this::onPopFunctionSelected);
        adapter.longClickPopHelper.show(owner,isSend);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        this.currentMessage = msg;
        IMImageContent icc = (IMImageContent) msg.getContent();
        // Null content gives size 0 and an empty URL, and the null content itself is still passed
        // to agentFileCheck.
        long size = icc == null ? 0 : icc.getImageSize();
        String fileUrl = icc == null ? "" : icc.getImageURL();
        if (msg.isLeftMsg() && !adapter.isSelfSendMessage(msg)) {
            adapter.showTargetAvatar(msg, itemView, targetAvatar);
            receiveDesc.setText(FileSizeUnitDisplay.fixFileSizeToDisplayMax2Scale(size));
            receiveDescStatus.setVisibility(View.VISIBLE);
            adapter.chatActivity.agentFileCheck(fileUrl, icc, receiveDescStatus);
            receiveItem.setVisibility(View.VISIBLE);
            sendItem.setVisibility(View.GONE);
            receiveContainer.setOnClickListener(createContentClickListener());
            receiveContainer.setOnLongClickListener(createLongClickListener(false));
            Glide.with(receiveIcon).load(chatImageTheme).into(receiveIcon);
        } else {
            // The send side shows no avatar. It updates the multi-chat flag icon against the
            // activity's chat room instead.
            updateMultiChatVisibility(msg, adapter.chatActivity.m2oChatRoom, multiChatFlagIcon);
            sendDesc.setText(FileSizeUnitDisplay.fixFileSizeToDisplayMax2Scale(size));
            sendDescStatus.setVisibility(View.VISIBLE);
            adapter.chatActivity.agentFileCheck(fileUrl, icc, sendDescStatus);
            receiveItem.setVisibility(View.GONE);
            sendItem.setVisibility(View.VISIBLE);
            sendContainer.setOnClickListener(createContentClickListener());
            sendContainer.setOnLongClickListener(createLongClickListener(true));
            Glide.with(sendIcon).load(chatImageTheme).into(sendIcon);
        }
    }
}
