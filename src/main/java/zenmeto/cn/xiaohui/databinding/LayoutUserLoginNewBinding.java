/*
 * Wraps the inflated login layout and exposes its checkbox, mobile and password fields, submit
 * button, text views and containers as non-null fields. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already-inflated view to bind, and both paths end in
 * bind. bind resolves every child by resource id before the private constructor runs. If any child
 * is missing it throws rather than returning a partly filled binding, so every field holds a view
 * once an instance exists. The root ConstraintLayout is shared by rootView and liLoginContent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class LayoutUserLoginNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; liLoginContent points at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final ClearEditText etMobile;

  @NonNull
  public final EditTextSupportDifferentHintAndText etPwd;

  @NonNull
  public final LinearLayout liInputMobile;

  @NonNull
  public final ConstraintLayout liLoginContent;

  @NonNull
  public final LinearLayout liPwd;

  @NonNull
  public final LinearLayout llLoginRegist;

  @NonNull
  public final LinearLayout llProtocal;

  @NonNull
  public final Button loginSubmitBtn;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvProtocalContent;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so instances only come from bind, which checks each argument for null first; the
   * constructor just stores references and does no lookups.
   */
  private LayoutUserLoginNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull ClearEditText etMobile,
      @NonNull EditTextSupportDifferentHintAndText etPwd, @NonNull LinearLayout liInputMobile,
      @NonNull ConstraintLayout liLoginContent, @NonNull LinearLayout liPwd,
      @NonNull LinearLayout llLoginRegist, @NonNull LinearLayout llProtocal,
      @NonNull Button loginSubmitBtn, @NonNull TextInputLayout tlPassword,
      @NonNull TextView tvAccountLogin, @NonNull TextView tvPhoneError,
      @NonNull TextView tvProtocalContent, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
    this.etMobile = etMobile;
    this.etPwd = etPwd;
    this.liInputMobile = liInputMobile;
    this.liLoginContent = liLoginContent;
    this.liPwd = liPwd;
    this.llLoginRegist = llLoginRegist;
    this.llProtocal = llProtocal;
    this.loginSubmitBtn = loginSubmitBtn;
    this.tlPassword = tlPassword;
    this.tvAccountLogin = tvAccountLogin;
    this.tvPhoneError = tvPhoneError;
    this.tvProtocalContent = tvProtocalContent;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. Attaching is then done by addView below, so bind sees the same root either way.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_user_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserLoginNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A break from any check below skips the return and falls through to the throw after the
    // block, so the block ends normally only by returning a full binding. Lookups run in field
    // order: if both etPwd and tvRegister were absent, id would hold R.id.etPwd at the first break
    // and the message would name that resource.
    missingId: {
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.etMobile;
      ClearEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditTextSupportDifferentHintAndText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.li_input_mobile;
      LinearLayout liInputMobile = ViewBindings.findChildViewById(rootView, id);
      if (liInputMobile == null) {
        break missingId;
      }

      // The content container is the root itself, so it is cast instead of searched for and cannot
      // be reported missing; a root that is not a ConstraintLayout throws ClassCastException here,
      // before li_pwd is checked.
      ConstraintLayout liLoginContent = (ConstraintLayout) rootView;

      id = R.id.li_pwd;
      LinearLayout liPwd = ViewBindings.findChildViewById(rootView, id);
      if (liPwd == null) {
        break missingId;
      }

      id = R.id.llLoginRegist;
      LinearLayout llLoginRegist = ViewBindings.findChildViewById(rootView, id);
      if (llLoginRegist == null) {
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

      id = R.id.tv_protocal_content;
      TextView tvProtocalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocalContent == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      return new LayoutUserLoginNewBinding((ConstraintLayout) rootView, cbIsSelected, etMobile,
          etPwd, liInputMobile, liLoginContent, liPwd, llLoginRegist, llProtocal, loginSubmitBtn,
          tlPassword, tvAccountLogin, tvPhoneError, tvProtocalContent, tvRegister);
    }
    // getResourceName turns the last id set into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
