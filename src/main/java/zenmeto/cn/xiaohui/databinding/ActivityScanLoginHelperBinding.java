/*
 * Binds the activity_scan_login_helper layout, a LinearLayout root containing a ConstraintLayout,
 * an ImageView and four TextViews, to typed final fields. Either inflate overload builds the tree
 * and passes it to bind. bind checks the six ids in order and builds the binding only when every
 * view exists, so no public field is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanLoginHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clScanLoginContainer;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvOpenScan;

  /**
   * Private; bind is the only caller, and it calls this only after all six lookups succeed.
   */
  private ActivityScanLoginHelperBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clScanLoginContainer, @NonNull ImageView ivGif,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvOpenScan) {
    this.rootView = rootView;
    this.clScanLoginContainer = clScanLoginContainer;
    this.ivGif = ivGif;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvOpenScan = tvOpenScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root rather than parent. If
    // attachToParent is true the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_scan_login_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginHelperBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // id is set before every lookup, so after a break it names the missing view. With
    // clScanLoginContainer, ivGif and tv1 found but tv2 absent, the error names tv2 and the
    // remaining two ids are skipped.
    missingId: {
      id = R.id.clScanLoginContainer;
      ConstraintLayout clScanLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (clScanLoginContainer == null) {
        break missingId;
      }

      id = R.id.ivGif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvOpenScan;
      TextView tvOpenScan = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenScan == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityScanLoginHelperBinding((LinearLayout) rootView, clScanLoginContainer,
          ivGif, tv1, tv2, tv3, tvOpenScan);
    }
    // Only reached through a break; getResourceName converts the stored numeric id into its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
