/*
 * Binds the activity_show_vnc_desktop layout to typed fields, one for each required child view.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up every child
 * id in a fixed order and hands the results to the private constructor, which only stores them, so
 * every field of a built instance is non-null. The first id that cannot be found stops the lookup,
 * and a NullPointerException naming that resource is thrown. The included bar is wrapped in its
 * own LayoutTooltabBinding instead of being kept as a raw view, and the root must be a
 * ConstraintLayout because bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private.
 */
public final class ActivityShowVncDesktopBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object bind received, not a child of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allowSecondShare;

  @NonNull
  public final LinearLayout desktopPasswordRow;

  @NonNull
  public final TextView desktopShareRemark;

  /**
   * Holds a nested binding for the included layout rather than a view, so the bar's own children
   * are reached through this object.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final LinearLayout li2;

  @NonNull
  public final LinearLayout li4;

  @NonNull
  public final LinearLayout li5;

  @NonNull
  public final LinearLayout liAdd;

  @NonNull
  public final LinearLayout liHint;

  @NonNull
  public final LinearLayout liPort;

  @NonNull
  public final LinearLayout liUserName;

  @NonNull
  public final LinearLayout liUtil;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final LinearLayout sshDetailNormal;

  @NonNull
  public final LinearLayout sshDetailShared;

  @NonNull
  public final TextView sshFromValue;

  @NonNull
  public final TextView sshIpValue;

  @NonNull
  public final TextView sshNameShareValue;

  @NonNull
  public final TextView sshNameValue;

  /**
   * Typed as TextInputEditText, unlike the neighbouring value fields, so callers get the edit-text
   * API on this one view.
   */
  @NonNull
  public final TextInputEditText sshPasswordValue;

  @NonNull
  public final TextView sshPortValue;

  @NonNull
  public final TextView sshUsernameValue;

  @NonNull
  public final TextView sshValidUntilValue;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIsSecondShare;

  @NonNull
  public final TextView tvPwdTitle;

  /**
   * Only stores references. Many parameters share the LinearLayout or TextView type, so a swapped
   * argument in bind would still compile but would attach the wrong view to a field; the order
   * must match the call in bind exactly.
   */
  private ActivityShowVncDesktopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allowSecondShare, @NonNull LinearLayout desktopPasswordRow,
      @NonNull TextView desktopShareRemark, @NonNull LayoutTooltabBinding includeBar,
      @NonNull ImageView ivHint, @NonNull LinearLayout li1, @NonNull LinearLayout li2,
      @NonNull LinearLayout li4, @NonNull LinearLayout li5, @NonNull LinearLayout liAdd,
      @NonNull LinearLayout liHint, @NonNull LinearLayout liPort, @NonNull LinearLayout liUserName,
      @NonNull LinearLayout liUtil, @NonNull TextView loginBtn,
      @NonNull LinearLayout sshDetailNormal, @NonNull LinearLayout sshDetailShared,
      @NonNull TextView sshFromValue, @NonNull TextView sshIpValue,
      @NonNull TextView sshNameShareValue, @NonNull TextView sshNameValue,
      @NonNull TextInputEditText sshPasswordValue, @NonNull TextView sshPortValue,
      @NonNull TextView sshUsernameValue, @NonNull TextView sshValidUntilValue,
      @NonNull TextView tvConfirm, @NonNull TextView tvHint, @NonNull TextView tvIsSecondShare,
      @NonNull TextView tvPwdTitle) {
    this.rootView = rootView;
    this.allowSecondShare = allowSecondShare;
    this.desktopPasswordRow = desktopPasswordRow;
    this.desktopShareRemark = desktopShareRemark;
    this.includeBar = includeBar;
    this.ivHint = ivHint;
    this.li1 = li1;
    this.li2 = li2;
    this.li4 = li4;
    this.li5 = li5;
    this.liAdd = liAdd;
    this.liHint = liHint;
    this.liPort = liPort;
    this.liUserName = liUserName;
    this.liUtil = liUtil;
    this.loginBtn = loginBtn;
    this.sshDetailNormal = sshDetailNormal;
    this.sshDetailShared = sshDetailShared;
    this.sshFromValue = sshFromValue;
    this.sshIpValue = sshIpValue;
    this.sshNameShareValue = sshNameShareValue;
    this.sshNameValue = sshNameValue;
    this.sshPasswordValue = sshPasswordValue;
    this.sshPortValue = sshPortValue;
    this.sshUsernameValue = sshUsernameValue;
    this.sshValidUntilValue = sshValidUntilValue;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvIsSecondShare = tvIsSecondShare;
    this.tvPwdTitle = tvPwdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to build LayoutParams from the root's layout
   * attributes.
   */
  @NonNull
  public static ActivityShowVncDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowVncDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself and the parent
    // only supplies LayoutParams; with true it would return the parent, and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.activity_show_vnc_desktop, parent, false);
    // Attaching calls addView on the parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one built by inflate. It either returns a fully
   * populated binding or throws; no partly filled instance is ever created.
   */
  @NonNull
  public static ActivityShowVncDesktopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Every null lookup breaks out of this block to the throw below; the return inside is reached
    // only when all 29 lookups succeed.
    missingId: {
      id = R.id.allowSecondShare;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type, so a view of another class under this id fails with a
      // ClassCastException rather than the missing-view error.
      TextView allowSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (allowSecondShare == null) {
        break missingId;
      }

      id = R.id.desktop_password_row;
      LinearLayout desktopPasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordRow == null) {
        break missingId;
      }

      id = R.id.desktop_share_remark;
      TextView desktopShareRemark = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareRemark == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Looked up as a plain View because its typed children are bound by the nested binding
      // class, not here.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the remaining ids are
      // checked.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      id = R.id.li2;
      LinearLayout li2 = ViewBindings.findChildViewById(rootView, id);
      if (li2 == null) {
        break missingId;
      }

      id = R.id.li4;
      // Example: if li4 is absent, id still holds R.id.li4 at the break, so the message names li4
      // and the lookups from li5 onward never run.
      LinearLayout li4 = ViewBindings.findChildViewById(rootView, id);
      if (li4 == null) {
        break missingId;
      }

      id = R.id.li5;
      LinearLayout li5 = ViewBindings.findChildViewById(rootView, id);
      if (li5 == null) {
        break missingId;
      }

      id = R.id.li_add;
      LinearLayout liAdd = ViewBindings.findChildViewById(rootView, id);
      if (liAdd == null) {
        break missingId;
      }

      id = R.id.li_hint;
      LinearLayout liHint = ViewBindings.findChildViewById(rootView, id);
      if (liHint == null) {
        break missingId;
      }

      id = R.id.li_port;
      LinearLayout liPort = ViewBindings.findChildViewById(rootView, id);
      if (liPort == null) {
        break missingId;
      }

      id = R.id.li_userName;
      LinearLayout liUserName = ViewBindings.findChildViewById(rootView, id);
      if (liUserName == null) {
        break missingId;
      }

      id = R.id.li_util;
      LinearLayout liUtil = ViewBindings.findChildViewById(rootView, id);
      if (liUtil == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.ssh_detail_normal;
      LinearLayout sshDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (sshDetailNormal == null) {
        break missingId;
      }

      id = R.id.ssh_detail_shared;
      LinearLayout sshDetailShared = ViewBindings.findChildViewById(rootView, id);
      if (sshDetailShared == null) {
        break missingId;
      }

      id = R.id.ssh_from_value;
      TextView sshFromValue = ViewBindings.findChildViewById(rootView, id);
      if (sshFromValue == null) {
        break missingId;
      }

      id = R.id.ssh_ip_value;
      TextView sshIpValue = ViewBindings.findChildViewById(rootView, id);
      if (sshIpValue == null) {
        break missingId;
      }

      id = R.id.ssh_name_share_value;
      TextView sshNameShareValue = ViewBindings.findChildViewById(rootView, id);
      if (sshNameShareValue == null) {
        break missingId;
      }

      id = R.id.ssh_name_value;
      TextView sshNameValue = ViewBindings.findChildViewById(rootView, id);
      if (sshNameValue == null) {
        break missingId;
      }

      id = R.id.ssh_password_value;
      TextInputEditText sshPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (sshPasswordValue == null) {
        break missingId;
      }

      id = R.id.ssh_port_value;
      TextView sshPortValue = ViewBindings.findChildViewById(rootView, id);
      if (sshPortValue == null) {
        break missingId;
      }

      id = R.id.ssh_username_value;
      TextView sshUsernameValue = ViewBindings.findChildViewById(rootView, id);
      if (sshUsernameValue == null) {
        break missingId;
      }

      id = R.id.ssh_valid_until_value;
      TextView sshValidUntilValue = ViewBindings.findChildViewById(rootView, id);
      if (sshValidUntilValue == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_isSecondShare;
      TextView tvIsSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSecondShare == null) {
        break missingId;
      }

      id = R.id.tv_pwdTitle;
      TextView tvPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException even after all children were found.
      return new ActivityShowVncDesktopBinding((ConstraintLayout) rootView, allowSecondShare,
          desktopPasswordRow, desktopShareRemark, binding_includeBar, ivHint, li1, li2, li4, li5,
          liAdd, liHint, liPort, liUserName, liUtil, loginBtn, sshDetailNormal, sshDetailShared,
          sshFromValue, sshIpValue, sshNameShareValue, sshNameValue, sshPasswordValue, sshPortValue,
          sshUsernameValue, sshValidUntilValue, tvConfirm, tvHint, tvIsSecondShare, tvPwdTitle);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
