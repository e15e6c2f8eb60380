/*
 * Shows a message's photos from the server, either as one large cover sized from the image's
 * proportions or as a grid of rounded thumbnails for several images. Each list entry is either
 * JSON carrying path, width and height, or a plain path; setView parses it and passes the fields
 * to bindCover. bindCover builds the full URL, stores it in coverUrl and chooses the single view
 * or the grid view. Taps go to handleItemClick, which gives UpdateFileStatusCallBack listeners the
 * URL and index and gives other listeners the message bean.
 */
package zenmeto.cn.xiaohui.cof.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeboardPicBean;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.util.ImageUtil;

public class PhotoDisplayAdapterRevision extends RecyclerAdapterSafe<PhotoDisplayAdapterRevision.ViewHolder> {

    private List<String> photos;
    private final Activity activity;
    private IOnItemClick itemClickListener;
    private MainMessageBean messageBean;

    public interface GetFileStatusInterface {
        void onFileStatus();
    }

    /** Tap listener that gets the tapped photo's full URL; this adapter calls updateFileStatus instead of onItemClick. */
    public abstract static class UpdateFileStatusCallBack implements IOnItemClick<MainMessageBean> {
        public abstract GetFileStatusInterface getFileStatusInterface();

        public abstract void updateFileStatus(String path, int index);

        @Override
        public void onItemClick(int position, int type, MainMessageBean data) {
        }
    }

    public PhotoDisplayAdapterRevision(Activity activity, List<String> photos, MainMessageBean messageBean, IOnItemClick itemOnClickListener) {
        this.activity = activity;
        this.photos = photos;
        this.itemClickListener = itemOnClickListener;
        this.messageBean = messageBean;


    }

    @Override
    public int getItemCount() {
        // This count also decides the layout: bindCover checks it, so the single-image view is
        // used exactly when the list holds one entry.
        return photos == null ? 0 : photos.size();
    }

    public void replace(List<String> photos, MainMessageBean messageBean, IOnItemClick itemClickListener) {
        this.messageBean = messageBean;
        this.itemClickListener = itemClickListener;
        this.photos = photos;
        // Swapping the list, bean and listener and then redrawing every row means the one-or-many
        // layout is decided again for each row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int i) {
        holder.setView(i, photos.get(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_display_revision, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView singleCoverImage;
        /**
         * URL most recently bound into this holder; it is read when the item is tapped, so a
         * recycled holder reports the photo it shows now.
         */
        String coverUrl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            singleCoverImage = itemView.findViewById(R.id.iv_cover_single);
        }

        public void setView(int position, String pathjson) {
            try{
                // Any exception, such as one from an entry that does not parse into the bean or
                // from a null bean, lands in the catch, which uses the raw entry as the path and
                // passes -1 sizes to mean the size is unknown.
                NoticeboardPicBean noticeboardPicBean =  GsonUtils.fromJson(pathjson,NoticeboardPicBean.class);
               String  path = noticeboardPicBean.getPath();
               int width = noticeboardPicBean.getWidth();
               int height = noticeboardPicBean.getHeight();
                bindCover(position,path,width,height);
            }catch (Exception e){
                bindCover(position,pathjson,-1,-1);
            }

        }

        private void bindCover(int position, String path,int width,int height) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(path.substring(0,path.length()-4))
                    .append("_compression")
                    .append(".jpg")
                    .append("?imageView2/0/h/")
                    .append(400);

            // The URL that gets loaded is BASE_URL followed by the stored path as given.
            String url = HttpConstants.BASE_URL+path;
            coverUrl = url;
            stringBuilder.setLength(0);
            if(getItemCount() == 1){
                ViewGroup.MarginLayoutParams singleLayoutParams = (ConstraintLayout.LayoutParams) singleCoverImage.getLayoutParams();
                // Unknown size (-1 for both): the width is two fifths of the screen, 432 px on a
                // 1080 px screen, and the height follows the image.
                if(width == -1 && height == -1){
                    singleLayoutParams.width  = (int)(ScreenUtils.getScreenWidth()/5f*2);
                    singleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }else{
                    float picWidth;
                    // A zero width or height is replaced by a third of the screen width, which
                    // also stops the ratios below from dividing by zero.
                    if(width==0){
                        picWidth = ScreenUtils.getScreenWidth()/3f;
                    }else{
                        picWidth = width;
                    }
                    float picHeight;
                    if(height == 0){
                        picHeight =ScreenUtils.getScreenWidth()/3f;
                    }else{
                        picHeight = height;
                    }
                    // Worked on a 1080 px screen (picMin 360, picMax 720): 100x400 is more than 3
                    // times taller, so it gets 360x1080; 1000x200 is more than 3 times wider, so
                    // 720x240; 800x600 is wider, so 540x405; 600x800 is taller, so 360x480; a
                    // square gives 360x360.
                    float picMin = ScreenUtils.getScreenWidth()/3f;
                    float picMax = ScreenUtils.getScreenWidth()/3f*2;
                    float ratioWidth = picWidth/picHeight;
                    float ratioHeight = picHeight/picWidth;
                    // The extreme ratios are tested first, so they are clamped to a 1:3 or 3:1 box
                    // before the plain wider and taller cases.
                    if(ratioHeight>3){
                        singleLayoutParams.width = (int)picMin;
                        singleLayoutParams.height = (int)(picMin*3);
                    }else if(ratioWidth>3){
                        singleLayoutParams.width=(int)picMax;
                        singleLayoutParams.height = (int)(picMax/3);
                    }else if(picWidth>picHeight){
                        singleLayoutParams.width =  (int)(ScreenUtils.getScreenWidth()/2f);
                        singleLayoutParams.height = (int)(singleLayoutParams.width*ratioHeight);
                    }else if(picHeight>picWidth){
                        singleLayoutParams.width  = (int)(picMin);
                        singleLayoutParams.height = (int)(singleLayoutParams.width*ratioHeight);
                    }else{
                        singleLayoutParams.width = (int)(picMin);
                        singleLayoutParams.height = (int)(picMin);
                    }
                    singleCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);//close crop
                    singleCoverImage.setLayoutParams(singleLayoutParams);
                }
                // Set again outside the branch so the unknown-size params also take effect.
                singleCoverImage.setLayoutParams(singleLayoutParams);
                Glide.with(coverImage).load(url).into(singleCoverImage);
                singleCoverImage.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
            }else{
                // Several photos use the grid view with the centre-crop and corner options from
                // ImageUtil, and the single view is hidden so a recycled holder never shows both.
                Glide.with(coverImage).load(url).apply(ImageUtil.getGlideCenterCropWithCornersOptions(2)).into(coverImage);
                singleCoverImage.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);
            }


            itemView.setOnClickListener(view -> {
                handleItemClick(position, view);
            });

        }

        private void handleItemClick(int position, View view) {
            // UpdateFileStatusCallBack is checked first because it also implements IOnItemClick;
            // this method never calls its onItemClick.
            if (itemClickListener instanceof UpdateFileStatusCallBack) {
                ((UpdateFileStatusCallBack) itemClickListener).updateFileStatus(coverUrl, position);
            } else if (null != itemClickListener) {
                itemClickListener.onItemClick(position, 3, messageBean);
            }
        }
    }
}
