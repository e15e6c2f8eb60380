package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code res/layout/listitem_home_banner.xml}.
 */
public final class ListitemHomeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView infoIconTxt;

  @NonNull
  public final View line;

  @NonNull
  public final TextView unreadCountText;

  private ListitemHomeBannerBinding(@NonNull LinearLayout rootView, @NonNull BGABanner container,
      @NonNull ImageView icon, @NonNull TextView infoIconTxt, @NonNull View line,
      @NonNull TextView unreadCountText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.infoIconTxt = infoIconTxt;
    this.line = line;
    this.unreadCountText = unreadCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListitemHomeBannerBinding} from the
   * {@code R.layout.listitem_home_banner} resource without a parent.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @return a newly inflated {@code ListitemHomeBannerBinding} instance for the given layout
   */
  @NonNull
  public static ListitemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListitemHomeBannerBinding} by inflating the
   * {@code R.layout.listitem_home_banner} resource. {@code parent} is used to generate layout
   * params, and the root view is added to it when {@code attachToParent} is set.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @param parent an optional parent for the root view
   * @param attachToParent whether the inflated root view should be attached to {@code parent}
   * @return a newly inflated {@code ListitemHomeBannerBinding} instance for the given layout
   */
  @NonNull
  public static ListitemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Here parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.listitem_home_banner, parent, false);
    // A null parent combined with attachToParent set to true fails with NullPointerException in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided views to a new instance of {@link ListitemHomeBannerBinding}.
   *
   * @param rootView the root view of the inflated layout; this instance keeps a reference to the
   * root
   * @return a newly bound instance of {@code ListitemHomeBannerBinding} for the provided view
   * @throws NullPointerException if a required view is missing, with an error message identifying
   * the missing view
   */
  @NonNull
  public static ListitemHomeBannerBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it pointing at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.container;
      // The view with this ID must be a BGABanner. Any other widget type fails with
      // ClassCastException here, not with the missing-view exception below.
      BGABanner container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_icon_txt;
      TextView infoIconTxt = ViewBindings.findChildViewById(rootView, id);
      if (infoIconTxt == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as a plain View, so any widget type is accepted for this ID.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.unread_count_text;
      TextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListitemHomeBannerBinding((LinearLayout) rootView, container, icon, infoIconTxt,
          line, unreadCountText);
    }
    // Only reached through a break. Lookups stop at the first miss, so one ID is reported even if
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
