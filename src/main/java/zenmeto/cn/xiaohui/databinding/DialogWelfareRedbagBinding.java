/*
 * Binds the dialog_welfare_redbag layout to a FrameLayout and two ImageViews under a
 * RelativeLayout root. It runs the same inflate-then-bind sequence as the multiple-redbag binding,
 * but against this layout's resource ID. bind returns a binding only when content_layout,
 * filter_btn_ok and filter_ll_close are all present below the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogWelfareRedbagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView filterBtnOk;

  @NonNull
  public final ImageView filterLlClose;

  /**
   * Reachable only from bind, which ensures that none of the three views is null.
   */
  private DialogWelfareRedbagBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView filterBtnOk,
      @NonNull ImageView filterLlClose) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.filterBtnOk = filterBtnOk;
    this.filterLlClose = filterLlClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfareRedbagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false so parent layout params still apply, then
   * attached through addView when attachToParent is true. That case requires a non-null parent.
   */
  @NonNull
  public static DialogWelfareRedbagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_welfare_redbag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareRedbagBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Only the first missing ID in lookup order is reported. If filter_btn_ok and filter_ll_close
    // are both absent, filter_btn_ok is named.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filter_btn_ok;
      ImageView filterBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnOk == null) {
        break missingId;
      }

      id = R.id.filter_ll_close;
      ImageView filterLlClose = ViewBindings.findChildViewById(rootView, id);
      if (filterLlClose == null) {
        break missingId;
      }

      // ClassCastException follows if the view given to bind is not a RelativeLayout.
      return new DialogWelfareRedbagBinding((RelativeLayout) rootView, contentLayout, filterBtnOk,
          filterLlClose);
    }
    // The exception text carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
