/*
 * Binds thirteen child views of the activity_ndb_pay_manage layout to public final fields, along
 * with the root ConstraintLayout. inflate builds the tree from the layout resource and passes its
 * root to bind. bind looks up each id in a fixed order and then either builds the binding or
 * throws, naming the first id it could not find. Each binding refers to exactly one view tree, and
 * its fields are set once in the constructor and never reassigned.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNdbPayManageBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the tree's root to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnToSet;

  /**
   * Typed LinearLayout, while clFindPsw and clNoActive are ConstraintLayout. The generic lookup in
   * bind casts to the declared type, so the view with this id must be a LinearLayout or a
   * subclass, or a ClassCastException is thrown.
   */
  @NonNull
  public final LinearLayout clActive;

  @NonNull
  public final ConstraintLayout clFindPsw;

  @NonNull
  public final ConstraintLayout clNoActive;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final LinearLayout llFingerPrint;

  /**
   * The field name is the camel-case form of the id ll_not_support used in bind.
   */
  @NonNull
  public final LinearLayout llNotSupport;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must declare that class, or a subclass, for
   * this id.
   */
  @NonNull
  public final SwitchCompat switchFingerPrint;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAuthInfo;

  @NonNull
  public final TextView tvFingerPrint;

  @NonNull
  public final TextView tvProtocol;

  private ActivityNdbPayManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnToSet, @NonNull LinearLayout clActive,
      @NonNull ConstraintLayout clFindPsw, @NonNull ConstraintLayout clNoActive,
      @NonNull ImageView imageView2, @NonNull ImageView ivRing,
      @NonNull LinearLayout llFingerPrint, @NonNull LinearLayout llNotSupport,
      @NonNull SwitchCompat switchFingerPrint, @NonNull TextView textView2,
      @NonNull TextView tvAuthInfo, @NonNull TextView tvFingerPrint, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnToSet = btnToSet;
    this.clActive = clActive;
    this.clFindPsw = clFindPsw;
    this.clNoActive = clNoActive;
    this.imageView2 = imageView2;
    this.ivRing = ivRing;
    this.llFingerPrint = llFingerPrint;
    this.llNotSupport = llNotSupport;
    this.switchFingerPrint = switchFingerPrint;
    this.textView2 = textView2;
    this.tvAuthInfo = tvAuthInfo;
    this.tvFingerPrint = tvFingerPrint;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNdbPayManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbPayManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step so that this call returns the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_ndb_pay_manage, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbPayManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last id tried is then reported.
    int id;
    // Lookups stop at the first miss. For example, if btnToSet and clActive are found but
    // clFindPsw is not, id holds R.id.clFindPsw when the block is left, so the message names
    // clFindPsw. Views later in the order are never looked up, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.btnToSet;
      TextView btnToSet = ViewBindings.findChildViewById(rootView, id);
      if (btnToSet == null) {
        break missingId;
      }

      id = R.id.clActive;
      LinearLayout clActive = ViewBindings.findChildViewById(rootView, id);
      if (clActive == null) {
        break missingId;
      }

      id = R.id.clFindPsw;
      ConstraintLayout clFindPsw = ViewBindings.findChildViewById(rootView, id);
      if (clFindPsw == null) {
        break missingId;
      }

      id = R.id.clNoActive;
      ConstraintLayout clNoActive = ViewBindings.findChildViewById(rootView, id);
      if (clNoActive == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivRing;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.llFingerPrint;
      LinearLayout llFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (llFingerPrint == null) {
        break missingId;
      }

      // The id is ll_not_support, unlike the camel-case field it fills.
      id = R.id.ll_not_support;
      LinearLayout llNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (llNotSupport == null) {
        break missingId;
      }

      id = R.id.switchFingerPrint;
      SwitchCompat switchFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerPrint == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvAuthInfo;
      TextView tvAuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthInfo == null) {
        break missingId;
      }

      id = R.id.tvFingerPrint;
      TextView tvFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerPrint == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityNdbPayManageBinding((ConstraintLayout) rootView, btnToSet, clActive,
          clFindPsw, clNoActive, imageView2, ivRing, llFingerPrint, llNotSupport,
          switchFingerPrint, textView2, tvAuthInfo, tvFingerPrint, tvProtocol);
    }
    // getResourceName returns the full name in package:type/entry form, which makes the exception
    // message point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
