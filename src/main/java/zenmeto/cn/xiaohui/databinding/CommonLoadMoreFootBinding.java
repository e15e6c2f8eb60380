/*
 * Wraps the load-more footer layout: inflate builds the view tree from common_load_more_foot, and
 * bind finds tv_foot under the given root and casts that root to LinearLayout. Callers then reach
 * the text view through a field instead of repeated lookups. Both inflate overloads end in bind,
 * and getRoot returns the same view that was inflated or passed in.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 通用底部item布局
 */
public final class CommonLoadMoreFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFoot;

  private CommonLoadMoreFootBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFoot) {
    this.rootView = rootView;
    this.tvFoot = tvFoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadMoreFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadMoreFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, yet parent can still supply layout params. The view is
    // added below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_load_more_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadMoreFootBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      TextView tvFoot = ViewBindings.findChildViewById(rootView, R.id.tv_foot);
      if (tvFoot == null) {
        id = R.id.tv_foot;
        break missingId;
      }

      return new CommonLoadMoreFootBinding((LinearLayout) rootView, tvFoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
