/*
 * A horizontal entrance tile on a ConstraintLayout, showing an icon, title and numeric badge, with
 * an optional greyed-out look. The constructor reads the title and icon from the same
 * SettingItemView styleable, inflates a fixed layout into itself and caches the views.
 * setGreyImage changes the title color and stores a flag that setImage's Glide target reads when
 * the image arrives, so it has to be called before the image loads for the icon to match; toggling
 * it later does not recolor an icon already shown. Failed or cleared loads fall back to a grey
 * oval.
 */
package zenmeto.cn.xiaohui.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.opensource.svgaplayer.SVGAImageView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.BitmapUtils;
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter;
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader;

public class SettingItemViewHorizontal extends ConstraintLayout {

  private Context context;
  private int iconResId;
  private String title;
  private ConstraintLayout rootView;
  private int imageLoops = 0;
  private final ImageView icon;
  private TextView titleView;
  private TextView badgeView;
  /**
   * Read when Glide delivers the image, not when the request starts.
   */
  private boolean greyEnabled;

  public SettingItemViewHorizontal(
      Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
    // Only the title (index 3) and icon (index 2) are read; this tile has no custom layout
    // override.
    for (int i = 0; i < typedArray.getIndexCount(); i++) {
      int attr = typedArray.getIndex(i);
      if (attr == 3) {
        title = typedArray.getString(attr);
      } else if (attr == 2) {
        iconResId = typedArray.getResourceId(attr, 0);
      }
    }
    typedArray.recycle();

    View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_user_fragment_entrance_horizontal, this);

    icon = convertView.findViewById(zenmeto.cn.xiaohui.user.R.id.ivIcon);
    titleView = convertView.findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle);
    titleView.setText(title);
    badgeView = convertView.findViewById(R.id.setting_item_badge);
    rootView = convertView.findViewById(R.id.cl_root_view);
    // Unlike SettingItemView there is no default icon here; an unset attribute keeps whatever the
    // layout defines.
    if (iconResId != 0) {
      icon.setImageResource(iconResId);
    }
  }

  public void setBackgroundColor(String color) {
    int backgroundColor = CommonUtils.parseColor(color);
    rootView.setBackground(new ColorDrawable(backgroundColor));
  }

  public void setBadge(int badge) {
    if (badge > 0) {
      badgeView.setVisibility(VISIBLE);
      badgeView.setText(String.valueOf(badge));
    } else {
      badgeView.setVisibility(GONE);
    }
  }

  public void setBadgeVisibility(int visibility) {
    badgeView.setVisibility(visibility);
  }

  public void setContainerHeight(int height) {
    rootView.getLayoutParams().height = height;
  }

  public void setGreyImage(boolean greyEnabled){
    this.greyEnabled = greyEnabled;
    if (greyEnabled){
      // color_9 for the greyed state and color_3 otherwise.
      titleView.setTextColor(context.getResources().getColor(zenmeto.cn.xiaohui.user.R.color.color_9));
    }else {
      titleView.setTextColor(context.getResources().getColor(zenmeto.cn.xiaohui.user.R.color.color_3));

    }
  }

  public void setImage(String imageUrl) {
    // This SVG branch sets no placeholder or error drawable, unlike the branch below.
    if (SvgaLoader.isSvga(imageUrl) && icon instanceof SVGAImageView) {
      icon.setScaleType(ImageView.ScaleType.FIT_XY);
      Glide.with(context).as(PictureDrawable.class).diskCacheStrategy(DiskCacheStrategy.NONE)
          .load(imageUrl).listener(new SvgSoftwareLayerSetter()).into(icon);
    } else {
      RequestOptions options = RequestOptions.placeholderOf(R.drawable.shape_gray_oval)
          .error(R.drawable.shape_gray_oval);
      // A custom target instead of into(icon), so a loaded drawable can be swapped for a grey copy
      // before display.
      Glide.with(context).load(imageUrl).apply(options).into(new CustomViewTarget<ImageView, Drawable>(icon){

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          // Sets the grey oval explicitly, since this custom target does not apply the error
          // drawable itself.
          getView().setImageResource(R.drawable.shape_gray_oval);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
          // A cleared request leaves the grey oval rather than an empty view.
          getView().setImageResource(R.drawable.shape_gray_oval);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
          // When greyed, the drawable is turned into a bitmap and a grey copy is set on icon,
          // which is the same view as getView().
          if (greyEnabled) {
            icon.setImageBitmap(BitmapUtils.createGreyBitmap(ImageUtils.drawable2Bitmap(resource)));
          }else {
            getView().setImageDrawable(resource);
          }
        }
      });
    }
  }

  public void setImageLoops(int loops) {
    this.imageLoops = loops;
  }

  public void setImageRes(int imageId){
    icon.setImageResource(imageId);
  }

  public void setImageVisible(boolean visible) {
    icon.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }
}
