/*
 * Binds the layout_pw_ssh layout, a LinearLayout root holding five TextViews, to typed public
 * fields. inflate builds the tree and passes the root to bind. bind looks up desktop_ssh_delete,
 * desktop_ssh_edit, desktop_ssh_scan_login, desktop_ssh_share and desktop_ssh_sharing_mgn in that
 * order, and builds the binding only if every lookup succeeds. No public field refers to the root,
 * so rootView is reachable only through getRoot.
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

public final class LayoutPwSshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desktopSshDelete;

  @NonNull
  public final TextView desktopSshEdit;

  @NonNull
  public final TextView desktopSshScanLogin;

  @NonNull
  public final TextView desktopSshShare;

  @NonNull
  public final TextView desktopSshSharingMgn;

  private LayoutPwSshBinding(@NonNull LinearLayout rootView, @NonNull TextView desktopSshDelete,
      @NonNull TextView desktopSshEdit, @NonNull TextView desktopSshScanLogin,
      @NonNull TextView desktopSshShare, @NonNull TextView desktopSshSharingMgn) {
    this.rootView = rootView;
    this.desktopSshDelete = desktopSshDelete;
    this.desktopSshEdit = desktopSshEdit;
    this.desktopSshScanLogin = desktopSshScanLogin;
    this.desktopSshShare = desktopSshShare;
    this.desktopSshSharingMgn = desktopSshSharingMgn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPwSshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPwSshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout params; the root is added
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_pw_ssh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPwSshBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order. The first null breaks out past the return with id still
      // holding the failed id, so later views are never searched.
      id = R.id.desktop_ssh_delete;
      TextView desktopSshDelete = ViewBindings.findChildViewById(rootView, id);
      if (desktopSshDelete == null) {
        break missingId;
      }

      id = R.id.desktop_ssh_edit;
      TextView desktopSshEdit = ViewBindings.findChildViewById(rootView, id);
      if (desktopSshEdit == null) {
        break missingId;
      }

      id = R.id.desktop_ssh_scan_login;
      TextView desktopSshScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (desktopSshScanLogin == null) {
        break missingId;
      }

      id = R.id.desktop_ssh_share;
      TextView desktopSshShare = ViewBindings.findChildViewById(rootView, id);
      if (desktopSshShare == null) {
        break missingId;
      }

      id = R.id.desktop_ssh_sharing_mgn;
      TextView desktopSshSharingMgn = ViewBindings.findChildViewById(rootView, id);
      if (desktopSshSharingMgn == null) {
        break missingId;
      }

      // The root cast happens only here, after all five children were found. A root of another
      // type therefore throws ClassCastException only when the layout is otherwise complete.
      return new LayoutPwSshBinding((LinearLayout) rootView, desktopSshDelete, desktopSshEdit,
          desktopSshScanLogin, desktopSshShare, desktopSshSharingMgn);
    }
    // For example, if desktop_ssh_share is missing, id is R.id.desktop_ssh_share and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
