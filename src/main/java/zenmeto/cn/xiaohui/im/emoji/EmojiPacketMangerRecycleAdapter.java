/*
 * Shows emoji packet entries in a RecyclerView using two row layouts, chosen by each item's own
 * view type. Store rows (TYPE_STORE) show an add button, or a progress bar while downloading.
 * Every other type is wrapped in a SlideItem that can reveal a delete view. The full bind fills
 * the title and image and wires clicks to the registered OnItemClickListener. The payload bind,
 * after the superclass call, also writes the item's progress value into a store row's bar. The
 * adapter reads items from infoList by position; callers change that list through setData or
 * addData and must notify the adapter themselves.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketMangerTabOneInfo;
import zenmeto.cn.xiaohui.widget.swipe.SlideItem;

public class EmojiPacketMangerRecycleAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * When built with the list constructor, the caller's list object is kept, so setData's clear()
     * and addAll() change that same list.
     */
    private List<EmojiPacketMangerTabOneInfo> infoList;

    private OnItemClickListener listener;

    /**
     * Only this value is tested in onCreateViewHolder; any other view type gets the sliding row
     * with a delete view.
     */
    public static final int TYPE_STORE = 2;

    /**
     * Appends without notifying the adapter, so the caller must issue the matching notify call.
     */
    public void addData(EmojiPacketMangerTabOneInfo info) {
        infoList.add(info);
    }

    /**
     * Returns the live list, not a copy; EmojiStoreFragment changes items taken from it by
     * position and then notifies those positions.
     */
    public List<EmojiPacketMangerTabOneInfo> getInfoList() {
        return infoList;
    }

    public interface OnItemClickListener {

        /**
         * 添加点击
         *
         * @param position 位置
         */
        void onAddClick(int position);

        /**
         * 删除点击
         *
         * @param info 表情包管理信息
         */
        void onDelClick(EmojiPacketMangerTabOneInfo info);

        /**
         * 条目点击
         *
         * @param infoTemp 表情包管理信息
         * @param position 位置
         */
        void onItemClick(EmojiPacketMangerTabOneInfo infoTemp, int position);
    }

    public EmojiPacketMangerRecycleAdapter(Context context, List<EmojiPacketMangerTabOneInfo> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    public EmojiPacketMangerRecycleAdapter(Context context) {
        this.context = context;
        this.infoList = new ArrayList<>();
    }

    @Override public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override public int getItemViewType(int position) {
        // Each item must carry its view type; EmojiStoreFragment sets TYPE_STORE on every item it
        // builds.
        return infoList.get(position).getViewType();
    }

    /**
     * on bind view holder safe
     *
     * @param holder   holder
     * @param position position
     * @param payloads payloads
     */
    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
        super.onBindViewHolderSafe(holder, position, payloads);
        EmojiPacketMangerTabOneInfo info = infoList.get(position);
        // Only store rows have a progress bar, so the payload path changes nothing on sliding rows
        // apart from what the superclass call does.
        if (holder instanceof EmojiStoreViewHolder) {
            ((EmojiStoreViewHolder) holder).progress.setProgress(info.getProcess());
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The store layout is inflated without a parent, so its root layout parameters are not
        // resolved against the RecyclerView.
        if (viewType == TYPE_STORE) {
            //表情包商店
            @SuppressLint("InflateParams") View storeView =
                    LayoutInflater.from(context).inflate(R.layout.emoji_packet_manger_recycler_store_item, null);
            return new EmojiStoreViewHolder(storeView);
        } else {
            // The content is inflated against the parent for layout parameters, and the delete
            // view without one; SlideItem holds both so the row can slide to expose delete.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_packet_manger_recycler_my_item,
                    parent, false);
            @SuppressLint("InflateParams") View inflate =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_store_adapter_slide_del_item, null);
            SlideItem slideItem = new SlideItem(parent.getContext());
            slideItem.setContentView(view, inflate);
            return new EmojiViewHolder(slideItem);
        }
    }

    /**
     * on bind view holder safe
     *
     * @param holder   holder
     * @param position position
     */
    @Override public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSafe(holder, position);
        EmojiPacketMangerTabOneInfo info = infoList.get(position);
        if (holder instanceof EmojiViewHolder) {
            EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
            emojiViewHolder.title.setText(info.getName());
            // The same drawable is used as the placeholder during loading and as the fallback when
            // the URL is null.
            Glide.with(context).load(info.getUrl()).fallback(R.drawable.icon_chat_404).placeholder(
                    R.drawable.icon_chat_404).into(emojiViewHolder.icon);
            //右侧图标
            emojiViewHolder.rightIcon.setImageResource(R.mipmap.emoji_slide_icon);
            //删除按钮点击
            emojiViewHolder.delView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelClick(info);
                    }
                }
            });
        } else if (holder instanceof EmojiStoreViewHolder) {
            EmojiStoreViewHolder emojiStoreViewHolder = (EmojiStoreViewHolder) holder;
            emojiStoreViewHolder.title.setText(info.getName());
            Glide.with(context).load(info.getUrl()).fallback(R.drawable.icon_chat_404).placeholder(
                    R.drawable.icon_chat_404).into(emojiStoreViewHolder.icon);
            // Holders are recycled, so the button and progress visibility are reset on every bind
            // before the item's state is applied.
            emojiStoreViewHolder.button.setVisibility(View.VISIBLE);
            emojiStoreViewHolder.progress.setVisibility(View.GONE);
            // The selected state is the inverse of "added": an added packet shows an unselected
            // button with the "added" text.
            if (info.isAdded()) {
                emojiStoreViewHolder.button.setSelected(false);
                emojiStoreViewHolder.button.setText(Cxt.getStr(R.string.emoji_added));
            } else {
                emojiStoreViewHolder.button.setText(Cxt.getStr(R.string.add_emoji));
                emojiStoreViewHolder.button.setSelected(true);
            }

            // A downloading item overrides the button state just set: the button is hidden and the
            // progress bar shows the current process value.
            if (info.isDownloading()) {
                emojiStoreViewHolder.button.setVisibility(View.GONE);
                emojiStoreViewHolder.progress.setVisibility(View.VISIBLE);
                emojiStoreViewHolder.progress.setProgress(info.getProcess());
            }
            // The position is captured at bind time, so the add callback reports the index the row
            // had when it was last bound.
            emojiStoreViewHolder.button.setOnClickListener(view -> notifyAddClick(position, view));

            holder.itemView.setOnClickListener(view -> notifyItemClick(info, position, view));
        }
    }

    private void notifyAddClick(int pos, View view) {
        if (listener != null) {
            listener.onAddClick(pos);
        }
    }

    private void notifyItemClick(EmojiPacketMangerTabOneInfo infoTemp, int pos, View view) {
        if (listener != null) {
            listener.onItemClick(infoTemp, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Copies the entries into the adapter's list without notifying; EmojiStoreFragment follows it
     * with notifyDataSetChanged through refreshEmptyState or showSearchResult.
     */
    public void setData(List<EmojiPacketMangerTabOneInfo> infoList) {
        this.infoList.clear();
        this.infoList.addAll(infoList);
    }

    /**
     * findViewById runs on the SlideItem, so it finds views in both the content layout and the
     * delete layout.
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, delView;
        ImageView rightIcon;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.itemIv);
            title = itemView.findViewById(R.id.text);
            rightIcon = itemView.findViewById(R.id.right_icon);
            delView = itemView.findViewById(R.id.del);
        }
    }

    /**
     * Holds the views of a store row; progress is the bar that replaces the button while a packet
     * downloads.
     */
    class EmojiStoreViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView button;

        ProgressBar progress;

        public EmojiStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.itemIv);
            title = itemView.findViewById(R.id.text);
            button = itemView.findViewById(R.id.right_btn);
            progress = itemView.findViewById(R.id.progess);
        }
    }
}
