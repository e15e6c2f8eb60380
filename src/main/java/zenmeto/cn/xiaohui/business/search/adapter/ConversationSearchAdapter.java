/*
 * Adapter for conversation search results. Each ConversationSearchBean is one conversation with
 * its matching messages. Group beans bind through GroupViewHolder, which reads this adapter's
 * keyword, and all other beans bind through ChatViewHolder. An optional footer view is appended
 * after the last bean, but only when the list is not empty. The caller supplies the list, footer
 * and keyword through setters, which only store the values and do not refresh the RecyclerView.
 * Tapping a row posts the bean's message records as a sticky EventBus event and opens
 * SearchMsgRecordDetailActivity for a result.
 */
package zenmeto.cn.xiaohui.business.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ConversationSearchBean;
import zenmeto.cn.xiaohui.im.SearchMsgRecordDetailActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.eventbus.EventBus;

public class ConversationSearchAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private List<ConversationSearchBean> list;
    private final int TYPE_CHAT = 0;
    private final int TYPE_GROUP = 1;

    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Third view type, used only for the footer position.
     */
    private static final int VIEW_TYPE_FOOTER =2;
    private View footView;
    /**
     * Current search text. It is sent to the detail screen as "searchKey", and GroupViewHolder
     * reads it through getKeyWord.
     */
    public String keyWord = "";
    private String titleBarColor;

    @Override
    public int getItemCount() {
        // Counts the footer only when there is at least one bean. Three beans plus a footer give
        // 4, and an empty or null list gives 0 even when a footer is set.
        int size = list == null ? 0 : list.size();
        int count = size;
        if(count > 0){
            if(footView != null) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position list.size(), one past the last bean, so with three beans it
        // is at position 3.
        if (footView != null && position == list.size()) {
            return VIEW_TYPE_FOOTER;
        }

        if (list.get(position).getChatType() == ChatType.group) {
            return TYPE_GROUP;
        }else {
            return TYPE_CHAT;
        }
    }

    public ConversationSearchAdapter() {
        titleBarColor = SkinService.getSkinEntity().getTitleBarColor();
    }

    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The footer has nothing to bind, and returning here also keeps list.get from reading past
        // the end.
        if (footView != null && viewHolder.getItemViewType() == VIEW_TYPE_FOOTER) {
            return;
        }
        final Context c = viewHolder.itemView.getContext();
        ConversationSearchBean bean = list.get(i);
        if (viewHolder.getItemViewType() == TYPE_CHAT) {
            ((ChatViewHolder)viewHolder).setData(c,bean);
        }else {
            ((GroupViewHolder)viewHolder).setData(c,bean);
        }
        // A new listener is set on every bind, so a recycled row always opens the bean it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                Intent intent = new Intent(c, SearchMsgRecordDetailActivity.class);
                intent.putExtra("conversationName",bean.getConversationName());
                intent.putExtra("searchKey",keyWord);
                intent.putExtra("targetDomain",bean.getTargetDomain());
                // The record list goes as a sticky EventBus event rather than as an intent extra.
                // It is posted before the activity starts, so it is already available when the
                // activity opens.
                EventBus.getDefault().postSticky(bean.getMsgRecordList());
                // Chat rows pass the icon URL, and group rows pass the subject id instead.
                if (viewHolder.getItemViewType() == TYPE_CHAT) {
                    intent.putExtra("conIcon",bean.getIconUrl());
                }else {
                    intent.putExtra("subjectId",bean.getSubjectId());
                }
                // Only an Activity can start for a result, so with any other context the tap
                // starts nothing. The result comes back under request code 265.
                if (c instanceof Activity) {
                    ((Activity) c).startActivityForResult(intent,265);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The footer holder wraps the same view the caller supplied. Group holders get this
        // adapter so they can read the keyword.
        if(i == VIEW_TYPE_FOOTER && footView !=null){
            return new ViewHolder(footView);
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == TYPE_GROUP) {
            View view = inflater.inflate(R.layout.item_conversationsearch_group, viewGroup, false);
            return new GroupViewHolder(view,this);
        }
        View view = inflater.inflate(R.layout.item_conversationsearch_chat, viewGroup, false);
        return new ChatViewHolder(view);
    }

    public void setFootView(View footView) {
        this.footView = footView;
    }

    public void setList(List<ConversationSearchBean> newList) {
        this.list = newList;
    }

    public void updateKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
