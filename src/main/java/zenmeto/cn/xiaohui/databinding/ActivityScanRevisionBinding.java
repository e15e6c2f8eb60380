/*
 * Binds the activity_scan_revision layout to four child views under a ConstraintLayout root: two
 * LinearLayouts, a FrameLayout and an ImageView. The inflate methods create the view tree and pass
 * it to bind. bind looks up each id in order and either builds the binding or throws, naming the
 * first id not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanRevisionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * In this layout bar_view is a LinearLayout, while the operations bindings here type the same id
   * as an ImageView; each field's type follows its own layout.
   */
  @NonNull
  public final LinearLayout barView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView ivScanLight;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityScanRevisionBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout barView, @NonNull FrameLayout contentFrame,
      @NonNull ImageView ivScanLight, @NonNull LinearLayout toolbarBack) {
    this.root = root;
    this.barView = barView;
    this.contentFrame = contentFrame;
    this.ivScanLight = ivScanLight;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScanRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_revision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run bar_view, content_frame, iv_scan_light, toolbar_back. For example, if only
   * iv_scan_light is absent, the first two succeed, id stays at R.id.iv_scan_light, and
   * toolbar_back is never looked up.
   */
  @NonNull
  public static ActivityScanRevisionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.bar_view;
      LinearLayout barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iv_scan_light;
      ImageView ivScanLight = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLight == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all four lookups have passed, so a
      // root of another type fails with ClassCastException, not with the missing-view message.
      return new ActivityScanRevisionBinding((ConstraintLayout) rootView, barView, contentFrame,
          ivScanLight, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
