/*
 * Renders a group chat text bubble and drives its long-press menu. setData stores the message in
 * currentMessage, picks the bubble background and text colour from the group activity's essence
 * map and the adapter's at-me mark, and turns reference matches in the text into clickable spans.
 * A long press, when the adapter allows it, builds a menu list from the message's can-* checks and
 * the group state and shows it through a fresh ChatMsgLongClickPopHelper. The chosen item goes to
 * handlePopFunction, which acts on currentMessage through the adapter, so setData must run before
 * any long press.
 */
package zenmeto.cn.xiaohui.im;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class GroupTextMsgViewHolder extends TextMsgViewHolder {
    /**
     * The same adapter as the base class's chatMsgAdapter, cast once so group-only calls need no
     * cast; a non-group adapter makes the constructor throw ClassCastException.
     */
    private GroupMsgAdapter groupAdapter;
    /**
     * Set on each bind by setData and read by the menu and its actions, so they act on the message
     * currently shown in this recycled holder.
     */
    private AbstractIMMessage currentMessage;

    GroupTextMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(chatMsgAdapter,itemView);
        this.groupAdapter = (GroupMsgAdapter) chatMsgAdapter;
    }

    /**
     * Posted from setData 800 ms after the marked at-me message is drawn highlighted; it clears
     * the adapter's flag so later binds fall back to the normal background.
     */
    private void clearMarkAtMe(){
        groupAdapter.setMarkSomeAtMe(false);
    }

    /**
     * Always returns true, so the long press is consumed even when no menu appears: under a
     * speaking limit or in multi-select mode it stops there, otherwise it raises the adapter's
     * suppressClick flag and opens the menu over the left or right bubble, with that bubble's text
     * as the menu extra.
     */
    private boolean onLongClickMsg(boolean isTextLeftMsg, View v) {
        if (groupAdapter.isLimitSpeak()){
            return true;
        }
        if(groupAdapter.isMultiSelectMode()){
            return true;
        }
        groupAdapter.suppressClick = true;
        ChatRoomEntity entity = null;
        if(currentMessage instanceof GroupChatMessage){
            GroupChatMessage groupChatMessage = (GroupChatMessage) currentMessage;
            if(groupChatMessage.getMultiChatType()== 1){
                entity = groupAdapter.chatActivity.m2oChatRoom;
            }
        }
        TextView content = isTextLeftMsg ? leftMsgView : rightMsgView;
        boolean quoteFunctionEnable = IMMsgQuoteHelper.isQuoteFunctionEnable(this.currentMessage,groupAdapter.chatActivity);
        // quoteFunctionEnable goes in the quote slot that TextMsgViewHolder's long-press path also
        // fills; this menu does not use the switch-to-single slot.
        showMsgPopMenu(v, content.getText().toString(), false, quoteFunctionEnable);
        return true;
    }

    @Override
    protected View.OnLongClickListener createLongClickListener(final boolean isTextLeftMsg) {
        // Each bubble gets a listener that remembers which side it belongs to, so the menu anchors
        // on and reads from the matching TextView.
        return (v) -> onLongClickMsg(isTextLeftMsg, v);
    }

    @Override
    protected void showMsgPopMenu(View anchorView, String extra, boolean canForwardToSingle, boolean showQuoteMenu) {
        chatMsgAdapter.longClickPopHelper = new ChatMsgLongClickPopHelper(groupAdapter.chatActivity,groupAdapter,anchorView,this.currentMessage);
        ArrayList<MsgPopExtraFunction> extFunctions = new ArrayList<>();
        // isSeparator is the group activity's isNormal() state and hasUl is true when the message
        // id is already a key of the essence map; essence items appear only while isSeparator
        // holds, add when the id is absent and delete when it is present.
        boolean isSeparator = groupAdapter.getGroupActivity().isNormal();
        boolean hasUl = groupAdapter.getGroupActivity().essenceAnswersMap.containsKey(this.currentMessage.getMessageId());
        if(this.currentMessage.canAddToEmoji())extFunctions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        if(showQuoteMenu)extFunctions.add(MsgPopExtraFunction.FUNCTION_QUOTE);
        extFunctions.add(MsgPopExtraFunction.FUNCTION_COPY);
        // Withdraw is offered when the message allows it itself or the holder's
        // groupWithdrawEnabled flag is on.
        if (this.currentMessage.canWithdraw() || groupWithdrawEnabled){
            extFunctions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        // The first manager name, or "" when the list is empty, is the argument passed to
        // canAddToBoard.
        String separatorChar = groupAdapter.getGroupActivity().managerImNames.size() > 0 ?groupAdapter.getGroupActivity().managerImNames.get(0):"";
        // Only a GroupChatMessage can receive the add-essence item; other message classes never
        // get it.
        if(isSeparator && !hasUl && this.currentMessage instanceof GroupChatMessage){
            GroupChatMessage groupChatMessage = (GroupChatMessage) this.currentMessage;
            if(groupChatMessage.canAddToBoard(separatorChar))extFunctions.add(MsgPopExtraFunction.FUNCTION_ADD_ESSENCE);
        }
        if(isSeparator && hasUl )extFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE_ESSENCE);
        if (this.currentMessage.canResend()) extFunctions.add(MsgPopExtraFunction.FUNCTION_RE_SEND);
        if (this.currentMessage.canForward())extFunctions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        if (this.currentMessage.canAddTodo())extFunctions.add(MsgPopExtraFunction.FUNCTION_BACKLOG);
        if (this.currentMessage.canDelete())extFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        extFunctions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        chatMsgAdapter.longClickPopHelper.preInitFunction(extFunctions);
        chatMsgAdapter.longClickPopHelper.setMItemClickListener(function -> handlePopFunction(anchorView,function));
        chatMsgAdapter.longClickPopHelper.show(anchorView);
    }


    /**
     * Maps each menu choice to the matching adapter call or base-class helper, passing
     * currentMessage; copy instead takes the base class's selectedText.
     */
    private void handlePopFunction(View v,MsgPopExtraFunction extraFunction){
        switch (extraFunction){
            case FUNCTION_BACKLOG:
                showAddTodoPop(v,this.currentMessage);
                break;
            case FUNCTION_DELETE_ESSENCE:
                groupAdapter.tryRemoveFromBoard(this.currentMessage);
                break;
            case FUNCTION_ADD_ESSENCE:
                groupAdapter.tryAddAnswerToBoard(this.currentMessage);
                break;
            case FUNCTION_ADD_EMOJI_IMAGE:
                groupAdapter.addImageToEmoji(this.currentMessage);
                break;
            case FUNCTION_QUOTE:
                quoteMessage(this.currentMessage);
                break;
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(this.currentMessage);
                break;
            case FUNCTION_COPY:
                copyToClipboard(selectedText);
                break;
            case FUNCTION_FORWARD:
                groupAdapter.forwardMessage(this.currentMessage);
                break;
            case FUNCTION_WITHDRAW:
                groupAdapter.withdrawMessage(this.currentMessage);
                break;
            case FUNCTION_DELETE:
                groupAdapter.deleteOneMsg(this.currentMessage);
                break;
            case FUNCTION_RE_SEND:
                groupAdapter.resendMsg(this.currentMessage);
                break;
        }

        // Runs after every choice, including values with no case above, so any text selection on
        // the bubble is cleared once the menu is used.
        if(selectTextHelper != null){
            selectTextHelper.reset();
        }
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        // Refreshed on each bind so a recycled holder follows the adapter's current speaking
        // limit.
        super.setCanSupportLongPress(!groupAdapter.isLimitSpeak());
        super.setData(msg);
        this.currentMessage = msg;
        boolean hasUl = groupAdapter.getGroupActivity().essenceAnswersMap.containsKey(this.currentMessage.getMessageId());
        Resources resources = groupAdapter.getGroupActivity().getResources();
        // Incoming bubbles: an essence message keeps the board background; otherwise the message
        // whose history id equals the adapter's marked at-me id gets the same board background
        // while the mark is on, and all others use the normal incoming background. Objects.equals
        // also counts two null ids as equal.
        if(msg.isLeftMsg()){
            Drawable background;
            if (hasUl){
                background = resources.getDrawable(R.drawable.receive_board_n1);
                leftMsgView.setBackground(background);
            }else {
                if(groupAdapter.isMarkSomeAtMe() && Objects.equals(msg.getHistoryId(),groupAdapter.getMarkAtMeHistoryId())){
                    background = resources.getDrawable(R.drawable.receive_board_n1);
                    // The highlight is not undone here; clearing the flag only changes what the
                    // next bind of this message draws.
                    new Handler(Looper.getMainLooper()).postDelayed(this::clearMarkAtMe,800);
                }else {
                    background = resources.getDrawable(R.drawable.bg_chat_msg_other);
                }
                leftMsgView.setBackground(background);
            }
            // When references apply, the bubble text is reset to a spannable of the content's text
            // and link movement is turned on.
            applyReferenceSpans(itemView, leftMsgView, msg);
        }else {
            // Both branches set background and text colour, so a recycled holder never keeps the
            // essence colour of an earlier message.
            Drawable chatFromBgDrawable;
            if(hasUl){
                chatFromBgDrawable = resources.getDrawable(R.drawable.send_board_n1);
                rightMsgView.setTextColor(resources.getColor(R.color.colorText));
            }else {
                // Non-essence outgoing bubbles take their nine-patch background from the adapter.
                chatFromBgDrawable = groupAdapter.getNinePatchDrawable(resources);
                rightMsgView.setTextColor(resources.getColor(R.color.chatTextColor));
            }
            rightMsgView.setBackground(chatFromBgDrawable);
            applyReferenceSpans(itemView, rightMsgView, msg);
        }
    }

    /**
     * Turns each regex match in the message text that contains one of the comma-separated ids in
     * the content's ref_list into a span that opens that id's essence details. It returns without
     * touching the view when the content is null or ref_list is blank. The content must be
     * IMTextContent or the cast throws.
     */
    private void applyReferenceSpans(View anchorView,TextView textView, AbstractIMMessage msg){
        IMTextContent IMTextContent = (IMTextContent) msg.getContent();
        if(IMTextContent == null) return;
        String refIds = IMTextContent.optString("ref_list");
        if(StringUtils.isBlank(refIds))return;
        // No trimming is done: "a,b" gives ids a and b, while "a, b" gives "a" and " b" with its
        // leading space.
        String[] refs = refIds.split(",");
        // The pattern comes from a string resource and is compiled again on every bind.
        String regex = textView.getContext().getString(R.string.isreference_regex);
        Pattern pattern = Pattern.compile(regex);
        String content = IMTextContent.getText();
        Matcher matcher = pattern.matcher(content);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(content);
        while (matcher.find()){
            String matchedContent = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // Each match is tested against every id with a substring check, so one match can
            // receive one span per id it contains.
            for (final String answerId : refs) {
                if (matchedContent.contains(answerId)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Clicks do nothing unless the hosting activity is a
                            // ChatGroupActivity; the popup is anchored on the whole item view.
                            if(groupAdapter.chatActivity instanceof ChatGroupActivity){
                                ((ChatGroupActivity) groupAdapter.chatActivity).showEssenceDetailPopupWindow(anchorView,answerId);
                            }
                        }
                    };
                    // The span end is end - 1 and exclusive: a match at start 4 and end 12 makes
                    // characters 4 through 10 clickable and leaves the match's last character
                    // plain.
                    spannable.setSpan(clickableSpan,start,end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
