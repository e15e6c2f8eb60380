/*
 * Renders a text chat message that carries quoted sub-messages, one inflated row per quote, placed
 * on the left or right side depending on who sent the message. setData resets both quote blocks to
 * wrap content, lets the parent bind the main text, and widens the block to fit that text. It then
 * attaches long-click listeners and rebuilds the quote rows. Each row widens the same block again
 * through adjustQuoteWidth, so the block follows the measured text plus 40dp, pinned at 275dp for
 * longer text. updateWithdrawSubContent copies a withdraw flag into the matching sub-messages and
 * rebuilds the rows.
 */
package zenmeto.cn.xiaohui.im;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EllipsizeUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * @ClassName QuoteTextMsgViewHolder
 * @Description 引用消息
 */
public class QuoteTextMsgViewHolder extends TextMsgViewHolder {
    /**
     * Outer quote block whose width adjustQuoteWidth changes; the rows go into leftQuoteContainer.
     */
    private LinearLayout leftQuote;
    private LinearLayout leftQuoteContainer;
    private LinearLayout rightQuote;
    private LinearLayout rightQuoteContainer;
    /**
     * Adapter kept for the self-sent check and for the host activity that handles quote clicks.
     */
    private AbstractChatMsgAdapter adapter6;

    protected QuoteTextMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(chatMsgAdapter, itemView);
        leftQuote = (LinearLayout) itemView.findViewById(R.id.llLeftQuote);//留作文字变小计算
        leftQuoteContainer = (LinearLayout) itemView.findViewById(R.id.llLeftQuoteContainer);//容器
        rightQuote = (LinearLayout) itemView.findViewById(R.id.llRightQuote);//留作文字变小计算
        rightQuoteContainer = (LinearLayout) itemView.findViewById(R.id.llRightQuoteContainer);//容器
        this.adapter6 = chatMsgAdapter;
    }

    /**
     * Callers only reach this after an instanceof IMQuoteTextContent check, so the cast holds.
     */
    private void bindQuoteContents(AbstractIMMessage msg) {
        IMQuoteTextContent imQuoteTextContent = (IMQuoteTextContent) msg.getContent();
        // A self-sent message is drawn on the right even when the message itself reports left,
        // matching setData.
        boolean isLeft = msg.isLeftMsg() && !adapter6.isSelfSendMessage(msg);
        LinearLayout container;
        if (isLeft) {
            container = leftQuoteContainer;
        }  else {
            container = rightQuoteContainer;
        }
        int layoutId = isLeft ? R.layout.include_chat_msg_quote_left : R.layout.include_chat_msg_quote_right;
        // Clears rows from an earlier binding or update so rebinding never duplicates them.
        container.removeAllViews();
        View quoteItem;
        if (CommonUtils.isListNotEmpty(imQuoteTextContent.getQuoteSubMsgContents())) {
            // Walks backwards and inserts each row at index 0, which keeps list order: for [A,B,C]
            // the container goes [C], [B,C], [A,B,C]. A null or empty list leaves the container
            // empty.
            for (int i = imQuoteTextContent.getQuoteSubMsgContents().size() -1; i >= 0; i--) {
                quoteItem = createQuoteItemView(layoutId, container, imQuoteTextContent.getQuoteSubMsgContents().get(i), isLeft);
                container.addView(quoteItem, 0);
            }
        }
    }

    /**
     * Inflates without attaching; the caller adds the row at the position it wants.
     */
    private View createQuoteItemView(int layoutId, ViewGroup parent, final IMQuoteSubMsgContent subMsgContent, boolean isLeftMsg) {
            boolean withdraw = subMsgContent.isWithdraw();
            View quoteItem = LayoutInflater.from(itemView.getContext()).inflate(layoutId, parent, false);
            TextView quoteTxt = quoteItem.findViewById(R.id.tvQuoteMsg);
            if (!withdraw) {
                // The separator is added only for a non-empty nickname: "nick" and "text" give
                // "nick : text", while an empty nickname gives just "text".
                StringBuilder builder = new StringBuilder(subMsgContent.getQuoteNickName());
                if (!TextUtils.isEmpty(subMsgContent.getQuoteNickName())) {
                    builder.append(" : ");
                }
                String quoteType = subMsgContent.getQuoteType();
                builder.append(subMsgContent.getQuoteText());
                if (StringUtils.isNotBlank(quoteType) && quoteType.contains("file")) {//如果时文件，换成中间省略号
                    quoteTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    // File quotes are measured against a fixed 245dp width, so the middle of the
                    // name is dropped and its end stays visible.
                    EllipsizeUtils.setMeasureTxt(builder.toString(), quoteTxt, DisplayUtil.dp2px(245));
                } else {
                    quoteTxt.setEllipsize(TextUtils.TruncateAt.END);
                    quoteTxt.setText(builder.toString());
                }
                // Only quotes that are not withdrawn get a click handler; withdrawn rows do
                // nothing when tapped.
                quoteItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        if (adapter6.activity != null) {
                            // A non-empty essence id in a group chat opens the essence popup
                            // anchored on the container. Otherwise the chat jumps to the quoted
                            // message id.
                            if (!TextUtils.isEmpty(subMsgContent.getEssenceId()) && adapter6.activity instanceof ChatGroupActivity) {//精华id，代表引用的是精华消息
                                ((ChatGroupActivity) adapter6.activity).showEssenceDetailPopupWindow(parent, subMsgContent.getEssenceId());
                            } else {
                                adapter6.activity.onQuoteClick(subMsgContent.getQuoteMessageId());
                            }
                        }
                    }
                });
            } else {
                quoteTxt.setText(Cxt.getStr(R.string.user_im_quote_msg_withdrawed));
            }
            // Checked last, so the deleted text overrides both the withdrawn text and the quote
            // text.
            if (subMsgContent.getHasDelete()){
                quoteTxt.setText("该消息已删除");
            }
            LinearLayout quote = isLeftMsg ? leftQuote : rightQuote;
            // Each row can widen the shared block, so the block ends up sized for the row texts as
            // well as the main text.
            adjustQuoteWidth(quote, quoteTxt);
            return quoteItem;
    }

    /**
     * Both sides are reset on every bind because adjustQuoteWidth mostly only widens, and a
     * recycled holder would otherwise keep an old width.
     */
    private void resetQuoteWidths(){
        ViewGroup.LayoutParams layoutParams = leftQuote.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftQuote.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams rightLayoutParams = rightQuote.getLayoutParams();
        rightLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightQuote.setLayoutParams(rightLayoutParams);
    }

    /**
     * Measures the text on one line with the view's paint. With 2px per dp, 40dp = 80px and 275dp
     * = 550px: from WRAP_CONTENT (-2), a 300px text sets 380px; a later 100px text leaves 380px; a
     * 600px text pins the width at 550px.
     */
    private void adjustQuoteWidth(ViewGroup container, TextView quoteMsgTxt) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int needWidth = (int) quoteMsgTxt.getPaint().measureText(quoteMsgTxt.getText().toString());//测量文字宽
        int maxWidth = DisplayUtil.dp2px(275);
        if (DisplayUtil.dp2px(40) + needWidth > layoutParams.width && needWidth < maxWidth) {//若中间的空间不够层要重新分配
            layoutParams.width = DisplayUtil.dp2px(40) + needWidth;
        }
        if (needWidth > maxWidth) {//若文字过长，将块固定在最大值
            layoutParams.width = maxWidth;
        }
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        if (msg == null || msg.getContent() == null) {
            return;
        }
        // Reset happens before any measuring so this message starts from wrap content.
        resetQuoteWidths();

        super.setData(msg);

        leftMsgView.setBackgroundColor(Color.TRANSPARENT);
        rightMsgView.setBackgroundColor(Color.TRANSPARENT);

        boolean isLeft = msg.isLeftMsg() && !adapter6.isSelfSendMessage(msg);
        TextView quoteTxt = isLeft ? leftMsgView : rightMsgView;
        LinearLayout quote = isLeft ? leftQuote : rightQuote;
        // The main text sizes the block first; the quote rows can then widen it further.
        adjustQuoteWidth(quote, quoteTxt);
        //只有按文字容器才能触发列表item上事件
        leftQuoteContainer.setOnLongClickListener(createLongClickListener(true));
        // Listeners are rebuilt on every bind; true marks the left side and false the right.
        rightQuoteContainer.setOnLongClickListener(createLongClickListener(false));
        //文字
        leftQuote.setOnLongClickListener(createLongClickListener(true));
        rightQuote.setOnLongClickListener(createLongClickListener(false));

        // Quote rows are only rebuilt for quote content.
        if (msg.getContent() instanceof IMQuoteTextContent) {
            bindQuoteContents(msg);
        }
    }

    /**
     * Returns early on null input. Every sub-message whose quote id matches is updated, duplicates
     * included. Widths are not reset here, so the block can only grow or be pinned from its
     * current width.
     */
    public void updateWithdrawSubContent(AbstractIMMessage imMessage, IMQuoteSubMsgContent subContent){
        if (imMessage == null || subContent == null){
            return;
        }
        if (imMessage.getContent() instanceof IMQuoteTextContent){
            IMQuoteTextContent imQuoteTextContent= (IMQuoteTextContent) imMessage.getContent();
            for (IMQuoteSubMsgContent quoteSubMsgContent : imQuoteTextContent.getQuoteSubMsgContents()) {
                // Each stored sub-message needs a non-null quote message id for this comparison.
                if (quoteSubMsgContent.getQuoteMessageId().equals(subContent.getQuoteMessageId())) {
                    quoteSubMsgContent.setWithdraw(subContent.isWithdraw());
                }
            }
            bindQuoteContents(imMessage);
        }
    }
}
