/*
 * Binds the activity_login_h5_xiao_hui layout's views to typed public fields: a LinearLayout root
 * holding nine required children, among them a Toolbar, a CheckBox, a ConstraintLayout and several
 * TextViews. The inflate overloads build the tree from the layout resource and hand it to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all nine are
 * found. The first missing id in that order ends binding with a NullPointerException carrying its
 * resource name, and the views after it are not checked.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityLoginH5XiaoHuiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from layout ids, for example cancelButton comes from R.id.cancel and
   * topLayout from R.id.lltop, as mapped in bind.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ConstraintLayout confirmLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView loginHintText;

  @NonNull
  public final TextView titleText;

  private ActivityLoginH5XiaoHuiBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox checkBox, @NonNull TextView closeButton,
      @NonNull ConstraintLayout confirmLayout, @NonNull LinearLayout topLayout,
      @NonNull TextView loginButton, @NonNull Toolbar toolbar, @NonNull TextView loginHintText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.confirmLayout = confirmLayout;
    this.topLayout = topLayout;
    this.loginButton = loginButton;
    this.toolbar = toolbar;
    this.loginHintText = loginHintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginH5XiaoHuiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the root comes back detached and carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginH5XiaoHuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching happens below only if asked for. parent
    // may therefore be null when attachToParent is false, but not when it is true.
    View root = inflater.inflate(R.layout.activity_login_h5_xiao_hui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginH5XiaoHuiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in the constructor's field order. Example: if both cb_check and close are
      // missing, id still holds cb_check when the block breaks, so the error names cb_check.
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_layout;
      ConstraintLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.lltop;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.login;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_loginhint;
      TextView loginHintText = ViewBindings.findChildViewById(rootView, id);
      if (loginHintText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null; the cast needs the layout root to be
      // a LinearLayout, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new ActivityLoginH5XiaoHuiBinding((LinearLayout) rootView, cancelButton, checkBox,
          closeButton, confirmLayout, topLayout, loginButton, toolbar, loginHintText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
