/*
 * Binds the layout layout_user_login_add_associate to typed fields. The inflate methods create the
 * view tree and pass its root to bind. Bind casts that root to ConstraintLayout, finds twenty-one
 * descendants by ID in a fixed order, takes liLoginContent from the root itself, and passes
 * everything to the private constructor. The first ID that cannot be found ends bind with a
 * NullPointerException naming that resource. Otherwise the binding holds no null field, and
 * callers read views through getRoot and the public final fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutUserLoginAddAssociateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final EditText companyDomain;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDomains;

  @NonNull
  public final LinearLayout liInputDomain;

  @NonNull
  public final LinearLayout liInputMobile;

  @NonNull
  public final ConstraintLayout liLoginContent;

  @NonNull
  public final LinearLayout liPwd;

  @NonNull
  public final LinearLayout liVerificationCode;

  @NonNull
  public final LinearLayout llProtocal;

  @NonNull
  public final Button loginSubmitBtn;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvProtocalContent;

  @NonNull
  public final TextView tvVerificationError;

  /**
   * Typed as plain View, so a view of any class at viewGuide2 satisfies the lookup.
   */
  @NonNull
  public final View viewGuide2;

  /**
   * Parameters are positional and several share a type (EditText, LinearLayout, TextView), so
   * callers must keep this order; swapping two of the same type would compile yet wire the wrong
   * views.
   */
  private LayoutUserLoginAddAssociateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull ConstraintLayout clSelect,
      @NonNull EditText companyDomain, @NonNull EditText etCode, @NonNull EditText etPwd,
      @NonNull ImageView ivClear, @NonNull ImageView ivDomains,
      @NonNull LinearLayout liInputDomain, @NonNull LinearLayout liInputMobile,
      @NonNull ConstraintLayout liLoginContent, @NonNull LinearLayout liPwd,
      @NonNull LinearLayout liVerificationCode, @NonNull LinearLayout llProtocal,
      @NonNull Button loginSubmitBtn, @NonNull EditText mobile, @NonNull TextView sendCodeBtn,
      @NonNull TextView tvAccountLogin, @NonNull TextView tvPasswordError,
      @NonNull TextView tvPhoneError, @NonNull TextView tvProtocalContent,
      @NonNull TextView tvVerificationError, @NonNull View viewGuide2) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
    this.clSelect = clSelect;
    this.companyDomain = companyDomain;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.ivClear = ivClear;
    this.ivDomains = ivDomains;
    this.liInputDomain = liInputDomain;
    this.liInputMobile = liInputMobile;
    this.liLoginContent = liLoginContent;
    this.liPwd = liPwd;
    this.liVerificationCode = liVerificationCode;
    this.llProtocal = llProtocal;
    this.loginSubmitBtn = loginSubmitBtn;
    this.mobile = mobile;
    this.sendCodeBtn = sendCodeBtn;
    this.tvAccountLogin = tvAccountLogin;
    this.tvPasswordError = tvPasswordError;
    this.tvPhoneError = tvPhoneError;
    this.tvProtocalContent = tvProtocalContent;
    this.tvVerificationError = tvVerificationError;
    this.viewGuide2 = viewGuide2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserLoginAddAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserLoginAddAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; the root is
    // attached separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_login_add_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserLoginAddAssociateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.cb_isSelected;
      // findChildViewById casts the found view to the declared variable type, so a view of an
      // incompatible class at this ID throws ClassCastException instead of being reported as
      // missing.
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.cl_select;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.company_domain;
      EditText companyDomain = ViewBindings.findChildViewById(rootView, id);
      if (companyDomain == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_domains;
      ImageView ivDomains = ViewBindings.findChildViewById(rootView, id);
      if (ivDomains == null) {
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

      // Uses the root instead of a lookup, so this step cannot fail and leaves id unchanged; a
      // later failure still reports the ID of its own lookup.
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

      id = R.id.ll_protocal;
      LinearLayout llProtocal = ViewBindings.findChildViewById(rootView, id);
      if (llProtocal == null) {
        break missingId;
      }

      id = R.id.login_submit_btn;
      Button loginSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginSubmitBtn == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      TextView sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvPhoneError;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_protocal_content;
      TextView tvProtocalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocalContent == null) {
        break missingId;
      }

      id = R.id.tvVerificationError;
      TextView tvVerificationError = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationError == null) {
        break missingId;
      }

      id = R.id.viewGuide2;
      View viewGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide2 == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list exactly; for example etCode
      // and etPwd are both EditText, so exchanging them would still compile.
      return new LayoutUserLoginAddAssociateBinding((ConstraintLayout) rootView, cbIsSelected,
          clSelect, companyDomain, etCode, etPwd, ivClear, ivDomains, liInputDomain, liInputMobile,
          liLoginContent, liPwd, liVerificationCode, llProtocal, loginSubmitBtn, mobile, sendCodeBtn,
          tvAccountLogin, tvPasswordError, tvPhoneError, tvProtocalContent, tvVerificationError,
          viewGuide2);
    }
    // id holds the last ID tried, which is the one that came back null; for example a missing
    // tvPhoneError is reported by its full package:id/tvPhoneError name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
