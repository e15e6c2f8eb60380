/*
 * Binds a chat message whose content is rich text into one of two bubbles. setData picks the left
 * (incoming) or right (own) layout, and loadRichText renders the "content" extra through RichText
 * into the matching TextView. When rendering finishes, onRichTextDone lets the adapter mark quote
 * or search text on the rendered result. A long press on either bubble opens a pop menu built from
 * what the message permits, and menu choices call adapter actions on the message stored by
 * setData. A double tap on the right bubble opens the full text in ChatMessageTextActivity.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.LinkHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.com.xhbizlib.route.RouteProxy;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class RichTextMsgViewHolder extends AbstractMsgViewHolder {

    private TextView leftMsgView;
    private TextView rightMsgView;
    /**
     * Set by each setData call; the pop menu and its actions always use whichever message was
     * bound last.
     */
    private AbstractIMMessage message;
    private View leftItem;
    private View rightItem;

    protected RichTextMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);
        // The click counts are keyed by view and live as long as this holder. Only rightMsgView
        // gets the click listener, so the left bubble has no double-tap handling.
        Map clickCounts = new HashMap();
        View.OnClickListener onClickListener = view -> {
            onMsgClick(clickCounts, view);
        };
        leftMsgView = itemView.findViewById(R.id.left_msg);
        leftMsgView.setOnLongClickListener(createLongClickListener(false));
        rightMsgView = itemView.findViewById(R.id.right_msg);
        rightMsgView.setSelectAllOnFocus(true);
        // The skin's link color is applied only when it is non-empty, and only to the right
        // bubble.
        String chatLinkColor = SkinService.getSkinEntity().getChatLinkColor();
        if(!TextUtils.isEmpty(chatLinkColor)){
            rightMsgView.setLinkTextColor(CommonUtils.parseColor(chatLinkColor));
        }
        rightMsgView.setOnLongClickListener(createLongClickListener(true));
        rightMsgView.setOnClickListener(onClickListener);
    }

    private boolean onLongClickMsg(boolean isRight, View view) {
        // Every path returns true, so the long press is always consumed; in limit or multi-select
        // mode nothing else happens.
        if (adapter.isLimitLongClick())
            return true;
        if (adapter.isMultiSelectMode())
            return true;
        adapter.suppressClick = true;
        showPopMenu(view, isRight);
        return true;
    }

    /**
     * Counts taps per view. The first tap starts a 400 ms timer that resets the count to 0 whether
     * or not more taps come, and any tap before that reset opens the text screen. For example,
     * taps at 0 ms and 250 ms give a count of 2 and open the screen; a third tap at 300 ms makes 3
     * and opens it again; at 400 ms the count returns to 0.
     */
    private void onMsgClick(Map clickCounts, View view) {
        if (!clickCounts.containsKey(view)) {
            clickCounts.put(view, 0);
        }
        int clickTimes = (int) clickCounts.get(view);
        clickTimes++;
        clickCounts.put(view, clickTimes);
        if (clickTimes == 1) {
            // reset the counter unless a second click follows within 400 ms
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickCounts.put(view, 0);
                }
            }, 400L);
        } else {

            Intent intent = new Intent(adapter.context, ChatMessageTextActivity.class);
            // The extra is the TextView's displayed text, which is the already rendered rich text.
            intent.putExtra("CHAT_MESSAGE", ((TextView) view).getText());
            adapter.context.startActivity(intent);
        }
    }

    /**
     * Ignores its arguments and returns the same app drawable for every image that is still
     * loading.
     */
    private Drawable getPlaceHolderDrawable(ImageHolder holder, RichTextConfig config, TextView target) {
        return this.adapter.context.getApplicationContext().getDrawable(R.drawable.icon_login_domains_recommand);
    }

    private void styleLink(int linkColor, LinkHolder linkHolder) {
        // 链接样式设置
        linkHolder.setUnderLine(false);
        // linkColor is a color resource id, resolved here to an actual color value.
        linkHolder.setColor(adapter.context.getResources().getColor(linkColor));
    }

    /**
     * Hands the URL to RouteProxy and returns true to RichText as the click result.
     */
    private boolean onUrlClick(String s) {
        RouteProxy.navigate(s, adapter.context);
        return true;
    }

    private void onRichTextDone(AbstractIMMessage currentmsg, boolean leftMsg, boolean success) {
        // The success flag is not consulted. Quote marking wins over search highlighting when both
        // flags are set, and each gets the text as rendered in the chosen bubble.
        if (adapter.markQuoteMsg) {
            adapter.setMessageText(currentmsg, leftMsg ? leftMsgView.getText() : rightMsgView.getText(), leftMsg ? leftMsgView : rightMsgView);
        } else if (adapter.markSearchKey) {
            adapter.highlightSearchKey(currentmsg, (leftMsg ? leftMsgView : rightMsgView).getText(), leftMsg ? leftMsgView : rightMsgView);
        }
    }

    private void onPopFunctionClick(MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_ADD_EMOJI_IMAGE:
                adapter.addImageToEmoji(message);
                break;
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(message);
                break;
            case FUNCTION_WITHDRAW:
                adapter.withdrawMessage(message);
                break;
        }
    }

    private void loadRichText(String content, int linkColor, AbstractIMMessage currentmsg, boolean leftMsg) {
        // Images are scaled into an 18 dp square and links lose their underline and take
        // linkColor; leftMsg picks the target TextView.
        RichText.from(content)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .size(ArtUtils.dip2px(adapter.context.getApplicationContext(), 18), ArtUtils.dip2px(adapter.context.getApplicationContext(), 18))
                .resetSize(true)
                .placeHolder((holder, config, target) -> getPlaceHolderDrawable(holder, config, target))
                .autoFix(false)
                .clickable(true)
                .linkFix((linkHolder) -> styleLink(linkColor, linkHolder))
                .urlClick((s -> onUrlClick(s)))
                .done((success) -> onRichTextDone(currentmsg, leftMsg, success))
                .sync(true)
                .into(leftMsg ? leftMsgView : rightMsgView);
    }

    /**
     * Each call replaces adapter.longClickPopHelper. An entry is added only when the message allows it, and
     * withdraw is also offered whenever withdrawEnabled is set.
     */
    private void showPopMenu(View view, boolean isRight) {
        adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.context, adapter, view, message);
        ArrayList<MsgPopExtraFunction> msgPopExtraFunctions = new ArrayList<>();
        if (message.canAddToEmoji())
            msgPopExtraFunctions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
        if (message.canWithdraw() || groupWithdrawEnabled)
            msgPopExtraFunctions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
        if (message.canDelete())
            msgPopExtraFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        // Entries go in the order add-to-emoji, withdraw, delete; an empty list is still passed
        // on.
        adapter.longClickPopHelper.preInitFunction(msgPopExtraFunctions);
        adapter.longClickPopHelper.setMItemClickListener(function -> onPopFunctionClick(function));
        adapter.longClickPopHelper.show(view, isRight);
    }

    protected View.OnLongClickListener createLongClickListener(boolean isRight) {
        return view -> onLongClickMsg(isRight, view);
    }

    @Override
    public void setData(AbstractIMMessage imMessage) {
        super.setData(imMessage);
        this.message = imMessage;
        AbstractIMMessageContent abstractIMMessageContent = imMessage.getContent();
        IMRichTextContent content = (IMRichTextContent) abstractIMMessageContent;
        // A null content returns after message has been updated, so both bubbles keep whatever
        // they showed before.
        if (content == null)
            return;
        String richTextContent = content.getStringExtra("content");
        // A left message that the adapter reports as self-sent still goes to the right bubble.
        if (imMessage.isLeftMsg() && !adapter.isSelfSendMessage(imMessage)) {
            rightItem.setVisibility(View.GONE);
            adapter.showTargetAvatar(imMessage, itemView, targetAvatar);
            loadRichText(richTextContent, R.color.blueLink, imMessage, true);
            leftItem.setVisibility(View.VISIBLE);
        } else {
            leftItem.setVisibility(View.GONE);
            bindSendStatus(imMessage);
            loadRichText(richTextContent, R.color.blueLink, imMessage, false);
            // Only the right bubble gets the adapter's nine-patch background, set again on each
            // bind.
            Drawable bg = adapter.getNinePatchDrawable(adapter.context.getResources());
            rightMsgView.setBackground(bg);
            rightItem.setVisibility(View.VISIBLE);
        }
        adapter.setSelfAvatarListener(itemView, userAvatar, imMessage);
    }
}
