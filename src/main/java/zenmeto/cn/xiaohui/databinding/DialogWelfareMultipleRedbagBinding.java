/*
 * Binds the dialog_welfare_multiple_redbag layout to a FrameLayout and two ImageViews under a
 * RelativeLayout root. inflate creates the view tree and bind looks up content_layout,
 * filter_btn_ok and filter_ll_close. Only a tree that contains all three produces a binding.
 * DialogWelfareRedbagBinding uses the same IDs and field types but inflates a different layout, so
 * the two bindings cannot stand in for each other.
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

public final class DialogWelfareMultipleRedbagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FrameLayout found by ID below the root, which callers can fill with their own child views.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView filterBtnOk;

  @NonNull
  public final ImageView filterLlClose;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private DialogWelfareMultipleRedbagBinding(@NonNull RelativeLayout rootView,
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
  public static DialogWelfareMultipleRedbagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached. Attaching happens through addView only when requested,
   * and it throws NullPointerException if parent is null.
   */
  @NonNull
  public static DialogWelfareMultipleRedbagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_welfare_multiple_redbag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareMultipleRedbagBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups stop at the first failure in the order content_layout, filter_btn_ok,
    // filter_ll_close, so only that first missing ID is reported.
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

      // The cast requires bind's argument to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new DialogWelfareMultipleRedbagBinding((RelativeLayout) rootView, contentLayout,
          filterBtnOk, filterLlClose);
    }
    // Turns the failing ID into a readable package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
