/*
 * A settings row built on a LinearLayout, showing an icon, title, subtitle, numeric badge, small
 * dot badge, message hint and trailing arrow. The constructor reads the title, icon and an
 * optional custom layout from the SettingItemView styled attributes, inflates that layout
 * (listitem_setting by default) into itself and caches the child views; the setters then update
 * those views. The two badges are kept apart: showing the numeric badge hides the small one, and
 * the small one stays hidden while the numeric one is visible. setImage loads remote icons through
 * Glide, with the default list icon as placeholder and error image.
 */
package zenmeto.cn.xiaohui.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.opensource.svgaplayer.SVGAImageView;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter;
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader;

public class SettingItemView extends LinearLayout {

  private Context context;
  private int iconResId;
  private String title;
  private ConstraintLayout rootView;
  private ImageView arrowView;
  private int imageLoops = 0;
  private final ImageView icon;
  private TextView messageHintView;
  private TextView titleView;
  private TextView badgeView;
  private TextView smallBadgeView;
  private TextView subTitleView;

  public SettingItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
    // -1 means no custom layout attribute was given.
    int layoutId = -1;
    // Walks only the attributes actually set, comparing raw positions in the styleable array: 3 is
    // read as the title, 2 as the icon resource and 1 as the layout resource.
    for (int i = 0; i < typedArray.getIndexCount(); i++) {
      int attr = typedArray.getIndex(i);
      if (attr == 3) {
        title = typedArray.getString(attr);
      } else if (attr == 2) {
        iconResId = typedArray.getResourceId(attr, 0);
      }else if (attr == 1){
        layoutId = typedArray.getResourceId(attr,-1);
      }
    }
    // Must come after all reads from the array.
    typedArray.recycle();

    layoutId = layoutId == -1?R.layout.listitem_setting:layoutId;
    // Inflating with this as the root attaches the layout's views to this row and returns the row,
    // so the lookups below search those children.
    View convertView = LayoutInflater.from(context).inflate(layoutId, this);
    icon = convertView.findViewById(R.id.setting_item_icon);
    titleView = convertView.findViewById(R.id.setting_item_text);
    titleView.setText(title);
    subTitleView = convertView.findViewById(R.id.tv_sub_title);
    badgeView = convertView.findViewById(R.id.setting_item_badge);
    smallBadgeView = convertView.findViewById(R.id.setting_item_small_badge);
    messageHintView = convertView.findViewById(R.id.setting_item_msg_hint);
    rootView = convertView.findViewById(R.id.cl_root_view);
    arrowView = convertView.findViewById(R.id.iv_icon);
    // 0 means no icon attribute was set, so the default list icon is shown instead.
    if (iconResId!=0){
      icon.setImageResource(iconResId);
    }else {
      icon.setImageDrawable( Cxt.getDrawable(R.drawable.icon_tabulation_default));
    }


  }

  public void setArrowSrc(int srcRes) {
    arrowView.setImageResource(srcRes);
  }

  public void setArrowVisible(boolean visible) {

    // INVISIBLE rather than GONE keeps the arrow's space, so the rest of the row keeps its
    // position.
    if (visible) {
      arrowView.setVisibility(View.VISIBLE);
    } else {
      arrowView.setVisibility(View.INVISIBLE);
    }
  }

  public void setBackgroundColorInt(@ColorInt int color) {

    rootView.setBackground(new ColorDrawable(color));
  }

  public void setBackgroundColorString(String color) {
    int backgroundColor = CommonUtils.parseColor(color);
    rootView.setBackground(new ColorDrawable(backgroundColor));
  }

  public void setBadge(int badge) {
    // Zero or negative hides the badge; for example 5 shows "5" and hides the small badge.
    if (badge > 0) {
      badgeView.setVisibility(VISIBLE);
      // A custom layout may have no small badge view, so findViewById may have returned null.
      if (smallBadgeView!=null) {
        smallBadgeView.setVisibility(GONE);
      }
      badgeView.setText(String.valueOf(badge));
    } else {
      badgeView.setVisibility(GONE);
    }

  }

  public void setBadgeVisibility(int visibility) {
    // Only VISIBLE hides the small badge; GONE or INVISIBLE leaves it as it is.
    if (visibility == VISIBLE){
        if(smallBadgeView!=null){
            smallBadgeView.setVisibility(View.GONE);
        }
    }
    if (badgeView!=null) badgeView.setVisibility(visibility);
  }

  public void setContainerHeight(int height) {
    // Pixels, written straight into the existing layout params.
    rootView.getLayoutParams().height = height;
  }

  public void setImage(String imageUrl) {
    // The SVG path needs both an SVG URL and an SVGAImageView icon; it decodes to a
    // PictureDrawable, skips the disk cache and uses SvgSoftwareLayerSetter, with FIT_XY
    // stretching the picture to the view.
    if (SvgaLoader.isSvga(imageUrl)&&icon instanceof SVGAImageView) {
      icon.setScaleType(ImageView.ScaleType.FIT_XY);
      Glide.with(context).as(PictureDrawable.class).diskCacheStrategy(DiskCacheStrategy.NONE)
          .placeholder(R.drawable.icon_tabulation_default)
          .error(R.drawable.icon_tabulation_default).load(imageUrl).listener(
          new SvgSoftwareLayerSetter()).into(icon);
    } else {
      // Any other URL, or a plain ImageView, goes through Glide's default decoding into the icon.
      RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_tabulation_default)
          .error(R.drawable.icon_tabulation_default);
      Glide.with(context).load(imageUrl).apply(options).into(icon);
    }
  }

  public void setImageLoops(int loops){
    this.imageLoops = loops;
  }

  public void setImageVisible(boolean visible) {
    icon.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setMessage(String message) {
    // Null or empty hides the hint entirely rather than showing a blank view.
    if (TextUtils.isEmpty(message)) {
      messageHintView.setVisibility(GONE);
    } else {
      messageHintView.setVisibility(VISIBLE);
      messageHintView.setText(message);
    }
  }

  public void setSmallBadgeVisibility(int visibility) {
    // No-op for layouts without a small badge.
    if (smallBadgeView==null)return;
    // The numeric badge wins: while it is visible, any request here hides the small badge.
    if (badgeView.getVisibility() == VISIBLE){
        smallBadgeView.setVisibility(View.GONE);
    } else {
        smallBadgeView.setVisibility(visibility);
    }
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

  public void setSubTitleVisible(boolean visible) {
    subTitleView.setVisibility(visible?VISIBLE:GONE);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }
}
