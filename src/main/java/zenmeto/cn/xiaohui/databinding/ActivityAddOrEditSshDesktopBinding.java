/*
 * Wraps the inflated activity_add_or_edit_ssh_desktop layout in typed, final references to its ten
 * required views: five TextInputEditText inputs, two LinearLayouts, two TextViews and an included
 * toolbar layout. Both inflate overloads end in bind, and bind also works on a root inflated
 * elsewhere. bind resolves every id in a fixed order and calls the private constructor only after
 * all lookups succeed, so no instance holds a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddOrEditSshDesktopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  @NonNull
  public final TextView desktopPasswordStar;

  /**
   * A nested binding rather than a view, so the included layout's own views are reached through
   * this object.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final LinearLayout liUserName;

  @NonNull
  public final TextInputEditText sshIp;

  @NonNull
  public final TextInputEditText sshName;

  @NonNull
  public final TextInputEditText sshPassword;

  @NonNull
  public final TextInputEditText sshPort;

  @NonNull
  public final TextInputEditText sshUsername;

  @NonNull
  public final TextView tvPwdTitle;

  /**
   * Private so bind is the only way to build an instance, and bind passes only values it has
   * already checked for null.
   */
  private ActivityAddOrEditSshDesktopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout desktopDetailNormal, @NonNull TextView desktopPasswordStar,
      @NonNull LayoutTooltabBinding includeBar, @NonNull LinearLayout liUserName,
      @NonNull TextInputEditText sshIp, @NonNull TextInputEditText sshName,
      @NonNull TextInputEditText sshPassword, @NonNull TextInputEditText sshPort,
      @NonNull TextInputEditText sshUsername, @NonNull TextView tvPwdTitle) {
    this.rootView = rootView;
    this.desktopDetailNormal = desktopDetailNormal;
    this.desktopPasswordStar = desktopPasswordStar;
    this.includeBar = includeBar;
    this.liUserName = liUserName;
    this.sshIp = sshIp;
    this.sshName = sshName;
    this.sshPassword = sshPassword;
    this.sshPort = sshPort;
    this.sshUsername = sshUsername;
    this.tvPwdTitle = tvPwdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditSshDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditSshDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot
    // stays false because with true inflate would return the parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_add_or_edit_ssh_desktop, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditSshDesktopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only when a break
    // left id naming the view that was not found.
    missingId: {
      id = R.id.desktop_detail_normal;
      LinearLayout desktopDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailNormal == null) {
        break missingId;
      }

      id = R.id.desktop_password_star;
      TextView desktopPasswordStar = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordStar == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Looked up as a plain View and wrapped in its own binding before the next lookup runs.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.li_userName;
      LinearLayout liUserName = ViewBindings.findChildViewById(rootView, id);
      if (liUserName == null) {
        break missingId;
      }

      id = R.id.ssh_ip;
      TextInputEditText sshIp = ViewBindings.findChildViewById(rootView, id);
      if (sshIp == null) {
        break missingId;
      }

      id = R.id.ssh_name;
      TextInputEditText sshName = ViewBindings.findChildViewById(rootView, id);
      if (sshName == null) {
        break missingId;
      }

      id = R.id.ssh_password;
      TextInputEditText sshPassword = ViewBindings.findChildViewById(rootView, id);
      if (sshPassword == null) {
        break missingId;
      }

      id = R.id.ssh_port;
      TextInputEditText sshPort = ViewBindings.findChildViewById(rootView, id);
      if (sshPort == null) {
        break missingId;
      }

      id = R.id.ssh_username;
      TextInputEditText sshUsername = ViewBindings.findChildViewById(rootView, id);
      if (sshUsername == null) {
        break missingId;
      }

      id = R.id.tv_pwdTitle;
      TextView tvPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child id was found.
      return new ActivityAddOrEditSshDesktopBinding((ConstraintLayout) rootView, desktopDetailNormal,
          desktopPasswordStar, binding_includeBar, liUserName, sshIp, sshName, sshPassword,
          sshPort, sshUsername, tvPwdTitle);
    }
    // Turns the numeric id into its resource name; if ssh_port is the first view missing, the
    // message ends in id/ssh_port and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
