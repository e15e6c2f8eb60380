/*
 * Binds the item_flowlayout layout, whose root view is itself a TextView. The binding therefore
 * has no children to look up. rootView and tvTab refer to the same object. bind only checks for
 * null and casts.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class ItemFlowlayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTab;

  private ItemFlowlayoutBinding(@NonNull TextView rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flowlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowlayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView" rather than a missing-id message,
    // since there is no child id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The tab text view is the root itself, so tvTab and getRoot() return the same instance; a
    // root that is not a TextView throws a ClassCastException.
    TextView tvTab = (TextView) rootView;

    return new ItemFlowlayoutBinding((TextView) rootView, tvTab);
  }
}
