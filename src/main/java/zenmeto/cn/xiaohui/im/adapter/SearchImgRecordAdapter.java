/*
 * Shows image search results as one flat list that mixes date title rows with thumbnail rows. Each
 * item's isTitle flag picks the view type, onCreateViewHolder inflates the matching layout and
 * holder, and bind dispatches on the holder's class. Thumbnail rows load the local thumbnail path
 * through GlideApp, with a lost-image fallback. Tapping a thumbnail passes its image view and the
 * item's stored original position to ItemClickListener. setList swaps the list without notifying
 * RecyclerView.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupseach.SearchImgContentItemHolder;
import zenmeto.cn.xiaohui.im.groupseach.SearchImgTitleItemHolder;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class SearchImgRecordAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;
    private List<IMImageContent> images;
    private ItemClickListener itemClickListener;

    public SearchImgRecordAdapter(Context mContext, List<IMImageContent> imageContents) {
        this.images = imageContents;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        return null != images ? images.size() : 0;
    }

    /**
     * A title item maps to TYPE_TITLE and any other item to TYPE_CONTENT, so only these two values
     * are ever returned.
     */
    @Override
    public int getItemViewType(int position) {
        IMImageContent imageContent = images.get(position);
        int itemType = TYPE_TITLE;
        if (!imageContent.isTitle()) {
            itemType = TYPE_CONTENT;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        IMImageContent content = images.get(i);
        // The click reports this stored position, not i, because i also counts the title rows
        // placed between images.
        int imgPosition = content.getOriPosition();
        if (viewHolder instanceof SearchImgTitleItemHolder) {
            bindTitleItem((SearchImgTitleItemHolder) viewHolder, content);
        } else {
            bindContentItem((SearchImgContentItemHolder) viewHolder, content, imgPosition);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stays null only for a type code other than the two constants, which getItemViewType
        // never produces.
        RecyclerView.ViewHolder viewHolder = null;
        if (TYPE_TITLE == i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_img_title, viewGroup, false);
            viewHolder = new SearchImgTitleItemHolder(view);
        }else if (TYPE_CONTENT == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_img, viewGroup, false);
            viewHolder = new SearchImgContentItemHolder(view);
        }
        return viewHolder;
    }

    void bindContentItem(SearchImgContentItemHolder holder, IMImageContent content, int imgPosition) {
        // The error drawable shows when the local thumbnail path cannot be loaded.
        GlideApp.with(context).load(content.getLocalThumbnailPath()).error(R.drawable.icon_img_lost).into(holder.imageView);
        // The lambda captures the holder and position bound now, so a recycled row reports its
        // current image.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, imgPosition, v));
    }

    void bindTitleItem(SearchImgTitleItemHolder holder, IMImageContent content) {
        holder.titleView.setText(content.getImgTime());
    }

    private void onItemClick(SearchImgContentItemHolder viewHolder, int holderPosition, View v) {
        if (null != itemClickListener) {
            itemClickListener.callBack(viewHolder.imageView, holderPosition);
        }
    }

    /**
     * Receives the tapped image view, for example as a transition source, and the item's original
     * position.
     */
    public interface ItemClickListener {
        void callBack(ImageView imageView, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Only the reference changes; call a notify method to redraw.
     */
    public void setList(List<IMImageContent> contents) {
        this.images = contents;
    }

}
