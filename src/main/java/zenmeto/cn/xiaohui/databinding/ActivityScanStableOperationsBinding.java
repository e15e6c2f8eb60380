/*
 * Binds the activity_scan_stable_operations layout to seven ImageView fields on a ConstraintLayout
 * root. Its ids are a subset of those bound by ActivityScanOperationsRevisionBinding and are
 * checked in the same relative order. inflate creates the tree and hands it to bind. bind either
 * returns a binding with all seven references set or throws, naming the first missing id, so no
 * partly filled instance is ever produced. The fields are final and public, so callers read them
 * directly and cannot reassign them.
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

public final class ActivityScanStableOperationsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it holds the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView barView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView llHead;

  @NonNull
  public final ImageView loginDesktop;

  @NonNull
  public final ImageView loginH5XiaoHui;

  @NonNull
  public final ImageView loginVideoMeeting;

  @NonNull
  public final ImageView loginYiyunNewSpace;

  /**
   * Private, so bind is the only path to an instance, and every argument has passed its null check
   * first.
   */
  private ActivityScanStableOperationsBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView barView, @NonNull ImageView ivBackground, @NonNull ImageView llHead,
      @NonNull ImageView loginDesktop, @NonNull ImageView loginH5XiaoHui,
      @NonNull ImageView loginVideoMeeting, @NonNull ImageView loginYiyunNewSpace) {
    this.root = root;
    this.barView = barView;
    this.ivBackground = ivBackground;
    this.llHead = llHead;
    this.loginDesktop = loginDesktop;
    this.loginH5XiaoHui = loginH5XiaoHui;
    this.loginVideoMeeting = loginVideoMeeting;
    this.loginYiyunNewSpace = loginYiyunNewSpace;
  }

  /**
   * Returns ConstraintLayout, not View, so callers need no cast to use it as that layout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScanStableOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater only for layout params. When attachToParent is true, parent
   * must be non-null, because addView is then called on it before bind.
   */
  @NonNull
  public static ActivityScanStableOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_stable_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and the first null ends the block. Example: if llHead and
   * login_video_meeting are both missing, the message names llHead, because it is checked third
   * and the break happens there before login_video_meeting is reached.
   */
  @NonNull
  public static ActivityScanStableOperationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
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

      id = R.id.login_h5_xiao_hui;
      ImageView loginH5XiaoHui = ViewBindings.findChildViewById(rootView, id);
      if (loginH5XiaoHui == null) {
        break missingId;
      }

      id = R.id.login_video_meeting;
      ImageView loginVideoMeeting = ViewBindings.findChildViewById(rootView, id);
      if (loginVideoMeeting == null) {
        break missingId;
      }

      id = R.id.login_yiyun_new_space;
      ImageView loginYiyunNewSpace = ViewBindings.findChildViewById(rootView, id);
      if (loginYiyunNewSpace == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The cast still requires the layout root to be a
      // ConstraintLayout.
      return new ActivityScanStableOperationsBinding((ConstraintLayout) rootView, barView,
          ivBackground, llHead, loginDesktop, loginH5XiaoHui, loginVideoMeeting,
          loginYiyunNewSpace);
    }
    // Reached only through a break; id still holds the constant of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
