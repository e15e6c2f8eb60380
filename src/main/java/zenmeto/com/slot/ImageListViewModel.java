/*
 * Shows a panel pojo's image as a tappable list item with rounded corners, and a tap opens the
 * pojo's route. The image address and the route are read once, when the model is built. bindView
 * loads the image through Glide into the holder's ImageView and sets the click handler.
 */
package zenmeto.com.slot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.xh_resource_slot.R;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.List;

import zenmeto.com.pojo.PanelPojo;
import zenmeto.com.xhbizlib.DensityUtils;
import zenmeto.com.xhbizlib.route.RouteProxy;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;

public class ImageListViewModel extends MultiAdapterModelWrapper<PanelPojo, ImageListViewModel, ImageListViewModel.ViewHolder> {
    private static final String TAG = "ImageListViewModel";

    public ImageListViewModel(PanelPojo pojo) {
        super(pojo);
    }

    private String imageUrl;
    private String route;

    {
        imageUrl = getPojo().getImage1();
        route = getPojo().getRoute();
    }

    @Override
    public int getType() {
        return R.id.fastadapter_panel_image_list_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_panel_image_list_item;
    }

    @Override
    public void transform() {

    }

    @NotNull
    @Override
    public ViewHolder getViewHolder(@NotNull View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends FastAdapter.ViewHolder<ImageListViewModel> {

        private ImageView imageView;
        private Context context;


        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageView = itemView.findViewById(R.id.ivImage);
        }


        private void navigate(ImageListViewModel item, View v) {
            RouteProxy.navigate(item.route, context);
        }

        @Override
        public void bindView(@NotNull ImageListViewModel item, @NotNull List<Object> list) {
            // The 5 dp corner radius is converted to pixels for the current screen on every bind,
            // using the holder's context.
            int cornerPx = DensityUtils.dp2px(context, 5.0F);
            BaseRequestOptions<RequestOptions> cropOptions = new RoundCornerOption(cornerPx, RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.FIT_XY);
            // Both the memory cache and the disk cache stay on, so rebinding the same image
            // address while scrolling can reuse an earlier load.
            cropOptions.skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            ((RequestBuilder) Glide.with(context).load(item.imageUrl).apply(cropOptions).skipMemoryCache(false)).into(imageView);
            // Each bind replaces the previous listener, so a recycled holder opens the route of
            // the item bound to it last.
            imageView.setOnClickListener(view -> navigate(item, view));
        }

        @Override
        public void unbindView(@NotNull ImageListViewModel item) {

        }

    }
}
