/*
 * Builds and handles the long-press menu for image messages in a group chat, and picks the bubble
 * background for messages on the group's essence board. A long press flows from
 * createLongClickListener to showMsgPopMenu, which checks the group and message state. It then
 * calls showPopMenu to assemble the allowed actions, and the chosen action comes back through
 * handleExtraFunction to the group adapter or to inherited helpers. The activity's
 * essenceAnswersMap, keyed by message id, is read both to decide between adding to and removing
 * from the board and to choose the board background.
 */
package zenmeto.cn.xiaohui.im;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

public class GroupImageMsgViewHolder extends ImageMsgViewHolder {
    private GroupMsgAdapter groupAdapter;
    private ChatGroupActivity groupActivity;

    GroupImageMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(adapter, itemView);
        // The cast ties this holder to GroupMsgAdapter: constructing it with any other
        // AbstractChatMsgAdapter throws ClassCastException, and the activity is fetched once here
        // and reused by every later lookup.
        this.groupAdapter = (GroupMsgAdapter) adapter;
        this.groupActivity = groupAdapter.getGroupActivity();
    }

    /**
     * Always returns true, so the long press counts as consumed even when no menu appears, for
     * example while speaking is limited or multi-select mode is active.
     */
    private boolean showMsgPopMenu(boolean isRight, View view) {

        if (groupAdapter.isLimitSpeak()) {
            return true;
        }
        if (groupAdapter.isMultiSelectMode()) {
            return true;
        }
        // A menu is offered only after the message has left the created and send_going states, so
        // a message still being sent gets no menu.
        if (this.message.imMessageStatus != IMMessageStatus.created && this.message.imMessageStatus != IMMessageStatus.send_going) {
            boolean isAddedToBoard = groupActivity.essenceAnswersMap.containsKey(this.message.getMessageId());
            boolean isNormal = groupActivity.isNormal();
            boolean canQuote = IMMsgQuoteHelper.isQuoteFunctionEnable(this.message, groupAdapter.context);
            showPopMenu(view, this.message, isAddedToBoard, isNormal, canQuote, isRight);

        }
        return true;
    }

    /**
     * Only FUNCTION_SCAN_QR_CODE reads result and only FUNCTION_BACKLOG uses view. The emoji and
     * cloud-space branches act on the holder's current message rather than the message argument.
     */
    private void handleExtraFunction(AbstractIMMessage message, View view, Result result, MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_ADD_EMOJI_IMAGE:
                groupAdapter.addImageToEmoji(this.message);
                break;
            case FUNCTION_QUOTE:
                quoteMessage(message);
                break;
            case FUNCTION_WITHDRAW:
                groupAdapter.withdrawMessage(message);
                break;
            case FUNCTION_FORWARD:
                groupAdapter.forwardMessage(message);
                break;
            case FUNCTION_RE_SEND:
                groupAdapter.resendMsg(message);
                break;
            case FUNCTION_DELETE:
                groupAdapter.deleteOneMsg(message);
                break;
            case FUNCTION_BACKLOG:
                showAddPop(view, message);
                break;
            case FUNCTION_ADD_ESSENCE:
                groupAdapter.tryAddAnswerToBoard(message);
                break;
            case FUNCTION_DELETE_ESSENCE:
                groupAdapter.tryRemoveFromBoard(message);
                break;
            case FUNCTION_SCAN_QR_CODE:
                handleQrCodeResult(result);
                break;
            case FUNCTION_UPLOAD_TO_CLOUD_SPACE:
                groupAdapter.relayToNewSpace(this.message);
                break;
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(message);
                break;
            default:
                break;
        }
    }

    /**
     * Items are added in a fixed order, which becomes the menu order. Multi-select is appended
     * unconditionally, so the menu always has at least one entry.
     */
    private void showPopMenu(View view, AbstractIMMessage currentMsg, boolean isAddedToBoard, boolean isNormal, boolean canQuote, boolean isRight) {

        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(groupAdapter.context, groupAdapter, view, currentMsg);
        ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
        // The view is scanned for a QR code before the menu is built; a null result simply leaves
        // the scan item out.
        Result qrCodeContent = getQrCodeResult(view);
        if (this.message.canAddToEmoji()) {
            functions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        }
        if (canQuote) {
            functions.add(MsgPopExtraFunction.FUNCTION_QUOTE);
        }
        // Withdraw appears if the message itself allows it or if the inherited group-wide withdraw
        // flag is set.
        if (currentMsg.canWithdraw() || groupWithdrawEnabled) {
            functions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        // Only the first manager name is passed to canAddToBoard; with no managers an empty string
        // is used instead of failing on get(0).
        String managerName = groupActivity.managerImNames.size() > 0 ? groupActivity.managerImNames.get(0) : "";
        // Adding to the board requires a GroupChatMessage that is not already on the board, so the
        // add item and the delete item below never appear together.
        if (isNormal && !isAddedToBoard && (this.message instanceof GroupChatMessage && ((GroupChatMessage) this.message).canAddToBoard(managerName))) {
            functions.add(MsgPopExtraFunction.FUNCTION_ADD_ESSENCE);
        }

        if (isNormal && isAddedToBoard) {
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE_ESSENCE);
        }

        if (currentMsg.canForward()) {
            functions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }

        if (currentMsg.canAddTodo()) {
            functions.add(MsgPopExtraFunction.FUNCTION_BACKLOG);
        }
        if (null != qrCodeContent) {
            functions.add(MsgPopExtraFunction.FUNCTION_SCAN_QR_CODE);
        }
        if (this.message.canForwardToNewSpace()) {
            functions.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
        }
        if (currentMsg.canDelete()) {
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        functions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        popHelper.preInitFunction(functions);
        // The listener captures the message, view and QR result as they were when the menu was
        // built, so a later rebind of this holder does not change what the click acts on.
        popHelper.setMItemClickListener(
                (MsgPopExtraFunction function) -> handleExtraFunction(currentMsg, view, qrCodeContent, function)
        );
        popHelper.show(view, isRight);
    }

    @Override
    protected View.OnLongClickListener createLongClickListener(boolean isRight) {
        // isRight is fixed per listener and is later passed to show to position the popup for left
        // or right bubbles.
        return view -> showMsgPopMenu(isRight, view);
    }

    // messages on the essence board get the board background instead
    @Override
    protected void clearReceiveBackground(AbstractIMMessage msg, ImageView im) {
        if (!groupActivity.essenceAnswersMap.containsKey(msg.getMessageId())) {
            super.clearReceiveBackground(msg, im);
            return;
        }
        Drawable d = groupActivity.getResources().getDrawable(R.drawable.receive_board_n1);
        // The board drawable goes on the container around the image, not on the ImageView
        // argument, and the parent clearing is skipped for board messages.
        receiveImageIconContainer.setBackground(d);
    }

    @Override
    protected void clearSendBackground(AbstractIMMessage msg, ImageView im) {
        if (!groupActivity.essenceAnswersMap.containsKey(msg.getMessageId())) {
            super.clearSendBackground(msg, im);
            return;
        }
        Drawable d = groupActivity.getResources().getDrawable(R.drawable.send_board_n1);
        sendImageIconContainer.setBackground(d);
    }
}
