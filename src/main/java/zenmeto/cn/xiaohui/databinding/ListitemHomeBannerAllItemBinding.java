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

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code res/layout/listitem_home_banner_all_item.xml}.
 */
public final class ListitemHomeBannerAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoIconTxt;

  @NonNull
  public final View line;

  @NonNull
  public final TextView unreadCountText;

  private ListitemHomeBannerAllItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView infoIcon, @NonNull TextView infoIconTxt, @NonNull View line,
      @NonNull TextView unreadCountText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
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
   * Inflates a new instance of {@link ListitemHomeBannerAllItemBinding} from the
   * {@code R.layout.listitem_home_banner_all_item} resource without a parent.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @return a newly inflated {@code ListitemHomeBannerAllItemBinding} instance for the given
   * layout
   */
  @NonNull
  public static ListitemHomeBannerAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListitemHomeBannerAllItemBinding} by inflating the
   * {@code R.layout.listitem_home_banner_all_item} resource. {@code parent} is used to generate
   * layout params, and the root view is added to it when {@code attachToParent} is set.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @param parent an optional parent for the root view
   * @param attachToParent whether the inflated root view should be attached to {@code parent}
   * @return a newly inflated {@code ListitemHomeBannerAllItemBinding} instance for the given
   * layout
   */
  @NonNull
  public static ListitemHomeBannerAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater hands back the layout root rather than parent. Here
    // parent only supplies the layout params.
    View root = inflater.inflate(R.layout.listitem_home_banner_all_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided views to a new instance of {@link ListitemHomeBannerAllItemBinding}.
   *
   * @param rootView the root view of the inflated layout; this instance keeps a reference to
   * the root
   * @return a newly bound instance of {@code ListitemHomeBannerAllItemBinding} for the provided
   * view
   * @throws NullPointerException if a required view is missing, with an error message identifying
   * the missing view
   */
  @NonNull
  public static ListitemHomeBannerAllItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below names the first view that was not found.
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_icon_txt;
      TextView infoIconTxt = ViewBindings.findChildViewById(rootView, id);
      if (infoIconTxt == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as a plain View, so a widget of any type carrying this ID satisfies the lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.unread_count_text;
      TextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListitemHomeBannerAllItemBinding((LinearLayout) rootView, infoIcon, infoIconTxt,
          line, unreadCountText);
    }
    // Only reached through a break. The name is resolved with the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
