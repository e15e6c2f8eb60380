/*
 * Binds the dialog_new_ndb_pay layout, a LinearLayout root, to ten typed child fields. All ten
 * also appear, with the same names and types, among DialogNdbPayBinding's fields. inflate inflates
 * without attaching, optionally adds the root to the parent, then calls bind. bind looks up each
 * id in order and either builds the binding or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.view.Pinview;

public final class DialogNewNdbPayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and set once by the constructor, so none is null once bind has
   * returned.
   */
  @NonNull
  public final TextView btnFingerprint;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFinger;

  /**
   * Assigned from a generic lookup, so the layout's pinView entry must be a Pinview or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final Pinview pinView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTip;

  /**
   * Private, so only bind can create an instance, after checking every view is present.
   */
  private DialogNewNdbPayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFingerprint,
      @NonNull ImageView ivClose, @NonNull ImageView ivFinger, @NonNull Pinview pinView,
      @NonNull TextView textView3, @NonNull TextView tvAmount, @NonNull TextView tvBalance,
      @NonNull TextView tvForgetPsw, @NonNull TextView tvType, @NonNull TextView tvTypeTip) {
    this.rootView = rootView;
    this.btnFingerprint = btnFingerprint;
    this.ivClose = ivClose;
    this.ivFinger = ivFinger;
    this.pinView = pinView;
    this.textView3 = textView3;
    this.tvAmount = tvAmount;
    this.tvBalance = tvBalance;
    this.tvForgetPsw = tvForgetPsw;
    this.tvType = tvType;
    this.tvTypeTip = tvTypeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewNdbPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewNdbPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root relies on attachToRoot being false. The parent, when
    // non-null, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_new_ndb_pay, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewNdbPayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // Lookup order decides which id is reported. For example, if both tvAmount and tvType are
    // absent, the break happens at tvAmount, the sixth lookup, and tvType is never checked.
    missingId: {
      id = R.id.btnFingerprint;
      TextView btnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFinger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.pinView;
      Pinview pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvForgetPsw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeTip;
      TextView tvTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTip == null) {
        break missingId;
      }

      // Reached only with all ten views found. The root must be a LinearLayout for this cast to
      // succeed, and the argument order must follow the constructor's, since most parameters are
      // TextViews.
      return new DialogNewNdbPayBinding((LinearLayout) rootView, btnFingerprint, ivClose, ivFinger,
          pinView, textView3, tvAmount, tvBalance, tvForgetPsw, tvType, tvTypeTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads,
    // for example, Missing required view with ID: …:id/tvAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
