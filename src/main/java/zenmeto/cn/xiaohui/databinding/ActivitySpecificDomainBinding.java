/*
 * Turns the activity_specific_domain layout into an object that holds its RelativeLayout root and
 * a typed reference to each required child view. Either inflate overload inflates the layout and
 * passes the result to bind. bind looks up every child id in a fixed order and calls the private
 * constructor only after all of them are found, so an instance never exists with a missing view.
 * If any id is absent, bind stops at that first gap and throws a NullPointerException naming the
 * resource, so callers get either a complete binding or an exception. All fields are final and set
 * once, and the class holds no other state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances come only from bind, reached directly or through inflate, because the constructor is
 * private.
 */
public final class ActivitySpecificDomainBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the given root to RelativeLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is a child found by id under the root in bind, and bind throws before
   * construction if any lookup returns null, so none of them is null once an instance exists.
   */
  @NonNull
  public final LinearLayout accountLoginBtn;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final EditText companyDomain;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout liBottom;

  @NonNull
  public final LinearLayout liCustomLink;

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
  public final Button loginSubmitBtn;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvCustomLink;

  @NonNull
  public final TextView tvProtocalContent;

  /**
   * Stores views already resolved by bind and does no lookup or checking of its own, so its
   * parameter order must match the argument order in the call at the end of bind.
   */
  private ActivitySpecificDomainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLoginBtn, @NonNull CheckBox cbIsSelected,
      @NonNull EditText companyDomain, @NonNull EditText etCode, @NonNull EditText etPwd,
      @NonNull ImageView ivBackground, @NonNull LinearLayout liBottom,
      @NonNull LinearLayout liCustomLink, @NonNull LinearLayout liInputDomain,
      @NonNull LinearLayout liInputMobile, @NonNull ConstraintLayout liLoginContent,
      @NonNull LinearLayout liPwd, @NonNull LinearLayout liVerificationCode,
      @NonNull Button loginSubmitBtn, @NonNull EditText mobile,
      @NonNull RelativeLayout rlBackground, @NonNull TextView sendCodeBtn,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvAccountLogin, @NonNull TextView tvCustomLink,
      @NonNull TextView tvProtocalContent) {
    this.rootView = rootView;
    this.accountLoginBtn = accountLoginBtn;
    this.cbIsSelected = cbIsSelected;
    this.companyDomain = companyDomain;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.ivBackground = ivBackground;
    this.liBottom = liBottom;
    this.liCustomLink = liCustomLink;
    this.liInputDomain = liInputDomain;
    this.liInputMobile = liInputMobile;
    this.liLoginContent = liLoginContent;
    this.liPwd = liPwd;
    this.liVerificationCode = liVerificationCode;
    this.loginSubmitBtn = loginSubmitBtn;
    this.mobile = mobile;
    this.rlBackground = rlBackground;
    this.sendCodeBtn = sendCodeBtn;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvAccountLogin = tvAccountLogin;
    this.tvCustomLink = tvCustomLink;
    this.tvProtocalContent = tvProtocalContent;
  }

  /**
   * Returns the root object that was passed to bind, so callers get the inflated hierarchy itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySpecificDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with a
   * null parent and false, the layout is inflated on its own.
   */
  @NonNull
  public static ActivitySpecificDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view, so the returned View is the layout root rather than the
    // parent, which is what bind expects; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_specific_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a lookup fails the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not just one from inflate, as long as its root is a
   * RelativeLayout and every required id is present somewhere below it.
   */
  @NonNull
  public static ActivitySpecificDomainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block while id still holds the id just
    // tried, which skips the return and reaches the error code after the block. Lookups run in
    // source order, so if both etPwd and mobile are missing, only etPwd is reported.
    missingId: {
      id = R.id.account_login_btn;
      LinearLayout accountLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginBtn == null) {
        break missingId;
      }

      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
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

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.li_bottom;
      LinearLayout liBottom = ViewBindings.findChildViewById(rootView, id);
      if (liBottom == null) {
        break missingId;
      }

      id = R.id.li_custom_link;
      LinearLayout liCustomLink = ViewBindings.findChildViewById(rootView, id);
      if (liCustomLink == null) {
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

      id = R.id.li_login_content;
      ConstraintLayout liLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (liLoginContent == null) {
        break missingId;
      }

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
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.rl_background;
      RelativeLayout rlBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      TextView sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tv_custom_link;
      TextView tvCustomLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomLink == null) {
        break missingId;
      }

      id = R.id.tv_protocal_content;
      TextView tvProtocalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocalContent == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument here is non-null;
      // the cast assumes the layout root is a RelativeLayout.
      return new ActivitySpecificDomainBinding((RelativeLayout) rootView, accountLoginBtn,
          cbIsSelected, companyDomain, etCode, etPwd, ivBackground, liBottom, liCustomLink,
          liInputDomain, liInputMobile, liLoginContent, liPwd, liVerificationCode, loginSubmitBtn,
          mobile, rlBackground, sendCodeBtn, titleTxt, toolbar, toolbarBack, tvAccountLogin,
          tvCustomLink, tvProtocalContent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // etCode view is reported by the name of R.id.etCode rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built from a partial lookup; the views found before the gap are discarded and
    // the exception is the only result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
