/*
 * Binds the popwindow_login_embedapp_desktop layout, a RelativeLayout root with five required
 * LinearLayout children. These include a cancel entry, a content container and entries for desktop
 * access and scan login. The inflate methods create the tree and call bind, which looks up all
 * five ids and returns a binding only when every one is found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopwindowLoginEmbedappDesktopBinding implements ViewBinding {
  /**
   * Typed RelativeLayout; because of bind's cast, this binding cannot wrap a root of any other
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout liCancel;

  @NonNull
  public final LinearLayout liContent;

  @NonNull
  public final LinearLayout liEmbedappAccessDesktop;

  @NonNull
  public final LinearLayout liNull;

  @NonNull
  public final LinearLayout liScanLogin;

  private PopwindowLoginEmbedappDesktopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout liCancel, @NonNull LinearLayout liContent,
      @NonNull LinearLayout liEmbedappAccessDesktop, @NonNull LinearLayout liNull,
      @NonNull LinearLayout liScanLogin) {
    this.rootView = rootView;
    this.liCancel = liCancel;
    this.liContent = liContent;
    this.liEmbedappAccessDesktop = liEmbedappAccessDesktop;
    this.liNull = liNull;
    this.liScanLogin = liScanLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowLoginEmbedappDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowLoginEmbedappDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_login_embedapp_desktop, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowLoginEmbedappDesktopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Ids such as li_content and li_null are app-wide constants, but the lookup only searches
      // under rootView, so a view with the same id in another layout is never picked up.
      id = R.id.li_cancel;
      LinearLayout liCancel = ViewBindings.findChildViewById(rootView, id);
      if (liCancel == null) {
        break missingId;
      }

      id = R.id.li_content;
      LinearLayout liContent = ViewBindings.findChildViewById(rootView, id);
      if (liContent == null) {
        break missingId;
      }

      id = R.id.li_embedapp_access_desktop;
      LinearLayout liEmbedappAccessDesktop = ViewBindings.findChildViewById(rootView, id);
      if (liEmbedappAccessDesktop == null) {
        break missingId;
      }

      id = R.id.li_null;
      LinearLayout liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      id = R.id.li_scan_login;
      LinearLayout liScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (liScanLogin == null) {
        break missingId;
      }

      return new PopwindowLoginEmbedappDesktopBinding((RelativeLayout) rootView, liCancel, liContent,
          liEmbedappAccessDesktop, liNull, liScanLogin);
    }
    // Names only the first missing id in check order. With li_cancel present and li_content
    // absent, the message names li_content and the remaining three are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
