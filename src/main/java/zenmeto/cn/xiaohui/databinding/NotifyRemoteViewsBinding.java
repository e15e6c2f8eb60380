/*
 * Binds the notify_remote_views layout, a LinearLayout root, to an app-name TextView, a small
 * ImageView, a nested RelativeLayout and a time TextView. Callers inflate it through one of the
 * two inflate overloads, or call bind on a view they already have. bind checks the four children
 * in order and only then builds the instance, so all four public fields are non-null.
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

public final class NotifyRemoteViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView iconSmall;

  /**
   * The RelativeLayout found under id layout. Callers reach its own children through it, since
   * this class binds only the four listed views.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView time;

  /**
   * Private, so the only way to get an instance is through bind's null checks.
   */
  private NotifyRemoteViewsBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull ImageView iconSmall, @NonNull RelativeLayout layout, @NonNull TextView time) {
    this.rootView = rootView;
    this.appName = appName;
    this.iconSmall = iconSmall;
    this.layout = layout;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyRemoteViewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which suits a root that will be placed
    // somewhere else later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyRemoteViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches via addView only when asked. A null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.notify_remote_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyRemoteViewsBinding bind(@NonNull View rootView) {
    // Looks up each child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups go app_name, icon_small, layout, time. The first null one stops the block, and
      // later ids are not checked.
      TextView appName = ViewBindings.findChildViewById(rootView, id = R.id.app_name);
      if (appName == null) {
        break missingId;
      }

      ImageView iconSmall = ViewBindings.findChildViewById(rootView, id = R.id.icon_small);
      if (iconSmall == null) {
        break missingId;
      }

      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id = R.id.layout);
      if (layout == null) {
        break missingId;
      }

      TextView time = ViewBindings.findChildViewById(rootView, id = R.id.time);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a LinearLayout.
      return new NotifyRemoteViewsBinding((LinearLayout) rootView, appName, iconSmall,
          layout, time);
    }
    // Example: if icon_small is missing, id holds R.id.icon_small, so the exception message ends
    // in that id's "package:id/icon_small" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
