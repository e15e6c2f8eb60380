/*
 * Binds the activity_scan_limited_operations layout, a ConstraintLayout root holding nine
 * ImageViews reached through typed final fields. inflate builds the tree and defers to bind, which
 * looks up every id in a fixed order and constructs the binding only after all nine are found. A
 * binding therefore never carries a null field. Any absent view aborts binding with an exception
 * naming the first one missing in that order.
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

public final class ActivityScanLimitedOperationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accessDesktopLive;

  @NonNull
  public final ImageView barView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView llHead;

  @NonNull
  public final ImageView loginDesktop;

  @NonNull
  public final ImageView loginSiteaccount;

  @NonNull
  public final ImageView loginSsh;

  @NonNull
  public final ImageView loginVnc;

  @NonNull
  public final ImageView openDeskfile;

  /**
   * Private, so the only instances are those bind builds after all nine lookups succeed.
   */
  private ActivityScanLimitedOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accessDesktopLive, @NonNull ImageView barView,
      @NonNull ImageView ivBackground, @NonNull ImageView llHead, @NonNull ImageView loginDesktop,
      @NonNull ImageView loginSiteaccount, @NonNull ImageView loginSsh, @NonNull ImageView loginVnc,
      @NonNull ImageView openDeskfile) {
    this.rootView = rootView;
    this.accessDesktopLive = accessDesktopLive;
    this.barView = barView;
    this.ivBackground = ivBackground;
    this.llHead = llHead;
    this.loginDesktop = loginDesktop;
    this.loginSiteaccount = loginSiteaccount;
    this.loginSsh = loginSsh;
    this.loginVnc = loginVnc;
    this.openDeskfile = openDeskfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLimitedOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLimitedOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the layout root, which is what bind must receive. If
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_scan_limited_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLimitedOperationsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // findChildViewById is generic, so each assignment carries a cast. A view found under one of
    // these ids that is not an ImageView throws ClassCastException rather than taking the
    // missing-id path.
    missingId: {
      id = R.id.access_desktop_live;
      ImageView accessDesktopLive = ViewBindings.findChildViewById(rootView, id);
      if (accessDesktopLive == null) {
        break missingId;
      }

      id = R.id.bar_view;
      ImageView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      // Reached when access_desktop_live and bar_view were found. If ivBackground is absent, the
      // error names it and the six later ids are never checked.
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

      id = R.id.login_siteaccount;
      ImageView loginSiteaccount = ViewBindings.findChildViewById(rootView, id);
      if (loginSiteaccount == null) {
        break missingId;
      }

      id = R.id.login_ssh;
      ImageView loginSsh = ViewBindings.findChildViewById(rootView, id);
      if (loginSsh == null) {
        break missingId;
      }

      id = R.id.login_vnc;
      ImageView loginVnc = ViewBindings.findChildViewById(rootView, id);
      if (loginVnc == null) {
        break missingId;
      }

      id = R.id.open_deskfile;
      ImageView openDeskfile = ViewBindings.findChildViewById(rootView, id);
      if (openDeskfile == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityScanLimitedOperationsBinding((ConstraintLayout) rootView, accessDesktopLive,
          barView, ivBackground, llHead, loginDesktop, loginSiteaccount, loginSsh, loginVnc,
          openDeskfile);
    }
    // Only a break reaches here, so id holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
