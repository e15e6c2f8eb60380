/*
 * Gives typed references to the views of the activity_no_domain layout, whose root is a
 * RelativeLayout. A caller gets an instance from inflate, which inflates the layout and hands its
 * root to bind, or by calling bind directly on a view tree that already holds this layout. bind
 * looks up 23 child views by resource ID in a fixed order and passes them all to the private
 * constructor, so a finished instance has no null view field. If any ID is not found, no instance
 * is made and a NullPointerException naming that ID is thrown instead.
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

public final class ActivityNoDomainBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed through getRoot; it is the same object that was
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDomains;

  @NonNull
  public final LinearLayout liBottom;

  @NonNull
  public final LinearLayout liInputDomain;

  @NonNull
  public final LinearLayout liInputMobile;

  /**
   * Unlike the other li-prefixed fields this one is a ConstraintLayout, so the view at
   * li_login_content must be of that type for bind to succeed.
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
  public final EditText mobile;

  /**
   * Separate from rootView: this RelativeLayout is found by the rl_background ID inside the root.
   */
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
  public final TextView tvProtocalContent;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores the references.
   */
  private ActivityNoDomainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLoginBtn, @NonNull CheckBox cbIsSelected,
      @NonNull EditText companyDomain, @NonNull EditText etCode, @NonNull EditText etPwd,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClear, @NonNull ImageView ivDomains,
      @NonNull LinearLayout liBottom, @NonNull LinearLayout liInputDomain,
      @NonNull LinearLayout liInputMobile, @NonNull ConstraintLayout liLoginContent,
      @NonNull LinearLayout liPwd, @NonNull LinearLayout liVerificationCode,
      @NonNull Button loginSubmitBtn, @NonNull EditText mobile, @NonNull RelativeLayout rlBackground,
      @NonNull TextView sendCodeBtn, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvAccountLogin,
      @NonNull TextView tvProtocalContent) {
    this.rootView = rootView;
    this.accountLoginBtn = accountLoginBtn;
    this.cbIsSelected = cbIsSelected;
    this.companyDomain = companyDomain;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.ivBackground = ivBackground;
    this.ivClear = ivClear;
    this.ivDomains = ivDomains;
    this.liBottom = liBottom;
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
    this.tvProtocalContent = tvProtocalContent;
  }

  /**
   * With the one-argument inflate this root has no parent, so the caller must attach it, for
   * example through setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout params from the XML are not resolved
   * against any parent and the caller decides where to add the view.
   */
  @NonNull
  public static ActivityNoDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent is used only to build matching layout params.
    // LayoutInflater returns the parent rather than the layout root when it attaches, so attaching
    // by hand below keeps root pointing at the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_no_domain, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoDomainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the resource ID of
    // the lookup that failed.
    int id;
    // Any lookup that returns null breaks out of this block; reaching the return at its end means
    // all 23 views were found.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the first
      // one in the sequence, starting with account_login_btn.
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

      id = R.id.li_bottom;
      LinearLayout liBottom = ViewBindings.findChildViewById(rootView, id);
      if (liBottom == null) {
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

      id = R.id.tv_protocal_content;
      TextView tvProtocalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocalContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ActivityNoDomainBinding((RelativeLayout) rootView, accountLoginBtn, cbIsSelected,
          companyDomain, etCode, etPwd, ivBackground, ivClear, ivDomains, liBottom, liInputDomain,
          liInputMobile, liLoginContent, liPwd, liVerificationCode, loginSubmitBtn, mobile,
          rlBackground, sendCodeBtn, titleTxt, toolbar, toolbarBack, tvAccountLogin,
          tvProtocalContent);
    }
    // Turns the numeric ID left in id into its resource name, so a missing mobile view yields a
    // message with the name of R.id.mobile instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view is caught when bind is called, not later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
