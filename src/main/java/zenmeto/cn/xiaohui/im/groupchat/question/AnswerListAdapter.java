/*
 * Feeds a RecyclerView with answer rows, one item_answer layout per AnswerItem in a list that the
 * activity supplies and keeps sharing. Binding fills in the name, time and id label, and shows
 * either the text or a thumbnail. It also wires the image tap to a full-size viewer, the delete
 * tap to the registered listener and the long press to a copy menu. The list is held by reference
 * and never copied, so the owner's in-place sorts and removals show after notifyDataSetChanged.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.image.PictureConfig;
import zenmeto.cn.xiaohui.model.AnswerItem;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;
import zenmeto.com.xhbizlib.MsgLongclickPopUtil;

public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setAnswerList is called. getItemCount reports 0 for that case.
     */
    private List<AnswerItem> answerList;
    /**
     * Delete taps are passed up through this listener, and nothing happens when it is unset.
     */
    private DeleteOnlickListener deleteListener;

    public AnswerListAdapter(Activity activity) {
        context = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Skips binding for a finishing or destroyed activity, so no image load or listener setup
        // starts for a screen that is closing.
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        //防止数组越界
        if (position > getItemCount() - 1) {
            return;
        }

        AnswerItem answerItem = answerList.get(position);
        holder.tvName.setText(answerItem.getName());
        holder.tvTime.setText(answerItem.getAnswerTime());
        // Text rows hide the image view and image rows hide the text. The visibility is reset on
        // every bind because views are recycled between rows.
        if (answerItem.isText()) {
            holder.ivContent.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(answerItem.getAnswerContent());
        } else if (answerItem.isImage()) {
            holder.ivContent.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);
            Glide.with(holder.ivContent)
                    .load(answerItem.thumbImgUrl)
                    .into(holder.ivContent);
            // The tap opens the full-size image, while the row itself shows the thumbnail URL.
            holder.ivContent.setOnClickListener(v -> onImageClicked(answerItem, v));
        }
        holder.tvId.setText(String.format(holder.itemView.getContext().getString(R.string.idtitle), answerItem.getIncreId()));
        if (answerItem.isShowDelete()) {
            holder.tvDeleteItem.setVisibility(View.VISIBLE);
        } else {
            holder.tvDeleteItem.setVisibility(View.GONE);
        }
        // The listener is set even when the delete button is hidden, and the item is captured for
        // this position.
        holder.tvDeleteItem.setOnClickListener(v -> onDeleteClicked(answerItem, v));
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.getContext(), holder.ivHead, answerItem.getHeadUrl());
        // The long press opens a menu where only copy is visible.
        holder.tvContent.setOnLongClickListener(v -> showMessageMenu(v));
    }

    private static boolean showMessageMenu(View v) {
        MsgLongclickPopUtil msgLongclickPopUtil = new MsgLongclickPopUtil(v.getContext());
        //长按要显示什么
        msgLongclickPopUtil.setVisible(R.id.copy, true);
        msgLongclickPopUtil.setVisible(R.id.deleteOneMsg, false);
        msgLongclickPopUtil.setVisible(R.id.withdraw, false);
        msgLongclickPopUtil.setVisible(R.id.forwardingOneMsg, false);
        msgLongclickPopUtil.setVisible(R.id.tv_addTodo, false);
        msgLongclickPopUtil.setOnMenuItemClickListener(menuView -> onMenuItemSelected(v, menuView));
        msgLongclickPopUtil.show(v);
        // Returning false reports the long press as not consumed.
        return false;
    }

    private static void onMenuItemSelected(View v, View menuView) {
        if (menuView.getId() == R.id.copy) {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return;
            }
            // v is the long-pressed content TextView, and its current text goes to the clipboard
            // with the label "chat".
            ClipData clip = ClipData.newPlainText("chat", ((TextView) v).getText());
            clipboard.setPrimaryClip(clip);
        }
    }

    private void onDeleteClicked(AnswerItem answerItem, View v) {
        long answerId = answerItem.getAnswerId();
        // The answer id read above is not used here. The whole item is handed to the listener.
        if (deleteListener != null) {
            deleteListener.deleteOnlick(answerItem);
        }
    }

    private void onImageClicked(AnswerItem answerItem, View v) {
        ArrayList<String> paths = new ArrayList<>();
        // The viewer gets a one-image list starting at index 0, with download enabled into the
        // "xiaohui" path.
        paths.add(answerItem.imgUrl);
        PictureConfig config = new PictureConfig.Builder()
                .setListData(paths)
                .setPosition(0)
                .setDownloadPath("xiaohui")
                .setIsShowNumber(true)
                .needDownload(true)
                .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                .build();
        config.gotoActivity(context, config);
    }

    @Override
    public int getItemCount() {
        // 0 when no list has been set yet.
        return answerList != null ? answerList.size() : 0;
    }

    public void setAnswerList(List<AnswerItem> answerList) {
        // Stores the reference without copying, so callers must call notifyDataSetChanged after
        // changing or replacing the list.
        this.answerList = answerList;
    }

    public List<AnswerItem> getList() {
        return answerList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivContent)
        ImageView ivContent;
        @BindView(R.id.tvDeleteItem)
        TextView tvDeleteItem;
        @BindView(R.id.tvId)
        TextView tvId;

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated view fields from the inflated row at creation, so
            // onBindViewHolder can use them directly.
            ButterKnife.bind(this, view);
        }
    }

    public void setDeleteOnlickListener(DeleteOnlickListener listener) {
        this.deleteListener = listener;
    }

    public interface DeleteOnlickListener {
        void deleteOnlick(AnswerItem answerItem);
    }
}
