/*
 * Lists search results as rows with a checkbox for selecting messages. Each row wraps an
 * AbstractIMMessage in a QuoteGroupChatMessage that stores the checked flag. A full bind lets the
 * parent SearchMsgRecordAdapter draw the message and then applies the flag, while
 * updateCheckStatus sends an "UpdateAll" payload so the payload bind re-applies check state. Row
 * taps go through toggleCheck, which updates the wrapper and checkbox and reports to the
 * OnCheckedChangeListener.
 */
package zenmeto.cn.xiaohui.im.quote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.adapter.SearchMsgRecordAdapter;
import zenmeto.cn.xiaohui.im.quote.OnCheckedChangeListener;
import zenmeto.cn.xiaohui.im.quote.bean.QuoteGroupChatMessage;

public class QuoteSearchMsgRecordAdapter extends SearchMsgRecordAdapter {

    /**
     * getItemCount and both bind overloads read from this list rather than from the parent's data.
     */
    private ArrayList<QuoteGroupChatMessage> messageList;
    /**
     * When false, rows can only be unchecked; toggleCheck blocks checking an unchecked row. Starts
     * true.
     */
    private boolean enableCheck;
    private OnCheckedChangeListener<AbstractIMMessage> checkedChangeListener;

    public QuoteSearchMsgRecordAdapter() {
        super();
        messageList = new ArrayList<>();
        enableCheck = true;
    }

    @Override
    public int getItemCount() {
        return messageList != null ? messageList.size() : 0;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left unbound here.
        if (holder instanceof QuoteSearchMsgRecordAdapter.ViewHolder) {
            QuoteGroupChatMessage quoteGroupChatMessage = messageList.get(position);
            QuoteSearchMsgRecordAdapter.ViewHolder quoteViewHolder = (QuoteSearchMsgRecordAdapter.ViewHolder) holder;
            // The parent draws the message content first, then the check state is applied on top
            // of it.
            bindMessage(quoteGroupChatMessage.getMessage(), (SearchMsgRecordAdapter.ViewHolder) holder, position);
            quoteViewHolder.bindData(quoteGroupChatMessage);
        }
    }

    public boolean isEnableCheck() {
        return enableCheck;
    }

    /**
     * Only sets the flag; unlike updateCheckStatus it triggers no rebind.
     */
    public void setEnableCheck(boolean enableCheck) {
        this.enableCheck = enableCheck;
    }

    public void setList(ArrayList<QuoteGroupChatMessage> list) {
        // Null is ignored and keeps the current rows; otherwise the items are copied into the
        // existing list without any notify call, so the caller must refresh the adapter.
        if (list == null) return;
        messageList.clear();
        messageList.addAll(list);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener<AbstractIMMessage> listener){
        this.checkedChangeListener = listener;
    }

    public void updateCheckStatus(boolean enableCheck) {
        this.enableCheck = enableCheck;
        // Rebinds every row with the "UpdateAll" payload, which reaches the payload overload
        // below.
        notifyItemRangeChanged(0, messageList.size(), "UpdateAll");
    }

    @NonNull
    @Override
    public QuoteSearchMsgRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_msg_record, parent, false);
        return new QuoteSearchMsgRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolderSafe(holder, position, payloads);
        if (holder instanceof QuoteSearchMsgRecordAdapter.ViewHolder) {
            QuoteGroupChatMessage quoteGroupChatMessage = messageList.get(position);
            QuoteSearchMsgRecordAdapter.ViewHolder quoteViewHolder = (QuoteSearchMsgRecordAdapter.ViewHolder) holder;
            quoteViewHolder.handleCheckStatus(quoteGroupChatMessage);
        }
    }

    public class ViewHolder extends SearchMsgRecordAdapter.ViewHolder {

        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbCheck);
        }

        private void toggleCheck(QuoteGroupChatMessage message, View view) {
            boolean currentChecked = message.isChecked();
            // Example: with enableCheck false, tapping a checked row unchecks it and reports
            // false, while tapping an unchecked row changes nothing.
            if (enableCheck) {
                checkBox.setChecked(!currentChecked);
                //enableCheck时，直接设置非currentChecked状态
                message.setChecked(!currentChecked);
            } else {
                //非enableCheck时，只允许currentChecked状态点击事件
                if (checkBox.isChecked()) {
                    checkBox.setChecked(!currentChecked);
                    //更新时直接取反
                    message.setChecked(!currentChecked);
                }
            }
            // Called on every tap with the negation of the wrapper's previous state, whether or
            // not the branch above changed anything.
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckChanged(message.getMessage(), !currentChecked);
            }
        }

        public void bindData(QuoteGroupChatMessage quoteGroupChatMessage) {
            handleCheckStatus(quoteGroupChatMessage);
        }

        public void handleCheckStatus(QuoteGroupChatMessage quoteGroupChatMessage) {
            // Checked rows are re-enabled here; for unchecked rows the enabled state stays as the
            // recycled view had it.
            checkBox.setVisibility(View.VISIBLE);
            if (quoteGroupChatMessage.isChecked()) {
                checkBox.setEnabled(true);
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Rebound each time so the tap toggles the wrapper now shown in this row, not one from
            // an earlier bind.
            itemView.setOnClickListener(view -> toggleCheck(quoteGroupChatMessage, view));
        }
    }
}
