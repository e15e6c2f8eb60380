/*
 * Wraps the title bar view tree inflated from R.layout.title_bar, exposing eleven child views plus
 * the RelativeLayout root. The left slot has a container, an image and a text view. The right side
 * has a text container with its text view and two image containers, each with its own image view.
 * The centre has a title container with a title text view. bind resolves all eleven children by ID
 * before creating the binding, and any absent one stops construction with an exception naming its
 * ID. titleRoot and the private rootView returned by getRoot are the same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances are built only by bind, directly or through inflate, and never change their view
 * references afterwards.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleBarImgL0;

  @NonNull
  public final ImageView titleBarImgR1;

  @NonNull
  public final ImageView titleBarImgR2;

  @NonNull
  public final LinearLayout titleBarL0;

  @NonNull
  public final LinearLayout titleBarR0Tv;

  @NonNull
  public final LinearLayout titleBarR1Img;

  @NonNull
  public final LinearLayout titleBarR2Img;

  @NonNull
  public final TextView titleBarTextL0;

  @NonNull
  public final TextView titleBarTextR0;

  @NonNull
  public final TextView titleBarTitle;

  @NonNull
  public final LinearLayout titleBarTitleView;

  /**
   * Set from the same cast as rootView, so it is the root of the bar rather than a separate child.
   */
  @NonNull
  public final RelativeLayout titleRoot;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleBarImgL0,
      @NonNull ImageView titleBarImgR1, @NonNull ImageView titleBarImgR2,
      @NonNull LinearLayout titleBarL0, @NonNull LinearLayout titleBarR0Tv,
      @NonNull LinearLayout titleBarR1Img, @NonNull LinearLayout titleBarR2Img,
      @NonNull TextView titleBarTextL0, @NonNull TextView titleBarTextR0,
      @NonNull TextView titleBarTitle, @NonNull LinearLayout titleBarTitleView,
      @NonNull RelativeLayout titleRoot) {
    this.rootView = rootView;
    this.titleBarImgL0 = titleBarImgL0;
    this.titleBarImgR1 = titleBarImgR1;
    this.titleBarImgR2 = titleBarImgR2;
    this.titleBarL0 = titleBarL0;
    this.titleBarR0Tv = titleBarR0Tv;
    this.titleBarR1Img = titleBarR1Img;
    this.titleBarR2Img = titleBarR2Img;
    this.titleBarTextL0 = titleBarTextL0;
    this.titleBarTextR0 = titleBarTextR0;
    this.titleBarTitle = titleBarTitle;
    this.titleBarTitleView = titleBarTitleView;
    this.titleRoot = titleRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching. The explicit addView below attaches only on request
    // and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run in field order, and id always holds the ID being checked when a break leaves
    // this block. Only the first absent view is named, even if several are missing.
    missingId: {
      // The ID names must match the resource entries exactly, including the upper-case L in
      // title_bar_img_L0 and title_bar_L0 and the lower-case l in title_bar_text_l0.
      id = R.id.title_bar_img_L0;
      ImageView titleBarImgL0 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarImgL0 == null) {
        break missingId;
      }

      id = R.id.title_bar_img_r1;
      ImageView titleBarImgR1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarImgR1 == null) {
        break missingId;
      }

      id = R.id.title_bar_img_r2;
      ImageView titleBarImgR2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarImgR2 == null) {
        break missingId;
      }

      id = R.id.title_bar_L0;
      LinearLayout titleBarL0 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarL0 == null) {
        break missingId;
      }

      id = R.id.title_bar_r0_tv;
      LinearLayout titleBarR0Tv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarR0Tv == null) {
        break missingId;
      }

      id = R.id.title_bar_r1_img;
      LinearLayout titleBarR1Img = ViewBindings.findChildViewById(rootView, id);
      if (titleBarR1Img == null) {
        break missingId;
      }

      id = R.id.title_bar_r2_img;
      LinearLayout titleBarR2Img = ViewBindings.findChildViewById(rootView, id);
      if (titleBarR2Img == null) {
        break missingId;
      }

      id = R.id.title_bar_text_l0;
      TextView titleBarTextL0 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTextL0 == null) {
        break missingId;
      }

      id = R.id.title_bar_text_r0;
      TextView titleBarTextR0 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTextR0 == null) {
        break missingId;
      }

      id = R.id.title_bar_title;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_title_view;
      LinearLayout titleBarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitleView == null) {
        break missingId;
      }

      // The root cast comes after all eleven lookups, so a wrongly typed root is only detected
      // once every child has been found. It then surfaces as ClassCastException.
      RelativeLayout titleRoot = (RelativeLayout) rootView;

      return new TitleBarBinding((RelativeLayout) rootView, titleBarImgL0, titleBarImgR1,
          titleBarImgR2, titleBarL0, titleBarR0Tv, titleBarR1Img, titleBarR2Img, titleBarTextL0,
          titleBarTextR0, titleBarTitle, titleBarTitleView, titleRoot);
    }
    // For example, a layout without title_bar_text_r0 but with every earlier view gives a message
    // ending in id/title_bar_text_r0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
