/*
 * Shows video search results as one flat list in which IMVideoSearchContent entries are section
 * titles with a time label and the other entries are thumbnails with a duration. The view type is
 * chosen per position with instanceof, and binding then dispatches on the holder class that
 * onCreateViewHolder built for that type. Taps on thumbnail rows go to the ItemClickListener with
 * the entry and its index; title rows have no click handling. The adapter keeps the caller's list
 * itself rather than a copy.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupseach.SearchImgContentItemHolder;
import zenmeto.cn.xiaohui.im.groupseach.SearchImgTitleItemHolder;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoSearchContent;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class SearchVideoRecordAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    public final static int TYPE_TITLE = 1;
    public final static int TYPE_CONTENT = 2;
    /**
     * Titles and videos are mixed in this one list, so indexes count title entries too.
     */
    private List<IMVideoContent> videoList;
    private ItemClickListener itemClickListener;
    private Context context;

    public SearchVideoRecordAdapter(Context mContext,List<IMVideoContent> imImageSearchContents) {
        this.videoList = imImageSearchContents;
        this.context = mContext;
    }

    private void onItemClick(IMVideoContent imImageSearchContent, int position, View v){
        if(itemClickListener != null) {
            itemClickListener.callBack(imImageSearchContent,position);
        }
    }

    /**
     * The position is captured at bind time and counts title rows, so in [title, video, video]
     * tapping the last video reports 2.
     */
    void bindContent(SearchImgContentItemHolder contentHolder, final IMVideoContent imImageSearchContent, int position) {
        // A thumbnail that fails to load shows the icon_img_lost drawable.
        GlideApp.with(context).load(imImageSearchContent.getPhotoUrl()).error(R.drawable.icon_img_lost).into(contentHolder.imageView);
        contentHolder.timeDurationView.setText(imImageSearchContent.getVideoTime());
        contentHolder.itemView.setOnClickListener((v)->{
            onItemClick(imImageSearchContent,position,v);
        });
    }

    void bindTitle(SearchImgTitleItemHolder contentHolder, final IMVideoSearchContent video) {
        contentHolder.titleView.setText(video.getImgTime());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if(videoList.get(position) instanceof IMVideoSearchContent){
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Title holders are only created for TYPE_TITLE positions, so the cast to
        // IMVideoSearchContent matches the entry at that position.
        if(holder instanceof SearchImgTitleItemHolder){
            final IMVideoSearchContent imImageSearchTitleContent = (IMVideoSearchContent) videoList.get(position);
            bindTitle((SearchImgTitleItemHolder) holder, imImageSearchTitleContent);
        }else{
            IMVideoContent contentContent = videoList.get(position);
            bindContent((SearchImgContentItemHolder) holder, contentContent,position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_search_img_title, parent, false);
            SearchImgTitleItemHolder contentViewHolder = new SearchImgTitleItemHolder(view);
            return contentViewHolder;

        }else if(viewType == TYPE_CONTENT){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_search_video, parent, false);
            SearchImgContentItemHolder contentViewHolder = new SearchImgContentItemHolder(view);

            return contentViewHolder;
        }
        return null;

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only swaps the reference; the RecyclerView is not told, so the caller must send the change
     * notification.
     */
    public void setList(List<IMVideoContent> list){
        this.videoList = list;
    }

    /**
     * The first argument is the tapped entry and the second its index in the list, including title
     * entries.
     */
    public interface ItemClickListener {
        void callBack(IMVideoContent position, int videoIndex);
    }
}
