/*
 * Binds the layout_cache_clear_bottom layout: a RelativeLayout root with three text views. inflate
 * creates the tree and calls bind. bind finds tv_delete, tv_release and tv_select_all in that
 * order and throws a NullPointerException naming the first one not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutCacheClearBottomBinding implements ViewBinding {
  /**
   * Root is a RelativeLayout, so bind's final cast requires the layout's top element to be that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRelease;

  @NonNull
  public final TextView tvSelectAll;

  private LayoutCacheClearBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDelete, @NonNull TextView tvRelease, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvRelease = tvRelease;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCacheClearBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached bar with no parent layout params. A caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCacheClearBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching. The explicit addView below
    // attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cache_clear_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCacheClearBottomBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; its value at a break identifies the missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. tv_delete is checked
      // first.
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_release;
      TextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new LayoutCacheClearBottomBinding((RelativeLayout) rootView, tvDelete, tvRelease,
          tvSelectAll);
    }
    // Turns the failing int id into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
