/*
 * Gives typed access to the views of the activity_company_manager_join layout. Both inflate
 * overloads build the view tree and hand its root to bind, which can also be called on a tree
 * inflated elsewhere. bind fetches five children by ID in a fixed order, then casts the root to
 * ConstraintLayout and passes everything to the private constructor. So a binding only exists once
 * every required view was found, and none of its fields is null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCompanyManagerJoinBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type narrows the interface's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final EditText companyNameEt;

  @NonNull
  public final EditText phoneCodeEt;

  @NonNull
  public final TextView sendPhoneCodeBtn;

  @NonNull
  public final TextView sureJoinBtn;

  private ActivityCompanyManagerJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backBtn, @NonNull EditText companyNameEt, @NonNull EditText phoneCodeEt,
      @NonNull TextView sendPhoneCodeBtn, @NonNull TextView sureJoinBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.companyNameEt = companyNameEt;
    this.phoneCodeEt = phoneCodeEt;
    this.sendPhoneCodeBtn = sendPhoneCodeBtn;
    this.sureJoinBtn = sureJoinBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyManagerJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params from and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyManagerJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for building the root's layout params; attaching
    // is done by hand below, and a true attachToParent with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_company_manager_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyManagerJoinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.company_name_et;
      EditText companyNameEt = ViewBindings.findChildViewById(rootView, id);
      if (companyNameEt == null) {
        break missingId;
      }

      id = R.id.phone_code_et;
      EditText phoneCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeEt == null) {
        break missingId;
      }

      id = R.id.send_phone_code_btn;
      TextView sendPhoneCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneCodeBtn == null) {
        break missingId;
      }

      id = R.id.sure_join_btn;
      TextView sureJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureJoinBtn == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new ActivityCompanyManagerJoinBinding((ConstraintLayout) rootView, backBtn,
          companyNameEt, phoneCodeEt, sendPhoneCodeBtn, sureJoinBtn);
    }
    // id holds the ID of the failed lookup: if back_btn is found but company_name_et is not, the
    // message carries company_name_et's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
