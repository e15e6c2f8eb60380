/*
 * Provides the notification rows for the comment list on top of the AbstractDiffBaseAdapter hooks.
 * A null or empty list produces one placeholder row of the empty type; otherwise there is one row
 * per comment. Each row shows a relative time, the user name, the content or a like marker, and a
 * circular avatar. Tapping the row or its content opens NoticeDetailActivity with infoType 1 for
 * likes or 2 for text comments, plus the comment id. The list is held by reference and can be
 * swapped with setList, after which the caller must notify.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.adapter.AbstractDiffBaseAdapter;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.util.ImageUtil;
import zenmeto.cn.xiaohui.noticeboard.NoticeDetailActivity;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class CommentListAdapter extends AbstractDiffBaseAdapter<CommentListAdapter.ViewHolder> {
    private final int viewTypeNormal = 0;
    private final int viewTypeEmpty = 1;
    private final Activity activity;
    private List<NoticeMessageBean> comments;

    public CommentListAdapter(Activity activity, List<NoticeMessageBean> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    protected int getDataItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        if (!CommonUtils.isListEmpty(comments)) {
            return viewTypeNormal;
        }
        return viewTypeEmpty;
    }

    @Override
    protected int getDataCount() {
        // Reserves exactly one slot for the placeholder row when there is nothing to show.
        if (null == comments || comments.size() == 0) {
            return 1;
        }
        return comments.size();
    }

    @Override
    protected void OnBindViewHolderLocal(ViewHolder holder, int position) {
        // Placeholder rows have no bean, so nothing is bound for them.
        if (!CommonUtils.isListEmpty(comments)) {
            holder.setView(comments.get(position));
        }
    }

    @Override
    protected void OnBindViewHolderLocal(ViewHolder holder, int position, List payloads) {
        // Payloads are ignored and the row is fully rebound.
        OnBindViewHolderLocal(holder, position);
    }

    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts use the same ViewHolder class; setView is never reached for placeholder
        // rows because of the empty-list guard in binding.
        if (viewType == viewTypeEmpty) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_empty_data, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment_list, parent, false));
    }

    public CommentListAdapter setList(List<NoticeMessageBean> list) {
        // Replaces the reference only; it does not notify, and it returns this for chaining.
        comments = list;
        return this;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nickView;
        TextView contentView;
        TextView timeView;
        ImageView likeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_item_comment_avatar);
            nickView = itemView.findViewById(R.id.tv_item_comment_nick);
            contentView = itemView.findViewById(R.id.tv_item_comment_content);
            timeView = itemView.findViewById(R.id.tv_item_comment_time);
            likeView = itemView.findViewById(R.id.iv_item_comment_like);
        }

        private void onItemClick(NoticeMessageBean comment, View view) {
            Intent intent = new Intent(activity, NoticeDetailActivity.class);
            // Entries without text are likes (1); entries with text are comments (2).
            intent.putExtra("infoType", TextUtils.isEmpty(comment.getContent()) ? 1 : 2);
            intent.putExtra("comment_id", comment.getCommentId());
            activity.startActivity(intent);
        }

        private void onContentClick(NoticeMessageBean comment, View view) {
            Intent intent = new Intent(activity, NoticeDetailActivity.class);
            intent.putExtra("infoType", TextUtils.isEmpty(comment.getContent()) ? 1 : 2);
            intent.putExtra("comment_id", comment.getCommentId());
            activity.startActivity(intent);
        }

        public void setView(NoticeMessageBean comment) {
            // Whole minutes elapsed, treating getCreateTime as epoch milliseconds.
            long duration = (System.currentTimeMillis() - comment.getCreateTime()) / 1000 / 60;
            long hours = duration / 60;
            long days = hours / 24;
            long remainHours = hours % 24;
            long remainMins = duration % 60;
            // Example: 90 minutes gives hours 1, days 0, remainHours 1, shown as "1小时前"; 30 hours
            // gives "1天前"; 5 minutes gives "5分钟前"; 0 or 1 minute gives "刚刚".
            if (days > 0) {
                timeView.setText(days + "天前");
            } else if (remainHours > 0) {
                timeView.setText(remainHours + "小时前");
            } else if (remainMins > 1) {
                timeView.setText(remainMins + "分钟前");
            } else {
                timeView.setText("刚刚");
            }

            nickView.setText(comment.getUserName());
            // Like rows show the heart icon, with cancel text only when the like was deleted.
            if (TextUtils.isEmpty(comment.getContent())) {
                if (comment.isDeleted()) {
                    contentView.setText("该点赞已取消");
                } else {
                    contentView.setText("");
                }
                likeView.setVisibility(View.VISIBLE);
            } else {
                likeView.setVisibility(View.GONE);
                contentView.setText(comment.getContent());
            }
            GlideApp.with(avatarView).load(comment.getImageUrl()).apply(ImageUtil.getGlideCirCleCrop()).into(avatarView);
            // Listeners are set again on each bind so that recycled holders act on the current
            // bean.
            this.itemView.setOnClickListener(view -> onItemClick(comment, view));
            contentView.setOnClickListener(v -> onContentClick(comment, v));
        }
    }
}
