/*
 * Wraps the registration screen's layout, whose root is a LinearLayout, and holds a typed,
 * non-null reference to each of its 25 required child views. Callers get an instance from one of
 * the two inflate methods or from bind on a view that is already inflated. Both inflate paths end
 * in bind, which does all the lookups and is the only caller of the private constructor. bind
 * either returns an object with every field set or throws, so a live instance never has a missing
 * view. The fields are final and are set once, in the constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.edittext.EditTextSupportDifferentHintAndText;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The same object bind received; getRoot returns it typed as LinearLayout instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox cbRegister;

  /**
   * The five EditTextSupportDifferentHintAndText fields use the project's own widget class. If the
   * layout declares a different class under one of these ids, the assignment in bind fails with
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final EditTextSupportDifferentHintAndText etCode;

  @NonNull
  public final EditTextSupportDifferentHintAndText etEnterprises;

  @NonNull
  public final EditTextSupportDifferentHintAndText etName;

  @NonNull
  public final EditTextSupportDifferentHintAndText etPhone;

  @NonNull
  public final EditTextSupportDifferentHintAndText etPwd;

  @NonNull
  public final Group groupCommonRegister;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final ImageView ivRegisterTop;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcomeTitle;

  @NonNull
  public final View viewCode;

  @NonNull
  public final View viewEnterprises;

  @NonNull
  public final View viewName;

  @NonNull
  public final View viewPassword;

  @NonNull
  public final View viewPhone;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * that it is non-null.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull CheckBox cbRegister, @NonNull EditTextSupportDifferentHintAndText etCode,
      @NonNull EditTextSupportDifferentHintAndText etEnterprises,
      @NonNull EditTextSupportDifferentHintAndText etName,
      @NonNull EditTextSupportDifferentHintAndText etPhone,
      @NonNull EditTextSupportDifferentHintAndText etPwd, @NonNull Group groupCommonRegister,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull ImageView ivQuery,
      @NonNull ImageView ivRegisterTop, @NonNull LinearLayout llBack,
      @NonNull TextInputLayout tlPassword, @NonNull Toolbar toolbar, @NonNull TextView tvAgreement,
      @NonNull TextView tvRegister, @NonNull TextView tvSendCode, @NonNull TextView tvTitle,
      @NonNull TextView tvWelcomeTitle, @NonNull View viewCode, @NonNull View viewEnterprises,
      @NonNull View viewName, @NonNull View viewPassword, @NonNull View viewPhone) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbRegister = cbRegister;
    this.etCode = etCode;
    this.etEnterprises = etEnterprises;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.groupCommonRegister = groupCommonRegister;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivQuery = ivQuery;
    this.ivRegisterTop = ivRegisterTop;
    this.llBack = llBack;
    this.tlPassword = tlPassword;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvRegister = tvRegister;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.viewCode = viewCode;
    this.viewEnterprises = viewEnterprises;
    this.viewName = viewName;
    this.viewPassword = viewPassword;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is inflated without layout parameters from
    // any container. The result is suited to an Activity's setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater itself never attaches. A given parent only supplies
    // layout parameters for the root, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must supply a parent when asking for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the LinearLayout root of this layout. Otherwise the cast in the
   * final return throws ClassCastException, and only after all 25 child lookups have succeeded.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup. Each step stores the id it is
    // about to search for in id, and break leaves the block with that id still set, so the code
    // after the block knows which view was absent.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view. For example, if etCode is
      // missing, btnRegister and cbRegister are found, id holds R.id.etCode at the break, and only
      // etCode is named in the error even if later views are also missing.
      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cbRegister;
      CheckBox cbRegister = ViewBindings.findChildViewById(rootView, id);
      if (cbRegister == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditTextSupportDifferentHintAndText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etEnterprises;
      EditTextSupportDifferentHintAndText etEnterprises = ViewBindings.findChildViewById(rootView, id);
      if (etEnterprises == null) {
        break missingId;
      }

      id = R.id.etName;
      EditTextSupportDifferentHintAndText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditTextSupportDifferentHintAndText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditTextSupportDifferentHintAndText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      // Group and Guideline are ConstraintLayout helper objects rather than visible widgets, yet a
      // layout lacking any of them fails here just like a missing button or text field.
      id = R.id.groupCommonRegister;
      Group groupCommonRegister = ViewBindings.findChildViewById(rootView, id);
      if (groupCommonRegister == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.ivQuery;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.ivRegisterTop;
      ImageView ivRegisterTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterTop == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // The lookup expects a TextInputLayout under this id; etPwd is looked up separately, so the
      // two must each keep their own id in the layout.
      id = R.id.tlPassword;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvSendCode;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWelcomeTitle;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.viewCode;
      View viewCode = ViewBindings.findChildViewById(rootView, id);
      if (viewCode == null) {
        break missingId;
      }

      id = R.id.viewEnterprises;
      View viewEnterprises = ViewBindings.findChildViewById(rootView, id);
      if (viewEnterprises == null) {
        break missingId;
      }

      id = R.id.viewName;
      View viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewPassword;
      View viewPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.viewPhone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what guarantees the
      // @NonNull fields.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnRegister, cbRegister, etCode,
          etEnterprises, etName, etPhone, etPwd, groupCommonRegister, guideEnd, guideStart, ivQuery,
          ivRegisterTop, llBack, tlPassword, toolbar, tvAgreement, tvRegister, tvSendCode, tvTitle,
          tvWelcomeTitle, viewCode, viewEnterprises, viewName, viewPassword, viewPhone);
    }
    // Turns the numeric id left by the failing break into its resource name, in the
    // package:type/entry form, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the same exception type as a null
    // dereference; the message names the absent view's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
