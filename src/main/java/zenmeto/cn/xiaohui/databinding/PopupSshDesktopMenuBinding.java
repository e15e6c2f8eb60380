/*
 * Wraps the popup_ssh_desktop_menu layout, whose root is a LinearLayout, in an object that holds
 * direct references to its six TextView entries. Callers either inflate the layout with one of the
 * two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every required child by id and only then calls the private constructor. All fields are
 * final and set once, so the references stay tied to the one view tree they were found in.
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

public final class PopupSshDesktopMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other class
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desktopDetailToolbarAccessDesktop;

  @NonNull
  public final TextView desktopDetailToolbarDelete;

  @NonNull
  public final TextView desktopDetailToolbarEdit;

  @NonNull
  public final TextView desktopDetailToolbarScanLogin;

  @NonNull
  public final TextView desktopDetailToolbarShare;

  @NonNull
  public final TextView desktopDetailToolbarSharingMgn;

  private PopupSshDesktopMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desktopDetailToolbarAccessDesktop,
      @NonNull TextView desktopDetailToolbarDelete, @NonNull TextView desktopDetailToolbarEdit,
      @NonNull TextView desktopDetailToolbarScanLogin, @NonNull TextView desktopDetailToolbarShare,
      @NonNull TextView desktopDetailToolbarSharingMgn) {
    this.rootView = rootView;
    this.desktopDetailToolbarAccessDesktop = desktopDetailToolbarAccessDesktop;
    this.desktopDetailToolbarDelete = desktopDetailToolbarDelete;
    this.desktopDetailToolbarEdit = desktopDetailToolbarEdit;
    this.desktopDetailToolbarScanLogin = desktopDetailToolbarScanLogin;
    this.desktopDetailToolbarShare = desktopDetailToolbarShare;
    this.desktopDetailToolbarSharingMgn = desktopDetailToolbarSharingMgn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSshDesktopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSshDesktopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root rather than the parent, while
    // a non-null parent still supplies the LayoutParams; attaching is then done by hand.
    View root = inflater.inflate(R.layout.popup_ssh_desktop_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSshDesktopMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if access_desktop is
    // found but delete is not, id holds R.id.desktop_detail_toolbar_delete when the block is left,
    // and the later four ids are never checked.
    missingId: {
      id = R.id.desktop_detail_toolbar_access_desktop;
      TextView desktopDetailToolbarAccessDesktop = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailToolbarAccessDesktop == null) {
        break missingId;
      }

      id = R.id.desktop_detail_toolbar_delete;
      TextView desktopDetailToolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailToolbarDelete == null) {
        break missingId;
      }

      id = R.id.desktop_detail_toolbar_edit;
      TextView desktopDetailToolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailToolbarEdit == null) {
        break missingId;
      }

      id = R.id.desktop_detail_toolbar_scan_login;
      TextView desktopDetailToolbarScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailToolbarScanLogin == null) {
        break missingId;
      }

      id = R.id.desktop_detail_toolbar_share;
      TextView desktopDetailToolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailToolbarShare == null) {
        break missingId;
      }

      id = R.id.desktop_detail_toolbar_sharing_mgn;
      TextView desktopDetailToolbarSharingMgn = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailToolbarSharingMgn == null) {
        break missingId;
      }

      return new PopupSshDesktopMenuBinding((LinearLayout) rootView,
          desktopDetailToolbarAccessDesktop, desktopDetailToolbarDelete, desktopDetailToolbarEdit,
          desktopDetailToolbarScanLogin, desktopDetailToolbarShare, desktopDetailToolbarSharingMgn);
    }
    // Turns the numeric id into its package:type/name resource name, so the exception message
    // names the missing view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
