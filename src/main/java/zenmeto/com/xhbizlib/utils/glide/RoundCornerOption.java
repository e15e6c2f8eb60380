/*
 * Builds Glide request options that first scale an image according to an ImageView scale type and
 * then round its corners. Each constructor maps the scale type to a matching transformation, with
 * center crop as the default. It registers that transformation ahead of the rounding steps through
 * transforms, so scaling happens before corners are cut. One constructor takes a single radius and
 * a corner type; the other takes a separate radius for each corner.
 */
package zenmeto.com.xhbizlib.utils.glide;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class RoundCornerOption extends RequestOptions {


    /**
     * @param cornerRadius 圆角的度数
     * @param cornerType {@link RoundedCornersTransformation.CornerType} //四个角那个角效果
     * @param scaleType {@link ImageView.ScaleType}
     */
    @SuppressLint("CheckResult")
    public RoundCornerOption(int cornerRadius, RoundedCornersTransformation.CornerType cornerType,
                             ImageView.ScaleType scaleType) {
        // Scale types not listed below, such as FIT_START or MATRIX, keep center crop. A null
        // scaleType throws NullPointerException at the switch.
        BitmapTransformation bitmapTransformation = new CenterCrop();
        switch (scaleType){

            case FIT_CENTER:
                bitmapTransformation = new FitCenter();
                break;
            case CENTER_INSIDE:
                bitmapTransformation = new CenterInside();
                break;
            case CENTER_CROP:
                bitmapTransformation = new CenterCrop();
                break;
            case FIT_XY:
                bitmapTransformation = new FitXY();
                break;
            default:
                break;
        }
        // Only the all-corners type with a positive radius uses Glide's own RoundedCorners. A
        // radius of 0, or any other corner type, goes to RoundedCornersTransformation with a
        // second argument of 0.
        if (cornerType==RoundedCornersTransformation.CornerType.ALL&&cornerRadius>0) {
            // The return value is not kept, so the call is relied on to change this object's own
            // options; the lint annotation silences the unused-result warning.
            transforms(bitmapTransformation,new RoundedCorners(cornerRadius));
        } else {
            transforms(bitmapTransformation, new RoundedCornersTransformation(cornerRadius, 0, cornerType));
        }
    }

    /**
     * @param leftTop 左上角圆角度数
     * @param rightTop 右上角圆角度数
     * @param leftBottom 左下角圆角度数
     * @param rightBottom 右下角圆角度数
     * @param scaleType  {@link ImageView.ScaleType}
     */
    @SuppressLint("CheckResult")
    public RoundCornerOption(int leftTop,int rightTop,int leftBottom,int rightBottom,
                             ImageView.ScaleType scaleType) {
        // Uses the same scale type mapping as the other constructor, again with center crop as the
        // default.
        BitmapTransformation bitmapTransformation = new CenterCrop();
        switch (scaleType){

            case FIT_CENTER:
                bitmapTransformation = new FitCenter();
                break;
            case CENTER_INSIDE:
                bitmapTransformation = new CenterInside();
                break;
            case CENTER_CROP:
                bitmapTransformation = new CenterCrop();
                break;
            case FIT_XY:
                bitmapTransformation = new FitXY();
                break;
            default:
                break;
        }
        // Scaling runs first, then one RoundedCornersTransformation per argument, in this order,
        // each rounding its own corner only.
        transforms(bitmapTransformation
                , new RoundedCornersTransformation(leftTop, 0, RoundedCornersTransformation.CornerType.TOP_LEFT)
        ,new RoundedCornersTransformation(rightTop,0,RoundedCornersTransformation.CornerType.TOP_RIGHT)
        ,new RoundedCornersTransformation(leftBottom,0,RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
        ,new RoundedCornersTransformation(rightBottom,0,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
    }

}
