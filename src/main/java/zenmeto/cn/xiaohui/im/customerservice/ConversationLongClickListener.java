/*
 * Callback for showing a popup for a long-pressed conversation row, given a context, an anchor
 * view, the row's view holder and its conversation.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;

public interface ConversationLongClickListener {
    void showPop(Context context, View parent, RecyclerView.ViewHolder holder, Conversation conversation);
}
