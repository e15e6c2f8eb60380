/*
 * Grid adapter for picking photos, where each entry is either a path or the literal "addPic"
 * marker. The marker shows an add tile, and tapping it calls the listener's onItemClickWithView.
 * Any other entry shows a square cover, loaded from the network for "http" paths and from a local
 * file otherwise, plus a delete button that calls onItemClick. The cell size comes from the window
 * width so that three cells fit in a row.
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
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.cof.util.ImagePipelineConfigUtils;

public class PhotoAdapter extends RecyclerAdapterSafe<PhotoAdapter.ViewHolder> {

    private IOnItemClick itemClickListener;
    private List<String> photos = new ArrayList<>();
    private final Activity activity;

    public PhotoAdapter(Activity activity, List<String> photos, IOnItemClick itemClickListener) {
        this.activity = activity;
        // The constructor replaces the initial empty list, so the list passed in must be non-null
        // for getItemCount to work.
        this.photos = photos;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setList(List<String> photos) {
        this.photos = photos;
        // Redraws the whole list; the list is kept by reference.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int i) {
        holder.setView(i, photos.get(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteButton;
        SimpleDraweeView coverImage;
        RelativeLayout addButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            coverImage = itemView.findViewById(R.id.iv_cover);
            addButton = itemView.findViewById(R.id.rl_add);
        }

        private void handleAddClick(String path, int position, View view) {
            // Only the add tile reacts to item taps, so taps on a photo cell do nothing here; the
            // listener receives addButton, not the view that was tapped.
            if (null != itemClickListener
                    && "addPic".equals(path)) {
                itemClickListener.onItemClickWithView(position, 0, addButton, path);
            }
        }

        public void setView(int position, String path) {

            // Example: a 1080 px window with 45 dp converting to 135 px gives (1080 - 135) / 3 =
            // 315 px per side.
            int picWidth = (DisplayUtil.getWindowWidth(activity) - DisplayUtil.dp2px(activity, 45f)) / 3;

            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            lp.height = picWidth;
            lp.width = picWidth;
            coverImage.setLayoutParams(lp);
            if ("addPic".equals(path)) {
                deleteButton.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            } else {
                coverImage.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                // Any path starting with "http", including "https", loads through Glide; every
                // other path is treated as a local file.
                if (path.startsWith("http")) {
                    Glide.with(activity).load(path).into(coverImage);
                } else {
                    ImagePipelineConfigUtils.setImg(coverImage, ImagePipelineConfigUtils.getUriForFILE(path),
                            512,512,0);
                }

            }
            // Both listeners are set again on each bind, so a recycled holder reports the position
            // and path it currently shows.
            itemView.setOnClickListener(view -> {
                handleAddClick(path, position, view);
            });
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
