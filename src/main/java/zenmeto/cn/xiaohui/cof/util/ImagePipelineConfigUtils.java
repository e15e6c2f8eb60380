/*
 * Fresco helpers: a pipeline config with downsampling enabled, a file-path-to-Uri conversion, and
 * a loader that puts a resized, optionally rounded image into a SimpleDraweeView.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImagePipelineConfigUtils {
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build();
    }

    public static Uri getUriForFILE(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Rounding is set only when radiusDp is positive, so a reused view keeps whatever rounding it
     * had before. Passing the old controller lets Fresco reuse it, and the pixel ResizeOptions let
     * the decoder downsample.
     */
    public static void setImg(SimpleDraweeView view, Uri uri, int width, int height, float radiusDp) {
        if (radiusDp > 0) {
            view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtil.dp2px(view.getContext(), radiusDp)));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController())
                .build());
    }
}
