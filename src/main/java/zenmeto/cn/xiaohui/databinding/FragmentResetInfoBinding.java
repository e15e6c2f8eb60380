/*
 * Binds the fragment_reset_info layout: a RelativeLayout root with a toolbar and back control, a
 * title, three EditText inputs, a send-code container with its TextView, and a next-step button.
 * inflate builds the tree and calls bind, which resolves nine descendants in declaration order
 * into final public fields. The first id that cannot be found ends binding with a
 * NullPointerException naming that resource. After binding, callers read and write the inputs
 * through these fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentResetInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  /**
   * Distinct from tvSendVerifiCode; the container and the TextView are separate views under
   * separate ids.
   */
  @NonNull
  public final RelativeLayout rlSendVerificationCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvSendVerifiCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private FragmentResetInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNextStep,
      @NonNull EditText etCompanyName, @NonNull EditText etPhone,
      @NonNull EditText etVerificationCode,
      @NonNull RelativeLayout rlSendVerificationCode, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvSendVerifiCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etCompanyName = etCompanyName;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.rlSendVerificationCode = rlSendVerificationCode;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvSendVerifiCode = tvSendVerifiCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes have nothing to produce LayoutParams from;
    // pass the container to the three-argument overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the inflater returns the layout root,
    // not the parent, and bind can cast it; with attachToParent true the parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reset_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null check breaks out with id still holding the failing lookup; for example, if
    // et_phone and tv_title were both missing, the block stops at et_phone and only that name
    // reaches the exception.
    missingId: {
      id = R.id.btn_nextStep;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_companyName;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verificationCode;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.rl_sendVerificationCode;
      RelativeLayout rlSendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (rlSendVerificationCode == null) {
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

      id = R.id.tv_sendVerifiCode;
      TextView tvSendVerifiCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVerifiCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root type; calling bind on some other view
      // that has the same children fails here with ClassCastException.
      return new FragmentResetInfoBinding((RelativeLayout) rootView, btnNextStep, etCompanyName,
          etPhone, etVerificationCode, rlSendVerificationCode, toolbar, toolbarBack,
          tvSendVerifiCode, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
