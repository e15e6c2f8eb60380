/*
 * Binds the activity_scan_limited_stable_operations layout, a ConstraintLayout root with five
 * ImageViews, to final typed fields. inflate creates the tree and hands it to bind. bind looks up
 * the five ids in order and constructs the binding only when each is present; otherwise it throws,
 * naming the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanLimitedStableOperationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView llHead;

  @NonNull
  public final ImageView loginDesktop;

  @NonNull
  public final ImageView loginVideoMeeting;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private ActivityScanLimitedStableOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barView, @NonNull ImageView ivBackground, @NonNull ImageView llHead,
      @NonNull ImageView loginDesktop, @NonNull ImageView loginVideoMeeting) {
    this.rootView = rootView;
    this.barView = barView;
    this.ivBackground = ivBackground;
    this.llHead = llHead;
    this.loginDesktop = loginDesktop;
    this.loginVideoMeeting = loginVideoMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLimitedStableOperationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLimitedStableOperationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root. Attaching, when asked, is done
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_limited_stable_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLimitedStableOperationsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each step stores its id before looking up. With bar_view, ivBackground and llHead present
    // and login_desktop missing, id is R.id.login_desktop at the break and login_video_meeting is
    // not checked.
    missingId: {
      id = R.id.bar_view;
      ImageView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.llHead;
      ImageView llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.login_desktop;
      ImageView loginDesktop = ViewBindings.findChildViewById(rootView, id);
      if (loginDesktop == null) {
        break missingId;
      }

      id = R.id.login_video_meeting;
      ImageView loginVideoMeeting = ViewBindings.findChildViewById(rootView, id);
      if (loginVideoMeeting == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a layout whose root is not a ConstraintLayout.
      return new ActivityScanLimitedStableOperationsBinding((ConstraintLayout) rootView, barView,
          ivBackground, llHead, loginDesktop, loginVideoMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
