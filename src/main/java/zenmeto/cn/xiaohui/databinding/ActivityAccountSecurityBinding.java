/*
 * Binds a ConstraintLayout-rooted account-security layout to typed fields. Each inflate overload
 * builds the tree and delegates to bind. bind searches for seven required children by id in a
 * fixed order, then either constructs the binding or throws, naming the first id that was missing.
 * The fields are final, so an instance stays tied to the tree it was built from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMobile;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvMobileTitle;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordTitle;

  /**
   * Private, so an instance exists only after bind has found every child non-null.
   */
  private ActivityAccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMobile, @NonNull ConstraintLayout clPassword,
      @NonNull ImageView ivPassword, @NonNull TextView tvMobile, @NonNull TextView tvMobileTitle,
      @NonNull TextView tvPassword, @NonNull TextView tvPasswordTitle) {
    this.rootView = rootView;
    this.clMobile = clMobile;
    this.clPassword = clPassword;
    this.ivPassword = ivPassword;
    this.tvMobile = tvMobile;
    this.tvMobileTitle = tvMobileTitle;
    this.tvPassword = tvPassword;
    this.tvPasswordTitle = tvPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view to parent when asked. Either way bind receives
   * the layout root. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Reassigned before each search, so after a break it identifies the view that could not be
    // found.
    int id;
    // Every failed lookup breaks out of here to the shared error path. Only a full pass reaches
    // the return.
    missingId: {
      id = R.id.clMobile;
      ConstraintLayout clMobile = ViewBindings.findChildViewById(rootView, id);
      if (clMobile == null) {
        break missingId;
      }

      id = R.id.clPassword;
      ConstraintLayout clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.ivPassword;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvMobileTitle;
      TextView tvMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileTitle == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A root of another type clears
      // all seven lookups and then throws ClassCastException.
      return new ActivityAccountSecurityBinding((ConstraintLayout) rootView, clMobile, clPassword,
          ivPassword, tvMobile, tvMobileTitle, tvPassword, tvPasswordTitle);
    }
    // Example: clMobile and clPassword are found but ivPassword is not. Then id holds
    // R.id.ivPassword, the message ends in ":id/ivPassword", and the four remaining views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
