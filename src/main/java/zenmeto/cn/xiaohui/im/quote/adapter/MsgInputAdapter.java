/*
 * Shows each quoted message as one RecyclerView row: a single line of summary text plus a delete
 * icon. The adapter keeps the caller's list, and each bind hands the message at that position to
 * the holder's setData. setData builds a "name : summary" string from the content type and wires
 * the delete icon to the listener set through setOnQuoteMsgDeleteListener. The adapter itself
 * removes no rows, so handling a delete and refreshing the list fall to the listener's owner.
 */
package zenmeto.cn.xiaohui.im.quote.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EllipsizeUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractIMChatletContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMComplexChatletContent;
import zenmeto.cn.xiaohui.im.IMSimpleChatletContent;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.smack.EssenceQuoteMsgContent;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.smack.ImForwardUrlContent;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;

public class MsgInputAdapter extends RecyclerAdapterSafe<MsgInputAdapter.QuoteMsgInputViewHolder> {
    /**
     * Kept by reference, not copied, so adds and removes the caller makes on its list change
     * getItemCount; never null after the constructor.
     */
    private final ArrayList<AbstractIMMessage> quoteMessages;//引用的消息
    /**
     * Supplies the sender name for non-essence quotes; when null, those names stay empty.
     */
    private final AbstractChatActivity chatActivity;
    /**
     * Read at click time, so it may be set before or after rows are bound; while null, delete
     * clicks do nothing.
     */
    private OnQuoteMsgDeleteListener quoteDeleteListener;

    public MsgInputAdapter(AbstractChatActivity activity, ArrayList<AbstractIMMessage> quoteMsgs) {
        this.chatActivity = activity;
        // A null list becomes an empty one, so the adapter shows no rows instead of failing in
        // getItemCount.
        if (quoteMsgs == null) {
            this.quoteMessages = new ArrayList<>();
        } else {
            this.quoteMessages = quoteMsgs;
        }
    }

    @Override
    public int getItemCount() {
        return quoteMessages.size();
    }

    //给删除事件监听器赋值
    public void setOnQuoteMsgDeleteListener(OnQuoteMsgDeleteListener quoteMsgDeleteListener) {
        this.quoteDeleteListener = quoteMsgDeleteListener;
    }


    @Override
    public void onBindViewHolderSafe(@NonNull QuoteMsgInputViewHolder holder, int position) {
        super.onBindViewHolderSafe(holder, position);
        holder.setData(quoteMessages.get(position));
    }

    @NonNull
    @Override
    public QuoteMsgInputViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_input_quote_item, parent, false);
        return new QuoteMsgInputViewHolder(view);
    }

    public class QuoteMsgInputViewHolder extends RecyclerView.ViewHolder {
        private TextView quoteTextView;
        private ImageView deleteImageView;

        public QuoteMsgInputViewHolder(@NonNull View itemView) {
            super(itemView);
            quoteTextView = itemView.findViewById(R.id.tvQuote);
            deleteImageView = itemView.findViewById(R.id.ivQuoteDelete);
        }

        public void setData(AbstractIMMessage message) {
            // A null entry leaves the holder untouched, so a recycled row keeps the text and
            // delete handler from its previous bind.
            if (message == null) {
                return;
            }

            AbstractIMMessageContent content = message.getContent();
            String name = "";
            // Essence quotes carry their own sender nick name, so the activity lookup is skipped
            // for them.
            boolean isEssence = content instanceof EssenceQuoteMsgContent;
            if (chatActivity != null && !isEssence) {
                name = chatActivity.getQuoteMsgName(message);
            }

            if (isEssence) {
                name = ((EssenceQuoteMsgContent) content).getSenderNickName();
            }
            // Reset on every bind because holders are reused; only the file branch below switches
            // to MIDDLE.
            quoteTextView.setEllipsize(TextUtils.TruncateAt.END);
            String result = "";
            // Each branch prefixes "name : " even when name is empty, e.g. an image from Tom gives
            // "Tom : [图片]" and with no name " : [图片]"; only plain text drops the prefix for an
            // empty name. Content matching no branch leaves result empty, which clears the text.
            if (content instanceof IMImageContent) {
                result = name + " : " + "[图片]";
            } else if (content instanceof IMTextContent) {
                if (TextUtils.isEmpty(name)) {
                    result = ((IMTextContent) content).getText();
                } else {
                    result = name + " : " + ((IMTextContent) content).getText();
                }
            } else if (content instanceof ImForwardUrlContent) {
                result = name + " : [链接]" + ((ImForwardUrlContent) content).getTitle();
            } else if (isEssence) {
                result = name + " : " + ((EssenceQuoteMsgContent) content).getContent();
            } else if (content instanceof IMSimpleChatletContent) {
                result = name + " : " + Cxt.getStr(R.string.user_im_quote_leave);
            } else if (content instanceof IMComplexChatletContent) {
                // Complex chatlet content gets its summary from IMMsgQuoteHelper, while simple
                // chatlet content uses a fixed string resource.
                result = name + " : " + IMMsgQuoteHelper.getChatLetQuoteContent((AbstractIMChatletContent) content);
            } else if (content instanceof IMVideoContent) {
                result = name + " : " + Cxt.getStr(R.string.user_im_quote_video);
            } else if (content instanceof SIMFileContent) {
                result = name + " : " + Cxt.getStr(R.string.user_im_quote_file)
                        + ((SIMFileContent) content).getFileName();
                // Middle truncation keeps both the sender prefix and the end of the file name
                // visible.
                quoteTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }

            if (content instanceof SIMFileContent) {
                // File summaries go through EllipsizeUtils with a 265dp width converted to pixels,
                // instead of a plain setText.
                EllipsizeUtils.setMeasureTxt(result, quoteTextView, DisplayUtil.dp2px(265.0F));
            } else {
                quoteTextView.setText(result);
            }

            // A new listener replaces the previous one on every bind and captures this bind's
            // message, so a recycled row reports the entry it currently shows.
            deleteImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (quoteDeleteListener != null) {
                        quoteDeleteListener.onQuoteMsgDelete(message);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owner to react to a tap on a quote row's delete icon; it receives the
     * message bound to that row.
     */
    public interface OnQuoteMsgDeleteListener {
        void onQuoteMsgDelete(AbstractIMMessage message);
    }

}
