/*
 * Binds a list of EmojiItemInfo entries to a RecyclerView, choosing for each row either a plain
 * image layout or an edit layout with a check mark, based on the item's getItemType value. The
 * full bind loads the image from a drawable resource id when one is set, and otherwise loads it
 * through Glide from the remote URL or the local path. It also wires clicks to the one registered
 * listener. The payload bind only refreshes the check mark, and getCheckSize counts the checked
 * items.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiItemInfo;

public class EmojiItemAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setData copies entries into this list instead of keeping the caller's
     * list, while getData hands out this same instance.
     */
    private List<EmojiItemInfo> items;
    // 普通模式
    public static final int TYPE_NORMAL = 0;
    // 编辑模式
    public static final int TYPE_EDIT = 1;
    /**
     * Single receiver for both row clicks and check-mark clicks; while it is null, clicks are
     * ignored.
     */
    private onItemClickLinstener listener ;

    /**
     * 点击事件转发
     *
     * @param position
     * @param view
     */
    private void handleItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    /**
     * 编辑模式点击
     *
     * @param position
     * @param view
     */
    private void handleEditItemClick(int position, View view) {
        // Forwards exactly like handleItemClick, so a listener can tell a row click from a
        // check-mark click only by the View it receives.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    public int getCheckSize(){
        // Scans the whole list on each call; three checked out of ten gives 3, and an empty list
        // gives 0.
        int count = 0;
        for (EmojiItemInfo temp :items ){
            if(temp.isCheck()){
                count++;
            }
        }
        return count;
    }

    public List<EmojiItemInfo> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        EmojiItemInfo emojiItemInfo = items.get(position);
        // The view type comes straight from the item, so only TYPE_EDIT selects the edit layout;
        // any other value falls through to the normal layout in onCreateViewHolder.
        return emojiItemInfo.getItemType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EDIT) {
            // Inflated with a null parent, so the inflater does not apply the root's layout params
            // from the XML.
            View editItemView = LayoutInflater.from(context).inflate(R.layout.emoji_collect_item_edit, null);
            return new EmojiEditItemHolder(editItemView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.emoji_packet_detail_item, null);
        return new EmojiItemHolder(view);
    }

    public EmojiItemAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolderSafe(holder, position, payloads);
        EmojiItemInfo emojiItemInfo = items.get(position);
        // Only the edit holder reacts: the check icon is shown in edit mode with the checked or
        // unchecked image chosen from isCheck, and hidden otherwise; the emoji image is not
        // reloaded here.
        if (holder instanceof EmojiEditItemHolder) {
            EmojiEditItemHolder emojiEditItemHolder = (EmojiEditItemHolder) holder;
            if (emojiItemInfo.isEdit()) {
                emojiEditItemHolder.checkIcon.setVisibility(View.VISIBLE);
                if (emojiItemInfo.isCheck()) {
                    emojiEditItemHolder.checkIcon.setImageResource(R.mipmap.emoji_check);
                } else {
                    emojiEditItemHolder.checkIcon.setImageResource(R.mipmap.emoji_uncheck);
                }
            } else {
                emojiEditItemHolder.checkIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so getData callers keep
     * the live list; it does not notify the RecyclerView, so callers must notify afterwards.
     */
    public void setData(List<EmojiItemInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSafe(holder, position);
        EmojiItemInfo temp = items.get(position);
        // The remote URL wins; the local path is used only when the URL is null or empty.
        String url = TextUtils.isEmpty(temp.getUrl()) ? temp.getLocalUrl() : temp.getUrl();
        // A nonzero resource id takes priority over both URLs; the cast works for both view types
        // because EmojiEditItemHolder extends EmojiItemHolder.
        if (temp.getResId() != 0) {
            ((EmojiItemHolder) holder).icon.setImageResource(temp.getResId());
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.icon_chat_404)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(((EmojiItemHolder) holder).icon);
        }
        if (holder instanceof EmojiEditItemHolder) {
            EmojiEditItemHolder emojiEditItemHolder = (EmojiEditItemHolder) holder;
            // The lambdas capture the position passed to this bind call and report it to the
            // listener.
            emojiEditItemHolder.checkIcon.setOnClickListener(v -> handleItemClick(position, v));
        }
        holder.itemView.setOnClickListener(v -> handleEditItemClick(position, v));
    }

    class EmojiItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public EmojiItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.emoji_item_iv);
        }
    }

    /**
     * Reuses the parent's icon lookup, so emojiIcon resolves the same view id as icon; checkIcon
     * is the mark that the payload bind shows, hides and toggles.
     */
    class EmojiEditItemHolder extends EmojiItemHolder {
        ImageView emojiIcon;
        ImageView checkIcon;

        public EmojiEditItemHolder(@NonNull View itemView) {
            super(itemView);
            emojiIcon = itemView.findViewById(R.id.emoji_item_iv);
            checkIcon = itemView.findViewById(R.id.check_iv);
        }
    }

    public void setOnItemClickLinstener(onItemClickLinstener listener) {
        this.listener = listener;
    }

    public interface onItemClickLinstener {
        void onItemClick(View view, int postion);
    }

}
