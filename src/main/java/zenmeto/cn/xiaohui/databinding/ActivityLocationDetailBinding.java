/*
 * Binds the activity_location_detail layout, whose root is a ConstraintLayout, to nine typed child
 * views. These include a WebView, a location button, a nested bottom ConstraintLayout, a back
 * image, a title bar and four text views. Both inflate overloads inflate detached and then hand
 * the root to bind. bind is the only route to the private constructor: it resolves each id in a
 * fixed order and throws with the first missing id's name. Callers therefore get either a binding
 * in which every view is found or an exception.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityLocationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLocation;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed only as View, so whatever view type carries the id titleBar satisfies the lookup.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvClockIn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final WebView webView;

  /**
   * Private so that only bind, after all nine lookups succeed, constructs an instance.
   */
  private ActivityLocationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLocation, @NonNull ConstraintLayout clBottom, @NonNull ImageView ivBack,
      @NonNull View titleBar, @NonNull TextView tvAddress, @NonNull TextView tvAddress2,
      @NonNull TextView tvClockIn, @NonNull TextView tvStatus, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.clBottom = clBottom;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAddress2 = tvAddress2;
    this.tvClockIn = tvClockIn;
    this.tvStatus = tvStatus;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, supplies layout params only; a true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_location_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each search, so a break reports the exact view that was missing. For
    // example, if tvStatus is absent, the seven earlier lookups pass and the error names tvStatus,
    // leaving webView unchecked.
    missingId: {
      id = R.id.btnLocation;
      Button btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.clBottom;
      // A nested ConstraintLayout found by id, separate from the root, which is also a
      // ConstraintLayout.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddress2;
      TextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = R.id.tvClockIn;
      TextView tvClockIn = ViewBindings.findChildViewById(rootView, id);
      if (tvClockIn == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityLocationDetailBinding((ConstraintLayout) rootView, btnLocation, clBottom,
          ivBack, titleBar, tvAddress, tvAddress2, tvClockIn, tvStatus, webView);
    }
    // Reached only by a break. The numeric id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
