/*
 * Binds the dialog_update_bindxz_select layout to typed fields. It follows the same
 * inflate-then-bind path: inflate builds the tree, and bind finds three required TextViews below
 * the LinearLayout root before the private constructor stores them. A binding exists only when all
 * three views were found, so callers can use the fields without null checks.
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

public final class DialogUpdateBindxzSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView tvUpdateBind;

  /**
   * Only bind calls this, after confirming that each view is present.
   */
  private DialogUpdateBindxzSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvUnbind, @NonNull TextView tvUpdateBind) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvUnbind = tvUnbind;
    this.tvUpdateBind = tvUpdateBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBindxzSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, then attached by addView only when asked.
   * attachToParent set to true requires a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static DialogUpdateBindxzSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_bindxz_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBindxzSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The lookups go tv_cancel, tv_unbind, tv_update_bind, and the first one that fails stops the
    // search. If tv_unbind and tv_update_bind are both absent, only tv_unbind is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.tv_update_bind;
      TextView tvUpdateBind = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBind == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new DialogUpdateBindxzSelectBinding((LinearLayout) rootView, tvCancel, tvUnbind,
          tvUpdateBind);
    }
    // The resolved resource name of the failing ID makes the exception message identify which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
