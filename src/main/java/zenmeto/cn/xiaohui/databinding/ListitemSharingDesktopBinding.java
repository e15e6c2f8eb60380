/*
 * Inflates the listitem_sharing_desktop layout and exposes its LinearLayout root plus four
 * children: a CheckBox, two TextViews and an ImageView. inflate parses the layout without
 * attaching it, adds it to the parent only on request, then delegates to bind. bind checks each
 * child ID in turn and throws NullPointerException naming the first one missing. The root is cast
 * to LinearLayout only when the object is built.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemSharingDesktopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final TextView desktopValidUntil;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView mobile;

  private ListitemSharingDesktopBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull TextView desktopValidUntil, @NonNull ImageView ivUser, @NonNull TextView mobile) {
    this.root = rootView;
    this.cbCheck = cbCheck;
    this.desktopValidUntil = desktopValidUntil;
    this.ivUser = ivUser;
    this.mobile = mobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemSharingDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSharingDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. Passing true here and also calling addView would attach the
    // root twice.
    View root = inflater.inflate(R.layout.listitem_sharing_desktop, parent, false);
    // A null parent is only valid with attachToParent false, as in the single-argument overload.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSharingDesktopBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for the error text: with cb_check and mobile both missing, the exception
      // names cb_check.
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.desktop_valid_until;
      TextView desktopValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (desktopValidUntil == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a missing child is reported
      // before any ClassCastException.
      return new ListitemSharingDesktopBinding((LinearLayout) rootView, cbCheck, desktopValidUntil,
          ivUser, mobile);
    }
    // Runs only when a lookup inside the block returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
