/*
 * Binds the views of R.layout.activity_add_ssh_desktop to typed fields. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds nine child views by id and hands
 * them, with the root, to the private constructor, so any instance you get holds only views that
 * were found. Every field is final and set once.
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

/**
 * The text inputs and the views around them are public final fields that callers read directly,
 * for example to take text from the TextInputEditText inputs, while the root stays private behind
 * getRoot.
 */
public final class ActivityAddSshDesktopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  @NonNull
  public final TextView desktopPasswordStar;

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
   * Only bind reaches this, and only after it has checked each argument for null.
   */
  private ActivityAddSshDesktopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout desktopDetailNormal, @NonNull TextView desktopPasswordStar,
      @NonNull LinearLayout liUserName, @NonNull TextInputEditText sshIp,
      @NonNull TextInputEditText sshName, @NonNull TextInputEditText sshPassword,
      @NonNull TextInputEditText sshPort, @NonNull TextInputEditText sshUsername,
      @NonNull TextView tvPwdTitle) {
    this.rootView = rootView;
    this.desktopDetailNormal = desktopDetailNormal;
    this.desktopPasswordStar = desktopPasswordStar;
    this.liUserName = liUserName;
    this.sshIp = sshIp;
    this.sshName = sshName;
    this.sshPassword = sshPassword;
    this.sshPort = sshPort;
    this.sshUsername = sshUsername;
    this.tvPwdTitle = tvPwdTitle;
  }

  /**
   * Narrows the ViewBinding return type so callers get the ConstraintLayout root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to place the returned root
   * itself.
   */
  @NonNull
  public static ActivityAddSshDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSshDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the
    // parent, while the choice to attach stays with the next step.
    View root = inflater.inflate(R.layout.activity_add_ssh_desktop, parent, false);
    // Because attaching happens here, parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first view not found, so only that id is reported
   * even when several are missing.
   */
  @NonNull
  public static ActivityAddSshDesktopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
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

      return new ActivityAddSshDesktopBinding((ConstraintLayout) rootView, desktopDetailNormal,
          desktopPasswordStar, liUserName, sshIp, sshName, sshPassword, sshPort, sshUsername,
          tvPwdTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name; if the port input is
    // absent, id still holds R.id.ssh_port and the message ends in id/ssh_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
