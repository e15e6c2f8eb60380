/*
 * Binds the dialog_user_protocol_confirm layout to eight typed fields: an ImageView, TextViews,
 * plain Views and a nested RelativeLayout. The inflate overloads create the tree and call bind.
 * bind looks up each required ID below the RelativeLayout root and stops at the first one it
 * cannot find. On success the private constructor stores the root and all eight views, so code
 * using the binding reaches the whole dialog without further lookups.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Has the largest set of required views in this package, and every one of them must exist for bind
 * to succeed.
 */
public final class DialogUserProtocolConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View lineBetweenBtn;

  /**
   * Is a RelativeLayout below the root, not the root itself, so the main_content ID must belong to
   * a descendant view for the lookup to find it.
   */
  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final View vLine1;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view.
   */
  private DialogUserProtocolConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnNo, @NonNull TextView btnOk,
      @NonNull View lineBetweenBtn, @NonNull RelativeLayout mainContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMessage, @NonNull View vLine1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.lineBetweenBtn = lineBetweenBtn;
    this.mainContent = mainContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's own layout_ attributes get no parent to turn them into layout
   * params.
   */
  @NonNull
  public static DialogUserProtocolConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so a parent can still provide layout params, then attaches through
   * addView only on request. A true flag requires a non-null parent, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogUserProtocolConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_protocol_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserProtocolConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The eight lookups run in declaration order from btn_close to vLine1. The ID reported is
    // always the earliest missing one, so if btn_no and vLine1 are both absent, btn_no is named.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.line_between_btn;
      View lineBetweenBtn = ViewBindings.findChildViewById(rootView, id);
      if (lineBetweenBtn == null) {
        break missingId;
      }

      id = R.id.main_content;
      // The generic lookup returns the type the variable expects, so a main_content view that is
      // not a RelativeLayout fails with ClassCastException instead of being treated as missing.
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout.
      return new DialogUserProtocolConfirmBinding((RelativeLayout) rootView, btnClose, btnNo, btnOk,
          lineBetweenBtn, mainContent, tvDialogTitle, tvMessage, vLine1);
    }
    // getResourceName turns the failing int ID into its package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
