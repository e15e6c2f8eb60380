/*
 * Read-only grid that shows a message's photos as square thumbnails loaded from the server. Each
 * stored path is turned into the URL of a compressed copy. A tap on any cell sends the whole
 * message bean, with type 3, to the listener instead of the tapped path. replace swaps the list,
 * bean and listener together and redraws every row.
 */
package zenmeto.cn.xiaohui.cof.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;

public class PhotoDisplayAdapter extends RecyclerAdapterSafe<PhotoDisplayAdapter.ViewHolder> {

    private List<String> photos;
    private final Activity activity;
    private IOnItemClick itemClickListener;
    private MainMessageBean messageBean;

    public PhotoDisplayAdapter(Activity activity, List<String> photos, MainMessageBean messageBean, IOnItemClick itemOnClickListener) {
        this.activity = activity;
        this.photos = photos;
        this.itemClickListener = itemOnClickListener;
        this.messageBean = messageBean;


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so replace can be given null.
        return photos == null ? 0 : photos.size();
    }

    public void replace(List<String> photos, MainMessageBean messageBean, IOnItemClick itemClickListener) {
        this.messageBean = messageBean;
        this.itemClickListener = itemClickListener;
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
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_display, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
        }

        public void setView(int position, String path) {

            // Example: a 1080 px window with 90 dp converting to 270 px gives (1080 - 270) / 3 =
            // 270 px per side.
            int picWidth = (DisplayUtil.getWindowWidth(activity) - DisplayUtil.dp2px(activity, 90f)) / 3;

            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            lp.height = picWidth;
            lp.width = picWidth;
            coverImage.setLayoutParams(lp);
            StringBuilder stringBuilder = new StringBuilder();
            // The last four characters are dropped as the extension, so "a/b.png" becomes
            // "a/b_compression.jpg"; a path shorter than four characters throws here.
            stringBuilder.append(path.substring(0,path.length()-4)).append("_compression").append(".jpg");
            Log.d("wt","orgin="+path+"compress ="+stringBuilder.toString());
            // BASE_URL is put directly in front, so stored paths are taken as relative to the
            // server base.
            Glide.with(coverImage).load(HttpConstants.BASE_URL+stringBuilder.toString()).into(coverImage);
            stringBuilder.setLength(0);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so a later replace changes where
                    // taps go, even for cells that have not been rebound yet.
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, 3, messageBean);
                    }
                }
            });

        }
    }
}
