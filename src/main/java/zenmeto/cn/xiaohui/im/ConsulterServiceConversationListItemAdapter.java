/*
 * Shows a SortedList of conversations as list rows and offers a delete popup for a row. Each row
 * uses the item_conversation_list layout in a ConsulterServiceConversationViewHolder, and every
 * entry is cast to ConsulterServiceConversation when bound. showDeletePop builds a popup whose
 * only visible action is delete and places it below the row, or higher up when the row sits low on
 * the screen. Confirming the dialog deletes the stored conversation and history on an IO thread,
 * while the list removal and adapter notification happen right away on the calling thread.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.adapter.ConsulterServiceConversationViewHolder;
import zenmeto.cn.xiaohui.business.conversation.bean.ConsulterServiceConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class ConsulterServiceConversationListItemAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Not final: setConList can swap or null it, and getItemCount then reports 0 rows.
     */
    private SortedList<Conversation> conversationList;
    /**
     * Shared message service used by the delete flow to drop stored conversation data.
     */
    private final CommonMessageService commonMessageService = CommonMessageService.getInstance();

    public ConsulterServiceConversationListItemAdapter(Activity activity, SortedList<Conversation> conList) {
        this.activity = activity;
        this.conversationList = conList;
    }


    /**
     * Resolves a color resource id through the host activity's resources.
     */
    public int getColor(int id) {
        return this.activity.getResources().getColor(id);
    }


    @Override
    public int getItemCount() {
        return conversationList != null ? conversationList.size() : 0;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes the SortedList in its current sort order, and the cast fails with
        // ClassCastException for any entry that is not a ConsulterServiceConversation.
        Conversation conversation = conversationList.get(position);
        ConsulterServiceConversationViewHolder consulterServiceConversationViewHolder = (ConsulterServiceConversationViewHolder) holder;
        consulterServiceConversationViewHolder.setData((ConsulterServiceConversation) conversation);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_list, parent, false);
        // The holder is given this adapter so it can reach adapter members such as showDeletePop.
        ConsulterServiceConversationViewHolder consulterServiceConversationViewHolder = new ConsulterServiceConversationViewHolder(inflate, this);
        return consulterServiceConversationViewHolder;
    }


    public void setConList(SortedList<Conversation> conList) {
        this.conversationList = conList;
    }


    /**
     * Anchors the popup to view, and keeps holder and conversation in the click listener so the
     * row can be removed after the user confirms.
     */
    public void showDeletePop(Context context, View view, RecyclerView.ViewHolder holder, Conversation conversation) {
        View deletepWrapView = LayoutInflater.from(context).inflate(R.layout.pop_convasation_deletelist, null, false);
        final PopupWindow popupWindow = new PopupWindow(deletepWrapView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvDel = (TextView) deletepWrapView.findViewById(R.id.tv_delete);
        tvDel.setVisibility(View.VISIBLE);
        View tvCancelTop = deletepWrapView.findViewById(R.id.tv_cancelTop);
        View tvSetTop = deletepWrapView.findViewById(R.id.tv_setTop);
        // The pin and unpin actions share this layout but are hidden, leaving delete as the only
        // choice.
        tvSetTop.setVisibility(View.GONE);
        tvCancelTop.setVisibility(View.GONE);

        // A background together with outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The content is measured before it is shown so getMeasuredWidth returns a real width for
        // the centering below.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //宽度
        int width = popupWindow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        //屏幕顶部到当前条目底部的高度
        view.getLocationOnScreen(location);
        // Example: a 120px row whose top is at y=1580 gives 1700, which is past the 1600 limit of
        // a 2000px-high screen, so the popup opens upward.
        int rvHeight = location[1] + view.getHeight();
        //最大高度不得超过屏幕的80%
        int maxHeight = (int) (view.getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        view.getLocationOnScreen(location);
        if (rvHeight > maxHeight) {
            //靠近屏幕底部时向上弹出
            int x = (int) (-1.5 * view.getHeight());
            // Horizontal offset is location[0] plus half the row width minus half the popup width,
            // e.g. 0 + 540 - 100 = 440 for a 1080px row and a 200px popup.
            popupWindow.showAsDropDown(view, location[0] + view.getWidth() / 2 - width / 2, x);
        } else {

            popupWindow.showAsDropDown(view,
                    location[0] + view.getWidth() / 2 - width / 2, 0);
        }
        // The popup is dismissed first so only the confirmation dialog stays on screen.
        tvDel.setOnClickListener((vId) -> {
            popupWindow.dismiss();
            DialogAlertUtil.confirm(deletepWrapView.getContext(), R.string.deleteconvasation_title,
                    deletepWrapView.getContext().getString(R.string.dialog_isdeleteconvasation),
                    new DialogInterface.OnClickListener() {

                        // Deletes by the target's domain id, removing both the conversation entry
                        // and its message history, then recalculates the unread badge count.
                        private void deleteConversationData(Conversation conversation) {
                            String targetAtDomain = conversation.getTargetAtDomain();
                            commonMessageService.deleteSingleConversation(targetAtDomain);
                            commonMessageService.deleteHistory(targetAtDomain);
                            ImNotificationHandler.getInstance().setRedBadgeMsgNum();
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storage deletion runs on the IO pool, so it may finish after the row
                            // is already gone from the list.
                            ThreadPoolUtils.executeOnIo(() -> {
                                deleteConversationData(conversation);
                            });
                            // The position is read before removal, while the holder still maps to
                            // the row that is about to go.
                            int position = holder.getAdapterPosition();
                            conversationList.remove(conversation);
                            // getItemCount already reflects the removal, so with 5 rows and
                            // position 2 this refreshes 2 rows starting at index 2.
                            ConsulterServiceConversationListItemAdapter.this.notifyItemRangeChanged(position, getItemCount() - position);
                        }
                    });

        });
    }

}
