/*
 * Binds a text chat message to either an incoming (left) or outgoing (right) bubble, and wires the
 * bubble to a text-selection helper that handles taps, long presses and link clicks. setData
 * stores the message in currentMessage, fills the bubble, strips spans and then builds the
 * SelectTextHelper. Every later callback acts on that stored message. A long press or a select-all
 * schedules showLongClickPop, which builds the adapter-wide pop menu through showMsgPopMenu; a
 * menu choice is routed through handlePopFunction and then resets the selection. Dismiss requests
 * sent on SelectTextEventBus come back through handleSelector.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEvent;
import zenmeto.cn.xiaohui.im.commonview.demo.SelectTextEventBus;
import zenmeto.cn.xiaohui.im.commonview.selecttext.SelectTextHelper;
import zenmeto.cn.xiaohui.im.processor.UrlClickProcessorFactory;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.utils.EmojiItemManager;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextMsgViewHolder extends AbstractMsgViewHolder {

    /**
     * Delay before the long-press menu is shown. Repeated triggers inside this window collapse
     * into one pending runnable.
     */
    private static final int LONG_PRESS_DELAY_MS = 100;
    private static final int DISMISS_DELAY_MS = 50;
    /**
     * Shared adapter. It supplies the context, permission flags and message actions, and it owns
     * the single longClickPopHelper used by every holder.
     */
    protected final AbstractChatMsgAdapter chatMsgAdapter;
    protected View leftItem;
    protected View rightItem;
    protected TextView leftMsgView;
    protected TextView rightMsgView;

    protected SelectTextHelper selectTextHelper;
    /**
     * Last content reported by onTextSelected. The copy action uses it instead of the full message
     * text, and it keeps its value across rebinds until the next selection.
     */
    protected String selectedText;

    /**
     * Set on every setData call. All click, menu and selection callbacks act on this message, so
     * they must only fire after a bind.
     */
    protected AbstractIMMessage currentMessage;
    /**
     * Tap counter per view, used for double-tap detection. It goes back to 0 through
     * resetClickCount 400 ms after the first tap.
     */
    Map<View, Integer> clickCounts = new HashMap<>();
    /**
     * Read only when initSelectHelper builds a helper, so changing it affects the next bind, not
     * the current helper.
     */
    private boolean canSupportLongPress = true;
    private int currentNoteStatus = -1;
    /**
     * Held as fields so removeCallbacks can find and cancel the exact instance that was posted
     * earlier.
     */
    private final Runnable longPressRunnable = this::onLongPressTimeout;
    private final Runnable resetSelectRunnable = this::resetSelectHelper;

    /**
     * Returns false in multi-select mode so the long press is not consumed. Otherwise it marks
     * clicks as suppressed on the adapter and shows the menu anchored on the pressed view, using
     * the text of the side named by isLeftMsg.
     */
    private boolean onLongClickMsg(boolean isLeftMsg, View view) {
        if (chatMsgAdapter.isMultiSelectMode()) {
            return false;
        }

        // Switching to single chat requires all five conditions: a group message, single-chat
        // permission, no blacklist status, multi-chat type 1, and a loaded m2oChatRoom.
        boolean canSwitchToSingle = currentMessage instanceof GroupChatMessage
                && chatMsgAdapter.hasSingleChatPermission
                && !chatMsgAdapter.userBlackListStatus
                && currentMessage.getMultiChatType() == 1
                && chatMsgAdapter.context.m2oChatRoom != null;

        chatMsgAdapter.suppressClick = true;

        TextView target = isLeftMsg ? leftMsgView : rightMsgView;
        boolean showQuoteMenu = IMMsgQuoteHelper.isQuoteFunctionEnable(currentMessage, chatMsgAdapter.context);
        showMsgPopMenu(view, target.getText().toString(), canSwitchToSingle, showQuoteMenu);
        return true;
    }

    private void onLongPressTimeout() {
        showLongClickPop();
    }

    private void resetSelectHelper() {
        selectTextHelper.reset();
    }

    private void resetClickCount(View view) {
        clickCounts.put(view, 0);
    }

    /**
     * Runs the action picked in the pop menu on currentMessage. The backlog item uses v as the
     * anchor for its own pop.
     */
    private void handlePopFunction(View v, MsgPopExtraFunction msgPopExtraFunction) {
        switch (msgPopExtraFunction) {
            case FUNCTION_DELETE:
                chatMsgAdapter.deleteOneMsg(currentMessage);
                break;
            case FUNCTION_WITHDRAW:
                chatMsgAdapter.withdrawMessage(currentMessage);
                break;
            case FUNCTION_COPY:
                copyToClipboard(selectedText);
                break;
            case FUNCTION_FORWARD:
                chatMsgAdapter.forwardMessage(currentMessage);
                break;
            case FUNCTION_RE_SEND:
                chatMsgAdapter.resendMsg(currentMessage);
                break;
            case FUNCTION_ADD_EMOJI_IMAGE:
                chatMsgAdapter.addImageToEmoji(currentMessage);
                break;
            case FUNCTION_BACKLOG:
                showAddTodoPop(v, currentMessage);
                break;
            case FUNCTION_SWITCH_TO_SINGLE_CHAT:
                chatMsgAdapter.forwardToSingleChat(currentMessage);
                break;
            case FUNCTION_MULTI_SELECT:
                enterMultiSelectMode(currentMessage);
                break;
            case FUNCTION_QUOTE:
                quoteMessage(currentMessage);
                break;
            default:
                break;
        }
        // After any choice, including an unknown one, the selection is cleared so the highlight
        // and handles do not outlive the menu.
        if (selectTextHelper != null) {
            selectTextHelper.reset();
        }
    }

    /**
     * Removing first keeps at most one pending reset. A new request restarts the delay instead of
     * stacking runs.
     */
    private void postResetSelectDelayed(int delayMillis) {
        itemView.removeCallbacks(resetSelectRunnable);
        itemView.postDelayed(resetSelectRunnable, delayMillis);
    }

    private void postLongPressDelayed(int delayMillis) {
        itemView.removeCallbacks(longPressRunnable);
        itemView.postDelayed(longPressRunnable, delayMillis);
    }

    /**
     * In multi-select mode a tap on a forwardable message toggles its selection instead of
     * counting taps.
     */
    private void handleTextClick(AbstractChatMsgAdapter chatMsgAdapter, View itemView, View view) {
        if (chatMsgAdapter.isMultiSelectMode() && currentMessage.canForward()) {
            chatMsgAdapter.handleItemClickInMultiSelectMode(currentMessage, itemView);
            return;
        }
        // Views are added lazily, so the get below never returns null for this view.
        if (!clickCounts.containsKey(view)) {
            clickCounts.put(view, 0);
        }
        Integer count = clickCounts.get(view);
        if (count != null) {
            int newCount = count + 1;
            clickCounts.put(view, newCount);

            // a second click within 400 ms opens the full text view
            if (newCount == 1) {
                itemView.postDelayed(() -> resetClickCount(view), 400L);
            } else {
                Intent intent = new Intent(chatMsgAdapter.context, ChatMessageTextActivity.class);
                // Sends the displayed CharSequence, after emoji replacement and span stripping,
                // not the raw message string.
                intent.putExtra("CHAT_MESSAGE", ((TextView) view).getText());
                if (currentMessage != null && currentMessage.getMessageId() != null) {
                    intent.putExtra("CHAT_MESSAGE_ID", currentMessage.getMessageId());
                }
                chatMsgAdapter.context.startActivity(intent);
            }
        }
    }

    /**
     * Hides whatever menu the adapter currently holds, which may belong to another holder, and
     * cancels any delayed selection reset.
     */
    private void dismissPopAndCancelReset() {
        if (chatMsgAdapter.longClickPopHelper != null) {
            chatMsgAdapter.longClickPopHelper.hide();
        }
        itemView.removeCallbacks(resetSelectRunnable);
    }

    /**
     * Does nothing after the user has left the group. In that case selectTextHelper keeps whatever
     * value an earlier bind left in it, or null.
     */
    private void initSelectHelper(TextView mMsgContentTv) {
        if (chatMsgAdapter.isQuitGroup()) {
            return;
        }

        // The cursor color is the primary color. The selection fill is the same color at 20% alpha
        // (0.2 × 255 → 51).
        int mSelectedColor = chatMsgAdapter.context.getResources().getColor(R.color.colorPrimary);
        int mCursorColor = mSelectedColor;
        selectTextHelper = new SelectTextHelper.Builder(mMsgContentTv)
                .setCursorHandleColor(mCursorColor)//游标颜色
                .setCursorHandleSizeInDp(15) // 游标大小
                .setSelectedColor(getColorWithAlpha(0.2f, mSelectedColor))//选中文本的颜色
                .setSelectAll(true) // 初次选中是否全选
                .setScrollShow(true)//移动的时候是否展示
                .setSelectedAllNoPop(true)//全选的时候是否弹出自定义pop
                .setCanSupportLongPress(canSupportLongPress)//是否支持长按事件
                .setMagnifierShow(true)//是否展示放大镜
                .setPopSpanCount(5) // 自定义pop一页展示几个
                .setPopStyle(0, 0) // 自定义pop风格
                .build();
        selectTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                selectedText = content.toString();
            }

            @Override
            public void onSelectAllShowCustomPop() {
                // Both select-all and long click lead to showLongClickPop after
                // LONG_PRESS_DELAY_MS.
                postLongPressDelayed(LONG_PRESS_DELAY_MS);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClick(View v) {
                handleTextClick(chatMsgAdapter, itemView, v);
            }

            @Override
            public void onClickUrl(String url) {
                // Link taps are ignored while selecting messages for a multi-message action.
                if (chatMsgAdapter.isMultiSelectMode()) {
                    return;
                }

                Disposable disposable = UrlClickProcessorFactory.handleClickEvent(chatMsgAdapter.context, url);
                // The returned Disposable is kept in the adapter's collection so its lifetime
                // follows the adapter.
                if (chatMsgAdapter.disposables != null && disposable != null) {
                    chatMsgAdapter.disposables.add(disposable);
                }
            }


            @Override
            public void onDismissCustomPop() {
                dismissPopAndCancelReset();
                // Tells other listeners on the selection bus to close their operation pop.
                SelectTextEventBus.getDefault().dispatch(new SelectTextEvent("dismissOperatePop"));
            }

            @Override
            public void onScrolling() {
                dismissPopAndCancelReset();
            }

            @Override
            public void onLongClick(View view) {
                postLongPressDelayed(LONG_PRESS_DELAY_MS);
            }

            @Override
            public void onReset() {
                SelectTextEventBus.getDefault().dispatch(new SelectTextEvent("dismissOperatePop"));
            }
        });
        // The check keeps one holder from being registered twice across rebinds, because
        // initSelectHelper runs on every setData.
        if (!SelectTextEventBus.getDefault().isRegistered(this)) {
            SelectTextEventBus.getDefault().register(this, SelectTextEvent.class);
        }
    }


    /**
     * Only acts when the text is Spannable and holds at least one URLSpan. In that case a copy is
     * made and clearSpans removes every span of every type, not only the links, and the copy
     * becomes the text. Text with no URLSpan is left untouched.
     */
    private void clearUrlSpans(TextView textView, AbstractIMMessage currentmsg) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            int textLength = text.length();
            URLSpan[] urlSpans = spannable.getSpans(0, textLength, URLSpan.class);
            if (urlSpans != null && urlSpans.length != 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                spannableStringBuilder.clearSpans();

                int spanCount = urlSpans.length;

                for (int index = 0; index < spanCount; ++index) {
                    URLSpan url = urlSpans[index];
                }

                textView.setText(spannableStringBuilder);
            }
        }

    }

    /**
     * The target side is left only when the message is incoming and not self-sent, matching the
     * rule setData used to fill the bubbles.
     */
    private void showLongClickPop() {
        TextView target = (this.currentMessage.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(currentMessage)) ?
                leftMsgView : rightMsgView;

        boolean canSwitchToSingle = currentMessage instanceof GroupChatMessage
                && chatMsgAdapter.hasSingleChatPermission
                && !chatMsgAdapter.userBlackListStatus
                && currentMessage.getMultiChatType() == 1
                && chatMsgAdapter.context.m2oChatRoom != null;

        boolean showQuoteMenu = IMMsgQuoteHelper.isQuoteFunctionEnable(currentMessage, chatMsgAdapter.context);
        showMsgPopMenu(target, target.getText().toString(), canSwitchToSingle, showQuoteMenu);
    }

    private void showToast(int strId) {
        showToast(chatMsgAdapter.context.getString(strId));
    }

    private void showToast(String str) {
        Toast.makeText(chatMsgAdapter.context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Captures the side at creation time, so the listener passes the same isLeftMsg flag on every
     * press.
     */
    protected View.OnLongClickListener createLongClickListener(boolean isLeftMsg) {
        return view -> onLongClickMsg(isLeftMsg, view);
    }

    /**
     * Only the view with id tv_addTodo reacts; other ids are ignored.
     */
    protected void handleExtraItemClick(View v, View view, AbstractIMMessage currentmsg) {
        int viewId = view.getId();
        if (viewId == R.id.tv_addTodo) {
            showAddTodoPop(v, currentmsg);
        }
    }

    protected TextMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        this.chatMsgAdapter = chatMsgAdapter;
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);
        leftMsgView = itemView.findViewById(R.id.left_msg);
        rightMsgView = itemView.findViewById(R.id.right_msg);

        // The skin link color is applied only to the outgoing bubble, and only when the skin gives
        // a non-empty color string.
        String chatLinkColor = SkinService.getSkinEntity().getChatLinkColor();
        if (!TextUtils.isEmpty(chatLinkColor)) {
            int chatLinkColorValue = CommonUtils.parseColor(chatLinkColor);
            rightMsgView.setLinkTextColor(chatLinkColorValue);
        }
    }


    /**
     * Non-text content is ignored. For incoming messages from others the text is prefixed with the
     * sender nickname and a colon, so "hello" from "nick" becomes "nick:hello".
     */
    protected void showAddTodoPop(View v, AbstractIMMessage currentmsg) {
        if (!(currentmsg.getContent() instanceof IMTextContent)) {
            return;
        }
        String text = ((IMTextContent) currentmsg.getContent()).getText();
        if (currentmsg.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(currentmsg)) {
            text = currentmsg.getTargetUserNickName() + ":" + text;
        }

        UpcomingPops.getInstance().showAddPop(v.getContext(), v, text, null, null, false, null, TextMsgViewHolder::onAddPopResult, null);
    }

    private static void onAddPopResult(String content) {
    }


    protected void showMsgPopMenu(View v, String message, boolean canSwitchToSingle,
                                  boolean showQuoteMenu) {
        // Replaces the adapter-wide helper, so the most recent menu is the one that
        // dismissPopAndCancelReset hides.
        chatMsgAdapter.longClickPopHelper = new ChatMsgLongClickPopHelper(chatMsgAdapter.context,
                chatMsgAdapter, v, currentMessage);

        // Item order follows insertion: emoji, quote, copy, withdraw, resend, forward, backlog,
        // delete, switch, multi-select. Copy and multi-select are added every time; the others
        // depend on the message and the flags.
        ArrayList<MsgPopExtraFunction> normalFunctions = new ArrayList<>();

        if (currentMessage.canAddToEmoji()) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        }
        if (showQuoteMenu) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_QUOTE);
        }

        normalFunctions.add(MsgPopExtraFunction.FUNCTION_COPY);
        // Withdraw also appears when the inherited groupWithdrawEnabled flag is set, even if the
        // message itself says it cannot be withdrawn.
        if (currentMessage.canWithdraw() || groupWithdrawEnabled) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        }
        if (currentMessage.canResend()) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_RE_SEND);
        }
        if (currentMessage.canForward()) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
        }
        if (currentMessage.canAddTodo()) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_BACKLOG);
        }
        if (currentMessage.canDelete()) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        if (canSwitchToSingle) {
            normalFunctions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
        }
        normalFunctions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
        chatMsgAdapter.longClickPopHelper.preInitFunction(normalFunctions);
        chatMsgAdapter.longClickPopHelper.setMItemClickListener(msgPopExtraFunction -> {
            handlePopFunction(v, msgPopExtraFunction);
        });
        chatMsgAdapter.longClickPopHelper.show(v);
    }


    /**
     * Replaces the alpha byte of baseColor with alpha clamped to 0..255. Example: 0.2 and
     * 0xFF3F51B5 give 51 << 24 plus 0x3F51B5, which is 0x333F51B5. Addition works here because the
     * two parts share no bits.
     */
    public int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Runs on the main thread because it touches views and the helper. Events with an empty or
     * unknown type, or events that arrive before any helper exists, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelector(SelectTextEvent event) {
        if (selectTextHelper == null) {
            return;
        }
        final String type = event.getType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "dismissAllPop":
                selectTextHelper.reset();
                break;
            // The delayed variant goes through postResetSelectDelayed, so a burst of these events
            // leads to a single reset 50 ms after the last one.
            case "dismissAllPopDelayed":
                postResetSelectDelayed(DISMISS_DELAY_MS);
                break;
            default:
        }
    }

    public void setCanSupportLongPress(boolean canLongPress) {
        canSupportLongPress = canLongPress;
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        super.setData(msg);
        this.currentMessage = msg;
        // The cast comes before the null check, so this holder expects only text content. A null
        // content leaves the bubbles as the previous bind set them.
        IMTextContent content = (IMTextContent) msg.getContent();

        if (content == null) return;

        // Incoming messages from others go to the left bubble. Self-sent ones go to the right,
        // even when marked left.
        if (msg.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(msg)) {
            rightItem.setVisibility(View.GONE);

            chatMsgAdapter.showTargetAvatar(msg, itemView, targetAvatar);
            // Search highlighting takes precedence over quote marking. Plain emoji replacement is
            // used only when neither flag is set.
            if (chatMsgAdapter.markSearchKey) {
                chatMsgAdapter.highlightSearchKey(msg, content.getText(), leftMsgView);
            } else if (chatMsgAdapter.markQuoteMsg) {
                chatMsgAdapter.setMessageText(msg, content.getText(), leftMsgView);
            } else {
                leftMsgView.setText(EmojiItemManager.INSTANCE.replace(content.getText(), leftMsgView));
            }
            // Spans are stripped after the text is set, so any spans added by the three setters
            // above that include a URLSpan are removed together with the links.
            clearUrlSpans(leftMsgView, currentMessage);
            leftItem.setVisibility(View.VISIBLE);
            // The helper is built on the final text, so selection works on the stripped version.
            initSelectHelper(leftMsgView);
        } else {
            leftItem.setVisibility(View.GONE);
            bindSendStatus(msg);
            if (chatMsgAdapter.markSearchKey) {
                chatMsgAdapter.highlightSearchKey(msg, content.getText(), rightMsgView);
            } else if (chatMsgAdapter.markQuoteMsg) {
                chatMsgAdapter.setMessageText(msg, content.getText(), rightMsgView);
            } else {
                rightMsgView.setText(EmojiItemManager.INSTANCE.replace(content.getText(), rightMsgView));
            }

            // The default nine-patch bubble is set first. Group messages of multi-chat type 1 with
            // a loaded m2oChatRoom then get the room-specific bubble instead.
            Drawable drawable = chatMsgAdapter.getNinePatchDrawable(chatMsgAdapter.context.getResources());
            rightMsgView.setBackground(drawable);
            if (msg instanceof GroupChatMessage && msg.getMultiChatType() == 1) {
                ChatRoomEntity m2oChatRoom = chatMsgAdapter.context.m2oChatRoom;
                if (m2oChatRoom != null) {
                    setBubbleBackground(msg, m2oChatRoom, rightMsgView);
                }
            }
            clearUrlSpans(rightMsgView, currentMessage);
            rightItem.setVisibility(View.VISIBLE);
            initSelectHelper(rightMsgView);
        }
        chatMsgAdapter.setSelfAvatarListener(itemView, userAvatar, msg);
    }

    public void setShowCurrentNoteStatus(int currentNoteStatus) {
        this.currentNoteStatus = currentNoteStatus;
    }

    /**
     * Picks the view by isLeftMsg alone and re-highlights the text that is already shown in it,
     * not the message content.
     */
    public void updateQuoteHighLight(AbstractIMMessage imMessage) {
        boolean isLeft = imMessage.isLeftMsg();
        TextView textMsgView = isLeft ? leftMsgView : rightMsgView;
        chatMsgAdapter.setHighlightMessageText(imMessage, textMsgView.getText(), textMsgView,false);
        LogUtils.v(IMMsgQuoteHelper.tag,"更新当前Item的状态:" + imMessage + "\nisLeft:" + isLeft);
    }
}
