/*
 * Same add-or-photo picker grid as PhotoAdapter, but with the revision item layout. Entries are
 * paths or the "addPic" marker: the marker shows an add tile reported through onItemClickWithView,
 * and a photo shows a cover plus a delete button and its background, reported through onItemClick.
 * Unlike PhotoAdapter, it leaves the cover size to the layout and passes different image-pipeline
 * arguments when loading local files.
 */
package zenmeto.cn.xiaohui.cof.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.util.ImagePipelineConfigUtils;

public class PhotoAdapterRevision extends RecyclerAdapterSafe<PhotoAdapterRevision.ViewHolder> {

    private IOnItemClick itemClickListener;
    private List<String> photos = new ArrayList<>();
    private Activity activity;

    public PhotoAdapterRevision(Activity activity, List<String> photos, IOnItemClick itemClickListener) {
        this.activity = activity;
        // photos is kept by reference and must be non-null, because getItemCount reads its size
        // directly.
        this.photos = photos;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setList(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int i) {
        holder.setView(i, photos.get(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_revision, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteButton;
        View deleteBackground;
        SimpleDraweeView coverImage;
        RelativeLayout addButton;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            deleteBackground = itemView.findViewById(R.id.v_delete_bg);
            coverImage = itemView.findViewById(R.id.iv_cover);
            addButton = itemView.findViewById(R.id.rl_add);


        }

        private void handleAddClick(String path, int position, View view) {
            if (null != itemClickListener
                    && "addPic".equals(path)) {
                itemClickListener.onItemClickWithView(position, 0, addButton, path);
            }
        }

        public void setView(int position, String path) {
            // The delete background is hidden and shown together with the delete button, so both
            // must change in the same branch.
            if ("addPic".equals(path)) {
                deleteButton.setVisibility(View.GONE);
                deleteBackground.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            } else {
                coverImage.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteBackground.setVisibility(View.VISIBLE);
                // Remote paths starting with "http" load through Glide; other paths are turned
                // into file URIs for the image pipeline.
                if (path.startsWith("http")) {
                    Glide.with(activity).load(path).into(coverImage);
                } else {
                    ImagePipelineConfigUtils.setImg(coverImage,ImagePipelineConfigUtils.getUriForFILE(path),100,100,5);
                }

            }
            // Rebinding resets both listeners, so a recycled holder captures its current position
            // and path; the item tap only does something for the add tile.
            itemView.setOnClickListener(view -> {
                handleAddClick(path, position, view);
            });
            // The delete button is hidden for the add tile, so this only reports real photos.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, 0, path);
                    }
                }
            });

        }
    }
}
