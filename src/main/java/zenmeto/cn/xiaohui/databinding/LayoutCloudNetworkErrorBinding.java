/*
 * Binds the layout_cloud_network_error layout: an image, two text views and the LinearLayout root,
 * which is also exposed as llNetworkError. inflate builds the tree and hands it to bind. bind
 * looks up the three child ids in order and throws a NullPointerException naming the first absent
 * one. The root is taken by cast, so it never triggers that error.
 */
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

public final class LayoutCloudNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNetworkError;

  /**
   * Same object as rootView. Showing or hiding llNetworkError changes the whole inflated view.
   */
  @NonNull
  public final LinearLayout llNetworkError;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNetworkRefresh;

  private LayoutCloudNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNetworkError, @NonNull LinearLayout llNetworkError,
      @NonNull TextView tvNetworkError, @NonNull TextView tvNetworkRefresh) {
    this.rootView = rootView;
    this.ivNetworkError = ivNetworkError;
    this.llNetworkError = llNetworkError;
    this.tvNetworkError = tvNetworkError;
    this.tvNetworkRefresh = tvNetworkRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCloudNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the view has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCloudNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The view is attached by hand only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cloud_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCloudNetworkErrorBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failing child after a break.
    int id;
    missingId: {
      id = R.id.ivNetworkError;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      // The root is reused directly and id is left unchanged, so this step cannot fail the
      // missing-id check.
      LinearLayout llNetworkError = (LinearLayout) rootView;

      id = R.id.tvNetworkError;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tvNetworkRefresh;
      TextView tvNetworkRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkRefresh == null) {
        break missingId;
      }

      // The root is cast only after ivNetworkError, tvNetworkError and tvNetworkRefresh are all
      // found.
      return new LayoutCloudNetworkErrorBinding((LinearLayout) rootView, ivNetworkError,
          llNetworkError, tvNetworkError, tvNetworkRefresh);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
