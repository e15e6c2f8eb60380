/*
 * Glide request listener that switches the target ImageView to a software layer when an SVG
 * PictureDrawable arrives, and back to no layer when the load fails.
 */
package zenmeto.com.xhbizlib.utils.glide.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A {@link RequestListener} which sets the software rendering layer in case of setting
 * {@link android.graphics.drawable.PictureDrawable}s on a view in combination with {@link SvgDrawableTranscoder}
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // Assumes the request loads into an ImageView; any other Target type fails this cast, here
        // and in onResourceReady.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false lets Glide still run its own handling, such as showing the error
        // drawable or setting the resource.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
