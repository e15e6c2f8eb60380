/*
 * Binds the layout layout_user_login_add_associate_revision to typed fields, several of them
 * project or Material widget classes. The inflate methods build the view tree and pass its root to
 * bind. Bind casts the root to ConstraintLayout, searches for seventeen IDs in order, reuses the
 * root as liLoginContent, and calls the private constructor. A missing ID ends bind with a
 * NullPointerException carrying that resource's name, so a returned binding has no null fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.edittext.ClearEditText;
import zenmeto.cn.xiaohui.widget.edittext.EditTextSupportDifferentHintAndText;

public final class LayoutUserLoginAddAssociateRevisionBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout, and the same object later held in
   * liLoginContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final ClearEditText companyDomain;

  @NonNull
  public final ClearEditText etCode;

  @NonNull
  public final EditTextSupportDifferentHintAndText etPwd;

  @NonNull
  public final LinearLayout liInputDomain;

  @NonNull
  public final LinearLayout liInputMobile;

  /**
   * Filled with the root view itself rather than a found child, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayout liLoginContent;

  @NonNull
  public final LinearLayout liPwd;

  @NonNull
  public final LinearLayout liVerificationCode;

  @NonNull
  public final Button loginSubmitBtn;

  @NonNull
  public final ClearEditText mobile;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvShowAllDomain;

  @NonNull
  public final TextView tvVerificationError;

  /**
   * Many parameters share a type (ClearEditText, LinearLayout, TextView), so the call in bind must
   * keep this exact order or views end up in the wrong fields.
   */
  private LayoutUserLoginAddAssociateRevisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelect, @NonNull ClearEditText companyDomain,
      @NonNull ClearEditText etCode, @NonNull EditTextSupportDifferentHintAndText etPwd,
      @NonNull LinearLayout liInputDomain, @NonNull LinearLayout liInputMobile,
      @NonNull ConstraintLayout liLoginContent, @NonNull LinearLayout liPwd,
      @NonNull LinearLayout liVerificationCode, @NonNull Button loginSubmitBtn,
      @NonNull ClearEditText mobile, @NonNull TextView sendCodeBtn,
      @NonNull TextInputLayout tlPassword, @NonNull TextView tvAccountLogin,
      @NonNull TextView tvPhoneError, @NonNull TextView tvShowAllDomain,
      @NonNull TextView tvVerificationError) {
    this.rootView = rootView;
    this.clSelect = clSelect;
    this.companyDomain = companyDomain;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.liInputDomain = liInputDomain;
    this.liInputMobile = liInputMobile;
    this.liLoginContent = liLoginContent;
    this.liPwd = liPwd;
    this.liVerificationCode = liVerificationCode;
    this.loginSubmitBtn = loginSubmitBtn;
    this.mobile = mobile;
    this.sendCodeBtn = sendCodeBtn;
    this.tlPassword = tlPassword;
    this.tvAccountLogin = tvAccountLogin;
    this.tvPhoneError = tvPhoneError;
    this.tvShowAllDomain = tvShowAllDomain;
    this.tvVerificationError = tvVerificationError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserLoginAddAssociateRevisionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserLoginAddAssociateRevisionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout parameters while still returning the
    // layout's own root; attachToParent true adds it afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_login_add_associate_revision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserLoginAddAssociateRevisionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.cl_select;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.company_domain;
      // The found view is cast to ClearEditText, so the view at company_domain must be that class
      // or a subclass, otherwise ClassCastException is thrown rather than the missing-view
      // exception.
      ClearEditText companyDomain = ViewBindings.findChildViewById(rootView, id);
      if (companyDomain == null) {
        break missingId;
      }

      id = R.id.etCode;
      ClearEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditTextSupportDifferentHintAndText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.li_input_domain;
      LinearLayout liInputDomain = ViewBindings.findChildViewById(rootView, id);
      if (liInputDomain == null) {
        break missingId;
      }

      id = R.id.li_input_mobile;
      LinearLayout liInputMobile = ViewBindings.findChildViewById(rootView, id);
      if (liInputMobile == null) {
        break missingId;
      }

      // No lookup here, so it cannot fail, and id still holds li_input_mobile until the next
      // assignment.
      ConstraintLayout liLoginContent = (ConstraintLayout) rootView;

      id = R.id.li_pwd;
      LinearLayout liPwd = ViewBindings.findChildViewById(rootView, id);
      if (liPwd == null) {
        break missingId;
      }

      id = R.id.li_verificationCode;
      LinearLayout liVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (liVerificationCode == null) {
        break missingId;
      }

      id = R.id.login_submit_btn;
      Button loginSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginSubmitBtn == null) {
        break missingId;
      }

      id = R.id.mobile;
      ClearEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      TextView sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      // Typed as the Material TextInputLayout, so the view at tlPassword must be of that class.
      id = R.id.tlPassword;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tvPhoneError;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_show_all_domain;
      TextView tvShowAllDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllDomain == null) {
        break missingId;
      }

      id = R.id.tvVerificationError;
      TextView tvVerificationError = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationError == null) {
        break missingId;
      }

      // Arguments must match the constructor's positional order; etCode and mobile are both
      // ClearEditText, so a swap between them would compile unnoticed.
      return new LayoutUserLoginAddAssociateRevisionBinding((ConstraintLayout) rootView, clSelect,
          companyDomain, etCode, etPwd, liInputDomain, liInputMobile, liLoginContent, liPwd,
          liVerificationCode, loginSubmitBtn, mobile, sendCodeBtn, tlPassword, tvAccountLogin,
          tvPhoneError, tvShowAllDomain, tvVerificationError);
    }
    // The name comes from the ID whose lookup returned null, in package:type/entry form, for
    // example the id/tv_show_all_domain entry when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
