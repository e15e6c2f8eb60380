/*
 * Binds the desktop-login list item, a LinearLayout root with an icon and a name text view.
 * inflate creates the tree and forwards the root to bind. bind looks up the two children in order
 * and either returns the holder or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemDesktopLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  @NonNull
  public final TextView cloudAccountName;

  /**
   * Reached only from bind, after both lookups returned non-null views.
   */
  private ListitemDesktopLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull TextView cloudAccountName) {
    this.rootView = rootView;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.cloudAccountName = cloudAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDesktopLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDesktopLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the check below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_desktop_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDesktopLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // If the icon is missing, the name is never searched, so in that case the error always reports
    // the icon's id.
    missingId: {
      id = R.id.cloud_account_listitem_icon;
      ImageView cloudAccountListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountListitemIcon == null) {
        break missingId;
      }

      id = R.id.cloud_account_name;
      TextView cloudAccountName = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException instead of the missing-view error.
      return new ListitemDesktopLoginBinding((LinearLayout) rootView, cloudAccountListitemIcon,
          cloudAccountName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
