/*
 * Gives typed access to the seventeen views of the dialog_control_login_help layout: fourteen
 * TextViews and three plain Views. The inflate overloads create that layout and pass its root to
 * bind. bind resolves the views one at a time in a fixed order and either constructs the binding
 * from all seventeen or throws, naming the first id it could not find. After construction the
 * object only hands out these references and the RelativeLayout root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogControlLoginHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each guide step has two fields, the step view and its Des counterpart, read from ids
   * tv_guid_stepN and tv_guid_stepN_des. The camel-case field names map directly onto those
   * snake-case ids used in bind.
   */
  @NonNull
  public final TextView tvGuidStep1;

  @NonNull
  public final TextView tvGuidStep1Des;

  @NonNull
  public final TextView tvGuidStep2;

  @NonNull
  public final TextView tvGuidStep2Des;

  @NonNull
  public final TextView tvGuidStep3;

  @NonNull
  public final TextView tvGuidStep3Des;

  @NonNull
  public final TextView tvGuidStep4;

  @NonNull
  public final TextView tvGuidStep4Des;

  @NonNull
  public final TextView tvIconTip;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSubTitleNotopen;

  @NonNull
  public final TextView tvSubTitleOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserGuid;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup, and callers
   * get only View methods.
   */
  @NonNull
  public final View viewStepSeperate1;

  @NonNull
  public final View viewStepSeperate2;

  @NonNull
  public final View viewStepSeperate3;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null. Many
   * parameters share the TextView type, so a swapped pair of arguments would still compile but
   * wire the wrong view to a field.
   */
  private DialogControlLoginHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvGuidStep1, @NonNull TextView tvGuidStep1Des,
      @NonNull TextView tvGuidStep2, @NonNull TextView tvGuidStep2Des,
      @NonNull TextView tvGuidStep3, @NonNull TextView tvGuidStep3Des,
      @NonNull TextView tvGuidStep4, @NonNull TextView tvGuidStep4Des,
      @NonNull TextView tvIconTip, @NonNull TextView tvOk, @NonNull TextView tvSubTitleNotopen,
      @NonNull TextView tvSubTitleOpen, @NonNull TextView tvTitle, @NonNull TextView tvUserGuid,
      @NonNull View viewStepSeperate1, @NonNull View viewStepSeperate2,
      @NonNull View viewStepSeperate3) {
    this.rootView = rootView;
    this.tvGuidStep1 = tvGuidStep1;
    this.tvGuidStep1Des = tvGuidStep1Des;
    this.tvGuidStep2 = tvGuidStep2;
    this.tvGuidStep2Des = tvGuidStep2Des;
    this.tvGuidStep3 = tvGuidStep3;
    this.tvGuidStep3Des = tvGuidStep3Des;
    this.tvGuidStep4 = tvGuidStep4;
    this.tvGuidStep4Des = tvGuidStep4Des;
    this.tvIconTip = tvIconTip;
    this.tvOk = tvOk;
    this.tvSubTitleNotopen = tvSubTitleNotopen;
    this.tvSubTitleOpen = tvSubTitleOpen;
    this.tvTitle = tvTitle;
    this.tvUserGuid = tvUserGuid;
    this.viewStepSeperate1 = viewStepSeperate1;
    this.viewStepSeperate2 = viewStepSeperate2;
    this.viewStepSeperate3 = viewStepSeperate3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControlLoginHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControlLoginHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below. A true flag with a
    // null parent therefore fails there with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_control_login_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControlLoginHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Trace for a missing tv_ok: the nine earlier lookups succeed, id is set to R.id.tv_ok, and
    // the break skips the constructor. The exception then names tv_ok, even if later views are
    // also missing.
    missingId: {
      id = R.id.tv_guid_step1;
      TextView tvGuidStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep1 == null) {
        break missingId;
      }

      id = R.id.tv_guid_step1_des;
      TextView tvGuidStep1Des = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep1Des == null) {
        break missingId;
      }

      id = R.id.tv_guid_step2;
      TextView tvGuidStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep2 == null) {
        break missingId;
      }

      id = R.id.tv_guid_step2_des;
      TextView tvGuidStep2Des = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep2Des == null) {
        break missingId;
      }

      id = R.id.tv_guid_step3;
      TextView tvGuidStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep3 == null) {
        break missingId;
      }

      id = R.id.tv_guid_step3_des;
      TextView tvGuidStep3Des = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep3Des == null) {
        break missingId;
      }

      id = R.id.tv_guid_step4;
      TextView tvGuidStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep4 == null) {
        break missingId;
      }

      id = R.id.tv_guid_step4_des;
      TextView tvGuidStep4Des = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidStep4Des == null) {
        break missingId;
      }

      id = R.id.tv_icon_tip;
      TextView tvIconTip = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTip == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_notopen;
      TextView tvSubTitleNotopen = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleNotopen == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_open;
      TextView tvSubTitleOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_guid;
      TextView tvUserGuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGuid == null) {
        break missingId;
      }

      // The three separators need no cast beyond View, so the null check is the only condition
      // they must pass.
      id = R.id.view_step_seperate1;
      View viewStepSeperate1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStepSeperate1 == null) {
        break missingId;
      }

      id = R.id.view_step_seperate2;
      View viewStepSeperate2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStepSeperate2 == null) {
        break missingId;
      }

      id = R.id.view_step_seperate3;
      View viewStepSeperate3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStepSeperate3 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Changing the order here
      // without changing the constructor would silently misassign same-typed views.
      return new DialogControlLoginHelpBinding((RelativeLayout) rootView, tvGuidStep1, tvGuidStep1Des,
          tvGuidStep2, tvGuidStep2Des, tvGuidStep3, tvGuidStep3Des, tvGuidStep4, tvGuidStep4Des,
          tvIconTip, tvOk, tvSubTitleNotopen, tvSubTitleOpen, tvTitle, tvUserGuid,
          viewStepSeperate1, viewStepSeperate2, viewStepSeperate3);
    }
    // Reached only through a break, with id naming the failed lookup. getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
